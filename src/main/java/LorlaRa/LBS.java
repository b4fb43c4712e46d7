/*
 * Two doubles, dLon and dLat, serialized as required JCE tags 0 and 1: writeTo always writes both,
 * and readFrom fails when either one is missing. The no-argument constructor keeps both at
 * 900000000.0, and that is also the state of the template ImageInfo uses to decode a nested LBS.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Coordinate pair. Both className and fullClassName return LorlaRa.LBS.
 */
public final class LBS extends JceStruct
  implements Cloneable
{
  public double dLon = 900000000.0D;
  public double dLat = 900000000.0D;

  public String className()
  {
    return "LorlaRa.LBS";
  }

  public String fullClassName()
  {
    return "LorlaRa.LBS";
  }

  public LBS()
  {
    setDLon(this.dLon);
    setDLat(this.dLat);
  }

  public LBS(double dLon, double dLat)
  {
    setDLon(dLon);
    setDLat(dLat);
  }

  public double getDLon()
  {
    return this.dLon;
  }

  public void setDLon(double dLon)
  {
    this.dLon = dLon;
  }

  public double getDLat()
  {
    return this.dLat;
  }

  public void setDLat(double dLat)
  {
    this.dLat = dLat;
  }

  public boolean equals(Object o)
  {
    // A null argument gives false, and a non-LBS argument makes the cast throw ClassCastException.
    if (o == null)
      return false;
    LBS other = (LBS)o;
    return (JceUtil.equals(this.dLon, other.dLon)) && (JceUtil.equals(this.dLat, other.dLat));
  }

  public int hashCode()
  {
    // Every LBS hashes to 0, whatever its coordinates, after a stack trace is printed.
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
    out.write(this.dLon, 0);
    out.write(this.dLat, 1);
  }

  public void readFrom(JceInputStream in)
  {
    // Both tags are required, so a stream that leaves out either coordinate cannot be decoded into
    // an LBS.
    setDLon(in.read(this.dLon, 0, true));
    setDLat(in.read(this.dLat, 1, true));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.dLon, "dLon");
    displayer.display(this.dLat, "dLat");
  }
}
