/*
 * Holds one condition field for a kind: the raw text, its parsed integer and the current entry of
 * that kind. Blank text sets the value to 0; revalidate keeps the entry while the slot has no data
 * and drops it once it fails the clause.
 */
package com.tencent.camera.res.pop;

import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;

public class PopSlot {
    private String data;
    private PopEntry current = null;
    private int kind;
    private int value;

    public String getData() {
        return this.data;
    }

    public void writeTo(PopCond.CLAUSE clause) {
        clause.put(Integer.valueOf(this.kind), Integer.valueOf(this.value));
    }

    public void setData(String data) {
        this.data = StringUtil.trimToNull(data);
        if (this.data == null) {
            this.value = 0;
        } else {
            this.value = NumberUtil.parseInt(StringUtil.extractDigits(data, 3), 0);
        }
    }

    public void revalidate(PopCond.CLAUSE clause) {
        if (this.data != null && this.current != null && !this.current.matches(clause)) {
            this.current = null;
        }
    }

    public PopSlot(int kind) {
        this.kind = kind;
    }

    public PopEntry getCurrent() {
        return this.current;
    }

    public void setCurrent(PopEntry entry) {
        // Re-offering the same id keeps the held object, so its item rotation carries on.
        if (this.current == null || this.current.getId() != entry.getId()) {
            this.current = entry;
        }
    }
}
