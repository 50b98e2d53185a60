/*
 * Link to a single post, built either from explicit values or from a URI whose last path segment
 * is the post id.
 */
package com.elrania.android.Managers.managers.DeepLink.DeepLinkObjects;

import android.net.Uri;

public class GenericPostDeepLink extends DeepLink {
    public String postId;
    public Boolean hasOffer;

    public GenericPostDeepLink(String postId, Boolean hasOffer) {
        super();
        this.hasOffer = false;
        this.postId = postId;
        this.hasOffer = hasOffer;
    }


    public GenericPostDeepLink(Uri uri) {
        super();
        this.hasOffer = false;
        this.postId = uri.getLastPathSegment();
        // A has_offer value of 1 is mapped to true before parseBoolean, which accepts only true in
        // any case; e.g. 1 or TRUE gives true, while yes or an absent parameter gives false.
        String hasOfferString = uri.getQueryParameter("has_offer");
        if (hasOfferString != null) {
            if (hasOfferString.equalsIgnoreCase("1")) {
                hasOfferString = "true";
            }
            this.hasOffer = Boolean.parseBoolean(hasOfferString);
        }
    }
}
