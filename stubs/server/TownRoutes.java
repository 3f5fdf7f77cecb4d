// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: 行政乡查询 and the county/town measure searches.
class TownRoutes {

	static void register(StubServer s) {
	}
}
