// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.b;

import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffField;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo;

/** A JPEG's metadata. */
public class f {
    final JpegImageMetadata metadata;

    public f(JpegImageMetadata metadata) {
        this.metadata = metadata;
    }

    /** Its EXIF part, null when it has none. */
    public a.a.a.a.a.k a() {
        return metadata.getExif() == null ? null : new a.a.a.a.a.k(metadata.getExif());
    }

    /** The EXIF field of this tag, null when it is absent. */
    public a.a.a.a.a.h a(TagInfo tag) {
        TiffField field = metadata.findExifValue(tag);
        return field == null ? null : new a.a.a.a.a.h(field);
    }
}
