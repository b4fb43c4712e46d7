// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a.b;

import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoShort;

/** Tag constants: af is the orientation tag (0x112). */
public class l {
    public static final TagInfoShort af = TiffTagConstants.TIFF_TAG_ORIENTATION;
}
