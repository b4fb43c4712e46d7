package com.tencent.camera.PhotoEditor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the nine-patch chunk ("npTc") that the resource compiler stores in a .9.png. The chunk is
 * big-endian: 4 count bytes (unused, xDivs, yDivs, colors), the xDivs and yDivs offsets, the four
 * paddings (left, right, top, bottom), the colors offset, then the xDivs and the yDivs.
 */
public class NinePatchChunkReader {

    /**
     * Returns null when the stream is a PNG without a nine-patch chunk. The stream is closed.
     */
    public static NinePatchChunk read(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        try {
            if (in.readLong() != 0x89504E470D0A1A0AL) {
                throw new IOException("not a PNG stream");
            }
            while (true) {
                int length = in.readInt();
                int type = in.readInt();
                if (type == 0x6E705463) { // "npTc"
                    return readChunk(in);
                }
                if (type == 0x49454E44) { // "IEND"
                    return null;
                }
                in.readFully(new byte[length + 4]); // data and CRC
            }
        } finally {
            in.close();
        }
    }

    private static NinePatchChunk readChunk(DataInputStream in) throws IOException {
        NinePatchChunk chunk = new NinePatchChunk();
        in.readByte();
        chunk.xDivs = new int[in.readUnsignedByte()];
        chunk.yDivs = new int[in.readUnsignedByte()];
        in.readByte();
        in.readInt();
        in.readInt();
        chunk.padLeft = in.readInt();
        chunk.padRight = in.readInt();
        chunk.padTop = in.readInt();
        chunk.padBottom = in.readInt();
        in.readInt();
        for (int i = 0; i < chunk.xDivs.length; i++) {
            chunk.xDivs[i] = in.readInt();
        }
        for (int i = 0; i < chunk.yDivs.length; i++) {
            chunk.yDivs[i] = in.readInt();
        }
        return chunk;
    }
}
