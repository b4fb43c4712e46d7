// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.b.a;

import java.io.OutputStream;

import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;

/** Rewrites a JPEG's EXIF without touching its image data. */
public class f {
    public void a(byte[] jpeg, OutputStream out, a.a.a.a.a.a.d outputSet) throws Exception {
        new ExifRewriter().updateExifMetadataLossless(jpeg, out, outputSet.set);
    }
}
