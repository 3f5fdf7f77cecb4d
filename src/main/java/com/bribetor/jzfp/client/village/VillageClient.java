/*
 * Wraps the village-level server endpoints in the same pattern as TownClient. Each method fills a
 * new HashMap with fixed keys, posts it through HttpClient.getResPostJson to
 * Configuration.getServerUrl() plus a path, and parses the reply into a Map with the inherited
 * objectMapper. A few methods also log the request as JSON before sending. getVillageZB alone
 * picks between two endpoints, based on its type argument. The shared inputs are the server URL,
 * Cache.USER_ID for the measure lists and one path taken from Constants. Nothing is cached between
 * calls, and no exception is caught.
 */
package com.bribetor.jzfp.client.village;

import android.util.Log;

import com.bribetor.jzfp.client.BaseClient;
import com.bribetor.jzfp.http.HttpClient;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Configuration;
import com.bribetor.jzfp.utils.Constants;
import com.bribetor.jzfp.utils.JSONUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 村
 * 
 */
public class VillageClient extends BaseClient {
	/**
	 * 获取所有区域代码
	 * 
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getAreaCode() throws Exception {
		// Same empty request and allArea path as TownClient.getAreaCode, so both return the same
		// data shape.
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "areaInfo/allArea", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村数据
	 * 
	 * @param villagecode
	 * @param villageType
	 * @param isZctj
	 * @param villageName
	 * @param year
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageList(String villagecode, String villageType, String isZctj, String villageName, String year, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The village code is sent under the key areaCode, not a village-specific key.
		reqMap.put("areaCode", villagecode);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		// String.valueOf on a String argument turns null into the text "null". So a null
		// villageType, isZctj, villageName or year is sent as those four letters, not as a missing
		// value, which other methods here would send as null.
		reqMap.put("villageType", String.valueOf(villageType));
		reqMap.put("isZctj", String.valueOf(isZctj));
		reqMap.put("villageName", String.valueOf(villageName));
		reqMap.put("year", String.valueOf(year));

		// Page values become decimal text, e.g. 1 and 10 become "1" and "10", with no range check.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/search", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村数据
	 * 
	 * @param villagecode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageDital(String villagecode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", villagecode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/content", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村参与帮扶的单位列表
	 * 
	 * @param villagecode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFPCSVillageList(String villagecode, String fpcsCode, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", villagecode);
		// fpcsCode is sent under the key fpcsId, so the server sees only that name.
		reqMap.put("fpcsId", fpcsCode);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs/ListByFpcs", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村帮扶单位（按区域code查询）
	 * 
	 * @param villagecode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpcsByCode(String villagecode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", villagecode);
		// Only the area code is sent here, so the list is filtered by area alone.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs/ListByCode", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询帮扶单位信息详情
	 * 
	 * @param villagecode
	 * @param fpcsId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpcsDetail(String villagecode, String fpcsId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", villagecode);
		reqMap.put("fpcsId", fpcsId);
		// Posts to the same ListByCode path as getFpcsByCode; the only difference in the request
		// is the added fpcsId entry.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs/ListByCode", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村的帮扶措施
	 * 
	 * @param pkId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageMeasureList(String pkId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// psiFlag 1 separates this request from TownClient.getTownMeasureList, which posts to the
		// same path with psiFlag 3.
		reqMap.put("psiFlag", "1");
		reqMap.put("bussId", pkId);
		// The user id is read from Cache.USER_ID at call time, so whatever was stored there before
		// this call is sent.
		reqMap.put("userId", Cache.USER_ID);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "fpxm-project/get-data-list", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * Fetches fpcs/dict entries for the given dictType, the only parameter sent.
	 */
	public Map<String, Object> getFpcsDict(String dictType) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("dictType", dictType);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "fpcs/dict", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村的帮扶措施详情
	 * 
	 * @param fpxmPKey
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageMeasureDetail(String fpxmPKey, String projectId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("fpxmPKey", fpxmPKey);
		reqMap.put("projectId", projectId);
		// Same fpxmPKey and projectId request as TownClient.getTownMeasureDetail, but under the
		// village path.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/FpcsDetail/getFpcsDetail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * The villageId-and-year pair used here is repeated by several methods below, which differ
	 * only in the path they post to.
	 */
	public Map<String, Object> getVillageDetail(String villageId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/detail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * Sends an empty map, so the server receives no filter for the search conditions.
	 */
	public Map<String, Object> getVillageSearchCondition() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/search-condition", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	public Map<String, Object> getVillageNaturalList(String villageId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/group-list", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * Keyed by groupId, not villageId, and sent with the year to village/group-detail.
	 */
	public Map<String, Object> getVillageNaturalDetail(String groupId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("groupId", groupId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/group-detail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * Chooses between the village and county acceptance-index endpoints by type. The same
	 * villageId argument is sent under a different key in each branch.
	 */
	public Map<String, Object> getVillageZB(String villageId, String year, String type) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The year is put before the branch, so both endpoints receive it.
		reqMap.put("year", year);
		// The empty start value is replaced in both branches before parsing.
		String result = "";
		// The comparison is case-sensitive, and a null type throws NullPointerException before any
		// request. Any other value, e.g. "county" or "Village", takes the county branch.
		if (type.equals("village")) {
			reqMap.put("villageId", villageId);
			result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/acceptance-index", reqMap);
		} else {
			// In the county branch, the villageId argument is sent as areaCode, e.g.
			// getVillageZB("x", y, "county") posts areaCode=x to county/acceptance-index.
			reqMap.put("areaCode", villageId);
			result = HttpClient.getResPostJson(Configuration.getServerUrl() + "county/acceptance-index", reqMap);
		}
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	public Map<String, Object> getVillageWorkList(String villageId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/work-team", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	public Map<String, Object> getVillageSDevStatus(String villageId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/current", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	public Map<String, Object> getVillageTenWork(String villageId, String workName, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		// workName is the one extra field beyond the usual villageId-and-year pair.
		reqMap.put("workName", workName);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/ten-work", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	public Map<String, Object> getVillageBasicInfo(String villageId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("villageId", villageId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/basic", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 贫困信息_村情况列表下钻
	 * 
	 * @param areaCode
	 * @param projectId
	 * @param pkzt
	 * @param whereJson
	 * @param type
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageConditionList(String userId, String areaCode, String projectId, String pkzt, String whereJson, String reportDate, String type, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The nine entries mirror TownClient.getTownFpcsSearchList, with pkzt added; only pageNo
		// and pageSize are converted to text.
		reqMap.put("userId", userId);
		reqMap.put("areaCode", areaCode);
		reqMap.put("projectId", projectId);
		reqMap.put("pkzt", pkzt);
		reqMap.put("whereJson", whereJson);
		reqMap.put("reportDate", reportDate);
		reqMap.put("type", type);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/villagelist/list", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询村的帮扶措施
	 * 
	 * @param projectid
	 * @param villageid
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageSpecMeasureList(String projectid, String villageid) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("projectId", projectid);
		reqMap.put("villageId", villageid);
		// Unlike getVillageConditionList, which takes userId as an argument, this reads
		// Cache.USER_ID at call time.
		reqMap.put("userId", Cache.USER_ID);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs/list-single", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 脱贫指标表 分析
	 * 
	 * @param areaCode
	 * @param score
	 * @param pkfsl
	 * @param year
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageTpzbList(String areaCode, String score, String pkfsl, String year, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		// score and pkfsl are forwarded as the caller's strings, with no parsing or check.
		reqMap.put("score", score);
		reqMap.put("pkfsl", pkfsl);
		reqMap.put("year", year);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/tpzb/analysis", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 脱贫指标体系 全部指标列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageTpzbStan() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// No parameters are sent, so the whole indicator list comes back regardless of area or
		// year.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/tpzb/stan", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 脱贫指标体系 本地区所有指标列表
	 * 
	 * @param areaCode
	 * @param year
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageTPZBchild(String areaCode, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/tpzb/tpzb-child", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询分析脱贫单项统计
	 * 
	 * @param areaCode
	 * @param type
	 * @param year
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillagefpcxphDetail(String areaCode, String type, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("type", type);
		reqMap.put("year", year);

		// Log.d's arguments are evaluated first, so JSONUtil.writeMapSJSON runs on every call
		// whatever the log level. Any exception from it stops the call before the request is sent.
		Log.d("json_====", JSONUtil.writeMapSJSON(reqMap));

		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/tpzb/get-area-detail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 查询贫困信息_帮扶情况全员结对的统计信息
	 * 
	 * @param areaCode
	 * @param projectid
	 * @param pkzt
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> GetFpcsVillageData(String areaCode, String projectid, String pkzt) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("projectId", projectid);
		reqMap.put("pkzt", pkzt);
		// get-child here and get-self in getVillageFpcsStaticSelf are sibling paths under
		// fpcs-statistics.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs-statistics/get-child", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 贫困信息_帮扶情况自选明细列表
	 * 
	 * @param areaCode
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageFpcsStaticSelf(String areaCode, String type) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("type", type);
		// The request map is logged as JSON before sending, as in getVillagefpcxphDetail.
		Log.d("json_====", JSONUtil.writeMapSJSON(reqMap));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs-statistics/get-self", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 贫困信息_帮扶情况（单位人员依亲类型明细列表）
	 * 
	 * @param areaCode
	 * @param projectId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageFpcsSingleList(String areaCode, String projectId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("projectId", projectId);
		Log.d("json_====", JSONUtil.writeMapSJSON(reqMap));
		// list-single-code is keyed by areaCode, while getVillageSpecMeasureList posts villageId
		// and the cached user id to list-single.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + "village/fpcs/list-single-code", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 扶贫对象: 本区域各年度行政村数
	 */
	public Map<String, Object> getFpdxVillageSelf(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		// The path comes from Constants.FAMILY_FPDX_VILLAGE and is appended in the same way as the
		// literal paths, so changing that constant changes where this request goes.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_FPDX_VILLAGE, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
}
