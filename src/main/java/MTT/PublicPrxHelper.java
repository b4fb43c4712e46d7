/*
 * Client-side proxy for the public service that turns each remote operation into a Jce-encoded
 * call. The request struct goes out at tag 1, and for the blocking forms a non-null holder value
 * also goes out at tag 2. The reply is then decoded as the integer result at tag 0 and the
 * response struct at tag 2, which is stored back into the holder. Every blocking and async_ method
 * has a short form that supplies a fresh empty context map and forwards to the long form. The
 * async_ forms encode only the request and pass the callback to taf_invokeAsync, so no reply is
 * decoded in this class. The charset in sServerEncoding is the one piece of state that all calls
 * on an instance share.
 */
package MTT;

import com.qq.taf.holder.JceArrayHolder;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements PublicPrx on top of ServantProxy, whose taf_invoke and taf_invokeAsync carry the
 * encoded bytes built by each method here.
 */
public final class PublicPrxHelper extends ServantProxy implements PublicPrx 
{
    /**
     * Charset applied to every input and output stream this instance creates; a change through
     * setServerEncoding affects only calls that start afterwards.
     */
    protected String sServerEncoding = "GBK";
    public PublicPrxHelper taf_hash(int hashCode)
    {
        // Lets the base class record the hash value, then returns this so an operation can be
        // called on the result in the same expression.
        super.taf_hash(hashCode);
        return this;
    }
    public Map __defaultContext()
    {
        // A new empty map is built on every call, so nothing put into one context leaks into
        // another. It serves both as the short forms' context and as the last map argument of
        // every invoke.
        Map context =  new HashMap();
        return context;
    }
    
    public int setServerEncoding(String _sServerEncoding)
    {
        // The name is stored without any check and 0 is returned in every case; it takes effect on
        // the next stream created.
        this.sServerEncoding = _sServerEncoding;
        return 0;
    }
    
