/*
 * Robolectric tests of two banner ads, BannerAd on JD's channel and BannerAdapter on GroMore's.
 * Each one must load and tell the host, count one show once its view is on screen, pass a click on
 * with the clicked view, and report a failure with its channel. Loads are started and then flushed
 * through the main looper, and a last test checks how the JD banner sizes its view.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Records the last loaded ad, the clicked view, the show count and the last error's channel.
     */
    static class Host implements AdEventListener {
        BaseBannerAd loaded;
        View clicked;
        int shows, errorChannel;

        public void onAdLoaded(BaseBannerAd ad) {
            loaded = ad;
        }

        public void onAdShow() {
            shows++;
        }

        public void onAdClicked(View view) {
            clicked = view;
        }

        public void onAdClose() {
        }

        public void onError(int channel, int code, String msg) {
            errorChannel = channel;
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Host host = new Host();

    static AdRequest request(String id) {
        AdRequest request = new AdRequest();
        // Placement id and code id share the given id; the ad size of 640 by 100 sets the aspect
        // ratio used when no express size is given.
        request.placementId = request.codeId = id;
        request.adWidth = 640;
        request.adHeight = 100;
        request.width = 320;
        request.height = 50;
        return request;
    }

    static <A extends BaseBannerAd> A started(A ad) {
        // Idling after start lets callbacks posted to the main looper arrive before the asserts.
        ad.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    // on screen, then clicked: the host hears both, the click with that view
    void showAndClick(View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        // The test expects exactly one show once the view is in the content, and the click to
        // reach the host with that same view.
        view.performClick();
        assertSame(view, host.clicked);
        assertEquals(1, host.shows);
    }

    @Test
    public void jdBannerLoadsShowsClicksAndFails() {
        BannerAd ad = started(new BannerAd(activity, request("jd-1"), host));
        assertSame(ad, host.loaded);
        showAndClick(ad.createView());

        // An empty id fails, reported with channel 14, JD in UnionType.
        started(new BannerAd(activity, request(""), host));
        assertEquals(14, host.errorChannel);
    }

    @Test
    public void gmBannerLoadsShowsClicksAndFails() {
        BannerAdapter ad = started(new BannerAdapter(activity, request("gm-1"), host));
        assertSame(ad, host.loaded);
        showAndClick(ad.getBannerView());

        // A null id fails with channel 18, GROMORE in UnionType.
        started(new BannerAdapter(activity, request(null), host));
        assertEquals(18, host.errorChannel);
    }

    @Test
    public void jdBannerSizeIsExpressSizeElseScreenWidthAtAdAspect() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AdRequest express = request("jd-1");
        express.expressWidth = 300;
        express.expressHeight = 80;
        // Express size is in dp: 300 by 80 becomes pixels through the screen density, rounded.
        ViewGroup.LayoutParams size = started(new BannerAd(activity, express, host)).createView().getLayoutParams();
        assertEquals(Math.round(300 * metrics.density), size.width);
        assertEquals(Math.round(80 * metrics.density), size.height);

        // Without an express size the banner spans the screen width at the 640 by 100 aspect; a
        // 1080-pixel-wide screen would get 1080 * 100 / 640 = 168.75, rounded to 169.
        size = started(new BannerAd(activity, request("jd-2"), host)).createView().getLayoutParams();
        assertEquals(metrics.widthPixels, size.width);
        assertEquals(Math.round(metrics.widthPixels * 100f / 640), size.height);
    }
}
