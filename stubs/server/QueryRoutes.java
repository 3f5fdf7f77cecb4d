// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: household, village, county and measure searches.
class QueryRoutes {

	static void register(StubServer s) {
	}
}
