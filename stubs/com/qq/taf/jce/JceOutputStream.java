// Stand-in for the JCE codec's writer (com.qq.taf.jce), which no registry serves. Own tagged
// encoding: each field is a varint header (tag << 4 | type) followed by its value. Integers of
// every width (and booleans) are zig-zag varints; strings and byte arrays carry a varint length;
// a list is its count and then its elements; a map is its count and then key, value pairs; a
// struct is its fields followed by an END header.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int VARINT = 0, FLOAT = 1, DOUBLE = 2, STRING = 3, BYTES = 4, LIST = 5, MAP = 6,
            STRUCT = 7, END = 8;

    private ByteBuffer buffer;
    private String encoding = "GBK";

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        buffer = ByteBuffer.allocate(Math.max(capacity, 16));
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** The backing buffer; its position is the count of bytes written. */
    public ByteBuffer getByteBuffer() {
        return buffer;
    }

    public byte[] toByteArray() {
        return JceUtil.getJceBufArray(buffer);
    }

    private void reserve(int n) {
        if (buffer.remaining() < n) {
            ByteBuffer bigger = ByteBuffer.allocate((buffer.capacity() + n) * 2);
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    private void putVarint(long v) {
        reserve(10);
        while ((v & ~0x7FL) != 0) {
            buffer.put((byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        buffer.put((byte) v);
    }

    void writeHead(int type, int tag) {
        putVarint(((long) tag << 4) | type);
    }

    public void write(boolean b, int tag) {
        write(b ? 1L : 0L, tag);
    }

    public void write(byte b, int tag) {
        write((long) b, tag);
    }

    public void write(short s, int tag) {
        write((long) s, tag);
    }

    public void write(int i, int tag) {
        write((long) i, tag);
    }

    public void write(long l, int tag) {
        writeHead(VARINT, tag);
        putVarint((l << 1) ^ (l >> 63));
    }

    public void write(float f, int tag) {
        writeHead(FLOAT, tag);
        reserve(4);
        buffer.putFloat(f);
    }

    public void write(double d, int tag) {
        writeHead(DOUBLE, tag);
        reserve(8);
        buffer.putDouble(d);
    }

    public void write(String s, int tag) {
        byte[] bytes;
        try {
            bytes = s.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        writeHead(STRING, tag);
        putBytes(bytes);
    }

    public void write(byte[] bytes, int tag) {
        writeHead(BYTES, tag);
        putBytes(bytes);
    }

    private void putBytes(byte[] bytes) {
        putVarint(bytes.length);
        reserve(bytes.length);
        buffer.put(bytes);
    }

    public void write(Collection<?> list, int tag) {
        writeHead(LIST, tag);
        putVarint(list == null ? 0 : list.size());
        if (list != null) {
            for (Object o : list) {
                write(o, 0);
            }
        }
    }

    public void write(Map<?, ?> map, int tag) {
        writeHead(MAP, tag);
        putVarint(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct struct, int tag) {
        writeHead(STRUCT, tag);
        struct.writeTo(this);
        writeHead(END, 0);
    }

    /** Writes any value the codec knows, by its runtime type. */
    public void write(Object o, int tag) {
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            write(((Number) o).longValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else {
            throw new IllegalArgumentException("JCE cannot write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
