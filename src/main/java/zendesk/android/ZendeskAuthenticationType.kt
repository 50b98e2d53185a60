/*
 * Defines the three fixed authentication kinds, one of them meaning no authentication at all.
 */
package zendesk.android

enum class ZendeskAuthenticationType {
    SessionToken,
    Jwt,
    Unauthenticated
}
