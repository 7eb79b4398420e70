/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the academic area.
 */
package server;

public class AcademicApi {

    static void register(final ChiefServer server) {
    }
}
