/*
 * Writes one weather snapshot to preferences under the "weather." keys that the LocalWeatherInfo
 * preferences constructor reads. It also stores the expiry time that WeatherCache checks on
 * reload. Each string is trimmed and nulls are written as empty, the same form the reader's
 * nullToEmpty produces.
 */
package com.tencent.camera.res.weather;

import com.tencent.camera.res.job.ExpiringSaver;
import com.tencent.camera.tool.util.StringUtil;
import com.tencent.common.FilterRecordPrefs;

class WeatherSaver extends ExpiringSaver {

    final LocalWeatherInfo info;

    WeatherSaver(LocalWeatherInfo info, Long expireTime)
    {
        super(expireTime);
        this.info = info;
    }

    @Override
    protected void perform(Object param) {
        // The parameter is cast to Long and stored as the expiry time.
        saveToPreferences((Long) param);
    }

    protected void saveToPreferences(Long expireTime) {
        LocalWeatherInfo info = this.info;
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putLong("weather.expire_time", expireTime);
        // Values are trimmed on write, so they read back in the trimmed form that isValid compares
        // against.
        prefs.putString("weather.index", StringUtil.trimToEmpty(info.index));
        prefs.putString("weather.name", StringUtil.trimToEmpty(info.name));
        prefs.putString("weather.temperature", StringUtil.trimToEmpty(info.temperature));
        prefs.putString("weather.wind", StringUtil.trimToEmpty(info.wind));
        prefs.putString("weather.windPower", StringUtil.trimToEmpty(info.windPower));
        prefs.putString("weather.AQI", StringUtil.trimToEmpty(info.AQI));
        prefs.putString("weather.PM25", StringUtil.trimToEmpty(info.PM25));
        prefs.putString("weather.AAQI", StringUtil.trimToEmpty(info.AAQI));
        prefs.putString("weather.APM25", StringUtil.trimToEmpty(info.APM25));
        prefs.save();
    }
}
