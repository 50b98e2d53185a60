/*
 * Integer codes that DeepLinkManager stores in deepLinkType to pick which held link to broadcast;
 * -1 there means none is pending.
 */
package com.elrania.android.Managers.managers.DeepLink;

public class DeepLinkType {
    public static final int TYPE_NEW_MESSAGE = 0;
    public static final int TYPE_POST_NOTIFICATION = 1;
    public static final int TYPE_PROMOTED_POST = 3;
    public static final int TYPE_POST_KEYWORD_NOTIFICATION = 4;
    public static final int TYPE_TRANSACTION = 5;
    public static final int TYPE_URL = 6;
    public static final int TYPE_GENERIC_POST_NOTIFICATION = 7;
}
