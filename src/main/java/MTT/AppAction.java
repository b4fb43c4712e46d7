/*
 * One per-app entry in the nested action tree: an int appname, an int ver and a list of UserAction
 * records, under tags 0 to 2. writeTo always emits the two ints and emits uAction only when it is
 * not null. readFrom requires appname and reads ver and uAction as optional. DailyAction uses an
 * AppAction instance as its list prototype, so these records arrive as the elements of
 * DailyAction.aAction.
 */
package MTT;

import java.util.ArrayList;

public final class AppAction extends com.qq.taf.jce.JceStruct implements Cloneable {

    public int appname = 0;

    public int ver = 0;

    /**
     * Expected to hold UserAction elements, matching the readFrom prototype; when it is null, tag
     * 2 is not written.
     */
    public java.util.ArrayList uAction = null;

    public String className() {
        return "MTT.AppAction";
    }

    public String fullClassName() {
        return "MTT.AppAction";
    }

    public AppAction() {

    }

    public AppAction(int appname, int ver, java.util.ArrayList uAction) {
        this.appname = appname;
        this.ver = ver;
        this.uAction = uAction;
    }

    public int getAppname() {
        return this.appname;
    }

    public void setAppname(int appname) {
        this.appname = appname;
    }

    public int getVer() {
        return this.ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public java.util.ArrayList getUAction() {
        return this.uAction;
    }

    public void setUAction(java.util.ArrayList uAction) {
        this.uAction = uAction;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        AppAction t = (AppAction) o;
        return (com.qq.taf.jce.JceUtil.equals(this.appname, t.appname)) && (com.qq.taf.jce.JceUtil.equals(this.ver, t.ver)) && (com.qq.taf.jce.JceUtil.equals(this.uAction, t.uAction));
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
     * Shallow copy, so the clone and the original share one uAction list.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.appname, 0);
        _os.write(this.ver, 1);
        if (null != this.uAction) {
            _os.write(this.uAction, 2);
        }
    }

    /**
     * Static; the first readFrom call builds it, and every later read of any AppAction reuses it.
     */
    static java.util.ArrayList cache_uAction;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // appname is the only required tag; passing the current int selects the int overload of
        // read.
        this.appname = _is.read(this.appname, 0, true);
        this.ver = _is.read(this.ver, 1, false);
        if (null == cache_uAction) {
            // prototype element telling the stream the list's element type
            cache_uAction = new ArrayList<UserAction>();
            UserAction prototype = new UserAction();
            cache_uAction.add(prototype);
        }
        this.uAction = (java.util.ArrayList) _is.read(cache_uAction, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.appname, "appname");
        _ds.display(this.ver, "ver");
        _ds.display(this.uAction, "uAction");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.appname, true);
        _ds.displaySimple(this.ver, true);
        _ds.displaySimple(this.uAction, false);
    }

}
