/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the specialist area.
 */
package server;

public class SpecialistApi {

    static void register(final ChiefServer server) {
    }
}
