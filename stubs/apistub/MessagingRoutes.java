/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for conversations and messages.
 */
package apistub;

final class MessagingRoutes {
    private MessagingRoutes() {
    }

    static void install() {
    }
}
