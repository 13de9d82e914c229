/*
 * Sends analytics reports about ad requests and network SDK loads through ReportSender, tagging
 * each with a numeric type: 3000 for an SDK load, 4000 for an ad load, 5000 for an exposure and
 * 7000 for an error. Subclass instances gate their reports on isAvailable and remember in
 * reportFlags which reports they have already sent. The static helpers report SDK loads without
 * any instance state.
 */
package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdReporter {

    /**
     * Bit set of reports this instance has already sent. Bit 1 marks load and bit 2 marks
     * exposure, so each is sent at most once per instance.
     */
    public int reportFlags;

    /**
     * Set by reportError. Once true, isAvailable returns false, and this instance sends no further
     * load, exposure or error reports.
     */
    public boolean hasFailed = false;

    public final boolean isAvailable(AdRequest adRequest) {
        return !hasFailed && adRequest != null && adRequest.reportEnabled == 1;
    }

    public void reportLoad(Context context, AdRequest adRequest) {
        // The bit is set before sending. For example, reportFlags goes from 0 to 1, and a second
        // reportLoad sees bit 1 set and returns without sending.
        if (isAvailable(adRequest) && (reportFlags & 1) == 0) {
            reportFlags |= 1;
            ReportSender.send(context, 4000, adRequest);
        }
    }

    public void reportExposure(Context context, AdRequest adRequest) {
        if (isAvailable(adRequest) && (reportFlags & 2) == 0) {
            reportFlags |= 2;
            ReportSender.send(context, 5000, adRequest);
        }
    }

    public void reportError(Context context, AdRequest adRequest, String errorCode, String errorMessage) {
        if (isAvailable(adRequest)) {
            // Only the first error is reported, because setting hasFailed blocks every later
            // report from this instance, including another error.
            hasFailed = true;
            ReportSender.send(context, 7000, adRequest, String.valueOf(errorCode), errorMessage);
        }
    }

    // Load reports of the networks' SDKs: the channel id names the network.
    public static void onGdtLoad(Context context, String appId) {
        reportSdkLoad(context, UnionType.GDT.channel, appId, null);
    }

    public static void onTtLoad(Context context, String appId, String slotId) {
        reportSdkLoad(context, UnionType.PANGLE.channel, appId, slotId);
    }

    public static void onQyLoad(Context context, String appId, String slotId) {
        reportSdkLoad(context, UnionType.IQIYI.channel, appId, slotId);
    }

    public static void onJdLoad(Context context, String appId) {
        reportSdkLoad(context, UnionType.JD.channel, appId, null);
    }

    public static void onKlevinLoad(Context context, String appId) {
        reportSdkLoad(context, UnionType.KLEVIN.channel, appId, null);
    }

    public static void onGmLoad(Context context, String appId, String slotId) {
        reportSdkLoad(context, UnionType.GROMORE.channel, appId, slotId);
    }

    /**
     * Builds {"channel", "appId"} and adds "slotId" only when it is non-null. A JSONException
     * drops the report without any signal to the caller.
     */
    public static void reportSdkLoad(Context context, int channel, String appId, String slotId) {
        try {
            JSONObject report = new JSONObject().put("channel", channel).put("appId", appId);
            if (slotId != null) {
                report.put("slotId", slotId);
            }
            ReportSender.send(context, 3000, report);
        } catch (JSONException ignored) {
        }
    }

}
