// Stand-in for the JCE codec's out-parameter holder (com.qq.taf.holder) of a list.
package com.qq.taf.holder;

import java.util.ArrayList;

public final class JceArrayListHolder {
    public ArrayList value;

    public JceArrayListHolder() {
    }

    public JceArrayListHolder(ArrayList value) {
        this.value = value;
    }
}
