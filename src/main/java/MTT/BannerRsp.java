/*
 * Response carrying two lists of strings and a long time, under tags 0, 1 and 2. Unlike the
 * optional lists in the other records of this package, both lists here are written with no null
 * check and are read as required, and so is time. readFrom builds one static prototype list per
 * list field, each holding a single empty string, so the stream decodes the elements as strings.
 */
package MTT;

import java.util.ArrayList;

public final class BannerRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * Holds String elements, matching the prototype readFrom passes; it starts as null on a new
     * instance.
     */
    public java.util.ArrayList vPicUrls = null;

    public java.util.ArrayList vPicIntro = null;

    public long time = 0;

    public String className() {
        return "MTT.BannerRsp";
    }

    public String fullClassName() {
        return "MTT.BannerRsp";
    }

    public BannerRsp() {

    }

    public BannerRsp(java.util.ArrayList vPicUrls, java.util.ArrayList vPicIntro, long time) {
        this.vPicUrls = vPicUrls;
        this.vPicIntro = vPicIntro;
        this.time = time;
    }

    public java.util.ArrayList getVPicUrls() {
        return this.vPicUrls;
    }

    public void setVPicUrls(java.util.ArrayList vPicUrls) {
        this.vPicUrls = vPicUrls;
    }

    public java.util.ArrayList getVPicIntro() {
        return this.vPicIntro;
    }

    public void setVPicIntro(java.util.ArrayList vPicIntro) {
        this.vPicIntro = vPicIntro;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        BannerRsp t = (BannerRsp) o;
        return (com.qq.taf.jce.JceUtil.equals(this.vPicUrls, t.vPicUrls)) && (com.qq.taf.jce.JceUtil.equals(this.vPicIntro, t.vPicIntro)) && (com.qq.taf.jce.JceUtil.equals(this.time, t.time));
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
     * Shallow copy: the clone shares both lists with the original.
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
        _os.write(this.vPicUrls, 0);
        _os.write(this.vPicIntro, 1);
        _os.write(this.time, 2);
    }

    /**
     * Both caches are static; the first readFrom call builds them, and every later BannerRsp read
     * shares them.
     */
    static java.util.ArrayList cache_vPicUrls;

    static java.util.ArrayList cache_vPicIntro;

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        if (null == cache_vPicUrls) {
            // prototype element telling the stream the list's element type
            cache_vPicUrls = new ArrayList<String>();
            String prototypeUrl = "";
            cache_vPicUrls.add(prototypeUrl);
        }
        // Tag 0 is required; the returned raw list replaces whatever vPicUrls held before.
        this.vPicUrls = (java.util.ArrayList) _is.read(cache_vPicUrls, 0, true);
        // The same lazy setup as for vPicUrls, applied to the tag-1 list.
        if (null == cache_vPicIntro) {
            cache_vPicIntro = new ArrayList<String>();
            String prototypeIntro = "";
            cache_vPicIntro.add(prototypeIntro);
        }
        this.vPicIntro = (java.util.ArrayList) _is.read(cache_vPicIntro, 1, true);
        // time is required too, so all three tags must be present for readFrom.
        this.time = _is.read(this.time, 2, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.vPicUrls, "vPicUrls");
        _ds.display(this.vPicIntro, "vPicIntro");
        _ds.display(this.time, "time");
    }

    /**
     * time, the last field rendered, is the only one given false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.vPicUrls, true);
        _ds.displaySimple(this.vPicIntro, true);
        _ds.displaySimple(this.time, false);
    }

}
