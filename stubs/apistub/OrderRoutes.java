/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for orders after checkout: status, cancel, disputes, tracking, shipping labels and reviews.
 */
package apistub;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void install() {
    }
}
