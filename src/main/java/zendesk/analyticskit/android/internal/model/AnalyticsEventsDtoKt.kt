/*
 * Converts deserialized analytics DTOs into domain models. The internal event mapper copies the
 * top-level fields and calls the private user-action mapper, which in turn calls the value mapper.
 * The value mapper picks an AnalyticsValueType variant from the valueType string and fills absent
 * variant fields with empty strings through orEmpty.
 */
package zendesk.analyticskit.android.internal.model

import zendesk.analyticskit.android.model.AnalyticsEvent
import zendesk.analyticskit.android.model.AnalyticsValueType
import zendesk.analyticskit.android.model.UserAction
import zendesk.analyticskit.android.model.Value

/**
 * Fields are copied one-to-one, except acceptLanguage, which becomes language on the domain event.
 */
internal fun AnalyticsEventDto.toDomain(): AnalyticsEvent =
    AnalyticsEvent(
        buid = buid,
        suid = suid,
        uuid = uuid,
        version = version,
        channel = channel,
        timestamp = timestamp,
        language = acceptLanguage,
        userAction = userAction.toDomain()
    )

private fun UserActionDto.toDomain(): UserAction =
    UserAction(
        category = category,
        action = action,
        label = label,
        value = value.toDomain()
    )

/**
 * Scalar fields pass through unchanged; only valueData is derived, from valueType and the
 * variant-specific fields.
 */
private fun ValueDto.toDomain(): Value =
    Value(
        operatingSystemVersion = operatingSystemVersion,
        channelName = channelName,
        multiConvoEnabled = multiConvoEnabled,
        canUserCreateMoreConversations = canUserCreateMoreConversations,
        canUserSeeConversationList = canUserSeeConversationList,
        device = device,
        userType = userType,
        source = source,
        valueData = mapValueData()
    )

// Unknown value types fall back to the default type.
private fun ValueDto.mapValueData(): AnalyticsValueType =
    when (valueType) {
        "ShowMessaging" -> {
            AnalyticsValueType.MessagingScreenValueType(exitAction = exitAction.orEmpty())
        }

        "Default" -> {
            // Matching is exact and case-sensitive, so "default" reaches the else branch, which
            // returns this same object.
            AnalyticsValueType.DefaultValueType
        }

        "ConversationExtension" -> {
            // launchType and size fall back independently, so a DTO with only size set keeps its
            // size and gets an empty launchType.
            AnalyticsValueType.ConversationExtensionValueType(
                launchType = launchType.orEmpty(),
                size = size.orEmpty()
            )
        }

        "Article" -> {
            AnalyticsValueType.ArticleValueType(
                senderType = senderType.orEmpty()
            )
        }

        "CustomizationAPI" -> {
            AnalyticsValueType.CustomizedAPIValueType(
                elementChanged = elementChanged.orEmpty()
            )
        }

        else -> {
            AnalyticsValueType.DefaultValueType
        }
    }
