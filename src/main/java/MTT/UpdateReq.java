/*
 * Describes a client asking whether an update exists, encoded as a Jce struct with four String
 * fields at tags 0 to 3. Tags 0 and 1 are always written and are read as required. Tags 2 and 3
 * are written only when non-null and are read as optional, so a request may leave them out.
 * equals, hashCode, clone and the display methods follow the same pattern as in Request.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 检察升级信息
 */
public final class UpdateReq extends JceStruct implements Cloneable
{

    public String className()
    {
        return "MTT.UpdateReq";
    }

    public String fullClassName()
    {
        return "MTT.UpdateReq";
    }

    /**
     * 应用名
     */
    public String strApplication = "";

    /**
     * 应用版本
     */
    public String strVersion = "";

    /**
     * 唯一标识
     */
    public String strImei = "";

    /**
     * 渠道号
     */
    public String strChannel = "";

    public UpdateReq()
    {
    }

    /**
     * Fields are assigned as given; only strImei and strChannel may safely be null, since writeTo
     * skips just those two.
     */
    public UpdateReq(String strApplication, String strVersion, String strImei, String strChannel)
    {
        this.strApplication = strApplication;
        this.strVersion = strVersion;
        this.strImei = strImei;
        this.strChannel = strChannel;
    }

    public String getStrApplication()
    {
        return strApplication;
    }

    public void setStrApplication(String strApplication)
    {
        this.strApplication = strApplication;
    }

    public String getStrVersion()
    {
        return strVersion;
    }

    public void setStrVersion(String strVersion)
    {
        this.strVersion = strVersion;
    }

    public String getStrImei()
    {
        return strImei;
    }

    public void setStrImei(String strImei)
    {
        this.strImei = strImei;
    }

    public String getStrChannel()
    {
        return strChannel;
    }

    public void setStrChannel(String strChannel)
    {
        this.strChannel = strChannel;
    }

    @Override
    public boolean equals(Object a)
    {
        if (a == null)
        {
            return false;
        }
        // Only null is checked; a non-null argument of another type makes this cast throw
        // ClassCastException.
        UpdateReq o = (UpdateReq) a;
        return 
                JceUtil.equals(this.strApplication, o.strApplication) &&
                JceUtil.equals(this.strVersion, o.strVersion) &&
                JceUtil.equals(this.strImei, o.strImei) &&
                JceUtil.equals(this.strChannel, o.strChannel);
    }
    
    public int hashCode()
    {
        try
        {
            // Every call prints a stack trace and returns 0, so all instances hash alike.
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public Object clone()
    {
        Object o = null;
        try
        {
            // Delegates to the superclass; on CloneNotSupportedException, null is returned unless
            // assertions are enabled.
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // 不会发生
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Application and version are written with no null check and are required on read.
        _os.write(this.strApplication, 0);
        _os.write(this.strVersion, 1);
        // A null strImei or strChannel is left out of the encoding. For example, with strImei
        // null, only tags 0, 1 and 3 are emitted.
        if (null != this.strImei) {
            _os.write(this.strImei, 2);
        }
        if (null != this.strChannel) {
            _os.write(this.strChannel, 3);
        }
    }
    
    public void readFrom(JceInputStream _is)
    {
        this.strApplication = _is.readString(0, true);
        this.strVersion = _is.readString(1, true);
        // The false flag makes tags 2 and 3 optional, matching the conditional writes above.
        this.strImei = _is.readString(2, false);
        this.strChannel = _is.readString(3, false);
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strApplication, "strApplication");
        _ds.display(this.strVersion, "strVersion");
        _ds.display(this.strImei, "strImei");
        _ds.display(this.strChannel, "strChannel");
    }
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strApplication, true);
        _ds.displaySimple(this.strVersion, true);
        _ds.displaySimple(this.strImei, true);
        _ds.displaySimple(this.strChannel, false);
    }

}
