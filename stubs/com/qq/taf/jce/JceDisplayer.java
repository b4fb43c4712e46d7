// Stand-in for the JCE codec's text dump (com.qq.taf.jce.JceDisplayer): display() writes one
// "name: value" line per field, indented by level; displaySimple() writes the values on one line,
// separated by '|' where the caller asks for a separator.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void name(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append("  ");
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return display((Object) b, fieldName);
    }

    public JceDisplayer display(long l, String fieldName) {
        return display((Object) l, fieldName);
    }

    public JceDisplayer display(double d, String fieldName) {
        return display((Object) d, fieldName);
    }

    public JceDisplayer display(Object o, String fieldName) {
        name(fieldName);
        if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            name(null);
            sb.append("}\n");
        } else if (o instanceof Collection) {
            sb.append(((Collection<?>) o).size()).append(", [\n");
            for (Object e : (Collection<?>) o) {
                new JceDisplayer(sb, level + 1).display(e, null);
            }
            name(null);
            sb.append("]\n");
        } else if (o instanceof Map) {
            sb.append(((Map<?, ?>) o).size()).append(", {\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                new JceDisplayer(sb, level + 1).display(e.getKey(), "key").display(e.getValue(), "value");
            }
            name(null);
            sb.append("}\n");
        } else {
            appendSimple(o);
            sb.append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean b, boolean separator) {
        return displaySimple((Object) b, separator);
    }

    public JceDisplayer displaySimple(long l, boolean separator) {
        return displaySimple((Object) l, separator);
    }

    public JceDisplayer displaySimple(double d, boolean separator) {
        return displaySimple((Object) d, separator);
    }

    public JceDisplayer displaySimple(Object o, boolean separator) {
        appendSimple(o);
        if (separator) {
            sb.append('|');
        }
        return this;
    }

    private void appendSimple(Object o) {
        if (o instanceof byte[]) {
            for (byte b : (byte[]) o) {
                sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
        } else if (o instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String comma = "";
            for (Object e : (Collection<?>) o) {
                sb.append(comma);
                appendSimple(e);
                comma = ",";
            }
            sb.append(']');
        } else if (o instanceof Map) {
            sb.append('{');
            String comma = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(comma);
                appendSimple(e.getKey());
                sb.append(':');
                appendSimple(e.getValue());
                comma = ",";
            }
            sb.append('}');
        } else {
            sb.append(o);
        }
    }
}
