/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for auctions: bids, comments and preferences.
 */
package apistub;

final class AuctionRoutes {
    private AuctionRoutes() {
    }

    static void install() {
    }
}
