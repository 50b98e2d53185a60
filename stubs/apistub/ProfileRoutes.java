/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for profiles, vouchers, blocks, hidden sellers and user reports.
 */
package apistub;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void install() {
    }
}
