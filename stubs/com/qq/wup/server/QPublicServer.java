// Replacement for the app's public backend (servant "qpublic" at the fixed 203.0.113.x
// addresses), which cannot be had: an HTTP server on loopback that decodes each posted UniPacket
// and answers checkUpdate, reportAct, getWeather and getPopList from the data it is given (the
// newest version it knows, the weather it holds per place, the pop-up entries it holds). Runs and
// tests point the app at it with the system property qqcamera.server (see
// com.tencent.report.ServerSetting).
package com.qq.wup.server;

import MTT.ActionReq;
import MTT.ActionRsp;
import MTT.PopRsp;
import MTT.PopRspInfo;
import MTT.UpdateReq;
import MTT.UpdateRsp;
import MTT.WeatherReq;
import MTT.WeatherRsp;

import com.qq.jce.wup.UniPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPublicServer extends LoopbackServer {
    private UpdateRsp newest;
    private String newestVersion;
    private final Map<String, WeatherRsp> weather = Collections.synchronizedMap(new HashMap<String, WeatherRsp>());
    private final List<PopRspInfo> pops = Collections.synchronizedList(new ArrayList<PopRspInfo>());
    private final List<ActionReq> reports = Collections.synchronizedList(new ArrayList<ActionReq>());

    /** The newest version of the app: offered to clients whose version is older. */
    public void setNewestVersion(String version, String downloadUrl, String updateInfo, String packageName) {
        newestVersion = version;
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(downloadUrl);
        newest = new UpdateRsp(1, downloadUrl, updateInfo, urls, packageName);
    }

    /** Usage: QPublicServer PORT [VERSION APK_URL INFO APK_NAME]: serves on that port, offering that version. */
    public static void main(String[] args) throws IOException {
        QPublicServer server = new QPublicServer();
        if (args.length > 4) {
            server.setNewestVersion(args[1], args[2], args[3], args[4]);
        }
        System.out.println(server.start(Integer.parseInt(args[0])));
    }

    /** The weather of a place, found by its county, city or province name. */
    public void putWeather(String place, WeatherRsp rsp) {
        weather.put(place, rsp);
    }

    public void addPop(PopRspInfo info) {
        pops.add(info);
    }

    /** The activity reports received so far. */
    public List<ActionReq> getReports() {
        return new ArrayList<ActionReq>(reports);
    }

    byte[] answer(byte[] request) {
        UniPacket in = new UniPacket();
        in.decode(request);
        UniPacket out = new UniPacket();
        out.setServantName(in.getServantName());
        out.setFuncName(in.getFuncName());
        Object rsp = null;
        if ("qpublic".equals(in.getServantName())) {
            Object req = in.get("req");
            switch (in.getFuncName()) {
                case "checkUpdate":
                    rsp = checkUpdate((UpdateReq) req);
                    break;
                case "reportAct":
                    rsp = reportAct((ActionReq) req);
                    break;
                case "getWeather":
                    rsp = getWeather((WeatherReq) req);
                    break;
                case "getPopList":
                    PopRsp popRsp = new PopRsp();
                    popRsp.vData = new ArrayList<PopRspInfo>(pops);
                    rsp = popRsp;
                    break;
                default:
                    break;
            }
        }
        out.put("", rsp == null ? -1 : 0);
        out.put("rsp", rsp);
        return out.encode();
    }

    private UpdateRsp checkUpdate(UpdateReq req) {
        if (newest != null && compareVersions(req.strVersion, newestVersion) < 0) {
            return newest;
        }
        UpdateRsp rsp = new UpdateRsp();
        rsp.iAction = 0;
        return rsp;
    }

    private ActionRsp reportAct(ActionReq req) {
        reports.add(req);
        ActionRsp rsp = new ActionRsp();
        rsp.interval = 1;
        rsp.ver = newestVersion == null ? "" : newestVersion;
        rsp.time = String.valueOf(System.currentTimeMillis());
        return rsp;
    }

    private WeatherRsp getWeather(WeatherReq req) {
        for (String place : new String[] {req.county, req.city, req.province}) {
            WeatherRsp rsp = place == null ? null : weather.get(place);
            if (rsp != null) {
                return rsp;
            }
        }
        return null;
    }

    /** Compares dotted versions number by number; a missing or empty number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\D+");
        String[] y = (b == null ? "" : b).split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].length() > 0 ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].length() > 0 ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
