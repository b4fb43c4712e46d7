package LBS.LBSAddrProtocol;

/**
 * A cell tower in RspSearchNearPoiList. Its callers read no field of it, so it holds none.
 */
public final class Cell extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "LBSAddrProtocol.Cell";
    }

    public String fullClassName() {
        return "LBS.LBSAddrProtocol.Cell";
    }

    /** With no fields, any two are equal. */
    public boolean equals(Object o) {
        return o instanceof Cell;
    }

    public int hashCode() {
        return 0;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }
}
