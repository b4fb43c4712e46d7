/*
 * Holds the reply to a nearby-place search and moves it to and from a tagged binary stream.
 * writeTo emits the six fields under tags 0 to 5, and readFrom reads them back under the same
 * tags, storing each through its setter. The element types of the three lists come only from the
 * sample element placed in each static cache template: Long for vMacs, Cell for vCells and PoiInfo
 * for vPoiList. Those templates are built on the first readFrom and are shared by every instance
 * afterwards. display prints the same fields in the same order.
 */
package LBS.LBSAddrProtocol;

/**
 *
 * 
 *  搜索附近Poi点
 */
public final class RspSearchNearPoiList extends com.qq.taf.jce.JceStruct implements Cloneable {

    public GPS stGps;
    public java.util.ArrayList vMacs;
    public java.util.ArrayList vCells;
    public GPS stUsrLoc;
    public int iTotalNum;
    public java.util.ArrayList vPoiList;

    /**
     * All references start null and iTotalNum starts at 0, so writeTo on a fresh instance hands
     * null to the stream for five of the six tags.
     */
    public RspSearchNearPoiList() {
        stGps = null;
        vMacs = null;
        vCells = null;
        stUsrLoc = null;
        iTotalNum = 0;
        vPoiList = null;
    }
    public String className() {
        return "LBSAddrProtocol.RspSearchNearPoiList";
    }
    public String fullClassName() {
        return "LBS.LBSAddrProtocol.RspSearchNearPoiList";
    }

    /**
     * Fields are first reset to their defaults and then overwritten by plain setters, so the
     * result holds exactly the arguments, nulls included, and the lists are kept by reference.
     */
    public RspSearchNearPoiList(GPS stGps, java.util.ArrayList vMacs, java.util.ArrayList vCells, GPS stUsrLoc, int iTotalNum, java.util.ArrayList vPoiList) {
        this.stGps = null;
        this.vMacs = null;
        this.vCells = null;
        this.stUsrLoc = null;
        this.iTotalNum = 0;
        this.vPoiList = null;
        setStGps(stGps);
        setVMacs(vMacs);
        setVCells(vCells);
        setStUsrLoc(stUsrLoc);
        setITotalNum(iTotalNum);
        setVPoiList(vPoiList);
    }

    public GPS getStGps() {
        return stGps;
    }

    public void setStGps(GPS stGps) {
        this.stGps = stGps;
    }

    public java.util.ArrayList getVMacs() {
        return vMacs;
    }

    public void setVMacs(java.util.ArrayList vMacs) {
        this.vMacs = vMacs;
    }

    public java.util.ArrayList getVCells() {
        return vCells;
    }

    public void setVCells(java.util.ArrayList vCells) {
        this.vCells = vCells;
    }

    public GPS getStUsrLoc() {
        return stUsrLoc;
    }

    public void setStUsrLoc(GPS stUsrLoc) {
        this.stUsrLoc = stUsrLoc;
    }

    public int getITotalNum() {
        return iTotalNum;
    }

    public void setITotalNum(int iTotalNum) {
        this.iTotalNum = iTotalNum;
    }

    public java.util.ArrayList getVPoiList() {
        return vPoiList;
    }

    public void setVPoiList(java.util.ArrayList vPoiList) {
        this.vPoiList = vPoiList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        RspSearchNearPoiList t = (RspSearchNearPoiList) o;
        // Equality needs all six fields to match, each compared through JceUtil.equals.
        return (com.qq.taf.jce.JceUtil.equals(this.stGps, t.stGps)) && (com.qq.taf.jce.JceUtil.equals(this.vMacs, t.vMacs)) && (com.qq.taf.jce.JceUtil.equals(this.vCells, t.vCells)) && (com.qq.taf.jce.JceUtil.equals(this.stUsrLoc, t.stUsrLoc)) && (com.qq.taf.jce.JceUtil.equals(this.iTotalNum, t.iTotalNum)) && (com.qq.taf.jce.JceUtil.equals(this.vPoiList, t.vPoiList));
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
            // Object.clone makes a shallow copy, so the GPS objects and all three lists are shared
            // with the original, and a list changed through the copy changes for both.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Tag numbers here must stay in step with readFrom; no field is checked for null before it
        // is written, unlike the writeTo methods of the other structs.
        _os.write(stGps, 0);
        _os.write(vMacs, 1);
        _os.write(vCells, 2);
        _os.write(stUsrLoc, 3);
        _os.write(iTotalNum, 4);
        _os.write(vPoiList, 5);
    }
    /**
     * Static templates shared by every instance; readFrom creates each one on first use and does
     * not replace it afterwards.
     */
    static GPS cache_stGps;
    static java.util.ArrayList cache_vMacs;
    static java.util.ArrayList cache_vCells;
    static GPS cache_stUsrLoc;
    static java.util.ArrayList cache_vPoiList;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        if (cache_stGps == null) {
            cache_stGps =  new GPS();
        }
        // Every read in this method passes true as its last argument, and the tags are read in
        // order 0 to 5.
        this.setStGps((GPS) _is.read(cache_stGps, 0, true));
        if (cache_vMacs == null) {
            cache_vMacs =  new java.util.ArrayList();
            // The single Long sample gives the read call an element of the type the MAC list is
            // meant to hold.
            Long macSample = 0L;
            cache_vMacs.add(macSample);
        }
        this.setVMacs((java.util.ArrayList) _is.read(cache_vMacs, 1, true));
        if (cache_vCells == null) {
            cache_vCells =  new java.util.ArrayList();
            Cell cellSample = new Cell();
            cache_vCells.add(cellSample);
        }
        this.setVCells((java.util.ArrayList) _is.read(cache_vCells, 2, true));
        if (cache_stUsrLoc == null) {
            cache_stUsrLoc =  new GPS();
        }
        this.setStUsrLoc((GPS) _is.read(cache_stUsrLoc, 3, true));
        // The current iTotalNum, which is 0 on a fresh object, is what the read call receives
        // along with tag 4.
        this.setITotalNum(_is.read(iTotalNum, 4, true));
        if (cache_vPoiList == null) {
            cache_vPoiList =  new java.util.ArrayList();
            PoiInfo poiSample = new PoiInfo();
            cache_vPoiList.add(poiSample);
        }
        this.setVPoiList((java.util.ArrayList) _is.read(cache_vPoiList, 5, true));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer writes into the caller's builder at the given nesting level, with one
        // entry per field labelled by its name.
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(stGps, "stGps");
        _ds.display(vMacs, "vMacs");
        _ds.display(vCells, "vCells");
        _ds.display(stUsrLoc, "stUsrLoc");
        _ds.display(iTotalNum, "iTotalNum");
        _ds.display(vPoiList, "vPoiList");
    }
}
