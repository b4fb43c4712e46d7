/*
 * Holds one banner's display fields and two time strings, start and end, and parses each time
 * string lazily into six integer parts. Each part getter returns its cached value when non-zero;
 * otherwise it throws if the string is null, else parses the part through parseTimeField and
 * caches it. Setting a time string zeroes its six caches, so the next getters parse the new
 * string. The start and end sides share only parseTimeField and never touch each other's caches.
 */
package com.tencent.operation;

public class BannerData {

	private String bannerId;
	private String name;

	private String title;
	private String subtitle;

	private String info;

	private String imageName;
	private String imageUrl;
	private String description;
	private int priority;

	private int order;
	private int displayType;

	/**
	 * Raw time strings; they are parsed only on demand by the getters, never when set.
	 */
	private String startTimeData;
	private String endTimeData;
	/**
	 * A cached value of zero means not yet parsed, so a part that really parses to 0, such as hour
	 * 0, is split and parsed again on every call.
	 */
	private int cachedStartYear;
	private int cachedStartMonth;
	private int cachedStartDay;
	private int cachedStartHour;
	private int cachedStartMinute;
	private int cachedStartSecond;
	private int cachedEndYear;
	private int cachedEndMonth;
	private int cachedEndDay;
	private int cachedEndHour;
	private int cachedEndMinute;
	private int cachedEndSecond;

	public void setId(String id) {
		bannerId = id;
	}

	public String getId() {
		return bannerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDescription(String descript) {
		description = descript;
	}

	public String getDescription() {
		return description;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setDisplayType(int type) {
		displayType = type;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	
	public String getInfo() {
		return info;
	}

	public void setStartTimeData(String data) {
		startTimeData = data;
		// Clearing all six start caches is what makes the getters re-read the new string; without
		// it they would keep returning parts of the previous one.
		cachedStartYear = cachedStartMonth = cachedStartDay = cachedStartHour = cachedStartMinute = cachedStartSecond = 0;
	}

	public void setEndTimeData(String data) {
		endTimeData = data;
		// Only the end caches are cleared here; cached start parts stay valid.
		cachedEndYear = cachedEndMonth = cachedEndDay = cachedEndHour = cachedEndMinute = cachedEndSecond = 0;
	}

	/**
	 * Time data is "-" separated: year, month, day, hour, minute, second.
	 * field selects the part by index (0..5).
	 */
	private int parseTimeField(int field, String time_data) {
		// The whole string is split again on each call, once per part. Example: "1-2-3-4-5-6" with
		// field 4 reads time_part[4] and returns 5. A string with fewer than field+1 parts throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException;
		// neither is caught, so both reach the getter's caller and leave the cache unchanged.
		String[] time_part = time_data.split("-");
		int ret = 0;
		switch (field) {
		case 0:
			ret = Integer.parseInt(time_part[0]);
			break;

		case 1:
			ret = Integer.parseInt(time_part[1]);
			break;

		case 2:
			ret = Integer.parseInt(time_part[2]);
			break;

		case 3:
			ret = Integer.parseInt(time_part[3]);
			break;

		case 4:
			ret = Integer.parseInt(time_part[4]);
			break;

		case 5:
			ret = Integer.parseInt(time_part[5]);
			break;

		// A field outside 0..5 returns 0 without reading any part, though the split above still
		// runs.
		default:
			break;
		}
		return ret;
	}

	public int getStartYear() {
		// This checks the cache before the null check; setting new data clears the cached
		// values.
		if (0 != cachedStartYear) {
			return cachedStartYear;
		}
		// Reached only on a cache miss; IllegalAccessError is an Error, not an Exception, so a
		// catch (Exception) around a getter does not stop it.
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		// Storing the result lets later calls skip the split and parse, unless the part was 0.
		cachedStartYear = parseTimeField(0, startTimeData);
		return cachedStartYear;
	}

	public int getEndYear() {
		// The end getters mirror the start ones on endTimeData, each with its own index: year 0,
		// month 1, day 2, hour 3, minute 4, second 5.
		if (0 != cachedEndYear) {
			return cachedEndYear;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndYear = parseTimeField(0, endTimeData);
		return cachedEndYear;
	}

	public int getStartMonth() {
		if (0 != cachedStartMonth) {
			return cachedStartMonth;
		}
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedStartMonth = parseTimeField(1, startTimeData);
		return cachedStartMonth;
	}

	public int getEndMonth() {
		if (0 != cachedEndMonth) {
			return cachedEndMonth;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndMonth = parseTimeField(1, endTimeData);
		return cachedEndMonth;
	}

	public int getStartDay() {
		if (0 != cachedStartDay) {
			return cachedStartDay;
		}
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedStartDay = parseTimeField(2, startTimeData);
		return cachedStartDay;
	}

	public int getEndDay() {
		if (0 != cachedEndDay) {
			return cachedEndDay;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndDay = parseTimeField(2, endTimeData);
		return cachedEndDay;
	}

	public int getStartHour() {
		if (0 != cachedStartHour) {
			return cachedStartHour;
		}
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedStartHour = parseTimeField(3, startTimeData);
		return cachedStartHour;
	}

	public int getEndHour() {
		if (0 != cachedEndHour) {
			return cachedEndHour;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndHour = parseTimeField(3, endTimeData);
		return cachedEndHour;
	}

	public int getStartMinute() {
		if (0 != cachedStartMinute) {
			return cachedStartMinute;
		}
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedStartMinute = parseTimeField(4, startTimeData);
		return cachedStartMinute;
	}

	public int getEndMinute() {
		if (0 != cachedEndMinute) {
			return cachedEndMinute;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndMinute = parseTimeField(4, endTimeData);
		return cachedEndMinute;
	}

	public int getStartSecond() {
		if (0 != cachedStartSecond) {
			return cachedStartSecond;
		}
		if (null == startTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedStartSecond = parseTimeField(5, startTimeData);
		return cachedStartSecond;
	}

	public int getEndSecond() {
		if (0 != cachedEndSecond) {
			return cachedEndSecond;
		}
		if (null == endTimeData) {
			throw new IllegalAccessError("Banner Start Time Data is null!!!");
		}
		cachedEndSecond = parseTimeField(5, endTimeData);
		return cachedEndSecond;
	}
}
