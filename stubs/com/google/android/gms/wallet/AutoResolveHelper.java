/* Stand-in for Google Pay (play-services-wallet): when a task completes, its outcome goes to the
   activity's onActivityResult with the given request code on the main Looper: RESULT_OK with the
   result, RESULT_CANCELED if the task was canceled, or RESULT_ERROR with the failure's Status in the
   Intent. Not the real library. */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (completed.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, completed.getResult().toJson());
            } else {
                resultCode = RESULT_ERROR;
                Exception e = completed.getException();
                Status status = e instanceof ApiException
                        ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, String.valueOf(e));
                data.putExtra(EXTRA_STATUS, status);
            }
            new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, resultCode, data));
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }

    /** Calls the activity's (protected) onActivityResult, the way a finished screen's result arrives. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not deliver the Google Pay result", e);
        }
    }
}
