// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Routes of the module: the household page (成效, sign-in, position, archive images) and its screens.
class HouseholdRoutes {

	@SuppressWarnings("unchecked")
	static void register(final StubServer s) {
		// the household's rows of that year under a data key
		String[][] lists = { { "member/info/member-list", "members" }, { "family/info/life-condition", "lifeConditions" },
				{ "family/info/get-bfzrr-list", "dutyPersons" }, { "family/income/get-list", "incomes" },
				{ "family/helpeffect/get-list", "helpEffects" }, { "family/fpcx/get-family-fpcx", "fpcxIndicators" } };
		for (final String[] list : lists)
			s.route(list[0], p -> StubServer.ok(rows(s, list[1], p.get("familyId"), p.get("year"))));
		// the household's disasters of the year (the rows of 灾害灾情: PK_ID, type, date)
		s.route("family/info/family-zqzh-info", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : s.rows("disasters"))
				if (d.get("PK_ID").equals(p.get("familyId")) && ((String) d.get("date")).startsWith(p.get("year"))) list.add(d);
			return StubServer.ok(list);
		});
		// income per member, housing, score (sum of the indicators), archive images and measures
		s.route("family/info/get-fpcx-by-familyid", p -> {
			String id = p.get("familyId"), year = p.get("year");
			Map<String, Object> h = null, line = (Map<String, Object>) ((Map<String, Object>) s.data().get("passLines")).get(year);
			for (Map<String, Object> r : s.rows("households"))
				if (r.get("PK_ID").equals(id) && r.get("YEAR").equals(year)) h = r;
			if (h == null || line == null) return StubServer.fail("未找到该户成效信息");
			double income = 0, score = 0;
			for (Map<String, Object> r : rows(s, "incomes", id, year)) income += ((Number) r.get("amount")).doubleValue();
			for (Map<String, Object> r : rows(s, "fpcxIndicators", id, year)) score += ((Number) r.get("score")).doubleValue();
			String house = "无";
			for (Map<String, Object> r : rows(s, "lifeConditions", id, year)) if (r.get("name").equals("安全稳定住房")) house = (String) r.get("value");
			List<Map<String, Object>> archived = rows(s, "files", id, null);
			int files = archived.size(), done = 0, other = 0;
			for (Map<String, Object> m : s.rows("fpxmProjects"))
				if (m.get("psiFlag").equals("2") && m.get("bussId").equals(id) && m.get("year").equals(year)) {
					if (m.get("state").equals("已完成")) done++;
					else other++;
				}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("income", Math.round(income / ((Number) h.get("MEMBER_NUM")).intValue()));
			d.put("passingIncome", line.get("income"));
			d.put("wdzf", house);
			d.put("score", score);
			d.put("passingScore", line.get("score"));
			d.put("photo", files > 0);
			d.put("rdtpNum", files > 0 ? String.valueOf(files) : "");
			// the newest archived photo is the one offered for re-upload
			d.put("photoId", files > 0 ? archived.get(files - 1).get("fileId") : "");
			d.put("photoUrl", files > 0 ? s.fileUrl((String) archived.get(files - 1).get("fileName")) : "");
			d.put("zccs", done);
			d.put("yccs", other);
			return StubServer.ok(d);
		});
		// the ledger: rows grouped by project and measure; scstz keeps the measures with an amount
		s.route("family/info/family-cstz-info", p -> {
			Map<String, Map<String, Object>> years = new LinkedHashMap<String, Map<String, Object>>();
			Map<String, Map<String, Map<String, Object>>> all = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
			for (Map<String, Object> r : rows(s, "cstz", p.get("familyId"), null)) {
				Map<String, Object> y = years.get(r.get("YEAR"));
				if (y == null) years.put((String) r.get("YEAR"), y = row("YEAR", r.get("YEAR"), "TCOUNT", 0, "PCOUNT", 0));
				if (!r.get("XQL").equals("--")) y.put("TCOUNT", (Integer) y.get("TCOUNT") + 1);
				if (r.get("SYZJ") instanceof Number) y.put("PCOUNT", (Integer) y.get("PCOUNT") + ((Number) r.get("SYZJ")).intValue());
				if (!all.containsKey(r.get("projectName"))) all.put((String) r.get("projectName"), new LinkedHashMap<String, Map<String, Object>>());
				Map<String, Object> cs = all.get(r.get("projectName")).get(r.get("csName"));
				if (cs == null) all.get(r.get("projectName")).put((String) r.get("csName"),
						cs = row("csName", r.get("csName"), "csDesc", r.get("csDesc"), "csUnit", r.get("csUnit"), "csList", new ArrayList<Object>()));
				((List<Object>) cs.get("csList")).add(row("YEAR", r.get("YEAR"), "XQL", r.get("XQL"), "SYZJ", r.get("SYZJ")));
			}
			List<Object> cstz = new ArrayList<Object>(), scstz = new ArrayList<Object>();
			for (Map.Entry<String, Map<String, Map<String, Object>>> e : all.entrySet()) {
				List<Object> part = new ArrayList<Object>();
				for (Map<String, Object> cs : e.getValue().values())
					for (Object y : (List<Object>) cs.get("csList")) if (!((Map<String, Object>) y).get("XQL").equals("--") && !part.contains(cs)) part.add(cs);
				cstz.add(row("projectName", e.getKey(), "firstList", new ArrayList<Object>(e.getValue().values())));
				if (!part.isEmpty()) scstz.add(row("projectName", e.getKey(), "firstList", part));
			}
			return StubServer.ok(row("count", new ArrayList<Object>(years.values()), "cstz", cstz, "scstz", scstz));
		});
		s.route("file/info/search", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : rows(s, "files", p.get("bizId"), null))
				if (f.get("bizType").equals(p.get("bizType"))) list.add(row("fileId", f.get("fileId"), "url", s.fileUrl((String) f.get("fileName"))));
			return StubServer.ok(list);
		});
		// a new file, or the file fileId replaced
		s.route("file/info/upload", p -> {
			if (StubServer.given(p, "fileData") == null || StubServer.given(p, "bizId") == null) return StubServer.fail("没有上传的图片");
			List<Object> files = (List<Object>) s.data().get("files");
			String fileId = StubServer.given(p, "fileId") != null ? p.get("fileId") : "up" + (files.size() + 1), name = fileId + ".png";
			s.files.put(name, Base64.getDecoder().decode(p.get("fileData")));
			files.removeIf(f -> ((Map<String, Object>) f).get("fileId").equals(fileId));
			files.add(row("fileId", fileId, "familyId", p.get("bizId"), "bizType", p.get("bizType"), "fileName", name));
			return StubServer.ok(row("fileId", fileId, "url", s.fileUrl(name)));
		});
		s.route("family/info/savePosition", p -> {
			Map<String, Object> e = StubServer.JSON.readValue(p.get("entityJson"), Map.class);
			int found = 0;
			for (Object o : (List<Object>) s.data().get("households")) {
				Map<String, Object> h = (Map<String, Object>) o;
				if (h.get("PK_ID").equals(e.get("familyId"))) {
					found++;
					h.put("POSTIONX", Double.valueOf((String) e.get("longitude")));
					h.put("POSITIONY", Double.valueOf((String) e.get("latitude")));
					h.put("POSTIONY", h.get("POSITIONY"));
					h.put("POSTIONADDRESS", e.get("address"));
				}
			}
			return found == 0 ? StubServer.fail("未找到该户") : StubServer.ok(null);
		});
		// the distance from the household's recorded position in the reply
		s.route("family/info/SignIn", p -> {
			for (Map<String, Object> h : s.rows("households"))
				if (h.get("PK_ID").equals(p.get("houseHoldID")) && StubServer.given(p, "latitude") != null) {
					double lat = Double.parseDouble(p.get("latitude")), lng = Double.parseDouble(p.get("longitude"));
					double dy = (lat - ((Number) h.get("POSITIONY")).doubleValue()) * 111320;
					double dx = (lng - ((Number) h.get("POSTIONX")).doubleValue()) * 111320 * Math.cos(Math.toRadians(lat));
					((List<Object>) s.data().get("signIns")).add(row("userId", p.get("userId"), "familyId", p.get("houseHoldID"),
							"latitude", lat, "longitude", lng, "location", p.get("location")));
					Map<String, Object> reply = StubServer.ok(null);
					reply.put("resMsg", "签到成功，距该户登记位置约" + Math.round(Math.hypot(dx, dy)) + "米");
					return reply;
				}
			return StubServer.fail("签到失败：未找到该户或没有位置");
		});
	}

	/** The rows under the key of the household (familyId), of the year when one is given. */
	private static List<Map<String, Object>> rows(StubServer s, String key, String familyId, String year) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : s.rows(key))
			if (r.get("familyId").equals(familyId) && (year == null || year.equals(r.get("year")))) list.add(r);
		return list;
	}

	private static Map<String, Object> row(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}
}
