/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class OfferApi {

    static void register(StubServer server) {
    }
}
