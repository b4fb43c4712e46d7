// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a;

import org.apache.commons.imaging.formats.tiff.TiffField;

/** One EXIF field read from a picture. */
public class h {
    final TiffField field;

    public h(TiffField field) {
        this.field = field;
    }

    /** Its value as text, e.g. "6" for an orientation turned 90 degrees. */
    public String b() throws Exception {
        return String.valueOf(field.getIntValue());
    }
}
