/*
 * Holds the settings for one transaction: merchant id, server URL, UI customization, protocol
 * configuration and an SDK reference number fixed at construction, plus a transaction id, key pair
 * and authentication parameters set later through setters. The constructor first passes the
 * context to b.a().a, reporting any failure and carrying on, then assigns its fields and finally
 * loads or creates an SDK app id. That id is kept in shared preferences with the package's last
 * update time and stays the same until that time changes.
 */
package com.solretix.shared.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solretix.emvco.parameters.AuthenticationRequestParameters;
import com.solretix.emvco.utils.EMVCoError;
import com.solretix.shared.cs.a.b;
import com.solretix.shared.cs.e.k;
import com.solretix.shared.cs.utils.ThreeDSStrings;
import com.solretix.shared.cs.utils.a_2;
import com.solretix.shared.userinterfaces.UiCustomization;

import java.security.KeyPair;
import java.util.UUID;

public class TransactionConfigurationParams {
    private final Context context;
    private String merchantId;
    private String serverUrl;
    private UiCustomization uiCustomization;
    private String sdkReferenceNumber;

    private String transactionId;
    private KeyPair keyPair;
    private String sdkAppId;

    private AuthenticationRequestParameters authenticationRequestParameters;
    private k protocolConfig;

    private a_2 logger = a_2.a();

    public k getProtocolConfig() {
        return protocolConfig;
    }

    private static final String className = "com.solretix.shared.models.TransactionConfigurationParams";

    public TransactionConfigurationParams(Context context, String merchantId, UiCustomization uiCustomization, String serverUrl, k protocolConfig) {

        b lassoManager = b.a();
        // Any exception from this setup is only reported with code 11314; construction always
        // continues.
        try
        {
            lassoManager.a(context);
            logger.a("TransactionConfigurationParameters","LASSO Configured");
        }
        catch(Exception e)
        {
            logger.a(className,new EMVCoError(11314,"LASSO CardinalError : \n" + e.getLocalizedMessage()));

        }

        this.context = context;
        this.merchantId = merchantId;
        this.uiCustomization = uiCustomization;
        this.serverUrl = serverUrl;
        this.sdkReferenceNumber = ThreeDSStrings.SDKReferenceNumber;
        this.protocolConfig = protocolConfig;
        // Must follow the context assignment above, because loadOrCreateSdkAppId reads shared
        // preferences through this.context.
        sdkAppId = loadOrCreateSdkAppId();
    }

    private String loadOrCreateSdkAppId() {

        SharedPreferences pref =  context.getSharedPreferences("com.solretix.cardinalmobilesdk3dsSDK", 0);
        sdkAppId = pref.getString("SDKAppID",null);
        SharedPreferences.Editor preferencesEditor = pref.edit();
        long lastUpdateTime = pref.getLong("LastUpdatedTime", 0);

        long updateTime = 0;
        try {
            // If the package lookup fails, updateTime stays 0; because a stored time of 0 also
            // forces a new id, the id is then regenerated on every construction.
            PackageInfo info =  context.getPackageManager().getPackageInfo(getAppPackageName(), 0);
            updateTime = info.lastUpdateTime;
        } catch(PackageManager.NameNotFoundException e) {
            logger.a(className,new EMVCoError(11318,"Erro while creating SDKAppID \n" + e.getLocalizedMessage()));
        }

        // A new SDK app id is generated on first use and whenever the app has been updated
        if (sdkAppId == null || lastUpdateTime == 0 || lastUpdateTime != updateTime) {
            // Example: a stored time of 1000, a package time of 1000 and a stored id keep that id;
            // once the package time becomes 2000, a fresh UUID is stored along with 2000. apply
            // writes in the background, so the returned id does not wait for the save.
            sdkAppId = UUID.randomUUID().toString();
            preferencesEditor.putLong("LastUpdatedTime", updateTime);
            preferencesEditor.putString("SDKAppID", sdkAppId);
            preferencesEditor.apply();
        }

        return sdkAppId;
    }

    private String getAppPackageName() {
        return context.getPackageName();

    }

    /**
     * transactionId, keyPair and authenticationRequestParameters are not set by the constructor;
     * their getters return null until these setters run.
     */
    public void setAuthenticationRequestParameters(AuthenticationRequestParameters authenticationRequestParameters) {
        this.authenticationRequestParameters = authenticationRequestParameters;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public Context getContext() {
        return context;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public String getSdkReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
