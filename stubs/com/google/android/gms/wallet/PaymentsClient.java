/* Stand-in for Google Pay (play-services-wallet): Google Pay is not available here, so every
   loadPaymentData task fails with an ApiException (API_NOT_CONNECTED). Not the real library. */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String where = environment == WalletConstants.ENVIRONMENT_PRODUCTION ? "production" : "test";
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay (" + where + ") is not available on this device.")));
    }
}
