/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the mine area.
 */
package server;

public class MineApi {

    static void register(final ChiefServer server) {
    }
}
