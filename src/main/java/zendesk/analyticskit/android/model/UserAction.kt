/*
 * Holds one user action as category, action, label and value, serializable through
 * kotlinx.serialization.
 */
package zendesk.analyticskit.android.model

import kotlinx.serialization.Serializable

/**
 * Value must also be serializable for this class to compile.
 */
@Serializable
data class UserAction(
    val category: String,
    val action: String,
    val label: String,
    val value: Value
)
