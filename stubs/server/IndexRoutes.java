// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: home tab and notices.
class IndexRoutes {

	static void register(StubServer s) {
	}
}
