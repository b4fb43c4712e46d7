// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;

public class e {
    /** The JPEG metadata of these bytes, null when they carry none. */
    public static a.a.a.a.b.f a(byte[] jpeg) throws Exception {
        ImageMetadata metadata = Imaging.getMetadata(jpeg);
        return metadata instanceof JpegImageMetadata ? new a.a.a.a.b.f((JpegImageMetadata) metadata) : null;
    }
}
