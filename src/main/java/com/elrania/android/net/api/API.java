/*
 * Collects the app's client calls to its backend HTTP API as static methods, plus one direct
 * realtime-database read. Most methods follow the same steps. They build a URL with
 * Network.buildURL, optionally collect request fields in a map, and pass both to the Network
 * singleton's makeRequest with the statically imported httpBody encoding. The
 * VolleyObjectResponseListener callback is then turned into a typed listener call after reading
 * APIResponse fields such as dataObject, dataArrayOfObjects or value. Success is judged in three
 * different ways (HTTP status 200, !isFailure(), or error == null), so one server change can
 * affect methods unevenly. Media uploads chain two calls: generateMediaUploadURL first obtains a
 * signed URL, then the bytes are PUT there with a Volley StringRequest.
 */
package com.elrania.android.net.api;

import static com.elrania.android.net.api.ParameterEncoding.httpBody;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elrania.android.HopUp;
import com.elrania.android.model.AccountBalance;
import com.elrania.android.model.AppConfig;
import com.elrania.android.model.BalancePayout;
import com.elrania.android.model.CheckoutDataModel;
import com.elrania.android.model.ContentReport;
import com.elrania.android.model.Conversation;
import com.elrania.android.model.GetAnalyticsRequest;
import com.elrania.android.model.GetAnalyticsResponse;
import com.elrania.android.model.GetCollectionsItemResponse;
import com.elrania.android.model.GetEventsResponse;
import com.elrania.android.model.GetFeedResponse;
import com.elrania.android.model.Offer;
import com.elrania.android.model.PackageOptionsResponse;
import com.elrania.android.model.PaymentSheetSetupIntentResponse;
import com.elrania.android.model.Post;
import com.elrania.android.model.PriceQuote;
import com.elrania.android.model.ProductViewEvent;
import com.elrania.android.model.ProductsResponse;
import com.elrania.android.model.PromotedPostRequest;
import com.elrania.android.model.PromotionDate;
import com.elrania.android.model.SearchObject;
import com.elrania.android.model.ShippingLabel;
import com.elrania.android.model.ShippingPackageOption;
import com.elrania.android.model.ShippingRate;
import com.elrania.android.model.Sorter;
import com.elrania.android.model.Transaction;
import com.elrania.android.model.User;
import com.elrania.android.model.UserReview;
import com.elrania.android.model.UserVoucher;
import com.elrania.android.net.LocalStorage.RoomManager;
import com.elrania.android.net.api.Listeners.APIResponseListener;
import com.elrania.android.net.api.Listeners.AccountBalanceListener;
import com.elrania.android.net.api.Listeners.AddressResponseListener;
import com.elrania.android.net.api.Listeners.BalancePayoutListener;
import com.elrania.android.net.api.Listeners.BooleanResponseListener;
import com.elrania.android.net.api.Listeners.DoubleValueResponseListener;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.Listeners.GetAnalyticsResponseListener;
import com.elrania.android.net.api.Listeners.GetCollectionItemsListener;
import com.elrania.android.net.api.Listeners.GetConfigListener;
import com.elrania.android.net.api.Listeners.GetConversationResponseListener;
import com.elrania.android.net.api.Listeners.GetEventsResponseListener;
import com.elrania.android.net.api.Listeners.GetFavoritePostsListener;
import com.elrania.android.net.api.Listeners.GetFeedResponseListener;
import com.elrania.android.net.api.Listeners.GetMessagesForConversationListener;
import com.elrania.android.net.api.Listeners.GetMyUserAccountListener;
import com.elrania.android.net.api.Listeners.GetPostResponseListener;
import com.elrania.android.net.api.Listeners.GetPostsListener;
import com.elrania.android.net.api.Listeners.GetPromotedPostResponseListener;
import com.elrania.android.net.api.Listeners.GetTransactionListener;
import com.elrania.android.net.api.Listeners.GetTransactionsListener;
import com.elrania.android.net.api.Listeners.GetUserReviewsResponseListener;
import com.elrania.android.net.api.Listeners.JSONArrayResponseListener;
import com.elrania.android.net.api.Listeners.PackageOptionsResponseListener;
import com.elrania.android.net.api.Listeners.PostBumpEligibilityListener;
import com.elrania.android.net.api.Listeners.PostResponseListener;
import com.elrania.android.net.api.Listeners.PriceQuoteResponseListener;
import com.elrania.android.net.api.Listeners.PromotedPostsAvailabilityListener;
import com.elrania.android.net.api.Listeners.ScanTrackingReceiptResponseListener;
import com.elrania.android.net.api.Listeners.SearchUsersResponseListener;
import com.elrania.android.net.api.Listeners.SetupIntentResponseListener;
import com.elrania.android.net.api.Listeners.ShippingRatesResponseListener;
import com.elrania.android.net.api.Listeners.StringAndResponseListener;
import com.elrania.android.net.api.Listeners.StringResponseListener;
import com.elrania.android.net.api.Listeners.TwoStringResponseListener;
import com.elrania.android.net.api.Listeners.UserProfileResponseListener;
import com.elrania.android.net.api.Listeners.VolleyObjectResponseListener;
import com.elrania.android.net.api.Listeners.VouchStatusResponseListener;
import com.elrania.android.net.api.Listeners.VouchersResponseListener;
import com.elrania.android.net.api.response.APIResponse;
import com.elrania.android.repository.PostRepository;
import com.elrania.android.repository.ProductRepository;
import com.elrania.android.repository.UserRepository;
import com.elrania.android.util.AddressUtil;
import com.elrania.android.util.DateUtils;
import com.elrania.android.util.Util;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Every method is static, and those that use Network take the context
 * from HopUp.getContext() unless the caller passes a Context in.
 */
public class API {

