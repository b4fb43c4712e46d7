/*
 * Holds six application settings, four strings and two ints, and moves them to and from a tagged
 * binary stream under tags 0 to 5. writeTo skips any string field that is null, while both ints
 * are always written. readFrom reads each tag with false as its last argument and stores each
 * result through its setter. display prints the fields in the same tag order.
 */
package LBS.MTT;

/**
 *
 * 
 *  应用信息
 */
public final class AppInfo extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 
     * 应用的AppID
     */
    public String sAppID;
    /**
     * 
     * 查询的前缀
     */
    public String sQnkey;
    /**
     * 
     * 查询的tip前缀
     */
    public String sQtip;
    /**
     * 
     * 查询的链接
     */
    public String slink;
    /**
     * 
     * 是否需要信息的标志
     */
    public int iNeedInfo;
    /**
     * 
     * 每日应答数目
     */
    public int limitperday;

    /**
     * Strings start empty rather than null, so a fresh instance writes all six tags.
     */
    public AppInfo() {
        sAppID = "";
        sQnkey = "";
        sQtip = "";
        slink = "";
        iNeedInfo = 0;
        limitperday = 0;
    }
    public String className() {
        return "MTT.AppInfo";
    }
    public String fullClassName() {
        return "LBS.MTT.AppInfo";
    }

    /**
     * Defaults are set first and then replaced by the arguments through plain setters, so passing
     * a null string leaves that field null and drops its tag from writeTo.
     */
    public AppInfo(String sAppID, String sQnkey, String sQtip, String slink, int iNeedInfo, int limitperday) {
        this.sAppID = "";
        this.sQnkey = "";
        this.sQtip = "";
        this.slink = "";
        this.iNeedInfo = 0;
        this.limitperday = 0;
        setSAppID(sAppID);
        setSQnkey(sQnkey);
        setSQtip(sQtip);
        setSlink(slink);
        setINeedInfo(iNeedInfo);
        setLimitperday(limitperday);
    }

    public String getSAppID() {
        return sAppID;
    }

    public void setSAppID(String sAppID) {
        this.sAppID = sAppID;
    }

    public String getSQnkey() {
        return sQnkey;
    }

    public void setSQnkey(String sQnkey) {
        this.sQnkey = sQnkey;
    }

    public String getSQtip() {
        return sQtip;
    }

    public void setSQtip(String sQtip) {
        this.sQtip = sQtip;
    }

    public String getSlink() {
        return slink;
    }

    public void setSlink(String slink) {
        this.slink = slink;
    }

    public int getINeedInfo() {
        return iNeedInfo;
    }

    public void setINeedInfo(int iNeedInfo) {
        this.iNeedInfo = iNeedInfo;
    }

    public int getLimitperday() {
        return limitperday;
    }

    public void setLimitperday(int limitperday) {
        this.limitperday = limitperday;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        AppInfo t = (AppInfo) o;
        // Equality needs all six fields to match, each compared through JceUtil.equals.
        return (com.qq.taf.jce.JceUtil.equals(this.sAppID, t.sAppID)) && (com.qq.taf.jce.JceUtil.equals(this.sQnkey, t.sQnkey)) && (com.qq.taf.jce.JceUtil.equals(this.sQtip, t.sQtip)) && (com.qq.taf.jce.JceUtil.equals(this.slink, t.slink)) && (com.qq.taf.jce.JceUtil.equals(this.iNeedInfo, t.iNeedInfo)) && (com.qq.taf.jce.JceUtil.equals(this.limitperday, t.limitperday));
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance has the same hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the references, and since Strings are immutable the copy cannot
            // change the original's text through them.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null string is left out of the stream entirely; the int fields have no null case and
        // are written unconditionally.
        if (null != sAppID) {
            _os.write(sAppID, 0);
        }
        if (null != sQnkey) {
            _os.write(sQnkey, 1);
        }
        if (null != sQtip) {
            _os.write(sQtip, 2);
        }
        if (null != slink) {
            _os.write(slink, 3);
        }
        _os.write(iNeedInfo, 4);
        _os.write(limitperday, 5);
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Tags are read in order 0 to 5 to match writeTo.
        this.setSAppID(_is.readString(0, false));
        this.setSQnkey(_is.readString(1, false));
        this.setSQtip(_is.readString(2, false));
        this.setSlink(_is.readString(3, false));
        // The current iNeedInfo value is passed to the read call together with tag 4; limitperday
        // below is read the same way with tag 5.
        this.setINeedInfo(_is.read(iNeedInfo, 4, false));
        this.setLimitperday(_is.read(limitperday, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Output goes into the caller's builder at the given nesting level, one labelled entry per
        // field.
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sAppID, "sAppID");
        _ds.display(sQnkey, "sQnkey");
        _ds.display(sQtip, "sQtip");
        _ds.display(slink, "slink");
        _ds.display(iNeedInfo, "iNeedInfo");
        _ds.display(limitperday, "limitperday");
    }
}
