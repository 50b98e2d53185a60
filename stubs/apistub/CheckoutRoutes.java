/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for offers, payment sheets, addresses, sales tax and orders made at checkout.
 */
package apistub;

final class CheckoutRoutes {
    private CheckoutRoutes() {
    }

    static void install() {
    }
}
