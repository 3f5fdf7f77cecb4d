/*
 * Holds the app's shared constants in one class: relative request paths for a remote service, keys
 * for locally stored values, response-code strings, digit-string resource ids, int UI modes, and
 * two lookup maps from code to label. Nothing here runs logic except the static initializers,
 * which fill the two maps and read DEBUG_LOG from Configuration once, when the class is first
 * initialized. Other code reads these fields directly. The only shared mutable state is indexStr
 * and the contents of the two maps.
 */
package com.bribetor.jzfp.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every field is static, so the class is used without an instance; Java supplies a public
 * no-argument constructor because none is declared. The final String and int fields set from
 * literals are compile-time constants, and javac copies them into each class that reads them, so
 * changing a value means recompiling those readers as well as this class. DEBUG_LOG is the
 * exception: it calls Configuration.getDebugLogSign() while Constants is being initialized, so it
 * is read at run time and fixed after that. An exception thrown there makes initialization fail
 * with ExceptionInInitializerError at whichever access first initializes Constants. Reading an
 * inlined compile-time constant alone does not start that initialization.
 */
public class Constants {
    public static final String AUTHCODE = "YOUR_AUTH_CODE";
    /**
     * This is a standard charset name, so it can go wherever a charset name string is accepted,
     * for example String.getBytes(CHAR_SET). That overload declares UnsupportedEncodingException,
     * even though every Java platform must support UTF-8.
     */
    public final static String CHAR_SET = "UTF-8";
    /**
     * These two are plain storage keys, not request paths: neither contains a slash.
     */
    public final static String COUNTY_CS_LIST = "county_cs_list";
    public final static String FAMILY_CS_LIST = "family_cs_list";
    public final static String APP = "app";



//需要url设置
    public final static String USER_LOGIN = "loginService/userLogin";  //用户登陆接口
    /**
     * No path value in this class starts with a slash or a host, so each one is only a suffix that
     * must be joined to a base address with exactly one separator. Joined to a base that ends in a
     * slash, "base/system/config/get-year-quarter" gives a single well-formed URL; adding a
     * leading slash here would double the separator.
     */
    public final static String GET_REPORT_INFO = "base/system/config/get-year-quarter";
    public final static String DIFFERENCE_PROMPT = "DifferencePrompt";  //转化率未填登陆提示
    public final static String GET_FPCS_FAMILY_LIST = "family/FamilyList/getList";  //更新贫困户列表
    public static final String CLIENTINFO_CLIENTSERVICE = "clientInfo/clientservice";
    public static final String CLIENTINFO_CLIENTNEW = "clientInfo/clientnew";

    //设置
    public final static String LOGIN_LOG = "base/system/saveLog";  //用户登陆日志
    public final static String AREA_CODE = "areaInfo/allArea";  //全省地市县名称
    public final static String STATISTICAL_HOME = "statistical/home";  //查询builder种类个数接口(首页 设置)
    public final static String COUNTY_LIST = "county/search";  //我的组织
    public final static String TOWN_LIST = "town/info/list";  //我的组织
    public final static String VILLAGE_SEARCH = "village/search";  //我的组织 查询接口
    public final static String VILLAGE_SEARCH_CONDITION = "village/search-condition";  //我的组织 查询条件
    public final static String COUNTY_CONDITION = "county/search-condition";  //获取查询条件  //我的组织
    public final static String INDEX_DATA = "measureInfo";  //builder接口
    public static final String UPDATEINFO = "updateInfo";  //查询更新内容
    public final static String NOTICE_LIST = "portal/PortalController/getContentList";//公告列表
    public final static String NOTICE_TYPE_LIST = "portal/PortalController/getContentTypeList";//获取公告类型
    public final static String NOTICE_VIEW = "portal/PortalController/getContentDetail";//公告详情
    public final static String NOTICE_MSG= "portal/PortalController/getRollList";//公告滚动信息
    public final static String DATA = "data";


    /**
     * This is user-facing text, not a key. Rewording it changes only what is shown, unless some
     * code compares a string against it.
     */
    public final static String SYS_NET_ERROY = "亲,网络不给力！";  //系统错误
    public final static String NOT_EDIT_DATA = "您不能修改该数据！";//不能修改非本人录入数据


