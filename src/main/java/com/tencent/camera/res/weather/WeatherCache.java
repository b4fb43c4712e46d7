/*
 * Timed cache of the weather snapshot. Storing a snapshot saves it with the cache's expiry time,
 * and reload revives the stored one while it is recent enough.
 */
package com.tencent.camera.res.weather;

import com.tencent.camera.tool.TimedCache;

class WeatherCache extends TimedCache {

    final CommonRes owner;

    WeatherCache(CommonRes owner, long timeoutMillis)
    {
        super(timeoutMillis);
        this.owner = owner;
    }

    @Override
    protected void store(Object info)
    {
        saveInfo((LocalWeatherInfo) info);
    }

    @Override
    protected void reload() {
        LocalWeatherInfo info = new LocalWeatherInfo();
        // The stored snapshot is reused until eight hours past its saved expiry time; for example,
        // a saved expiry of 12:00 allows reuse until 20:00.
        long expire = info.getExpireTime() + 28800000L;
        if (System.currentTimeMillis() <= expire) set(info);
    }

    protected void saveInfo(LocalWeatherInfo info) {
        info.saveWithExpiry(getExpiresAt());
    }

}
