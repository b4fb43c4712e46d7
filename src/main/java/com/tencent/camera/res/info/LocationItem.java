/*
 * A named, catalogued point that sorts by catalog, then name, then coordinates, through the raw
 * Comparable interface.
 */
package com.tencent.camera.res.info;

import com.tencent.camera.tool.AppCollectionUtilsImpl;

public class LocationItem implements Comparable {
	protected double Latitude = 0;
	protected double Longitude = 0;
	protected String Catalog = null;
	protected String Name = null;

	public int compareTo(Object o) {
		// Passing anything but a LocationItem throws ClassCastException.
		return compareItems((LocationItem) o);
	}

	public int compareItems(LocationItem other) {
		// Orders by catalog, then name, then latitude and longitude.
		int result = AppCollectionUtilsImpl.compareNullSafe(Catalog, other.Catalog);
		if (result == 0) {
			result = AppCollectionUtilsImpl.compareNullSafe(Name, other.Name);
			if (result == 0) {
				// Double.compare gives a total order, so NaN and -0.0 still compare consistently.
				result = Double.compare(Latitude, other.Latitude);
				if (result == 0)
					result = Double.compare(Longitude, other.Longitude);
			}
		}
		return result;
	}
	
	public String getName(){
		return Name;
	}
}
