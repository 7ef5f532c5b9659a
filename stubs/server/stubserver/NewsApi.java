/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class NewsApi {

    static void register(StubServer server) {
    }
}