    //地图
    public final static String FAMILY_FPDX_MAP = "analysis/fpdx/get-base";

    //扶贫对象
    public final static String GET_ANALYSIS_ZHZQ_LIST = "analysis/family/zhzq/get-list";
    //扶贫对象.贫困户
    public final static String FAMILY_FPDX_MAIN = "base/fpdx-profile/get-home";//获取首页统计信息
    /**
     * This holds the same path as FAMILY_FPDX further down, so both names reach one endpoint.
     * Editing one without the other would split callers that now send the same request.
     */
    public final static String FAMILY_FPDX_LIST = "family/fpdx-profile/get-self";//家庭档案  /fpdx-profile/get-self
    public final static String FAMILY_FPDX_CHILD_LIST = "family/fpdx-profile/get-child";//根据type返回下级地区列表
    public static final String FAMILY_FPDX_VILLAGE = "village/fpdx/get-self";
    public static final String FAMILY_FPDX_VILLAGE_LIST = "village/fpdx/get-child";

    //家庭档案
    public static final String FAMILY_FPDX = "family/fpdx-profile/get-self";
    //扶贫成效
    public static final String FAMILY_FPCS_INDEX = "family/fpcs-profile/get-home";//扶贫措施首页

    public static final String FAMILY_INCOME = "family/income/get-list";
    //扶贫成效/单位
    public static final String FAMILY_ELEVEN_CS_LIST = "family/fpcs-profile/get-self";
    /**
     * These three paths differ only in their first segment (town, village, county).
     * COUNTRY_FPCS_DETAIL holds exactly the same value as GET_COUNTY_FPCS_SPEC_VIEW further down.
     */
    public static final String TOWN_FPCS_DETAIL = "town/FpcsDetail/getFpcsDetail";
    public static final String VILLAGE_FPCS_DETAIL = "village/FpcsDetail/getFpcsDetail";
    public static final String COUNTRY_FPCS_DETAIL = "county/FpcsDetail/getFpcsDetail";
    public static final String GET_FPCS_SEARCH_ITEM = "family/FamilyList/getWhere";
    public static final String GET_FPCX_INCOME_RANK = "analysis/fpcx/get-kzpsr-child";//扶贫成效 人均收益排行
    public static final String GET_COLLECT_INDEX_LIST = "analysis/fpcs/get-index-schedule-child";//5.1二级列表
    public static final String GET_CHILD_INCOME_LIST = "analysis/fpcs/get-child-income-list";//5.1参加单位
    public static final String GET_CHILD_NOT_INCOME_LIST = "analysis/fpcs/get-child-notincome-list";//5.1未参加
    public static final String GET_CHILD_BENEFIT_LIST = "analysis/fpcs/get-rjsyph-child";//5.2 获取家庭预估人均收益排行



    // 扶贫成效/家庭
    public static final String FAMILY_CX = "family/info/get-fpcx-by-familyid";
    //扶贫成效/micro/villiage
    public static final String VILLAGE_FPCX = "village/tpzb/get-area-fpcx";
    //扶贫成效 指标达标率
    public static final String USER_TPZB_STAN = "family/tpzb/stan";
    public static final String FAMILY_FPCX_DBL = "family/tpzb/dbl";
    public static final String VILLAGE_TPZB_STAN = "village/tpzb/stan";
    //扶贫成效
    public static final String GET_ZQZH_PAGE = "family/zqzh-profile/get-self";//家庭档案 /zqzh-profile/get-self
    public static final String GET_ZQZH_LIST = "family/zqzh-profile/get-child";//根据type返回下级地区列表


