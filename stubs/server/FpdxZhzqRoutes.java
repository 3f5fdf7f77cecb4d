// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

// Routes of the module: 扶贫对象 and 灾害灾情. Household figures are counted from the households of the
// area and year; village figures from fpdxVillages, disasters (type, date) from disasters, and the
// households a user helps (2) or has met (3) from fpdxHelp.
class FpdxZhzqRoutes {

	static void register(final StubServer s) {
		// per year, newest first
		s.route("family/fpdx-profile/get-self", p -> StubServer.ok(byYear(s, "households", StubServer.given(p, "areaCode"), false)));
		s.route("family/zqzh-profile/get-self", p -> StubServer.ok(byYear(s, "households", StubServer.given(p, "areaCode"), true)));
		s.route("village/fpdx/get-self", p -> StubServer.ok(byYear(s, "fpdxVillages", StubServer.given(p, "areaCode"), false)));
		s.route("family/fpdx-profile/get-child", p -> StubServer.ok(child(s, p, false)));
		// a village's affected households, otherwise the child areas
		s.route("family/zqzh-profile/get-child", p -> {
			String code = StubServer.given(p, "areaCode"), year = StubServer.given(p, "year");
			if (code.endsWith("000")) return StubServer.ok(child(s, p, true));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : households(s, code, year)) {
				if (!"1".equals(h.get("STATUS"))) continue;
				List<String> types = new ArrayList<String>();
				for (Map<String, Object> d : s.rows("disasters"))
					if (d.get("PK_ID").equals(h.get("PK_ID")) && ((String) d.get("date")).startsWith((String) h.get("YEAR"))) types.add((String) d.get("type"));
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("POOR_ID", h.get("PK_ID"));
				row.put("HZ_NAME", h.get("PERSON_NAME"));
				row.put("IS_PKH", "脱贫".equals(h.get("NP_STATE")) ? "非贫困户" : "贫困户");
				row.put("ZHZQ_TYPE", String.join("、", types));
				row.put("ZYZPYY", h.get("REASON_TYPE"));
				row.put("ADDRESS", h.get("ADDRESS"));
				list.add(row);
			}
			return StubServer.ok(list);
		});
		// households (or, for a village, each household) hit by a disaster dated in the window, by type;
		// poorType "1" households still poor, "0" those out of poverty
		s.route("analysis/family/zhzq/get-list", p -> {
			String code = StubServer.given(p, "areaCode"), poorType = StubServer.given(p, "poorType");
			String start = StubServer.given(p, "stateTime"), end = StubServer.given(p, "endTime");
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			if (code.endsWith("000")) {
				for (Map<String, Object> a : s.children(code)) groups.add(group((String) a.get("code"), (String) a.get("name")));
			} else {
				for (Map<String, Object> h : households(s, code, null))
					if (groupOf(groups, (String) h.get("PK_ID")) == null) groups.add(group((String) h.get("PK_ID"), (String) h.get("PERSON_NAME")));
			}
			for (Map<String, Object> d : s.rows("disasters")) {
				String date = (String) d.get("date");
				if (start != null && date.compareTo(start) < 0 || end != null && date.compareTo(end) > 0) continue;
				for (Map<String, Object> h : households(s, code, date.substring(0, 4))) {
					boolean out = "脱贫".equals(h.get("NP_STATE"));
					if (!h.get("PK_ID").equals(d.get("PK_ID")) || "1".equals(poorType) && out || "0".equals(poorType) && !out) continue;
					Map<String, Object> g = groupOf(groups, (String) h.get("PK_ID"));
					for (Map<String, Object> a : groups) if (g == null && s.within((String) h.get("villageCode"), (String) a.get("areaCode"))) g = a;
					add(g, "", h);
					add(g, (String) d.get("type"), h);
				}
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : groups) {
				@SuppressWarnings("unchecked")
				Map<String, Map<String, Object>> found = (Map<String, Map<String, Object>>) g.remove("found");
				if (!code.endsWith("000") && found.isEmpty()) continue;
				List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
				for (Map.Entry<String, Map<String, Object>> e : found.entrySet()) {
					Map<String, Object> type = counted(e.getValue());
					if (e.getKey().isEmpty()) {
						g.put("szzhs", type.get("hs"));
						g.put("szzrs", type.get("rs"));
						continue;
					}
					type.put("typeName", e.getKey());
					type.put("zb", Math.round((Integer) type.get("hs") * 100.0 / (Integer) g.get("szzhs")) + "%");
					types.add(type);
				}
				g.putIfAbsent("szzhs", 0);
				g.putIfAbsent("szzrs", 0);
				g.put("zhTypeList", types);
				list.add(g);
			}
			return StubServer.ok(list);
		});
		// the collect year's households within 3 km of the position, nearest first
		s.route("analysis/fpdx/get-ambient-family-list", p -> {
			double lng = Double.parseDouble(StubServer.given(p, "longitude")), lat = Double.parseDouble(StubServer.given(p, "latitude"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> h : households(s, "62", (String) s.data().get("collectYear"))) {
				double meters = distance(lat, lng, ((Number) h.get("POSITIONY")).doubleValue(), ((Number) h.get("POSTIONX")).doubleValue());
				if (meters > 3000) continue;
				h.put("meters", meters);
				h.put("radiu", Math.round(meters) + "米");
				h.put("type", "1");
				for (Map<String, Object> help : s.rows("fpdxHelp"))
					if (help.get("userId").equals(StubServer.given(p, "userId")) && help.get("PK_ID").equals(h.get("PK_ID"))) h.put("type", help.get("type"));
				list.add(h);
			}
			list.sort(Comparator.comparing(h -> (Double) h.get("meters")));
			for (Map<String, Object> h : list) h.remove("meters");
			return StubServer.ok(list);
		});
	}

