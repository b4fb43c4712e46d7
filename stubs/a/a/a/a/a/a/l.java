// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a.a;

import java.nio.ByteOrder;

import org.apache.commons.imaging.formats.tiff.fieldtypes.AbstractFieldType;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoShort;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputField;

/** A new EXIF field to write. */
public class l {
    final TiffOutputField field;

    l(TiffOutputField field) {
        this.field = field;
    }

    /** A one-value short field, e.g. the orientation, in the directory's byte order. */
    public static l a(TagInfoShort tag, ByteOrder order, Integer value) {
        return new l(new TiffOutputField(tag, AbstractFieldType.SHORT, 1,
                tag.encodeValue(order, value.shortValue())));
    }
}