    //扶贫对象：更多
    //通过督查检查
    public static final String RES_FAMILY_INFO_ZHZQ = "160306";
    public static final String RES_FAMILY_INFO_ZHDX = "16020701";

//读写权限
    public final static String RES_INDEX_JZZS = "160202";
    /**
     * These permission ids are digit strings six or eight characters long. They must be matched
     * with String.equals. Comparing with == only succeeds when both sides are the same interned
     * literal, and it fails for a string built at run time, such as one taken from a response.
     */
    public final static String RES_INDEX_FPDX = "160203";
    public final static String RES_INDEX_FPCX = "160201";
    public final static String RES_INDEX_FPCS = "160204";
    public final static String RES_INDEX_ZHZQ = "160207";
    public final static String RES_INDEX_FPCX_H = "16020102";
    public final static String RES_INDEX_FPCX_C = "16020103";
    public final static String RES_FPZS_NEXT_AREA = "16020201";
    public final static String RES_FPCX_NEXT_AREA = "16020101";
    public final static String RES_FPCX_NEXT_VILLAGE = "16020104";
    public final static String RES_INDEX_JZZS_CJJD = "16020501";
    public final static String RES_DXJG_ZLPH = "16020502";
    public final static String RES_DXJG_JDPH = "16020503";
    public final static String RES_INDEX_FPDX_NEAR = "16020301";
    public final static String RES_INDEX_FPDX_SHAKE = "16020302";
    public final static String RES_INDEX_FPDX_DXJG = "16020303";
    public final static String RES_FAMILY_INFO_DXJG = "160307";
    public final static String RES_ANALYSIS_ZHZQ = "16020702";
    public final static String RES_INDEX_ZLZS = "16020504";


    public static final String VILLAGE_CODE = "village/list";
    public static final String GET_APP_LIST = "getAppList";
    public static final String GET_APP_INFO = "getAppInfo";
    public static final String CHANNEL_LIST = "channelList";
    //村：返回8个一级指标
    public static final String VILLAGE_ZB = "village/acceptance-index";
    //村：帮扶
    public static final String VILLAGE_DITAL = "village/content";
    public static final String VILLAGE_DITAL_INFO = "village/detail";
    public static final String VILLAGE_FPCS_LIST_BY_CODE = "village/fpcs/ListByCode";
    public static final String VILLAGE_FPCS_LIST = "village/fpcs/ListByFpcs";
    public static final String VILLAGE_FPCS_SING_LIST = "village/fpcs/list-single-code";
    /**
     * This holds the same value as FPCS_DICT further down, so both names lead to one request path.
     */
    public static final String VILLAGE_FPCS_DICT = "fpcs/dict";
    public static final String VILLAGE_DEV_STATUS = "village/current";
    public static final String VILLAGE_NATURAL_DETAIL = "village/group-detail";
    public static final String VILLAGE_NATURAL_LIST = "village/group-list";
    public static final String VILLAGE_BASIC_INFO = "village/basic";
    public static final String WORK_TEAM = "village/work-team";
    public static final String TEN_WORK = "village/ten-work";
    public static final String GET_VILLAGE_CONDITION = "village/villagelist/get-condition";
    public static final String VILLAGE_VILLAGElIST_LIST = "village/villagelist/list";
    public static final String VILLAGE_FPCS_INFO = "village/fpcs-statistics/get-child";
    public static final String VILLAGE_FPCS_STATISTICS_SELF = "village/fpcs-statistics/get-self";


