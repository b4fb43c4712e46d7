/*
 * Decodes a UniPacket response to a business-data request, copies the fields of its "adButton"
 * entry into OperationConfig's static ad settings, and downloads the button's normal and hover
 * images when the advertised version is newer than the one stored in FilterRecordPrefs. The
 * version is stored only after both images download, so a failed download is tried again on a
 * later response. When the stored version advances and the entry's hot value is "1", a local
 * "STATE_ACTION_COMPLETE" broadcast goes out through the owning service. OperationConfig.adReady
 * is set at the end of any byte result that passes the length, header and response checks without
 * throwing.
 */
package com.tencent.operation;

import CommonClientInterface.stRspHeader;

import ScrapClientInterface.stBusData;
import ScrapClientInterface.stBusRsp;

import android.content.Intent;

import com.qq.jce.wup.UniPacket;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.util.ResponseCallback;

import java.util.Map;

class AdDataCallback implements ResponseCallback {

    final RequestOpDataService service;

    AdDataCallback(RequestOpDataService service) {
        this.service = service;
    }

    @Override
    public void onBytesResult(byte[] result, int code) {
        Boolean success = false;
        // Results of four bytes or fewer are ignored, leaving adReady as it was.
        if (result != null && result.length > 4) {
            try {
                UniPacket unipacket = new UniPacket();
                unipacket.setEncodeName("UTF-8");
                unipacket.decode(result);
                stRspHeader header = (stRspHeader) unipacket.get("stRspHeader");
                // A missing header or a nonzero iRet ends handling before adReady is touched.
                if (header == null || header.iRet != 0) {
                    return;
                }
                stBusRsp rsp = (stBusRsp) unipacket.get("stBusRsp");
                if (rsp == null || rsp.ret != 0 || rsp.busDatas == null) {
                    return;
                }
                // Only the first "adButton" entry is applied; the break keeps any later one from
                // overwriting it.
                for (stBusData data : rsp.busDatas) {
                    if ("adButton".equals(data.getCommand())) {
                        Map<String, String> rspMap = data.getData();
                        if(rspMap == null){
                            continue;
                        }
                        OperationConfig.adVersion = rspMap.get("version");
                        OperationConfig.picUrl = rspMap.get("picUrl");
                        OperationConfig.hoverPicUrl = rspMap.get("picHoverUrl");
                        OperationConfig.buttonText = rspMap.get("buttonText");
                        OperationConfig.mode = rspMap.get("mode");
                        OperationConfig.buttonUrl = rspMap.get("buttonUrl");
                        OperationConfig.packageName = rspMap.get("packageName");
                        OperationConfig.miniVersion = rspMap.get("miniVersion");
                        OperationConfig.buttonFailUrl = rspMap.get("buttonFailUrl");
                        OperationConfig.hot = rspMap.get("hot");
                        success = true;
                        break;
                    }
                }

                // adVersion may still hold a value from an earlier response if this one had no
                // adButton entry. A null or non-numeric value throws into the catch, which returns
                // before adReady is set.
                Integer version = Integer.parseInt(OperationConfig.adVersion);
                // With the default of -1, the first response with version 0 or above qualifies;
                // for example, a stored 3 and a received "4" give 4 > 3, so both images are
                // fetched.
                Integer lastVersion = FilterRecordPrefs.getInstance().getInt("version", -1);
                if (version > lastVersion && success) {
                    //两张图片都要下载，再判断结果
                    boolean normalSuccess = service.downloadImage(OperationConfig.picUrl,
                            "ad_button_bg_normal.png");
                    // The hover download sits to the left of && so it runs even when the normal
                    // image failed.
                    if (service.downloadImage(OperationConfig.hoverPicUrl, "ad_button_bg_hover.png")
                            && normalSuccess) {
                        FilterRecordPrefs.getInstance().putInt("version", version);
                        if("1".equals(OperationConfig.hot)){
                            Intent broadcastReceiver = new Intent("STATE_ACTION_COMPLETE");
                            service.localBroadcastManager.sendBroadcast(broadcastReceiver);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            OperationConfig.adReady = true;
        }

    }

    @Override
    public void onStringResult(String result, int code) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onFailureWithCode(Exception e, int code) {
        e.printStackTrace(); 
    }
    
}
