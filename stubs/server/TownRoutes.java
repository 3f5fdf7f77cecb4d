// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Routes of the module: 行政乡查询 and the county/town measure searches.
class TownRoutes {

	static void register(final StubServer s) {
		// the towns under areaCode (all when blank), with their measures
		s.route("town/info/list", p -> {
			List<Map<String, Object>> rows = areaRows(s, 3, StubServer.given(p, "areaCode"), null);
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("areaList", StubServer.slice(rows, p));
			d.put("totalRow", rows.size());
			return StubServer.ok(d);
		});
		// the towns or counties under areaCode, each with its count of the project's measures
		s.route("town/town-fpcs-list/list", p -> StubServer.ok(StubServer.page(
				areaRows(s, 3, StubServer.given(p, "areaCode"), StubServer.given(p, "projectId")), p)));
		s.route("county/county-fpcs-list/list", p -> StubServer.ok(StubServer.page(
				areaRows(s, 2, StubServer.given(p, "areaCode"), StubServer.given(p, "projectId")), p)));
		// the measures of one project in one town
		s.route("town/town-fpcs-list/list-single", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : s.rows("fpxmProjects"))
				if ("3".equals(m.get("psiFlag")) && m.get("bussId").equals(StubServer.given(p, "areaCode"))
						&& m.get("proId").equals(StubServer.given(p, "projectId"))) {
					m.remove("items");
					list.add(m);
				}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("resultList", list);
			d.put("fieldsset", s.data().get("fpxmFields"));
			return StubServer.ok(d);
		});
	}

	/**
	 * The towns (level 3; measures: fpxmProjects psiFlag "3") or counties (level 2; measures: countyFpcs) within
	 * areaCode, each with its number of measures (of projectId only, when given). POOR_TAG is "pk" when the area
	 * or one of its villages is listed in pkAreas.
	 */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> areaRows(StubServer s, int level, String areaCode, String projectId) {
		List<Object> pk = (List<Object>) s.data().get("pkAreas");
		List<Map<String, Object>> measures = s.rows(level == 3 ? "fpxmProjects" : "countyFpcs"), rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : s.rows("areas")) {
			String code = (String) a.get("code");
			if (((Number) a.get("level")).intValue() != level || areaCode != null && !s.within(code, areaCode)) continue;
			int num = 0;
			for (Map<String, Object> m : measures)
				if (code.equals(m.get("bussId")) && (projectId == null || projectId.equals(m.get("proId")))) num++;
			boolean poor = pk.contains(code);
			for (Map<String, Object> v : s.children(code)) poor |= pk.contains(v.get("code"));
			Map<String, Object> parent = s.area((String) a.get("parent")), row = new LinkedHashMap<String, Object>();
			row.put("AREA_CODE", code);
			row.put("AREA_NAME", a.get("name"));
			if (level == 3) {
				row.put("COUNTY_NAME", parent.get("name"));
				parent = s.area((String) parent.get("parent"));
			}
			row.put("CITY_NAME", parent.get("name"));
			row.put("FPXM_NUM", String.valueOf(num));
			row.put("POOR_TAG", poor ? "pk" : "");
			rows.add(row);
		}
		return rows;
	}
}