    //统计分析---贫困户比对(贫困户对比汇总
//贫困户居住环境
    public static final String ANALYSIS_PKHFB_DATA = "analysis/fpdx/get-reason";
    public static final String ANALYSIS_WGYP_DATA = "analysis/fpdx/get-wgyp";
    /**
     * These ids are kept as strings, so their exact length and leading digits are preserved. The
     * ten-digit ones are not declared in ascending order (WSFP, ending 0103, comes before FMCY,
     * ending 0102), so code has to refer to them by name, not by position or arithmetic on the
     * digits.
     */
    public static final String COMFIRM_HCS_DATA = "16040101";
    public static final String COMFIRM_HCS_JZDK = "1604010101";
    public static final String COMFIRM_HCS_WSFP = "1604010103";
    public static final String COMFIRM_HCS_FMCY = "1604010102";
    public static final String COMFIRM_HCS_JYFP = "1604010104";
    public static final String COMFIRM_HCS_YDBQ = "1604010105";
    public static final String COMFIRM_HCS_SHJZ = "1604010106";
    public static final String COMFIRM_HCS_LDLPX = "1604010107";
    public static final String COMFIRM_HCS_YSAQ = "1604010108";
    public static final String COMFIRM_HCS_WFGZ = "1604010109";
    public static final String COMFIRM_HCS_HNZC = "1604010110";
    public static final String COMFIRM_HCS_ZXFP = "1604010111";
    /**
     * All four of these paths share the prefix mywork/dataconfirm/familyfpcs/familyfpcsonwsfp/ and
     * differ only in the last segment. Moving that endpoint group means editing all four together.
     */
    public final static String WSFP_CONFIRM_DETAIL = "mywork/dataconfirm/familyfpcs/familyfpcsonwsfp/get-data-detail";
    public final static String WSFP_CONFIRM_SAVE = "mywork/dataconfirm/familyfpcs/familyfpcsonwsfp/save-data";
    public final static String CONFIRM_MEASURE = "mywork/dataconfirm/familyfpcs/familyfpcsonwsfp/get-data-list";
    public static final String UNCONFIRM_MEASURE = "mywork/dataconfirm/familyfpcs/familyfpcsonwsfp/get-family-list";


    /*县综合指数*/
    public static final String COUNTRY_ACCEPTANCE = "county/acceptance-index";//获取四个维度的数据
    public static final String COUNTRY_MOVE = "county/move-easily";//搬迁
    public static final String COUNTRY_PRODUCT = "county/production";//产业
    public static final String COUNTRY_PEOPLE = "county/population";
    public static final String COUNTRY_LAND = "county/land-resources";//资源
    //more
    public static final String COUNTRY_DETAIL = "county/detail";
    public static final String COUNTRY_TEN_WORK = "county/ten-work";
    public static final String COUNTRY_SMALLLOANS = "county/small-loans"; //产业扶贫小额贷款
    public static final String COUNTRY_YULU = "county/yulu-plan";


    /*扶贫措施*/
    public static final String FPZS_INDEX = "analysis/fpcs/get-index-self";


    /*村*/
    public static final String VILLAGE_TPZB_CHILD = "village/tpzb/tpzb-child";//查看下一个地区
    public static final String VILLAGE_TPZB_ANALYSIS = "village/tpzb/analysis";//台账列表数据



    public final static String FAMILY_SAVE_FPCS = "fpxm-project/save-fpxm-project";
    public final static String FAMILY_HELPEFFECT_LIST = "family/helpeffect/get-list";
    public final static String FAMILY_HELPEFFECT_DETAIL = "family/helpeffect/get-detail";//帮扶成效详情


    /**
     * From here down, the USER_ values and their neighbours are storage keys, not paths. They
     * match case-sensitively, so USER_MDN must stay "user_MDN" with its upper-case letters while
     * the other user keys are all lower case.
     */
    public final static String USER_ADDRESS = "user_address"; //联系地址
    public final static String USER_ACCOUNT = "user_account";
    public final static String USER_AREA_CODE = "user_area_code";
    public final static String USER_PROVINCE_CODE = "user_province_code";
    public final static String USER_CITY_CODE = "user_city_code";
    public final static String USER_COUNTY_CODE = "user_county_code";
    public final static String USER_TOWN_CODE = "user_town_code";
    public final static String USER_VILLAGE_CODE = "user_village_code";
    public final static String USER_FACE = "user_face";
    public final static String USER_ID = "user_id";
    public final static String USER_MDN = "user_MDN";
    public final static String USER_NAME = "user_name";
    public final static String USER_NICK = "user_nick";
    public final static String USER_ORG = "user_org";
    public final static String USER_ORG_ID = "user_org_id";
    public final static String USER_ORG_TYPE = "user_org_type";
    public final static String USER_PASSWORD = "user_password";
    public final static String USER_ROLE = "user_role";
    public final static String USER_SIGN = "user_sign";
    public final static String SMS_CODE = "user_msg_code";
    public final static String SMSPWD = "smspwd";
    public final static String SAVE_SETTING_INFO = "save_setting_info";
    /**
     * PSWD_TYPE_CHANGE and VERCODE_TYPE_CHANGE_PWD both hold "1", while VERCODE_TYPE_REGISTER
     * holds "0". A bare "1" therefore means something only together with the group it was taken
     * from.
     */
    public final static String PSWD_TYPE_CHANGE = "1";
    public final static String PSWD_TYPE_FORGET = "2";
    public final static String VERCODE_TYPE_REGISTER = "0";
    public final static String VERCODE_TYPE_CHANGE_PWD = "1";
    /**
     * This is the same string as SYS_PKWayMap and SYS_ZPYY below. Any key-value store keyed by
     * these names sees all three as one entry, so a write through one name replaces what the other
     * two read.
     */
    public final static String SYS_FPZT = "sys_pkWayMap";

