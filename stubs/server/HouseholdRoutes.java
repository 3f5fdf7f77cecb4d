// Stand-in for the jzfp app's server (which can't be had), not the real one.
package server;

// Routes of the module: the household page.
class HouseholdRoutes {

	static void register(StubServer s) {
	}
}
