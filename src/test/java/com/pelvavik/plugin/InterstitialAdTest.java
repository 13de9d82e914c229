/*
 * Tests the waterfall of FusionInterstitialAd: loadAd walks a list of requests, passing over the
 * ones the network refuses, until one loads or all have failed. Host logs each callback as a
 * string, so a test can assert the exact order in which the host heard of load, show, click, close
 * or error.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAd;
import com.pelvavik.fusionsdk.ads.interstitial.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    static class Host implements InterstitialAdListener {
        final List<String> events = new ArrayList<>();
        InterstitialAd loaded;

        public void onInterstitialAdLoad(InterstitialAd ad) {
            loaded = ad;
            events.add("load");
        }

        public void onAdShow() {
            events.add("show");
        }

        public void onAdClicked() {
            events.add("click");
        }

        public void onAdClosed() {
            events.add("close");
        }

        public void onError(int channel, int code, String msg) {
            events.add("error " + code);
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Host host = new Host();

    static AdRequest request(int channel, String posId) {
        AdRequest request = new AdRequest();
        request.sourceType = channel;
        request.posId = posId;
        return request;
    }

    void load(AdRequest... requests) {
        // Idles the main looper so the whole waterfall has run before the caller asserts.
        new FusionInterstitialAd(activity, host).loadAd(Arrays.asList(requests));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedRequestMovesOnAndTheLoadedAdShows() {
        // Pos id "0" is refused and "42" loads, so the loaded ad is a KlevinInterstitialAd built
        // from the second request, and load is reported only once.
        load(request(17, "0"), request(17, "42"), request(17, "43"));
        assertEquals(Arrays.asList("load"), host.events);
        assertEquals("42", ((KlevinInterstitialAd) host.loaded).request.posId);

        host.loaded.showAd(activity);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the first content child of the shown dialog and then dismissing it must add
        // click and then close after show.
        dialog.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("load", "show", "click", "close"), host.events);
    }

    @Test
    public void allRefusedReachesHostError() {
        // a refused pos id, and a channel no interstitial ad serves
        load(request(17, "0"), request(2, "42"));
        // When every request fails, the host gets one error carrying SDK_NO_AD_MATCH, not one
        // error per request.
        assertEquals(Arrays.asList("error " + ErrorCode.SDK_NO_AD_MATCH.code), host.events);
    }
}
