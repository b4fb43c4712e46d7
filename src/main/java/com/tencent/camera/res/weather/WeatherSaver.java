package com.tencent.camera.res.weather;

import com.tencent.camera.res.job.ExpiringSaver;
import com.tencent.camera.tool.StringHelper;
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
        saveToPreferences((Long) param);
    }

    protected void saveToPreferences(Long expireTime) {
        LocalWeatherInfo info = this.info;
        FilterRecordPrefs prefs = FilterRecordPrefs.getInstance();
        prefs.putLong("weather.expire_time", expireTime);
        prefs.putString("weather.index", StringHelper.toStorable(info.index));
        prefs.putString("weather.name", StringHelper.toStorable(info.name));
        prefs.putString("weather.temperature", StringHelper.toStorable(info.temperature));
        prefs.putString("weather.wind", StringHelper.toStorable(info.wind));
        prefs.putString("weather.windPower", StringHelper.toStorable(info.windPower));
        prefs.putString("weather.AQI", StringHelper.toStorable(info.AQI));
        prefs.putString("weather.PM25", StringHelper.toStorable(info.PM25));
        prefs.putString("weather.AAQI", StringHelper.toStorable(info.AAQI));
        prefs.putString("weather.APM25", StringHelper.toStorable(info.APM25));
        prefs.save();
    }
}
