/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for settings, user preferences and the paywall texts.
 */
package apistub;

final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void install() {
    }
}
