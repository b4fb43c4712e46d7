/*
 * Holds a login reply and converts it to and from the tagged JCE form under tags 0 to 3. The reply
 * has a URL string, a raw byte array, a session key string and a vkey string. Unlike the request
 * types, writeTo skips any null field, and readFrom treats every tag as optional.
 * VkeyLoginPrxCallback decodes one of these from tag 2 of each login, refreshPic and verifyPic
 * reply.
 */
package Qrom;

public final class LoginRsp extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable
{

    /**
     * sData alone starts as null; the three strings start empty.
     */
    public LoginRsp()
    {
        sUrl = "";
        sData = null;
        sSessionKey = "";
        vkey = "";
        setSUrl(sUrl);
        setSData(sData);
        setSSessionKey(sSessionKey);
        setVkey(vkey);
    }
    public LoginRsp(String url, byte[] data, String sessionKey, String vkeyValue)
    {
        sUrl = "";
        sData = null;
        sSessionKey = "";
        vkey = "";
        setSUrl(url);
        setSData(data);
        setSSessionKey(sessionKey);
        setVkey(vkeyValue);
    }
    public String className()
    {
        return "Qrom.LoginRsp";
    }
    public String fullClassName()
    {
        return "Qrom.LoginRsp";
    }
    public String getSUrl()
    {
        return sUrl;
    }
    public void setSUrl(String url)
    {
        sUrl = url;
    }
    public byte[] getSData()
    {
        return sData;
    }
    /**
     * Stores the array reference itself, so later changes to the caller's array are seen through
     * this object.
     */
    public void setSData(byte[] data)
    {
        sData = data;
    }
    public String getSSessionKey()
    {
        return sSessionKey;
    }
    public void setSSessionKey(String sessionKey)
    {
        sSessionKey = sessionKey;
    }
    public String getVkey()
    {
        return vkey;
    }
    public void setVkey(String vkeyValue)
    {
        vkey = vkeyValue;
    }
    /**
     * Checks the fields in tag order. The byte array goes through the same JceUtil.equals helper
     * as the strings. The argument is cast straight to LoginRsp once null is ruled out.
     */
    public boolean equals(Object o)
    {
        if(null == o)
            return false;
        LoginRsp other = (LoginRsp)o;
        if(!com.qq.taf.jce.JceUtil.equals(sUrl, other.sUrl))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sData, other.sData))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sSessionKey, other.sSessionKey))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(vkey, other.vkey))
            return false;
        return true;
    }
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }
    /**
     * A null field writes nothing under its tag, so a reader sees that tag as absent. For example,
     * a fresh instance writes tags 0, 2 and 3 but not tag 1.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        if(null != sUrl)
            _os.write(sUrl, 0);
        if(null != sData)
            _os.write(sData, 1);
        if(null != sSessionKey)
            _os.write(sSessionKey, 2);
        if(null != vkey)
            _os.write(vkey, 3);
    }
    /**
     * Built once and shared by every instance. It is passed to read only as a template that tells
     * the stream to decode tag 1 as a byte array.
     */
    static byte[] cache_sData;
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Every tag here is read with the required flag off, matching writeTo, which may leave any
        // of them out.
        this.setSUrl(_is.readString(0, false));
        if(null == cache_sData)
        {
            cache_sData = new byte[] {
                (byte)0
            };
        }
        // The generic read returns Object, so the result is cast back to byte[] before it is
        // stored.
        this.setSData((byte[])(byte[])_is.read(cache_sData, 1, false));
        this.setSSessionKey(_is.readString(2, false));
        this.setVkey(_is.readString(3, false));
    }
    /**
     * Fields are shown in tag order, each labelled with its field name.
     */
    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
        _ds.display(sData, "sData");
        _ds.display(sSessionKey, "sSessionKey");
        _ds.display(vkey, "vkey");
    }
    public String sUrl;
    public byte[] sData;
    public String sSessionKey;
    public String vkey;
}