	/** Rows of the data key within the area, counted per YEAR, newest year first. */
	private static List<Map<String, Object>> byYear(StubServer s, String key, String code, boolean disaster) {
		Map<String, List<Map<String, Object>>> years = new TreeMap<String, List<Map<String, Object>>>(Comparator.reverseOrder());
		for (Map<String, Object> r : s.rows(key))
			if (s.within((String) (r.containsKey("villageCode") ? r.get("villageCode") : r.get("code")), code))
				years.computeIfAbsent((String) r.get("YEAR"), y -> new ArrayList<Map<String, Object>>()).add(r);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> e : years.entrySet()) {
			Map<String, Object> row = key.equals("households") ? counts(e.getValue(), disaster) : villages(e.getValue());
			row.put("YEAR", e.getKey());
			list.add(row);
		}
		return list;
	}

	/** The child areas of areaCode with the counts of their households of the year. */
	private static List<Map<String, Object>> child(StubServer s, Map<String, String> p, boolean disaster) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : s.children(StubServer.given(p, "areaCode"))) {
			Map<String, Object> row = counts(households(s, (String) a.get("code"), StubServer.given(p, "year")), disaster);
			row.put("AREA_NAME", a.get("name"));
			row.put("AREA_CODE", a.get("code"));
			list.add(row);
		}
		return list;
	}

	private static List<Map<String, Object>> households(StubServer s, String code, String year) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : s.rows("households"))
			if ((year == null || year.equals(h.get("YEAR"))) && s.within((String) h.get("villageCode"), code)) list.add(h);
		return list;
	}

	/** Households and their members: all, poor, not yet out, about to be out, out (of those hit by a disaster). */
	private static Map<String, Object> counts(List<Map<String, Object>> households, boolean disaster) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		if (disaster) households.removeIf(h -> !"1".equals(h.get("STATUS")));
		put(row, "ALL_FAMILY", "ALL_MEMBER", households, h -> true);
		put(row, "POOR_FAMILY", "POOR_MEMBER", households, h -> "贫困".equals(h.get("NP_STATE")));
		put(row, "PRE_NO_POOR", "PRE_NO_MEMBER", households, h -> "预脱贫".equals(h.get("NP_STATE")));
		if (disaster) return row;
		put(row, "NO_FAMILY", "NO_POOR_MEMBER", households, h -> !"脱贫".equals(h.get("NP_STATE")));
		put(row, "FP_POOR", "FP_POOR_MEMBER", households, h -> "脱贫".equals(h.get("NP_STATE")));
		return row;
	}

	private static void put(Map<String, Object> row, String familyKey, String memberKey, List<Map<String, Object>> households, Predicate<Map<String, Object>> which) {
		int families = 0, members = 0;
		for (Map<String, Object> h : households)
			if (which.test(h)) {
				families++;
				members += ((Number) h.get("MEMBER_NUM")).intValue();
			}
		row.put(familyKey, families);
		row.put(memberKey, members);
	}

	private static Map<String, Object> villages(List<Map<String, Object>> villages) {
		int poor = 0, out = 0, helped = 0, groups = 0;
		for (Map<String, Object> v : villages) {
			if ("1".equals(v.get("poor"))) poor++;
			if ("1".equals(v.get("out"))) out++;
			if ("1".equals(v.get("helped"))) helped++;
			groups += ((Number) v.get("groups")).intValue();
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("VILLAGE_ALL", villages.size());
		row.put("VILLAGE_PKC", poor);
		row.put("VILLAGE_FPKC", villages.size() - poor);
		row.put("VILLAGE_YTPC", out);
		row.put("VILLAGE_ZCTJ", helped);
		row.put("GROUP_NUM", groups);
		return row;
	}

	/** An analysis row; "found" collects its hit households per type ("" = any type). */
	private static Map<String, Object> group(String code, String name) {
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		g.put("areaCode", code);
		g.put("areaName", name);
		g.put("found", new LinkedHashMap<String, Map<String, Object>>());
		return g;
	}

	private static Map<String, Object> groupOf(List<Map<String, Object>> groups, String code) {
		for (Map<String, Object> g : groups) if (g.get("areaCode").equals(code)) return g;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static void add(Map<String, Object> g, String type, Map<String, Object> h) {
		((Map<String, Map<String, Object>>) g.get("found")).computeIfAbsent(type, t -> new LinkedHashMap<String, Object>()).put((String) h.get("PK_ID"), h);
	}

	private static Map<String, Object> counted(Map<String, Object> households) {
		int members = 0;
		for (Object h : households.values()) members += ((Number) ((Map<?, ?>) h).get("MEMBER_NUM")).intValue();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("hs", households.size());
		m.put("rs", members);
		return m;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}
}
