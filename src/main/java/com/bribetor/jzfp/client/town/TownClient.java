/*
 * Wraps the town-level server endpoints. Each method copies its arguments into a new
 * string-to-string HashMap under fixed key names. It then passes that map to
 * HttpClient.getResPostJson with Configuration.getServerUrl() plus a fixed path, and parses the
 * reply with the objectMapper inherited from BaseClient. The class keeps no state of its own;
 * besides the arguments, the only inputs are the server URL and, for the measure list,
 * Cache.USER_ID, both read anew on each call. No method catches anything, so request or parse
 * exceptions reach the caller unchanged.
 */
package com.bribetor.jzfp.client.town;

import com.bribetor.jzfp.client.BaseClient;
import com.bribetor.jzfp.http.HttpClient;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * 乡
 *
 */
public class TownClient extends BaseClient {
    /**
     *  获取所有区域代码
     * @return
     * @throws Exception
     */
    public Map<String,Object> getAreaCode() throws Exception {
        // An empty map is still passed, so the request carries no parameters rather than a null
        // map.
        Map<String,String> reqMap = new HashMap<String, String>();
        // The path is appended with no separator, so any joining slash has to come from the
        // configured server URL.
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"areaInfo/allArea",reqMap);
        // Parsing into the raw Map.class gives an untyped map, so callers must cast any nested
        // values they read.
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }

    /**
     * 查询乡数据
     * @param towncode
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownList(String towncode ,int pageNo, int pageSize) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        // The town code goes out under the key areaCode, the same key the village methods use for
        // area codes.
        reqMap.put("areaCode",towncode);
        // Page values are sent as decimal text, e.g. pageNo 2 and pageSize 20 become "2" and "20";
        // there is no range check, so zero or negative values pass through.
        reqMap.put("pageNo",String.valueOf(pageNo));
        reqMap.put("pageSize",String.valueOf(pageSize));
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"town/info/list",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }

    /**
     * 查询乡的帮扶措施
     * @param townId
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownMeasureList(String townId) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        // This psiFlag value 3 is the only field that separates this request from
        // VillageClient.getVillageMeasureList, which posts to the same fpxm-project/get-data-list
        // path with psiFlag 1.
        reqMap.put("psiFlag","3");
        reqMap.put("bussId",townId);
        // The user id comes from Cache.USER_ID as it stands at call time, unlike
        // getTownFpcsSearchCondition, which takes it as an argument.
        reqMap.put("userId", Cache.USER_ID);
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"fpxm-project/get-data-list",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }
    /**
     * 查询乡的帮扶措施详情
     * @param fpxmPKey
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownMeasureDetail(String fpxmPKey,String projectId) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        reqMap.put("fpxmPKey",fpxmPKey);
        reqMap.put("projectId",projectId);
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"town/FpcsDetail/getFpcsDetail",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }

    /**
     * 获取贫困信息_帮扶情况搜索条件
     *
     * @param userId
     * @param projectId
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownFpcsSearchCondition(String userId, String projectId) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        reqMap.put("userId",userId);
        reqMap.put("projectId",projectId);
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"town/town-fpcs-list/get-condition",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }

    /**
     * 贫困信息_帮扶情况下钻
     * @param userId
     * @param areaCode
     * @param projectId
     * @param whereJson
     * @param reportDate
     * @param type
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownFpcsSearchList(String userId, String areaCode, String projectId, String whereJson,
                                                       String reportDate, String type, int pageNo, int pageSize) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        // All eight entries are put even when a value is null, since HashMap accepts null values;
        // only the two page numbers are converted.
        reqMap.put("userId",userId);
        reqMap.put("areaCode",areaCode);
        reqMap.put("projectId",projectId);
        // whereJson is forwarded as a ready-made string and is not parsed or checked here.
        reqMap.put("whereJson",whereJson);
        reqMap.put("reportDate",reportDate);
        reqMap.put("type",type);
        reqMap.put("pageNo",String.valueOf(pageNo));
        reqMap.put("pageSize",String.valueOf(pageSize));
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"town/town-fpcs-list/list",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }
    /**
     * 贫困信息_帮扶情况_单位人员依亲类型明细列表
     * @param areaCode
     * @param projectId
     * @return
     * @throws Exception
     */
    public Map<String,Object> getTownFpcsSpecList(String areaCode, String projectId) throws Exception {
        Map<String,String> reqMap = new HashMap<String, String>();
        reqMap.put("areaCode",areaCode);
        reqMap.put("projectId",projectId);
        String result = HttpClient.getResPostJson(Configuration.getServerUrl()+"town/town-fpcs-list/list-single",reqMap);
        Map<String, Object> res = objectMapper.readValue(result, Map.class);
        return res;
    }
}
