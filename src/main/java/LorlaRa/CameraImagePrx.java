/*
 * Declares the client-side contract for a remote image service with six operations: adding,
 * deleting and fetching images, listing them, reading a size record and fetching thumbnails. Each
 * operation comes in four forms: blocking or asynchronous, each with or without a caller-supplied
 * context map. Blocking forms return an int result code and place any output into the passed
 * holder. Asynchronous forms take no holder and deliver the code and output through a
 * CameraImagePrxCallback instead.
 */
package LorlaRa;

import com.qq.taf.holder.JceArrayListHolder;

import java.util.ArrayList;
import java.util.Map;

public interface CameraImagePrx {

    public int addImage(UserInfo info,ImageInfo imginfo);
    public void async_addImage(CameraImagePrxCallback callback,UserInfo info,ImageInfo imginfo);
    public int addImage(UserInfo info,ImageInfo imginfo, Map<String, String> context);
    public void async_addImage(CameraImagePrxCallback callback,UserInfo info,ImageInfo imginfo, Map<String, String> context);

    public int deleteImage(UserInfo info,ArrayList<String> rowkey);
    public void async_deleteImage(CameraImagePrxCallback callback,UserInfo info,ArrayList<String> rowkey);
    public int deleteImage(UserInfo info,ArrayList<String> rowkey, Map<String, String> context);
    public void async_deleteImage(CameraImagePrxCallback callback,UserInfo info,ArrayList<String> rowkey, Map<String, String> context);

    /**
     * imginfo is an in-out holder: in the shown implementation its current value, if any, is sent
     * with the request and is then replaced by the decoded reply.
     */
    public int getImage(UserInfo info,ImageInfoHolder imginfo);
    public void async_getImage(CameraImagePrxCallback callback,UserInfo info);
    public int getImage(UserInfo info,ImageInfoHolder imginfo, Map<String, String> context);
    public void async_getImage(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context);

    /**
     * imgList carries the returned list of ImageInfo; the async form has no such parameter and
     * hands the list to callback_getImageList.
     */
    public int getImageList(UserInfo info,GetListReq req,JceArrayListHolder imgList);
    public void async_getImageList(CameraImagePrxCallback callback,UserInfo info,GetListReq req);
    public int getImageList(UserInfo info,GetListReq req,JceArrayListHolder imgList, Map<String, String> context);
    public void async_getImageList(CameraImagePrxCallback callback,UserInfo info,GetListReq req, Map<String, String> context);

    public int getSize(UserInfo info,UserSizeHolder sizeinfo);
    public void async_getSize(CameraImagePrxCallback callback,UserInfo info);
    public int getSize(UserInfo info,UserSizeHolder sizeinfo, Map<String, String> context);
    public void async_getSize(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context);

    public int getThumb(UserInfo info,JceArrayListHolder sizeList);
    public void async_getThumb(CameraImagePrxCallback callback,UserInfo info);
    public int getThumb(UserInfo info,JceArrayListHolder sizeList, Map<String, String> context);
    public void async_getThumb(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context);

}
