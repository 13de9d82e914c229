/*
 * Common lifecycle of a network ad: start marks it LOADING, reports the load, arms a timeout on
 * the main looper and calls the subclass's doLoad. setLoaded and destroy both cancel that timeout
 * and move the state to LOADED or CANCELLED. The ad itself is the Runnable posted for the timeout,
 * so its run method is what a timeout executes.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * One network ad: its request, its listener and its load state; it reports its own load.
 */
public abstract class BaseAd extends AdReporter implements Runnable {

    public enum State {
        NONE, LOADING, LOADED, CANCELLED
    }

    public Context context;
    public Activity activity;
    public AdRequest request;
    public CommonListener listener;
    public ListenerWrapper listenerWrapper;
    /**
     * volatile, so a state written on one thread is seen by reads on other threads.
     */
    public volatile State state = State.NONE;
    /**
     * Bound to the main looper, so the timeout always runs on the main thread, whichever thread
     * calls start.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public boolean released;

    public BaseAd(Context context, AdRequest request, CommonListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
        // Only an Activity context fills activity; setActivity can supply one later and then also
        // replaces context.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /** Starts the network load; the request's timeout, when set, ends a load that has not answered. */
    public void start() {
        state = State.LOADING;
        reportLoad(context, request);
        if (request.timeout > 0) {
            // Posted before doLoad, so a load that finishes synchronously cancels a timeout that
            // is already armed.
            timeoutHandler.postDelayed(this, request.timeout);
        }
        doLoad();
    }

    public abstract void doLoad();

    /** Ends the wait for the timeout. */
    public abstract void cancelTimeout();

    public boolean isLoaded() {
        return state == State.LOADED;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public boolean isValid() {
        // A loaded ad stays valid until released is set; refreshRequest clears released again.
        return isLoaded() && !released;
    }

    public void notifyLoaded() {
        setLoaded();
    }

    public final void setLoaded() {
        state = State.LOADED;
        cancelTimeout();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            context = activity;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void refreshRequest() {
        released = false;
    }

    public void setListenerWrapper(ListenerWrapper listenerWrapper) {
        this.listenerWrapper = listenerWrapper;
    }

    public void destroy() {
        state = State.CANCELLED;
        cancelTimeout();
    }

    /** The network's channel id, also the first argument of onError. */
    public int getChannelType() {
        return getAdType();
    }

    public int getAdType() {
        return -1;
    }

    /** The network SDK's own ad object. */
    public Object getAdObject() {
        return null;
    }
}
