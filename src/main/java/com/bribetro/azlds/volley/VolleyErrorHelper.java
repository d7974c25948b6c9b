/*
 * Turns an error object from a failed Volley request into a message for the user. Network
 * failures, timeouts, and server or auth failures are checked in that order. Anything else,
 * including objects that are not Volley errors, gets the generic text.
 */
package com.bribetro.azlds.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribetro.azlds.R;

import java.util.HashMap;

/**
 * Provides different error message based on error type
 */
public class VolleyErrorHelper {

    public static String getErrorMessage(Object error, Context context) {
        if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        } else if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        } else if (isServerProblem(error)) {
            return handleServerError(error, context);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object error, Context context) {
        // The cast holds because isServerProblem only accepts ServerError or AuthFailureError,
        // both Volley errors.
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {
            // For 404, 422 and 401 the body is read as a flat JSON object of strings, so
            // {"error":"bad token"} returns "bad token"; a body that fails to parse, or lacks that
            // key, yields the error's own message.
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        HashMap<String, String> result
                                = new Gson().fromJson(
                                new String(response.data),
                                new TypeToken<HashMap<String, String>>() {
                                }.getType());

                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return volleyError.getMessage();
                // Any other status, e.g. 500, gives generic_server_down.
                default:
                    return context.getResources().getString(R.string.generic_server_down);
            }
        }
        // Reached when there is no response, e.g. an AuthFailureError raised before any reply.
        return context.getResources().getString(R.string.generic_error);
    }
}
