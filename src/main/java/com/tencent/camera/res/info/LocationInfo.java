/*
 * Plain holder of a located position and its address parts; a null string field means that part is
 * unknown, as getPlaceName shows.
 */
package com.tencent.camera.res.info;

import com.tencent.camera.tool.AppCollectionUtilsImpl;

import java.util.List;

public class LocationInfo {
	/**
	 * Coordinates, altitude and accuracy default to 0 when unset.
	 */
	public double Latitude = 0;
	public double Longitude = 0;
	public double Altitude = 0;
	public double Accuracy = 0.0;
	public String Nation = null;
	public String Province = null;
	public String City = null;
	public String District = null;
	public String Town = null;
	public String Village = null;
	public String Street = null;
	public String StreetNo = null;
	/**
	 * A raw list with no element type fixed here, and null until it is filled in.
	 */
	public List items = null;
	
	public boolean hasNation() {
		// True when the helper judges Nation to be different from null.
		return !AppCollectionUtilsImpl.equals(Nation, null);
	}
	
	public List getItems() {
		return items;
	}

	public double getAltitude() {
		return Altitude;
	}
	
	public String getProvince() {
		return Province;
	}
	
	public String getCity() {
		return City;
	}
	
	public String getDistrict() {
		return District;
	}
	
	public String getStreet() {
		return Street;
	}

	/**
	 * The most precise part of the address that is known: street, district, city, then province.
	 */
	public String getPlaceName() {
		if (Street != null) return Street;
		if (District != null) return District;
		if (City != null) return City;
		return Province;
	}
}
