// Stand-in for the JCE codec's reader (com.qq.taf.jce), which no registry serves: reads what
// JceOutputStream writes. Fields are looked up by tag in ascending order; fields of other tags
// are skipped, and a missing field gives the default (or an error when it is required).
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import static com.qq.taf.jce.JceOutputStream.BYTES;
import static com.qq.taf.jce.JceOutputStream.DOUBLE;
import static com.qq.taf.jce.JceOutputStream.END;
import static com.qq.taf.jce.JceOutputStream.FLOAT;
import static com.qq.taf.jce.JceOutputStream.LIST;
import static com.qq.taf.jce.JceOutputStream.MAP;
import static com.qq.taf.jce.JceOutputStream.STRING;
import static com.qq.taf.jce.JceOutputStream.STRUCT;
import static com.qq.taf.jce.JceOutputStream.VARINT;

public class JceInputStream {
    private final byte[] data;
    private int pos;
    private String encoding = "GBK";

    public JceInputStream(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public JceInputStream(ByteBuffer buffer) {
        this(JceUtil.getJceBufArray(buffer));
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    private long readVarint() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (pos >= data.length) {
                throw new JceDecodeException("buffer ends inside a value");
            }
            byte b = data[pos++];
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
        }
    }

    /** Moves to the field of this tag and returns its type, or -1 when the field is missing. */
    private int seek(int tag, boolean required) {
        while (pos < data.length) {
            int start = pos;
            long head = readVarint();
            int type = (int) (head & 15);
            long at = head >>> 4;
            if (type == END || at > tag) {
                pos = start;
                break;
            }
            if (at == tag) {
                return type;
            }
            skipValue(type);
        }
        if (required) {
            throw new JceDecodeException("required tag " + tag + " is missing");
        }
        return -1;
    }

    private void skipValue(int type) {
        switch (type) {
            case VARINT:
                readVarint();
                break;
            case FLOAT:
                pos += 4;
                break;
            case DOUBLE:
                pos += 8;
                break;
            case STRING:
            case BYTES:
                pos += (int) readVarint();
                break;
            case LIST:
            case MAP:
                long n = readVarint() * (type == MAP ? 2 : 1);
                for (long i = 0; i < n; i++) {
                    skipValue((int) (readVarint() & 15));
                }
                break;
            case STRUCT:
                skipToEnd();
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skipToEnd() {
        for (int type; (type = (int) (readVarint() & 15)) != END; ) {
            skipValue(type);
        }
    }

    private long readNumber(int type) {
        if (type == VARINT) {
            long z = readVarint();
            return (z >>> 1) ^ -(z & 1);
        }
        if (type == FLOAT || type == DOUBLE) {
            return (long) readReal(type);
        }
        throw new JceDecodeException("type " + type + " is not a number");
    }

    private double readReal(int type) {
        if (type == FLOAT) {
            pos += 4;
            return ByteBuffer.wrap(data, pos - 4, 4).getFloat();
        }
        if (type == DOUBLE) {
            pos += 8;
            return ByteBuffer.wrap(data, pos - 8, 8).getDouble();
        }
        return readNumber(type);
    }

    private byte[] readBytes() {
        int n = (int) readVarint();
        if (n < 0 || pos + n > data.length) {
            throw new JceDecodeException("bad length " + n);
        }
        byte[] out = new byte[n];
        System.arraycopy(data, pos, out, 0, n);
        pos += n;
        return out;
    }

    public boolean read(boolean b, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? b : readNumber(type) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? b : (byte) readNumber(type);
    }

    public short read(short s, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? s : (short) readNumber(type);
    }

    public int read(int i, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? i : (int) readNumber(type);
    }

    public long read(long l, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? l : readNumber(type);
    }

    public float read(float f, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? f : (float) readReal(type);
    }

    public double read(double d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : readReal(type);
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : (String) readValue(type, "");
    }

    public String read(String s, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? s : (String) readValue(type, "");
    }

    public byte[] read(byte[] proto, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : (byte[]) readValue(type, proto);
    }

    public JceStruct read(JceStruct proto, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : (JceStruct) readValue(type, proto);
    }

    /**
     * Reads a value shaped like the prototype: a boxed number or string, byte[], a struct, a
     * list whose first element is the prototype of its elements, or a map whose first entry is
     * the prototype of its keys and values.
     */
    public Object read(Object proto, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return proto instanceof Number || proto instanceof Boolean ? proto : null;
        }
        return readValue(type, proto);
    }

    private Object readValue(int type, Object proto) {
        switch (type) {
            case VARINT:
            case FLOAT:
            case DOUBLE:
                if (proto instanceof Float || proto instanceof Double || (proto == null && type != VARINT)) {
                    double d = readReal(type);
                    return proto instanceof Float ? (Object) (float) d : (Object) d;
                }
                long v = readNumber(type);
                if (proto instanceof Integer) {
                    return (int) v;
                } else if (proto instanceof Short) {
                    return (short) v;
                } else if (proto instanceof Byte) {
                    return (byte) v;
                } else if (proto instanceof Boolean) {
                    return v != 0;
                } else if (proto == null || proto instanceof Long) {
                    return v;
                }
                break;
            case STRING:
                if (proto == null || proto instanceof String) {
                    byte[] bytes = readBytes();
                    try {
                        return new String(bytes, encoding);
                    } catch (UnsupportedEncodingException e) {
                        return new String(bytes);
                    }
                }
                break;
            case BYTES:
                if (proto == null || proto instanceof byte[]) {
                    return readBytes();
                }
                break;
            case LIST:
                if (proto == null || proto instanceof Collection) {
                    Object element = proto == null || ((Collection<?>) proto).isEmpty() ? null
                            : ((Collection<?>) proto).iterator().next();
                    int n = (int) readVarint();
                    ArrayList<Object> list = new ArrayList<Object>(Math.min(n, 1024));
                    for (int i = 0; i < n; i++) {
                        list.add(readValue((int) (readVarint() & 15), element));
                    }
                    return list;
                }
                break;
            case MAP:
                if (proto == null || proto instanceof Map) {
                    Map.Entry<?, ?> entry = proto == null || ((Map<?, ?>) proto).isEmpty() ? null
                            : ((Map<?, ?>) proto).entrySet().iterator().next();
                    int n = (int) readVarint();
                    HashMap<Object, Object> map = new HashMap<Object, Object>();
                    for (int i = 0; i < n; i++) {
                        Object key = readValue((int) (readVarint() & 15), entry == null ? null : entry.getKey());
                        map.put(key, readValue((int) (readVarint() & 15), entry == null ? null : entry.getValue()));
                    }
                    return map;
                }
                break;
            case STRUCT:
                if (proto instanceof JceStruct) {
                    JceStruct struct;
                    try {
                        struct = (JceStruct) proto.getClass().getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new JceDecodeException("cannot create " + proto.getClass().getName());
                    }
                    struct.readFrom(this);
                    skipToEnd();
                    return struct;
                }
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
        throw new JceDecodeException("type " + type + " does not match "
                + (proto == null ? "an unknown struct" : proto.getClass().getName()));
    }
}
