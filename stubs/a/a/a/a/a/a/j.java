// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a.a;

import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputField;

/** One writable EXIF directory; z is its type (0 the main image's, 1 the thumbnail's). */
public class j {
    final TiffOutputDirectory directory;
    public final int z;

    public j(TiffOutputDirectory directory) {
        this.directory = directory;
        this.z = directory.getType();
    }

    public TiffOutputField b(TagInfo tag) {
        return directory.findField(tag);
    }

    public void a(TagInfo tag) {
        directory.removeField(tag);
    }

    public void a(l field) {
        directory.add(field.field);
    }
}
