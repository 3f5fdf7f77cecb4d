// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: 扶贫对象 and 灾害灾情.
class FpdxZhzqRoutes {

	static void register(StubServer s) {
	}
}
