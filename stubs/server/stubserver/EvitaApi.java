/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class EvitaApi {

    static void register(StubServer server) {
    }
}
