/*
 * Holds two strings and an int and serializes them as JCE tags 0, 1 and 2. writeTo writes all
 * three without null checks. readFrom requires the two strings and treats iOption as optional,
 * keeping its current value when tag 2 is absent. Both constructors go through the setters, equals
 * compares the three fields, clone copies them shallowly, and display prints each one by name.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends JceStruct
  implements Cloneable
{
  public String vKey = "";
  public String sImei = "";
  public int iOption = 0;

  public String className()
  {
    return "LorlaRa.UserInfo";
  }

  public String fullClassName()
  {
    return "LorlaRa.UserInfo";
  }

  public UserInfo()
  {
    setVKey(this.vKey);
    setSImei(this.sImei);
    setIOption(this.iOption);
  }

  public UserInfo(String vKey, String sImei, int iOption)
  {
    setVKey(vKey);
    setSImei(sImei);
    setIOption(iOption);
  }

  public String getVKey()
  {
    return this.vKey;
  }

  public void setVKey(String vKey)
  {
    this.vKey = vKey;
  }

  public String getSImei()
  {
    return this.sImei;
  }

  public void setSImei(String sImei)
  {
    this.sImei = sImei;
  }

  public int getIOption()
  {
    return this.iOption;
  }

  public void setIOption(int iOption)
  {
    this.iOption = iOption;
  }

  public boolean equals(Object o)
  {
    // A null argument gives false, and a non-UserInfo argument makes the cast throw
    // ClassCastException.
    if (o == null)
      return false;
    UserInfo other = (UserInfo)o;
    return (JceUtil.equals(this.vKey, other.vKey)) && (JceUtil.equals(this.sImei, other.sImei)) && 
      (JceUtil.equals(this.iOption, other.iOption));
  }

  public int hashCode()
  {
    // Every UserInfo hashes to 0 after printing a stack trace.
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
    out.write(this.vKey, 0);
    out.write(this.sImei, 1);
    out.write(this.iOption, 2);
  }

  public void readFrom(JceInputStream in)
  {
    // Tags 0 and 1 are required, so decoding fails if either string is missing from the stream.
    setVKey(in.readString(0, true));
    setSImei(in.readString(1, true));
    // iOption passes its current value as the fallback; on a fresh object a missing tag 2 leaves
    // it at 0.
    setIOption(in.read(this.iOption, 2, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.vKey, "vKey");
    displayer.display(this.sImei, "sImei");
    displayer.display(this.iOption, "iOption");
  }
}
