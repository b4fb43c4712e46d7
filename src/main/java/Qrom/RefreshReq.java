/*
 * Holds a four-field request, the sQuin string, a session key and the picture type and format
 * codes, and converts it to and from tagged JCE form under tags 0 to 3. The two strings are
 * required when reading. The two ints are optional and default to the values the object already
 * holds. VkeyLoginPrx sends it with refreshPic, and the reply comes back as a LoginRsp.
 */
package Qrom;

public final class RefreshReq extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable
{

    /**
     * Starts both strings empty and both codes at 0, so every field has a value before writeTo or
     * readFrom runs.
     */
    public RefreshReq()
    {
        sQuin = "";
        sSessionKey = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(sQuin);
        setSSessionKey(sSessionKey);
        setEPicType(ePicType);
        setEPicFormat(ePicFormat);
    }
    /**
     * Sets the defaults first and then stores each argument through its setter. Null strings are
     * kept as given.
     */
    public RefreshReq(String quin, String sessionKey, int picType, int picFormat)
    {
        sQuin = "";
        sSessionKey = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(quin);
        setSSessionKey(sessionKey);
        setEPicType(picType);
        setEPicFormat(picFormat);
    }
    public String className()
    {
        return "Qrom.RefreshReq";
    }
    public String fullClassName()
    {
        return "Qrom.RefreshReq";
    }
    public String getSQuin()
    {
        return sQuin;
    }
    public void setSQuin(String quin)
    {
        sQuin = quin;
    }
    public String getSSessionKey()
    {
        return sSessionKey;
    }
    public void setSSessionKey(String sessionKey)
    {
        sSessionKey = sessionKey;
    }
    public int getEPicType()
    {
        return ePicType;
    }
    public void setEPicType(int picType)
    {
        ePicType = picType;
    }
    public int getEPicFormat()
    {
        return ePicFormat;
    }
    public void setEPicFormat(int picFormat)
    {
        ePicFormat = picFormat;
    }
    /**
     * Checks the fields in tag order and stops at the first mismatch. Any non-null argument is
     * cast straight to RefreshReq.
     */
    public boolean equals(Object o)
    {
        if(null == o)
            return false;
        RefreshReq other = (RefreshReq)o;
        if(!com.qq.taf.jce.JceUtil.equals(sQuin, other.sQuin))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sSessionKey, other.sSessionKey))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(ePicType, other.ePicType))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(ePicFormat, other.ePicFormat))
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
     * The tags here are numbered 0 to 3, one fewer than LoginReq because there is no password
     * field. Any change must be mirrored in readFrom.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(sQuin, 0);
        _os.write(sSessionKey, 1);
        _os.write(ePicType, 2);
        _os.write(ePicFormat, 3);
    }
    static int cache_ePicType;
    static int cache_ePicFormat;
    /**
     * Tags 0 and 1 are read with the required flag set. Tags 2 and 3 are optional and fall back to
     * the current field values, so after the no-argument constructor a missing tag gives 0.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.setSQuin(_is.readString(0, true));
        this.setSSessionKey(_is.readString(1, true));
        this.setEPicType(_is.read(ePicType, 2, false));
        this.setEPicFormat(_is.read(ePicFormat, 3, false));
    }
    /**
     * Fields are shown in tag order under their field names.
     */
    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sQuin, "sQuin");
        _ds.display(sSessionKey, "sSessionKey");
        _ds.display(ePicType, "ePicType");
        _ds.display(ePicFormat, "ePicFormat");
    }
    public String sQuin;
    public String sSessionKey;
    public int ePicType;
    public int ePicFormat;
}
