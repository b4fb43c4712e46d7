/*
 * Holds a five-field request, sQuin, a verify code, a session key and the picture type and format
 * codes, and converts it to and from tagged JCE form under tags 0 to 4. The three strings are
 * required when reading. The two ints are optional and fall back to the values the object already
 * holds. VkeyLoginPrx sends it with verifyPic, and the reply is decoded as a LoginRsp.
 */
package Qrom;

public final class VerifyReq extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable
{

    /**
     * Each string starts empty and each int starts at 0, so every field has a value before any
     * serialisation.
     */
    public VerifyReq()
    {
        sQuin = "";
        sVerifyCode = "";
        sSessionKey = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(sQuin);
        setSVerifyCode(sVerifyCode);
        setSSessionKey(sSessionKey);
        setEPicType(ePicType);
        setEPicFormat(ePicFormat);
    }
    /**
     * Sets the defaults first and then stores each argument through its setter. A null string is
     * stored unchanged.
     */
    public VerifyReq(String quin, String verifyCode, String sessionKey, int picType, int picFormat)
    {
        sQuin = "";
        sVerifyCode = "";
        sSessionKey = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(quin);
        setSVerifyCode(verifyCode);
        setSSessionKey(sessionKey);
        setEPicType(picType);
        setEPicFormat(picFormat);
    }
    public String className()
    {
        return "Qrom.VerifyReq";
    }
    public String fullClassName()
    {
        return "Qrom.VerifyReq";
    }
    public String getSQuin()
    {
        return sQuin;
    }
    public void setSQuin(String quin)
    {
        sQuin = quin;
    }
    public String getSVerifyCode()
    {
        return sVerifyCode;
    }
    public void setSVerifyCode(String verifyCode)
    {
        sVerifyCode = verifyCode;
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
     * Checks the fields in tag order and returns false at the first difference. The argument is
     * cast straight to VerifyReq after the null check.
     */
    public boolean equals(Object o)
    {
        if(null == o)
            return false;
        VerifyReq other = (VerifyReq)o;
        if(!com.qq.taf.jce.JceUtil.equals(sQuin, other.sQuin))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sVerifyCode, other.sVerifyCode))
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
     * sVerifyCode takes tag 1, so the session key and the two codes sit one tag higher than in
     * RefreshReq. readFrom must use the same numbers.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(sQuin, 0);
        _os.write(sVerifyCode, 1);
        _os.write(sSessionKey, 2);
        _os.write(ePicType, 3);
        _os.write(ePicFormat, 4);
    }
    static int cache_ePicType;
    static int cache_ePicFormat;
    /**
     * Tags 0 to 2 are read with the required flag set. Tags 3 and 4 are optional and take the
     * current field values as defaults. With the no-argument constructor, a missing ePicFormat
     * stays 0.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.setSQuin(_is.readString(0, true));
        this.setSVerifyCode(_is.readString(1, true));
        this.setSSessionKey(_is.readString(2, true));
        this.setEPicType(_is.read(ePicType, 3, false));
        this.setEPicFormat(_is.read(ePicFormat, 4, false));
    }
    /**
     * Fields are shown in tag order, each labelled with its field name.
     */
    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sQuin, "sQuin");
        _ds.display(sVerifyCode, "sVerifyCode");
        _ds.display(sSessionKey, "sSessionKey");
        _ds.display(ePicType, "ePicType");
        _ds.display(ePicFormat, "ePicFormat");
    }
    public String sQuin;
    public String sVerifyCode;
    public String sSessionKey;
    public int ePicType;
    public int ePicFormat;
}
