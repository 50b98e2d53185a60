/*
 * Gives integer codes from 1 to 8 that identify the kind of a push notification, so incoming
 * payloads can be compared against named values.
 */
package com.elrania.android.Managers.managers;

public class PushNotificationType{

    public static int TYPE_POST_NOTIFICATION = 1,
            TYPE_POST_KEYWORD_NOTIFICATION = 2,
            TYPE_NEW_MESSAGE = 3,
            TYPE_PROMOTED_POST = 4,
            TYPE_TRANSACTION = 5,
            TYPE_QUESTION = 6,
            TYPE_URL = 7,
            TYPE_URL_DEEP_LINK = 8;

}
