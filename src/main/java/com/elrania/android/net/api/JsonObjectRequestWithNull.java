/*
 * Volley JSON object request that turns empty bodies, and non-JSON bodies with status 200, into
 * successful responses instead of parse errors.
 */
package com.elrania.android.net.api;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequestWithNull extends JsonObjectRequest {
    String url;

    public JsonObjectRequestWithNull(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and defaults to utf-8; an unknown
            // charset name throws UnsupportedEncodingException, which is handled below.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            Log.d("Network", "headers: " + response.headers + " - statusCode: " + response.statusCode + " - data: " + jsonString);
            // An empty body is delivered as a successful null response
            if (jsonString.length() == 0) {
                // The delivered object is null and no cache entry is attached, so success
                // listeners must handle a null body.
                return Response.success(null, null);
            }
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.d("JsonObjectReq", "returning error" + e.getLocalizedMessage());
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            Log.d("JsonObjectReq", "returning error " + je.getLocalizedMessage());
            // A non-JSON body with status 200 still counts as success
            if (response.statusCode == 200) {
                // Example: a 200 reply with body OK yields an empty JSONObject with no cache
                // entry, while a 201 reply with the same body becomes a ParseError.
                return Response.success(new JSONObject(), null);
            }
            return Response.error(new ParseError(je));
        }
    }
}
