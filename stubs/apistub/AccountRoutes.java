/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for sign-in, sign-up and onboarding: users, verification codes, consent, prompts.
 */
package apistub;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void install() {
    }
}
