/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for post creation, price quotes, selling lists, seller analytics and promotions.
 */
package apistub;

final class SellingRoutes {
    private SellingRoutes() {
    }

    static void install() {
    }
}
