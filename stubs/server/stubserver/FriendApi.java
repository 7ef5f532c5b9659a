/*
 * Part of the stand-in server (see StubServer.java).
 */
package stubserver;

class FriendApi {

    static void register(StubServer server) {
    }
}
