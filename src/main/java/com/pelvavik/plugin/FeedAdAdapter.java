/*
 * Loads Pangle feed ads through TTAdSdk and wraps each returned TTFeedAd in a FeedAdItem that
 * exposes it as the plugin's NativeAd. loadAd reports the SDK load, builds an AdSlot from the
 * request and hands the result to FeedLoadListener. That listener either reports an error or
 * passes all wrapped items to the FeedEventListener in one call. Each item reads creative data
 * from its TTFeedAd and its compliance info, and registers the app's views with the SDK. It also
 * serves as the SDK's interaction and download listener, turning those callbacks into listener
 * events and status codes through updateStatus.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedAdAdapter extends BaseFeedAd {

    public FeedAdAdapter(Context context, AdRequest adRequest, AdParams params, FeedEventListener listener) {
        super(context, adRequest, params, listener);
    }

    @Override
    public void loadAd() {
        AdReporter.onTtLoad(context, request.appId, request.slotId);
        // A new TTAdNative is created for every load, using this adapter's context.
        final TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The ad count comes from MathUtil.getAdCount, and the accepted image size is the
        // request's width and height passed through unchanged.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.codeId)
                .setSupportDeepLink(true)
                .setAdCount(MathUtil.getAdCount(request))
                .setImageAcceptedSize(request.width, request.height)
                .build();
        adNative.loadFeedAd(slot, new FeedLoadListener());
    }

    @Override
    public int getAdType() {
        return UnionType.PANGLE.channel;
    }

    public class FeedLoadListener implements TTAdNative.FeedAdListener {
        @Override
        public void onError(int code, String message) {
            if (listener != null)
                listener.onError(UnionType.PANGLE.channel, code, message);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            // A null or empty list counts as a failure with code -1003002001 and message "ads is
            // empty". The return means onAdsLoaded is never called with an empty list.
            if (ads == null || ads.isEmpty()) {
                if (listener != null)
                    listener.onError(UnionType.PANGLE.channel, -1003002001, "ads is empty");
                return;
            }

            ArrayList<NativeAd> items = new ArrayList<>();
            // One wrapper per ad, kept in the order the SDK returned them.
            for (TTFeedAd feedAd : ads)
                items.add(new FeedAdItem(feedAd));

            if (listener != null)
                ((FeedEventListener) listener).onAdsLoaded(FeedAdAdapter.this, items);
        }
    }

    public class FeedAdItem extends FusionNativeAd implements NativeAd, TTNativeAd.AdInteractionListener, TTAppDownloadListener {

        public final TTFeedAd feedAd;
        /**
         * Read once here and possibly null, which is why pauseAppDownload and resumeAppDownload
         * check it.
         */
        public final DownloadStatusController downloadController;
        public ComplianceInfo complianceInfo;

        public FeedAdItem(TTFeedAd feedAd) {
            this.feedAd = feedAd;
            this.downloadController = feedAd.getDownloadStatusController();
            // Any Throwable from getComplianceInfo is caught and leaves complianceInfo null. The
            // item is still built, and the compliance getters then return null.
            try {
                complianceInfo = feedAd.getComplianceInfo();
            } catch (Throwable t) {
                //do nothing
            }
        }

        @Override
        public int getSourceId() {
            return FeedAdAdapter.this.sourceId;
        }

        @Override
        public int getAdType() {
            return UnionType.PANGLE.channel;
        }

        @Override
        public int getCreativeType() {
            // 0x3000000 is ORed into the SDK image mode before MathUtil.toCreativeType maps it.
            // For example, image mode 3 is passed as 0x3000003.
            int imageMode = feedAd.getImageMode();
            return MathUtil.toCreativeType(imageMode | 0x3000000);
        }

        public UnionType getUnionType() {
            return MathUtil.getUnionType(FeedAdAdapter.this.request);
        }

        @Override
        public int getInteractionType() {
            // SDK interaction type 4 maps to 2 and every other type maps to 1. The result is 0
            // only when feedAd is null.
            if (feedAd != null)
                return feedAd.getInteractionType() == 4 ? 2 : 1;
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return feedAd.getAdViewHeight();
        }

        @Override
        public int getVideoWidth() {
            return feedAd.getAdViewWidth();
        }

        @Override
        public int getHeight() {
            // Width and height both come from the first image in the list, and are 0 when the ad
            // has no images.
            TTImage image = getFirstImage();
            return image != null ? image.getHeight() : 0;
        }

        @Override
        public int getWidth() {
            TTImage image = getFirstImage();
            return image != null ? image.getWidth() : 0;
        }

        @Override
        public int getDuration() {
            return (int) feedAd.getVideoDuration();
        }

        @Override
        public String getImageUrl() {
            TTImage image = getFirstImage();
            // The first image's URL is passed through resolveImageUrl with imageParams. The result
            // is null when there is no image.
            return image != null ? FeedAdAdapter.this.resolveImageUrl(imageParams, image.getImageUrl()) : null;
        }

        @Override
        public String getIconUrl() {
            return feedAd.getIcon().getImageUrl();
        }

        @Override
        public String getTitle() {
            return feedAd.getTitle();
        }

        @Override
        public String getDesc() {
            return feedAd.getDescription();
        }

        @Override
        public String getAppVersion() {
            return complianceInfo != null ? complianceInfo.getAppVersion() : null;
        }

        @Override
        public String getButtonText() {
            return feedAd.getButtonText();
        }

        @Override
        public String getDeveloperName() {
            return complianceInfo != null ? complianceInfo.getDeveloperName() : null;
        }

        @Override
        public String getPrivacyUrl() {
            return complianceInfo != null ? complianceInfo.getPrivacyUrl() : null;
        }

        @Override
        public String getAppName() {
            return complianceInfo != null ? complianceInfo.getAppName() : null;
        }

        @Override
        public Map<String, String> getPermissionsMap() {
            return complianceInfo != null ? complianceInfo.getPermissionsMap() : null;
        }

        @Override
        public List<String> getImageUrls() {
            // Collects every image URL in list order, giving an empty list when the SDK returns
            // none. All of them are then resolved together with imageParams.
            List<TTImage> images = feedAd.getImageList();
            ArrayList<String> imageUrls = new ArrayList<>();
            if (images != null)
                for (TTImage image : images)
                    imageUrls.add(image.getImageUrl());
            return FeedAdAdapter.this.resolveImageUrls(imageParams, imageUrls);
        }

        @Override
        public View getVideoView() {
            return feedAd != null ? feedAd.getAdView() : null;
        }

        @Override
        public Bitmap getAdLogo() {
            // The bitmap returned is the one LogoHelper picks for the adapter's request.
            feedAd.getAdLogo();
            return LogoHelper.getLogo(FeedAdAdapter.this.request);
        }

        @Override
        public AdItem getAdItem() {
            return FeedAdAdapter.this;
        }

        @Override
        public String getHtmlSnippet() {
            return null;
        }

        @Override
        public void setNativeStatusChangeListener(NativeStatusChangeListener l) {
            // The SDK download listener is attached only here, so download status changes reach
            // statusListener only after a status listener has been set.
            this.statusListener = l;
            if (feedAd != null)
                feedAd.setDownloadListener(this);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> views, FrameLayout.LayoutParams logoLayout) {
            // The container is wrapped according to containerOptions first. Both the base class
            // and the SDK receive the same wrapped container.
            container = MathUtil.wrapContainer(FeedAdAdapter.this.containerOptions, container);
            super.registerViewForInteraction(container, views, logoLayout);
            // The given views go as the SDK's first view list and null as the second. This item is
            // passed as the interaction listener, so clicks and shows come back to onAdClicked,
            // onAdCreativeClick and onAdShow below.
            feedAd.registerViewForInteraction(container, views, null, this);
        }

        public void resume() {
        }

        @Override
        public void pauseAppDownload() {
            // resumeAppDownload makes the identical changeDownloadStatus call, so pause and resume
            // are not distinguished here.
            if (downloadController != null)
                downloadController.changeDownloadStatus();
        }

        @Override
        public void resumeAppDownload() {
            if (downloadController != null)
                downloadController.changeDownloadStatus();
        }

        public void destroy() {
            //do nothing
        }

        // 广告交互回调
        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            if (FeedAdAdapter.this.listener != null)
                ((FeedEventListener) FeedAdAdapter.this.listener).onAdClicked(this);
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            // A creative click is reported exactly like a plain click, through onAdClicked with
            // this item.
            if (FeedAdAdapter.this.listener != null)
                ((FeedEventListener) FeedAdAdapter.this.listener).onAdClicked(this);
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            if (FeedAdAdapter.this.listener != null)
                ((FeedEventListener) FeedAdAdapter.this.listener).onAdShow(this);
        }

        // 下载回调
        @Override
        public void onIdle() {
            // Status codes passed to updateStatus by these callbacks: 0 idle, 4 downloading, 32
            // paused, 8 finished, 16 failed and 1 installed.
            updateStatus(0);
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            // The multiplication is done in long, so large files do not overflow, and a total of 0
            // or less yields 0 instead of dividing by zero. For example, 500 of 2000 bytes gives
            // 100*500/2000 = 25. A negative result leaves progress unchanged.
            int percent = totalBytes <= 0 ? 0 : (int) (100 * currBytes / totalBytes);
            if (percent >= 0)
                progress = percent;
            updateStatus(4);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            updateStatus(32);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // The adapter-level download listener is told first, and only then are progress and
            // status updated to finished.
            if (FeedAdAdapter.this.downloadListener != null)
                FeedAdAdapter.this.downloadListener.onDownloadFinished(totalBytes, fileName, appName);
            progress = 100;
            updateStatus(8);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            // A failed download resets progress to 0 before reporting status 16.
            progress = 0;
            updateStatus(16);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (FeedAdAdapter.this.downloadListener != null)
                FeedAdAdapter.this.downloadListener.onInstalled(fileName, appName);
            updateStatus(1);
        }

        public final TTImage getFirstImage() {
            List<TTImage> images = feedAd.getImageList();
            // Returns the first image, or null when the list is null or empty. The size, width and
            // image URL getters all depend on this.
            return images != null && images.size() > 0 ? images.get(0) : null;
        }
    }
}
