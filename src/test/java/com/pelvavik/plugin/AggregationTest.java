/*
 * Robolectric tests of how ads are gathered, ranked and priced. A hand-driven Loader subclass of
 * MultiAdLoader checks waterfall and bidding fills without any network, while FeedAdLoader runs
 * are flushed through the main looper before asserting. Item records every bid and status call as
 * text, so the exact sequence can be compared. The AdCacheManager singleton is shared static
 * state, and clearCache resets it before each test so that cached ads never carry over.
 */
package com.pelvavik.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AggregationTest {

    /**
     * Every test request has posId "p", so all cached items belong to one position; price and ecpm
     * get the same value, and biddingType is 2.
     */
    static AdRequest request(String unitId, double price) {
        AdRequest request = new AdRequest();
        request.sourceName = "s";
        request.posId = "p";
        request.unitId = unitId;
        request.price = request.ecpm = price;
        request.biddingType = 2;
        return request;
    }

    /**
     * A priced result that answers for a given item, so tests can build items with any number of
     * results.
     */
    static class Result extends PricedAd {
        final AdItem item;

        Result(AdItem item) {
            this.item = item;
        }

        public AdItem getAdItem() {
            return item;
        }
    }

    static class Item extends AdItem {
        final List<String> calls = new ArrayList<>();

        Item(String unitId, double price, int results) {
            super(RuntimeEnvironment.getApplication(), request(unitId, price), null);
            // The item has no listener and uses the application context; it gets as many Result
            // objects in its own results list as asked.
            for (int i = 0; i < results; i++) {
                this.results.add(new Result(this));
            }
        }

        Item loaded() {
            // setLoaded marks the item as loaded with no network; returning this lets a test build
            // and load it in one expression.
            setLoaded();
            return this;
        }

        /**
         * Calls are recorded as "bid winner risk" and "status n", for example "bid 9.0 6.0".
         */
        public void notifyBidResult(double winnerPrice, double riskPrice) {
            calls.add("bid " + winnerPrice + " " + riskPrice);
        }

        public void onStatus(int status) {
            calls.add("status " + status);
        }
    }

    /** A loader of test items, which the test enters by hand: records what it hands on. */
    static class Loader extends MultiAdLoader<Item, CommonListener, Result> implements CommonListener {
        Item first;
        List<Result> top;

        /**
         * The loader is its own CommonListener, so the fill outcome lands in first and top; start
         * gets one round made of size identical requests.
         */
        Loader(int requiredCount, int bidMode, int size) {
            super(RuntimeEnvironment.getApplication(), requiredCount, null, bidMode);
            setCommonListener(this);
            start(Collections.singletonList(Collections.nCopies(size, request("u", 1))));
        }

        /**
         * Left empty, so nothing loads by itself; tests put items in place through finish.
         */
        public void loadRequest(AdRequest request, int position) {
        }

        public void onAdsLoaded(Item ad, List<Result> ads) {
            first = ad;
            top = ads;
        }

        public void onError(int channel, int code, String msg) {
        }

        void finish(int position, Item item) {
            ads.put(position, item);
            tryFill();
        }
    }

    /**
     * Records what a FeedAdLoader delivers: the first adapter, the ads in order, the last ad
     * clicked and how many errors came.
     */
    static class FeedHost implements FeedEventListener {
        BaseFeedAd first;
        List<NativeAd> ads;
        NativeAd clicked;
        int errors;

        public void onAdsLoaded(BaseFeedAd ad, List<NativeAd> ads) {
            first = ad;
            this.ads = ads;
        }

        public void onAdClicked(NativeAd ad) {
            clicked = ad;
        }

        public void onAdShow(NativeAd ad) {
        }

        public void onError(int channel, int code, String msg) {
            errors++;
        }
    }

    static AdRequest feed(String codeId, double price, int count) {
        AdRequest request = request(codeId, price);
        // Channel 3 is PANGLE in UnionType; adCount asks for that many feed ads.
        request.sourceType = 3;
        request.codeId = codeId;
        request.adCount = count;
        return request;
    }

    @SafeVarargs
    static FeedAdLoader load(FeedHost host, int requiredCount, int bidMode, List<AdRequest>... rounds) {
        FeedAdLoader loader = new FeedAdLoader(RuntimeEnvironment.getApplication(), new AdParams(), requiredCount, host, bidMode);
        loader.start(Arrays.asList(rounds));
        // Idling the main looper runs the posted load and fill work before the test asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void feedWaterfallMovesOnToTheNextRoundOrFails() {
        FeedHost host = new FeedHost();
        // Required 2, waterfall. The test expects the first round, whose code id is empty, to give
        // nothing, and the second round's "f" adapter at position 1 to supply both ads: two of the
        // three it asked for.
        FeedAdLoader loader = load(host, 2, 0, Arrays.asList(feed("", 9, 1)),
                Arrays.asList(feed("", 8, 1), feed("f", 5, 3)));
        assertSame(loader.ads.get(1), host.first);
        assertEquals(2, host.ads.size());
        assertEquals("Ad f-0", host.ads.get(0).getTitle());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View button = new View(container.getContext());
        container.addView(button);
        // Registering the container with the button as a clickable view makes a button click reach
        // the host as onAdClicked for that ad.
        host.ads.get(0).registerViewForInteraction(container, Collections.singletonList(button), null);
        button.performClick();
        assertSame(host.ads.get(0), host.clicked);

        FeedHost failed = new FeedHost();
        // When every request has an empty code id, both rounds run out, and the host gets exactly
        // one error and no ads.
        load(failed, 1, 0, Arrays.asList(feed("", 9, 1)), Arrays.asList(feed("", 8, 1)));
        assertEquals(1, failed.errors);
        assertNull(failed.first);
    }

    @Test
    public void feedBiddingSortsByPriceAndRunsTheAuction() {
        FeedHost host = new FeedHost();
        // Bidding among a (price 5, two ads), b (9, one ad) and an empty-code request at 20. b
        // ranks first, and only two ads are taken: b's ad, then a's first.
        FeedAdLoader loader = load(host, 2, 1, Arrays.asList(feed("a", 5, 2), feed("b", 9, 1), feed("", 20, 1)));
        FeedAdAdapter a = loader.ads.get(0), b = loader.ads.get(1);
        assertSame(b, host.first);
        assertEquals(Arrays.asList(b.results.get(0), a.results.get(0)), host.ads);
        // The top ad's nextPrice is a's 5, the price ranked right after it.
        assertEquals(5, ((PricedAd) host.ads.get(0)).nextPrice, 0);
        // Floor 6: the expected prices match calcBidPrice, min(9, max(5, 6)) = 6 for b and -1 for
        // a, whose 5 is below 6.
        loader.runAuction(6);
        assertEquals(6, b.bidPrice, 0);
        assertEquals(-1, a.bidPrice, 0);
    }

    @Test
    public void refreshCachesTheUnconsumedAdForTheNextLoad() {
        AdRequest f = feed("f", 5, 1), g = feed("g", 3, 1);
        // Waterfall with one round [f, g] and required 1: f fills it, so g's adapter is left
        // unconsumed.
        FeedAdLoader first = load(new FeedHost(), 1, 0, Arrays.asList(f, g));
        // After refresh only the unconsumed adapter, at position 1, sits in the cache.
        first.refresh();
        FeedAdAdapter cached = first.ads.get(1);
        assertFalse(AdCacheManager.getInstance().containsAd(first.ads.get(0)));
        assertTrue(AdCacheManager.getInstance().containsAd(cached));

        // A new loader asking for g alone gets the cached adapter and its results, bound through
        // an AdBinding marked fromCache; after that the cache no longer holds it.
        FeedHost host = new FeedHost();
        new FeedAdLoader(RuntimeEnvironment.getApplication(), new AdParams(), 1, host, 0)
                .start(Collections.singletonList(Collections.singletonList(g)));
        // no network load: the cached ad answers at once
        assertSame(cached, host.first);
        assertEquals(cached.results, host.ads);
        assertTrue(((AdBinding) cached.listenerWrapper).fromCache);
        assertFalse(AdCacheManager.getInstance().containsAd(cached));
    }

    @Before
    public void clearCache() {
        // Nulling the singleton makes the next getInstance build a fresh cache; JUnit fixes no
        // test order, so otherwise ads cached by one test would leak into another.
        AdCacheManager.instance = null;
    }

    @Test
    public void waterfallWaitsInOrderAndFillsTheRequiredCount() {
        // Required 3, waterfall, two positions. b at position 1 finishes first, but nothing fills
        // until position 0 is in. Results then go in position order, a's two before b's one, even
        // though b has the higher price.
        Loader loader = new Loader(3, 0, 2);
        Item a = new Item("a", 1, 2).loaded();
        Item b = new Item("b", 9, 2).loaded();
        loader.finish(1, b);
        assertNull(loader.top);
        loader.finish(0, a);
        assertSame(a, loader.first);
        assertEquals(Arrays.asList(a.results.get(0), a.results.get(1), b.results.get(0)), loader.top);
    }

    @Test
    public void biddingWaitsForAllThenPicksByPriceAndRunsTheAuction() {
        // Required 2, bidding, four positions, one of which fails to load. Nothing fills until all
        // four finish. The failed item and the unpicked item each get status 2. high (9) ranks
        // first, followed by low (5) with both of its results, and the top result's nextPrice is
        // low's 5.
        Loader loader = new Loader(2, 1, 4);
        Item low = new Item("a", 5, 2).loaded();
        Item failed = new Item("b", 20, 1);
        Item high = new Item("c", 9, 1).loaded();
        Item unpicked = new Item("d", 1, 1).loaded();
        loader.finish(0, low);
        loader.finish(2, high);
        loader.finish(3, unpicked);
        assertNull(loader.top);
        loader.finish(1, failed);
        assertEquals(Arrays.asList("status 2"), failed.calls);
        assertEquals(Arrays.asList("status 2"), unpicked.calls);
        assertSame(high, loader.first);
        List<Object> expected = new ArrayList<>(high.results);
        expected.addAll(low.results);
        assertEquals(expected, loader.results);
        assertEquals(5, loader.results.get(0).nextPrice, 0);

        // Floor 6 gives high min(9, max(5, 6)) = 6, recorded as winner 9 paying 6.
        loader.runAuction(6);
        assertEquals(Arrays.asList("bid 9.0 6.0"), high.calls);
        // the second winner is below the required price; the third result lost
        assertEquals(Arrays.asList("bid -1.0 5.0", "status 1"), low.calls);
    }

    static Item cached(String unitId, double price) {
        // Cached items are loaded, carry one result each and share position "p".
        Item item = new Item(unitId, price, 1).loaded();
        AdCacheManager.getInstance().putAd(item);
        return item;
    }

    @Test
    public void cacheHandsOutOnlyWhatFits() {
        AdCacheManager cache = AdCacheManager.getInstance();
        // Three cached ads at 3, 8 and 6. The 8 is marked released, so the best one handed out is
        // the 6.
        Item cheap = cached("a", 3);
        cached("b", 8).released = true;
        Item best = cached("c", 6);
        assertSame(best, cache.getBestAd("p"));

        AtomicBoolean expired = new AtomicBoolean();
        // Asking for the interstitial type returns null, because the cached item is not one, and
        // the test expects that ad to be dropped from the cache as well.
        assertNull(cache.fetchCached(null, best.request, new EmptyListener(), InterstitialBaseAd.class, expired));
        assertFalse(cache.containsAd(best));
        // expireTime 1 makes the fetch report expiry through the flag, return null and drop the
        // ad.
        cheap.request.expireTime = 1;
        assertNull(cache.fetchCached(null, cheap.request, new EmptyListener(), Item.class, expired));
        assertTrue(expired.get());
        assertFalse(cache.containsAd(cheap));
    }

    @Test
    public void retainUnitsDropsUnitsTheConfigLacks() {
        Item kept = cached("a", 3);
        Item dropped = cached("b", 4);
        PositionConfig config = new PositionConfig();
        // The config lists a and c: cached a stays, b is dropped, and c, which was never cached,
        // changes nothing.
        config.unitIds = Arrays.asList("a", "c");
        AdCacheManager.getInstance().retainUnits("p", config);
        assertTrue(AdCacheManager.getInstance().containsAd(kept));
        assertFalse(AdCacheManager.getInstance().containsAd(dropped));
    }

    @Test
    public void findSlotPlacesThePriceInTheWaterfall() {
        // Two rounds, priced 10, 8 and 5, 3. The slot is {round, index} where the price would go:
        // 9 falls between 10 and 8 at {0, 1}, 6 heads round 1 at {1, 0}, and 1 is past every round
        // at {2, 0}, one beyond the last round.
        List<List<AdRequest>> rounds = Arrays.asList(
                Arrays.asList(request("a", 10), request("b", 8)),
                Arrays.asList(request("c", 5), request("d", 3)));
        AdCacheManager cache = AdCacheManager.getInstance();
        assertArrayEquals(new int[]{0, 1}, cache.findSlot(rounds, new Item("x", 9, 0)));
        assertArrayEquals(new int[]{1, 0}, cache.findSlot(rounds, new Item("x", 6, 0)));
        assertArrayEquals(new int[]{2, 0}, cache.findSlot(rounds, new Item("x", 1, 0)));
    }
}
