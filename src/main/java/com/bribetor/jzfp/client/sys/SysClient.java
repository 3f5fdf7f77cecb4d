/*
 * Wraps each server operation the app calls as one method that sends named string parameters and
 * returns the decoded reply. Every method fills a fresh HashMap, posts it with
 * HttpClient.getResPostJson to Configuration.getServerUrl() plus a fixed relative path, and turns
 * the JSON text that comes back into a Map through the objectMapper inherited from BaseClient. No
 * state is kept between calls; the only shared inputs are static values read from Configuration
 * and Cache at the moment of each call. Any exception from the post or the parse is not caught
 * here, so it reaches the caller through the declared Exception.
 */
package com.bribetor.jzfp.client.sys;

import android.util.Log;

import com.bribetor.jzfp.client.BaseClient;
import com.bribetor.jzfp.http.HttpClient;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Configuration;
import com.bribetor.jzfp.utils.JSONUtil;
import com.bribetor.jzfp.utils.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields of its own, so each method depends only on its arguments and the static
 * Configuration and Cache values, and calls do not rely on one another's order.
 */
public class SysClient extends BaseClient {
	/**
	 * 检查app版本信息和获取更新地址
	 * 
	 * @param clientVersion
	 * 
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> updateClientInfo(String clientVersion)
			throws Exception {
		// The client type is always the fixed string "1", sent alongside the version the caller
		// passes; the method does not compare versions itself, so any update decision must come
		// from the returned map.
		Map<String, String> req = new HashMap<String, String>();
		req.put("clientType", "1");
		req.put("clientVersion", clientVersion);
		// The address is built by plain concatenation, so the configured server URL must already
		// end with a path separator for clientInfo/clientnew to attach as a separate segment.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"clientInfo/clientnew", req);
		// Reading into the raw Map.class gives an untyped map in which nested JSON objects and
		// arrays become further maps and lists; malformed or empty reply text makes readValue
		// throw, and that exception is passed on unchanged.
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/**
	 * 提交意见反馈
	 * @param userId
	 * @param content
	 * @return
	 * @throws Exception 
	 */
	public Map<String, Object> OpinionFeedback(String userId,String content) throws Exception {
		
		// The content is sent under the key feedBackContent rather than content, so throughout
		// this class the map keys follow the server's names, not the Java parameter names.
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("userId", userId);
		reqMap.put("feedBackContent", content);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"feedback/feedBackService", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/** 获取首页数据
	 * @param year
	 * @param city
	 * @param county
	 * @param village
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getMainData(String year,String city,String county,String village) throws Exception {
		// The four filters travel as separate keys holding the caller's strings unchanged; a null
		// argument is still stored, since HashMap accepts null values, and how it is then encoded
		// is left to HttpClient.
		Map<String, String> req = new HashMap<String, String>();
		req.put("year", year);
		req.put("city",city);
		req.put("county", county);
		req.put("village", village);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"statistical/home", req);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**获取图表数据
	 * @param chartId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getChartData(String chartId) throws Exception {
		// A single-key request: chartId is the only input the analysis/data endpoint receives.
		Map<String, String> req = new HashMap<String, String>();
		req.put("chartId", chartId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/data", req);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**获取致贫原因图表数据
	 * @param areaCode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getPkhChartData(String areaCode) throws Exception {
		Map<String, String> req = new HashMap<String, String>();
		req.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpdx/get-reason", req);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	
	/**获取未归因饼图
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getWgypChartData(String areaCode,String poolType,String year) throws Exception {
		// The parameter poolType is sent under the key type, so callers must pass the value the
		// server expects for type, not for a key named poolType.
		Map<String, String> req = new HashMap<String, String>();
		req.put("areaCode", areaCode);
		req.put("type", poolType);
		req.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpdx/get-wgyp", req);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	
	/**密码修改
	 * @param userId
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> changePwd(String userId,String oldPwd,String newPwd) throws Exception {
		// Both passwords are placed in the request exactly as given, with no transformation here;
		// whether the change succeeded is known only from the returned map.
		Map<String, String> req = new HashMap<String, String>();
		req.put("userId", userId);
		req.put("oldPassword", oldPwd);
		req.put("newPassword", newPwd);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"loginService/change", req);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**获取新闻数据信息列表
	 * @param channelId 新闻频道ID
	 * @param pageNum 当前页
	 * @param pageSize 显示条数
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getNewsListBychannelId(String channelId, int pageNum, int pageSize) throws Exception {

		Map<String, String> reqMap = new HashMap<String, String>();

		reqMap.put("channelId", channelId);

		// Concatenating with the empty string turns the number into its decimal text, so pageNum 3
		// becomes "3"; zero or negative values are not checked and are sent as "0" or "-1".
		reqMap.put("pageNum", ""+pageNum); 

		reqMap.put("pageSize", ""+pageSize);

		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"news/newsList", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	
	/**获取新闻详细信息
	 * @param newsId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getNewsDetail(String newsId) throws Exception {

		Map<String, String> reqMap = new HashMap<String, String>();
		// Only newsId is sent; the reply is parsed the same way as the list call, so detail fields
		// arrive as untyped map entries.
		reqMap.put("newsId", newsId);

		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"news/newsInfo", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	
	/**
	 * 用户登录
	 * 
	 * @param userAccount
	 * 
	 * @param userpassword
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public Map<String, Object> userLogin(String userAccount, String userpassword)

	throws Exception {

		Map<String, String> reqMap = new HashMap<String, String>();

		// The account goes under userName and the password under password; nothing is written to
		// Cache here, so keeping any login result is up to the caller.
		reqMap.put("userName", userAccount);

		reqMap.put("password", userpassword);

		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"loginService/userLogin", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	
	/**  
	 * 请求返回符合查询条件的户列表
	 *  
	 * @return
	 * 
	 * @throws Exception
	 */
	public Map<String, Object> getHouseListByKey(String areaCode, String pkTypeId,String groupId, String houseCode,String  personName,String poortState
			,String poortWay,String poortZPYY,String poortFPZT,String year,int pageNo,int pageSize) throws Exception {

		// Ten filters and two page numbers are mapped to server keys that differ from several
		// parameter names: groupId goes to group, poortState to poorStatus, poortWay to poorType,
		// poortZPYY to mainReason and poortFPZT to rePoorState.
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("pkTypeId", pkTypeId);
		reqMap.put("group", groupId);
		reqMap.put("houseCode", houseCode);
		reqMap.put("personName", personName);
		reqMap.put("poorStatus", poortState);
		reqMap.put("poorType", poortWay);
		reqMap.put("mainReason", poortZPYY);
		reqMap.put("rePoorState", poortFPZT);
		reqMap.put("year", year);
		// String.valueOf yields the same text as concatenation, so pageNo 1 with pageSize 20 is
		// sent as "1" and "20".
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize",String.valueOf(pageSize));
		

		String result = HttpClient.getResPostJson(Configuration.getServerUrl()
				+ "family/info/search", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	
	/**
	 * 请求返回户查询条件列表
	 * 
	 * 
	 * @return
	 * 
	 * @throws Exception
	 */
	public Map<String, Object> getFamilySearchWhere() throws Exception {
		
		// The map stays empty, yet it is still posted, so the reply depends on the endpoint alone.
		Map<String, String> reqMap = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/info/search-where", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}

	/**
	 * 请求返回符合查询条件的户列表
	 * 
	 * @param areaCode
	 * @param pkTypeId
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getHouseListByMeasure(String areaCode, String pkTypeId,int pageNo,int pageSize) throws Exception {

		Map<String, String> reqMap = new HashMap<String, String>();
		// Only null is replaced by the fixed default area code; an empty string is sent as is,
		// whereas getFpcsFamilyList also tests for blank values before substituting.
		if(areaCode==null){
			areaCode = "620000000000";
		}
		reqMap.put("areaCode", areaCode);
		// The parameter named pkTypeId is sent under fpxmTypeId, a different key from the pkTypeId
		// key used by getHouseListByKey.
		reqMap.put("fpxmTypeId", pkTypeId);
		reqMap.put("pageNo", String.valueOf(pageNo));
		reqMap.put("pageSize", String.valueOf(pageSize));

		String result = HttpClient.getResPostJson(Configuration.getServerUrl()
				+ "family/info/has-cs-family", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}

	/**  
	 * 扶贫措施类型
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getPKTypeList() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The fixed value "0" under type is the only input family/parm-list receives from this
		// method, so every caller gets the same list.
		reqMap.put("type", "0");
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/parm-list", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}

	/**  
	 * 扶贫状态类型列表
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getPKTypeStateList() throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
	
		// Another empty request; the dictionary returned is chosen entirely on the server side.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/dict", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	/**提交定位签到
	 * @param userId
	 * @param latitude
	 * @param longitude
	 * @param houseHoldID
	 * @param location
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> submitlocationSign(String userId,String latitude,String longitude,String houseHoldID,String location)

	throws Exception {
		
		// Coordinates arrive as strings and are forwarded without parsing or range checks, so
		// their format must already match what the server accepts.
		Map<String, String> reqMap = new HashMap<String, String>();
		
		reqMap.put("userId", userId);

		reqMap.put("latitude", latitude);
		
		reqMap.put("longitude", longitude);
		
		reqMap.put("houseHoldID", houseHoldID);
		
		reqMap.put("location", location);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/info/SignIn", reqMap);

		Map<String, Object> res = objectMapper.readValue(result, Map.class);

		return res;
	}
	/**   提交实地核查
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> submitlocationSave(Map<String,String>map) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The caller's whole map is serialized by JSONUtil.writeMapSJSON into one string under
		// entityJson, so the server receives a single parameter whose value is JSON text rather
		// than separate form fields.
		reqMap.put("entityJson", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/info/savePosition", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/** 请求返回扶贫影响分析数据
	 * @param areaCode
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getZsfxDetail(String areaCode, String type) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("type", type);
		// The area code and type pass through unchanged; this endpoint and getFpzsRankList share
		// the analysis/ZsfxInfo prefix but differ in what they are sent.
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/ZsfxInfo/getZsfxDetail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**请求返回扶贫成效排行数据
	 * @param areaCode
	 * @param type
	 * @param poolType(已帮扶未脱贫，未帮扶已脱贫)
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getfpcxphDetail(String areaCode, String type, String poolType,String year) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("type", type);
		// poolType is sent as pkzt here, whereas getWgypChartData sends its poolType under type,
		// so the same kind of value needs a different key per endpoint.
		reqMap.put("pkzt", poolType);
		reqMap.put("year", year);
		// The request map is serialized only to be written to the debug log before the post; the
		// request itself does not use this string.
		Log.d("json_====", JSONUtil.writeMapSJSON(reqMap));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/fpcx/get-area-detail", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	
	/**
	 * 请求返回扶贫影响分析红黑榜数据
	 * @param areaCode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpzsRankList(String areaCode) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/ZsfxInfo/getZsfxList", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**返回除贫成包户条件搜索项
	 * @param proId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpcsSearchItem(String proId) throws Exception {
		Map<String, String> reqMap = new HashMap<String, String>();
		// The argument proId travels under the key projectId.
		reqMap.put("projectId", proId);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/FamilyList/getWhere", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/**
	 * 获取病理行政村条件（全部组，疑似故障组，推荐核实组，推荐除贫组）
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVillageCondition(String proId ) throws Exception{
		Map<String, String> reqMap = new HashMap<String, String>();
		reqMap.put("projectId", proId);
		// The user comes from the static Cache.USER_ID as it stands at call time rather than from
		// a parameter, so this request carries whatever user the cache holds at that moment.
		reqMap.put("userId", Cache.USER_ID);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"village/villagelist/get-condition", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * @param areaCode
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpcsFamilyList(String areaCode, String proId,String whereJson,String reportDate,
			int pageNum, int pageSize,String pkzt,String from) throws Exception{
		Map<String, String> reqMap = new HashMap<String, String>();
		// The fixed default area is used only when both tests hold: the cached org type equals "0"
		// and StringHelper reports the given code as blank. For example, org type "0" with
		// areaCode "" sends the default, while org type "1" with areaCode "" sends the empty
		// string as given.
		if(Cache.USER_ORG_TYPE.equals("0")&&StringHelper.isBlank(areaCode)){
			reqMap.put("areaCode", "620000000000");
		}else{
			reqMap.put("areaCode", areaCode);
		}
		reqMap.put("projectId", proId);
		reqMap.put("whereJson",whereJson);
		reqMap.put("reportDate",reportDate);
		// pageNum is sent under pageNo, and the parameter from is sent under type, so the key
		// names here do not match the parameter names.
		reqMap.put("pageNo", ""+pageNum);
		reqMap.put("pageSize", ""+pageSize);
		reqMap.put("pkzt", pkzt);
		reqMap.put("type", from);
		// Logs the complete request, including the chosen area code, before posting, which shows
		// whether the default substitution above took effect.
		Log.d("resMap======", JSONUtil.writeMapSJSON(reqMap));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/FamilyList/getList", reqMap);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 提交用户信息
	 * @param reqMap
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> summitLoginLog(Map<String,String> reqMap) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		// Like submitlocationSave, the caller's map is wrapped as one JSON string, here under
		// logJson, so its keys are not checked or renamed in this method.
		map.put("logJson", JSONUtil.writeMapSJSON(reqMap));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/saveLog", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/**
	 * 判断登陆用户是否为可以不限次数登陆的用户
	 * @param userAccount
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> IsSpecialUser(String userAccount) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		// The account string is the only input; the answer to whether the account may log in
		// without limit comes back inside the returned map.
		map.put("account", userAccount);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/can-nolimit-login", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/**
	 * 查询当前年家庭详情
	 * @param id
	 * @param year
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFamilyInfoById(String id,String year) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		// The identifier goes under familyId together with the year string, both passed through
		// without checks.
		map.put("familyId", id);
		map.put("year", year);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/info/search-family", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	//获取当前年份最近一个可填写的季度
	public Map<String, Object> getSysSelData() throws Exception{
		// The request is empty, so the quarter returned depends only on the server's configuration
		// at call time.
		Map<String, String> map = new HashMap<String, String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/config/get-collect-quarter", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	//获取收入档位列表
	public Map<String, Object> getChildIncomeList(String areaCode,String userId,String year,String quarter) throws Exception{
		// The four keys are identical to those in getChildNotIncomeList, so the two calls differ
		// only in the endpoint path.
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areaCode);
		map.put("userId", userId);
		map.put("year", year);
		map.put("quarter", quarter);
		Log.d("resMap======", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpcs/get-child-income-list", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	//获取档位--未填写贫困家庭列表 统计数据
	public Map<String, Object> getChildNotIncomeList(String areaCode,String userId,String year,String quarter) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areaCode);
		map.put("userId", userId);
		map.put("year", year);
		map.put("quarter", quarter);
		Log.d("resMap======", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpcs/get-child-notincome-list", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * Looks up file records by the pair bizId and bizType; both are sent even when null, stored as
	 * null map values.
	 */
	public Map<String, Object> getFileByBizIdAndBizType(String bizId,String bizType) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("bizId", bizId);
		map.put("bizType", bizType);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"file/info/search", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	//我的权益数据
	public Map<String, Object> getMyBenefits(String areaCode ,String userId,String account ,String mobile) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		// Sends the area code, user id, account and mobile number exactly as the caller passes
		// them, with none taken from Cache.
		map.put("areaCode", areaCode);
		map.put("userId",userId);
		map.put("account",account);
		map.put("mobile", mobile);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/order-flow-bag", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	//监测预警分析列表数据
	public Map<String, Object> getAnalysisUserData(String areaCode,String hasHouse,String score,String rjsr
			,String personName,String isVillage,String year ,String pageNo,String pageSize) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaCode", areaCode);
		map.put("hasHouse",hasHouse);
		map.put("score", score);
		map.put("rjsr",rjsr);
		// personName is sent as peopleName here, while getHouseListByKey sends it as personName;
		// the page values are already strings and are sent without conversion.
		map.put("peopleName", personName);
		map.put("isVillage", isVillage);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("year", year);
		
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/tpzb/analysis", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取脱贫指标值
	 * @return
	 */
	public Map<String, Object> getTPZBValue()throws Exception{
		Map<String,String> reqMap = new HashMap<String,String>();
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/tpzb/stan", reqMap);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取分组列表
	 * @param areaCode
	 * @return
	 */
	public Map<String, Object> getGroupList(String areaCode)throws Exception{
		Map<String,String> reqMap = new HashMap<String,String>();
		// Only the area code is sent; the groups returned belong to whatever area the code names.
		reqMap.put("areaCode", areaCode);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"base/system/village/get-group", reqMap);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取收入指标列表详情list
	 * @param areaCode
	 * @return
	 */
	public Map<String, Object> getCollectIndexList(String areaCode,String year,String quarter)throws Exception{
		Map<String,String> reqMap = new HashMap<String,String>();
		// Area, year and quarter pass through unchanged; an empty quarter string is sent as is.
		reqMap.put("areaCode", areaCode);
		reqMap.put("year", year);
		reqMap.put("quarter", quarter);
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpcs/get-index-schedule-child", reqMap);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取收入增长最快排行榜详情list
	 * @param areaCode
	 * @param year
	 * @param quarter
	 * @param pageNo
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFpcxIncomeRank(String areaCode,String year,String quarter,String pageNo,String pageSize)throws Exception{
		Map<String,String> reqMap = new HashMap<String,String>();
		reqMap.put("areaCode", areaCode);
		reqMap.put("year", year);
		reqMap.put("quarter", quarter);
		reqMap.put("pageNo", "1");
		reqMap.put("pageSize", "10000");
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpcx/get-kzpsr-child", reqMap);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 根据收入档位获取人均收益排行榜详情List
	 * @param areaCode
	 * @param poorType
	 * @param year
	 * @param quarter
	 * @return
	 * @throws Exception
	 */
	public Map<String,Object> getChildBenefitList(String areaCode,String poorType,String year,String quarter)throws Exception{
		Map<String,String> map = new HashMap<String,String>();
		// poorType passes through under the same key name, alongside area, year and quarter.
		map.put("areaCode", areaCode);
		map.put("poorType", poorType);
		map.put("year", year);
		map.put("quarter", quarter);
		Log.d("resMap======", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/fpcs/get-rjsyph-child", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取帮扶帮困家庭比例详情
	 * @param areaCode
	 * @param poorType
	 * @param stateTime
	 * @param endTime
	 * @return
	 * @throws Exception
	 */
	public Map<String,Object> getAnalysisZhzqList(String areaCode,String poorType,String stateTime,String endTime)throws Exception{
		Map<String,String> map = new HashMap<String,String>();
		map.put("areaCode", areaCode);
		map.put("poorType", poorType);
		// The start key is stateTime, matching the parameter name, and the end key is endTime;
		// both are plain strings with no date parsing here.
		map.put("stateTime", stateTime);
		map.put("endTime", endTime);
		Log.d("resMap======", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"analysis/family/zhzq/get-list", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 获取贫困对象对接结果列表
	 * @param areaCode
	 * @param state
	 * @param year
	 * @return
	 * @throws Exception
	 */
	public Map<String,Object> getDxdjProgressList(String areaCode,String state,String year )throws Exception{
		Map<String,String> map = new HashMap<String,String>();
		map.put("areaCode", areaCode);
		// State, year and area pass through unchanged, and the request is logged before the post
		// like the other logged calls.
		map.put("state", state);
		map.put("year", year);
		Log.d("resMap======", JSONUtil.writeMapSJSON(map));
		String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"family/dxjg-profile/get-schedule-child", map);
		Map<String, Object> res = objectMapper.readValue(result, Map.class);
		return res;
		}
}
