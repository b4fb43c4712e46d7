// Stand-in for the JCE codec's out-parameter holder (com.qq.taf.holder) of a byte array.
package com.qq.taf.holder;

public final class JceArrayHolder {
    public byte[] value;

    public JceArrayHolder() {
    }

    public JceArrayHolder(byte[] value) {
        this.value = value;
    }
}
