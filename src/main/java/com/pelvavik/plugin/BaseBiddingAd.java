/*
 * Abstract base for ads that compete on price. The constructor copies estimated eCPM, bidding
 * type, bid price and eCPM ratio from the AdRequest. getPrice prefers the request's ecpm,
 * compareTo orders ads highest price first, and getEcpm scales the price. As a Runnable it reports
 * a timeout error if still unloaded when run. reset clears per-load request state and installs a
 * fallback listener before returning the same instance.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.HashMap;

/**
 * 聚合的广告组件基类
 */
public abstract class BaseBiddingAd extends BaseAd implements BiddingAd, AdItemControl, Comparable, Runnable {

	@Override
	public double getPrice() {
		// Falls back to estimatedEcpm only when there is no request.
		return request != null ? request.ecpm : estimatedEcpm;
	}

	public abstract CommonListener createListener();

	public CommonListener convertListener(CommonListener listener) {
		return null;
	}

	public double estimatedEcpm;
	public double bidPrice;
	public double bidFloor;
	public int ecpmRatio;
	/**
	 * Error code passed to onError when run reports a timeout; -1 unless changed.
	 */
	public int timeoutErrorCode = -1;

	/**
	 * 竞价 :
	 * -1 默认情况
	 * 1：竞价
	 */
	public int biddingType;
	public int cacheFlag;

	public BaseBiddingAd(Context context, AdRequest request, CommonListener listener) {
		super(context, request, listener);
		setListener(listener);
		estimatedEcpm = 0.0;
		biddingType = -1;
		bidFloor = -1.0;
		bidPrice = -1.0;
		ecpmRatio = -1;
		// The defaults above are then overwritten from the request; bidPrice is only read for
		// biddingType 1, so other ads keep -1.
		estimatedEcpm = request.getEstimatedEcpm();
		biddingType = request.getBiddingType();
		if (biddingType == 1)
			bidPrice = request.getBidPrice();
		ecpmRatio = request.getEcpmRatio();
	}

	@Override
	public void onStatus(int op) {
	}

	public void notifyBidResult(double winnerPrice, double loseRiskPrice) {

	}

	@Override
	public double getBidPrice() {
		return bidPrice;
	}

	public int getEcpm() {
		int ecpm = 0;
		try {
			if (ecpmRatio != -1) {
				if (ecpmRatio > 0) {
					// With ratio 500 and price 2400, ecpm = 2400 * 500 / 1000 = 1200; a ratio of 0
					// or less leaves 0, and -1 instead selects the raw-price branch.
					ecpm = (int) (getPriceValue() * ecpmRatio / 1000);
				}
			} else {
				if (EcpmConfig.useRawEcpm) {
					ecpm = (int) getPriceValue();
				}

				}
		} catch (Throwable ignored) {
		}

		// Negative results are clamped to 0.
		return ecpm >= 0 ? ecpm : 0;
	}

	@Override
	public int getBiddingType() {
		return biddingType;
	}

	@Override
	public void start() {
		// Only a start from State.NONE goes through the base start; any later call reloads
		// directly through doLoad.
		if (state == State.NONE) {
			super.start();
		} else {
			doLoad();
		}
	}

	public abstract void doLoad();

	@Override
	public void run() {
		// Acts as the timeout check: reports only if the ad has neither loaded nor been cancelled.
		if (!isLoaded() && !isCancelled() && listener != null) {
			listener.onError(getChannelType(), timeoutErrorCode, "time out ");
		}
	}

	@Override
	public int compareTo(Object another) {
		BaseBiddingAd adItem = (BaseBiddingAd) another;
		if (adItem != null) {
			// Negated so that sorting puts the highest price first; a null argument compares
			// equal.
			return -Double.compare(getPrice(), adItem.getPrice());
		}
		return 0;
	}

	public double getPriceValue() {
		return getPrice();
	}

	public boolean isAvailable() {
		return request != null && request.isAvailable() && isValid();
	}

	/**
	 * Returns request fields to first-load values, marks the ad released and detaches listener and
	 * activity; setListener(null) installs an EmptyListener wrapper and the listener from
	 * createListener.
	 */
	public BaseBiddingAd reset() {
		if (request != null) {
			SparseArray<HashMap<String, Object>> extraData = request.extraData;
			if (extraData != null) {
				extraData.clear();
			}
			request.loadParams = null;
			request.firstLoad = true;
			request.loadCount = 1;
			request.bidContext = null;
			request.muted = true;
			request.loadStartTime = 0;
			request.reported = false;
			request.requestId = null;
			request.traceId = null;
			request.extraInfo = null;
			request.userData = null;
			request.userId = null;
			request.customData = null;
			request.expireTime = 0;
			request.retryCount = 0;
			request.bidIndex = 0;

		}
		released = true;
		setListener(null);
		setActivity(null);
		return this;
	}

	public void cancelTimeout() {
		if (this.timeoutHandler != null) {
			this.timeoutHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Copies load-time settings into this ad's own request; fields not listed, such as requestId
	 * and traceId, keep their values. refreshRequest runs even when there is no request.
	 */
	public void copyFrom(AdRequest request) {
		if (this.request != null) {
			this.request.loadCount = request.loadCount;
			this.request.loadParams = request.loadParams;
			this.request.bidContext = request.bidContext;
			this.request.viewWidth = request.viewWidth;
			this.request.viewHeight = request.viewHeight;
			this.request.imageWidth = request.imageWidth;
			this.request.imageHeight = request.imageHeight;
			this.request.loadStartTime = request.loadStartTime;
			this.request.extraInfo = request.extraInfo;
			this.request.retryCount = request.retryCount;
			this.request.muted = request.muted;
			this.request.userData = request.userData;
			this.request.userId = request.userId;
			this.request.customData = request.customData;
			this.request.orientation = request.orientation;
			this.request.expireTime = request.expireTime;
			this.request.scene = request.scene;
			this.request.bidIndex = request.bidIndex;
		}
		refreshRequest();
	}

	public void setListener(CommonListener listener) {
		synchronized (this) {
			if (listener != null) {
				// A subclass may substitute a listener here; the base returns null, so the given
				// listener is kept.
				CommonListener newListener = convertListener(listener);
				if (newListener != null) {
					this.listener = newListener;
				} else {
					this.listener = listener;
				}

				if (listener instanceof ListenerWrapper) {
					setListenerWrapper((ListenerWrapper) listener);
				}
			} else {
				setListenerWrapper(new EmptyListener());
				this.listener = createListener();
			}
		}
	}

	public void setEstimatedEcpm(double estimatedEcpm) {
		// Only replaces a negative estimate with a positive one, and mirrors it into request.ecpm
		// so getPrice sees it; once the estimate is non-negative, further calls change nothing.
		if (this.estimatedEcpm < 0 && estimatedEcpm > 0) {
			this.estimatedEcpm = estimatedEcpm;
			if (request != null) {
				request.ecpm = this.estimatedEcpm;
			}
		}
	}

}
