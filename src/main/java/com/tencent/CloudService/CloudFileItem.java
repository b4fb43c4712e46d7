/*
 * Holds a cloud file's metadata on top of FileItem and lets it be passed as a Parcel. Only file
 * name, time, size, source folder and md5 travel, written and read in the same order; every other
 * field arrives with the constructor's defaults.
 */
package com.tencent.CloudService;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudFileItem extends FileItem implements Parcelable {
    public String mSrcFileFolder;
    public String mPreviewFilePath;
    public String mThumbFilePath;
    public String mOriginalFilePath;
    public String mTag;
    public long mUploadTime;
    public byte[] mThumb;
    public String mMd5;
    public int mPicId;

    /**
     * Source folder and md5 default to empty strings, which is also what an item read from a
     * Parcel holds if the sender never set them.
     */
    public CloudFileItem() {
        super();

        mSrcFileFolder = "";
        mMd5 = "";
        mThumb = null;

    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public CloudFileItem createFromParcel(Parcel in) {
            CloudFileItem cloudFileItem = new CloudFileItem();
            cloudFileItem.mFileName = in.readString();
            cloudFileItem.mFileTime = in.readLong();
            cloudFileItem.mFileSize = in.readLong();
            cloudFileItem.mSrcFileFolder = in.readString();
            cloudFileItem.mMd5 = in.readString();

            return cloudFileItem;
        }

        public CloudFileItem[] newArray(int size) {
            return null;
        }

    };

    /**
     * The write order must match createFromParcel exactly: string, long, long, string, string.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeLong(mFileTime);
        dest.writeLong(mFileSize);
        dest.writeString(mSrcFileFolder);
        dest.writeString(mMd5);
    }

    public int describeContents() {
        return 0;
    }

}
