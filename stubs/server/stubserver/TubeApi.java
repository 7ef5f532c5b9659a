/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class TubeApi {

    static void register(StubServer server) {
    }
}
