// Stand-in for the WUP packet (com.qq.jce.wup.UniPacket), which no registry serves: a servant
// name, a function name and named values. Each value is kept as its JCE bytes with a type name
// (a struct's class name, "int32", "string", "list<...>", "map<...,...>", ...), so get(name)
// can decode it without a prototype. Written on the wire as one JCE record.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UniPacket {
    private String servantName = "";
    private String funcName = "";
    private String encodeName = "GBK";
    private HashMap<String, String> types = new LinkedHashMap<String, String>();
    private HashMap<String, byte[]> values = new LinkedHashMap<String, byte[]>();

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /** A null value is not put. */
    public void put(String name, Object value) {
        if (value == null) {
            return;
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        types.put(name, typeName(value));
        values.put(name, os.toByteArray());
    }

    /** The value under this name, decoded by its type name, or null when there is none. */
    public Object get(String name) {
        return get(name, null);
    }

    /** The value under this name, decoded like the prototype (or by its type name if null). */
    public Object get(String name, Object proto) {
        byte[] bytes = values.get(name);
        if (bytes == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding(encodeName);
        return is.read(proto != null ? proto : prototype(types.get(name)), 0, true);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(servantName, 1);
        os.write(funcName, 2);
        os.write(types, 3);
        os.write(values, 4);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encodeName);
        servantName = is.readString(1, true);
        funcName = is.readString(2, true);
        HashMap<String, String> typeProto = new HashMap<String, String>();
        typeProto.put("", "");
        HashMap<String, byte[]> valueProto = new HashMap<String, byte[]>();
        valueProto.put("", new byte[0]);
        types = (HashMap<String, String>) is.read(typeProto, 3, true);
        values = (HashMap<String, byte[]>) is.read(valueProto, 4, true);
    }

    static String typeName(Object value) {
        if (value instanceof Integer) {
            return "int32";
        } else if (value instanceof Long) {
            return "int64";
        } else if (value instanceof Short) {
            return "short";
        } else if (value instanceof Byte) {
            return "char";
        } else if (value instanceof Boolean) {
            return "bool";
        } else if (value instanceof Float) {
            return "float";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof String) {
            return "string";
        } else if (value instanceof byte[]) {
            return "bytes";
        } else if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            return "list<" + (list.isEmpty() ? "?" : typeName(list.iterator().next())) + ">";
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.isEmpty()) {
                return "map<?,?>";
            }
            Map.Entry<?, ?> e = map.entrySet().iterator().next();
            return "map<" + typeName(e.getKey()) + "," + typeName(e.getValue()) + ">";
        }
        return value.getClass().getName();
    }

    static Object prototype(String type) {
        if (type.startsWith("list<")) {
            ArrayList<Object> list = new ArrayList<Object>();
            Object element = prototype(type.substring(5, type.length() - 1));
            if (element != null) {
                list.add(element);
            }
            return list;
        } else if (type.startsWith("map<")) {
            String inner = type.substring(4, type.length() - 1);
            int depth = 0, comma = 0;
            for (int i = 0; i < inner.length(); i++) {
                char c = inner.charAt(i);
                depth += c == '<' ? 1 : c == '>' ? -1 : 0;
                if (c == ',' && depth == 0) {
                    comma = i;
                    break;
                }
            }
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            Object key = prototype(inner.substring(0, comma));
            if (key != null) {
                map.put(key, prototype(inner.substring(comma + 1)));
            }
            return map;
        }
        switch (type) {
            case "?": return null;
            case "int32": return 0;
            case "int64": return 0L;
            case "short": return (short) 0;
            case "char": return (byte) 0;
            case "bool": return false;
            case "float": return 0f;
            case "double": return 0d;
            case "string": return "";
            case "bytes": return new byte[0];
            default:
                try {
                    return (JceStruct) Class.forName(type).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new JceDecodeException("unknown type " + type);
                }
        }
    }
}
