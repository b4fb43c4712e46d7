/*
 * Declares the client calls of one remote service. There are eight operations, and each comes in
 * four forms: blocking or async, each with or without a context map. A blocking form takes the
 * request and, where there is a reply body, a holder for the reply, and it returns an int. An
 * async form takes a PublicPrxCallback in place of the holder, and the reply arrives through that
 * callback's callback_ or callback_..._exception method. The operation names match the sorted name
 * table in PublicPrxCallback.
 */
package MTT;

import com.qq.taf.holder.JceArrayHolder;

import java.util.Map;

public interface PublicPrx  {
	/**
	 * genGuid has no typed reply struct; the callback gets a byte array instead.
	 */
	public int genGuid(Request req, JceArrayHolder guid);
	public int genGuid(Request req, JceArrayHolder guid, Map context);
	public void async_genGuid(PublicPrxCallback cb, Request req);
	public void async_genGuid(PublicPrxCallback cb, Request req, Map context);
	/**
	 * reportFeedBack takes no holder, and its callback reports only the int result.
	 */
	public int reportFeedBack(FeedBackReq req);
	public int reportFeedBack(FeedBackReq req, Map context);
	public void async_reportFeedBack(PublicPrxCallback cb, FeedBackReq req);
	public void async_reportFeedBack(PublicPrxCallback cb, FeedBackReq req, Map context);
	public int getBanner(BannerReq req, BannerRspHolder rsp);
	public int getBanner(BannerReq req, BannerRspHolder rsp, Map context);
	public void async_getBanner(PublicPrxCallback cb, BannerReq req);
	public void async_getBanner(PublicPrxCallback cb, BannerReq req, Map context);
	public int reportAct(ActionReq req, ActionRspHolder rsp);
	public int reportAct(ActionReq req, ActionRspHolder rsp, Map context);
	public void async_reportAct(PublicPrxCallback cb, ActionReq req);
	public void async_reportAct(PublicPrxCallback cb, ActionReq req, Map context);
	public int getPopList(PopReq req, PopRspHolder rsp);
	public int getPopList(PopReq req, PopRspHolder rsp, Map context);
	public void async_getPopList(PublicPrxCallback cb, PopReq req);
	public void async_getPopList(PublicPrxCallback cb, PopReq req, Map context);
	public int getFaceReward(FaceRewardReq req, FaceRewardRspHolder rsp);
	public int getFaceReward(FaceRewardReq req, FaceRewardRspHolder rsp, Map context);
	public void async_getFaceReward(PublicPrxCallback cb, FaceRewardReq req);
	public void async_getFaceReward(PublicPrxCallback cb, FaceRewardReq req, Map context);
	public int checkUpdate(UpdateReq req, UpdateRspHolder rsp);
	public int checkUpdate(UpdateReq req, UpdateRspHolder rsp, Map context);
	public void async_checkUpdate(PublicPrxCallback cb, UpdateReq req);
	public void async_checkUpdate(PublicPrxCallback cb, UpdateReq req, Map context);
	public int getWeather(WeatherReq req, WeatherRspHolder rsp);
	public int getWeather(WeatherReq req, WeatherRspHolder rsp, Map context);
	public void async_getWeather(PublicPrxCallback cb, WeatherReq req);
	public void async_getWeather(PublicPrxCallback cb, WeatherReq req, Map context);
}
