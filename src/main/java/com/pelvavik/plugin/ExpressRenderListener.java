/*
 * Host callbacks of an express ad; onRenderSuccess hands over the rendered ad.
 */
package com.pelvavik.plugin;

/**
 * What an express ad tells its host: rendered, shown, clicked, closed.
 */
public interface ExpressRenderListener extends ClosableAdListener {
    void onRenderSuccess(ExpressBaseAd ad);

    void onAdShow();

    void onAdClicked();
}