    /**
     * Builds the shared adapter that most write calls in this class hand to makeRequest. A parsed
     * response goes to onSuccess only when isFailure() is false, otherwise to onFailure. Both
     * paths give the caller the APIResponse object itself, so server-side error details stay
     * readable.
     */
    public static VolleyObjectResponseListener getGenericAPIResponseListener(final GenericResponseListener withGenericResponseListener){
        return new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "response: " + rawResponse);
                if(!resp.isFailure()){
                    withGenericResponseListener.onSuccess(resp);
                } else {
                    withGenericResponseListener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Starts from an APIResponse that wraps the Volley error, so the caller still gets
                // a failure when the network response below is absent or is not JSON.
                APIResponse apiResponse = new APIResponse(error);
                if(error.networkResponse != null && error.networkResponse.data != null ){
                    NetworkResponse networkResponse = error.networkResponse;
                    if(networkResponse.data != null){
                        String jsonError = null;
                        // When the server sent an error body, it is decoded as UTF-8 JSON and
                        // replaces the fallback. A 4xx reply with a JSON body therefore reaches
                        // the caller as an APIResponse built from that JSON, not just the
                        // transport error.
                        try {
                            jsonError = new String(networkResponse.data, "UTF-8");
                            JSONObject networkResponseRawJson = new JSONObject(jsonError);
                            apiResponse = new APIResponse(networkResponseRawJson); //renew APIResonse from network data
                        } catch (JSONException e) {
                            // A malformed body only logs its stack trace; apiResponse keeps the
                            // Volley-based fallback built above.
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                final APIResponse finalResponse = apiResponse;
                // Pass that APIResponse back to the Application/Activity Context:
                withGenericResponseListener.onFailure(finalResponse);
            }
        };
    }

    /**
     * POSTs with no body to the same path that unhideUsersListings DELETEs, so the HTTP method
     * alone selects hide or unhide. Only an exact 200 counts as success; any other status,
     * including other 2xx codes, goes to onFailure.
     */
    public static void hideUsersListings(String hopUpUserId, GenericResponseListener listener) {
        String endpoint = "/v1/users/" + hopUpUserId + "/hide_user_listings";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Mirror of hideUsersListings using DELETE; the two must keep the same endpoint string so that
     * both act on one resource.
     */
    public static void unhideUsersListings(String hopUpUserId, GenericResponseListener listener) {
        String endpoint = "/v1/users/" + hopUpUserId + "/hide_user_listings";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Sends one sign-up question answer as a JSON body with question_key and response. Success
     * requires status 200 rather than !isFailure().
     */
    public static void createSignUpQuestionResponse(String key, String response, GenericResponseListener listener){
        String url = Network.buildURL("/v1/sign_up_question_responses", null);

        Map<String, Object> data = new HashMap<>();
        data.put("question_key", key);
        data.put("response", response);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }
            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Deletes one media item by id. The id is concatenated into the path as given, so it must
     * already be a valid path segment.
     */
    public static void deleteMedia(String mediaId, GenericResponseListener listener) {
        String endpoint = "/v1/media/" + mediaId;
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }




    /**
     * Two-step video upload: generateMediaUploadURL registers the file and returns a signed URL,
     * then uploadVideoToS3 PUTs the bytes there. Passing order -1 keeps order_index out of the
     * registration request, and resolution is fixed to "original". On success the caller receives
     * the registration response, not the upload's empty one, so whatever the server returned about
     * the media stays available.
     */
    public static void uploadVideo(Uri videoUri, String fileName, String contentType, String mediaGroupId, String mediaType, GenericResponseListener listener){
        API.generateMediaUploadURL(fileName, mediaGroupId, mediaType, -1, "original", new StringAndResponseListener() {
            @Override
            public void onFailure(APIResponse failedResponse) {
                listener.onFailure(failedResponse);
            }

            @Override
            public void onSuccess(String signedUrl, APIResponse response) {
                // A missing or empty url field cannot be uploaded to, so it becomes a failure
                // before any bytes are read from the device.
                if(signedUrl == null || signedUrl.isEmpty()) {
                    listener.onFailure(new APIResponse(new Exception("Failed to get signed URL")));
                    return;
                }

                // dataObject is non-null here because generateMediaUploadURL only calls onSuccess
                // after checking it.
                Log.d("API", "APIResponse: " + response.dataObject.toString());

                API.uploadVideoToS3(videoUri, contentType, signedUrl, new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse uploadResponse) {
                        // Returns the earlier registration response rather than uploadResponse,
                        // which only wraps an empty JSONObject.
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(APIResponse uploadError) {
                        listener.onFailure(uploadError);
                    }
                });
            }
        });
    }

    /**
     * Reads the whole video into memory through the ContentResolver, then PUTs it to the signed
     * URL with a StringRequest whose body and content type are overridden. Any exception while
     * opening or reading the stream, or while building the request, goes to onFailure instead of
     * reaching the caller. Unlike uploadImageToS3, it keeps Volley's default retry policy and adds
     * the request straight to the queue.
     */
    public static void uploadVideoToS3(Uri videoUri, String contentType, String signedUrl, GenericResponseListener listener) {
        try {
            InputStream inputStream = HopUp.getContext().getContentResolver().openInputStream(videoUri);

            // openInputStream can return null for some content providers; that case is reported as
            // a failure instead of uploading nothing.
            if (inputStream == null) {
                listener.onFailure(new APIResponse(new Exception("Failed to read image data")));
                return;
            }

            // The file is fully buffered before the request is built, because getBody must return
            // the same bytes each time Volley asks for them, including on a retry.
            byte[] videoBytes = Util.getBytesFromInputStream(inputStream);
            inputStream.close();

            RequestQueue requestQueue = Network.getInstance(HopUp.getContext()).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.PUT, signedUrl,
                response -> {
                    Log.d("S3 Upload", "Video upload successful");
                    // The reply from the signed URL is not parsed; success is signalled with an
                    // APIResponse around an empty JSONObject.
                    listener.onSuccess(new APIResponse(new JSONObject()));
                },
                error -> {
                    Log.d("S3 Upload", "Video upload failed: " + error.getMessage());
                    listener.onFailure(new APIResponse(error));
                }) {
                    @Override
                    public byte[] getBody() {
                        return videoBytes;
                    }

                    @Override
                    public String getBodyContentType() {
                        return contentType;
                    }
                };

            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch(Exception e) {
            listener.onFailure(new APIResponse(e));
        }
    }






    /**
     * Same two-step flow as uploadVideo, but the caller chooses order and resolution. An order
     * below 0 leaves order_index out, while 0 is sent as the first position. The caller's
     * onSuccess receives the registration response, not the upload's empty result.
     */
    public static void uploadImage(Uri imageUri, String fileName, String contentType, String mediaGroupId, String mediaType, int order, String resolution, GenericResponseListener listener) {
        API.generateMediaUploadURL(fileName, mediaGroupId, mediaType, order, resolution, new StringAndResponseListener() {
            @Override
            public void onFailure(APIResponse failedResponse) {
                listener.onFailure(failedResponse);
            }

            @Override
            public void onSuccess(String signedUrl, APIResponse response) {
                if(signedUrl == null || signedUrl.isEmpty()) {
                    listener.onFailure(new APIResponse(new Exception("Failed to get signed URL")));
                    return;
                }

                API.uploadImageToS3(imageUri, fileName, contentType, signedUrl, new GenericResponseListener() {
                    @Override
                    public void onSuccess(APIResponse uploadResponse) {
                        listener.onSuccess(response);
                    }

                    @Override
                    public void onFailure(APIResponse uploadError) {
                        listener.onFailure(uploadError);
                    }
                });
            }
        });
    }






    /**
     * Buffers the image from its content URI, rejects a null stream or an empty byte array, then
     * PUTs the bytes to the signed URL. Content-Type is set through getBodyContentType and also as
     * an explicit header, so both carry the caller's contentType.
     */
    public static void uploadImageToS3(Uri imageUri, String fileName, String contentType, String signedUrl, GenericResponseListener listener) {
        try {
            // Step 1: Get InputStream from the image URI using ContentResolver
            InputStream inputStream = HopUp.getContext().getContentResolver().openInputStream(imageUri);
            if (inputStream == null) {
                listener.onFailure(new APIResponse(new Exception("Failed to open image input stream")));
                return;
            }

            // Step 2: Read bytes from the stream
            byte[] imageData = Util.getBytesFromInputStream(inputStream);
            inputStream.close();

            // A zero-length read would upload an empty object, so an empty or unreadable file ends
            // here without any network call.
            if (imageData == null || imageData.length == 0) {
                listener.onFailure(new APIResponse(new Exception("Failed to read image data")));
                return;
            }

            // Step 3: Create and enqueue the Volley request for S3 upload
            StringRequest stringRequest = new StringRequest(Request.Method.PUT, signedUrl,
                    response -> {
                        Log.d("uploadImageToS3", "Upload to S3 successful: " + fileName);
                        listener.onSuccess(new APIResponse(new JSONObject()));
                    },
                    error -> {
                        Log.e("uploadImageToS3", "Upload failed: " + error.toString());
                        listener.onFailure(new APIResponse(error));
                    }) {

                @Override
                public byte[] getBody() {
                    return imageData;
                }

                @Override
                public String getBodyContentType() {
                    return contentType; // e.g., "image/png", "image/jpeg"
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", contentType);
                    return headers;
                }
            };

            // No caching and a 15s timeout
            stringRequest.setShouldCache(false);
            // Raises the per-attempt timeout from Volley's default of 2.5 seconds to 15 seconds.
            // The retry count and backoff multiplier keep their library defaults. A slow upload of
            // a few megabytes can easily exceed 2.5 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000, // 15s timeout
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queue the request
            Network.getInstance(HopUp.getContext()).addToRequestQueue(stringRequest);

        } catch (Exception e) {
            // Covers failures from opening or reading the URI, such as a missing file or a revoked
            // permission, as well as request setup. Each becomes exactly one onFailure call.
            Log.e("uploadImageToS3", "Error: " + e.getLocalizedMessage());
            listener.onFailure(new APIResponse(e));
        }
    }






    /**
     * Fetches a viewable URL for message media and needs status 200 plus a data object. The url
     * field goes through optString with a null fallback, so a response without url reaches
     * onSuccess as null, not as a failure.
     */
    public static void getSignedUrlForViewMessageMedia(String mediaId, StringResponseListener listener) {
        String endpoint = "/v1/media/" + mediaId + "/url";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    if(resp.dataObject != null){
                        String signedURLForViewMedia = resp.dataObject.optString("url", null);
                        listener.onSuccess(signedURLForViewMedia);
                    } else {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }







    /**
     * Registers a pending upload and returns the signed URL together with the full response.
     * Optional fields are added only when meaningful: media_group_id when non-null, and
     * order_index when order is zero or more (order 2 sends 2, order -1 sends nothing). The style
     * field carries the resolution string unchanged.
     */
    public static void generateMediaUploadURL(String filename, String mediaGroupId, String mediaType, int order, String resolution, StringAndResponseListener listener){
        String endpoint = "/v1/media/upload-url";
        String url = Network.buildURL(endpoint, null);

        Map<String, Object> data = new HashMap<>();
        data.put("filename", filename);
        if(mediaGroupId != null) data.put("media_group_id", mediaGroupId);
        data.put("media_type", mediaType);
        if(order >= 0) { data.put("order_index", order); }
        data.put("style", resolution);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    if(resp.dataObject != null){
                        String uploadURL = resp.dataObject.optString("url", null);
                        // Both the URL and resp are passed on, since uploadImage and uploadVideo
                        // report resp to their own callers once the upload finishes.
                        listener.onSuccess(uploadURL, resp);
                    } else {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Requests payment-sheet setup data of the given type. A failure returns at once, and a
     * success without a data object is still a failure. onSuccess is therefore only reached after
     * PaymentSheetSetupIntentResponse.getData has run on a real data object.
     */
    public static void createPaymentSheetSetupIntent(String type, SetupIntentResponseListener listener) {
        String url = Network.buildURL("/v1/payment_sheet", null);

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, params, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.isFailure()){
                    listener.onFailure(resp);
                    return;
                }
                JSONObject data = resp.dataObject;
                if(data != null){
                    PaymentSheetSetupIntentResponse val = PaymentSheetSetupIntentResponse.getData(data);
                    listener.onSuccess(resp, val);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * Loads one page of the auction feed. country_code and page_size are always sent as query
     * parameters, and start_key only when nextKey is non-null. Passing null requests the first
     * page; passing the key from a previous page continues from there.
     */
    public static void getAuctions(String nextKey, String countryCode, int pgSize, GetPostsListener listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("country_code", countryCode);
        if(nextKey != null){
            params.put("start_key", nextKey);
        }
        params.put("page_size", pgSize);
        String url = Network.buildURL("/v1/feed/auctions", params);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    JSONArray data = resp.dataArrayOfObjects;
                    ArrayList<Post> list = new ArrayList<>();
                    // Entries that fail getJSONObject are skipped silently, so the list can be
                    // shorter than the array; ten entries with one malformed gives nine posts.
                    for(int i = 0; i < data.length(); i++){
                        try{
                            JSONObject obj = data.getJSONObject(i);
                            Post post = Post.getPost(obj);
                            list.add(post);
                        } catch(JSONException ignored){}
                    }
                    listener.onSuccess(list);
                } else {
                    listener.onFailure(resp);
                }
            }
            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Reads the auction view of a post from the top-level data member of resp.value rather than
     * from dataObject. A missing data member or a non-200 status goes to onError, which this
     * listener type uses in place of onFailure. requestId is passed to makeRequest alongside the
     * URL.
     */
    public static void getPostAuction(String postId, String requestId,  GetPostResponseListener listener) {
        String endpoint = "/v1/posts/" + postId + "/auction";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    try {
                        JSONObject obj = resp.value.getJSONObject("data");
                        Post p = Post.getPost(obj);
                        listener.onSuccess(p);
                    } catch (JSONException e) {
                        listener.onError(resp);
                    }
                } else {
                    listener.onError(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(new APIResponse(error));
            }
        });
    }

    /**
     * Places a bid through the v2 bids path. bid_amount is the int as given, with no unit
     * conversion here, and authorize_payment_method carries the saveCard flag. Only status 200
     * counts as accepted.
     */
    public static void bidOnAuction(String postId, int amount, Boolean saveCard, GenericResponseListener listener){
        String endpoint = "/v2/posts/" + postId + "/auction/bids";

        Map<String, Object> data = new HashMap<>();
        data.put("bid_amount", amount);
        data.put("authorize_payment_method", saveCard);
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }




    /**
     * Returns the raw APIResponse on 200 so the caller reads the preferences itself;
     * updateAuctionPreferences writes the same path with PATCH.
     */
    public static void getAuctionPreferences(GenericResponseListener listener) {
        String endpoint = "/v1/auctions/preferences";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Posts a body holding only comment under the auction of the given post; success requires
     * status 200.
     */
    public static void createAuctionComment(String postId, String comment, GenericResponseListener listener){
        String endpoint = "/v1/posts/" + postId + "/auction/comments";

        Map<String, Object> data = new HashMap<>();
        data.put("comment", comment);
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Triggers a verification email for the signed-in user through the me path. No body is sent,
     * and a 200 means the request was accepted.
     */
    public static void requestEmailVerification(GenericResponseListener listener) {
        String endpoint = "/v1/users/me/email_verification";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Unlike the other 200-only calls, a 200 without a data object is still a failure, so
     * onSuccess always sees a non-null dataObject.
     */
    public static void getPaywallView(GenericResponseListener listener){
        String endpoint = "/v1/views/paywall";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    if(resp.dataObject != null){
                        listener.onSuccess(resp);
                    } else {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Builds a report body where input is left out when null, while reporting_uid and
     * report_reason_id are always sent. Success here means resp.error is null, a third test
     * distinct from the status-code and isFailure checks used elsewhere.
     */
    public static void sendUserReport(String reportedUid, String inputReason, String userOptionReason, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        if(inputReason != null){
            data.put("input", inputReason);
        }
        data.put("reporting_uid", reportedUid);
        data.put("report_reason_id", userOptionReason);
        String url = Network.buildURL("/v1/user_reports", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.error == null) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Uses makeRequestStandard instead of makeRequest and passes false for the flag most other
     * calls set to true. apiStatusCheck shares this same pairing.
     */
    public static void requestMFAVerification(GenericResponseListener listener){
        String url = Network.buildURL("/v1/mfa_verifications", null);

        Network.getInstance(HopUp.getContext()).makeRequestStandard(url, null, Request.Method.POST, null, httpBody,false, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.error == null) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Calls the heartbeat path; any response whose error is null is reported as success, so
     * callers can use it as a reachability check.
     */
    public static void apiStatusCheck(GenericResponseListener listener){
        String url = Network.buildURL("/v1/heartbeat", null);

        Network.getInstance(HopUp.getContext()).makeRequestStandard(url, null, Request.Method.GET, null, httpBody,false, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.error == null) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Lists public events, adding sort from sorter.key only when a sorter is given. The check
     * requires dataArrayOfObjects, but GetEventsResponse is built from the whole resp.value, so
     * the parser sees the full envelope rather than only the array.
     */
    public static void getPublicEvents(Sorter sorter, GetEventsResponseListener listener){
        Map<String, Object> data = new HashMap<>();

        if(sorter != null) {
            data.put("sort", sorter.key);
        }
        String url = Network.buildURL("/v1/events/public", data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.error == null && resp.dataArrayOfObjects != null){
                    GetEventsResponse eventsResponse = GetEventsResponse.getEventsResponse(resp.value);
                    listener.onSuccess(eventsResponse);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Creates a classified listing with the post's data under post. The price quote id and the two
     * payment references are each added only when non-null, so the caller chooses which of them to
     * send.
     */
    public static void createClassifiedPost(Post p, String idOfDefaultPaymentMethod, String setupIntentId, String idOfPriceQuoteItem, APIResponseListener listener){
        String url = Network.buildURL("/v2/posts/classifieds", null);
        Map<String, Object> request = new HashMap<>();
        request.put("post", p.getData());
        if(idOfPriceQuoteItem != null){
            request.put("price_quote_id", idOfPriceQuoteItem);
        }
        if(idOfDefaultPaymentMethod != null){
            request.put("braintree_payment_method_nonce", idOfDefaultPaymentMethod);
        }
        if(setupIntentId != null){
            request.put("setup_intent_id", setupIntentId);
        }

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, request, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "response: " + rawResponse);
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                APIResponse apiResponse = new APIResponse(error);
                listener.onFailure(apiResponse);
            }
        });
    }

    /**
     * Requests a price quote for item_value, adding price_quote_id when an earlier quote id is
     * supplied. Both values travel as query parameters of a GET, and PriceQuote.getValue receives
     * dataObject directly.
     */
    public static void getPriceQuote(String existingQuoteId, int itemValue, PriceQuoteResponseListener listener) {
        Map<String, Object> data = new HashMap<>();
        if(existingQuoteId != null) {
            data.put("price_quote_id", existingQuoteId);
        }
        data.put("item_value", itemValue);
        String url = Network.buildURL("/v1/price_quotes", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONObject obj = resp.dataObject;
                    listener.onSuccess(PriceQuote.getValue(obj));
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    public static void getStartSellingView(GenericResponseListener listener){
        String endpoint = "/v1/views/mobile/start_selling";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                        listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Pages the main feed. post_type is fixed to wts here, and start_key is added only after the
     * first page. GetFeedResponse is parsed from dataObject.
     */
    public static void getFeed(String lastEvaluatedKey, String countryCode, GetFeedResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        if(lastEvaluatedKey != null) {
            data.put("start_key", lastEvaluatedKey);
        }
        data.put("post_type", "wts");
        data.put("country_code", countryCode);
        String url = Network.buildURL("/v1/feed", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONObject obj = resp.dataObject;
                    GetFeedResponse response = GetFeedResponse.getData(obj);
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * The report's getRaw() map is sent as the body as-is, so its keys alone define the request
     * fields.
     */
    public static void createContentReport(ContentReport contentReport, GenericResponseListener listener){
        String url = Network.buildURL("/v1/content_reports", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, contentReport.getRaw(), httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                        listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Records that a prompt was shown by posting the key nested one level under data, unlike the
     * flat bodies of most calls here.
     */
    public static void seenPrompt(String key, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("key", key);
        data.put("data", bodyData);
        String url = Network.buildURL("/v1/prompts", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Sends only the key of the chosen date filter; GetAnalyticsResponse parses the full
     * resp.value.
     */
    public static void getSellerAnalytics(GetAnalyticsRequest request, GetAnalyticsResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("filter_key", request.dateFilterOption.key);
        String url = Network.buildURL("/v1/sellers/analytics", data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    GetAnalyticsResponse response = GetAnalyticsResponse.getData(resp.value);
                    listener.onSuccess(response);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Sends the device code as a query parameter on a POST with no body; success follows
     * !isFailure().
     */
    public static void verifyDevice(String code, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        String url = Network.buildURL("/v1/verify_device", data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Converts the preferred address data object into shipping info with AddressUtil before
     * returning it.
     */
    public static void getPreferredAddress(AddressResponseListener listener){
        String endpoint = "/v1/addresses/preferred";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONObject json = resp.dataObject;
                    listener.onSuccess(AddressUtil.getShippingInfoFromData(json));
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Sends the caller's map unchanged as the PATCH body, so a partial update contains only the
     * keys the caller put in.
     */
    public static void updateAuctionPreferences(Map<String, Object> data, GenericResponseListener listener) {
        String endpoint = "/v1/auctions/preferences";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Requests carrier rates for a parcel. The to and from addresses are converted with
     * AddressUtil, parcel comes from the package option, and purchase_txn_id is added only when
     * the label is tied to a transaction.
     */
    public static void getShippingRates(ShippingLabel shippingData, ShippingRatesResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        // AddressUtil turns each address into the raw map this endpoint reads.
        data.put("to", AddressUtil.getAddressRawForEasyPost(shippingData.to));
        data.put("from", AddressUtil.getAddressRawForEasyPost(shippingData.from));
        data.put("parcel", shippingData.packageOption.getParcelData());
        if(shippingData.txnId != null) {
            data.put("purchase_txn_id", shippingData.txnId);
        }
        String url = Network.buildURL("/v1/shipping/rates", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    try {
                        // Both rates and shipment_id must be present; missing either is a failure.
                        // createPaymentIntentForShippingLabel later needs the shipment id together
                        // with a chosen rate id.
                        JSONArray rawOptions = resp.dataObject.getJSONArray("rates");
                        String shipmentId = resp.dataObject.getString("shipment_id");
                        listener.onSuccess(ShippingRate.getOptions(rawOptions), shipmentId);
                    } catch (JSONException e) {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Removes a saved package option by id with DELETE on its path.
     */
    public static void deleteSavedPackageOption(String packageOptionId, GenericResponseListener listener){
        String url = Network.buildURL("/v1/shipping/package_options/" + packageOptionId, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Wraps the option's parcel data under data so the server stores it as a reusable custom size.
     */
    public static void saveCustomSize(ShippingPackageOption packageOption, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("data", packageOption.getParcelData());
        String url = Network.buildURL("/v1/shipping/package_options", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Loads carrier and saved package options from the v3 path. The parsed PackageOptionsResponse
     * is logged, then returned.
     */
    public static void getPackageOptions(PackageOptionsResponseListener listener){
        String endpoint = "/v3/shipping/package_options";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    PackageOptionsResponse options = PackageOptionsResponse.getVal(resp.dataObject);
                    Log.d("API", "getPackageOptions() - val: " + options + " - "+ options.carrierOptions + " - " + options.savedUserOptions);
                    listener.onSuccess(options);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * PATCHes the resolve path of one dispute on one transaction with no body; outcome handling is
     * the shared generic adapter.
     */
    public static void resolvePurchaseTransactionDispute(String transactionId, String disputeId, GenericResponseListener listener) {
        String endpoint = "/v1/transactions/" + transactionId + "/disputes/" + disputeId + "/resolve";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Uploads a compressed receipt photo as a multipart request and pulls out tracking details for
     * the caller.
     */
    public static void submitImageForTrackingProcessing(byte[] compressedImageBytes, ScanTrackingReceiptResponseListener listener){
        String url = Network.buildURL("/v1/shipping_receipts/scan", null);

        GenericResponseListener responseListener = new GenericResponseListener() {
            @Override
            public void onSuccess(APIResponse response) {
                Log.d("API", "submitImageForTrackingProcessing() - success - " + response.statusCodeAPI + " " + response.value);
                // The adapter re-checks isFailure even in onSuccess, so a parsed error envelope
                // still reaches the caller's onFailure.
                if(response.isFailure()){
                    listener.onFailure(response);
                } else {
                    String trackingNumber = null;
                    String carrier = null;
                    try{
                        trackingNumber = response.dataObject.getString("tracking_number");
                    } catch (JSONException e){
                        listener.onFailure(response);
                        return;
                    }
                    // carrier is optional and stays null when missing, whereas a missing
                    // tracking_number above already failed the call.
                    try {
                        carrier = response.dataObject.getString("carrier");
                    } catch (JSONException ignored){}
                    listener.onSuccess(response, trackingNumber, carrier);
                }
            }

            @Override
            public void onFailure(APIResponse failedResponse) {
                Log.d("API", "submitImageForTrackingProcessing() - failure");
                listener.onFailure(failedResponse);
            }
        };
        // Network performs the multipart upload and reports to the GenericResponseListener built
        // above.
        Network.getInstance(HopUp.getContext()).makeMultipartRequest(url, compressedImageBytes, responseListener);
    }

    /**
     * Sends the cart's post ids as posts_ids with the ship-to map; the caller reads the tax
     * figures from the generic APIResponse.
     */
    public static void calculateSalesTax(ArrayList<String> idsInCart, Map<String, Object> shipToObject, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("posts_ids", idsInCart);
        data.put("ship_to_obj", shipToObject);
        String url = Network.buildURL("/v1/sales_tax", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Rejects an offer with a bodiless PATCH, passing the conversation id as the convo_id query
     * parameter. acceptOffer below uses the same shape on its accept path.
     */
    public static void rejectOffer(String offerId, String conversationId, GenericResponseListener listener){
        String endpoint = "/v1/offers/" + offerId + "/reject";
        Map<String, Object> data = new HashMap<>();

        data.put("convo_id", conversationId);
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    public static void acceptOffer(String offerId, String conversationId, GenericResponseListener listener){
        String endpoint = "/v1/offers/" + offerId + "/accept";
        Map<String, Object> data = new HashMap<>();
        data.put("convo_id", conversationId);
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Wraps offer.getData() under data as the POST body.
     */
    public static void submitOfferForPost(Offer offer, GenericResponseListener listener){
        String url = Network.buildURL("/v1/offers", null);
        Map<String, Object> data = new HashMap<>();
        data.put("data", offer.getData());

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Requests a payout of amountInCents, so an amount of 2500 stands for 25.00 in the account's
     * currency. method carries the payout source id.
     */
    public static void sendPayout(int amountInCents, String payoutSourceId, GenericResponseListener listener){
        String url = Network.buildURL("/v1/payouts", null);
        Map<String, Object> data = new HashMap<>();

        data.put("amount", amountInCents);
        data.put("method", payoutSourceId);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Updates the deposit account for payouts. token and mfa_code are always sent, and
     * payment_method_token only when a bank account token is given.
     */
    public static void updateStripeAccountDepositAccount(String customerPayoutSourceToken, String bankAccountTokenForStripe,  String mfa, GenericResponseListener listener) {
        String url = Network.buildURL("/v1/stripe/accounts/banking", null);

        Map<String, Object> data = new HashMap<>();
        data.put("token", customerPayoutSourceToken);
        if(bankAccountTokenForStripe != null){
            data.put("payment_method_token", bankAccountTokenForStripe);
        }
        data.put("mfa_code", mfa);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Parses balance and payouts from the full resp.value. If BalancePayout.getBalancePayout
     * returns null, the call fails even though the request succeeded.
     */
    public static void getStripeBillingData(BalancePayoutListener listener){
        String url = Network.buildURL("/v2/stripe/accounts/balance_and_payouts", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.value != null){
                    BalancePayout payout = BalancePayout.getBalancePayout(resp.value);
                    if(payout != null){
                        listener.onSuccess(payout);
                    } else {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Same pattern as the balance-and-payouts call above: a null AccountBalance from the parser
     * turns a successful response into onFailure.
     */
    public static void getAccountBalance(AccountBalanceListener listener){
        String url = Network.buildURL("/v1/accounts/balance", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.value != null){
                    AccountBalance accountBalance = AccountBalance.getAccountBalance(resp.value);
                    if(accountBalance != null){
                        listener.onSuccess(accountBalance);
                    } else {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Cancels a transaction with a bodiless PATCH on its cancel path, reporting through the
     * generic adapter.
     */
    public static void cancelTxn(String txnId, GenericResponseListener listener) {
        String endpoint = "/v1/transactions/" + txnId + "/cancel";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Returns only the label_image_url of a shipping label transaction; a data object lacking that
     * field is a failure.
     */
    public static void getShipLabelTxn(String shipTxnId, StringResponseListener listener){
        String endpoint = "/v1/shipping/labels/" + shipTxnId;
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    try {
                        String labelImageUrl = resp.dataObject.getString("label_image_url");
                        listener.onSuccess(labelImageUrl);
                    } catch (JSONException e) {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Starts payment for a label chosen from a getShippingRates result: shipmentId and rateId
     * identify the rate, and idempotencyKey lets a repeated request be recognised as the same one.
     * purchase_txn_id links the label to a sale when txnId is set.
     */
    public static void createPaymentIntentForShippingLabel(String idempotencyKey, String setupIntentId, String amount, String shipmentId, String rateId, String txnId, TwoStringResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("idempotency_key", idempotencyKey);
        data.put("setup_intent_id", setupIntentId);
        data.put("amount", amount);
        data.put("shipment_id", shipmentId);
        data.put("rate_id", rateId);

        if(txnId != null){
            data.put("purchase_txn_id", txnId);
        }

        String url = Network.buildURL("/v1/payment_intents/shipping_label", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                // onSuccess needs both key and ship_label_txn_id; if either is missing, the whole
                // call fails.
                if(!resp.isFailure() && resp.dataObject != null){
                    try {
                        String key = resp.dataObject.getString("key");
                        String shipTxnId = resp.dataObject.getString("ship_label_txn_id");

                        listener.onSuccess(key, shipTxnId);
                    } catch (JSONException e) {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Starts from the checkout model's raw map and adds idempotency_key, posts_ids, ship_to_obj
     * and an optional source. These keys replace any same-named entries from the model.
     */
    public static void createPaymentIntentAndOrder(CheckoutDataModel checkoutDataModel, String idempotencyKey, ArrayList<String> idsInCart, Map<String, Object> shippingInfoObject, String checkoutSource, StringResponseListener listener){
        Map<String, Object> data = checkoutDataModel.getRawDataForCheckoutRequest();
        data.put("idempotency_key", idempotencyKey);
        data.put("posts_ids", idsInCart);
        data.put("ship_to_obj", shippingInfoObject);
        if(checkoutSource != null) {
            data.put("source", checkoutSource);
        }
        String url = Network.buildURL("/v2/create_payment_intent_and_order", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()) {
                    String paymentIntentClientSecret;
                    if(resp.dataObject != null){
                        try {
                            paymentIntentClientSecret = resp.dataObject.getString("client_secret");
                            listener.onSuccess(paymentIntentClientSecret);
                        } catch (JSONException e) {
                            // A missing client_secret, or a missing data object below, still
                            // counts as success and delivers null, so the caller has to handle a
                            // null secret on the success path.
                            listener.onSuccess(null);
                        }
                    } else {
                        listener.onSuccess(null);
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Requests an ephemeral key for the given version string; the raw APIResponse is returned once
     * a data object is present.
     */
    public static void getStripeEphemeralKey(String stripeVersion, APIResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("stripe_version", stripeVersion);
        String url = Network.buildURL("/v1/stripe_ephemeral_key", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Sends tracking and carrier as query parameters on a bodiless PATCH, such as the pair
     * produced by submitImageForTrackingProcessing.
     */
    public static void updateTxnTrackingNumber(String txnId, String trackingNumber, String carrier, GenericResponseListener listener){
        String endpoint = "/v1/transactions/" + txnId + "/tracking";
        Map<String, Object> data = new HashMap<>();
        data.put("tracking", trackingNumber);
        data.put("carrier", carrier);

        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Posts the caller's dispute map unchanged as the body.
     */
    public static void createPurchaseTxnDispute(String txnId, Map<String, Object> data, GenericResponseListener listener){
        String url = Network.buildURL("/v1/transactions/" + txnId + "/disputes", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Parses one transaction from dataObject. Unlike getUsersTransactions, it does not write the
     * result to local storage.
     */
    public static void getTransaction(String txnId, GetTransactionListener listener){
        String url = Network.buildURL("/v1/transactions/" + txnId, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("cw", "getUsersTransactions() - " + resp.dataArrayOfObjects);
                if(!resp.isFailure() && resp.dataObject != null){
                    JSONObject obj = resp.dataObject;
                    Transaction txn = Transaction.getTxn(obj);
                    listener.onSuccess(txn);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Fetches the user's transactions and writes each parsed one to local storage through
     * RoomManager before adding it to the returned list, so both get the same set. Entries that
     * fail to parse, or that parse to null, are dropped from both.
     */
    public static void getUsersTransactions(String requestId, GetTransactionsListener listener){
        String url = Network.buildURL("/v1/transactions", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("cw", "getUsersTransactions() - " + resp.dataArrayOfObjects);
                if(!resp.isFailure() && resp.dataArrayOfObjects != null){
                    ArrayList<Transaction> txns = new ArrayList<>();
                    for(int i = 0; i < resp.dataArrayOfObjects.length(); i++){
                        try{
                            JSONObject obj = resp.dataArrayOfObjects.getJSONObject(i);
                            Transaction txn = Transaction.getTxn(obj);
                            if(txn != null){
                                RoomManager.insertTransaction(txn);
                                txns.add(txn);
                            }
                        } catch (JSONException ignored){}
                    }
                    Log.d("cw", "getUsersTransactions() - txns: " + txns);
                    listener.onSuccess(txns);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Deletes the signed-in user's account with DELETE on the users path; success means resp.error
     * is null.
     */
    public static void deleteMe(GenericResponseListener listener){
        String url = Network.buildURL("/v1/users", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.error == null){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }
            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * The recipient uid appears both in the path and as recipient_uid in the body, and
     * for_transaction_id ties the review to one transaction.
     */
    public static void createUserReview(String uidOfPostOwner, String reviewText, Double rating, String txnId, GenericResponseListener listener){
        String endpoint = "/v1/users/" + uidOfPostOwner + "/reviews";
        Map<String, Object> data = new HashMap<>();
        data.put("recipient_uid", uidOfPostOwner);
        data.put("text_review", reviewText);
        data.put("rating", rating);
        data.put("for_transaction_id", txnId);

        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Callback for getConversations. For a non-empty response, onSuccess is posted to the main
     * looper after background parsing. An empty response is delivered directly from the response
     * callback as an empty list.
     */
    public interface GetConversationsResponseListener{
        public void onSuccess(ArrayList<Conversation> conversations);
        public void onFailure(APIResponse failedResponse);
    }

    /**
     * Needs reviews and reviews_count in the data object. reviews_avg_rating is optional and falls
     * back to -1, so a user without an average reaches onSuccess with avg -1 instead of failing.
     */
    public static void getUserReviews(String uid, String requestId, GetUserReviewsResponseListener listener){
        String endpoint = "/v1/users/" + uid + "/reviews";

        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray object = null;
                    try {
                        object = resp.dataObject.getJSONArray("reviews");
                        int count = resp.dataObject.getInt("reviews_count");
                        double avg = -1;
                        try {avg = resp.dataObject.getDouble("reviews_avg_rating");}catch (JSONException e){}
                        ArrayList<UserReview> reviews = UserReview.getUserReviewsFromArray(object);
                        listener.onSuccess(reviews, count, avg);
                    } catch(JSONException e){
                        Log.d("API", "getUserReviews() - parsing error: " + e.getLocalizedMessage());
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * Cancels a promoted-post request by its id with a bodiless PATCH.
     */
    public static void cancelPromotedPostRequest(PromotedPostRequest req, GenericResponseListener listener) {
        String endpoint = "/v1/promoted_post_requests/" + req.id + "/cancel";

        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Returns the top-level data array from resp.value as-is, leaving decoding of the ids to the
     * caller.
     */
    public static void getApprovedAndUnpaidPromotedPostsIds(String requestId, JSONArrayResponseListener listener){
        String endpoint = "/v1/promoted_post_requests/approved_and_unpaid_count";

        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray object = null;
                    try {
                        object = resp.value.getJSONArray("data");
                        listener.onSuccess(object);
                    } catch(JSONException e){
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Nests the caller's raw map under data as the PATCH body.
     */
    public static void updatePromotedPostRequest(PromotedPostRequest req, Map data, GenericResponseListener listener){
        String endpoint = "/v1/promoted_post_requests/" + req.id;

        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, params, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Posts the batched view events nested under data to the analytics path.
     */
    public static void uploadListingViewEvents(HashMap events, GenericResponseListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("data", events);
        String url = Network.buildURL("/v1/analytics", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Pays for a promoted post. The nonce, the request's id as promotion_id and its price as
     * amount go into a payload nested under data.
     */
    public static void processPaymentNonce(String nonce, PromotedPostRequest req, GenericResponseListener listener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> payload = new HashMap<>();


        payload.put("payment_method_nonce", nonce);
        payload.put("promotion_id", req.id);
        payload.put("amount", req.price);
        params.put("data", payload);
        String url = Network.buildURL("/v1/promoted_post_requests/checkout", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, params, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Loads one promoted-post request by its numeric id and parses it from dataObject.
     */
    public static void getPromotedPostRequest(int id, String reqsId, GetPromotedPostResponseListener listener){
        String endpoint = "/v1/promoted_post_requests/" + id;

        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, reqsId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    PromotedPostRequest val = PromotedPostRequest.getPromotedPostRequest(resp.dataObject);
                    listener.onSuccess(val);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * The client token is the string value of the top-level data member; if data is missing the
     * call fails.
     */
    public static void getBraintreeClientToken(StringResponseListener listener){
        String endpoint = "/v1/bt_client_token";

        String url = Network.buildURL(endpoint, null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    try {
                        String token = resp.value.getString("data");
                        listener.onSuccess(token);
                    } catch(JSONException e){
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Submits a promoted-post request for review on the v2 path, sending the request data under
     * data and the setup intent id beside it.
     */
    public static void uploadPromotedPostRequestForReview(PromotedPostRequest req, String setupIntentId, GenericResponseListener listener){
        Map<String, Object> params = new HashMap<>();
        params.put("data", req.getData());
        params.put("setup_intent_id", setupIntentId);
        String url = Network.buildURL("/v2/promoted_post_requests", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, params, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Prices one promotion date. The date is formatted with the pattern
     * yyyy-MM-dd'T'HH:mm:ss.SSSZ, meaning milliseconds plus a numeric zone offset such as +0000,
     * and sent as a query parameter. The price is the numeric top-level data member.
     */
    public static void getPriceForPromotedPostRequestDate(String countryCode, Date timestamp, DoubleValueResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("country_code", countryCode);
        data.put("date", DateUtils.getTimestampUTC(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        String url = Network.buildURL("/v1/promoted_post_requests/price", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    Double val = null;
                    try {
                        val = resp.value.getDouble("data");
                        listener.onSuccess(val);
                    } catch(JSONException e){
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Asks which promotion dates are free between two dates for a post. Both dates use the same
     * pattern as getPriceForPromotedPostRequestDate, and PromotionDate converts the returned
     * array.
     */
    public static void getPromotedPostsAvailability(String countryCode, Date startDate, Date endDate, String postId, PromotedPostsAvailabilityListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("country_code", countryCode);
        data.put("start_date", DateUtils.getTimestampUTC(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        data.put("end_date", DateUtils.getTimestampUTC(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        data.put("post_id", postId);
        String url = Network.buildURL("/v2/promoted_posts/availability", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray datesAsTimestampsAsStrings = resp.dataArrayOfObjects;
                    ArrayList<PromotionDate> dates = PromotionDate.getPromotionDates(datesAsTimestampsAsStrings);
                    listener.onSuccess(dates);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }



    /**
     * Same skip-on-bad-entry parsing as getAuctions, applied to the active promoted posts for one
     * country.
     */
    public static void getActivePromotedPosts(String countryCode, GetPostsListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("country_code", countryCode);
        String url = Network.buildURL("/v1/promoted_posts/active", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray data = resp.dataArrayOfObjects;
                    ArrayList<Post> list = new ArrayList<>();
                    for(int i = 0; i < data.length(); i++){
                        try{
                            JSONObject obj = data.getJSONObject(i);
                            Post post = Post.getPost(obj);
                            list.add(post);
                        } catch(JSONException ignored){}
                    }
                    listener.onSuccess(list);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Unlike the other list parsers, a bad entry here is logged with its message before being
     * skipped, and the final count is logged too.
     */
    public static void getUsersPendingAndDeniedPosts(GetPostsListener listener){
        String url = Network.buildURL("/v1/denied_pending_posts", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray data = resp.dataArrayOfObjects;
                    ArrayList<Post> list = new ArrayList<>();
                    for(int i = 0; i < data.length(); i++){
                        try{
                            JSONObject obj = data.getJSONObject(i);
                            Post post = Post.getPost(obj);
                            Log.d("pending", post.getData().toString());
                            list.add(post);
                        } catch(JSONException e){
                            Log.d("Pending", e.getLocalizedMessage());
                        }
                    }
                    Log.d("Pending", "pending: " + list.size());
                    listener.onSuccess(list);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Fetches all conversations, then parses and stores them on a single-thread executor so a long
     * list does not hold up the response callback. Each parsed conversation is inserted through
     * RoomManager and added to the result. The listener is called once, on the main looper, after
     * the last array element has been visited.
     */
    public static void getConversations(GetConversationsResponseListener listener){
        String url = Network.buildURL("/v1/conversations", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    JSONArray rawConversations = resp.dataArrayOfObjects;
                    ArrayList<Conversation> conversations = new ArrayList<>();
                    // The empty case must return here because the loop below only posts the
                    // callback from inside an iteration; with zero elements it would never call
                    // the listener.
                    if (rawConversations.length() == 0) {
                        listener.onSuccess(conversations);
                        return;
                    }
                    final JSONArray array = rawConversations;
                    final ArrayList<Conversation> newConvosArray = conversations;
                    // A fresh executor is created per call, and its single task does all the
                    // parsing and storage.
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    Log.d("performance", "start processRawConversationsArray");
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int c = 0;
                            for (int i = 0; i < array.length(); i++) {
                                c++;
                                try{
                                    JSONObject obj = array.getJSONObject(i);
                                    Conversation convo = Conversation.getConversation(obj);
                                    if(convo != null) {
                                        RoomManager.insertConversation(convo);
                                        newConvosArray.add(convo);
                                    }
                                } catch(JSONException ignored){}

                                // c counts visited elements whether or not they parsed, so the
                                // callback fires on the final element even if that element failed.
                                // With 3 elements, it fires when c reaches 3.
                                if (c == array.length()) {
                                    // Posting through a main-looper Handler moves delivery back to
                                    // the UI thread, since the list was built on the executor
                                    // thread.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("performance", "end processRawConversationsArray");
                                            listener.onSuccess(newConvosArray);
                                        }
                                    });
                                }
                            }
                        }
                    });
                    // shutdown only stops new submissions; the task already handed to execute
                    // keeps running to the end.
                    executor.shutdown();
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Loads a page of messages. lastEvaluatedKey is appended as the last path segment, and the raw
     * data array goes to the caller unparsed.
     */
    public static void getMessages(String conversationId, String lastEvaluatedKey, String requestID, GetMessagesForConversationListener listener){
        String endpoint = "/v1/conversations/" + conversationId + "/messages/" + lastEvaluatedKey;

        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestID, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataArrayOfObjects !=null) {
                    JSONArray dataArray = resp.dataArrayOfObjects;
                    listener.onSuccess(dataArray);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });

    }

    /**
     * Parses a single conversation by id. onSuccess also receives the APIResponse, so the caller
     * can read fields that the Conversation model does not hold.
     */
    public static void api_getConversation(String conversationId, GetConversationResponseListener listener){
        String endpoint = "/v1/conversations/" + conversationId;

        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null) {
                    JSONObject obj = resp.dataObject;
                    Conversation conversation = Conversation.getConversation(obj);
                    listener.onSuccess(conversation, resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Looks up the conversation with a given recipient through the recipients path; parsing
     * matches api_getConversation.
     */
    public static void getConversationWithUser(String recipientUid, GetConversationResponseListener listener){
        String endpoint = "/v1/conversation/recipients/" + recipientUid;

        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null) {
                    JSONObject obj = resp.dataObject;
                    Conversation conversation = Conversation.getConversation(obj);
                    listener.onSuccess(conversation, resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Wraps message_data, conversation_id, recipient_uid and notifies_recipient in one object
     * under data and posts it to the v2 messages path.
     */
    public static void sendMessage(Map<String, Object> messageData, String conversationId, String recipientUid, boolean notifyRecipient, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> val = new HashMap<>();
        val.put("message_data", messageData);
        val.put("conversation_id", conversationId);
        val.put("recipient_uid", recipientUid);
        val.put("notifies_recipient", notifyRecipient);
        data.put("data", val);
        String url = Network.buildURL("/v2/messages", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }


    /**
     * Fetches remote app config, sending the previous cache_key as a query parameter when one is
     * known. AppConfig is parsed from the data object's JSON text. The flag passed to makeRequest
     * is false here, unlike most calls.
     */
    public static void getConfig(String previousHash, GetConfigListener listener){
        Map<String, Object> data = new HashMap<>();

        if(previousHash != null){
            data.put("cache_key", previousHash);
        }

        String url = Network.buildURL("/v2/config", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,false, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    Log.d("hopupconfig_api", resp.dataObject.names().toString());
                    AppConfig config = AppConfig.getConfig(resp.dataObject.toString());
                    // hash stays null when the response has no cache_key, and that null is passed
                    // on to the listener as-is.
                    String hash = null;
                    try { hash = resp.dataObject.getString("cache_key"); } catch(JSONException e){}
                    listener.onSuccess(config, hash);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * Loads items for several collections at once by joining the ids with commas, so c1 and c2
     * become ids=c1,c2. start_key is added for later pages, and page_size is always set.
     */
    public static void getCollectionItems(String nextKey, int pgSize, ArrayList<String> requiredcollectionIds, GetCollectionItemsListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("ids", String.join(",", requiredcollectionIds));

        if(nextKey != null){
            data.put("start_key", nextKey);
        }
        data.put("page_size", pgSize);

        String url = Network.buildURL("/v1/collections/items", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,false, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataObject != null){
                    GetCollectionsItemResponse val = GetCollectionsItemResponse.getData(resp.dataObject);
                    listener.onSuccess(val);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Reads one boolean preference. Catching Exception covers both a missing value field and a
     * null dataObject, so either case reaches onFailure instead of crashing.
     */
    public static void getUserPreference(String key, BooleanResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("key", key);
        String url = Network.buildURL("/v1/user_preferences", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    try {
                        Boolean val = resp.dataObject.getBoolean("value");
                        listener.onSuccess(val);
                    } catch(Exception e){
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Writes the preference as the string true or false in the new_value query parameter of a
     * bodiless PATCH.
     */
    public static void setUserPreference(String key, boolean value, GenericResponseListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("key", key);
        data.put("new_value", String.valueOf(value));
        String url = Network.buildURL("/v1/user_preferences", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Sends the purchase receipt, subscription id, uid and a fixed receipt_vendor value to the
     * upgrade path, which has no version prefix.
     */
    public static void upgradeAccountToPremium(String uid, String receipt, String subscriptionId, GenericResponseListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("receipt_vendor", "google");
        params.put("receipt-data", receipt);
        params.put("subscription_id", subscriptionId);
        String url = Network.buildURL("/upgrade_premium", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, params, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Bumps a post. The top-level data string is passed to onSuccess as the uid that won the bump
     * request, and a missing data member fails the call.
     */
    public static void bumpPost(String postId, StringResponseListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("post_id", postId);
        String url = Network.buildURL("/posts/bump", data);

        VolleyObjectResponseListener responseListener = new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {

                if(!resp.isFailure()){
                    try {
                        String winningUidOfBumpRequest = resp.value.getString("data");
                        listener.onSuccess(winningUidOfBumpRequest);
                    } catch (JSONException e) {
                        listener.onFailure(resp);
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        };
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, responseListener);
    }


    /**
     * isEligible is required; its absence turns a successful response into onFailure.
     */
    public static void getBumpEligibility(String postId, String requestId, PostBumpEligibilityListener listener){
        Map<String, Object> data = new HashMap<>();
        data.put("post_id", postId);
        String url = Network.buildURL("/bump_eligibility", data);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "response: " + rawResponse);
                if(!resp.isFailure()){
                    Boolean eligible = null;
                    // hoursRemaining is read but not passed on; the listener always gets -1
                    try {
                        resp.dataObject.getInt("hoursRemaining");
                    } catch(JSONException ignored){}
                    try {
                        eligible = resp.dataObject.getBoolean("isEligible");
                        listener.onSuccess(eligible, -1, resp);
                    } catch(JSONException e) {
                        listener.onFailure(resp);
                    }


                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                APIResponse apiResponse = new APIResponse(error);
                listener.onFailure(apiResponse);
            }
        });
    }

    /**
     * Reads the eligible flag from dataObject. A broad catch turns a missing flag or a null
     * dataObject into onFailure.
     */
    public static void getEligibleToCreateAPost(BooleanResponseListener listener) {
        String url = Network.buildURL("/eligibleToCreateAPost", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    try {
                        Boolean eligible = resp.dataObject.getBoolean("eligible");
                        listener.onSuccess(eligible);
                    } catch (Exception e){
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });

    }


    /**
     * Records which version of which consent form the user accepted, with both ints nested under
     * data.
     */
    public static void updateUserConsent(int hopUpConsentFormId, int hopUpConsentFormVersion, GenericResponseListener listener){
        String url = Network.buildURL("/v1/user_consent_events", null);
        Map<String, Object> value = new HashMap<>();
        value.put("consent_form_id", hopUpConsentFormId);
        value.put("consent_form_version", hopUpConsentFormVersion);
        Map<String, Object> data = new HashMap<>();
        data.put("data", value);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Posts the caller's sign-up fields nested under data to the v2 users path; getMyUserAccount
     * reads the same path with GET.
     */
    public static void createAccount(Map<String, Object> value, GenericResponseListener listener) {
        String url = Network.buildURL("/v2/users", null);
        Map<String, Object> data = new HashMap<>();
        data.put("data", value);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, data, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Returns the raw APIResponse for the signed-in account on any non-failure, leaving parsing to
     * the listener.
     */
    public static void getMyUserAccount(String uid, GetMyUserAccountListener listener){
        String url = Network.buildURL("/v2/users", null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * PATCHes the users path with the update map under data, passing false for the flag most calls
     * set to true.
     */
    public static void updateUser(String uid, Map<String, Object> update, GenericResponseListener listener) {
        String url = Network.buildURL("/v1/users", null);

        Map<String, Object> data = new HashMap<>();
        data.put("data", update);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, data, httpBody,false, getGenericAPIResponseListener(listener));
    }

    /**
     * Fire-and-forget analytics. A null event map sends nothing; otherwise the single event is
     * wrapped in a one-element list under data. Both callbacks are empty, so the outcome of the
     * request is dropped.
     */
    public static void recordProductViewEvent(ProductViewEvent event) {
        Map<String, Object> data = event.getData();

        if(data == null) { return; }

        String url = Network.buildURL("/v1/events_products_views", null);
        ArrayList<Map<String, Object>> wrapper = new ArrayList<>();
        wrapper.add(data);

        Map<String, Object> value = new HashMap<>();
        value.put("data", wrapper);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, value, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Parses posts from the top-level posts array of resp.value. A missing array fails the call,
     * while bad entries are only skipped.
     */
    public static void getUsersSoldPosts(String user, String requestId, GetPostsListener listener) {
        String url = Network.buildURL("/v1/sold_posts", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    ArrayList<Post> posts = new ArrayList<>();
                    try {
                        JSONArray rawPosts = resp.value.getJSONArray("posts");
                        for(int i = 0; i < rawPosts.length(); i++){
                            try {
                                JSONObject obj = rawPosts.getJSONObject(i);
                                Post post = Post.getPost(obj);
                                posts.add(post);
                            } catch(JSONException ignored){}
                        }
                        listener.onSuccess(posts);
                    } catch (JSONException ignored) {
                        listener.onFailure(resp);
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Uses status 200 as the success test and reads posts from the top-level data array instead of
     * a posts array.
     */
    public static void getEarlyAccessPosts(String requestId, GetPostsListener listener) {
        String url = Network.buildURL("/v1/early_access/posts", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(resp.getHttpStatusCode() == 200){
                    ArrayList<Post> posts = new ArrayList<>();
                    try {
                        JSONArray rawPosts = resp.value.getJSONArray("data");
                        for(int i = 0; i < rawPosts.length(); i++){
                            try {
                                JSONObject obj = rawPosts.getJSONObject(i);
                                Post post = Post.getPost(obj);
                                posts.add(post);
                            } catch(JSONException ignored){}
                        }
                        listener.onSuccess(posts);
                    } catch (JSONException ignored) {
                        listener.onFailure(resp);
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * Lists a user's posts from the top-level posts array; the user id goes into the path as
     * given.
     */
    public static void getUsersPosts(String user, String requestId, GetPostsListener listener) {
        String url = Network.buildURL("/v1/users/" + user + "/posts", null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, requestId, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "getUsersPosts() - resp: " + rawResponse.toString());
                if(!resp.isFailure()){
                    ArrayList<Post> posts = new ArrayList<>();
                    try {
                        JSONArray rawPosts = resp.value.getJSONArray("posts");
                        for(int i = 0; i < rawPosts.length(); i++){
                            try {
                                JSONObject obj = rawPosts.getJSONObject(i);
                                Post post = Post.getPost(obj);
                                posts.add(post);
                            } catch(JSONException ignored){}
                        }
                        listener.onSuccess(posts);
                    } catch (JSONException ignored) {
                        listener.onFailure(resp);
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * Nests the caller's updates under update_data. A null listener is passed on as null instead
     * of being wrapped in the generic adapter, so callers can send the update without a callback.
     */
    public static void updatePost(String postId, HashMap updates, GenericResponseListener listener) {
        String endpoint = "/v1/posts/" + postId;

        String url = Network.buildURL(endpoint, null);

        Map<String, Object> data = new HashMap<>();
        data.put("update_data", updates);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, data, httpBody,true, listener == null ? null : getGenericAPIResponseListener(listener));
    }

    /**
     * Marks a post sold with sold=true in the query of a bodiless PATCH. It uses the same post
     * path that updatePost sends a body to.
     */
    public static void markPostAsSold(String postId, GenericResponseListener listener) {
        String endpoint = "/v1/posts/" + postId;

        Map<String, Object> data = new HashMap<>();
        data.put("sold", "true");
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, listener == null ? null : getGenericAPIResponseListener(listener));
    }

    /**
     * The ids_only flag chooses the response shape. When true, favorite_posts is read as strings
     * and returned as the first argument; when false, each entry is parsed as a Post and returned
     * as the second. The other argument is null.
     */
    public static void getFavoritePosts(Boolean postIdsOnly, GetFavoritePostsListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("ids_only", postIdsOnly.toString());
        String url = Network.buildURL("/v1/favorite_posts", data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    if(postIdsOnly) {
                        JSONArray encodedList = null;
                        try {
                            encodedList = resp.value.getJSONArray("favorite_posts");
                            ArrayList<String> idsList = new ArrayList<>();
                            for (int i = 0; i < encodedList.length(); i++) {
                                idsList.add(encodedList.getString(i));
                            }
                            listener.onSuccess(idsList, null);
                        } catch (JSONException ignored) {
                            listener.onFailure(resp);
                        }
                    } else {
                        JSONArray rawPosts = null;
                        try {
                            rawPosts = resp.value.getJSONArray("favorite_posts");
                            ArrayList<Post> posts = new ArrayList<>();
                            for(int i = 0; i < rawPosts.length(); i++){
                                try {
                                    JSONObject obj = rawPosts.getJSONObject(i);
                                    Post post = Post.getPost(obj);
                                    posts.add(post);
                                } catch(JSONException ignored){}
                            }
                            listener.onSuccess(null, posts);
                        } catch (JSONException ignored) {
                            listener.onFailure(resp);
                        }
                    }

                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }

    /**
     * favoritePost and unfavoritePost use the same path, POST adding the favorite and DELETE
     * removing it; deletePost below follows the same null-listener rule.
     */
    public static void unfavoritePost(String postId, GenericResponseListener listener) {
        String url = Network.buildURL("/v1/favorite_posts/" + postId, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, listener == null ? null : getGenericAPIResponseListener(listener));
    }

    public static void favoritePost(String postId, GenericResponseListener listener) {
        String url = Network.buildURL("/v1/favorite_posts/" + postId, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, listener == null ? null : getGenericAPIResponseListener(listener));
    }

    public static void deletePost(String postId, GenericResponseListener listener) {
        String url = Network.buildURL("/v1/posts/" + postId, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, listener == null ? null : getGenericAPIResponseListener(listener));
    }

    /**
     * check_sold and check_offer are sent as query parameters. The post is read from the top-level
     * data member, and errors go to onError, matching getPostAuction.
     */
    public static void getPost(String postId, String requestID, Boolean checkSold, Boolean checkOffer, GetPostResponseListener listener) {
        String endpoint = "/v1/posts/" + postId;

        Map<String, Object> data = new HashMap<>();
        data.put("check_sold", checkSold);
        data.put("check_offer", checkOffer);

        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestID, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure()){
                    try {
                        JSONObject obj = resp.value.getJSONObject("data");
                        Post p = Post.getPost(obj);
                        listener.onSuccess(p);
                    } catch (JSONException e) {
                        listener.onError(resp);
                    }
                } else {
                    listener.onError(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(new APIResponse(error));
            }
        });
    }

    /**
     * Uses the caller's Context for the Network instance instead of HopUp.getContext(). The
     * favorite state travels in the query as the string form of isFavorited.
     */
    public static void setIsConversationFavorited(Context context, String uid, Boolean isFavorited, String conversationId, GenericResponseListener listener) {
        String endpoint = "/v1/conversations/" + conversationId + "/favorites";

        Map<String, Object> data = new HashMap<>();
        data.put("isFavorited", isFavorited.toString());
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(context).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, listener != null ? getGenericAPIResponseListener(listener) : null);
    }

    /**
     * Hidden and read state use the same bodiless-PATCH pattern with a string query flag, each on
     * its own subpath of the conversation.
     */
    public static void setIsConversationHidden(String uid, Boolean isHidden, String conversationId, GenericResponseListener listener) {
        String endpoint = "/v1/conversations/" + conversationId + "/hidden";

        Map<String, Object> data = new HashMap<>();
        data.put("isHidden", isHidden.toString());
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, listener != null ? getGenericAPIResponseListener(listener) : null);
    }

    public static void setConversationIsRead(Boolean isRead, String conversationId, GenericResponseListener listener) {
        String endpoint = "/v1/conversations/" + conversationId + "/isRead";
        Map<String, Object> data = new HashMap<>();
        data.put("isRead", isRead.toString());
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, listener != null ? getGenericAPIResponseListener(listener) : null);
    }

    /**
     * Starts phone verification by POSTing the number as the to_phone_number query parameter; the
     * callback follows !isFailure().
     */
    public static void verifyPhoneNumber(Context context, String number, final APIResponseListener hopUpCallback){
        Map<String, Object> data = new HashMap<>();
        data.put("to_phone_number", number);
        String url = Network.buildURL("/verify", data);
        Network.getInstance(context).makeRequest(url, null, Request.Method.POST, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "response: " + rawResponse);
                if(!resp.isFailure()){
                    hopUpCallback.onSuccess(resp);
                } else {
                    hopUpCallback.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                APIResponse apiResponse = new APIResponse(error);
                hopUpCallback.onFailure(apiResponse);
            }
        });
    }

    /**
     * isBlocking chooses the method on one URL: true POSTs to add blockUserId to forUid's blocked
     * list, and false DELETEs it.
     */
    public static void updateBlockUser(Context context, Boolean isBlocking, String blockedUserUid, String forUid, GenericResponseListener listener) {
        String endpoint = "/v1/users/" + forUid + "/blocked_users";

        Map<String, Object> data = new HashMap<>();
        data.put("blockUserId", blockedUserUid);
        String url = Network.buildURL(endpoint, data);

        Network.getInstance(context).makeRequest(url, null, isBlocking ? Request.Method.POST : Request.Method.DELETE, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Appends ?value= and the status code to the path by hand and passes no parameter map. User u1
     * with code 2 gives /v1/user_subscriptions/u1?value=2.
     */
    public static void updateUserPostNotificationStatus(String forUserId, int newStatusCode, GenericResponseListener listener) {
        String endpoint = "/v1/user_subscriptions/";
        String url = Network.buildURL(endpoint + forUserId + "?value=" + newStatusCode, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.PATCH, null, httpBody,true, getGenericAPIResponseListener(listener));
    }


    //////  VOUCHES


    public static void vouchForUser(String vouchSenderName, final String vouchRecipientUserId, GenericResponseListener listener){
        // The sender's display name is added by hand as from_display_name and percent-encoded with
        // Uri.encode, so a name such as "a b" becomes a%20b. removeVoucherForUser DELETEs the same
        // path without it.
        String endpoint = "/v1/users/" + vouchRecipientUserId + "/vouchers";
        String url = Network.buildURL(endpoint + "?from_display_name=" + Uri.encode(vouchSenderName), null);
        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.POST, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    public static void removeVoucherForUser(final String vouchRecipientUserId, GenericResponseListener listener){
        String endpoint = "/v1/users/" + vouchRecipientUserId + "/vouchers";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, null, Request.Method.DELETE, null, httpBody,true, getGenericAPIResponseListener(listener));
    }

    /**
     * Reads the realtime database directly instead of the HTTP API, looking once at
     * user_vouchers/{recipient}/vouchers/{sender}. A node with children means the sender has
     * vouched. A missing node, or one holding a plain value with no children, reports false. A
     * cancelled read becomes an APIResponse built from the DatabaseError.
     */
    public static void getVouchStatus(String vouchRecipientUserId, String vouchSenderUserId, VouchStatusResponseListener listener){
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("user_vouchers");
        ref
                .child(vouchRecipientUserId)
                .child("vouchers")
                .child(vouchSenderUserId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot == null || !dataSnapshot.hasChildren()) {
                            listener.onSuccess(false);
                        } else {
                            listener.onSuccess(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        APIResponse apiResponse = new APIResponse(databaseError);
                        listener.onFailure(apiResponse);
                    }
                });
    }

    /**
     * Parses each voucher from the data array, dropping entries that are malformed or that
     * UserVoucher.getUserVoucher returns as null.
     */
    public static void getVouchers(final String vouchRecipientUserId, String requestID, final VouchersResponseListener listener){
        String endpoint = "/v1/users/" + vouchRecipientUserId + "/vouchers";
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestID, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                if(!resp.isFailure() && resp.dataArrayOfObjects != null){
                    ArrayList<UserVoucher> decodedList = new ArrayList<>();
                    for(int i = 0; i < resp.dataArrayOfObjects.length(); i++){
                        try {
                            UserVoucher uv = UserVoucher.getUserVoucher(resp.dataArrayOfObjects.getJSONObject(i));
                            if(uv != null){
                                decodedList.add(uv);
                            }

                        } catch (JSONException ignored){}

                    }

                    listener.onSuccess(decodedList);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }








///////////// USER PROFILE



    public static void getUserProfile(final String uid, String requestID, final UserProfileResponseListener listener) {
        // Profiles come from the top-level data member of resp.value and are built with
        // User.getUser; a missing data member fails the call.
        String endpoint = "/v1/profiles/" + uid;
        String url = Network.buildURL(endpoint, null);

        Network.getInstance(HopUp.getContext()).makeRequest(url, requestID, Request.Method.GET, null, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                if(!resp.isFailure()){
                    try {
                        JSONObject data = resp.value.getJSONObject("data");
                        User user = User.getUser(data);
                        listener.onSuccess(user);
                    } catch (JSONException e) {
                        listener.onFailure(resp);
                    }
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFailure(new APIResponse(error));
            }
        });
    }


    /**
     * Creates a post on the v4 path. userIsPremium travels as a string query parameter and the
     * post data as post in the body; account_data is added only when a payout method is supplied.
     */
    public static void createPost(Post p, Boolean isUserPremium, Map<String, Object> payoutMethod, Context context, final APIResponseListener listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("userIsPremium", isUserPremium.toString());

        String url = Network.buildURL("/v4/posts", params);
        Map<String, Object> data = new HashMap<>();
        data.put("post", p.getData());
        if (payoutMethod != null) {
            data.put("account_data", payoutMethod);
        }

        Network.getInstance(context).makeRequest(url, null, Request.Method.POST, data, httpBody,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject rawResponse, APIResponse resp) {
                Log.d("API", "response: " + rawResponse);
                if(!resp.isFailure()){
                    listener.onSuccess(resp);
                } else {
                    listener.onFailure(resp);
                }
            }

            @Override
            public void onError(VolleyError error) {
                APIResponse apiResponse = new APIResponse(error);
                listener.onFailure(apiResponse);
            }

        });
    }



    /**
     * Unlike most calls, passes null instead of httpBody for the encoding and reads data from the
     * raw JSON without checking status. A missing or invalid data array is wrapped in a
     * VolleyError and sent to onError, so callers handle one error type.
     */
    public static void searchUsers(String searchTerms, Context context, final SearchUsersResponseListener listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("searchTerm", searchTerms);

        String url = Network.buildURL("/user_search", params);
        Network.getInstance(context).makeRequest(url, null, Request.Method.GET, null, null,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                try {
                    ArrayList<User> users = UserRepository.getUsersFromJson(response.getJSONArray("data"));
                    listener.onResponse(users);
                } catch (JSONException e) {
                    Log.d("getUsersFromJson", "error: " + e.toString());
                    listener.onError(new VolleyError(e));
                }

            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(error);
            }

        });
    }

    /**
     * Builds the search query from whichever SearchObject fields are set, leaving null fields out.
     * postType is sent only when above -1, so -1 leaves the filter out and 0 is sent as "0". A
     * location adds both latitude and longitude as strings.
     */
    public static void searchPosts(SearchObject object, String requestID, Context context, final PostResponseListener listener) {
        Map<String, Object> params = new HashMap<>();
        if (object.searchTerm != null)
            params.put("searchTerm", object.searchTerm);
        if (object.distanceInMiles != null)
            params.put("distanceInMiles", object.distanceInMiles);
        if (object.countryCode != null)
            params.put("countryCode", object.countryCode);
        if (object.postType != null && object.postType > -1)
            params.put("postType", String.valueOf(object.postType));
        if (object.userLocation != null) {
            params.put("originLatitude", String.valueOf(object.userLocation.getLatitude()));
            params.put("originLongitude", String.valueOf(object.userLocation.getLongitude()));
        }
        if (object.sendProductsSection != null)
            params.put("send_products_section", object.sendProductsSection);
        if (object.condition != null)
            params.put("condition", object.condition);
        if (object.sorter != null)
            params.put("sort", object.sorter);
        if (object.page != null)
            params.put("page", object.page);
        if (object.count != null) {
            params.put("count", object.count);
        }

        String url = Network.buildURL("/v1/search", params);
        Network.getInstance(context).makeRequest(url, requestID, Request.Method.GET, null, null,true, new VolleyObjectResponseListener() {
            @Override
            public void onResponse(JSONObject response, APIResponse resp) {
                // Each section of the response is parsed on its own, and a missing section is
                // skipped. Posts can arrive while products keep the ProductsResponse defaults, and
                // used_count or retail_count stay null when absent.
                ProductsResponse productsResponse = new ProductsResponse();
                ArrayList<Post> posts = new ArrayList<>();
                try {
                    posts = PostRepository.getPostsFromJson(response.getJSONArray("posts"));
                } catch (JSONException ignored) {
                }
                try {
                    productsResponse.products = ProductRepository.getProductsFromJson(response.getJSONArray("products"));
                } catch (JSONException ignored) {
                }
                try {
                    productsResponse.productsSummary = response.getString("products_summary");
                } catch (JSONException ignored) {
                }
                try {
                    productsResponse.sectionSubtitle = response.getString("products_section_subtitle");
                } catch (JSONException ignored) {
                }
                Integer used_count = null;
                try {
                    used_count = response.getInt("used_count");
                } catch (JSONException ignore) {
                }
                Integer retail_count = null;
                try {
                    retail_count = response.getInt("retail_count");
                } catch (JSONException ignore) {
                }

                Log.d("cw", productsResponse.products.toString());
                listener.onResponse(posts, productsResponse, used_count, retail_count);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(error);
            }

        });
    }

}
