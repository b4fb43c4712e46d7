/*
 * Receives replies to asynchronous CameraImage calls and routes each one to the matching abstract
 * callback that a subclass implements. _onDispatch looks up the method name and, when the reply
 * reports failure, calls the _exception variant with the transport code. Otherwise it decodes the
 * result code and any output from the reply buffer before calling the success variant. Strings in
 * replies are decoded with sServerEncoding, which setServerEncoding changes and which is separate
 * from the proxy's own setting.
 */
package LorlaRa;

import java.util.ArrayList;

abstract public class CameraImagePrxCallback extends com.qq.taf.proxy.ServantProxyCallback
{
  /**
   * Affects replies decoded after the change, since each dispatch reads the field when it builds
   * its stream; always returns 0.
   */
  public int setServerEncoding(String encoding)
  {
    sServerEncoding = encoding;
    return 0;
  }

  public abstract void callback_addImage(int ret);

  public abstract void callback_addImage_exception(int ret);

  public abstract void callback_deleteImage(int ret);

  public abstract void callback_deleteImage_exception(int ret);

  public abstract void callback_getImage(int ret,  ImageInfo imginfo);

  public abstract void callback_getImage_exception(int ret);

  public abstract void callback_getImageList(int ret,  ArrayList<ImageInfo> imgList);

  public abstract void callback_getImageList_exception(int ret);

  public abstract void callback_getSize(int ret,  UserSize sizeinfo);

  public abstract void callback_getSize_exception(int ret);

  public abstract void callback_getThumb(int ret,  ArrayList<ImageInfo> sizeList);

  public abstract void callback_getThumb_exception(int ret);

  /**
   * Must stay in ascending order because _onDispatch finds names by binary search, and each
   * position doubles as the case number there, e.g. "getSize" is at 4 and so reaches case 4.
   */
  protected String[] __LorlaRa__CameraImage_all = new String[]{"addImage", "deleteImage", "getImage", "getImageList", "getSize", "getThumb"};

  @Override
  public final int _onDispatch(java.lang.String methodName, com.qq.taf.ResponsePacket response)
  {
    int idx;
    int ret=-1;
    // Unknown names give a negative index and return -1 without calling any callback; the upper
    // bound keeps the index inside the six cases.
    if((idx = java.util.Arrays.binarySearch((java.lang.Object[]) __LorlaRa__CameraImage_all, methodName)) < 0 || idx >= 6){
      return ret;
    }
    switch(idx)
    {
      case 0:
      {
        // A non-zero iRet skips decoding of sBuffer entirely; the exception callback gets that
        // code, and it is also returned to the caller in place of 0.
        if(response.iRet != 0)
        {
          callback_addImage_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        // Tag 0 holds the service's own result code, which is distinct from iRet, so a success
        // callback can still receive a non-zero result.
        _ret = (int) _is.read(0, 0, true);
        callback_addImage(_ret);
        break;
      }
      case 1:
      {
        if(response.iRet != 0)
        {
          callback_deleteImage_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        _ret = (int) _is.read(0, 0, true);
        callback_deleteImage(_ret);
        break;
      }
      case 2:
      {
        if(response.iRet != 0)
        {
          callback_getImage_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        _ret = (int) _is.read(0, 0, true);
         ImageInfo imginfo = new  ImageInfo();
        // The output is read from tag 2, the position it had as the second parameter of getImage.
        imginfo= (ImageInfo) _is.read(imginfo, 2, true);
        callback_getImage(_ret, imginfo);
        break;
      }
      case 3:
      {
        if(response.iRet != 0)
        {
          callback_getImageList_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        _ret = (int) _is.read(0, 0, true);
         ArrayList<ImageInfo> imgList = new  ArrayList<ImageInfo>();
         // the sample element tells the stream which element type to decode
         ImageInfo __imgList_value = new  ImageInfo();
        imgList.add(__imgList_value);
        // getImageList's output is read from tag 3 because it follows two input parameters, info
        // and req.
        imgList= (ArrayList<ImageInfo>) _is.read(imgList, 3, true);
        callback_getImageList(_ret, imgList);
        break;
      }
      case 4:
      {
        if(response.iRet != 0)
        {
          callback_getSize_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        _ret = (int) _is.read(0, 0, true);
         UserSize sizeinfo = new  UserSize();
        sizeinfo= (UserSize) _is.read(sizeinfo, 2, true);
        callback_getSize(_ret, sizeinfo);
        break;
      }
      case 5:
      {
        if(response.iRet != 0)
        {
          callback_getThumb_exception(response.iRet);
          return response.iRet;
        }
        com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
        _is.setServerEncoding(sServerEncoding);
        int _ret;
        _ret = (int) _is.read(0, 0, true);
         ArrayList<ImageInfo> sizeList = new  ArrayList<ImageInfo>();
         ImageInfo __sizeList_value = new  ImageInfo();
        sizeList.add(__sizeList_value);
        sizeList= (ArrayList<ImageInfo>) _is.read(sizeList, 2, true);
        callback_getThumb(_ret, sizeList);
        break;
      }
    }
    // Reached only after a success callback has run.
    return 0;
  }
  /**
   * Default charset for decoding reply strings.
   */
  protected String sServerEncoding = "GBK";
}
