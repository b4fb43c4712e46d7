/*
 * Routes each async reply to the typed callback for its operation. _onDispatch looks up the
 * operation name in a sorted table. When the reply carries a nonzero status it calls the matching
 * exception hook. Otherwise it decodes the int result from tag 0 and the reply body from tag 2,
 * using sServerEncoding for strings, and passes both to the abstract handler a subclass supplies.
 * setServerEncoding should be called before replies arrive, because each dispatch reads the field
 * when it decodes.
 */
package MTT;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

public abstract class PublicPrxCallback extends ServantProxyCallback {
	public final int _onDispatch(String pName, ResponsePacket response) {
		// The index from binarySearch selects the case. For example, "getPopList" gives 4. An
		// unknown name gives a negative index and returns -1, and the upper bound of 8 is the
		// table size.
		if (Arrays.binarySearch(__MTT__Public_all, pName) < 0 || Arrays.binarySearch(__MTT__Public_all, pName) >= 8) {
			return -1;
		} else {
			switch (Arrays.binarySearch(__MTT__Public_all, pName)) {
				case 1 : {
					int _ret = 0;
					// A nonzero status skips decoding completely. The exception hook receives the
					// status, and the status is returned to the caller.
					if (response.iRet != 0) {
						callback_genGuid_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					// Tag 0 holds the operation's int result, and tag 2 holds the reply body. Tag
					// 1 is not read.
					_ret = _is.read(_ret, 0, true);
					byte[] sGuid;
					// The one-byte array is only a prototype that tells the stream to decode tag 2
					// as a byte array.
					byte[] _sGuid = (byte[])new byte[1];
					_sGuid[0] = 0;
					sGuid = (byte[]) _is.read(_sGuid, 2, true);
					callback_genGuid(_ret, sGuid);
					break;
				}
				// The case order does not matter; only the index that binarySearch returns selects
				// a branch.
				case 7 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_reportFeedBack_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					callback_reportFeedBack(_ret);
					break;
				}
				case 2 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_getBanner_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					BannerRsp rsp = new BannerRsp();
					rsp = (BannerRsp) _is.read(rsp, 2, true);
					callback_getBanner(_ret, rsp);
					break;
				}
				case 6 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_reportAct_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					ActionRsp rsp = new ActionRsp();
					rsp = (ActionRsp) _is.read(rsp, 2, true);
					callback_reportAct(_ret, rsp);
					break;
				}
				case 4 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_getPopList_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					PopRsp rsp = new PopRsp();
					rsp = (PopRsp) _is.read(rsp, 2, true);
					callback_getPopList(_ret, rsp);
					break;
				}
				case 3 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_getFaceReward_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					FaceRewardRsp rsp = new FaceRewardRsp();
					rsp = (FaceRewardRsp) _is.read(rsp, 2, true);
					callback_getFaceReward(_ret, rsp);
					break;
				}
				case 0 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_checkUpdate_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					UpdateRsp rsp = new UpdateRsp();
					rsp = (UpdateRsp) _is.read(rsp, 2, true);
					callback_checkUpdate(_ret, rsp);
					break;
				}
				case 5 : {
					int _ret = 0;
					if (response.iRet != 0) {
						callback_getWeather_exception(response.iRet);
						return response.iRet;
					}
					JceInputStream _is = new JceInputStream(response.sBuffer);
					_is.setServerEncoding(sServerEncoding);
					_ret = _is.read(_ret, 0, true);
					WeatherRsp rsp = new WeatherRsp();
					rsp = (WeatherRsp) _is.read(rsp, 2, true);
					callback_getWeather(_ret, rsp);
					break;
				}
			}
			// 0 is returned after any successful decode and handler call.
			return 0;
		}
	}
	public abstract void callback_genGuid(int ret,  byte[] guid);
	public abstract void callback_genGuid_exception(int ret);
	public abstract void callback_reportFeedBack(int ret);
	public abstract void callback_reportFeedBack_exception(int ret);
	public abstract void callback_getBanner(int ret,  BannerRsp rsp);
	public abstract void callback_getBanner_exception(int ret);
	public abstract void callback_reportAct(int ret,  ActionRsp rsp);
	public abstract void callback_reportAct_exception(int ret);
	public abstract void callback_getPopList(int ret,  PopRsp rsp);
	public abstract void callback_getPopList_exception(int ret);
	public abstract void callback_getFaceReward(int ret,  FaceRewardRsp rsp);
	public abstract void callback_getFaceReward_exception(int ret);
	public abstract void callback_checkUpdate(int ret,  UpdateRsp rsp);
	public abstract void callback_checkUpdate_exception(int ret);
	public abstract void callback_getWeather(int ret,  WeatherRsp rsp);
	public abstract void callback_getWeather_exception(int ret);
	/**
	 * Must stay in ascending string order for binarySearch. Each position is the case number
	 * above, so inserting a name shifts later indices and the bound of 8.
	 */
	protected String[] __MTT__Public_all=new String[]{"checkUpdate", "genGuid", "getBanner", "getFaceReward", "getPopList", "getWeather", "reportAct", "reportFeedBack"};
	/**
	 * Default string encoding applied to every reply stream until setServerEncoding replaces it.
	 */
	protected String sServerEncoding = "GBK";
	/**
	 * This always returns 0, and only later dispatches see the new encoding.
	 */
	public int setServerEncoding(String se) { sServerEncoding = se; return 0; }
}
