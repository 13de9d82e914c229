// Stand-in for the host program: a native (feed) ad as the host reads and shows it.
package com.pelvavik.fusionsdk.ads.nativ;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

public interface NativeAd {
    int getSourceId();

    int getAdType();

    int getCreativeType();

    int getInteractionType();

    int getVideoHeight();

    int getVideoWidth();

    int getHeight();

    int getWidth();

    int getDuration();

    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    String getAppVersion();

    String getButtonText();

    String getDeveloperName();

    String getPrivacyUrl();

    String getAppName();

    Map<String, String> getPermissionsMap();

    List<String> getImageUrls();

    View getVideoView();

    Bitmap getAdLogo();

    String getHtmlSnippet();

    void registerViewForInteraction(ViewGroup container, List<View> views, FrameLayout.LayoutParams logoLayout);

    void pauseAppDownload();

    void resumeAppDownload();

    interface DownloadDialogCallBack {
        void onDownloadDialogClose();
    }
}
