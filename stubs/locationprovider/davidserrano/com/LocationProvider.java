/*
 * Stand-in for LocationProvider (locationprovider.davidserrano.com): the app only declares a field of
 * this type and never uses it, so the class has no members. Not the real library.
 */
package locationprovider.davidserrano.com;

public class LocationProvider {
}
