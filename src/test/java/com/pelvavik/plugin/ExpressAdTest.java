/*
 * Checks that an ad loaded through ExpressNativeAd reaches the host as rendered, is placed in the
 * host's container, and reports show, click and close to an ExpressRenderListener. Host records
 * the rendered ad and counts each callback. Each test builds its fixture through shown(). That
 * setup must finish before any assertion, because the load is answered only once the main looper
 * is idled.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ExpressAdTest {

    /**
     * Counts callbacks rather than recording their order. onError is empty, so a failed load shows
     * up only as rendered staying null.
     */
    static class Host implements ExpressRenderListener {
        ExpressBaseAd rendered;
        int shows, clicks, closes;

        public void onRenderSuccess(ExpressBaseAd ad) {
            rendered = ad;
        }

        public void onAdShow() {
            shows++;
        }

        public void onAdClicked() {
            clicks++;
        }

        public void onAdClose() {
            closes++;
        }

        public void onError(int channel, int code, String msg) {
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Host host = new Host();
    final FrameLayout container = new FrameLayout(activity);

    // loads and renders an express ad, then the host shows it in its container on screen
    ExpressNativeAd shown() {
        AdRequest request = new AdRequest();
        request.codeId = "express-1";
        ExpressNativeAd ad = new ExpressNativeAd(activity, request, new ExpressAdFetchTask(300, 150), host);
        ad.start();
        // Runs whatever start posted to the main looper, so the load and render answers arrive
        // before the ad is shown.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        // The container was attached to the activity's content just above, so the ad view is put
        // into a view that is already in the window.
        ad.showAd(container);
        return ad;
    }

    @Test
    public void showsInTheContainer() {
        ExpressNativeAd ad = shown();
        assertSame(ad, host.rendered);
        View view = ad.getAdView();
        assertSame(container, view.getParent());
        assertEquals(1, host.shows);
        view.performClick();
        assertEquals(1, host.clicks);
    }

    @Test
    public void dislikeRemovesTheViewAndCloses() {
        ViewGroup view = (ViewGroup) shown().getAdView();
        // the dislike control is the last child of the express view
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertNull(view.getParent());
        assertEquals(1, host.closes);
    }
}
