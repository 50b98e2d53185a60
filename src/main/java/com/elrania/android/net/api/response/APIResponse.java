/*
 * Wraps the outcome of a backend call in public fields: the JSON body, its status_code,
 * error_title, error_subtitle and data payload, plus any Volley error. Constructors fill it from a
 * Volley error, a JSON body, a Firebase DatabaseError or an Exception, and callers then query the
 * failure, message and HTTP helpers. Each key is read in its own try block, so a missing key
 * leaves just that field at its default.
 */
package com.elrania.android.net.api.response;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.database.DatabaseError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIResponse {
    public JSONObject value;
    public JSONObject dataObject;
    public JSONArray dataArrayOfObjects;
    public int statusCodeAPI;
    public String errorTitle;
    public String errorSubtitle;
    public VolleyError error;

    /**
     * Only errorTitle is set and the status stays 0, so isFailure reports true while newIsFailure
     * reports false.
     */
    public APIResponse(Exception e){
        errorTitle = e.getLocalizedMessage();
    }

    public APIResponse(DatabaseError error){
        this.errorTitle = error.getMessage();
    }

    /**
     * The error body is decoded as UTF-8 JSON. With no networkResponse or a non-JSON body, value
     * stays null, every later lookup fails and is logged, and statusCodeAPI stays 0. Here data is
     * read only as an object, never as an array.
     */
    public APIResponse(VolleyError error){
        Log.d("APIResponse_error", error.toString());
        this.error = error;
        try {
            String json = new String(error.networkResponse.data, "utf-8");
            value = new JSONObject(json);
            Log.d("APIResponse", value.toString());
        }
        catch (Exception e){
            Log.d("APIResponse", e.toString());
        }
        try {
            statusCodeAPI = value.getInt("status_code");
        }
        catch (Exception e){
            Log.d("APIResponse", e.toString());
        }
        try {
            errorTitle = value.getString("error_title");
        }
        catch (Exception e){
            Log.d("APIResponse", e.toString());
        }
        try {
            errorSubtitle = value.getString("error_subtitle");
        }
        catch (Exception e){
            Log.d("APIResponse", e.toString());
        }
        try {
            dataObject = value.getJSONObject("data");
        }
        catch (Exception e){
            Log.d("APIResponse", e.toString());
        }
    }

    /**
     * The object must be non-null because it is logged before any try. data is tried both as an
     * object and as an array: {"status_code":1,"data":[...]} leaves dataObject null and fills
     * dataArrayOfObjects.
     */
    public APIResponse(JSONObject object){
        Log.d("Network", object.toString());
        this.value = object;
        try {
            statusCodeAPI = value.getInt("status_code");
        }
        catch (JSONException e){
        }
        try {
            errorTitle = value.getString("error_title");
        }
        catch (JSONException e){
        }
        try {
            errorSubtitle = value.getString("error_subtitle");
        }
        catch (JSONException e){
        }
        try {
            dataObject = value.getJSONObject("data");
        }
        catch (JSONException e){
        }
        try {
            dataArrayOfObjects = value.getJSONArray("data");
        }
        catch (JSONException e){
        }
    }

    /**
     * Success needs no Volley error and a status_code of exactly 1; a missing status_code leaves
     * 0, which counts as failure.
     */
    public Boolean isFailure(){
        return error != null || statusCodeAPI != 1;
    }

    public Boolean newIsFailure(){
        return error != null;
    }

    public Boolean hasMessageToShow(){
        return errorTitle != null || errorSubtitle != null;
    }

    /**
     * Returns "" when there is no error, the HTTP status as text (e.g. "404") when a response came
     * back, or the error's localized message otherwise.
     */
    public String getHttpResponseMessage(){
        String message = "";
        if (error != null){
            if (error.networkResponse != null){
                message += error.networkResponse.statusCode;
            }
            else {
                message = error.getLocalizedMessage();
            }
        }
        return message;
    }

    /**
     * Returns 200 when no Volley error was stored, and 0 when the error has no network response.
     */
    public int getHttpStatusCode(){
        int statusCode = 200;
        if (error != null){
            statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        }
        return statusCode;
    }
}
