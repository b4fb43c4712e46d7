/*
 * Two-field request in the JCE wire format: sApp under tag 0 and a long time under tag 1. Both are
 * written without null checks and both are read back as required, so readFrom expects both tags to
 * be present in the stream.
 */
package MTT;

public final class BannerReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String sApp = "";

    public long time = 0;

    public String className() {
        return "MTT.BannerReq";
    }

    public String fullClassName() {
        return "MTT.BannerReq";
    }

    public BannerReq() {

    }

    public BannerReq(String sApp, long time) {
        this.sApp = sApp;
        this.time = time;
    }

    public String getSApp() {
        return this.sApp;
    }

    public void setSApp(String sApp) {
        this.sApp = sApp;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Matches when both sApp and time compare equal through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        BannerReq t = (BannerReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.sApp, t.sApp)) && (com.qq.taf.jce.JceUtil.equals(this.time, t.time));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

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
     * Writing tag 0 then tag 1 must mirror the tags that readFrom reads.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.sApp, 0);
        _os.write(this.time, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.sApp = _is.readString(0, true);
        // Passing the current long selects the long overload of read; time starts at 0 on a new
        // instance.
        this.time = _is.read(this.time, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sApp, "sApp");
        _ds.display(this.time, "time");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.sApp, true);
        _ds.displaySimple(this.time, false);
    }

}
