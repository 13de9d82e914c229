/*
 * Base of every pickable network ad, holding the objects its load produced, the round it belongs
 * to and whether a loader took it. convertListener puts a reflection proxy in front of the host
 * listener, so the ad sees its own load, show and error before the listener does. Expiry follows
 * the request's expireTime.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An ad that a loader can pick, cache and hand out: what it loaded ({@link #results}) and whether a
 * loader has taken it ({@link #consumed}).
 */
public abstract class AdItem extends BaseBiddingAd {

    /** The listener callbacks that tell that the ad has loaded. */
    public static final List<String> LOADED_CALLBACKS = Arrays.asList("onAdLoaded", "onAdsLoaded", "onAdReady", "onRenderSuccess");

    public boolean consumed;
    public final ArrayList results = new ArrayList();
    /**
     * Compared by AdBinding.onFinished with the loader's current loadId to tell a current ad from
     * a stale one.
     */
    public int loadId;
    public int lockVl;

    public AdItem(Context context, AdRequest request, CommonListener listener) {
        super(context, request, listener);
    }

    @Override
    public void doLoad() {
        loadAd();
    }

    /** The network load of the ad. */
    public void loadAd() {
    }

    public boolean isExpired() {
        // Having no request counts as expired; otherwise AdRequest.isAvailable decides, so an
        // expireTime of 0 never expires.
        return request == null || !request.isAvailable();
    }

    /** Readies a loaded ad for the cache: the loader that started it lets it go. */
    public void prepareCache() {
        setListener(null);
    }

    @Override
    public CommonListener createListener() {
        return new EmptyListener();
    }

    /**
     * Wraps the listener so that the ad sees its own callbacks first: a loaded callback marks it
     * loaded, a show reports the exposure, an error ends the wait for the timeout and reports the error.
     */
    @Override
    public CommonListener convertListener(final CommonListener listener) {
        LinkedHashSet<Class<?>> types = new LinkedHashSet<>();
        // Walks the class and every superclass, because getInterfaces returns only the interfaces
        // declared directly on one class; the LinkedHashSet drops repeats and keeps their order.
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> listenerType : type.getInterfaces()) {
                if (Modifier.isPublic(listenerType.getModifiers())) {
                    types.add(listenerType);
                }
            }
        }
        return (CommonListener) Proxy.newProxyInstance(listener.getClass().getClassLoader(), types.toArray(new Class<?>[0]),
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Any name in LOADED_CALLBACKS marks the ad loaded, which also cancels its
                    // timeout, before the wrapped listener hears of it.
                    if (LOADED_CALLBACKS.contains(name)) {
                        setLoaded();
                    } else if (name.equals("onAdShow")) {
                        reportExposure(context, request);
                    } else if (name.equals("onError")) {
                        cancelTimeout();
                        // Relies on the onError(channel, code, msg) shape: the code is args[1],
                        // turned to text, and the message is args[2].
                        reportError(context, request, String.valueOf(args[1]), (String) args[2]);
                    }
                    try {
                        return method.invoke(listener, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the caller sees the listener's own
                        // exception.
                        throw e.getCause();
                    }
                });
    }
}
