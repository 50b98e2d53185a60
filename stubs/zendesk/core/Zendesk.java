/* Stand-in for the Zendesk core SDK: keeps the identity that support requests are sent under. Not the real SDK. */
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
