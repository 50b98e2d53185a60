/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for a post, its owner's actions, reports and bumps.
 */
package apistub;

final class PostRoutes {
    private PostRoutes() {
    }

    static void install() {
    }
}
