/* Stand-in for the Zendesk core SDK: an identity named by the app's user token (here the uid). Not the real SDK. */
package zendesk.core;

public class JwtIdentity implements Identity {
    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }

    @Override
    public String toString() {
        return jwtUserIdentifier;
    }
}
