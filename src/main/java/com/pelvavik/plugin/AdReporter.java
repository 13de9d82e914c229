package com.pelvavik.plugin;

import android.content.Context;

public abstract class AdReporter {

    public int reportFlags;

    public boolean hasFailed = false;

    public final boolean isAvailable(AdRequest adRequest) {
        return !hasFailed && adRequest != null && adRequest.reportEnabled == 1;
    }

    public void reportLoad(Context context, AdRequest adRequest) {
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
            hasFailed = true;
            ReportSender.send(context, 7000, adRequest, String.valueOf(errorCode), errorMessage);
        }
    }

}
