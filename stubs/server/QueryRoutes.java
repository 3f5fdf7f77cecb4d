// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Routes of the module: household, village, county and measure searches.
class QueryRoutes {

	static void register(final StubServer s) {
		// the households of the area in the year, by parts of the householder's name and of the household number
		s.route("family/info/search", p -> {
			String name = StubServer.given(p, "personName"), code = StubServer.given(p, "houseCode"), year = StubServer.given(p, "year");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : s.rows("households"))
				if (s.within((String) h.get("villageCode"), StubServer.given(p, "areaCode")) && (year == null || year.equals(h.get("YEAR")))
						&& (name == null || ((String) h.get("PERSON_NAME")).contains(name))
						&& (code == null || ((String) h.get("FAMILY_NO")).contains(code))) list.add(h);
			return StubServer.ok(StubServer.page(list, p));
		});
		// the villages of the area whose name holds villageName
		s.route("village/search", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : areas(s, 4, p))
				if (StubServer.given(p, "villageName") == null || ((String) v.get("areaName")).contains(StubServer.given(p, "villageName"))) list.add(v);
			return StubServer.ok(StubServer.page(list, p));
		});
		s.route("county/search", p -> StubServer.ok(StubServer.page(areas(s, 2, p), p)));
		// the households of the area having measures of the project in their year
		s.route("family/FamilyList/getList", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : s.rows("households"))
				if (s.within((String) h.get("villageCode"), StubServer.given(p, "areaCode"))
						&& !measures(s, "2", (String) h.get("PK_ID"), p, (String) h.get("YEAR")).isEmpty()) list.add(h);
			return StubServer.ok(StubServer.page(list, p));
		});
		// the villages of the area having measures of the project, with their count and funds
		s.route("village/villagelist/list", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : areas(s, 4, p)) {
				List<Map<String, Object>> found = measures(s, "1", (String) v.get("areaCode"), p, null);
				BigDecimal fund = BigDecimal.ZERO;
				for (Map<String, Object> m : found) fund = fund.add(new BigDecimal((String) m.get("fundAmount")));
				v.put("csNum", found.size());
				v.put("fundAmount", fund.stripTrailingZeros().toPlainString());
				if (!found.isEmpty()) list.add(v);
			}
			return StubServer.ok(StubServer.page(list, p));
		});
		// the measures of one household in one project, without their details
		s.route("family/info/listByProjectId", p -> {
			List<Map<String, Object>> list = measures(s, "2", StubServer.given(p, "familyId"), p, null);
			for (Map<String, Object> m : list) m.remove("items");
			return StubServer.ok(StubServer.page(list, p));
		});
	}

	/** The measures of the project (field projectId) of one village or household (and year, when given). */
	private static List<Map<String, Object>> measures(StubServer s, String psiFlag, String bussId, Map<String, String> p, String year) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : s.rows("fpxmProjects"))
			if (m.get("psiFlag").equals(psiFlag) && m.get("bussId").equals(bussId) && m.get("proId").equals(StubServer.given(p, "projectId"))
					&& (year == null || year.equals(m.get("year")))) list.add(m);
		return list;
	}

	/** The areas of a level within areaCode, each with its parent's name and its households and members of the collecting year. */
	private static List<Map<String, Object>> areas(StubServer s, int level, Map<String, String> p) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : s.rows("areas")) {
			String code = (String) a.get("code");
			if (((Number) a.get("level")).intValue() != level || !s.within(code, StubServer.given(p, "areaCode"))) continue;
			int families = 0, members = 0;
			for (Map<String, Object> h : s.rows("households"))
				if (h.get("YEAR").equals(s.data().get("collectYear")) && s.within((String) h.get("villageCode"), code)) {
					families++;
					members += ((Number) h.get("MEMBER_NUM")).intValue();
				}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("areaCode", code);
			row.put("areaName", a.get("name"));
			row.put("parentName", s.area((String) a.get("parent")).get("name"));
			row.put("familyNum", families);
			row.put("memberNum", members);
			list.add(row);
		}
		return list;
	}
}
