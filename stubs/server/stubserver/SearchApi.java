/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class SearchApi {

    static void register(StubServer server) {
    }
}
