/*
 * Describes one queued transfer on top of the FileItem fields: its direction, state, progress, id
 * and the folders involved. It is Parcelable so it can pass through an Android Parcel. The two
 * copy constructors build an entry from a local or cloud file with a fresh id from
 * CloudService.getId(), type NONE and state WAIT. DownloadQueueProcess moves the state through the
 * constants below and finds items by mTransportId.
 */
package com.tencent.CloudService;

import android.os.Parcel;
import android.os.Parcelable;

//-----------------------------------------------------------------------------------------------------------------
//—— 文件上傳或下載條目類
//-----------------------------------------------------------------------------------------------------------------
public class TransportFileItem extends FileItem implements Parcelable {
	
    public static final byte TRANSPORT_TYPE_NONE = 0;           // 无操作类型
    public static final byte TRANSPORT_TYPE_DOWNLOAD = 1;       // 下載文件类型
    public static final byte TRANSPORT_TYPE_UPLOAD = 2;         // 上传文件类型
    /**
     * The download queue picks up WAIT items and treats FINISH, ERROR and EXIST as settled when it
     * checks for completion; start and startAll set PAUSE and ERROR items back to WAIT.
     */
    public static final byte TRANSPORT_STATE_WAIT = 0;          // 等待状态
    public static final byte TRANSPORT_STATE_PAUSE = 1;         // 暂停状态
    public static final byte TRANSPORT_STATE_PREPARE = 2;       // 准备状态
    public static final byte TRANSPORT_STATE_START = 3;         // 开始状态
    public static final byte TRANSPORT_STATE_FINISH = 4;        // 完成状态
    public static final byte TRANSPORT_STATE_ERROR = 5;         // 错误状态
    /**
     * Set when a download's server result is -5.
     */
    public static final byte TRANSPORT_STATE_EXIST = 6;         // 文件不存在。

    /**
     * Declared int although the type constants are bytes; the values widen without change and are
     * parcelled as an int.
     */
    public int mTransportType;             // 操作任务类型, 默認為TRANSPORT_TYPE_NONE
    public byte mTransportState;           // 操作任务状态
    /**
     * Progress as reported by the transfer task; reset to 0 on pause or restart.
     */
    public float mTransportProgress;       // 任务进度
    /**
     * Key for queue lookups, matched against a task's mTaskId in the callbacks; the no-argument
     * constructor leaves it 0 until a parcel sets it.
     */
    public long mTransportId;              // 操作任务id    
    public long mConsumeTime;              // 任务进行时间
    public String mLocalFileFolder;        // 本地文件所在目录
    public String mSrcFileFolder;          // 云端源文件所在目录
    public String mDownloadFileFolder;     // 下载文件所在目录
    public String mThumbFileName;          // 缩略图所在文件名
    public String mThumbFileFolder;        // 缩略图所在目录
    public String mMd5;                    // 文件MD5
    
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
        public TransportFileItem[] newArray(int size) { 
            return null;
        } 
        // Reads in the same order and types as writeToParcel; mFileIcon and mLBS are not in the
        // layout and stay null.
        public TransportFileItem createFromParcel(Parcel source) {
        	TransportFileItem p = new TransportFileItem();
            p.mFileName = source.readString();   
            p.mFileTime = source.readLong();
            p.mFileSize = source.readLong(); 
            p.mTransportId = source.readLong();   
            p.mTransportType = source.readInt();
            p.mTransportState = source.readByte();
            p.mTransportProgress = source.readFloat();
            p.mConsumeTime = source.readLong();
            p.mLocalFileFolder = source.readString();
            p.mSrcFileFolder = source.readString();
            p.mDownloadFileFolder = source.readString();
            p.mThumbFileName = source.readString();
            p.mThumbFileFolder = source.readString();
            p.mMd5 = source.readString();
            return p; 
        }  
    }; 

    
    @Override
    public int describeContents() {
            return 0;
    }


    @Override  
    public void writeToParcel(Parcel dest, int flags) { 
            dest.writeString(mFileName); 
            dest.writeLong(mFileTime); 
            dest.writeLong(mFileSize); 
            dest.writeLong(mTransportId);
            dest.writeInt(mTransportType);
            dest.writeByte(mTransportState);
            dest.writeFloat(mTransportProgress);
            dest.writeLong(mConsumeTime);
            dest.writeString(mLocalFileFolder);
            dest.writeString(mSrcFileFolder);
            dest.writeString(mDownloadFileFolder);
            dest.writeString(mThumbFileName);
            dest.writeString(mThumbFileFolder);
            dest.writeString(mMd5);
    }
     
    /**
     * Used by createFromParcel; it sets defaults that the parcel then overwrites.
     */
    public TransportFileItem() {
        super();
        mTransportType = TRANSPORT_TYPE_NONE;
        mTransportState = TRANSPORT_STATE_WAIT;
        mTransportProgress = 0;
        mConsumeTime = 0;
    }

    public TransportFileItem(LocalFileItem fileItem) {
        super();
        // Each copy gets its own id, so the same file queued twice gives two items that the queue
        // treats separately.
        mTransportId = CloudService.getId();
        mLocalFileFolder = fileItem.mLocalFileFolder;
        mFileName = fileItem.mFileName;
        mFileTime = fileItem.mFileTime; 
        mFileSize = fileItem.mFileSize;
        mFileIcon = fileItem.mFileIcon;
        mTransportType = TRANSPORT_TYPE_NONE;
        mTransportState = TRANSPORT_STATE_WAIT;
        mTransportProgress = 0;
        mConsumeTime = 0;
    }
    
    
    /**
     * Copies the cloud source folder and md5; getDownloadStatus matches items on this md5, while
     * mDownloadFileFolder is left null.
     */
    public TransportFileItem(CloudFileItem fileItem) {
        super();
        mTransportId = CloudService.getId();
        mFileName = fileItem.mFileName;
        mFileTime = fileItem.mFileTime; 
        mFileSize = fileItem.mFileSize;
        mFileIcon = fileItem.mFileIcon;
        mSrcFileFolder = fileItem.mSrcFileFolder;
        mMd5 = fileItem.mMd5;
        mTransportType = TRANSPORT_TYPE_NONE;
        mTransportState = TRANSPORT_STATE_WAIT;
        mTransportProgress = 0;
        mConsumeTime = 0;
    }
}
