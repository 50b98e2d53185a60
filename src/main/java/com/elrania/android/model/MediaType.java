/*
 * String constants naming kinds of media: profile, listing and message images, and message videos.
 */
package com.elrania.android.model;

public class MediaType {
    public static final String PROFILE_IMG = "profile_image";
    public static final String LISTING_IMG = "listing_image";
    public static final String MESSAGE_IMG = "message_image";
    public static final String MESSAGE_VIDEO = "message_video";
}
