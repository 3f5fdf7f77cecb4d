/*
 * Wraps the household, notice, statistics and upload requests of the server. All methods except
 * getFpcsDict follow the same path: build a form map of string parameters, post it through
 * HttpClient.getResPostJson to Configuration.getServerUrl() plus one Constants endpoint, and read
 * the reply with the inherited objectMapper into a raw Map whose shape depends on the endpoint. No
 * state is kept between calls apart from that mapper, so the methods can be called in any order.
 * Each one blocks on the network and throws on an I/O failure, an HTTP error or malformed JSON.
 */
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
		// An empty map makes HttpClient send a POST with a zero-length body.
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_MSG, reqMap);
		// Jackson turns a JSON object reply into nested maps and lists, and a reply that is not a
		// JSON object makes readValue throw.
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 公告列表
	 */
	public Map<String, Object> getNoticeList() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// This sends the same empty request as getNoticeMsg, and only the NOTICE_LIST endpoint
		// differs.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 公告详情
	 */
	public Map<String, Object> getNoticeView(String contentKey) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// A null contentKey is skipped when the body is built, so the server then receives no
		// parameters at all.
		reqMap.put("contentKey", contentKey);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.NOTICE_VIEW, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 措施字典, dictType 4 县 3 乡
	 */
	public Map<String, Object> getFpcsDict(String dictType) throws Exception {
		// Delegates to a fresh VillageClient on each call, so the request and parsing are whatever
		// VillageClient.getFpcsDict does, and this instance's mapper is not used.
		return new VillageClient().getFpcsDict(dictType);
	}

	/**
	 * 户措施统计
	 */
	public Map<String, Object> getElevenCSList(String areaCode, String poorType) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		// Both values are sent unchecked, and a null poorType drops that key from the request
		// instead of sending an empty value.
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
		// year is a free-form string passed through untouched, so its format is whatever the
		// caller supplies.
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
		// Both keys are sent as given, and neither is checked here for null or empty.
		reqMap.put("projectId", projectId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_MEASURE_DETAIL, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 户某一项目的措施列表
	 */
	public Map<String, Object> getSpecialCsList(String familyId, String projectId, int pageNo, int pageSize) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("projectId", projectId);
		// Paging example: pageNo 2 and pageSize 20 are posted as pageNo=2 and pageSize=20. HashMap
		// leaves the order of the fields in the body unspecified.
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.SPECIAL_CS_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 措施台账
	 */
	public Map<String, Object> getParameterView(String familyId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// Only familyId is sent, and unlike most family calls here there is no year.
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
		// Takes only an area code, and the reply is returned as parsed, with no unwrapping of
		// result fields.
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FPZS_INDEX, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 结果质量排行
	 */
	public Map<String, Object> getDxjgRank(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The request has the same shape as getZsIndex, and only the FAMILY_DXJG_RANK endpoint
		// differs.
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_DXJG_RANK, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 扶贫对象: 本区域各年度户数人口
	 */
	public Map<String, Object> getFpdxSelf(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// Differs from getFpdxChild only in sending no year and in using FAMILY_FPDX_LIST.
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_FPDX_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 扶贫对象: 下级地区某年度户数人口
	 */
	public Map<String, Object> getFpdxChild(String areaCode, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// A null year is dropped from the body, so the server then sees the same parameters as
		// getFpdxSelf but at the child endpoint.
		reqMap.put("areaCode", areaCode);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_FPDX_CHILD_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 晃一晃: 当前位置附近的贫困户
	 */
	public Map<String, Object> getAmbientFamilyList(String userId, String longitude, String latitude) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The coordinates travel as strings exactly as given, so the caller decides their
		// precision and number format. userId is sent along with them.
		reqMap.put("userId", userId);
		reqMap.put("longitude", longitude);
		reqMap.put("latitude", latitude);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_FPDX_USERLIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 灾害灾情: 本区域各年度受灾户数人口
	 */
	public Map<String, Object> getZqzhSelf(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// Mirrors getFpdxSelf in shape, posting to GET_ZQZH_PAGE instead.
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_ZQZH_PAGE, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 灾害灾情: 下级地区(村为受灾户)某年度受灾户数人口
	 */
	public Map<String, Object> getZqzhChild(String areaCode, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// Mirrors getFpdxChild in shape, posting areaCode and year to GET_ZQZH_LIST.
		reqMap.put("areaCode", areaCode);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_ZQZH_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 家庭成员
	 */
	public Map<String, Object> getFamilyMember(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// This method and the next six send the same two fields, familyId and year, and differ
		// only in their endpoint.
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_MESSAGE, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 生产生活条件
	 */
	public Map<String, Object> getLifeCondition(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_CONDITION, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 帮扶责任人
	 */
	public Map<String, Object> getPersonInCharge(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_PERSON_IN_CHARGE, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 收入调查表
	 */
	public Map<String, Object> getFamilyIncome(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_INCOME, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 帮扶成效列表
	 */
	public Map<String, Object> getHelpEffectList(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_HELPEFFECT_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 灾害灾情
	 */
	public Map<String, Object> getFamilyZqzh(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_ZQZH_LIST, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 贫困户成效指标
	 */
	public Map<String, Object> getFamilyZB(String familyId, String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("familyId", familyId);
		reqMap.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.FAMILY_ZB, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 户措施列表
	 */
	public Map<String, Object> getFamilyMeasureList(String bussId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// psiFlag is fixed at "2" and always sent, so even a null bussId still gives a non-empty
		// body with that one field.
		reqMap.put("psiFlag", "2");
		reqMap.put("bussId", bussId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.GET_POOR_MEASURES, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 上传图片(fileData 为 Base64); 给出 fileId 时替换该文件
	 */
	public Map<String, Object> uploadImage(String bizId, String bizType, String fileId, String fileData) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("bizId", bizId);
		reqMap.put("bizType", bizType);
		// A null fileId is dropped from the body entirely, so no fileId key reaches the server.
		reqMap.put("fileId", fileId);
		// HttpClient URL-encodes the Base64 text, turning each +, / and = into a three-character
		// %XX escape. The whole image is held in memory as a string while it is posted.
		reqMap.put("fileData", fileData);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl() + Constants.UPLOAD_FILE, reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
}
