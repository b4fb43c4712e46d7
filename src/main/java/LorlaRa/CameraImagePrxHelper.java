/*
 * Implements the CameraImage client proxy on top of ServantProxy by encoding arguments into a JCE
 * buffer and sending them under the operation's name. Blocking methods pass that buffer to
 * taf_invoke, decode the int result from tag 0 of the returned bytes, and then overwrite any
 * holder with the decoded output. Asynchronous methods hand the buffer and a
 * CameraImagePrxCallback to taf_invokeAsync, leaving decoding to the callback's _onDispatch. Every
 * overload without a context map delegates with a fresh empty map from __defaultContext.
 */
package LorlaRa;

import com.qq.taf.holder.JceArrayListHolder;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CameraImagePrxHelper extends ServantProxy implements CameraImagePrx {
  @Override
  public CameraImagePrxHelper taf_hash(int key) {
    super.taf_hash(key);
    return this;
  }

  /**
   * Builds a new empty map on each call, so context entries from one request never carry into
   * another through the no-context overloads.
   */
  public Map<String, String> __defaultContext() {
    Map<String, String> context = new HashMap<String, String>();


    return context;
  }

  /**
   * Changes the encoding for requests built and blocking replies decoded afterwards; async replies
   * use the callback's own setting. Always returns 0.
   */
  public int setServerEncoding(String encoding) {
    sServerEncoding = encoding;
    return 0;
  }

  public int addImage(UserInfo info,ImageInfo imginfo) {
    return this.addImage(info,imginfo, __defaultContext());
  }
  
  public void async_addImage(CameraImagePrxCallback callback,UserInfo info,ImageInfo imginfo) {
    this.async_addImage(callback,info,imginfo, __defaultContext());
  }
  
  public int addImage(UserInfo info,ImageInfo imginfo, Map<String, String> context){
    // Request layout: info at tag 1 and imginfo at tag 2; the reply carries the result at tag 0.
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    _jos.write(imginfo,2);

    byte[] _sBuffer = taf_invoke("addImage", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    // The service's result code at tag 0 is the only output of addImage and is returned as is.
    _ret= (int) _jis.read(0, 0, true);

    return _ret;
  }
  public void async_addImage(CameraImagePrxCallback callback,UserInfo info,ImageInfo imginfo, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    _jos.write(imginfo,2);

    // No result is decoded here; the reply reaches callback_addImage or
    // callback_addImage_exception through _onDispatch under the name "addImage", which must match
    // an entry of the callback's name table.
    this.taf_invokeAsync(callback, "addImage", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }
  
  public int deleteImage(UserInfo info,ArrayList<String> rowkey) {
    return this.deleteImage(info,rowkey, __defaultContext());
  }
  
  public void async_deleteImage(CameraImagePrxCallback callback,UserInfo info,ArrayList<String> rowkey) {
    this.async_deleteImage(callback,info,rowkey, __defaultContext());
  }
  
  public int deleteImage(UserInfo info,ArrayList<String> rowkey, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    // rowkey is sent whole at tag 2; no per-key outcome is decoded, only the single result code.
    _jos.write(rowkey,2);

    byte[] _sBuffer = taf_invoke("deleteImage", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    _ret= (int) _jis.read(0, 0, true);

    return _ret;
  }
  public void async_deleteImage(CameraImagePrxCallback callback,UserInfo info,ArrayList<String> rowkey, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    _jos.write(rowkey,2);

    this.taf_invokeAsync(callback, "deleteImage", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }
  
  public int getImage(UserInfo info,ImageInfoHolder imginfo) {
    return this.getImage(info,imginfo, __defaultContext());
  }
  
  public void async_getImage(CameraImagePrxCallback callback,UserInfo info) {
    this.async_getImage(callback,info, __defaultContext());
  }
  
  public int getImage(UserInfo info,ImageInfoHolder imginfo, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    // The holder's current value is sent only when present, so a null value omits tag 2 from the
    // request; the holder object itself must be non-null or reading .value throws
    // NullPointerException.
    if(imginfo.value!= null)
    {
      _jos.write(imginfo.value,2);
    }

    byte[] _sBuffer = taf_invoke("getImage", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    _ret= (int) _jis.read(0, 0, true);

    // The holder is overwritten after the result code is read, so any value the caller put in it
    // is replaced by the reply's tag 2 even when the result code is non-zero.
    imginfo.value=new ImageInfo();
    imginfo.value = (ImageInfo) _jis.read(imginfo.value, 2, true);
    return _ret;
  }
  public void async_getImage(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);

    // Unlike the blocking form, no current value is sent, so the request holds only tag 1.
    this.taf_invokeAsync(callback, "getImage", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }
  
  public int getImageList(UserInfo info,GetListReq req,JceArrayListHolder imgList) {
    return this.getImageList(info,req,imgList, __defaultContext());
  }
  
  public void async_getImageList(CameraImagePrxCallback callback,UserInfo info,GetListReq req) {
    this.async_getImageList(callback,info,req, __defaultContext());
  }
  
  public int getImageList(UserInfo info,GetListReq req,JceArrayListHolder imgList, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    _jos.write(req,2);
    if(imgList.value!= null)
    {
      // The list is written at tag 3 because info and req occupy tags 1 and 2.
      _jos.write(imgList.value,3);
    }

    byte[] _sBuffer = taf_invoke("getImageList", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    _ret= (int) _jis.read(0, 0, true);

    imgList.value=new ArrayList<ImageInfo>();
    // the sample element tells the stream which element type to decode
     ImageInfo __imgList_value = new  ImageInfo();
    imgList.value.add(__imgList_value);
    // The decoded list replaces the holder's value, so the list object the caller passed in is not
    // updated in place.
    imgList.value= (ArrayList<ImageInfo>) _jis.read(imgList.value, 3, true);
    return _ret;
  }
  public void async_getImageList(CameraImagePrxCallback callback,UserInfo info,GetListReq req, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    _jos.write(req,2);

    this.taf_invokeAsync(callback, "getImageList", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }
  
  public int getSize(UserInfo info,UserSizeHolder sizeinfo) {
    return this.getSize(info,sizeinfo, __defaultContext());
  }
  
  public void async_getSize(CameraImagePrxCallback callback,UserInfo info) {
    this.async_getSize(callback,info, __defaultContext());
  }
  
  public int getSize(UserInfo info,UserSizeHolder sizeinfo, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    // Same optional in-out pattern as getImage: tag 2 is sent only when the holder already holds a
    // UserSize.
    if(sizeinfo.value!= null)
    {
      _jos.write(sizeinfo.value,2);
    }

    byte[] _sBuffer = taf_invoke("getSize", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    _ret= (int) _jis.read(0, 0, true);

    // The reply's UserSize at tag 2 replaces the holder's value regardless of the result code.
    sizeinfo.value=new UserSize();
    sizeinfo.value = (UserSize) _jis.read(sizeinfo.value, 2, true);
    return _ret;
  }
  public void async_getSize(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);

    this.taf_invokeAsync(callback, "getSize", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }
  
  public int getThumb(UserInfo info,JceArrayListHolder sizeList) {
    return this.getThumb(info,sizeList, __defaultContext());
  }
  
  public void async_getThumb(CameraImagePrxCallback callback,UserInfo info) {
    this.async_getThumb(callback,info, __defaultContext());
  }
  
  public int getThumb(UserInfo info,JceArrayListHolder sizeList, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);
    // getThumb has no request parameter besides info, so its output list uses tag 2, unlike
    // getImageList, which uses tag 3.
    if(sizeList.value!= null)
    {
      _jos.write(sizeList.value,2);
    }

    byte[] _sBuffer = taf_invoke("getThumb", JceUtil.getJceBufArray(_jos.getByteBuffer()),context, new HashMap<String, String>());

    JceInputStream _jis = new JceInputStream(_sBuffer);
    _jis.setServerEncoding(sServerEncoding);
    int _ret;
    _ret= (int) _jis.read(0, 0, true);

    sizeList.value=new ArrayList<ImageInfo>();
     ImageInfo __sizeList_value = new  ImageInfo();
    sizeList.value.add(__sizeList_value);
    // The decoded ImageInfo list from tag 2 replaces the holder's value even for a non-zero result
    // code.
    sizeList.value= (ArrayList<ImageInfo>) _jis.read(sizeList.value, 2, true);
    return _ret;
  }
  public void async_getThumb(CameraImagePrxCallback callback,UserInfo info, Map<String, String> context){
    JceOutputStream _jos = new JceOutputStream(0);
    _jos.setServerEncoding(sServerEncoding);
    _jos.write(info,1);

    // The reply is dispatched to callback_getThumb or its _exception variant by name, so this
    // string must match the callback's table.
    this.taf_invokeAsync(callback, "getThumb", JceUtil.getJceBufArray(_jos.getByteBuffer()), context, new HashMap<String,String>());

    return;
  }

  /**
   * Each instance starts with GBK; changing it leaves any callback's copy of the setting
   * unchanged.
   */
  protected String sServerEncoding = "GBK";
}
