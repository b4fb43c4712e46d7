package com.tencent.camera.res.info;

import com.tencent.camera.tool.AppCollectionUtilsImpl;

public class LocationItem implements Comparable {
	protected double Latitude = 0;
	protected double Longitude = 0;
	protected String Catalog = null;
	protected String Name = null;

	public int compareTo(Object o) {
		return compareItems((LocationItem) o);
	}

	public int compareItems(LocationItem other) {
		// Orders by catalog, then name; equal names with different coordinates give -1 either way
		// round, so the order is not symmetric for such pairs.
		int result = AppCollectionUtilsImpl.compareNullSafe(Catalog, other.Catalog);
		if (result == 0) {
			result = AppCollectionUtilsImpl.compareNullSafe(Name, other.Name);
			if (result == 0) {
				if (Latitude != other.Latitude)
					result = -1;
				else if (Longitude != other.Longitude)
					result = -1;
			}
		}
		return result;
	}
	
	public String getName(){
		return Name;
	}
}
