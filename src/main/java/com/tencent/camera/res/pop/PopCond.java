/*
 * Parses a condition string into a list of terms, each binding a numeric field key to a range, and
 * matches a field-value map against all of them. PopEntry builds one per entry, and the CLAUSE map
 * it tests is filled by PopSlot.writeTo with Integer keys and Integer values.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.tool.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopCond {
    private List terms = new ArrayList();

    // Terms are separated by '&'; each starts with a numeric key ended by ':' or a range bracket.
    PopCond(String expression) {
        StringBuilder keyBuf = new StringBuilder();
        // -100 means the parser is still reading a key; once the key is parsed, the characters
        // that follow go to the term's range text.
        int key = -100;
        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);
            if (key < 0) {
                switch (ch) {
                    case '(':
                    case '[':
                        // Steps back so the bracket is read again in range mode and kept in the
                        // term text, e.g. "2[8,18)" gives key 2 and range "[8,18)".
                        i--;
                        break;
                    case ':':
                        break;
                    default:
                        keyBuf.append(ch);
                        continue;
                }
                key = NumberUtil.parseInt(keyBuf);
                keyBuf.setLength(0);
            } else if (ch == '&') {
                this.terms.add(new PopCondTerm(this, key, keyBuf.toString()));
                keyBuf.setLength(0);
                key = -100;
            } else {
                keyBuf.append(ch);
            }
        }
        // Adds the last term, which has no trailing '&'.
        if (key >= 0) {
            this.terms.add(new PopCondTerm(this, key, keyBuf.toString()));
        }
    }

    /**
     * Every term must match; with no terms the result is true.
     */
    boolean matches(PopCond.CLAUSE clause) {
        for (PopCondTerm cond : (List<PopCondTerm>) this.terms) {
            if (!cond.matches(clause)) {
                return false;
            }
        }
        return true;
    }

    public static class CLAUSE extends HashMap {
        private static final long serialVersionUID = 1L;
    }
}
