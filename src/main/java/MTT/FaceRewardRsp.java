package MTT;

/**
 * Reply of getFaceReward. Its callers read no field of it, so it holds none.
 */
public final class FaceRewardRsp extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "MTT.FaceRewardRsp";
    }

    public String fullClassName() {
        return "MTT.FaceRewardRsp";
    }

    /** With no fields, any two are equal. */
    public boolean equals(Object o) {
        return o instanceof FaceRewardRsp;
    }

    public int hashCode() {
        return 0;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }
}
