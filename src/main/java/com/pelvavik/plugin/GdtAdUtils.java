/*
 * Static helpers that wrap three calls on a GDT RewardVideoAD: the bid result, the interaction
 * type and a status report.
 */
package com.pelvavik.plugin;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Tells a GDT ad what the loader decided of it, and reads what the host asks of it.
 */
public final class GdtAdUtils {

    /** winnerPrice >= 0: the ad won and pays it; -1: it lost, loseRiskPrice being its own price. */
    public static void notifyBidResult(RewardVideoAD ad, int winnerPrice, int loseRiskPrice) {
        // Any winnerPrice of 0 or more counts as a win, 0 included; only negative values report a
        // loss.
        if (winnerPrice >= 0) {
            ad.notifyWin(winnerPrice);
        } else {
            ad.notifyLoss(loseRiskPrice);
        }
    }

    /** 2 an app download, 1 any other ad (as the feed ads tell it). */
    public static int getInteractionType(RewardVideoAD ad) {
        return ad.isAppAd() ? 2 : 1;
    }

    public static void sendStatus(RewardVideoAD ad, int status) {
        ad.reportStatus(status);
    }
}
