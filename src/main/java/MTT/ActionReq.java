/*
 * Carries one request record in the JCE wire format: seven fields, each bound to a numeric tag
 * from 0 to 6. writeTo emits the fields in tag order, and readFrom pulls them back by the same
 * tags. imei, ver and type are written without a null check and read as required; the other four
 * are skipped on write when null and read as optional. dAction holds a list of DailyAction
 * records, each carrying its own list, so one writeTo call serialises the whole nested tree.
 * display and displaySimple render the same seven fields as text.
 */
package MTT;

import java.util.ArrayList;

public final class ActionReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String imei = "";

    public String ver = "";

    public String type = "";

    /**
     * Raw list expected to hold DailyAction elements, matching the prototype readFrom uses; when
     * it is null, writeTo leaves tag 3 off the stream.
     */
    public java.util.ArrayList dAction = null;

    public String sApp = "";

    public String sManufactory = "";

    public String sBasicInfo = "";

    public String className() {
        return "MTT.ActionReq";
    }

    public String fullClassName() {
        return "MTT.ActionReq";
    }

    public ActionReq() {

    }

    public ActionReq(String imei, String ver, String type, java.util.ArrayList dAction, String sApp, String sManufactory, String sBasicInfo) {
        this.imei = imei;
        this.ver = ver;
        this.type = type;
        this.dAction = dAction;
        this.sApp = sApp;
        this.sManufactory = sManufactory;
        this.sBasicInfo = sBasicInfo;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVer() {
        return this.ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public java.util.ArrayList getDAction() {
        return this.dAction;
    }

    public void setDAction(java.util.ArrayList dAction) {
        this.dAction = dAction;
    }

    public String getSApp() {
        return this.sApp;
    }

    public void setSApp(String sApp) {
        this.sApp = sApp;
    }

    public String getSManufactory() {
        return this.sManufactory;
    }

    public void setSManufactory(String sManufactory) {
        this.sManufactory = sManufactory;
    }

    public String getSBasicInfo() {
        return this.sBasicInfo;
    }

    public void setSBasicInfo(String sBasicInfo) {
        this.sBasicInfo = sBasicInfo;
    }

    /**
     * Compares all seven fields pair by pair through JceUtil.equals, so two requests match only
     * when every field, including the whole dAction list, matches.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        ActionReq t = (ActionReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.imei, t.imei)) && (com.qq.taf.jce.JceUtil.equals(this.ver, t.ver)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) && (com.qq.taf.jce.JceUtil.equals(this.dAction, t.dAction)) && (com.qq.taf.jce.JceUtil.equals(this.sApp, t.sApp)) && (com.qq.taf.jce.JceUtil.equals(this.sManufactory, t.sManufactory)) && (com.qq.taf.jce.JceUtil.equals(this.sBasicInfo, t.sBasicInfo));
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
     * Shallow copy from Object.clone: the copy shares the same dAction list, so changing that list
     * through one object also changes it for the other.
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
     * These tag numbers must stay equal to the ones readFrom uses; changing a number on only one
     * side puts a field in the wrong slot or loses it.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.imei, 0);
        _os.write(this.ver, 1);
        _os.write(this.type, 2);
        if (null != this.dAction) {
            _os.write(this.dAction, 3);
        }
        if (null != this.sApp) {
            _os.write(this.sApp, 4);
        }
        if (null != this.sManufactory) {
            _os.write(this.sManufactory, 5);
        }
        if (null != this.sBasicInfo) {
            _os.write(this.sBasicInfo, 6);
        }
    }

    /**
     * Static, so every ActionReq shares it; the first readFrom call builds it and later reads
     * reuse it.
     */
    static java.util.ArrayList cache_dAction;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The first three tags are read as required, which mirrors writeTo writing them without a
        // null check.
        this.imei = _is.readString(0, true);
        this.ver = _is.readString(1, true);
        this.type = _is.readString(2, true);
        if (null == cache_dAction) {
            // prototype element telling the stream the list's element type
            cache_dAction = new ArrayList<DailyAction>();
            DailyAction prototype = new DailyAction();
            cache_dAction.add(prototype);
        }
        this.dAction = (java.util.ArrayList) _is.read(cache_dAction, 3, false);
        this.sApp = _is.readString(4, false);
        this.sManufactory = _is.readString(5, false);
        this.sBasicInfo = _is.readString(6, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.imei, "imei");
        _ds.display(this.ver, "ver");
        _ds.display(this.type, "type");
        _ds.display(this.dAction, "dAction");
        _ds.display(this.sApp, "sApp");
        _ds.display(this.sManufactory, "sManufactory");
        _ds.display(this.sBasicInfo, "sBasicInfo");
    }

    /**
     * The flag is true for every field except the last; when fields are added, keep false on
     * whichever field ends up last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.ver, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.dAction, true);
        _ds.displaySimple(this.sApp, true);
        _ds.displaySimple(this.sManufactory, true);
        _ds.displaySimple(this.sBasicInfo, false);
    }

}
