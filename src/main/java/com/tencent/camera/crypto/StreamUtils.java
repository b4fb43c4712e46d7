/*
 * Copies input streams into output streams or byte arrays through a 4096-byte buffer, reading
 * until the end of the stream. I/O exceptions are rethrown unchecked through sneakyThrow. The
 * class also exposes the platform file separator and the line separator that PrintWriter.println
 * writes.
 */
package com.tencent.camera.crypto;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StreamUtils {
    public static final char FILE_SEPARATOR_CHAR = File.separatorChar;
    public static final String LINE_SEPARATOR;

    static {
        // The line separator is taken from what println actually writes into a small in-memory
        // buffer.
        StringWriter buffer = new StringWriter(4);
        new PrintWriter(buffer).println();
        LINE_SEPARATOR = buffer.toString();
    }

    public static byte[] toByteArray(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    public static int copy(InputStream input, OutputStream output) {
        long count = copyLarge(input, output);
        // A count above Integer.MAX_VALUE is reported as -1 instead of wrapping around, but all
        // the bytes have still been copied by then.
        if (count > ((long) Integer.MAX_VALUE)) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[4096];
            long count = 0;
            while (true) {
                int n = input.read(buffer);
                if (-1 == n) {
                    return count;
                }
                output.write(buffer, 0, n);
                count += (long) n;
            }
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
