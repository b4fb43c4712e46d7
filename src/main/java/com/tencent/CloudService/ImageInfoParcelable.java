/*
 * Copies the fields of an ImageInfo into a Parcelable so they can be written to and rebuilt from
 * an Android Parcel. The ImageInfo constructor replaces null strings with empty ones and null
 * content with a one-byte array, so writeToParcel has a value to write for each field.
 * writeToParcel and createFromParcel must handle the fields in the same order and types; stLbs is
 * not part of that layout and stays null after unparceling.
 */
package com.tencent.CloudService;

import LorlaRa.FileType;
import LorlaRa.ImageInfo;
import LorlaRa.LBS;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfoParcelable implements Parcelable {   

	private ImageInfo mImageInfo;
	
	public String sImageName = "";          // 图片名称
	public byte [] vImageContent = new byte[1]; // 图片内容
	public String sFolderPath = "";         // 虚拟目录路径
    public String sImgMd5 = "";             // 图片md5
    public int eType = FileType.FILETYPE_FILE.value();        // 文件类型
    public int iImgRet = 0;                 // 图片文件判定结果
    public String sTag = "";                // 提交的LBS
    public long lPicTime = 0;          // 图片拍摄的时间
    public LBS stLbs = null;               // 图片的LBS
    public int iWidth = 0;                  // 图片宽度
    public long lupdateTime = 0;       // 图片上传或更新云端状态的时间
    public int iPicId = 0;                  // 图片id
    public long iImgSize = 0L;         // 图片大小
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
          public ImageInfoParcelable[] newArray(int size) {
			return null;
			 
          } 
          // Reads the fields in exactly the order writeToParcel writes them; a shift in either
          // method misreads every later field.
          public ImageInfoParcelable createFromParcel(Parcel source) {
        	  ImageInfoParcelable p = new ImageInfoParcelable();
        	  p.sImageName = source.readString();
        	  //必须按照读出来的长度来进行读取，否则出错
        	  p.vImageContent = new byte[source.readInt()];
        	  source.readByteArray(p.vImageContent);
        	  p.sFolderPath = source.readString();
        	  p.sImgMd5 = source.readString();
        	  p.eType = source.readInt();
        	  p.iImgRet = source.readInt();
        	  p.sTag = source.readString();
        	  p.lPicTime = source.readLong();
        	  p.iWidth = source.readInt();
        	  p.lupdateTime = source.readLong();
        	  p.iPicId = source.readInt();
        	  p.iImgSize = source.readLong();
			return p;
          }  
        }; 

        @Override
        public int describeContents() {
                return 0;
        }

        @Override  
        public void writeToParcel(Parcel dest, int flags) {
        	dest.writeString(sImageName);
        	// The length goes first so createFromParcel can size the array before readByteArray,
        	// which fills an array of matching length.
        	dest.writeInt(vImageContent.length);
        	dest.writeByteArray(vImageContent);
        	dest.writeString(sFolderPath);
        	dest.writeString(sImgMd5);
        	dest.writeInt(eType);
        	dest.writeInt(iImgRet);
        	dest.writeString(sTag);
        	dest.writeLong(lPicTime);
        	dest.writeInt(iWidth);
        	dest.writeLong(lupdateTime);
        	dest.writeInt(iPicId);
        	dest.writeLong(iImgSize);
        }
		/**
		 * Keeps a reference to the source's content array instead of copying it.
		 */
		public ImageInfoParcelable(ImageInfo info) {
			super();
			sImageName = (info.sImageName != null) ? info.sImageName : "";
			vImageContent = (info.vImageContent != null) ? info.vImageContent : new byte[1];
			sFolderPath = (info.sFolderPath != null) ? info.sFolderPath : "";
			sImgMd5 = (info.sImgMd5 != null) ? info.sImgMd5 : "";
			eType = info.eType;
			iImgRet = info.iImgRet;
			sTag = (info.sTag != null) ? info.sTag : "";
			lPicTime = info.lPicTime;
			iWidth = info.iWidth;
			lupdateTime = info.lupdateTime;
			iPicId = info.iPicId;
			iImgSize = info.iImgSize;
		}
		public ImageInfoParcelable() {
			super();
		}
}
