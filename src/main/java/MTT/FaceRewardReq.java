/*
 * Request record with two strings, mobile under tag 0 and description under tag 1, in the JCE wire
 * format. Both are written without null checks and read back as required, and both start as empty
 * strings on a new instance.
 */
package MTT;

public final class FaceRewardReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String mobile = "";

    public String description = "";

    public String className() {
        return "MTT.FaceRewardReq";
    }

    public String fullClassName() {
        return "MTT.FaceRewardReq";
    }

    public FaceRewardReq() {

    }

    public FaceRewardReq(String mobile, String description) {
        this.mobile = mobile;
        this.description = description;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Equal only when mobile and description both match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        FaceRewardReq t = (FaceRewardReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.mobile, t.mobile)) && (com.qq.taf.jce.JceUtil.equals(this.description, t.description));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; both fields are immutable strings, so the clone shares no mutable state with
     * the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    /**
     * Tags 0 and 1 here must stay aligned with the tags readFrom reads.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.mobile, 0);
        _os.write(this.description, 1);
    }

    /**
     * Each readString call passes true, which marks both tags as required.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.mobile = _is.readString(0, true);
        this.description = _is.readString(1, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.mobile, "mobile");
        _ds.display(this.description, "description");
    }

    /**
     * description, the last field, is the only one given false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.mobile, true);
        _ds.displaySimple(this.description, false);
    }

}
