package LBS.LBSAddrProtocol;

/**
 * A point of interest in RspSearchNearPoiList. Its callers read no field of it, so it holds none.
 */
public final class PoiInfo extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "LBSAddrProtocol.PoiInfo";
    }

    public String fullClassName() {
        return "LBS.LBSAddrProtocol.PoiInfo";
    }

    /** With no fields, any two are equal. */
    public boolean equals(Object o) {
        return o instanceof PoiInfo;
    }

    public int hashCode() {
        return 0;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }
}
