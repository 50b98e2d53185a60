package zendesk.android

/**
 * Delegate for handling invalid authentication.
 */

interface ZendeskAuthenticationDelegate {

    /**
     * Called whenever an invalid authentication is detected.
     *
     * @param error the error describing the invalid authentication
     * @param updateToken a callback function to update the token.
     */
    fun onInvalidAuth(error: Throwable, updateToken: (String?) -> Unit)
}
