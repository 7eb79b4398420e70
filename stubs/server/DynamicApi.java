/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the dynamic area.
 */
package server;

public class DynamicApi {

    static void register(final ChiefServer server) {
    }
}
