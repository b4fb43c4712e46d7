/*
 * Carries five client-description fields as a Jce struct. writeTo puts them at tags 0 to 4 in
 * declaration order and readFrom reads the same tags back, all as required, so the two methods
 * must change together. equals compares the five fields through JceUtil, display and displaySimple
 * render them into a StringBuilder, and clone delegates to the superclass.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求类
 */
public final class Request extends JceStruct implements Cloneable
{

    public String className()
    {
        return "MTT.Request";
    }

    public String fullClassName()
    {
        return "MTT.Request";
    }

    /**
     * 产品约定字符串
     */
    public String sProduct = "";

    /**
     * 客户端IP
     */
    public String sIp = "";

    /**
     * 语言国家码
     */
    public String sLc = "";

    /**
     * 渠道号
     */
    public int iChannel = 0;

    /**
     * 客户端QUA
     */
    public String sQua = "";

    public Request()
    {
    }

    /**
     * Stores the five arguments as given, with no null checks, so a null passed here reaches
     * writeTo as is.
     */
    public Request(String sProduct, String sIp, String sLc, int iChannel, String sQua)
    {
        this.sProduct = sProduct;
        this.sIp = sIp;
        this.sLc = sLc;
        this.iChannel = iChannel;
        this.sQua = sQua;
    }

    public String getSProduct()
    {
        return sProduct;
    }

    public void setSProduct(String sProduct)
    {
        this.sProduct = sProduct;
    }

    public String getSIp()
    {
        return sIp;
    }

    public void setSIp(String sIp)
    {
        this.sIp = sIp;
    }

    public String getSLc()
    {
        return sLc;
    }

    public void setSLc(String sLc)
    {
        this.sLc = sLc;
    }

    public int getIChannel()
    {
        return iChannel;
    }

    public void setIChannel(int iChannel)
    {
        this.iChannel = iChannel;
    }

    public String getSQua()
    {
        return sQua;
    }

    public void setSQua(String sQua)
    {
        this.sQua = sQua;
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
        Request o = (Request) a;
        return 
                JceUtil.equals(this.sProduct, o.sProduct) &&
                JceUtil.equals(this.sIp, o.sIp) &&
                JceUtil.equals(this.sLc, o.sLc) &&
                JceUtil.equals(this.iChannel, o.iChannel) &&
                JceUtil.equals(this.sQua, o.sQua);
    }
    
    public int hashCode()
    {
        try
        {
            // Every call prints the stack trace of this caught exception and returns 0, so all
            // instances hash alike.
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
            // Delegates to the superclass. If it throws CloneNotSupportedException, the assert
            // fires only when assertions are enabled; otherwise null is returned.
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
        // All five fields are written with no null check; the field initializers start the Strings
        // as empty, not null.
        _os.write(this.sProduct, 0);
        _os.write(this.sIp, 1);
        _os.write(this.sLc, 2);
        _os.write(this.iChannel, 3);
        _os.write(this.sQua, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // Every tag is read as required, matching the unconditional writes in writeTo.
        this.sProduct = _is.readString(0, true);
        this.sIp = _is.readString(1, true);
        this.sLc = _is.readString(2, true);
        // The current value is passed so the stream reads tag 3 as an int; the result is cast back
        // to int.
        this.iChannel = (int) _is.read(this.iChannel, 3, true);
        this.sQua = _is.readString(4, true);
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sProduct, "sProduct");
        _ds.display(this.sIp, "sIp");
        _ds.display(this.sLc, "sLc");
        _ds.display(this.iChannel, "iChannel");
        _ds.display(this.sQua, "sQua");
    }
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sProduct, true);
        _ds.displaySimple(this.sIp, true);
        _ds.displaySimple(this.sLc, true);
        _ds.displaySimple(this.iChannel, true);
        _ds.displaySimple(this.sQua, false);
    }

}
