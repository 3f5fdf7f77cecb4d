// Stand-in for the jzfp app's server (which can't be had), not the real one: login, household search,
// the area table and the notice ticker.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CoreRoutes {

	static void register(final StubServer s) {
		s.route("loginService/userLogin", p -> {
			for (Map<String, Object> u : s.rows("users"))
				if (u.get("account").equals(StubServer.given(p, "userName"))
						&& u.get("password").equals(StubServer.given(p, "password")))
					return StubServer.ok(login(s, u));
			return StubServer.fail("用户名或密码错误");
		});
		// by PK_ID or FAMILY_NO; the given year's record, or the latest one when no year is given
		s.route("family/info/search-family", p -> {
			String id = StubServer.given(p, "familyId"), year = StubServer.given(p, "year");
			Map<String, Object> found = null;
			for (Map<String, Object> h : s.rows("households"))
				if ((h.get("PK_ID").equals(id) || h.get("FAMILY_NO").equals(id)) && (year != null ? year.equals(h.get("YEAR"))
						: found == null || ((String) h.get("YEAR")).compareTo((String) found.get("YEAR")) > 0)) found = h;
			return found == null ? StubServer.fail("未找到该户信息") : StubServer.ok(found);
		});
		s.route("areaInfo/allArea", p -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("areaList", s.rows("areas"));
			return StubServer.ok(d);
		});
		// newest first
		s.route("portal/PortalController/getRollList", p -> {
			List<Map<String, Object>> notices = s.rows("notices"), list = new ArrayList<Map<String, Object>>();
			notices.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
			for (Map<String, Object> n : notices) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("CTITLE", n.get("CTITLE"));
				row.put("CKEY", n.get("CKEY"));
				list.add(row);
			}
			return StubServer.ok(list);
		});
	}

	private static Map<String, Object> login(StubServer s, Map<String, Object> u) throws Exception {
		String code = (String) u.get("areaCode");
		Map<String, Object> area = s.area(code), d = new LinkedHashMap<String, Object>();
		d.put("userId", u.get("userId"));
		d.put("userAccount", u.get("account"));
		d.put("userName", u.get("userName"));
		d.put("orgType", u.get("orgType"));
		d.put("areaCode", code);
		d.put("areaName", area.get("name"));
		d.put("cityCode", ancestor(s, area, 1));
		d.put("countyCode", ancestor(s, area, 2));
		d.put("townCode", ancestor(s, area, 3));
		d.put("mobileRights", u.get("mobileRights"));
		d.put("queryRights", u.get("queryRights"));
		d.put("searchYearList", s.data().get("years"));
		d.put("collectYear", s.data().get("collectYear"));
		d.put("collectNum", s.data().get("collectNum"));
		d.put("measureInfo", StubServer.JSON.writeValueAsString(measureInfo(s, area)));
		d.put("clientInfoDes", s.data().get("clientInfoDes"));
		return d;
	}

	/** The code of the area or its ancestor at that level; "" when the area sits above the level. */
	private static String ancestor(StubServer s, Map<String, Object> area, int level) {
		for (Map<String, Object> a = area; a != null; a = s.area((String) a.get("parent")))
			if (((Number) a.get("level")).intValue() == level) return (String) a.get("code");
		return "";
	}

	/** The home dashboard of an area: its index score ranked among its siblings, and its households' figures. */
	private static Map<String, Object> measureInfo(StubServer s, Map<String, Object> area) {
		String code = (String) area.get("code"), year = (String) s.data().get("collectYear");
		String parent = (String) area.get("parent");
		List<Map<String, Object>> siblings = parent.isEmpty() ? new ArrayList<Map<String, Object>>() : s.children(parent);
		siblings.sort((a, b) -> Double.compare(score(b), score(a)));
		double own = score(area), max = own, min = own;
		int rank = -1, beaten = 0;
		for (int i = 0; i < siblings.size(); i++) {
			double other = score(siblings.get(i));
			if (siblings.get(i).get("code").equals(code)) rank = i + 1;
			else if (other < own) beaten++;
			max = Math.max(max, other);
			min = Math.min(min, other);
		}
		int total = 0, plan = 0, helped = 0, reached = 0, affected = 0;
		for (Map<String, Object> h : s.rows("households"))
			if (year.equals(h.get("YEAR")) && s.within((String) h.get("villageCode"), code)) {
				total++;
				if (year.equals(h.get("PLAN_YEAR"))) plan++;
				if (!"".equals(h.get("POOR_TYPE"))) helped++;
				if (!"贫困".equals(h.get("NP_STATE"))) reached++;
				if ("1".equals(h.get("STATUS"))) affected += ((Number) h.get("MEMBER_NUM")).intValue();
			}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("show", siblings.size() == 1 ? "1" : "0");
		m.put("rank", String.valueOf(rank));
		m.put("zs", own);
		m.put("zb", siblings.size() > 1 ? String.valueOf(Math.round(beaten * 100.0 / (siblings.size() - 1))) : "0");
		m.put("self_df", own);
		m.put("max_df", siblings.isEmpty() ? "" : max);
		m.put("min_df", siblings.isEmpty() ? "" : min);
		m.put("planPoorNum", plan);
		m.put("csfgl", percent(helped, total));
		m.put("zhzbdf", percent(reached, total));
		m.put("zhzq", affected);
		return m;
	}

	private static double score(Map<String, Object> area) {
		return ((Number) area.get("score")).doubleValue();
	}

	private static String percent(int part, int total) {
		return total == 0 ? "0" : String.format(Locale.ROOT, "%.1f", part * 100.0 / total);
	}
}