    /**
     * 检察更新
     */
    public int checkUpdate(UpdateReq update, UpdateRspHolder rsp)
    {
        // Short form: identical to the three-argument call with an empty context.
        return this.checkUpdate(update, rsp, this.__defaultContext());
    }
    /**
     * 检察更新
     */
    public int checkUpdate(UpdateReq update, UpdateRspHolder rsp, Map context)
    {
        // Each call builds its own stream, so the only instance state a call touches is
        // sServerEncoding.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // Request goes out at tag 1; the holder value below uses tag 2 and the reply's result code
        // comes back at tag 0.
        _os.write(update, 1);
        // The holder also works as an input: a non-null value is sent at tag 2, a null one is
        // skipped, so an empty holder is accepted.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        // The operation name string picks the remote method; the caller's context and a fresh
        // default map travel with the encoded bytes.
        byte[] _jce_buf = taf_invoke("checkUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // Result code at tag 0, read as required and returned to the caller unchanged.
        _ret = (_is.read(_ret, 0, true));
        // A fresh UpdateRsp is given to the stream as the type to decode at tag 2, so whatever
        // object the caller had placed in the holder is never written into; the returned object
        // then replaces it.
        rsp.value = new UpdateRsp();
        rsp.value = (UpdateRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_checkUpdate(PublicPrxCallback callback, UpdateReq update)
    {
        // Short form with an empty context; the callback receives whatever the base class
        // delivers.
        this.async_checkUpdate(callback, update, this.__defaultContext());
    }
    public void async_checkUpdate(PublicPrxCallback callback, UpdateReq update, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(update, 1);
        // Only the request is encoded and the callback is handed to taf_invokeAsync; nothing from
        // the reply is decoded in this method.
        taf_invokeAsync(callback, "checkUpdate", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 生成guid
     */
    public int genGuid(Request req, JceArrayHolder vGuid)
    {
        // Short form: genGuid with an empty context.
        return this.genGuid(req, vGuid, this.__defaultContext());
    }
    /**
     * 生成guid
     */
    public int genGuid(Request req, JceArrayHolder vGuid, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A non-null byte array already in the holder is sent at tag 2; a null one is left out.
        if(null != vGuid.value)
            _os.write(vGuid.value, 2);
        
        byte[] _jce_buf = taf_invoke("genGuid", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // Result code at tag 0, required.
        _ret = (_is.read(_ret, 0, true));
        // The one-byte array only tells the stream to decode tag 2 as a byte array; its content is
        // never used, because the returned array replaces it.
        vGuid.value = new byte[1];
        ((byte[]) vGuid.value)[0] = 0 ;
        vGuid.value = (byte[]) _is.read(vGuid.value, 2, true);
        return _ret;
    
    } 
    
    public void async_genGuid(PublicPrxCallback callback, Request req)
    {
        // Short form of async_genGuid with an empty context.
        this.async_genGuid(callback, req, this.__defaultContext());
    }
    public void async_genGuid(PublicPrxCallback callback, Request req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Same asynchronous pattern as async_checkUpdate: request at tag 1 only.
        taf_invokeAsync(callback, "genGuid", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 获取banner
     */
    public int getBanner(BannerReq req, BannerRspHolder rsp)
    {
        // Short form: getBanner with an empty context.
        return this.getBanner(req, rsp, this.__defaultContext());
    }
    /**
     * 获取banner
     */
    public int getBanner(BannerReq req, BannerRspHolder rsp, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Same in/out holder pattern as checkUpdate: a non-null BannerRsp is sent at tag 2.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        byte[] _jce_buf = taf_invoke("getBanner", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = (_is.read(_ret, 0, true));
        // A new BannerRsp gives the read its target type; the decoded one then becomes the holder
        // value.
        rsp.value = new BannerRsp();
        rsp.value = (BannerRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_getBanner(PublicPrxCallback callback, BannerReq req)
    {
        this.async_getBanner(callback, req, this.__defaultContext());
    }
    public void async_getBanner(PublicPrxCallback callback, BannerReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Request only; the reply goes through the callback path, not through a holder.
        taf_invokeAsync(callback, "getBanner", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 获取头像奖励信息
     */
    public int getFaceReward(FaceRewardReq req, FaceRewardRspHolder rsp)
    {
        // Short form: getFaceReward with an empty context.
        return this.getFaceReward(req, rsp, this.__defaultContext());
    }
    /**
     * 获取头像奖励信息
     */
    public int getFaceReward(FaceRewardReq req, FaceRewardRspHolder rsp, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's current FaceRewardRsp, if any, goes out at tag 2.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        byte[] _jce_buf = taf_invoke("getFaceReward", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = (_is.read(_ret, 0, true));
        // Fresh FaceRewardRsp as the decode target for tag 2, read as required.
        rsp.value = new FaceRewardRsp();
        rsp.value = (FaceRewardRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_getFaceReward(PublicPrxCallback callback, FaceRewardReq req)
    {
        this.async_getFaceReward(callback, req, this.__defaultContext());
    }
    public void async_getFaceReward(PublicPrxCallback callback, FaceRewardReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Request only at tag 1, with the callback passed along.
        taf_invokeAsync(callback, "getFaceReward", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 获取浮层信息
     */
    public int getPopList(PopReq req, PopRspHolder rsp)
    {
        // Short form: getPopList with an empty context.
        return this.getPopList(req, rsp, this.__defaultContext());
    }
    /**
     * 获取浮层信息
     */
    public int getPopList(PopReq req, PopRspHolder rsp, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // A non-null PopRsp in the holder is sent at tag 2.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        byte[] _jce_buf = taf_invoke("getPopList", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = (_is.read(_ret, 0, true));
        // Fresh PopRsp as the decode target; the holder ends up with the decoded object.
        rsp.value = new PopRsp();
        rsp.value = (PopRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_getPopList(PublicPrxCallback callback, PopReq req)
    {
        this.async_getPopList(callback, req, this.__defaultContext());
    }
    public void async_getPopList(PublicPrxCallback callback, PopReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "getPopList", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 获取天气
     */
    public int getWeather(WeatherReq req, WeatherRspHolder rsp)
    {
        // Short form: getWeather with an empty context.
        return this.getWeather(req, rsp, this.__defaultContext());
    }
    /**
     * 获取天气
     */
    public int getWeather(WeatherReq req, WeatherRspHolder rsp, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's WeatherRsp is sent at tag 2 when present.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        byte[] _jce_buf = taf_invoke("getWeather", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = (_is.read(_ret, 0, true));
        // Fresh WeatherRsp decoded from tag 2 replaces the holder value.
        rsp.value = new WeatherRsp();
        rsp.value = (WeatherRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_getWeather(PublicPrxCallback callback, WeatherReq req)
    {
        this.async_getWeather(callback, req, this.__defaultContext());
    }
    public void async_getWeather(PublicPrxCallback callback, WeatherReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "getWeather", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 活动上报
     */
    public int reportAct(ActionReq req, ActionRspHolder rsp)
    {
        // Short form: reportAct with an empty context.
        return this.reportAct(req, rsp, this.__defaultContext());
    }
    /**
     * 活动上报
     */
    public int reportAct(ActionReq req, ActionRspHolder rsp, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // The holder's ActionRsp is sent at tag 2 when present.
        if(null != rsp.value)
            _os.write(rsp.value, 2);
        
        byte[] _jce_buf = taf_invoke("reportAct", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        _ret = (_is.read(_ret, 0, true));
        // Fresh ActionRsp decoded from tag 2 replaces the holder value.
        rsp.value = new ActionRsp();
        rsp.value = (ActionRsp) _is.read(rsp.value, 2, true);
        return _ret;
    
    } 
    
    public void async_reportAct(PublicPrxCallback callback, ActionReq req)
    {
        this.async_reportAct(callback, req, this.__defaultContext());
    }
    public void async_reportAct(PublicPrxCallback callback, ActionReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "reportAct", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
    /**
     * 举报接口
     */
    public int reportFeedBack(FeedBackReq req)
    {
        // Short form: reportFeedBack with an empty context.
        return this.reportFeedBack(req, this.__defaultContext());
    }
    /**
     * 举报接口
     */
    public int reportFeedBack(FeedBackReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // No holder parameter, so nothing is written at tag 2.
        _os.write(req, 1);
        
        byte[] _jce_buf = taf_invoke("reportFeedBack", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
        JceInputStream _is = new JceInputStream(_jce_buf);
        _is.setServerEncoding(sServerEncoding);
        int _ret = 0;
        // Only the result code at tag 0 is decoded; any other reply content is not read.
        _ret = (_is.read(_ret, 0, true));
        return _ret;
    
    } 
    
    public void async_reportFeedBack(PublicPrxCallback callback, FeedBackReq req)
    {
        this.async_reportFeedBack(callback, req, this.__defaultContext());
    }
    public void async_reportFeedBack(PublicPrxCallback callback, FeedBackReq req, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(req, 1);
        // Request only at tag 1, with the callback passed along.
        taf_invokeAsync(callback, "reportFeedBack", JceUtil.getJceBufArray(_os.getByteBuffer()), context, this.__defaultContext());
    }
    
}
