package com.tencent.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class JsonUtil {

	private static final String TAG = JsonUtil.class.getName();

	/**
	 * 简单的 java对象 转为 json 字符串方法
	 * 
	 * @param object
	 *            数据对象
	 * @return json 字符串，如果空对象 以及转换异常会返回一个空的json串
	 */
	public static String toJson(Object object) {
		// Uses defaults: nulls omitted, no version filter, the default date format, and all
		// fields.
		return toJsonWithOptions(object, null, false, null, null, false);
	}

	/**
	 * 复杂功能的 java对象 转为 json 字符串方法
	 * 
	 * @param object
	 *            数据对象
	 * @param objectType
	 *            构造对象的type， 能够支持范型类型对象的转换
	 * @param serializeNulls
	 *            是否包含null字符串
	 * @param version
	 *            版本
	 * @param dateFormat
	 *            字段格式化的时候日期如果需要格式化，格式化字符串
	 * @param excludeFieldsWithoutExpose
	 *            是否需要将@Expose 标注的字段作为唯一序列化字段
	 * @return json 字符串，如果空对象 以及转换异常会返回一个空的json串
	 */
	public static String toJsonWithOptions(Object object, Type objectType, boolean serializeNulls, Double version,
			String dateFormat, boolean excludeFieldsWithoutExpose) {
		String jsonStr = "{}";
		if (object == null) {
			return jsonStr;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		if (serializeNulls) {
			gsonBuilder.serializeNulls();
		}
		if (version != null) {
			gsonBuilder.setVersion(version);
		}
		// A date format is always set. A null or empty dateFormat falls back to "yyyy-MM-dd
		// HH:mm:ss SSS".
		gsonBuilder.setDateFormat(TextUtils.isEmpty(dateFormat) ? "yyyy-MM-dd HH:mm:ss SSS" : dateFormat);
		if (excludeFieldsWithoutExpose) {
			gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		}
		jsonStr = serialize(object, objectType, gsonBuilder);
		return jsonStr;
	}

	/**
	 * Gson序列化
	 * 
	 * @param object
	 *            待序列化的对象
	 * @param type
	 *            构造对象的type， 能够支持范型类型对象的转换
	 * @param gsonBuilder
	 *            gson builder
	 * @return 转换后的json 字符串
	 */
	public static String serialize(Object object, Type type, GsonBuilder gsonBuilder) {
		String result = "{}";
		if (object == null) {
			return result;
		}

		Gson gson = null;
		// A null builder means plain Gson defaults.
		if (gsonBuilder == null) {
			gson = new Gson();
		} else {
			gson = gsonBuilder.create();
		}

		try {
			if (type == null) {
				result = gson.toJson(object);
			} else {
				result = gson.toJson(object, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a serialization error the exception is only printed. Collection-like values and
			// arrays become "[]", and anything else becomes "{}", so callers never get null.
			if (object instanceof Collection || object instanceof Iterator || object instanceof Enumeration
					|| object.getClass().isArray()) {
				result = "[]";
			} else {
				result = "{}";
			}
		}
		return result;
	}

	/**
	 * Gson 反序列化
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param typeToken
	 *            构造对象的type， 能够支持范型类型对象的转换
	 * @return
	 */
	public static Object deserialize(String jsonStr, TypeToken typeToken) {
		Object object = null;
		// Null or empty input returns null. A parse error also returns null, so null cannot tell
		// the two apart.
		if (TextUtils.isEmpty(jsonStr)) {
			return object;
		}
		Gson gson = new GsonBuilder().create();
		try {
			object = gson.fromJson(jsonStr, typeToken.getType());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return object;
	}

	/**
	 * Gson 反序列化
	 * 
	 * @param jsonStr
	 *            json字符串
	 * @param typeToken
	 *            构造对象的type， 能够支持范型类型对象的转换
	 * @return
	 */
	public static Object deserializeWithFormat(String jsonStr, TypeToken typeToken, String dateFormat) {
		Object object = null;
		// Null or empty input returns null, and a parse error also returns null.
		if (TextUtils.isEmpty(jsonStr)) {
			return object;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		if (!TextUtils.isEmpty(dateFormat)) {
			gsonBuilder.setDateFormat(dateFormat);
		}
		Gson gson = gsonBuilder.create();
		try {
			object = gson.fromJson(jsonStr, typeToken.getType());
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return object;

	}
}
