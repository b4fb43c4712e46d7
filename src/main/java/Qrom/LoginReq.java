/*
 * Holds the five fields of a login request and converts them to and from the tagged JCE binary
 * form. writeTo writes each field under a fixed tag from 0 to 4, and readFrom reads the same tags
 * back through the setters, so the tag numbers in the two methods must stay paired. When reading,
 * the three strings are required and the two int fields are optional. An optional field that is
 * missing falls back to the value the object already holds. display renders every field into a
 * StringBuilder under its field name.
 */
package Qrom;

public final class LoginReq extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable
{

    /**
     * Starts each string empty and each int at 0, so every field has a value before any setter,
     * writeTo or readFrom runs.
     */
    public LoginReq()
    {
        sQuin = "";
        sPsw = "";
        sImei = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(sQuin);
        setSPsw(sPsw);
        setSImei(sImei);
        setEPicType(ePicType);
        setEPicFormat(ePicFormat);
    }
    /**
     * Sets the defaults first and then stores each argument through its setter. A null string
     * argument is stored as given, not replaced by the empty default.
     */
    public LoginReq(String quin, String psw, String imei, int picType, int picFormat)
    {
        sQuin = "";
        sPsw = "";
        sImei = "";
        ePicType = 0;
        ePicFormat = 0;
        setSQuin(quin);
        setSPsw(psw);
        setSImei(imei);
        setEPicType(picType);
        setEPicFormat(picFormat);
    }
    public String className()
    {
        return "Qrom.LoginReq";
    }
    public String fullClassName()
    {
        return "Qrom.LoginReq";
    }
    public String getSQuin()
    {
        return sQuin;
    }
    public void setSQuin(String quin)
    {
        sQuin = quin;
    }
    public String getSPsw()
    {
        return sPsw;
    }
    public void setSPsw(String psw)
    {
        sPsw = psw;
    }
    public String getSImei()
    {
        return sImei;
    }
    public void setSImei(String imei)
    {
        sImei = imei;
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
     * Checks the fields in tag order and returns false at the first mismatch. Null is handled
     * first; any other argument is cast straight to LoginReq.
     */
    public boolean equals(Object o)
    {
        if(null == o)
            return false;
        LoginReq other = (LoginReq)o;
        if(!com.qq.taf.jce.JceUtil.equals(sQuin, other.sQuin))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sPsw, other.sPsw))
            return false;
        if(!com.qq.taf.jce.JceUtil.equals(sImei, other.sImei))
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
     * Tags 0 to 4 here must match the tags in readFrom. Changing one side alone makes the other
     * side put values into the wrong fields.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(sQuin, 0);
        _os.write(sPsw, 1);
        _os.write(sImei, 2);
        _os.write(ePicType, 3);
        _os.write(ePicFormat, 4);
    }
    static int cache_ePicType;
    static int cache_ePicFormat;
    /**
     * Tags 0 to 2 are read with the required flag set. Tags 3 and 4 are optional and pass the
     * current field value as the default. After the no-argument constructor, a reply missing tag 3
     * leaves ePicType at 0.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.setSQuin(_is.readString(0, true));
        this.setSPsw(_is.readString(1, true));
        this.setSImei(_is.readString(2, true));
        this.setEPicType(_is.read(ePicType, 3, false));
        this.setEPicFormat(_is.read(ePicFormat, 4, false));
    }
    /**
     * Fields are shown in the same order as their tags, each labelled with its field name, at the
     * indent level passed in.
     */
    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sQuin, "sQuin");
        _ds.display(sPsw, "sPsw");
        _ds.display(sImei, "sImei");
        _ds.display(ePicType, "ePicType");
        _ds.display(ePicFormat, "ePicFormat");
    }
    /**
     * Public fields can also be set directly, with the same effect as the setters, which only
     * assign.
     */
    public String sQuin;
    public String sPsw;
    public String sImei;
    public int ePicType;
    public int ePicFormat;
}
