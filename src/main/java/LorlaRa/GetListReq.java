/*
 * Carries the five fields of a list request and serializes them as tagged JCE fields: writeTo puts
 * sTag, lTime, iSize, iPicId and lupdateTime under tags 0 to 4, and readFrom reads the same tags
 * back in the same order, all as optional. Both constructors send every value through the setters,
 * so a change to a setter applies to construction and to decoding alike. equals compares field by
 * field, clone gives a shallow copy through Object.clone, and display prints each field with its
 * name.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetListReq extends JceStruct
  implements Cloneable
{
  public String sTag = "";
  public long lTime = 0L;
  /**
   * Starts at 12 for the no-argument constructor, and readFrom keeps the current value when the
   * stream has no tag 2, because that value is passed to the reader as the fallback.
   */
  public int iSize = 12;
  public int iPicId = 0;
  public long lupdateTime = 0L;

  public String className()
  {
    return "LorlaRa.GetListReq";
  }

  public String fullClassName()
  {
    return "LorlaRa.GetListReq";
  }

  public GetListReq()
  {
    setSTag(this.sTag);
    setLTime(this.lTime);
    setISize(this.iSize);
    setIPicId(this.iPicId);
    setLupdateTime(this.lupdateTime);
  }

  public GetListReq(String sTag, long lTime, int iSize, int iPicId, long lupdateTime)
  {
    setSTag(sTag);
    setLTime(lTime);
    setISize(iSize);
    setIPicId(iPicId);
    setLupdateTime(lupdateTime);
  }

  public String getSTag()
  {
    return this.sTag;
  }

  public void setSTag(String sTag)
  {
    this.sTag = sTag;
  }

  public long getLTime()
  {
    return this.lTime;
  }

  public void setLTime(long lTime)
  {
    this.lTime = lTime;
  }

  public int getISize()
  {
    return this.iSize;
  }

  public void setISize(int iSize)
  {
    this.iSize = iSize;
  }

  public int getIPicId()
  {
    return this.iPicId;
  }

  public void setIPicId(int iPicId)
  {
    this.iPicId = iPicId;
  }

  public long getLupdateTime()
  {
    return this.lupdateTime;
  }

  public void setLupdateTime(long lupdateTime)
  {
    this.lupdateTime = lupdateTime;
  }

  public boolean equals(Object o)
  {
    // A null argument gives false, and any object that is not a GetListReq makes the cast below
    // throw ClassCastException.
    if (o == null)
      return false;
    GetListReq other = (GetListReq)o;
    return (JceUtil.equals(this.sTag, other.sTag)) && (JceUtil.equals(this.lTime, other.lTime)) && 
      (JceUtil.equals(this.iSize, other.iSize)) && 
      (JceUtil.equals(this.iPicId, other.iPicId)) && 
      (JceUtil.equals(this.lupdateTime, other.lupdateTime));
  }

  public int hashCode()
  {
    // Every instance hashes to 0, and each call first prints the stack trace of an exception it
    // throws and catches itself.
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
    // A null sTag is left out of the stream entirely instead of being written as tag 0.
    if (this.sTag != null)
      out.write(this.sTag, 0);
    out.write(this.lTime, 1);
    out.write(this.iSize, 2);
    out.write(this.iPicId, 3);
    out.write(this.lupdateTime, 4);
  }

  public void readFrom(JceInputStream in)
  {
    setSTag(in.readString(0, false));
    // Each primitive read passes the field's current value, which comes back unchanged when the
    // tag is missing because the required flag is false; for example, on a fresh object a stream
    // without tag 3 leaves iPicId at 0.
    setLTime(in.read(this.lTime, 1, false));
    setISize(in.read(this.iSize, 2, false));
    setIPicId(in.read(this.iPicId, 3, false));
    setLupdateTime(in.read(this.lupdateTime, 4, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sTag, "sTag");
    displayer.display(this.lTime, "lTime");
    displayer.display(this.iSize, "iSize");
    displayer.display(this.iPicId, "iPicId");
    displayer.display(this.lupdateTime, "lupdateTime");
  }
}
