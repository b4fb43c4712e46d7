/*
 * Weather resource that turns a location into a weather request and keeps the reply in a one-hour
 * WeatherCache. That cache's deadline follows the server's timestamps. ensureRunning opens entry
 * resource 4, begins a WeatherCallback session, can request at once, and starts a thirty-minute
 * refresh timer. stop undoes these steps, and onRelease then drops the request and releases the
 * timer. The request, timer and callback all call back into this object to build requests and
 * store results.
 */
package com.tencent.camera.res.weather;

import MTT.WeatherReq;
import MTT.WeatherRsp;

import com.tencent.camera.res.Resource;
import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.LocationInfo;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.res.job.RequestSession;
import com.tencent.camera.res.network.ServantRequest;
import com.tencent.camera.res.timing.TimedController;
import com.tencent.camera.tool.AppAssertions;
import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;
import com.tencent.camera.tool.TimedCache;
import com.tencent.camera.tool.util.DateUtil;

public class CommonRes extends Resource {

    volatile ServantRequest weatherRequest =
        new WeatherRequest(this, 4, "qpublic.getWeather", 3, "http://203.0.113.1:10000");

    /**
     * The interval is in seconds; 1800 is thirty minutes.
     */
    TimedController refreshTimer = new WeatherRefreshTimer(this, 1800);

    private volatile RequestSession sessionHolder = null;

    /**
     * One-hour timeout, added to the server-derived time in updateFromResponse.
     */
    private TimedCache cache = new WeatherCache(this, 3600000L);

    public final WeatherInfo getCachedWeather() {
        return ((WeatherInfo) cache.get());
    }

    public final WeatherInfo getWeather() {
        // Returns whatever is cached now, possibly null, and makes sure the session is running.
        WeatherInfo info = getCachedWeather();
        start();
        return info;
    }

    private static final long computeExpireTime(WeatherRsp rsp) {
        // The three response timestamps are parsed with -1 for missing values and combined by
        // minAbove with a floor of 1000.
        long max = NumberUtil.minAbove(1000L, new long[]{NumberUtil.parseLong(rsp.getWeather_time(), -1L),
            NumberUtil.parseLong(rsp.getAqi_time(), -1L), NumberUtil.parseLong(rsp.getAaqi_time(), -1L)});
        // A result below 1000 means there is no usable timestamp and gives 0. Otherwise the
        // compact timestamp is converted to a time comparable with currentTimeMillis.
        return max < 1000L ? 0L : DateUtil.parseCompactTimestamp(max);
    }

    final LocalWeatherInfo updateFromResponse(WeatherRsp rsp) {
        AppAssertions.assertTrue(rsp != null);
        LocalWeatherInfo info = new LocalWeatherInfo(rsp);
        long expire = computeExpireTime(rsp);
        // A past or zero expiry is replaced by now, after a progress notice. The entry then lives
        // one timeout from now, so a timestamp two hours old still gives an hour of caching.
        if (expire < System.currentTimeMillis()) {
            ResourceManager.getEntryRes(4).notifyProgress(0x70);
            expire = System.currentTimeMillis();
        }
        // For example, a server time of 10:00 plus the 3600000 ms timeout keeps the entry until
        // 11:00.
        cache.set(info, cache.getTimeoutMillis() + expire);
        return info;
    }

    final boolean requestWeather(final LocationInfo location)
    {
        if (location == null) return false;
        WeatherReq req = new WeatherReq();
        // The nation is fixed, and null place names become empty strings.
        req.nation = "ch";
        req.province = StringUtil.nullToEmpty(location.getProvince());
        req.city = StringUtil.nullToEmpty(location.getCity());
        req.county = StringUtil.nullToEmpty(location.getDistrict());
        // This only sets the payload; the request is sent by startNow.
        weatherRequest.setValue(req);
        return true;
    }

    public void start() {
        ensureRunning(true);
    }

    private void requestIfNeeded() {
        LocationInfo locationInfo = ResourceManager.getWeatherRes().getLocation();
        if (locationInfo != null && locationInfo.hasNation()) {
            requestWeather(locationInfo);
            weatherRequest.startNow();
        }
    }

    public void ensureRunning(boolean requestIfExpire) {
        // When the session is already running, a new request is made only if nothing is cached.
        if (sessionHolder != null) { if (cache.getObject() == null) requestIfNeeded(); }
        else {
            ResourceManager.getEntryRes(4).open();
            sessionHolder = new WeatherCallback(this, 3);
            sessionHolder.begin();
            if (requestIfExpire) requestIfNeeded();
            refreshTimer.start();
        }
    }

    public void stop() {
        // The timer is stopped first, since each of its expiries calls startNow on the request.
        refreshTimer.stop();
        if (sessionHolder != null) {
            sessionHolder.release();
            sessionHolder = null;
        }
        if (weatherRequest != null) weatherRequest.stop();
    }

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onRelease() {
        stop();
        // Cleared after stop, which checks for null, so a later stop still works.
        weatherRequest = null;
        refreshTimer.release();
    }
}
