// Stand-in for the jzfp app's server (which can't be had), not the real one: the 精准指数 figures of an
// area and its child areas. Index scores are the areas' `score`; collection and cleaning progress sum
// the villages' rows of data-fpzs.json; result quality counts the households without IS_DXJG "1".
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Routes of the module: 精准指数.
class ZsRoutes {

	/** An area's {planned, done} count. */
	interface Figure {
		int[] count(String areaCode);
	}

	static void register(final StubServer s) {
		// the area's index score ranked among its siblings, and its progress figures
		s.route("analysis/fpcs/get-index-self", p -> {
			Map<String, Object> area = s.area(StubServer.given(p, "areaCode"));
			if (area == null) return StubServer.fail("无此地区");
			String code = (String) area.get("code"), parent = (String) area.get("parent");
			List<Map<String, Object>> siblings = parent.isEmpty() ? Arrays.asList(area) : s.children(parent);
			double max = 0, sum = 0;
			for (Map<String, Object> a : siblings) {
				double done = percent(collect(s).count((String) a.get("code")));
				max = Math.max(max, done);
				sum += done;
			}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("JZZS_PH", parent.isEmpty() ? "" : String.valueOf(rank(bestFirst(siblings), code)));
			d.put("JZZS_DF", area.get("score"));
			d.put("SCHEDULE_MAX", format(max));
			d.put("SCHEDULE_AVER", format(sum / siblings.size()));
			d.put("SCHEDULE_SELF", format(percent(collect(s).count(code))));
			d.put("DXJG_DF", format(percent(quality(s, (String) s.data().get("collectYear")).count(code))));
			d.put("JGJD_DF", format(percent(clean(s, (String) s.data().get("collectYear")).count(code))));
			return StubServer.ok(d);
		});
		// the child areas ranked by index score
		s.route("analysis/ZsfxInfo/getZsfxList", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : bestFirst(s.children(StubServer.given(p, "areaCode")))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("CNAME", a.get("name"));
				row.put("CCODE", a.get("code"));
				row.put("RANK", String.valueOf(list.size() + 1));
				row.put("SCORE", a.get("score"));
				list.add(row);
			}
			return StubServer.ok(list);
		});
		// the area's index score beside its siblings' (type "0", an area's analysis, is the one the app asks)
		s.route("analysis/ZsfxInfo/getZsfxDetail", p -> {
			Map<String, Object> area = s.area(StubServer.given(p, "areaCode"));
			if (area == null) return StubServer.fail("无此地区");
			String parent = (String) area.get("parent");
			List<Map<String, Object>> siblings = bestFirst(parent.isEmpty() ? Arrays.asList(area) : s.children(parent));
			double sum = 0;
			for (Map<String, Object> a : siblings) sum += score(a);
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("CNAME", area.get("name"));
			d.put("JZZS_DF", area.get("score"));
			d.put("JZZS_PH", rank(siblings, (String) area.get("code")) + "/" + siblings.size());
			d.put("MAX_DF", siblings.get(0).get("score"));
			d.put("AVER_DF", String.format(Locale.ROOT, "%.2f", sum / siblings.size()));
			d.put("MIN_DF", siblings.get(siblings.size() - 1).get("score"));
			return StubServer.ok(d);
		});
		s.route("analysis/fpcs/get-index-schedule-child", p -> StubServer.ok(ranked(s, StubServer.given(p, "areaCode"),
				collect(s, StubServer.given(p, "year"), StubServer.given(p, "quarter")))));
		s.route("family/dxjg-profile/get-top-child", p -> StubServer.ok(ranked(s, StubServer.given(p, "areaCode"),
				quality(s, (String) s.data().get("collectYear")))));
		s.route("family/dxjg-profile/get-schedule-child", p -> {
			String year = StubServer.given(p, "year");
			return StubServer.ok(ranked(s, StubServer.given(p, "areaCode"), clean(s, year != null ? year : (String) s.data().get("collectYear"))));
		});
	}

	/** Collection of the current year and quarter: planned and collected households. */
	private static Figure collect(final StubServer s) {
		return collect(s, null, null);
	}

	/** Collection of the year and quarter (the current ones where not given). */
	private static Figure collect(final StubServer s, String year, String quarter) {
		return code -> sum(s, "collectProgress", code, year != null ? year : (String) s.data().get("collectYear"),
				quarter != null ? quarter : (String) s.data().get("collectNum"));
	}

	/** Cleaning of the year: households to clean and cleaned. */
	private static Figure clean(final StubServer s, final String year) {
		return code -> sum(s, "dxjgProgress", code, year, null);
	}

	/** Result quality of the year: households, and those without a supervision finding. */
	private static Figure quality(final StubServer s, final String year) {
		return code -> {
			int[] n = new int[2];
			for (Map<String, Object> h : s.rows("households"))
				if (year.equals(h.get("YEAR")) && s.within((String) h.get("villageCode"), code)) {
					n[0]++;
					if (!"1".equals(h.get("IS_DXJG"))) n[1]++;
				}
			return n;
		};
	}

	private static int[] sum(StubServer s, String key, String code, String year, String quarter) {
		int[] n = new int[2];
		for (Map<String, Object> r : s.rows(key))
			if (r.get("year").equals(year) && (quarter == null || r.get("quarter").equals(quarter)) && s.within((String) r.get("code"), code)) {
				n[0] += ((Number) r.get("plan")).intValue();
				n[1] += ((Number) r.get("actual")).intValue();
			}
		return n;
	}

	/** The child areas as CollectIndexListAdapter rows, ranked by SCHEDULE (done of planned, in %). */
	private static List<Map<String, Object>> ranked(StubServer s, String areaCode, Figure figure) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : s.children(areaCode)) {
			int[] n = figure.count((String) a.get("code"));
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("CNAME", a.get("name"));
			row.put("CCODE", a.get("code"));
			row.put("PLAN_COLLECTION", n[0]);
			row.put("ACTUAL_COLLENCTION", n[1]);
			row.put("SCHEDULE", format(percent(n)));
			list.add(row);
		}
		list.sort((a, b) -> Double.compare(Double.parseDouble((String) b.get("SCHEDULE")), Double.parseDouble((String) a.get("SCHEDULE"))));
		for (int i = 0; i < list.size(); i++) list.get(i).put("RANK", String.valueOf(i + 1));
		return list;
	}

	private static List<Map<String, Object>> bestFirst(List<Map<String, Object>> areas) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(areas);
		list.sort((a, b) -> Double.compare(score(b), score(a)));
		return list;
	}

	private static int rank(List<Map<String, Object>> ranked, String code) {
		for (int i = 0; i < ranked.size(); i++) if (ranked.get(i).get("code").equals(code)) return i + 1;
		return -1;
	}

	private static double score(Map<String, Object> area) {
		return ((Number) area.get("score")).doubleValue();
	}

	private static double percent(int[] n) {
		return n[0] == 0 ? 0 : n[1] * 100.0 / n[0];
	}

	private static String format(double value) {
		return String.format(Locale.ROOT, "%.1f", value);
	}
}
