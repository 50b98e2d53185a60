package com.elrania.android.util;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subtype handed out with {@link GlideRequests}: GlideRequests.setRequestOptions
 * wraps plain RequestOptions in a GlideOptions. apply keeps this runtime class, because the
 * superclass returns either this instance or a clone of it.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
