/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the account area.
 */
package server;

public class AccountApi {

    static void register(final ChiefServer server) {
        server.db.load("/server/seed-account.json");
    }
}
