/*
 * Gives a randomized retry delay drawn uniformly below a bound that doubles per attempt and is
 * capped at maxDelay.
 */
package zendesk.messaging.android.internal.conversationscreen.waittimebanner

import kotlin.math.pow
import kotlin.random.Random

internal class ExponentialBackoffFullJitter(
    private val baseDelay: Long,
    private val maxDelay: Long
) {
    private fun calculateExponentialBackoff(attempt: Int): Long {
        return minOf(maxDelay, (2.0.pow(attempt.toDouble()) * baseDelay).toLong())
    }

    fun getBackoffTime(attempt: Int): Long {
        val exponentialBackoff = calculateExponentialBackoff(attempt)
        // Example: baseDelay 500, attempt 3 gives a bound of 4000, so the result is in 0..3999; a
        // bound of zero or less makes nextLong throw.
        return Random.nextLong(0, exponentialBackoff)
    }
}
