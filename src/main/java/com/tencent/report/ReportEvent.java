/*
 * Holds the fields of one report event and turns them into text or key-value maps by reflection
 * over the class's own declared fields. Numeric fields start at -999, the value collectFields
 * treats as unset and leaves out. Empty strings are left out too, so only values that were set
 * reach the maps. The static factories all pass through of, and the alias setters forward to the
 * plain ones.
 */
package com.tencent.report;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 事件收集数据信息
 */
public class ReportEvent {
	private String resolution;
	private String appKey;
	/**
	 * -999 marks the field as unset for collectFields.
	 */
	private int actionId = -999;
	private int eventId = -999;
	private int extraId = -999;
	private long uin = -999L;
	private String brand;
	private String osVersion;
	private String manufacturer;
	private String model = "";
	private String sdkVersion = "";
	private String sourceName = "";
	private String channel = "";
	private int ret = -999;


    public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setExtraId(int extraId) {
		this.extraId = extraId;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	@Override
	public String toString() {
		StringBuffer builder = new StringBuffer();
		String className = this.getClass().getSimpleName();
		builder.append(className).append("###");
		
		try {
			Field[] fields = this.getClass().getDeclaredFields();
			if (fields == null || fields.length == 0) {
				return builder.toString();
			}

			for (Field field : fields) {
				if (field == null) {
					continue;
				}
				// The original accessibility is restored in the finally block, even when reading
				// the field fails.
				boolean oldAccessible = field.isAccessible();
				
				try {
					if (Modifier.isFinal(field.getModifiers())
							|| Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					
					field.setAccessible(true);

					Object val = field.get(this);
					if (val == null) {
						continue;
					}
				
						builder.append(field.getName()).append("=")
							.append(val).append(";");
					
					
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				} finally {
					field.setAccessible(oldAccessible);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Puts non-empty strings into s_map, and ints and longs into map as decimal text unless they
	 * equal -999. Example: actionId 5 with uin unset adds "actionId" → "5" and no uin entry. An
	 * existing key is overwritten. A failure on one field is printed and skipped, and the rest are
	 * still collected.
	 */
	public void collectFields(HashMap<String, String> map, HashMap<String, String> s_map) {
		try {
			Field[] fields = this.getClass().getDeclaredFields();
			if (fields == null || fields.length == 0) {
				return;
			}

			for (Field field : fields) {
				if (field == null) {
					continue;
				}
				final boolean oldAccessible = field.isAccessible();
				try {
					field.setAccessible(true);

					if (isStringField(field)) {
						String val = (String) field.get(this);
						if(!TextUtils.isEmpty(val)){
							s_map.put(field.getName(), val); 
						}

					} else if (isIntField(field)) {

						int val = (Integer) field.getInt(this);
						if (val != -999) {
							map.put(field.getName(), String.valueOf(val));
						}
					} else if (isLongField(field)) {

						long val = (Long) field.getLong(this);
						if (val != -999L) {
							map.put(field.getName(), String.valueOf(val));
						}
					} 
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					field.setAccessible(oldAccessible);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建自定义事件, extraId 为 -1 时不设置
	 */
	public static ReportEvent of(int actionId, int eventId, int extraId) {
		ReportEvent event = new ReportEvent();
		try {
			event.setActionId(actionId);
			event.setEventId(eventId);
			
			// Passing -1 leaves extraId at -999, so it is left out of collectFields.
			if (extraId!= -1) {
				event.setExtraId(extraId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return event;
	}
	
	public static ReportEvent ofEvent(int actionId, int eventId){
	    // Same as of with extraId -1; create and createEvent give the identical result.
	    return of(actionId, eventId, -1);
	}

	public static ReportEvent create(int actionId, int eventId) {
		return ofEvent(actionId, eventId);
	}

	public static ReportEvent createEvent(int actionId, int eventId) {
		return ofEvent(actionId, eventId);
	}

	public void setUserId(long userId) {
		setUin(userId);
	}

	public void setSource(String source) {
		setSourceName(source);
	}

	public void setCommonInfo(String commonInfo) {
		setChannel(commonInfo);
	}

	/**
	 * Matches only the exact String type. isIntField and isLongField accept both the primitive and
	 * the boxed type.
	 */
	private boolean isStringField(Field field) {
		if (field == null) {
			return false;
		}
		return field.getType().equals(String.class);
	}

	private boolean isIntField(Field field) {
		if (field == null) {
			return false;
		}
		return field.getType().equals(Integer.class)
				|| field.getType().equals(int.class);
	}

	private boolean isLongField(Field field) {
		if (field == null) {
			return false;
		}
		return field.getType().equals(Long.class)
				|| field.getType().equals(long.class);
	}
}
