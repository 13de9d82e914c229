/*
 * Exercises FeedAdAdapter, which loads network feed ads and hands the host one NativeAd per
 * network ad. Each ad is then followed through its fields, its show and click, its app download
 * and its download dialog. Host implements the feed, status and download listeners at once, so one
 * object captures everything the adapter reports. Every test goes through start, which builds the
 * request and params, starts the adapter and idles the main looper so the posted load answer
 * arrives before the assertions.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    static class Host implements FeedEventListener, NativeStatusChangeListener, BaseFeedAd.DownloadListener {
        List<NativeAd> ads;
        NativeAd clicked, shown;
        /**
         * errorChannel keeps the channel of the last onError; it stays 0 when no error arrived.
         */
        int errorChannel, finished, installed;
        /**
         * Each status change is stored as status/progress, so a whole download sequence can be
         * compared as one string.
         */
        final List<String> statuses = new ArrayList<>();

        public void onAdsLoaded(BaseFeedAd ad, List<NativeAd> ads) {
            this.ads = ads;
        }

        public void onAdClicked(NativeAd ad) {
            clicked = ad;
        }

        public void onAdShow(NativeAd ad) {
            shown = ad;
        }

        public void onError(int channel, int code, String msg) {
            errorChannel = channel;
        }

        public void onStatusChanged(NativeAd ad, int status, int progress) {
            statuses.add(status + "/" + progress);
        }

        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            finished++;
        }

        public void onInstalled(String fileName, String appName) {
            installed++;
        }
    }

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final Host host = new Host();

    FeedAdAdapter start(String codeId) {
        return start(codeId, 2);
    }

    /**
     * The values set here come back in the assertions. sourceType 3 is the channel onError reports
     * on a failed load, params.sourceId 7 is what getSourceId returns, and width 640 is what
     * getWidth returns.
     */
    FeedAdAdapter start(String codeId, int adCount) {
        AdRequest request = new AdRequest();
        request.codeId = codeId;
        request.sourceType = 3;
        request.adCount = adCount;
        request.width = 640;
        request.height = 320;
        AdParams params = new AdParams();
        params.sourceId = 7;
        params.containerOptions = 1;
        params.downloadListener = host;
        FeedAdAdapter adapter = new FeedAdAdapter(activity, request, params, host);
        adapter.start();
        // Load answers are posted to the main looper, so idling here delivers onAdsLoaded or
        // onError before the caller checks the host.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void loadsOneNativeAdPerNetworkAdAndFails() {
        FeedAdAdapter adapter = start("feed-1");
        assertTrue(adapter.isLoaded());
        assertEquals(2, host.ads.size());
        // With the default adCount of 2, the second ad has interaction type 2 and compliance info
        // that gives its app name. The first ad has type 1 and no app name.
        FeedAdAdapter.FeedAdItem item = (FeedAdAdapter.FeedAdItem) host.ads.get(1);
        TTFeedAd feedAd = item.feedAd;
        assertSame(adapter, item.getAdItem());
        assertEquals(feedAd.getTitle(), item.getTitle());
        assertEquals(feedAd.getIcon().getImageUrl(), item.getIconUrl());
        assertEquals(feedAd.getImageList().get(0).getImageUrl(), item.getImageUrl());
        assertEquals(640, item.getWidth());
        assertEquals(7, item.getSourceId());
        assertEquals(MathUtil.CREATIVE_IMAGE, item.getCreativeType());
        assertEquals(2, item.getInteractionType());
        assertEquals(1, host.ads.get(0).getInteractionType());
        assertEquals(feedAd.getComplianceInfo().getAppName(), item.getAppName());
        assertNull(host.ads.get(0).getAppName());
        assertNotNull(item.getAdLogo());
        // getImageUrls appends imageParams to each url as a query string, so "w=320" turns url
        // into url + "?w=320".
        item.imageParams = "w=320";
        assertEquals(feedAd.getImageList().get(0).getImageUrl() + "?w=320", item.getImageUrls().get(0));

        // An empty code id is refused by the load, and the error reaches the host tagged with the
        // request's sourceType 3.
        start("");
        assertEquals(3, host.errorChannel);
    }

    @Test
    public void videoAdWithoutImagesHasNoImageUrls() {
        // adCount 3 is needed because only the third ad has no images; the default of two would
        // never reach it.
        start("feed-1", 3);
        // the third ad of the stand-in is a video ad with no image list
        NativeAd video = host.ads.get(2);
        assertEquals(MathUtil.CREATIVE_VIDEO, video.getCreativeType());
        assertNull(video.getImageUrl());
        assertTrue(video.getImageUrls().isEmpty());
    }

    @Test
    public void clickAndShowReachTheHost() {
        start("feed-1");
        NativeAd ad = host.ads.get(0);
        LinearLayout container = new LinearLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container, 640, 320);
        Button button = new Button(activity);
        container.addView(button);
        ad.registerViewForInteraction(container, Collections.singletonList(button), new FrameLayout.LayoutParams(24, 12));
        // The show is reported only after the main looper runs, so host.shown is checked after
        // idling.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, host.shown);
        // the container is wrapped in a frame that carries the logo over it
        FrameLayout frame = (FrameLayout) container.getParent();
        assertEquals(2, frame.getChildCount());

        button.performClick();
        assertSame(ad, host.clicked);
    }

    @Test
    public void downloadMapsProgressAndStatus() {
        start("feed-1");
        // the second ad of the stand-in is an app download ad
        FeedAdAdapter.FeedAdItem item = (FeedAdAdapter.FeedAdItem) host.ads.get(1);
        item.setNativeStatusChangeListener(host);
        item.resumeAppDownload();
        item.downloadController.advance(250);
        item.pauseAppDownload();
        item.downloadController.advance(250);
        item.resumeAppDownload();
        item.downloadController.advance(750);
        item.downloadController.install();
        // Traced against a 1000-byte total: resume gives 4/0 and 250 bytes give 4/25. The pause
        // gives 32/25, and the next advance is ignored while paused. Resume repeats 4/25, the last
        // 750 bytes finish at 8/100, and install gives 1/100.
        assertEquals("[4/0, 4/25, 32/25, 4/25, 8/100, 1/100]", host.statuses.toString());
        assertEquals(1, host.finished);
        assertEquals(1, host.installed);
    }

    @Test
    public void closingTheDownloadDialogTellsTheAd() {
        start("feed-1");
        FusionNativeAd item = (FusionNativeAd) host.ads.get(1);
        boolean[] closed = new boolean[1];
        item.downloadDialogCallBack = () -> closed[0] = true;
        // closeDownloadDialog on a controller built for this item must reach the item's
        // downloadDialogCallBack; the one-element array lets the lambda set a flag the test can
        // read.
        NativeAdController.closeDownloadDialog(new NativeAdController(activity, item));
        assertTrue(closed[0]);
    }
}