    //帮扶对象/人---查询
    public static final String SearchHouseList = "family/info/search";
    public static final String SEARCH_FAMILY = "family/info/search-family";
    public static final String FamilyInfoSearchWhere = "family/info/search-where";
    public static final String GET_CONDITION = "family/info/life-condition";
    public static final String SAVE_CONDITION = "family/saveCondition";
    public static final String GPRG_DATA = "base/system/order-flow-bag";
    /**
     * This holds the same path as GET_POOR_AREA further down, so the two names reach the same
     * endpoint.
     */
    public static final  String FAMILY_FPCX_RANK_LIST = "family/fpcx/get-area-list";//获取市县的辖区
    public static final String FAMILY_FPCX_FAMILY_LIST = "family/fpcx/get-family-list";
    public static final String FAMILY_PERSON_IN_CHARGE = "family/info/get-bfzrr-list";

    public final static String SPECIAL_CS_LIST = "family/info/listByProjectId";
    public final static String GET_SPECIFIC_AREA = "family/fpcs-profile/get-child";//获取辖区
    // 扶贫成效
    public final static String FAMILY_MEASURE_DETAIL = "family/FpcsDetail/getFpcsDetail";

    //帮扶成效(村级)
    public final static String GET_AREA_DETAIL = "village/tpzb/get-area-detail";
    //帮扶成效(村级)
    public final static String GET_FPCXPH_DETAIL = "family/fpcx/get-area-detail";
   //新扶贫对象
    public final static String FAMILY_MESSAGE = "member/info/member-list";
    /**
     * This is the same value as PKTypeList further down; a change to one path would need the same
     * change to the other to keep them in step.
     */
    public final static String FAMILY_MESSAGE_PARM = "family/parm-list";
    public final static String FAMILY_MESSAGE_DETAIL = "family/familySearch";
    public final static String FAMILY_MESSAGE_SAVE = "family/save-family";
    public final static String FAMILY_MEMBER_DETAIL = "member/info/member-detail";//家庭成员的一个
    public final static String FAMILY_MEMBER_SAVE = "member/save-member";//家庭成员修改
    public final static String FAMILY_MEMBER_DELETE = "member/delete";//删除家庭成员



    //新扶贫对象新接口
    public final static String GET_FPZS_RANK_LIST = "analysis/ZsfxInfo/getZsfxList";//获取市县对比列表
    public final static String GET_FPDX_USERLIST = "analysis/fpdx/get-ambient-family-list";//邻居家
    public final static String GET_ZSFX_DETAIL = "analysis/ZsfxInfo/getZsfxDetail";//获取分析数据
    public final static String GET_FPDX_USERINFO = "family/fpdx-profile/get-extract-familys";//查询市级、县级可晃一晃人数、可走一走人数
    public final static String GET_PARAMETER_VIEW = "family/info/family-cstz-info";
    //村级基本信息查询
    public final static String VILLAGE_DICT1 = "B2a";
    /**
     * VILLAGE_DICT1 to VILLAGE_DICT3 hold "B2a", "B2b" and "B2c". They differ only in their last
     * lower-case letter and match case-sensitively.
     */
    public final static String VILLAGE_DICT2 = "B2b";
    public final static String VILLAGE_DICT3 = "B2c";

