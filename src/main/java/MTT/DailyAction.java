/*
 * Middle level of the action tree: a date string under tag 0 and a list of AppAction records under
 * tag 1, and ActionReq.dAction holds a list of these. date is always written and is read as
 * required. aAction is written only when it is not null and is read as optional. readFrom keeps a
 * static one-element prototype list so the stream decodes AppAction elements.
 */
package MTT;

import java.util.ArrayList;

public final class DailyAction extends com.qq.taf.jce.JceStruct implements Cloneable {

    public String date = "";

    /**
     * Expected to contain AppAction elements; when it is null, tag 1 is left off the stream.
     */
    public java.util.ArrayList aAction = null;

    public String className() {
        return "MTT.DailyAction";
    }

    public String fullClassName() {
        return "MTT.DailyAction";
    }

    public DailyAction() {

    }

    public DailyAction(String date, java.util.ArrayList aAction) {
        this.date = date;
        this.aAction = aAction;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public java.util.ArrayList getAAction() {
        return this.aAction;
    }

    public void setAAction(java.util.ArrayList aAction) {
        this.aAction = aAction;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        DailyAction t = (DailyAction) o;
        return (com.qq.taf.jce.JceUtil.equals(this.date, t.date)) && (com.qq.taf.jce.JceUtil.equals(this.aAction, t.aAction));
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
     * Shallow copy, so the clone shares the aAction list with the original.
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
        _os.write(this.date, 0);
        if (null != this.aAction) {
            _os.write(this.aAction, 1);
        }
    }

    /**
     * Static; the first readFrom call creates it, and all later reads reuse it.
     */
    static java.util.ArrayList cache_aAction;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Required tag, which matches writeTo writing date without a null check.
        this.date = _is.readString(0, true);
        if (null == cache_aAction) {
            // prototype element telling the stream the list's element type
            cache_aAction = new ArrayList<AppAction>();
            AppAction prototype = new AppAction();
            cache_aAction.add(prototype);
        }
        this.aAction = (java.util.ArrayList) _is.read(cache_aAction, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.date, "date");
        _ds.display(this.aAction, "aAction");
    }

    /**
     * Only the last field, aAction, passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.date, true);
        _ds.displaySimple(this.aAction, false);
    }

}
