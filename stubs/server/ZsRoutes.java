// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: 精准指数.
class ZsRoutes {

	static void register(StubServer s) {
	}
}
