/*
 * Holds the common fields of a location request, eight strings and a list of MAC values, and
 * carries them under stream tags 0 to 8. writeTo leaves out any field that is null, so a field set
 * to null through its setter disappears from the stream. readFrom reads each tag with false as its
 * last argument and stores each result through its setter. The MAC list is decoded against a
 * static template that is created on the first readFrom and shared by every instance; its single
 * Long element sets the element type. display prints the nine fields in tag order.
 */
package LBS.MTT;

/**
 *
 * 
 *  基本请求
 */
public final class CommLBSReq extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * 
     * GUID
     */
    public String sGUID;
    /**
     * 
     * 用户的UserAgent
     */
    public String sQUA;
    /**
     * 
     * 应用信息
     */
    public String sAppId;
    /**
     * 
     * 手机基站信息
     */
    public String sCell;
    /**
     * 
     * GPS信息
     */
    public String sGps;
    /**
     * 
     * IP
     */
    public String sIp;
    /**
     * 
     * APN网络信息
     */
    public String sAPN;
    /**
     * 
     * QQ号
     */
    public String sQQ;
    /**
     * 
     * Wifi MAC地址
     */
    public java.util.ArrayList vMacs;

    /**
     * Strings start empty but vMacs starts null, so a fresh instance writes tags 0 to 7 and leaves
     * out tag 8.
     */
    public CommLBSReq() {
        sGUID = "";
        sQUA = "";
        sAppId = "";
        sCell = "";
        sGps = "";
        sIp = "";
        sAPN = "";
        sQQ = "";
        vMacs = null;
    }
    public String className() {
        return "MTT.CommLBSReq";
    }
    public String fullClassName() {
        return "LBS.MTT.CommLBSReq";
    }

    /**
     * Defaults are applied and then replaced through plain setters; the list argument is kept by
     * reference, so later changes the caller makes to it show up here and in the next writeTo.
     */
    public CommLBSReq(String sGUID, String sQUA, String sAppId, String sCell, String sGps, String sIp, String sAPN, String sQQ, java.util.ArrayList vMacs) {
        this.sGUID = "";
        this.sQUA = "";
        this.sAppId = "";
        this.sCell = "";
        this.sGps = "";
        this.sIp = "";
        this.sAPN = "";
        this.sQQ = "";
        this.vMacs = null;
        setSGUID(sGUID);
        setSQUA(sQUA);
        setSAppId(sAppId);
        setSCell(sCell);
        setSGps(sGps);
        setSIp(sIp);
        setSAPN(sAPN);
        setSQQ(sQQ);
        setVMacs(vMacs);
    }

    public String getSGUID() {
        return sGUID;
    }

    public void setSGUID(String sGUID) {
        this.sGUID = sGUID;
    }

    public String getSQUA() {
        return sQUA;
    }

    public void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSCell() {
        return sCell;
    }

    public void setSCell(String sCell) {
        this.sCell = sCell;
    }

    public String getSGps() {
        return sGps;
    }

    public void setSGps(String sGps) {
        this.sGps = sGps;
    }

    public String getSIp() {
        return sIp;
    }

    public void setSIp(String sIp) {
        this.sIp = sIp;
    }

    public String getSAPN() {
        return sAPN;
    }

    public void setSAPN(String sAPN) {
        this.sAPN = sAPN;
    }

    public String getSQQ() {
        return sQQ;
    }

    public void setSQQ(String sQQ) {
        this.sQQ = sQQ;
    }

    public java.util.ArrayList getVMacs() {
        return vMacs;
    }

    public void setVMacs(java.util.ArrayList vMacs) {
        this.vMacs = vMacs;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CommLBSReq t = (CommLBSReq) o;
        // Equality needs all nine fields to match, the MAC list included.
        return (com.qq.taf.jce.JceUtil.equals(this.sGUID, t.sGUID)) && (com.qq.taf.jce.JceUtil.equals(this.sQUA, t.sQUA)) && (com.qq.taf.jce.JceUtil.equals(this.sAppId, t.sAppId)) && (com.qq.taf.jce.JceUtil.equals(this.sCell, t.sCell)) && (com.qq.taf.jce.JceUtil.equals(this.sGps, t.sGps)) && (com.qq.taf.jce.JceUtil.equals(this.sIp, t.sIp)) && (com.qq.taf.jce.JceUtil.equals(this.sAPN, t.sAPN)) && (com.qq.taf.jce.JceUtil.equals(this.sQQ, t.sQQ)) && (com.qq.taf.jce.JceUtil.equals(this.vMacs, t.vMacs));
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
            // Object.clone copies field references only, so the clone and the original share one
            // vMacs list.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // should not happen
        }
        return o;
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Each field is written only when it is non-null; tag numbers must stay in step with
        // readFrom.
        if (null != sGUID) {
            _os.write(sGUID, 0);
        }
        if (null != sQUA) {
            _os.write(sQUA, 1);
        }
        if (null != sAppId) {
            _os.write(sAppId, 2);
        }
        if (null != sCell) {
            _os.write(sCell, 3);
        }
        if (null != sGps) {
            _os.write(sGps, 4);
        }
        if (null != sIp) {
            _os.write(sIp, 5);
        }
        if (null != sAPN) {
            _os.write(sAPN, 6);
        }
        if (null != sQQ) {
            _os.write(sQQ, 7);
        }
        if (null != vMacs) {
            _os.write(vMacs, 8);
        }
    }
    /**
     * Static template list shared by all instances; readFrom builds it once and then reuses it.
     */
    static java.util.ArrayList cache_vMacs;

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Strings are read in tag order 0 to 7, each stored through its setter.
        this.setSGUID(_is.readString(0, false));
        this.setSQUA(_is.readString(1, false));
        this.setSAppId(_is.readString(2, false));
        this.setSCell(_is.readString(3, false));
        this.setSGps(_is.readString(4, false));
        this.setSIp(_is.readString(5, false));
        this.setSAPN(_is.readString(6, false));
        this.setSQQ(_is.readString(7, false));
        if (cache_vMacs == null) {
            cache_vMacs =  new java.util.ArrayList();
            // The single Long sample gives the read call an element of the type the MAC list is
            // decoded into.
            Long macSample = 0L;
            cache_vMacs.add(macSample);
        }
        this.setVMacs((java.util.ArrayList) _is.read(cache_vMacs, 8, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Output goes into the caller's builder at the given nesting level, with one labelled
        // entry for each of the nine fields.
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sGUID, "sGUID");
        _ds.display(sQUA, "sQUA");
        _ds.display(sAppId, "sAppId");
        _ds.display(sCell, "sCell");
        _ds.display(sGps, "sGps");
        _ds.display(sIp, "sIp");
        _ds.display(sAPN, "sAPN");
        _ds.display(sQQ, "sQQ");
        _ds.display(vMacs, "vMacs");
    }
}
