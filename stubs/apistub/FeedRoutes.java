/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for the home feed, search, favourites, collections, events and analytics.
 */
package apistub;

final class FeedRoutes {
    private FeedRoutes() {
    }

    static void install() {
    }
}
