/*
 * Converts the public AnalyticsEvent model into its internal DTO form, with one mapper per nesting
 * level. The public toDto copies the event's flat fields and hands userAction to its own mapper,
 * which in turn hands value to the value mapper. The value mapper branches on valueType so that
 * each subtype adds its own extra fields, and it labels the DTO with the string from
 * toSerializedString.
 */
@file:JvmName("AnalyticsEventKt")

package zendesk.analyticskit.android.model

import zendesk.analyticskit.android.internal.model.AnalyticsEventDto
import zendesk.analyticskit.android.internal.model.UserActionDto
import zendesk.analyticskit.android.internal.model.ValueDto

/**
 * This is the only public mapper here, because the nested mappers are private to this file. One
 * call converts the whole event tree, and outside this file a UserAction or Value cannot be mapped
 * on its own.
 */
public fun AnalyticsEvent.toDto(): AnalyticsEventDto =
    AnalyticsEventDto(
        buid = buid,
        suid = suid,
        uuid = uuid,
        version = version,
        channel = channel,
        timestamp = timestamp,
        language = language,
        userAction = userAction.toDto()
    )

/**
 * Category, action and label pass through unchanged; only value needs converting.
 */
private fun UserAction.toDto(): UserActionDto =
    UserActionDto(
        category = category,
        action = action,
        label = label,
        value = value.toDto()
    )

/**
 * The when has no else branch, so adding a subtype to AnalyticsValueType stops compilation here
 * until a branch is written for it. Every branch copies the same eight shared fields plus the
 * valueType label. Any DTO field a branch omits falls back to ValueDto's default; for example, a
 * Default event sets no senderType, ceLaunchType, ceSize, api or exitAction.
 */
private fun Value.toDto(): ValueDto =
    when (valueType) {
        // This branch matches by equality rather than by is, so DefaultValueType is a single
        // instance that carries no extra data.
        AnalyticsValueType.DefaultValueType -> ValueDto(
            operatingSystemVersion = operatingSystemVersion,
            channelName = channelName,
            multiConvoEnabled = multiConvoEnabled,
            canUserCreateMoreConversations = canUserCreateMoreConversations,
            canUserSeeConversationList = canUserSeeConversationList,
            device = device,
            userType = userType,
            source = source,
            valueType = valueType.toSerializedString()
        )
        is AnalyticsValueType.ArticleValueType -> ValueDto(
            operatingSystemVersion = operatingSystemVersion,
            channelName = channelName,
            multiConvoEnabled = multiConvoEnabled,
            canUserCreateMoreConversations = canUserCreateMoreConversations,
            canUserSeeConversationList = canUserSeeConversationList,
            device = device,
            userType = userType,
            source = source,
            valueType = valueType.toSerializedString(),
            senderType = valueType.senderType
        )
        is AnalyticsValueType.ConversationExtensionValueType -> ValueDto(
            operatingSystemVersion = operatingSystemVersion,
            channelName = channelName,
            multiConvoEnabled = multiConvoEnabled,
            canUserCreateMoreConversations = canUserCreateMoreConversations,
            canUserSeeConversationList = canUserSeeConversationList,
            device = device,
            userType = userType,
            source = source,
            valueType = valueType.toSerializedString(),
            ceLaunchType = valueType.launchType,
            ceSize = valueType.size
        )
        is AnalyticsValueType.CustomizedAPIValueType -> ValueDto(
            operatingSystemVersion = operatingSystemVersion,
            channelName = channelName,
            multiConvoEnabled = multiConvoEnabled,
            canUserCreateMoreConversations = canUserCreateMoreConversations,
            canUserSeeConversationList = canUserSeeConversationList,
            device = device,
            userType = userType,
            source = source,
            valueType = valueType.toSerializedString(),
            api = valueType.elementChanged
        )
        is AnalyticsValueType.MessagingScreenValueType -> ValueDto(
            operatingSystemVersion = operatingSystemVersion,
            channelName = channelName,
            multiConvoEnabled = multiConvoEnabled,
            canUserCreateMoreConversations = canUserCreateMoreConversations,
            canUserSeeConversationList = canUserSeeConversationList,
            device = device,
            userType = userType,
            exitAction = valueType.exitAction,
            source = source,
            valueType = valueType.toSerializedString()
        )
    }
