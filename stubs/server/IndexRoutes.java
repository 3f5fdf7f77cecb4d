// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

import java.util.List;
import java.util.Map;

// Routes of the module: home tab and notices.
class IndexRoutes {

	static void register(StubServer s) {
		// every notice, newest first, without its text
		s.route("portal/PortalController/getContentList", p -> {
			List<Map<String, Object>> notices = s.rows("notices");
			notices.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
			for (Map<String, Object> n : notices) n.remove("content");
			return StubServer.ok(notices);
		});
		s.route("portal/PortalController/getContentDetail", p -> {
			for (Map<String, Object> n : s.rows("notices"))
				if (n.get("CKEY").equals(StubServer.given(p, "contentKey"))) return StubServer.ok(n);
			return StubServer.fail("该公告不存在");
		});
	}
}
