/*
 * Turns an ad request, and optionally an error, into a JSON report, then passes the report as a
 * string together with its type to a new ReportTask. The two shorter overloads feed the JSON one,
 * so every report ends in the same task call.
 */
package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a report and hands it to a {@link ReportTask}, which writes it off the main thread.
 */
public final class ReportSender {

    public static void send(Context context, int type, AdRequest request) {
        send(context, type, request, null, null);
    }

    public static void send(Context context, int type, AdRequest request, String errorCode, String errorMessage) {
        // A JSONException drops the report silently, and nothing reaches the caller.
        try {
            JSONObject report = new JSONObject()
                    .put("posId", request.posId)
                    .put("unitId", request.unitId)
                    .put("channel", request.sourceType)
                    .put("price", request.price);
            // code and msg are added only when an error code is given.
            if (errorCode != null) {
                report.put("code", errorCode).put("msg", errorMessage);
            }
            send(context, type, report);
        } catch (JSONException ignored) {
        }
    }

    public static void send(Context context, int type, JSONObject report) {
        new ReportTask().execute(context, type, report.toString());
    }
}
