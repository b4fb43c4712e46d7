/*
 * Reads a whole stream into memory and decrypts it when it starts with the four MAGIC bytes. An
 * encrypted stream holds the magic, then a big-endian size hint, then a big-endian length for the
 * encrypted block, then that many DES bytes, then plain bytes that are copied as they are. A
 * stream without the magic is returned unchanged, including the bytes already read while checking
 * for it. Any failure is printed and gives a null result.
 */
package com.tencent.camera.crypto;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;

public class EncryptedStreamReader {
    public static final byte[] MAGIC = {69, 78, 67, 82};

    public static byte[] decryptStream(InputStream is) {
        byte[] magic_content = new byte[4];
        try {
            int magic_len = 0;
            int magic_read;
            // read may return fewer bytes than asked for, so this loops until four bytes arrive or
            // the stream ends. A short stream leaves magic_len below 4.
            while (magic_len < 4 && (magic_read = is.read(magic_content, magic_len, 4 - magic_len)) > 0) {
                magic_len += magic_read;
            }
            if (magic_len < 4 || magic_content[0] != MAGIC[0] || magic_content[1] != MAGIC[1] || magic_content[2] != MAGIC[2] || magic_content[3] != MAGIC[3]) {
                ByteArrayOutputStream normalOutputStream = new ByteArrayOutputStream();
                // Only the bytes actually read are written back, so a stream shorter than four
                // bytes still comes out whole.
                normalOutputStream.write(magic_content, 0, magic_len);
                StreamUtils.copy(is, normalOutputStream);
                return normalOutputStream.toByteArray();
            }
            // The first int only sets the initial capacity of the output buffer; it does not limit
            // how much is written.
            ByteArrayOutputStream decryptedOutputStream = new ByteArrayOutputStream(readInt(is));
            int padding = readInt(is);
            byte[] body_content = new byte[padding];
            int body_len = 0;
            // Unlike the magic loop, a stream that ends before the block is complete throws
            // EOFException here, and the catch turns that into null.
            while (body_len < padding) {
                int body_read = is.read(body_content, body_len, padding - body_len);
                if (body_read < 0) {
                    throw new EOFException();
                }
                body_len += body_read;
            }
            byte[] decrypted = DesCrypto.decrypt(body_content, "1@gU5m7Z9k1d");
            decryptedOutputStream.write(decrypted, 0, decrypted.length);
            // Bytes after the encrypted block are appended without decryption.
            StreamUtils.copy(is, decryptedOutputStream);
            return decryptedOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static int readInt(InputStream in) {
        try {
            int ch1 = in.read();
            int ch2 = in.read();
            int ch3 = in.read();
            int ch4 = in.read();
            // A -1 from any read makes the OR negative, so a stream that ends partway through the
            // int throws EOFException.
            if ((ch1 | ch2 | ch3 | ch4) >= 0) {
                // Big-endian: the bytes 0x00 0x00 0x01 0x02 give 258.
                return ((ch1 << 24) + (ch2 << 16)) + (ch3 << 8) + (ch4 << 0);
            }
            throw new EOFException();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
