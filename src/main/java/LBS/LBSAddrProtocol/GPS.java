package LBS.LBSAddrProtocol;

/**
 * A location in RspSearchNearPoiList. Its callers read no field of it, so it holds none.
 */
public final class GPS extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "LBSAddrProtocol.GPS";
    }

    public String fullClassName() {
        return "LBS.LBSAddrProtocol.GPS";
    }

    /** With no fields, any two are equal. */
    public boolean equals(Object o) {
        return o instanceof GPS;
    }

    public int hashCode() {
        return 0;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }
}
