/*
 * Weather snapshot built from preferences or from a server response. Helpers derive an air-quality
 * level, an estimated current temperature and an expiry state. Preference-built snapshots carry
 * the stored expiry time. Response-built ones start with none and take one on their first
 * saveWithExpiry, which also hands the snapshot to a WeatherSaver. Validity depends only on the
 * index field, and icon lookups go through a static map keyed by index.
 */
package com.tencent.camera.res.weather;

import MTT.WeatherRsp;

import com.tencent.camera.res.ResourceManager;
import com.tencent.camera.res.info.WeatherInfo;
import com.tencent.camera.tool.util.CollectionUtils;
import com.tencent.camera.tool.util.NumberUtil;
import com.tencent.camera.tool.util.StringUtil;
import com.tencent.camera.tool.util.DateUtil;
import com.tencent.common.FilterRecordPrefs;
import com.tencent.qqcamera.R;

import java.util.Map;

public class LocalWeatherInfo extends WeatherInfo {

    /**
     * Indexed by the level from parseAqiLevel, so its seven entries cover levels 0 to 6.
     */
    private static final int[] AQI_LEVEL_NAMES = {R.string.aq_unknown, R.string.aq_good, R.string.aq_moderate,
            R.string.aq_sensitive, R.string.aq_unhealthy, R.string.aq_very_unhealthy, R.string.aq_hazardous
    };

    private static Map iconMap = CollectionUtils.hashMapOf();

    /**
     * Zero means no expiry is set: a valid snapshot then never reports expired, and saveWithExpiry
     * will accept a new expiry.
     */
    private long expireTime = 0;

    @Override
    public String getAQ() {
        return ResourceManager.getApplication().getString(AQI_LEVEL_NAMES[aqiLevel]);
    }

    @Override
    public String getAAQ() {
        return ResourceManager.getApplication().getString(AQI_LEVEL_NAMES[aaqiLevel]);
    }

    // Maps an AQI value to an index into AQI_LEVEL_NAMES; 0 means unknown
    private static final int parseAqiLevel(String value)
    {
        // Input that cannot be parsed gives -1, which maps to level 0.
        int aqi = NumberUtil.parseInt(value, -1);
        if (aqi < 0) return 0;
        // Values 0 to 9 are level 1, and the formula below also gives 1 for 10 to 50.
        if (aqi < 10) return 1;
        // Levels go in bands of 50. For example, 50 gives 1 + 49/50 = 1, 51 gives 2, 151 gives 4,
        // and anything from 251 up is capped at 6.
        int level = 1 + (aqi - 1) / 50;
        return level > 5 ? 6 : level;
    }

    public LocalWeatherInfo()
    {
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        // Reads the keys written by WeatherSaver; a missing expire_time leaves 0.
        expireTime = prefs.getLong("weather.expire_time", 0L);
        index = StringUtil.nullToEmpty(prefs.getString("weather.index", ""));
        name = StringUtil.nullToEmpty(prefs.getString("weather.name", ""));
        temperature = StringUtil.nullToEmpty(prefs.getString("weather.temperature", ""));
        wind = StringUtil.nullToEmpty(prefs.getString("weather.wind", ""));
        windPower = StringUtil.nullToEmpty(prefs.getString("weather.windPower", ""));
        AQI = StringUtil.nullToEmpty(prefs.getString("weather.AQI", ""));
        PM25 = StringUtil.nullToEmpty(prefs.getString("weather.PM25", ""));
        aqiLevel = parseAqiLevel(AQI);
        AAQI = StringUtil.nullToEmpty(prefs.getString("weather.AAQI", ""));
        APM25 = StringUtil.nullToEmpty(prefs.getString("weather.APM25", ""));
        aaqiLevel = parseAqiLevel(AAQI);
    }

    public LocalWeatherInfo(WeatherRsp resp)
    {
        // A null response, as passed by WeatherRequest.onFailure, leaves every field at its
        // default.
        if (resp != null)
        {
            index = resp.index;
            name = resp.name;
            temperature = formatTemperature(resp);
            wind = StringUtil.nullToEmpty(resp.wind);
            windPower = StringUtil.nullToEmpty(resp.wind_power);
            AQI = StringUtil.nullToEmpty(resp.AQI);
            PM25 = StringUtil.nullToEmpty(resp.PM25);
            aqiLevel = parseAqiLevel(AQI);
            AAQI = StringUtil.nullToEmpty(resp.AAQI);
            APM25 = StringUtil.nullToEmpty(resp.APM25);
            aaqiLevel = parseAqiLevel(AAQI);
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public boolean isExpired()
    {
        // An invalid snapshot is always expired. A valid one expires only once the current time
        // passes a positive expiry time.
        return !isValid() || (expireTime <= 0 ? false : (System.currentTimeMillis() <= expireTime ? false : true));
    }

    @Override
    public boolean isValid()
    {
        // Invalid when index, after trimming, is blank or "error".
        return !StringUtil.containsTrimmed(index, new String[]{"error", ""});
    }

    // For a "high/low" range, estimates the current temperature from the hour of day
    private static String formatTemperature(WeatherRsp resp)
    {
        String[] parts = StringUtil.split(resp.temperature, "/");
        String result;
        // With no parts the result is null, and a single value is used as it is.
        if (CollectionUtils.hasNoArgs(parts)) {
            result = null;
        } else if (parts.length == 1) {
            result = parts[0];
        } else {
            int[] temps = NumberUtil.toIntArray(NumberUtil.toIntegerArray(parts));
            long time = DateUtil.parseCompactTimestamp(NumberUtil.parseLong(resp.getWeather_time()));
            // A timestamp below 1000 is treated as missing, and the current time is used instead.
            if (time < 1000L) {
                time = System.currentTimeMillis();
            }
            // Take the hours since midnight minus 2, add 24 when the result is below 1, then
            // measure the distance from 12, so 14:00 gives 0 and 02:00 gives 12. The estimate
            // moves linearly from the high at distance 0 to the low at distance 12. For a 30/20
            // range that gives 30 at 14:00, 25 at 08:00 and 20 at 02:00.
            long hour = (time - DateUtil.startOfDay(time)) / 3600000L - 2L;
            long offset = (hour < 1L ? hour + 24L : hour) - 12L;
            long distance = offset < 1L ? -offset : offset;
            int high = NumberUtil.max(temps);
            result = "" + (int) (distance * (NumberUtil.minIgnoringMinValue(temps) - high) / 12L + high);
        }
        return result;
    }

    public void saveWithExpiry(long expiry)
    {
        // Only the first call takes effect, so a snapshot loaded with a stored expiry is never
        // saved again.
        if (expireTime <= 0) {
            expireTime = expiry;
            new WeatherSaver(this, expiry);
        }
    }

    @Override
    public int getPrimaryResId(int defValue) {
        // With no entry for index the caller's default is returned; each entry holds the primary
        // id at 0 and the secondary at 1.
        int[] resIds = (int[]) iconMap.get(index);
        return resIds == null ? defValue : resIds[0];
    }

    @Override
    public int getSecondaryResId(int defValue) {
        int[] resIds = (int[]) iconMap.get(index);
        return resIds == null ? defValue : resIds[1];
    }
}