    //贫困户对比
    public final static String PKGroupList = "base/system/village/get-group";
    public final static String PKTypeList = "family/parm-list";
    public final static String PKTypeStateList = "base/system/dict";
    public final static String PKTypeMeasureList = "family/info/has-cs-family";

//帮扶对象---单元格和UI
    //UI操作
    public final static int PAGE_INDEX = 0;
    /**
     * PAGE_INDEX is 0 and PAGE_SIZE is 10. Like the other int literals here, readers keep whatever
     * value they were compiled with.
     */
    public final static int PAGE_SIZE = 10;
    public final static int TOTAL_SEC = 60;
    public final static String SYS_TAG = "tag_log";
    public final static String SYS_PKTypeList = "sys_pkTypeList";
    public final static String SYS_PKStateMap = "sys_pkStateMap";
    public final static String SYS_PKWayMap = "sys_pkWayMap";
    public final static String SYS_GROUPList = "sys_GroupList";
    /**
     * This is the third name for the "sys_pkWayMap" key (see SYS_FPZT above), so it shares that
     * single stored entry.
     */
    public final static String SYS_ZPYY = "sys_pkWayMap";
    /**
     * 提取的请求标识
     **/
    public final static String FLOW_USED = "flow_used";

/*
*帮扶对象
* */

    public final static String GET_FILE_BY_ID_TYPE = "file/info/search";
    public final static String DEL_FILE_BY_FILE_ID = "file/info/delete";
    public final static String UPLOAD_FILE = "file/info/upload";

//帮扶措施：
    public final static String GET_POOR_AREA = "family/fpcx/get-area-list";
    /**
     * GET_POOR_MEASURES through FPXM_DEL_FILE share the fpxm-project/ prefix with FAMILY_SAVE_FPCS
     * above.
     */
    public final static String GET_POOR_MEASURES = "fpxm-project/get-data-list";
    public final static String GET_VILLAGE_POOR_MEASURES = "village/fpcs/list-single";
    public final static String GET_DICT_VALS = "fpxm-project/get-dict-vals";
    public final static String FPXM_GET_FILE = "fpxm-project/get-files-show";
    public final static String FPXM_DEL_FILE = "fpxm-project/delete-file";
    /**
     * POOL_MEASURES and PARAMETER_MEASURES are six-digit id strings like the RES_ values, not
     * paths, even though they sit among the measure paths.
     */
    public final static String POOL_MEASURES = "160304";
    public final static String PARAMETER_MEASURES = "160305";
//当前帮扶成效查询接口（包括市、县、村级）
    public static final String FAMILY_FPCX = "family/fpcx/get-area-fpcx";

    public final static String FAMILY_DXJG = "family/dxjg-profile/get-self";
    public final static String FAMILY_DXJG_RANK = "family/dxjg-profile/get-top-child";
    public final static String FAMILY_DXJG_YEAR = "family/dxjg-profile/get-year";
    public final static String GET_DXJG_LIST = "family/dxjg-profile/get-child";
    public final static String GET_DXJG_PROGRESS_LIST = "family/dxjg-profile/get-schedule-child";
    public final static String FAMILY_ZQZH_LIST = "family/info/family-zqzh-info";//贫困户信息
    public final static String FAMILY_ZB = "family/fpcx/get-family-fpcx";//贫困户成效







    //    返回的resCode
    public final static String RESPONSE_CODE = "resCode";
    /**
     * RESPONSE_CODE and RESPONSE_MSG are field names to read from a reply. The next four are the
     * values the resCode field can be matched against. For example, a reply whose resCode equals
     * "000" matches RESPONSE_SUCCESS, and "003" matches RESPONSE_ILLEGAL_USERS. The codes are
     * three-character strings, so "0", or 0 turned into a string, equals none of them.
     */
    public final static String RESPONSE_MSG = "resMsg";
    public final static String RESPONSE_SUCCESS = "000";
    public final static String RESPONSE_FAILED = "001";
    public final static String RESPONSE_ALREADY_HAS = "002";
    public final static String RESPONSE_ILLEGAL_USERS = "003";

