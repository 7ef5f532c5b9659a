/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class ClassifiedApi {

    static void register(StubServer server) {
    }
}
