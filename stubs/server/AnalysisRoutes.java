// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

// Routes of the module: the analysis and work tabs. Figures are summed from the households' rows in
// data-analysis.json (analysisQuarters per year and quarter, analysisTpzb per year).
class AnalysisRoutes {

	static final String[] BENEFITS = { "accurateLoan", "prosperousIndustry", "correspondingMoney", "socialAssistance",
			"healthPoverty", "houseRenovation", "relocation", "educationPoverty", "workforceTraning", "discountLoans" };
	static final String[] INCOMES = { "GZXSR", "JYXSR", "CCXSR", "ZYXSR" };
	// the income list's measures (aa01 富民产业, aa07 就业扶贫, aa03 社会救助, aa02 惠农资金) as benefit indexes
	static final String[] INCOME_KEYS = { "aa01", "aa07", "aa03", "aa02" };
	static final int[] INCOME_BENEFITS = { 1, 8, 3, 2 };

	/** One listed row: a child area, or a village's household, with the households' figures it sums. */
	static class Group {
		String name, code;
		Map<String, Object> household;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	}

	static void register(final StubServer s) {
		// every (year, quarter) that has figures, newest year first; state "1" marks the collect period
		s.route("base/system/config/get-collect-quarter", p -> {
			TreeMap<String, Map<String, Object>> periods = new TreeMap<String, Map<String, Object>>(Collections.reverseOrder());
			for (Map<String, Object> f : s.rows("analysisQuarters")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("collectYear", f.get("YEAR"));
				row.put("collectNum", f.get("quarter"));
				row.put("state", f.get("YEAR").equals(s.data().get("collectYear")) && f.get("quarter").equals(s.data().get("collectNum")) ? "1" : "0");
				// keys in reverse order: years descending, and within a year 9 - quarter descending, so quarters ascending
				periods.put(f.get("YEAR") + "-" + (9 - Integer.parseInt((String) f.get("quarter"))), row);
			}
			return StubServer.ok(new ArrayList<Object>(periods.values()));
		});
		s.route("analysis/fpcs/get-child-income-list", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Group g : groups(s, p, "analysisQuarters", null)) {
				Map<String, Object> row = row(g, "name", "code");
				long[] sums = new long[INCOME_KEYS.length];
				long families = 0, persons = 0;
				for (Map<String, Object> f : g.rows) {
					long[] benefit = sums(Collections.singletonList(f), "benefit");
					long own = 0;
					for (int i = 0; i < sums.length; i++) {
						sums[i] += benefit[INCOME_BENEFITS[i]];
						own += benefit[INCOME_BENEFITS[i]];
					}
					if (own > 0) {
						families++;
						persons += members(f);
					}
				}
				long total = total(sums);
				for (int i = 0; i < sums.length; i++) {
					row.put(INCOME_KEYS[i], sums[i]);
					row.put(INCOME_KEYS[i] + "zb", share(sums[i], total) + "%");
				}
				row.put("aa17", total);
				row.put("aa13", families);
				row.put("aa16", persons);
				row.put("aa14", ratio(total, persons));
				if (g.household != null) {
					row.put("levlel", "5");
					row.put("address", g.household.get("ADDRESS"));
				}
				list.add(row);
			}
			return StubServer.ok(list);
		});
		// aa04 planned, aa05 solved, aa06-aa08 dangerous house AB/C/D, aa09-aa10 C/D solved, aa11-aa12 relocated
		// households/persons; a village's households end with their 合计
		s.route("analysis/fpcs/get-child-notincome-list", p -> {
			List<Group> groups = groups(s, p, "analysisQuarters", null);
			if (!groups.isEmpty() && groups.get(0).household != null) {
				Group all = new Group();
				all.name = "合计";
				all.code = "";
				for (Group g : groups) all.rows.addAll(g.rows);
				groups.add(all);
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Group g : groups) {
				int[] n = new int[9];
				for (Map<String, Object> f : g.rows) {
					boolean solved = flag(f, "solved");
					n[0] += flag(f, "planned") ? 1 : 0;
					n[1] += solved ? 1 : 0;
					n[2] += "AB".equals(f.get("house")) ? 1 : 0;
					n[3] += "C".equals(f.get("house")) ? 1 : 0;
					n[4] += "D".equals(f.get("house")) ? 1 : 0;
					n[5] += solved && "C".equals(f.get("house")) ? 1 : 0;
					n[6] += solved && "D".equals(f.get("house")) ? 1 : 0;
					n[7] += flag(f, "relocated") ? 1 : 0;
					n[8] += flag(f, "relocated") ? members(f) : 0;
				}
				Map<String, Object> row = row(g, "name", "code");
				for (int i = 0; i < n.length; i++) row.put(String.format(Locale.ROOT, "aa%02d", i + 4), n[i]);
				list.add(row);
			}
			return StubServer.ok(list);
		});
		// households of poorType (P 贫困, Y 预脱贫), ranked by benefit per person
		s.route("analysis/fpcs/get-rjsyph-child", p -> {
			String state = "Y".equals(StubServer.given(p, "poorType")) ? "预脱贫" : "贫困";
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Group g : groups(s, p, "analysisQuarters", state)) {
				long[] sums = sums(g.rows, "benefit");
				long total = total(sums), persons = members(g.rows);
				Map<String, Object> row;
				if (g.household != null) {
					row = row(g, "hostName", "poorId");
					row.put("renjsr", ratio(total, persons));
					row.put("jiatingcy", persons);
				} else {
					row = row(g, "areaName", "areaId");
					row.put("perCapitaIncome", ratio(total, persons));
					row.put("populationNumber", persons);
					for (int i = 0; i < sums.length; i++) {
						row.put(BENEFITS[i], sums[i]);
						row.put(BENEFITS[i] + "Percent", share(sums[i], total) + "%");
					}
				}
				row.put("rank", persons == 0 ? 0 : (double) total / persons);
				list.add(row);
			}
			return StubServer.ok(ranked(list, "rank", null));
		});
		// ranked by disposable income per person; NUM is the rank
		s.route("analysis/fpcx/get-kzpsr-child", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Group g : groups(s, p, "analysisQuarters", null)) {
				long[] sums = sums(g.rows, "income");
				long total = total(sums), persons = members(g.rows);
				Map<String, Object> row = row(g, "CNAME", "CCODE");
				for (int i = 0; i < sums.length; i++) {
					row.put(INCOMES[i], sums[i]);
					row.put("RJ" + INCOMES[i], ratio(sums[i], persons));
					row.put(INCOMES[i] + "ZB", share(sums[i], total) + "%");
				}
				row.put("ZSR", total);
				row.put("PKRS", persons);
				row.put("RJSR", ratio(total, persons));
				row.put("rank", persons == 0 ? 0 : (double) total / persons);
				list.add(row);
			}
			return StubServer.ok(ranked(list, "rank", "NUM"));
		});
		// per area (its children, or itself when isVillage is "1") the poor and pre-exit households and persons,
		// and those of them with score >= score, per-capita income > rjsr and a safe house as hasHouse says
		s.route("family/tpzb/analysis", p -> {
			String code = StubServer.given(p, "areaCode");
			int score = Integer.parseInt(StubServer.given(p, "score")), income = Integer.parseInt(StubServer.given(p, "rjsr"));
			List<Map<String, Object>> areas = "1".equals(StubServer.given(p, "isVillage")) ? Collections.singletonList(s.area(code)) : s.children(code);
			List<Map<String, Object>> figures = figures(s, p, "analysisTpzb", null), list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> a : areas) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("cname", a.get("name"));
				String[][] kinds = { { "贫困", "pk" }, { "预脱贫", "ytp" } };
				for (String[] kind : kinds) {
					int hs = 0, rs = 0, dyhs = 0, dyrs = 0;
					for (Map<String, Object> f : figures)
						if (kind[0].equals(f.get("NP_STATE")) && s.within((String) f.get("villageCode"), (String) a.get("code"))) {
							hs++;
							rs += members(f);
							if (((Number) f.get("score")).intValue() >= score && ((Number) f.get("rjsr")).intValue() > income
									&& f.get("safeHouse").equals(StubServer.given(p, "hasHouse"))) {
								dyhs++;
								dyrs += members(f);
							}
						}
					row.put(kind[1] + "hs", hs);
					row.put(kind[1] + "rs", rs);
					row.put("dy" + kind[1] + "hs", dyhs);
					row.put("dy" + kind[1] + "hszb", share(dyhs, hs));
					row.put("dy" + kind[1] + "rs", dyrs);
					row.put("dy" + kind[1] + "rszb", share(dyrs, rs));
				}
				list.add(row);
			}
			return StubServer.ok(StubServer.page(list, p));
		});
	}

	/** The figure rows of the period (year and quarter, else the collect period) joined with their household of the year. */
	static List<Map<String, Object>> figures(StubServer s, Map<String, String> p, String key, String npState) {
		String year = StubServer.given(p, "year") != null ? StubServer.given(p, "year") : (String) s.data().get("collectYear");
		String quarter = StubServer.given(p, "quarter") != null ? StubServer.given(p, "quarter") : (String) s.data().get("collectNum");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : s.rows(key))
			if (year.equals(f.get("YEAR")) && (f.get("quarter") == null || quarter.equals(f.get("quarter"))))
				for (Map<String, Object> h : s.rows("households"))
					if (h.get("PK_ID").equals(f.get("PK_ID")) && year.equals(h.get("YEAR")) && (npState == null || npState.equals(h.get("NP_STATE")))) {
						f.putAll(h);
						list.add(f);
					}
		return list;
	}

	/** The child areas of areaCode with their households' figures; for a village, its households one by one. */
	static List<Group> groups(StubServer s, Map<String, String> p, String key, String npState) {
		String code = StubServer.given(p, "areaCode");
		List<Map<String, Object>> figures = figures(s, p, key, npState);
		List<Group> groups = new ArrayList<Group>();
		for (Map<String, Object> a : s.children(code)) {
			Group g = new Group();
			g.name = (String) a.get("name");
			g.code = (String) a.get("code");
			for (Map<String, Object> f : figures) if (s.within((String) f.get("villageCode"), g.code)) g.rows.add(f);
			groups.add(g);
		}
		if (groups.isEmpty())
			for (Map<String, Object> f : figures)
				if (f.get("villageCode").equals(code)) {
					Group g = new Group();
					g.name = (String) f.get("PERSON_NAME");
					g.code = (String) f.get("PK_ID");
					g.household = f;
					g.rows.add(f);
					groups.add(g);
				}
		return groups;
	}

	private static Map<String, Object> row(Group g, String nameKey, String codeKey) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put(nameKey, g.name);
		row.put(codeKey, g.code);
		return row;
	}

	/** Sorted by the numeric key, highest first, which is then dropped; numKey (when given) gets the 1-based rank. */
	private static Map<String, Object> ranked(List<Map<String, Object>> list, String key, String numKey) {
		list.sort((a, b) -> Double.compare(((Number) b.get(key)).doubleValue(), ((Number) a.get(key)).doubleValue()));
		for (int i = 0; i < list.size(); i++) {
			list.get(i).remove(key);
			if (numKey != null) list.get(i).put(numKey, String.valueOf(i + 1));
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("data", list);
		return d;
	}

	private static int members(Map<String, Object> f) {
		return ((Number) f.get("MEMBER_NUM")).intValue();
	}

	private static long members(List<Map<String, Object>> rows) {
		long n = 0;
		for (Map<String, Object> f : rows) n += members(f);
		return n;
	}

	/** Per index, the sum over the rows of their figure list under key. */
	private static long[] sums(List<Map<String, Object>> rows, String key) {
		long[] sums = new long[key.equals("income") ? INCOMES.length : BENEFITS.length];
		for (Map<String, Object> f : rows)
			for (int i = 0; i < sums.length; i++) sums[i] += ((Number) ((List<?>) f.get(key)).get(i)).longValue();
		return sums;
	}

	private static long total(long[] sums) {
		long total = 0;
		for (long v : sums) total += v;
		return total;
	}

	private static boolean flag(Map<String, Object> f, String key) {
		return ((Number) f.get(key)).intValue() == 1;
	}

	private static String ratio(long part, long whole) {
		return whole == 0 ? "0" : String.format(Locale.ROOT, "%.1f", (double) part / whole);
	}

	private static String share(long part, long whole) {
		return whole == 0 ? "0.0" : String.format(Locale.ROOT, "%.1f", part * 100.0 / whole);
	}
}
