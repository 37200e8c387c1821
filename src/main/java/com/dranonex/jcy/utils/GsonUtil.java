/*
 * Turns JSON text into an instance of the given class with Gson. It yields null for null input,
 * for the exact texts "{}" and "null", and when Gson throws, in which case the exception is
 * printed and swallowed.
 */
package com.dranonex.jcy.utils;

import com.google.gson.Gson;

public class GsonUtil {
	/**
	 * 将json字符串转javabean
	 * 
	 * @param jsonStr
	 *            json字符串对象
	 * @param m_class
	 * @return
	 */
	public static <T> T parseJson(String jsonStr, Class<T> m_class) {
		Object obj = null;
		if (!GsonUtil.isEmptyJsonStr(jsonStr)) {
			Gson gson = new Gson();
			try {
				obj = gson.fromJson(jsonStr, m_class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T) obj;
	}

	/**
	 * 判断json是否为空
	 * 
	 * @param jsonStr
	 * @return
	 */
	private static boolean isEmptyJsonStr(String jsonStr) {
		boolean isEmpty = true;
		if (jsonStr != null) {
			switch (jsonStr) {
			case "{}":
			case "null":
				isEmpty = true;
				break;
			default:
				isEmpty = false;
			}
		}
		return isEmpty;
	}
}
