// Stand-in for the obfuscated image-metadata library (EXIF read and rewrite) that the camera preview
// code calls as a.a.a.*: a thin class of that name handing on to Apache Commons Imaging.
package a.a.a.a.a;

import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;

/** The EXIF (TIFF) part of a JPEG's metadata. */
public class k {
    final TiffImageMetadata metadata;

    public k(TiffImageMetadata metadata) {
        this.metadata = metadata;
    }

    /** A writable copy of its directories. */
    public a.a.a.a.a.a.d c() throws Exception {
        return new a.a.a.a.a.a.d(metadata.getOutputSet());
    }
}
