/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for payout methods, balances and payouts.
 */
package apistub;

final class PayoutRoutes {
    private PayoutRoutes() {
    }

    static void install() {
    }
}
