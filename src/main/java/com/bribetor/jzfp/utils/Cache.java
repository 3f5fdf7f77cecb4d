/*
 * Holds the signed-in user's data in static fields shared by every screen. load fills them from
 * the "jzfp" SharedPreferences file, and string fields whose key is absent become empty strings.
 * getRightInfo answers permission checks against noRights, which is a deny list.
 */
package com.bribetor.jzfp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetor.jzfp.model.RightInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录用户的缓存, 登录时存入 SharedPreferences, loadCache 时取回
 */
public class Cache {

	public static final String PREFS = "jzfp";

	public static String USER_ID;
	public static String USER_ACCOUNT;
	public static String USER_NAME;
	public static String USER_ORG_TYPE;
	public static Map<String, Object> USER_AREA_CODE;
	public static String USER_CITY_CODE;
	public static String USER_COUNTY_CODE;
	public static String USER_TOWN_CODE;
	public static List<String> searchYearList;
	public static String collectYear;
	public static String collectNum;
	public static List<String> noRights = new ArrayList<String>();
	public static Map<String, Object> initParams = new HashMap<String, Object>();

	public static void load(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		USER_ID = sp.getString(Constants.USER_ID, "");
		USER_ACCOUNT = sp.getString(Constants.USER_ACCOUNT, "");
		USER_NAME = sp.getString(Constants.USER_NAME, "");
		USER_ORG_TYPE = sp.getString(Constants.USER_ORG_TYPE, "");
		// The area is stored as JSON text and parsed into a map; other screens read its areaCode
		// and areaName keys.
		USER_AREA_CODE = JSONUtil.readJsonMapObject(sp.getString(Constants.USER_AREA_CODE, ""));
		USER_CITY_CODE = sp.getString(Constants.USER_CITY_CODE, "");
		USER_COUNTY_CODE = sp.getString(Constants.USER_COUNTY_CODE, "");
		USER_TOWN_CODE = sp.getString(Constants.USER_TOWN_CODE, "");
		searchYearList = split(sp.getString(Constants.searchYearList, ""));
		collectYear = sp.getString(Constants.collectYear, "");
		collectNum = sp.getString(Constants.collectNum, "");
		// Joining the two stored lists with a comma lets a single split merge them. When one side
		// is empty, the extra comma only yields a blank piece, which split drops.
		noRights = split(sp.getString(Constants.MOBILE_RIGHTS, "") + "," + sp.getString(Constants.QUERY_RIGHTS, ""));
		initParams = new HashMap<String, Object>();
		initParams.put(Constants.INDEX_DATA, sp.getString(Constants.INDEX_DATA, ""));
		initParams.put("clientInfoDes", sp.getString("clientInfoDes", ""));
	}

	public static RightInfo getRightInfo(String rightCode) {
		// A code is allowed unless it appears in noRights, so an empty list allows everything. The
		// message is the same for every denied code.
		return new RightInfo(!noRights.contains(rightCode), "您没有权限操作该功能！");
	}

	/**
	 * Splits on commas, skips blank pieces and trims the rest, so "A, B" gives ["A", "B"].
	 */
	private static List<String> split(String s) {
		List<String> list = new ArrayList<String>();
		for (String item : Arrays.asList(s.split(","))) {
			if (StringHelper.isNotBlank(item)) {
				list.add(item.trim());
			}
		}
		return list;
	}
}
