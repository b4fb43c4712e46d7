/*
 * Base for a weather report whose validity, expiry, air-quality text and icon resources come from
 * subclasses, while the public string fields hold the raw values.
 */
package com.tencent.camera.res.info;

public abstract class WeatherInfo {
	public String index = null;
	public String name = null;
	public String temperature = null;
	public String wind = null;
	public String windPower = null;
	public String weather = null;
	protected int aqiLevel = 0;
	public String AQI = null;
	public String PM25 = null;
	protected int aaqiLevel = 0;
	public String AAQI = null;
	public String APM25 = null;

	public abstract boolean isValid();
    public abstract boolean isExpired();
    public abstract String getAQ();
    public abstract String getAAQ();
    
    public String getTemperature() {
    	// Appends a degree sign, so "25" becomes "25°"; a missing temperature stays null.
    	return (temperature == null ? null : (temperature + "°"));
    	
    }
    
    public String getAQI() {
    	return AQI;
    }
    
    public String getAAQI() {
    	return AAQI;
    }
    
    public int getAqiLevel() {
    	return aqiLevel;
    }
    
    public int getAaqiLevel() {
    	return aaqiLevel;
    }
    
    public String getIndex() {
    	// The index and name are hidden, returning null, while the subclass reports the data as
    	// invalid.
    	return (!isValid() ? null : index);
    }
    
    public String getName() {
    	return (!isValid() ? null : name);
    }
    
    public abstract int getPrimaryResId(int defValue);
    public abstract int getSecondaryResId(int defValue);
}
