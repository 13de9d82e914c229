/*
 * Robolectric tests of AdItem basics, run through a TestAd that only counts its loads: reporting
 * to the log file, repeated starts, eCPM from a ratio or from the raw price, price ordering and
 * the load timeout. Errors from every ad go to one listener, which records each as a "channel code
 * msg" string. EcpmConfig.useRawEcpm is static and is reset after each test so that one test's
 * setting cannot leak into the next.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelvavik.fusionsdk.ads.CommonListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseBiddingAdTest {

    static class TestAd extends AdItem {
        /**
         * loads counts loadAd calls; type 17 is the channel that opens its timeout error.
         */
        int loads;

        TestAd(Activity activity, AdRequest request, CommonListener listener) {
            super(activity, request, listener);
        }

        @Override
        public void loadAd() {
            loads++;
        }

        @Override
        public int getAdType() {
            return 17;
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> errors = new ArrayList<>();
    /**
     * CommonListener has one method, onError, so a lambda can record each error as channel, code
     * and message joined by spaces.
     */
    final CommonListener listener = (channel, code, msg) -> errors.add(channel + " " + code + " " + msg);

    @After
    public void restore() {
        EcpmConfig.useRawEcpm = false;
    }

    static AdRequest request(double ecpm, int ratio) {
        AdRequest request = new AdRequest();
        request.ecpm = ecpm;
        request.ecpmRatio = ratio;
        return request;
    }

    @Test
    public void adReportsItsLoadAndErrorOnceAndNothingAfterTheError() throws Exception {
        // AsyncTasks run inline on the calling thread, so each ReportTask has written its line
        // before the file is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AdRequest request = new AdRequest();
        request.reportEnabled = 1;
        request.appId = "app-7";
        request.posId = "";
        RewardListener host = new EmptyListener();
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, request, host);
        ad.start();
        shadowOf(Looper.getMainLooper()).idle();
        ((RewardListener) ad.listener).onAdShow();
        ad.reportLoad(activity, request);

        File file = new File(activity.getFilesDir(), ReportWriter.FILE_NAME);
        List<String> lines = Files.readAllLines(file.toPath());
        // The 3000 line carries channel 2, which is GDT in UnionType.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0).startsWith("4000 "));
        assertTrue(lines.get(1), lines.get(1).startsWith("3000 ") && lines.get(1).contains("\"channel\":2") && lines.get(1).contains("app-7"));
        assertTrue(lines.get(2).startsWith("7000 "));

        // With reportEnabled at 0, one more start still adds exactly one line, four in all.
        request.reportEnabled = 0;
        new GdtRewardVideoAd(activity, request, host).start();
        assertEquals(4, Files.readAllLines(file.toPath()).size());
    }

    @Test
    public void startLoadsAgainOnTheNextCall() {
        TestAd ad = new TestAd(activity, new AdRequest(), listener);
        // A second start loads again instead of being ignored, and the state stays LOADING.
        ad.start();
        ad.start();
        assertEquals(2, ad.loads);
        assertEquals(BaseAd.State.LOADING, ad.state);
    }

    @Test
    public void ecpmFollowsTheRatioOrTheRawPriceSetting() {
        // With a ratio, 10 at 500 gives 5 and ratio 0 gives 0. With ratio -1 the price is 0 unless
        // useRawEcpm is on; then 12.7 becomes the whole number 12, and a negative raw price still
        // gives 0.
        assertEquals(5, new TestAd(activity, request(10, 500), listener).getEcpm());
        assertEquals(0, new TestAd(activity, request(10, 0), listener).getEcpm());
        TestAd noRatio = new TestAd(activity, request(12.7, -1), listener);
        assertEquals(0, noRatio.getEcpm());
        EcpmConfig.useRawEcpm = true;
        assertEquals(12, noRatio.getEcpm());
        assertEquals(0, new TestAd(activity, request(-3, -1), listener).getEcpm());
    }

    @Test
    public void higherPriceRanksFirst() {
        TestAd low = new TestAd(activity, request(1, -1), listener);
        TestAd high = new TestAd(activity, request(9, -1), listener);
        TestAd mid = new TestAd(activity, request(5, -1), listener);
        List<TestAd> ads = new ArrayList<>(Arrays.asList(low, high, mid));
        // Natural order puts the highest price first: 1, 9, 5 sorts to 9, 5, 1.
        Collections.sort(ads);
        assertEquals(Arrays.asList(high, mid, low), ads);
    }

    @Test
    public void timeoutReportsOnlyForAnAdThatNeitherLoadedNorWasCancelled() {
        AdRequest request = new AdRequest();
        request.timeout = 1000;
        TestAd waiting = new TestAd(activity, request, listener);
        TestAd loaded = new TestAd(activity, request, listener);
        TestAd cancelled = new TestAd(activity, request, listener);
        waiting.start();
        loaded.start();
        cancelled.start();
        loaded.notifyLoaded();
        cancelled.destroy();
        // Timeout of 1000 ms: at 999 ms nothing has fired. The next millisecond fires it only for
        // the ad still waiting, with channel 17, code -1 and the message "time out ".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(errors.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList("17 -1 time out "), errors);
        assertTrue(loaded.isLoaded());
        assertFalse(waiting.isLoaded());

        // Running the timeout body by hand on the cancelled ad and the loaded ad adds no error.
        cancelled.run();
        loaded.run();
        assertEquals(1, errors.size());
    }
}
