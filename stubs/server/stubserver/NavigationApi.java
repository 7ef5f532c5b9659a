/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class NavigationApi {

    static void register(StubServer server) {
    }
}