    //扶贫详情cs
    public final static String FPCS_DICT = "fpcs/dict";
    public final static String GET_TOWN_FPCS_SEARCH_CONDITION = "town/town-fpcs-list/get-condition";
    public final static String GET_TOWN_FPCS_SEARCH_LIST = "town/town-fpcs-list/list";
    public final static String GET_TOWN_FPCS_SPEC_LIST = "town/town-fpcs-list/list-single";


    /**
     * These are the county counterparts of the three town paths above; only the first two segments
     * differ.
     */
    public final static String GET_COUNTY_FPCS_SEARCH_CONDITION = "county/county-fpcs-list/get-condition";
    public final static String GET_COUNTY_FPCS_SEARCH_LIST = "county/county-fpcs-list/list";
    public final static String GET_COUNTY_FPCS_SPEC_LIST = "county/county-fpcs-list/list-single";
    public final static String GET_COUNTY_FPCS_SPEC_VIEW = "county/FpcsDetail/getFpcsDetail";
    public final static String LiveList = "live/liveList";
    public final static String LocationSign = "family/info/SignIn";
    public final static String LocationSignSave = "family/info/savePosition";
    public static final String IS_SPECIAL_USER = "base/system/can-nolimit-login";
    public static final String SPECIAL_USER = "nolimit";


    /*帮扶措施赞*/
    public final static String FPCX_UPLOAD_IMG = "16030201";
    public final static String FPCX_REUPLOAD_IMG = "16030202";
    public final static String FPCX_DELETE_IMG = "16030203";
    /**
     * Each of these is a 32-character string of hex digits, held as an opaque id. It has to match
     * exactly, so its case and length must be kept.
     */
    public static final String NOTICE_IMG_ID = "297e4e20543258b501543268f2860004";
    public static final String TRAIN_IMG_ID = "297e4e20543258b501543269c7410006";
    public static final String UPDO_IMG_ID = "297e4e2054559b24015456a67b060003";
    /**
     * This shares the base/system/config/ prefix with GET_REPORT_INFO near the top.
     */
    public final static String GET_COLLECT_QUARTER = "base/system/config/get-collect-quarter";
    public final static String FPCX_H_DETAIL = "160301";
    public final static String SBRD_H_DETAIL = "160303";
    public final static String VILLAGE_FPCX_H_DETAIL = "160601";


    //成效意见反馈接口
    public final static String OpinionFeedback = "feedback/feedBackService"; //成效意见反馈

    public static final String REFRESH_DOWN_CNT = "refreshDownCnt";
    /**
     * This shares the loginService/ prefix with USER_LOGIN, so both paths move together if that
     * prefix changes.
     */
    public static final String LOGINS_ERVICE_CHANGE = "loginService/change"; //修改密码
    public final static String USER_BILL_INFO = "user_bill_info";
    public final static String NEWS_LIST = "news/newsList";
    public final static String NEWS_INFO = "news/newsInfo";
    public static final int FLING_MIN_VELOCITY = 0;
    /**
     * NEWS_NORMAL, NEWS_PHOTOS and NEWS_VIDEO take the values 1 to 3, so 0 matches none of them. A
     * switch over these values needs a default branch to catch 0 or anything outside 1 to 3.
     */
    public static final int NEWS_NORMAL = 1;
    public static final int NEWS_PHOTOS = 2;
    public static final int NEWS_VIDEO = 3;

    /**
     * 是否关闭日志
     */
    public final static String DEBUG_LOG = Configuration.getDebugLogSign();

    /**
     * There are two modes here, 0 and 1; any other int matches neither.
     */
    public static final int FULL_SCREEN_IMG_FANGDA=0;
    public static final int FULL_SCREEN_IMG_SUOXIAO=1;

    /**
     * RIGHT_TYPE values run without gaps from 0 to 7, and LEFT_TYPE below reuses 0 to 2, so an int
     * alone does not say which side it belongs to. For example, 2 is both RIGHT_TYPE_DELETE and
     * LEFT_TYPE_BACK. A value of 8 or more matches no RIGHT_TYPE constant.
     */
    public static final int RIGHT_TYPE_HIDDEN=0;
    public static final int RIGHT_TYPE_NOMAL=1;
    public static final int RIGHT_TYPE_DELETE=2;
    public static final int RIGHT_TYPE_FAV=3;
    public static final int RIGHT_TYPE_MESSAGE=4;
    public static final int RIGHT_TYPE_MESSAGE_UNREAD=5;
    public static final int RIGHT_TYPE_SCAN=6;
    public static final int RIGHT_TYPE_FILTER=7;

