// Stand-in for the iQiyi SDK: what an ad request asks (its own builder).
package com.mcto.sspsdk;

public class QyAdSlot {
    public String codeId;
    public boolean mute;
    public boolean deeplink;
    public int orientation;
    public int timeout;

    public static QyAdSlot newQyAdSlot() {
        return new QyAdSlot();
    }

    public QyAdSlot supportDeeplink(boolean deeplink) {
        this.deeplink = deeplink;
        return this;
    }

    public QyAdSlot isMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public QyAdSlot rewardVideoAdOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public QyAdSlot codeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public QyAdSlot timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public QyAdSlot build() {
        return this;
    }
}
