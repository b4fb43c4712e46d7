/*
 * Holds two doubles, an int and a long, and serializes them as JCE tags 0 to 3 in that order.
 * writeTo writes all four without conditions. readFrom requires tags 0 to 2 and treats tag 3 as
 * optional. Both constructors go through the setters, and the no-argument one leaves every field
 * at zero. equals compares all four fields, clone is shallow, and display prints each field by
 * name.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserSize extends JceStruct
  implements Cloneable
{
  public double dUsing = 0.0D;
  public double dTotal = 0.0D;
  public int iAmount = 0;
  public long updateTime = 0L;

  public String className()
  {
    return "LorlaRa.UserSize";
  }

  public String fullClassName()
  {
    return "LorlaRa.UserSize";
  }

  public UserSize()
  {
    setDUsing(this.dUsing);
    setDTotal(this.dTotal);
    setIAmount(this.iAmount);
    setUpdateTime(this.updateTime);
  }

  public UserSize(double dUsing, double dTotal, int iAmount, long updateTime)
  {
    setDUsing(dUsing);
    setDTotal(dTotal);
    setIAmount(iAmount);
    setUpdateTime(updateTime);
  }

  public double getDUsing()
  {
    return this.dUsing;
  }

  public void setDUsing(double dUsing)
  {
    this.dUsing = dUsing;
  }

  public double getDTotal()
  {
    return this.dTotal;
  }

  public void setDTotal(double dTotal)
  {
    this.dTotal = dTotal;
  }

  public int getIAmount()
  {
    return this.iAmount;
  }

  public void setIAmount(int iAmount)
  {
    this.iAmount = iAmount;
  }

  public long getUpdateTime()
  {
    return this.updateTime;
  }

  public void setUpdateTime(long updateTime)
  {
    this.updateTime = updateTime;
  }

  public boolean equals(Object o)
  {
    // A null argument gives false, and a non-UserSize argument makes the cast throw
    // ClassCastException.
    if (o == null)
      return false;
    UserSize other = (UserSize)o;
    return (JceUtil.equals(this.dUsing, other.dUsing)) && (JceUtil.equals(this.dTotal, other.dTotal)) && 
      (JceUtil.equals(this.iAmount, other.iAmount)) && 
      (JceUtil.equals(this.updateTime, other.updateTime));
  }

  public int hashCode()
  {
    // Every UserSize hashes to 0 after printing a stack trace.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return copy;
  }

  public void writeTo(JceOutputStream out)
  {
    out.write(this.dUsing, 0);
    out.write(this.dTotal, 1);
    out.write(this.iAmount, 2);
    out.write(this.updateTime, 3);
  }

  public void readFrom(JceInputStream in)
  {
    // The first three reads are required, so a stream that lacks dUsing, dTotal or iAmount cannot
    // be decoded.
    setDUsing(in.read(this.dUsing, 0, true));
    setDTotal(in.read(this.dTotal, 1, true));
    setIAmount(in.read(this.iAmount, 2, true));
    // updateTime is optional: when tag 3 is absent, its current value is kept, which is 0 on a
    // fresh object.
    setUpdateTime(in.read(this.updateTime, 3, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.dUsing, "dUsing");
    displayer.display(this.dTotal, "dTotal");
    displayer.display(this.iAmount, "iAmount");
    displayer.display(this.updateTime, "updateTime");
  }
}
