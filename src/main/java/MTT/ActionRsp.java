/*
 * Response record in the JCE wire format with five tagged fields, 0 to 4. writeTo always emits the
 * two byte fields and skips any of the three strings that is null. readFrom reads the fields back
 * by the same tags, and only interval is required. On a new instance the byte fields start at 0
 * and the strings start empty.
 */
package MTT;

public final class ActionRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    public byte interval = 0;

    public byte ota = 0;

    public String ver = "";

    public String desc = "";

    public String time = "";

    public String className() {
        return "MTT.ActionRsp";
    }

    public String fullClassName() {
        return "MTT.ActionRsp";
    }

    public ActionRsp() {

    }

    public ActionRsp(byte interval, byte ota, String ver, String desc, String time) {
        this.interval = interval;
        this.ota = ota;
        this.ver = ver;
        this.desc = desc;
        this.time = time;
    }

    public byte getInterval() {
        return this.interval;
    }

    public void setInterval(byte interval) {
        this.interval = interval;
    }

    public byte getOta() {
        return this.ota;
    }

    public void setOta(byte ota) {
        this.ota = ota;
    }

    public String getVer() {
        return this.ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Matches only when all five fields compare equal through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        ActionRsp t = (ActionRsp) o;
        return (com.qq.taf.jce.JceUtil.equals(this.interval, t.interval)) && (com.qq.taf.jce.JceUtil.equals(this.ota, t.ota)) && (com.qq.taf.jce.JceUtil.equals(this.ver, t.ver)) && (com.qq.taf.jce.JceUtil.equals(this.desc, t.desc)) && (com.qq.taf.jce.JceUtil.equals(this.time, t.time));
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
     * Shallow Object.clone copy; every field is a primitive or an immutable string, so the copy
     * does not share mutable state.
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
     * Tag numbers must match readFrom; ver, desc and time are left out entirely when null, so a
     * reader sees those tags as absent rather than empty.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.interval, 0);
        _os.write(this.ota, 1);
        if (null != this.ver) {
            _os.write(this.ver, 2);
        }
        if (null != this.desc) {
            _os.write(this.desc, 3);
        }
        if (null != this.time) {
            _os.write(this.time, 4);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Passing the current field value selects the byte overload of read; interval, tag 0, is
        // the only required field.
        this.interval = _is.read(this.interval, 0, true);
        // ota is read as optional, even though writeTo always writes it.
        this.ota = _is.read(this.ota, 1, false);
        this.ver = _is.readString(2, false);
        this.desc = _is.readString(3, false);
        this.time = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.interval, "interval");
        _ds.display(this.ota, "ota");
        _ds.display(this.ver, "ver");
        _ds.display(this.desc, "desc");
        _ds.display(this.time, "time");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.interval, true);
        _ds.displaySimple(this.ota, true);
        _ds.displaySimple(this.ver, true);
        _ds.displaySimple(this.desc, true);
        _ds.displaySimple(this.time, false);
    }

}
