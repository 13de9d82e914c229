/*
 * Static helpers shared by the ad adapters, keeping no state of their own. The view helpers detach
 * a view, or slip a FrameLayout around a container so that a logo can sit on top. The lookup
 * helpers turn a channel id or a packed channel-mode into a UnionType, a creative type or an SDK
 * version. The price helpers clean a result list and work out a second-price bid.
 */
package com.pelvavik.plugin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.GdtSdk;

import java.util.List;

public final class MathUtil {

    public static final int CREATIVE_IMAGE = 1;
    public static final int CREATIVE_VIDEO = 2;
    public static final int CREATIVE_GROUP_IMAGE = 3;

    /**
     * Does nothing for a null or detached view, so it can be called before the view was ever
     * added.
     */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The feed ads asked of the network at once, at least one. */
    public static int getAdCount(AdRequest request) {
        return request.adCount > 0 ? request.adCount : 1;
    }

    /**
     * The creative type of a network's own image mode: the channel id stands in the top byte, the
     * mode below it (Pangle: 4 group image, 5 and 15 video, other modes images).
     */
    public static int toCreativeType(int channelMode) {
        // Example: channel-mode (3 << 24) | 5 gives mode 5 under channel 3, which is PANGLE, so
        // CREATIVE_VIDEO; the same mode under channel 2 gives CREATIVE_IMAGE.
        int mode = channelMode & 0xFFFFFF;
        // The unsigned shift keeps a channel id of 128 or more positive instead of sign-extending
        // it.
        if (channelMode >>> 24 == UnionType.PANGLE.channel) {
            if (mode == 5 || mode == 15) {
                return CREATIVE_VIDEO;
            }
            if (mode == 4) {
                return CREATIVE_GROUP_IMAGE;
            }
        }
        return CREATIVE_IMAGE;
    }

    public static UnionType getUnionType(AdRequest request) {
        for (UnionType type : UnionType.values()) {
            // A null request matches nothing and yields UNKNOWN; the first constant with the same
            // channel wins.
            if (request != null && type.channel == request.sourceType) {
                return type;
            }
        }
        return UnionType.UNKNOWN;
    }

    /**
     * With options set, the container is put inside a FrameLayout that takes its place, so that a
     * logo can be laid over it; the FrameLayout is returned.
     */
    public static ViewGroup wrapContainer(int options, ViewGroup container) {
        // There is nothing to wrap when no options are set, when the container is already a
        // FrameLayout that a logo can go in, or when it has no ViewGroup parent to swap into.
        if (options == 0 || container instanceof FrameLayout || !(container.getParent() instanceof ViewGroup)) {
            return container;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        // Slot and layout params are read before the removal so that the frame takes exactly the
        // container's place and params in the parent.
        int index = parent.indexOfChild(container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        FrameLayout frame = new FrameLayout(container.getContext());
        // The container has to leave its parent first, because Android refuses to add a view that
        // still has a parent.
        parent.removeViewAt(index);
        // Inside the frame the container keeps its width and height, now as FrameLayout params.
        frame.addView(container, new FrameLayout.LayoutParams(params.width, params.height));
        parent.addView(frame, index, params);
        return frame;
    }

    /** The version of a network's SDK in the app, by channel id; null where unknown. */
    public static String getSdkVersion(int channel) {
        // Only GDT's version is looked up; every other channel, UNKNOWN included, gives null.
        return channel == UnionType.GDT.channel ? GdtSdk.getVersion() : null;
    }

    /** Drops the empty places from the results before the top ones are taken. */
    public static void prepareTop(List<?> results, int count) {
        results.removeIf(result -> result == null);
    }

    /**
     * Second price: a winner pays the price of the one ranked after it, at least the required price
     * and at most its own; -1 when its own price is below the required one.
     */
    public static double calcBidPrice(double ecpm, double nextPrice, double requiredPrice) {
        // A price below the floor cannot win, whatever the next price is.
        if (ecpm < requiredPrice) {
            return -1;
        }
        // Example: ecpm 9, next 5, required 6 gives min(9, max(5, 6)) = 6; with a next price of 12
        // the result is capped at the winner's own 9.
        return Math.min(ecpm, Math.max(nextPrice, requiredPrice));
    }
}
