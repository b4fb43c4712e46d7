/*
 * Holds fourteen image fields and serializes them as JCE tags 0 to 13 in declaration order.
 * writeTo always writes sImageName, eType and the numeric fields, and skips any object field that
 * is null; readFrom reads the same tags back, and tag 0 is the only one it requires. The static
 * cache_ fields are decoding templates shared by every instance and created lazily on the first
 * read, so the reader knows which types to build for tags 1, 8 and 13. clone is shallow, so a copy
 * shares the content array, the LBS and the thumbnail list with the original.
 */
package LorlaRa;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ImageInfo extends JceStruct
  implements Cloneable
{
  static int cache_eType;
  static byte[] cache_vImageContent;
  static ArrayList cache_vThumbs;
  static LBS cache_stLbs;
  public String sImageName = "";
  public byte[] vImageContent = null;
  public String sFolderPath = "";
  public String sImgMd5 = "";
  /**
   * The default comes from FileType.FILETYPE_FILE, and readFrom keeps it when tag 4 is missing.
   */
  public int eType = FileType.FILETYPE_FILE.value();
  public int iImgRet = 0;
  public String sTag = "";
  public long lPicTime = 0L;
  public LBS stLbs = null;
  public int iWidth = 0;
  public long lupdateTime = 0L;
  public int iPicId = 0;
  public long iImgSize = 0L;
  public ArrayList vThumbs = null;

  public String className()
  {
    return "LorlaRa.ImageInfo";
  }

  public String fullClassName()
  {
    return "LorlaRa.ImageInfo";
  }

  public ImageInfo()
  {
    setSImageName(this.sImageName);
    setVImageContent(this.vImageContent);
    setSFolderPath(this.sFolderPath);
    setSImgMd5(this.sImgMd5);
    setEType(this.eType);
    setIImgRet(this.iImgRet);
    setSTag(this.sTag);
    setLPicTime(this.lPicTime);
    setStLbs(this.stLbs);
    setIWidth(this.iWidth);
    setLupdateTime(this.lupdateTime);
    setIPicId(this.iPicId);
    setIImgSize(this.iImgSize);
    setVThumbs(this.vThumbs);
  }

  public ImageInfo(String sImageName, byte[] vImageContent, String sFolderPath, String sImgMd5, int eType, int iImgRet, String sTag, long lPicTime, LBS stLbs, int iWidth, long lupdateTime, int iPicId, long iImgSize, ArrayList vThumbs)
  {
    setSImageName(sImageName);
    setVImageContent(vImageContent);
    setSFolderPath(sFolderPath);
    setSImgMd5(sImgMd5);
    setEType(eType);
    setIImgRet(iImgRet);
    setSTag(sTag);
    setLPicTime(lPicTime);
    setStLbs(stLbs);
    setIWidth(iWidth);
    setLupdateTime(lupdateTime);
    setIPicId(iPicId);
    setIImgSize(iImgSize);
    setVThumbs(vThumbs);
  }

  public String getSImageName()
  {
    return this.sImageName;
  }

  public void setSImageName(String sImageName)
  {
    this.sImageName = sImageName;
  }

  public byte[] getVImageContent()
  {
    return this.vImageContent;
  }

  public void setVImageContent(byte[] vImageContent)
  {
    this.vImageContent = vImageContent;
  }

  public String getSFolderPath()
  {
    return this.sFolderPath;
  }

  public void setSFolderPath(String sFolderPath)
  {
    this.sFolderPath = sFolderPath;
  }

  public String getSImgMd5()
  {
    return this.sImgMd5;
  }

  public void setSImgMd5(String sImgMd5)
  {
    this.sImgMd5 = sImgMd5;
  }

  public int getEType()
  {
    return this.eType;
  }

  public void setEType(int eType)
  {
    this.eType = eType;
  }

  public int getIImgRet()
  {
    return this.iImgRet;
  }

  public void setIImgRet(int iImgRet)
  {
    this.iImgRet = iImgRet;
  }

  public String getSTag()
  {
    return this.sTag;
  }

  public void setSTag(String sTag)
  {
    this.sTag = sTag;
  }

  public long getLPicTime()
  {
    return this.lPicTime;
  }

  public void setLPicTime(long lPicTime)
  {
    this.lPicTime = lPicTime;
  }

  public LBS getStLbs()
  {
    return this.stLbs;
  }

  public void setStLbs(LBS stLbs)
  {
    this.stLbs = stLbs;
  }

  public int getIWidth()
  {
    return this.iWidth;
  }

  public void setIWidth(int iWidth)
  {
    this.iWidth = iWidth;
  }

  public long getLupdateTime()
  {
    return this.lupdateTime;
  }

  public void setLupdateTime(long lupdateTime)
  {
    this.lupdateTime = lupdateTime;
  }

  public int getIPicId()
  {
    return this.iPicId;
  }

  public void setIPicId(int iPicId)
  {
    this.iPicId = iPicId;
  }

  public long getIImgSize()
  {
    return this.iImgSize;
  }

  public void setIImgSize(long iImgSize)
  {
    this.iImgSize = iImgSize;
  }

  public ArrayList getVThumbs()
  {
    return this.vThumbs;
  }

  public void setVThumbs(ArrayList vThumbs)
  {
    this.vThumbs = vThumbs;
  }

  public boolean equals(Object o)
  {
    // A null argument gives false, and a non-ImageInfo argument makes the cast throw
    // ClassCastException; the byte array, LBS and list fields are compared through JceUtil.equals
    // like the others.
    if (o == null)
      return false;
    ImageInfo other = (ImageInfo)o;
    return (JceUtil.equals(this.sImageName, other.sImageName)) && (JceUtil.equals(this.vImageContent, other.vImageContent)) && 
      (JceUtil.equals(this.sFolderPath, other.sFolderPath)) && 
      (JceUtil.equals(this.sImgMd5, other.sImgMd5)) && 
      (JceUtil.equals(this.eType, other.eType)) && 
      (JceUtil.equals(this.iImgRet, other.iImgRet)) && 
      (JceUtil.equals(this.sTag, other.sTag)) && 
      (JceUtil.equals(this.lPicTime, other.lPicTime)) && 
      (JceUtil.equals(this.stLbs, other.stLbs)) && 
      (JceUtil.equals(this.iWidth, other.iWidth)) && 
      (JceUtil.equals(this.lupdateTime, other.lupdateTime)) && 
      (JceUtil.equals(this.iPicId, other.iPicId)) && 
      (JceUtil.equals(this.iImgSize, other.iImgSize)) && 
      (JceUtil.equals(this.vThumbs, other.vThumbs));
  }

  public int hashCode()
  {
    // Returns 0 for every instance after printing a stack trace, so hashed collections put all
    // ImageInfo objects in one bucket.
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
    // Object.clone copies field references, so vImageContent, stLbs and vThumbs are shared, not
    // duplicated.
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
    // sImageName is written without a null check, in line with readFrom, which requires tag 0.
    out.write(this.sImageName, 0);
    // Null object fields are skipped, so a decoder sees those tags as absent.
    if (this.vImageContent != null)
      out.write(this.vImageContent, 1);
    if (this.sFolderPath != null)
      out.write(this.sFolderPath, 2);
    if (this.sImgMd5 != null)
      out.write(this.sImgMd5, 3);
    out.write(this.eType, 4);
    out.write(this.iImgRet, 5);
    if (this.sTag != null)
      out.write(this.sTag, 6);
    out.write(this.lPicTime, 7);
    if (this.stLbs != null)
      out.write(this.stLbs, 8);
    out.write(this.iWidth, 9);
    out.write(this.lupdateTime, 10);
    out.write(this.iPicId, 11);
    out.write(this.iImgSize, 12);
    if (this.vThumbs != null)
      out.write(this.vThumbs, 13);
  }

  public void readFrom(JceInputStream in)
  {
    // Tag 0 is the only required tag here, so reading a stream without it fails.
    setSImageName(in.readString(0, true));
    // The one-byte array only serves as a type template that tells the reader to decode tag 1 as a
    // byte array; it is built once and reused by all instances.
    if (cache_vImageContent == null)
    {
      cache_vImageContent = (byte[])new byte[1];
      cache_vImageContent[0] = 0;
    }
    setVImageContent((byte[])in.read(cache_vImageContent, 1, false));
    setSFolderPath(in.readString(2, false));
    setSImgMd5(in.readString(3, false));
    // Primitive reads pass the current field value, which comes back unchanged when the tag is
    // absent; for example, on a fresh object a missing tag 5 leaves iImgRet at 0.
    setEType(in.read(this.eType, 4, false));
    setIImgRet(in.read(this.iImgRet, 5, false));
    setSTag(in.readString(6, false));
    setLPicTime(in.read(this.lPicTime, 7, false));
    // The empty LBS template makes tag 8 read as a nested LBS struct.
    if (cache_stLbs == null)
      cache_stLbs = new LBS();
    setStLbs((LBS)in.read(cache_stLbs, 8, false));
    setIWidth(in.read(this.iWidth, 9, false));
    setLupdateTime(in.read(this.lupdateTime, 10, false));
    setIPicId(in.read(this.iPicId, 11, false));
    setIImgSize(in.read(this.iImgSize, 12, false));
    // The template list holds one byte array so that the reader decodes each element of tag 13 as
    // a byte array; only its element type matters, not its contents.
    if (cache_vThumbs == null)
    {
      cache_vThumbs = new ArrayList();
      byte[] thumb = new byte[1];
      thumb[0] = 0;
      cache_vThumbs.add(thumb);
    }
    setVThumbs((ArrayList)in.read(cache_vThumbs, 13, false));
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sImageName, "sImageName");
    displayer.display(this.vImageContent, "vImageContent");
    displayer.display(this.sFolderPath, "sFolderPath");
    displayer.display(this.sImgMd5, "sImgMd5");
    displayer.display(this.eType, "eType");
    displayer.display(this.iImgRet, "iImgRet");
    displayer.display(this.sTag, "sTag");
    displayer.display(this.lPicTime, "lPicTime");
    displayer.display(this.stLbs, "stLbs");
    displayer.display(this.iWidth, "iWidth");
    displayer.display(this.lupdateTime, "lupdateTime");
    displayer.display(this.iPicId, "iPicId");
    displayer.display(this.iImgSize, "iImgSize");
    displayer.display(this.vThumbs, "vThumbs");
  }
}
