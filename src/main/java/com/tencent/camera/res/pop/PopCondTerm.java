/*
 * Parses one range such as "[8,18)", "(5," or "7" and tests an integer against it. Bracket
 * characters make a bound inclusive or exclusive, a missing side leaves that bound open, a bare
 * number means equality, and a low above a high turns the range into a wrap-around test. matches
 * looks the term's key up in a CLAUSE and applies inRange.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;

class PopCondTerm {
    final PopCond owner;
    int key;
    // A low bound above the high bound means the range wraps around.
    boolean wrapped;
    /**
     * '(' or ')' is exclusive, '[' or ']' inclusive, and 0 means no bound on that side.
     */
    char endBound;
    char startBound;
    int low;
    int high;

    public PopCondTerm(PopCond owner, int key, String expr) {
        this.owner = owner;
        this.key = -100;
        this.wrapped = false;
        this.key = key;
        String trimmed = StringUtil.trimToNull(expr);
        // Blank text leaves both bounds at 0, so aboveLow and belowHigh accept any value for this
        // key.
        if (trimmed == null) {
            this.endBound = 0;
            this.startBound = 0;
            return;
        }
        this.startBound = trimmed.charAt(0);
        this.endBound = trimmed.charAt(trimmed.length() - 1);
        switch (this.startBound) {
            case '(':
            case '[':
                trimmed = trimmed.substring(1);
                break;
            default:
                this.startBound = 0;
                break;
        }
        switch (this.endBound) {
            case ')':
            case ']':
                trimmed = trimmed.substring(0, trimmed.length() - 1);
                break;
            default:
                this.endBound = 0;
                break;
        }
        // 44 is ','; without it the text is a single value.
        int sep = trimmed.indexOf(44);
        String bound;
        if (sep < 0) {
            bound = StringUtil.extractDigits(trimmed, 3);
            if (StringUtil.isBlank(bound)) {
                this.low = 0;
            } else {
                this.low = NumberUtil.parseInt(bound);
            }
            // A single value sets low and high alike; with no brackets it becomes [v,v], an
            // equality test, while one bracket such as "(5" checks only that side, here val > 5.
            this.high = this.low;
            if (this.startBound == 0 && this.endBound == 0) {
                this.startBound = '[';
                this.endBound = ']';
                return;
            }
            return;
        }
        // An empty side clears its bracket, so "[10," has no upper bound; a number without a
        // bracket defaults to inclusive.
        bound = StringUtil.extractDigits(trimmed.substring(0, sep), 3);
        if (StringUtil.isBlank(bound)) {
            this.startBound = 0;
            this.low = 0;
        } else {
            this.low = NumberUtil.parseInt(bound);
            if (this.startBound == 0) {
                this.startBound = '[';
            }
        }
        String str = StringUtil.extractDigits(trimmed.substring(sep + 1), 3);
        if (StringUtil.isBlank(str)) {
            this.endBound = 0;
            this.high = 0;
        } else {
            this.high = NumberUtil.parseInt(str);
            if (this.endBound == 0) {
                this.endBound = ']';
            }
        }
        // Wrap is decided only when both bounds are set: "[22,6]" gives low 22 and high 6, so
        // inRange accepts 23 or 3 but not 12.
        if (this.endBound != 0 && this.startBound != 0) {
            this.wrapped = this.low > this.high;
        }
    }

    boolean aboveLow(int val) {
        switch (this.startBound) {
            case '(':
                if (val > this.low) {
                    return true;
                }
                return false;
            case '[':
                if (val >= this.low) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    boolean belowHigh(int val) {
        switch (this.endBound) {
            case ')':
                if (val < this.high) {
                    return true;
                }
                return false;
            case ']':
                if (val <= this.high) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * A normal range needs both sides to pass; a wrapped one needs either.
     */
    boolean inRange(int val) {
        if (this.wrapped) {
            if (aboveLow(val) || belowHigh(val)) {
                return true;
            }
            return false;
        } else if (aboveLow(val) && belowHigh(val)) {
            return true;
        } else {
            return false;
        }
    }

    boolean matches(PopCond.CLAUSE clause) {
        Integer value = (Integer) clause.get(Integer.valueOf(this.key));
        // A key absent from the clause never matches, even for an open range.
        if (value == null) {
            return false;
        }
        return inRange(value.intValue());
    }
}
