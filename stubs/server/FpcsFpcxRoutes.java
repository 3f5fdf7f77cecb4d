// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Routes of the module: 扶贫措施 and 扶贫成效.
class FpcsFpcxRoutes {

	static void register(final StubServer s) {
		// per measure kind, the poor ("P") or pre-exit ("Y") households of the area in the collect year
		s.route("family/fpcs-profile/get-self", p -> {
			String area = StubServer.given(p, "areaCode"), year = (String) s.data().get("collectYear");
			String state = "Y".equals(StubServer.given(p, "poorType")) ? "预脱贫" : "贫困";
			Map<Object, Integer> counts = new LinkedHashMap<Object, Integer>();
			for (Object kind : (List<?>) s.data().get("hcsKinds")) counts.put(kind, 0);
			for (Map<String, Object> m : s.rows("householdHcs"))
				for (Map<String, Object> h : s.rows("households"))
					if (h.get("PK_ID").equals(m.get("PK_ID")) && year.equals(h.get("YEAR")) && year.equals(m.get("YEAR"))
							&& state.equals(h.get("NP_STATE")) && s.within((String) h.get("villageCode"), area))
						for (Object kind : (List<?>) m.get("kinds")) counts.put(kind, counts.get(kind) + 1);
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map.Entry<Object, Integer> e : counts.entrySet()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("PROJECT_NAME", e.getKey());
				row.put("FAMILY_NUM", e.getValue());
				items.add(row);
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("items", items);
			return StubServer.ok(d);
		});
		s.route("village/tpzb/stan", p -> {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("DBFS", s.data().get("villageFpcxPass"));
			return StubServer.ok(d);
		});
		// the villages of the area with scores in that year, best first
		s.route("village/tpzb/tpzb-child", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> v : s.rows("villageFpcx"))
				if (v.get("YEAR").equals(StubServer.given(p, "year")) && s.within((String) v.get("villageCode"), StubServer.given(p, "areaCode"))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("CCODE", v.get("villageCode"));
					row.put("CNAME", s.area((String) v.get("villageCode")).get("name"));
					row.put("POPULATION", total(v));
					list.add(row);
				}
			list.sort((a, b) -> ((Integer) b.get("POPULATION")).compareTo((Integer) a.get("POPULATION")));
			for (int i = 0; i < list.size(); i++) list.get(i).put("RANK", i + 1);
			return StubServer.ok(list);
		});
		s.route("village/tpzb/get-area-detail", p -> {
			for (Map<String, Object> v : s.rows("villageFpcx"))
				if (v.get("villageCode").equals(StubServer.given(p, "areaCode")) && v.get("YEAR").equals(StubServer.given(p, "year"))) {
					v.put("POPULATION", total(v));
					return StubServer.ok(v);
				}
			return StubServer.fail("该村本年度无扶贫成效数据");
		});
	}

	private static int total(Map<String, Object> village) {
		int sum = 0;
		for (Object item : (List<?>) village.get("items")) sum += ((Number) ((Map<?, ?>) item).get("SCORE")).intValue();
		return sum;
	}
}
