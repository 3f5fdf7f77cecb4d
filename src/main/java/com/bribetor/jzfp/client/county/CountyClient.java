/*
 * Fetches county data from the server. Each method packs its arguments into a string form map and
 * posts it with HttpClient.getResPostJson to the configured server URL plus an endpoint constant.
 * The JSON reply is parsed into a Map with the inherited objectMapper. Calls block on the network
 * and pass any I/O or parse exception on to the caller.
 */
package com.bribetor.jzfp.client.county;

import com.bribetor.jzfp.client.BaseClient;
import com.bribetor.jzfp.http.HttpClient;
import com.bribetor.jzfp.utils.Configuration;
import com.bribetor.jzfp.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 县
 */
public class CountyClient extends BaseClient {

	/**
	 * 区域内的县列表
	 */
	public Map<String, Object> getCountyList(String areaCode, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		// Ints become decimal strings, so pageNo 3 is sent as "3". Null string arguments are left
		// out of the body by HttpClient.
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.COUNTY_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 县措施查询结果列表
	 */
	public Map<String, Object> getCountyFpcsSearchList(String userId, String areaCode, String projectId, String whereJson, String reportDate, String type, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("userId", userId);
		reqMap.put("areaCode", areaCode);
		reqMap.put("projectId", projectId);
		reqMap.put("whereJson", whereJson);
		reqMap.put("reportDate", reportDate);
		reqMap.put("type", type);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_COUNTY_FPCS_SEARCH_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
}
