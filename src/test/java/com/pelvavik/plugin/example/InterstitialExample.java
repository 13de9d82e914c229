/*
 * Runs the host side of an interstitial from start to finish and prints each callback, for reading
 * rather than asserting. Two requests on channel 17 are loaded in order, and the first pos id is
 * refused. The listener keeps the ad that loads, which is then shown, clicked and closed in its
 * dialog.
 */
package com.pelvavik.plugin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.pelvavik.plugin.AdRequest;
import com.pelvavik.plugin.FusionInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The host's part, run under Robolectric (not part of the tests): a waterfall of two interstitial
 * requests (the network refuses the first pos id), the load, the show, a click and the close.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialExample {

    /**
     * Set by onInterstitialAdLoad. It stays null if every request fails, and then the showAd call
     * below throws a NullPointerException.
     */
    InterstitialAd loaded;

    static AdRequest request(String posId) {
        AdRequest request = new AdRequest();
        request.sourceType = 17;
        request.appId = "example-app";
        request.posId = posId;
        return request;
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionInterstitialAd interstitial = new FusionInterstitialAd(activity, new InterstitialAdListener() {
            public void onInterstitialAdLoad(InterstitialAd ad) {
                System.out.println("host: onInterstitialAdLoad " + ad.getClass().getSimpleName());
                loaded = ad;
            }

            public void onAdShow() {
                System.out.println("host: onAdShow");
            }

            public void onAdClicked() {
                System.out.println("host: onAdClicked");
            }

            public void onAdClosed() {
                System.out.println("host: onAdClosed");
            }

            public void onError(int channel, int code, String msg) {
                System.out.println("host: onError " + channel + " " + code + " " + msg);
            }
        });
        System.out.println("host: loading pos ids 0 and 3001");
        interstitial.loadAd(Arrays.asList(request("0"), request("3001")));
        // loadAd only starts the waterfall; idling the main looper delivers the load before loaded
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        loaded.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // showAd opens a dialog. Clicking the first child of its content view and then dismissing
        // it produce the click and close callbacks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
