/*
 * Drives reward video ads from two networks, GdtRewardVideoAd and RewardVideoAdapter, through
 * load, show, click, play to the end and close, and checks the exact order of RewardListener
 * callbacks. The listener is a dynamic proxy that records every method name, with the arguments
 * for onError, so each test compares a single list. watch plays the viewer and must come after the
 * load has been idled.
 */
package com.pelvavik.plugin;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.GdtSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Every listener method lands here and returns null. That is fine for void methods, but a
     * method returning a primitive would throw on unboxing.
     */
    private final RewardListener listener = (RewardListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{RewardListener.class}, (p, m, a) -> {
                events.add(m.getName().equals("onError") ? "onError " + asList(a) : m.getName());
                return null;
            });
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** As a person: shows the loaded ad, clicks the video, lets it run to its end and closes it. */
    private void watch(RewardVideoBaseAd ad) {
        ad.showRewardVideo(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Advances the main looper clock by the full video length, so the end of the video and its
        // reward fire before the dialog is dismissed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAD.VIDEO_MS));
        dialog.dismiss();
        idle();
    }

    private static AdRequest gdtRequest(String posId, String userId, String customData) {
        AdRequest request = new AdRequest();
        request.posId = posId;
        request.userId = userId;
        request.customData = customData;
        return request;
    }

    @Test
    public void gdtLoadsShowsRewardsAndFails() {
        // GdtSdk.version and RewardVideoAD.extraKey are static, so they are set before each load.
        // Version 1300 is high enough for verification options to be built.
        GdtSdk.version = "1300";
        RewardVideoAD.extraKey = StringKeys.REWARD_EXTRA_KEY;
        AdRequest request = gdtRequest("pos1", "user1", "data1");
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, request, listener);
        ad.start();
        idle();
        assertTrue(ad.isLoaded() && ad.isValid());
        watch(ad);
        assertEquals(asList("onAdLoaded", "onRewardVideoCached", "onAdShow", "onAdClicked", "onVideoComplete",
                "onReward", "onAdClosed"), events);
        // After the reward, the request's customData has been copied into rewardExtra.
        assertEquals("data1", request.rewardExtra);
        // An ad that has been shown no longer counts as valid.
        assertFalse(ad.isValid());

        events.clear();
        new GdtRewardVideoAd(activity, gdtRequest("", null, null), listener).start();
        idle();
        assertEquals(asList("onError [2, 4001, no position id]"), events);
    }

    /**
     * Returns the verification options the ad handed to the network's reward video, or null when
     * none were set. Each call overwrites the static GdtSdk.version.
     */
    private ServerSideVerificationOptions gdtOptions(String version, String userId, String customData) {
        GdtSdk.version = version;
        GdtRewardVideoAd ad = new GdtRewardVideoAd(activity, gdtRequest("pos1", userId, customData), listener);
        ad.start();
        return ad.rewardVideoAd.options;
    }

    @Test
    public void gdtVerificationNeedsUserIdAndVersion1200() {
        // Options are made only with a user id and a version of at least 1200. Version 1100 gives
        // null, and a missing user id gives null. Version 1200 with a user id gives options whose
        // customData stays null when none was given.
        assertNull(gdtOptions("1100", "user1", "data1"));
        assertNull(gdtOptions("1300", null, "data1"));
        ServerSideVerificationOptions options = gdtOptions("1200", "user1", null);
        assertEquals("user1", options.userId);
        assertNull(options.customData);
        assertEquals("data1", gdtOptions("1300", "user1", "data1").customData);
    }

    @Test
    public void iqiyiLoadsShowsAndRewards() {
        AdRequest request = new AdRequest();
        request.codeId = "code1";
        RewardVideoAdapter ad = new RewardVideoAdapter(activity, request, listener);
        ad.start();
        idle();
        assertTrue(ad.isLoaded());
        watch(ad);
        // Unlike the gdt order, this ad reports onReward before onVideoComplete and has no cached
        // event.
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClicked", "onReward", "onVideoComplete", "onAdClosed"),
                events);
    }
}
