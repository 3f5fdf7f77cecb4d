// Stand-in for the jzfp app's server (which can't be had), not the real one: the measure dictionary and
// the measures (帮扶措施) of towns, villages and households, with their details.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MeasureRoutes {

	@SuppressWarnings("unchecked")
	static void register(final StubServer s) {
		// the projects of one level: dictType "1" family, "2" village, "3" town, "4" county
		s.route("fpcs/dict", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : s.rows("fpcsDict"))
				if (d.get("dictType").equals(StubServer.given(p, "dictType"))) list.add(d);
			return StubServer.ok(list);
		});
		// the measures of one town, village or household (psiFlag "3", "1", "2"), without their details
		s.route("fpxm-project/get-data-list", p -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> m : s.rows("fpxmProjects"))
				if (m.get("psiFlag").equals(StubServer.given(p, "psiFlag")) && m.get("bussId").equals(StubServer.given(p, "bussId"))) {
					m.remove("items");
					list.add(m);
				}
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("resultList", list);
			d.put("fieldsset", s.data().get("fpxmFields"));
			return StubServer.ok(d);
		});
		for (String level : new String[] { "town", "village", "family" })
			s.route(level + "/FpcsDetail/getFpcsDetail", p -> {
				for (Map<String, Object> m : s.rows("fpxmProjects"))
					if (m.get("fpxmPKey").equals(StubServer.given(p, "fpxmPKey")) && m.get("proId").equals(StubServer.given(p, "projectId")))
						return StubServer.ok(withImageUrls(s, (List<Object>) m.get("items")));
				return StubServer.fail("未找到该措施");
			});
	}

	/** Image items (itemType "5") name their files; the app gets their addresses. Sub-items (type "3") likewise. */
	@SuppressWarnings("unchecked")
	private static List<Object> withImageUrls(StubServer s, List<Object> items) {
		List<Object> out = new ArrayList<Object>();
		for (Object o : items) {
			Map<String, Object> item = new LinkedHashMap<String, Object>((Map<String, Object>) o);
			if ("5".equals(item.get("itemType"))) {
				List<Object> urls = new ArrayList<Object>();
				for (Object name : (List<Object>) item.get("itemValue")) urls.add(s.fileUrl((String) name));
				item.put("itemValue", urls);
			} else if ("3".equals(item.get("itemType"))) {
				item.put("itemValue", withImageUrls(s, (List<Object>) item.get("itemValue")));
			}
			out.add(item);
		}
		return out;
	}
}
