/* Stand-in for the Stripe Android SDK: callback of the asynchronous Stripe calls. Not the real SDK. */
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
