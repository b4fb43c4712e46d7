/*
 * Describes one scanned file by path, type, modification time, size and thumbnail path, plus a
 * pending action code. Identity is the file path alone: equals and hashCode both use mFilePath, so
 * two entries with the same path match in hash-based collections whatever their other fields hold.
 */
package com.tencent.picscanner;

public class ScanObjectInfo {
	/**
	 * 缩略图的路径
	 */
	public String mThumbPath = "";

	/**
	 * 文件的类型.<br/>
	 */
	public long mType;

	/**
	 * 文件名(即带路径的绝对路径).
	 */
	public String mFilePath;

	/**
	 * 文件修改时间
	 */
	public long mModifyDate;
 
	/**
	 *文件的大小（总字节数）
	 */
	public long mFileSize;
	
	public static final int EActionDelete = 1;
	public static final int EActionUpdate = 2;
	
	public int mWantActionType = 0; // 0: 不进行任何操作, 1: 删除, 2:更新
 

	/**
	 * 获取目录或文件名称的ID
	 */
	public String getObjectHandle() {

		if (mFilePath != null) {
			// Splits on either a forward slash or a backslash, so "a/b\\c.jpg" yields "c.jpg"; a
			// path ending in a separator yields the part before it, because split drops trailing
			// empty strings.
			String[] strArray = mFilePath.split("/|\\\\");
			if (strArray != null && strArray.length > 0)
				return strArray[strArray.length - 1];
		}
		return "";
	}

	public String getFileName() {
		return mFilePath;
	}

	public void setFileName(String name) {
		mFilePath = name;
	}

	public long getModTime() {
		return mModifyDate;
	}

	public void setModTime(long time) {
		mModifyDate = time;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileSize(long size) {
		mFileSize = size;
	}

	@Override
	public boolean equals(Object o) {
		boolean bEqual = false;
		// A null path never equals anything, not even another entry whose path is also null.
		if (o != null && mFilePath != null) {
			ScanObjectInfo di = (ScanObjectInfo) o;
			if (di.mFilePath != null)
				bEqual = di.mFilePath.equals(mFilePath);
		}
		return bEqual;
	}

	@Override
	public int hashCode() {
		// A null path hashes to 0.
		return mFilePath != null ? mFilePath.hashCode() : 0;
	}

}
