// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a.a;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

/** The writable EXIF directories of a picture, in its byte order z. */
public class d {
    public final TiffOutputSet set;
    public final ByteOrder z;

    public d(TiffOutputSet set) {
        this.set = set;
        this.z = set.byteOrder;
    }

    public List a() {
        List directories = new ArrayList();
        for (TiffOutputDirectory directory : set.getDirectories()) {
            directories.add(new j(directory));
        }
        return directories;
    }
}
