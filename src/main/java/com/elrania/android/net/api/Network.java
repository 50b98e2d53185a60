/*
 * Central Volley client that sends JSON and multipart requests to the API with a shared set of
 * headers. A static headers map is filled by setup and updated by setAuthTokenInHeader. It is
 * returned by getHeaders on each request built in makeRequestStandard and is passed to multipart
 * requests, so header changes reach requests built after them. A lazily created singleton owns one
 * RequestQueue built from the application context of the first Context passed in. makeRequest
 * refreshes the auth token and then calls makeRequestStandard, which wraps the reply in an
 * APIResponse, raises the static banned-user callback when asked, and forwards the result to a
 * VolleyObjectResponseListener.
 */
package com.elrania.android.net.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.GetTokenResult;
import com.elrania.android.HopUp;
import com.elrania.android.R;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.NetworkResponseListener;
import com.elrania.android.net.api.Listeners.VolleyObjectResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.net.request.VolleyMultipartRequest;
import com.elrania.android.util.SharedPrefUtil;
import com.elrania.android.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Network {
    /**
     * Static hook for the banned-user signal; when it is null, a banned-user reply is only passed
     * on to the request's own listener.
     */
    public static NetworkResponseListener networkResponseListener;
    /**
     * Context of the first getInstance caller; getRequestQueue reads it, so it must be set before
     * the queue is built.
     */
    private static Context mCtx;
    private static Network mInstance;
    /**
     * Initial timeout in milliseconds for the retry policies of both request kinds.
     */
    private static int DEFAULT_TIMOUT_MS = 10000;
    /**
     * Headers shared by all requests: one HashMap created at class load and mutated in place by
     * setup and setAuthTokenInHeader.
     */
    public static Map<String, String> headers = createMap();
    private RequestQueue mRequestQueue;

    private static Map<String, String> createMap() {
        return new HashMap();
    }

    /**
     * Fills the shared headers with user agent, API key, installation id and stored auth token;
     * run it before the first request so requests carry these values.
     */
    public static void setup() {
        // The OS part is built from the device, e.g. a device on Android 13 at level 33 yields
        // "Android 13; API 33)".
        String userAgent = "HopUp-Android/3.0.9 (175) (com.elrania.android; Android " + Build.VERSION.RELEASE + "; API " + Build.VERSION.SDK_INT + ")";
        headers.put("User-agent", userAgent);
        headers.put("pub-api-key", "YOUR_PUB_API_KEY");
        String iid = Util.getInstallationID();
        headers.put("installation-id", iid);
        // The stored token is written verbatim as the Authorization value.
        setAuthTokenInHeader(SharedPrefUtil.getStoredFirebaseAuthToken());
        StringBuilder append = new StringBuilder().append("setup() installation-id: ");
        String str = iid;
        Log.d("Network", append.append(str).toString());
    }

    /**
     * Reads the base URL from the api_url string resource on every call; nothing is cached.
     */
    public static String getBaseUrl() {
        return HopUp.getContext().getResources().getString(R.string.api_url);
    }

    /**
     * Appends appendStr to the base URL with no separator added, then adds each param as a query
     * parameter in the map's iteration order. Every value must be non-null, since toString is
     * called on it. Booleans become 1 or 0, so {page=2, used=true} with appendStr posts yields
     * ...posts?page=2&used=1.
     */
    public static String buildURL(String appendStr, Map<String, Object> params) {
        Uri.Builder uriBuilder = Uri.parse(getBaseUrl() + appendStr).buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String str = entry.getValue().toString();
                if (entry.getValue() instanceof Boolean) {
                    str = ((Boolean) entry.getValue()).booleanValue() ? "1" : "0";
                }
                uriBuilder.appendQueryParameter(entry.getKey(), str);
            }
        }
        return uriBuilder.build().toString();
    }

    /**
     * Returns the process-wide instance, creating it on the first call; later calls ignore their
     * context argument.
     */
    public static synchronized Network getInstance(Context context) {
        Network network;
        synchronized (Network.class) {
            if (mInstance == null) {
                mInstance = new Network(context);
            }
            network = mInstance;
        }
        return network;
    }

    /**
     * The context must be stored before getRequestQueue runs, because the queue is built from its
     * application context.
     */
    private Network(Context context) {
        mCtx = context;
        this.mRequestQueue = getRequestQueue();
    }

    /**
     * Creates the queue once, from the stored context's application context, and reuses it
     * afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return this.mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Refreshes the auth token first and only issues the request once that succeeds. On failure no
     * request is sent, and the listener gets onError with a VolleyError wrapping the exception
     * message.
     */
    public void makeRequest(final String completeUrl, final String reqId, final int httpMethod, final Map params, final ParameterEncoding encoding, final boolean reportsBannedUserResponse, final VolleyObjectResponseListener listener) {
        HopUp.refreshAuthToken(false, new OnSuccessListener<GetTokenResult>() {
            @Override
            public void onSuccess(GetTokenResult getTokenResult) {
                Network.this.makeRequestStandard(completeUrl, reqId, httpMethod, params, encoding, reportsBannedUserResponse, listener);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("Network", "refreshAuthToken - onFailure: " + exception.getLocalizedMessage());
                listener.onError(new VolleyError(exception.getMessage()));
            }
        });
    }

    /**
     * Builds and enqueues one JSON request; the call returns at once and listener callbacks arrive
     * later through the queue.
     */
    public void makeRequestStandard(final String completeUrl, String reqId, final int httpMethod, final Map params, ParameterEncoding encoding, final boolean reportsBannedUserResponse, final VolleyObjectResponseListener listener) {
        JSONObject parameterObject = null;
        // Parameters go into a JSON body only with httpBody encoding; with a null encoding the
        // body is null and this method sends no params.
        if (params != null && encoding == ParameterEncoding.httpBody) {
            parameterObject = new JSONObject(params);
        }
        Log.d("Network", "Making request to: " + getTextForVolleyHTTPMethod(httpMethod) + " " + completeUrl);
        Bugsnag.leaveBreadcrumb("Making request to: " + getTextForVolleyHTTPMethod(httpMethod) + " " + completeUrl);
        // Success path: the body, which is null when the reply was empty, is wrapped in an
        // APIResponse before the listener sees it.
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Network", "API Response \n" + Network.this.getTextForVolleyHTTPMethod(httpMethod) + " " + completeUrl + "\nResponse body value: " + response);
                APIResponse apiResponse = new APIResponse(response);
                // The banned-user callback fires before the request's own listener, and only when
                // the request opted in with reportsBannedUserResponse and a hook is registered.
                if (apiResponse.statusCodeAPI == 50 && reportsBannedUserResponse && Network.networkResponseListener != null) {
                    Network.networkResponseListener.onUserIsBannedResponse();
                }
                VolleyObjectResponseListener volleyObjectResponseListener = listener;
                if (volleyObjectResponseListener != null) {
                    volleyObjectResponseListener.onResponse(response, apiResponse);
                }
            }
        };
        // Volley errors, including timeouts after the retry and ParseErrors for non-JSON bodies on
        // non-200 replies, go to onError unchanged.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Network", "ERROR " + completeUrl + " " + ("error: " + error));
                VolleyObjectResponseListener volleyObjectResponseListener = listener;
                if (volleyObjectResponseListener != null) {
                    volleyObjectResponseListener.onError(error);
                }
            }
        };
        // Anonymous subclass overriding getHeaders so each attempt sends the current contents of
        // the shared headers map.
        JsonObjectRequestWithNull jsonObjReq = new JsonObjectRequestWithNull(httpMethod, completeUrl, parameterObject, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return Network.headers;
            }
        };
        // Caching is off, so every call goes to the network.
        jsonObjReq.setShouldCache(false);
        // One retry with backoff multiplier 1.0: the first attempt waits 10000 ms, and Volley
        // grows the retry's timeout by 10000 times 1.0 to 20000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMOUT_MS, 1, 1.0f));
        // The tag lets callers cancel this request through the queue's cancelAll with the same
        // reqId.
        jsonObjReq.setTag(reqId);
        addToRequestQueue(jsonObjReq);
    }

    /**
     * Uploads one JPEG as a multipart part named image, with no text fields; unlike makeRequest it
     * does not refresh the auth token first and has no banned-user check.
     */
    public void makeMultipartRequest(final String completeUrl, final byte[] singleImageData, final GenericResponseListener listener) {
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(completeUrl, headers, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The body is decoded with the platform default charset, and any non-JSON
                    // body, including an empty one, is reported as a failure.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    APIResponse apiResponse = new APIResponse(jsonObject);
                    listener.onSuccess(apiResponse);
                } catch (JSONException e) {
                    Log.d("APIResponse", "Failed to parse response.data. error: " + e.getLocalizedMessage());
                    APIResponse apiResponse2 = new APIResponse(e);
                    listener.onFailure(apiResponse2);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", String.valueOf(error.getMessage()));
                APIResponse apiResponseError = new APIResponse(error);
                listener.onFailure(apiResponseError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new HashMap();
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
                params.put("image", new VolleyMultipartRequest.DataPart("image", singleImageData, "image/jpeg"));
                return params;
            }
        };
        // Same no-cache, one-retry policy as JSON requests; the breadcrumb is left only after
        // enqueueing.
        multipartRequest.setShouldCache(false);
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMOUT_MS, 1, 1.0f));
        addToRequestQueue(multipartRequest);
        Bugsnag.leaveBreadcrumb("Making multipart request to: " + completeUrl);
    }

    /**
     * Overwrites the Authorization header for later requests; the string is stored as given, with
     * no prefix added.
     */
    public static void setAuthTokenInHeader(String authTokenStr) {
        headers.put("Authorization", authTokenStr);
    }

    /**
     * Maps Volley's Request.Method constants to names for logs and breadcrumbs, e.g. 2 gives PUT
     * and 7 gives PATCH; any unknown value gives an empty string.
     */
    public String getTextForVolleyHTTPMethod(int httpMethod) {
        switch (httpMethod) {
            case -1:
                return "DEPRECATED_GET_OR_POST";
            case 0:
                return "GET";
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            case 4:
                return "HEAD";
            case 5:
                return "OPTIONS";
            case 6:
                return "TRACE";
            case 7:
                return "PATCH";
            default:
                return "";
        }
    }
}
