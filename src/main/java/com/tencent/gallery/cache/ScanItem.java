/*
 * Represents one scanned media file as a gallery item backed by a ScanObjectInfo, whose file path
 * drives nearly every answer. Video versus image is decided by file-name suffix (4 for video, 2
 * for image). That choice selects the thumbnail source, the item type bits, the details and the
 * MediaStore table that delete uses. Duration, resolution, rotation and file type are computed
 * lazily and cached in fields. updateObjectInfo resets those caches and bumps the data version
 * when the object handle changes. The owning album is looked up as /scan/<scanId> and is told when
 * delete or a JPEG rotate removes the item.
 */
package com.tencent.gallery.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.common.BitmapUtils;
import com.tencent.gallery.data.CameraCallbacks;
import com.tencent.gallery.data.FileImageSource;
import com.tencent.gallery.data.ImageThumbnailSource;
import com.tencent.gallery.data.MediaDetails;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.OriginalImageSource;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.data.VideoThumbnailSource;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.ImageSource;
import com.tencent.gallery.util.JobListener;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class ScanItem extends MediaItem implements DecodeOptions{

	/**
	 * Album listing this item; delete and rotate cast it to ScanAlbum unless it is a
	 * FavoriteAlbum.
	 */
	private MediaSet observer;
	/** The path of the album the item is listed in. */
	public Path2 linkedPath;
	public ScanObjectInfo objectInfo;
	private final GalleryApp application;
	private String objectHandle;
	/**
	 * Snapshot taken at construction; buildDetails re-reads the size from disk.
	 */
	private long fileSize;
	/**
	 * Snapshot taken at construction; buildDetails re-reads the modify time from disk.
	 */
	private long modifyDate;
	public FileType fileType;
	private String mFileName;
	/**
	 * -1 means not yet read; getRotation fills it from the JPEG header.
	 */
	private int rotation = -1;
	/**
	 * -1 means not yet queried; the value is cached in seconds.
	 */
	private int duration = -1;
	private String resolution;
	private int width;
	private int height;
	private final int scanId;

	private CameraCallbacks[] regions;
	/**
	 * Set once the placeholder region is built, so the file name is not checked again.
	 */
	private boolean regionsLoaded = false;

	/**
	 * Entries are matched with endsWith against the lower-cased name; the m4v entry has no leading
	 * dot, so it matches any name ending in those letters.
	 */
	private static String[] videoSuffixes = {".mp4", "m4v",".3gp",".rm",".rmvb",".wmv",".avi",".mpg",".webm"};

	public ScanItem(Path2 path, GalleryApp app, int scanId,
					ScanObjectInfo objectInfo, CacheHost scanController) {
		super(path, nextVersionNumber());
		this.application = app;
		this.scanId = scanId;
		this.objectInfo = objectInfo;
		objectHandle = objectInfo.getObjectHandle();
		// The size passes through an int cast, so a value above Integer.MAX_VALUE wraps; getSize
		// reads objectInfo.mFileSize directly whenever objectInfo is set.
		fileSize = (int)objectInfo.mFileSize;
		modifyDate = objectInfo.mModifyDate;
		duration = -1;
		resolution = null;
		// The album is resolved by path through the album provider; linkedPath stays null when the
		// lookup gives null.
		observer = (MediaSet)application.getAlbumProvider().getMediaObject("/scan/"+scanId);
		linkedPath = observer == null ? null : observer.getPath();
	}

	public void setObserver(MediaSet observer){
		this.observer = observer;
		linkedPath = observer == null ? null : observer.getPath();
	}
	ScanItem(Path2 path, GalleryApp application, int scanId,
			String objectHandle, CacheHost scanController) {
		// Fetches the object info for the handle through ScanAlbum.getObjectInfo, then delegates
		// to the main constructor.
		this(path, application, scanId,
			ScanAlbum.getObjectInfo(scanController,scanId,objectHandle),
				scanController);
	}

	@Override
	public long getDurationMs() {
		int durationSec = getDuration();
		// A negative value means unknown and is passed through unchanged; 12 seconds becomes 12000
		// ms.
		return durationSec < 0 ? durationSec : durationSec * 1000L;
	}

	@Override
	public ImageSource loadImage(int targetSize){
		// Videos get a video thumbnail source and everything else an image thumbnail source; both
		// read objectInfo.mFilePath.
		if (getMediaType() == 4){
			return new VideoThumbnailSource(application,this.mPath,
					targetSize,objectInfo.mFilePath);
		}
		return new ImageThumbnailSource(application,this.mPath,
				targetSize,objectInfo.mFilePath);
	}

	@Override
	public ImageSource getOriginalDecoder(){
		return new OriginalImageSource(objectInfo.mFilePath);
	}

	public ImageSource createFileSource(){
		return new FileImageSource(objectInfo.mFilePath);
	}

	@Override
	public int getItemType() {
		// Starts from the image value, switches to the video value for media type 4, and ORs in
		// 0x20000 for GIF files, so a GIF image yields 1645 | 0x20000.
		int type = 1645;
		if (getMediaType() == 4) {
			type = 1773;
		}
		FileType ftype = getFileType();
		if (ftype != null && ftype == FileType.GIF) type |= 0x20000;
		return type;
	}

	public void updateObjectInfo(ScanObjectInfo objectInfo) {
		this.objectInfo = objectInfo;
		// The new objectInfo is always stored, but the cached file data is reset only when the
		// handle differs.
		if (!objectHandle.equals(objectInfo.getObjectHandle())) {
			objectHandle = objectInfo.getObjectHandle();
			this.modifyDate = objectInfo.mModifyDate;
			duration = -1;
			rotation = -1;
			resolution = null;
			// A new data version marks the content as changed for anything that compares versions.
			mDataVersion = nextVersionNumber();
		}
	}

	public static boolean isVideoFile(String name){
		boolean result = false;
		// Null names and names of three characters or fewer are never videos; "CLIP.MP4" is
		// lower-cased to "clip.mp4" and matches .mp4.
		if (name != null && name.length() > 3) {
			name = name.toLowerCase();
			for (String suffix : videoSuffixes) {
				if (name.endsWith(suffix)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public Uri getUri(){
		return getContentUri();
	}

	@Override
	public FileType getFileType() {
		FileType type = null;
		// Videos always report null. For other files the type comes from AppQueueNode.getFileType,
		// falling back to the file name, and is probed only while the file exists and nothing is
		// cached yet.
		if (!isVideoFile(objectInfo.mFilePath)) {
			if (fileType == null && objectInfo.mFilePath != null
					&& new File(objectInfo.mFilePath).exists()){
				fileType = AppQueueNode.getFileType(objectInfo.mFilePath);
				if (fileType == null){
					fileType = BitmapUtils.getFileTypeByName(new File(objectInfo.mFilePath).getName());
				}
			}
			type = fileType;
		}
		return type;
	}

	// 4: video, 2: image
	@Override
	public int getMediaType() {
		return isVideoFile(objectInfo.mFilePath)
				? 4 : 2;
	}

	@Override
	public long getSize() {
		// Falls back to the constructor snapshot only when objectInfo is null.
		return objectInfo == null ? fileSize : objectInfo.mFileSize;
	}

	@Override
	public String getThumbPath(){
		return objectInfo == null ? null : objectInfo.mFilePath;
	}

	@Override
	public String getFilePath() {
		return getThumbPath();
	}

	@Override
	public String getName(){
		return getThumbPath() == null ? null
				: DisplayUtil.removeExtension(new File(getThumbPath()).getName());
	}

	@Override
	public Uri getContentUri() {
		return objectInfo.mFilePath == null ? null
				: Uri.fromFile(new File(objectInfo.mFilePath));
	}


	@Override
	public MediaDetails buildDetails() {
		// Name, modify time and size are re-read from the file, so the details follow the disk
		// rather than the scan snapshot. Without a path the name is empty and the snapshot values
		// are used.
		MediaDetails details = super.buildDetails();
		DateFormat formater = DateFormat.getDateTimeInstance();

		if (objectInfo.mFilePath != null) {
			File f = new File(objectInfo.mFilePath);
			details.addDetail(1, f.getName());
			modifyDate = f.lastModified() ;
			fileSize = f.length();
			details.addDetail(200,f.getAbsolutePath());
		}
		else{
			details.addDetail(1, "");
		}
		details.addDetail(3,formater.format(new Date(modifyDate)));
		details.addDetail(11, fileSize);
		// EXIF data is read only for non-video files.
		if (objectInfo.mFilePath != null
				&& getMediaType() != 4) {
			MediaDetails.extractExifInfo(details, objectInfo.mFilePath);
		}
		if (getResolution() != null){
			details.addDetail(5, getResolution());
		}
		int durationSec = getDuration();
		if (durationSec > 0) {
			details.addDetail(9,
					DisplayUtil.formatDuration(durationSec));
		}
		// For images, or for videos with known dimensions, key 6 or key 7 is replaced by the
		// stored width or height when it reads "0".
		if (getMediaType() != 4 || width * height > 0){
			if ("0".equals(details.getDetail(6))){
				details.addDetail(6, width);
			}
			if ("0".equals(details.getDetail(7))){
				details.addDetail(7, height);
			}
		}
		return details;
	}

	@Override
	public int getDuration() {
		// Queried once from the MediaStore video table by exact _data path, and the milliseconds
		// are cut to whole seconds: 65432 becomes 65. If no row matches, -1 remains and the query
		// repeats on the next call.
		if (duration < 0 && isVideoFile(objectInfo.mFilePath)){
			Cursor cursor = null;
			try {
				// The limit query parameter restricts the result to one row.
				Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						.buildUpon().appendQueryParameter("limit", "0 , 1")
						.build();
				cursor = application.getContentResolver().query(uri,
						new String[] { "duration" }, "_data=?",
						new String[] { objectInfo.mFilePath }, null);
				if (cursor != null && cursor.moveToNext()) {
					duration = cursor.getInt(0) / 1000;
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return duration;
	}

	public String getResolution() {
		Cursor cursor = null;
		try {
			// Uses the same lookup as getDuration. A missing row or a null column leaves
			// resolution null, so the query runs again next time.
			if (resolution == null && isVideoFile(objectInfo.mFilePath)) {
				Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						.buildUpon().appendQueryParameter("limit", "0 , 1")
						.build();
				cursor = application.getContentResolver().query(uri,
						new String[] { "resolution" }, "_data=?",
						new String[] { objectInfo.mFilePath }, null);
				if (cursor != null && cursor.moveToNext()) {
					resolution = cursor.getString(0);
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return resolution;
	}

	@Override
	public void delete() {
		// Touches the file system and the content resolver, so it must run off the main thread.
		DisplayUtil.assertNotMainThread();
		String thumbPath = getThumbPath();
		if (thumbPath != null) {
			try {
				File tmpF = new File(thumbPath);
				// The file removal and the album update sit in the try, and the MediaStore row is
				// deleted in finally, so the row goes even if those steps throw.
				if (tmpF.isFile() && tmpF.exists()) {
					tmpF.delete();
				}
				if (observer != null
						&& !(observer instanceof FavoriteAlbum)){
					((ScanAlbum)observer).removeItem(this);
					observer.notifyContentChanged();
				}
			} catch (Exception e) {

			}finally{
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				if (isVideoFile(objectInfo.mFilePath)){
					baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				// DATA is the same _data column in the image and video tables, so one selection
				// serves both.
				application.getContentResolver().delete(baseUri,
						MediaStore.Images.Media.DATA + "=?", new String[]{thumbPath});
			}
		}
	}

	@Override
	public void rotate(int degrees) {
		DisplayUtil.assertNotMainThread();
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentValues values = new ContentValues();
		String filePath = getThumbPath();
		// The new angle is normalized into 0..359; a current 90 plus -180 gives -90, which becomes
		// 270.
		degrees = (getRotation() + degrees) % 360;
		if (degrees < 0){
			degrees += 360;
		}
		// Only JPEG files, including files of unknown type treated as JPEG, get their EXIF
		// orientation rewritten. The MediaStore image row's orientation is updated for every type.
		if (getFileTypeOrJpeg() == FileType.JPEG){
			try{
				ExifInterface ei = new ExifInterface(filePath);
				ei.setAttribute(ExifInterface.TAG_ORIENTATION,
						DisplayUtil.getExifOrientation(degrees));
				ei.saveAttributes();
				// Resetting makes getRotation re-read the orientation that was just saved.
				rotation = -1;
				if (observer != null
						&& !(observer instanceof FavoriteAlbum)){
					((ScanAlbum)observer).removeItem(this);
					observer.notifyContentChanged();
				}
			}catch(IOException e){
			}
			// The file length is stored again because saving EXIF can change it.
			values.put(MediaStore.Images.Media.SIZE, new File(filePath).length());
		}
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, degrees);
		application.getContentResolver().update(baseUri, values,
				MediaStore.Images.ImageColumns.DATA + "=?",
				new String[] { String.valueOf(filePath) });
	}


	/**
	 * An unknown type defaults to JPEG and is cached, so later getFileType calls on a non-video
	 * also report JPEG.
	 */
	private FileType getFileTypeOrJpeg(){
		FileType type = getFileType();
		if (type == null){
			type = FileType.JPEG;
			this.fileType = type;
		}
		return type;
	}


	@Override
	public int getRotation0() {
		return getRotation();
	}

	@Override
	public int getRotation(){
		// Only names ending in jpg or jpeg are read through JniUtil. Other files report 0 but stay
		// at -1, so they are checked again on each call.
		if (rotation == -1){
			String filePath = getThumbPath();
			if (filePath != null) {
				String filePathLower = filePath.toLowerCase();
				if (filePathLower.endsWith("jpg")
						|| filePathLower.endsWith("jpeg")) {
					rotation = JniUtil.getJpgOrientation(filePath);
					return rotation;
				}
			}
			return 0;
		}
		return this.rotation;
	}

	@Override
	public int getWidth(){
		return this.width;
	}
	@Override
	public int getHeight(){
		return this.height;
	}

	public void setWidth(int w){
		this.width = w;
	}

	public void setHeight(int h){
		this.height = h;
	}


	@Override
	public CameraCallbacks[] getRegions() {
		// A file whose base name ends in _f, in any case, gets one placeholder region with an
		// empty rectangle. For other files regions stays null and regionsLoaded stays false, so
		// the name is checked again on the next call.
		if (regions == null && !regionsLoaded){
			String filePath = getThumbPath();
			if (filePath != null){
				String fileName = DisplayUtil.removeExtension(new File(filePath).getName());
				if (fileName != null
						&& fileName.toLowerCase().endsWith("_f")){
					regions = new CameraCallbacks[1];
					CameraCallbacks region = new CameraCallbacks("null", "null", new Rect(0,0,0,0));
					regions[0] = region;
					regionsLoaded = true;
				}
			}
		}
		return regions;
	}

	/**
	 * For these decode-option hooks, mode changes are refused and the item never reports itself
	 * cancelled.
	 */
	@Override
	public boolean setMode(int type) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void setCancelListener(JobListener listener) {
	}

}
