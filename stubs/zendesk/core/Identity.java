/* Stand-in for the Zendesk core SDK: who support requests come from. Not the real SDK. */
package zendesk.core;

public interface Identity {
}
