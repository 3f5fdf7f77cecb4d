package com.bribetor.jzfp.client.family;

import com.bribetor.jzfp.client.BaseClient;
import com.bribetor.jzfp.client.village.VillageClient;
import com.bribetor.jzfp.http.HttpClient;
import com.bribetor.jzfp.utils.Configuration;
import com.bribetor.jzfp.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 户
 */
public class FamilyClient extends BaseClient {

	/**
	 * 公告滚动信息
	 */
	public Map<String, Object> getNoticeMsg() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_MSG, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 公告列表
	 */
	public Map<String, Object> getNoticeList() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 公告详情
	 */
	public Map<String, Object> getNoticeView(String contentKey) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("contentKey", contentKey);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_VIEW, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 措施字典, dictType 4 县 3 乡
	 */
	public Map<String, Object> getFpcsDict(String dictType) throws Exception {
		return new VillageClient().getFpcsDict(dictType);
	}

	/**
	 * 户措施统计
	 */
	public Map<String, Object> getElevenCSList(String areaCode, String poorType) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("poorType", poorType);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_ELEVEN_CS_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 家庭扶贫成效
	 */
	public Map<String, Object> getFamilyCX(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_CX, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 户措施详情
	 */
	public Map<String, Object> getFamilyMeasureDetail(String fpxmPKey, String projectId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("fpxmPKey", fpxmPKey);
		reqMap.put("projectId", projectId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_MEASURE_DETAIL, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 措施台账
	 */
	public Map<String, Object> getParameterView(String familyId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_PARAMETER_VIEW, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 精准指数
	 */
	public Map<String, Object> getZsIndex(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FPZS_INDEX, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
}
