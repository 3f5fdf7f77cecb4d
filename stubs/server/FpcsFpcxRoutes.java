// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: 扶贫措施 and 扶贫成效.
class FpcsFpcxRoutes {

	static void register(StubServer s) {
	}
}