    /**
     * The HIDDEN and NOMAL values line up with their RIGHT_TYPE counterparts (both 0, both 1).
     * Only 2 means something different on each side.
     */
    public static final int LEFT_TYPE_HIDDEN=0;
    public static final int LEFT_TYPE_NOMAL=1;
    public static final int LEFT_TYPE_BACK=2;

    /**
     * This is the only non-final field in the class. It starts as null, any code can reassign it,
     * and later readers in the same class loader see the new value. It has no volatile or lock, so
     * whether a write made on one thread is visible on another depends on ordering that the
     * callers set up.
     */
    public static String indexStr;

    /**
     * These four keys are camelCase, unlike the snake_case USER_ keys, and they match
     * case-sensitively.
     */
    public static final String searchYearList = "searchYearList";  //存储年份
    public static final String collectYear = "collectYear";  //存储当前年份
    public static final String collectNum = "collectNum";    //存当前期数
    public static final String familyListInfo = "familyListInfo";  //回显问题


    /**
     * 性别
     */
    public static final String USER_SEX = "user_sex";



    //教育类型
    public static final Map<String,String> jylxMap = new LinkedHashMap<String,String >(){
        {
            // The map is filled by an instance initializer in an anonymous LinkedHashMap subclass
            // when Constants is initialized. LinkedHashMap keeps insertion order, so iteration
            // yields the keys "1" to "6" in this order. Keys are Strings: get("3") returns the
            // third label, while get(3) with an Integer returns null, as does an absent key such
            // as "7". The field is final but the map is not, so a put or remove anywhere changes
            // it for every reader.
            put("1","学前教育");
            put("2","义务教育");
            put("3","普通高中教育");
            put("4","中职教育");
            put("5","高职教育");
            put("6","普通本科教育");

        }};


    //用途
    public static final Map<String,String> ytMap = new LinkedHashMap<String,String >(){
        {
            // This map is built the same way as jylxMap and has the same six String keys, "1" to
            // "6". A key valid in one is therefore valid in the other, though the labels differ,
            // and any other key returns null.
            put("1","种植");
            put("2","养殖");
            put("3","加工业");
            put("4","电子商务");
            put("5","乡村旅游");
            put("6","其他");
        }};

    /**
     * These two are word-like strings, not digit ids like the RES_ values.
     */
    public static final String MOBILE_RIGHTS = "MobileRights";//手机无权限编号
    public static final String QUERY_RIGHTS = "QueryRights";//无查询权限编号


    //官微系列

    public  static final String ANALYSIS_DATA="analysis/data";

    /**
     * These ANALYSIS_ values are eight-digit id strings like the RES_ ones. ANALYSIS_DATA above
     * is, by contrast, a request path.
     */
    public static final String ANALYSIS_FPDX_FPDX="16050101";     //扶贫对象

    public static final String ANALYSIS_FPDX_WGYP="16050103";     //扶贫对象  五个一批

    public static final String ANALYSIS_FPDX_ZPYY="16050102";     //扶贫对象  zpyy

    public static final String ANALYSIS_FPCS_HCS_INCOME="16050201";  //户层数  参加

    public static final String ANALYSIS_FPCS_RJSY="16050202";  //人均收益

    public static final String ANALYSIS_FPCS_HCS_NOT_INCOME="16050203";  //户层数   计划户数


    public static final String ANALYSIS_FPCX_H_TPZB="16050301";  //户帮扶成效

    public static final String ANALYSIS_FPCX_C_TPZB="16050302";  //村帮扶成效  （台账指标）

    public static final String ANALYSIS_FPCX_KZPSR="16050303";  //可增加收入10件事



    /**
     * This differs from VILLAGE_TPZB_ANALYSIS only in its first segment, family instead of
     * village.
     */
    public static final String ANALYSIS_USER_LIST="family/tpzb/analysis"; //台账
}
