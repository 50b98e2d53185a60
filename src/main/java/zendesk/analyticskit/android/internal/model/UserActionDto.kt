/*
 * Carries one user action's category, action, label and value, serializable through
 * kotlinx.serialization.
 */
package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UserActionDto(val category: String, val action: String, val label: String, val value: ValueDto)
