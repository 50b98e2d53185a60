/*
 * Maps each AnalyticsValueType subtype to the fixed label that the event mapper writes into
 * ValueDto.valueType.
 */
@file:JvmName("AnalyticsValueTypeKt")

package zendesk.analyticskit.android.model

internal fun AnalyticsValueType.toSerializedString(): String {
    // Labels need not match class names: CustomizedAPIValueType becomes "CustomizationAPI".
    return when (this) {
        is AnalyticsValueType.DefaultValueType -> "Default"
        is AnalyticsValueType.ConversationExtensionValueType -> "ConversationExtension"
        is AnalyticsValueType.ArticleValueType -> "Article"
        is AnalyticsValueType.CustomizedAPIValueType -> "CustomizationAPI"
        is AnalyticsValueType.MessagingScreenValueType -> "ShowMessaging"
    }
}
