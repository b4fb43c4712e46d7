/*
 * Holds the update decision that checkUpdate decodes at tag 2: an int action at tag 0 and four
 * further fields at tags 1 to 4, one of them a list. writeTo always emits tag 0 but emits every
 * other field only when it is non-null, and readFrom requires only tag 0. A static template list,
 * built on the first readFrom, gives the stream the shape to decode the list at tag 3 into.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 升级信息结构体
 */
public final class UpdateRsp extends JceStruct implements Cloneable
{

    public String className()
    {
        return "MTT.UpdateRsp";
    }

    public String fullClassName()
    {
        return "MTT.UpdateRsp";
    }

    /**
     * 升级动作
     */
    public int iAction = 0;

    /**
     * 下载地址
     */
    public String strDownloadUrl = "";

    /**
     * 说明
     */
    public String strUpdateInfo = "";

    /**
     * 下载地址列表
     */
    public ArrayList vDownloadUrl = null;

    /**
     * 包名
     */
    public String strPacketName = "";

    public UpdateRsp()
    {
    }

    /**
     * Stores the list reference as given, so later changes to that list show up in this object.
     */
    public UpdateRsp(int iAction, String strDownloadUrl, String strUpdateInfo, ArrayList vDownloadUrl, String strPacketName)
    {
        this.iAction = iAction;
        this.strDownloadUrl = strDownloadUrl;
        this.strUpdateInfo = strUpdateInfo;
        this.vDownloadUrl = vDownloadUrl;
        this.strPacketName = strPacketName;
    }

    public int getIAction()
    {
        return iAction;
    }

    public void setIAction(int iAction)
    {
        this.iAction = iAction;
    }

    public String getStrDownloadUrl()
    {
        return strDownloadUrl;
    }

    public void setStrDownloadUrl(String strDownloadUrl)
    {
        this.strDownloadUrl = strDownloadUrl;
    }

    public String getStrUpdateInfo()
    {
        return strUpdateInfo;
    }

    public void setStrUpdateInfo(String strUpdateInfo)
    {
        this.strUpdateInfo = strUpdateInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller affect this
     * object.
     */
    public ArrayList getVDownloadUrl()
    {
        return vDownloadUrl;
    }

    public void setVDownloadUrl(ArrayList vDownloadUrl)
    {
        this.vDownloadUrl = vDownloadUrl;
    }

    public String getStrPacketName()
    {
        return strPacketName;
    }

    public void setStrPacketName(String strPacketName)
    {
        this.strPacketName = strPacketName;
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
        UpdateRsp o = (UpdateRsp) a;
        return 
                JceUtil.equals(this.iAction, o.iAction) &&
                JceUtil.equals(this.strDownloadUrl, o.strDownloadUrl) &&
                JceUtil.equals(this.strUpdateInfo, o.strUpdateInfo) &&
                JceUtil.equals(this.vDownloadUrl, o.vDownloadUrl) &&
                JceUtil.equals(this.strPacketName, o.strPacketName);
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
        // Only iAction is written unconditionally. For example, an instance with vDownloadUrl null
        // and the other fields set emits tags 0, 1, 2 and 4.
        _os.write(this.iAction, 0);
        if (null != this.strDownloadUrl) {
            _os.write(this.strDownloadUrl, 1);
        }
        if (null != this.strUpdateInfo) {
            _os.write(this.strUpdateInfo, 2);
        }
        if (null != this.vDownloadUrl) {
            _os.write(this.vDownloadUrl, 3);
        }
        if (null != this.strPacketName) {
            _os.write(this.strPacketName, 4);
        }
    }
    
    /**
     * Shared by every instance and reused for all decodes; its single empty String marks the
     * elements as Strings for the read at tag 3.
     */
    static ArrayList cache_vDownloadUrl;

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is the only required field; tags 1 to 4 are read as optional, matching the
        // null-skipping writes.
        this.iAction = (int) _is.read(this.iAction, 0, true);
        this.strDownloadUrl = _is.readString(1, false);
        this.strUpdateInfo = _is.readString(2, false);
        // Built lazily on the first decode, then reused unchanged by every later one.
        if (null == cache_vDownloadUrl) {
            cache_vDownloadUrl = new ArrayList();
            cache_vDownloadUrl.add("");
        }
        // The template is passed so tag 3 is decoded as a list; the value read becomes this
        // object's list.
        this.vDownloadUrl = (ArrayList) _is.read(cache_vDownloadUrl, 3, false);
        this.strPacketName = _is.readString(4, false);
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAction, "iAction");
        _ds.display(this.strDownloadUrl, "strDownloadUrl");
        _ds.display(this.strUpdateInfo, "strUpdateInfo");
        _ds.display(this.vDownloadUrl, "vDownloadUrl");
        _ds.display(this.strPacketName, "strPacketName");
    }
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iAction, true);
        _ds.displaySimple(this.strDownloadUrl, true);
        _ds.displaySimple(this.strUpdateInfo, true);
        // Each field except the last passes true here; the last passes false.
        _ds.displaySimple(this.vDownloadUrl, true);
        _ds.displaySimple(this.strPacketName, false);
    }

}
