/*
 * Robolectric tests that start AppActivity, let the TopOn it builds run its start-up work, and
 * then drive each ad through TopOn's public calls or, by reflection, through the SDK listeners
 * TopOn registered. The stubbed SDK, tracker and script bridge log every request under the tags
 * ATSDK, Tracking and JSB, and each assertion checks those logs or the view tree. The stubs post
 * their results to the main looper and Jsni queues events on the GL looper, so those results
 * appear only after idle(). For that reason every call whose outcome is checked is followed by
 * idle().
 */
package org.cocos2dx.javascript;

import static java.util.Arrays.asList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Each job of TopOn, run from the app's start; what reached the game and ReYun is read from the log. */
@RunWith(RobolectricTestRunner.class)
public class TopOnTest {
    /**
     * The exact JSB log lines the bridge stub writes when Jsni emits the game's two results; tests
     * compare whole JSB logs against these.
     */
    private static final String SUCCESS = "evalString cc.game.emit(\"playADSuccess\")";
    private static final String FAILED = "evalString cc.game.emit(\"playADFailed\")";
    private AppActivity activity;

    @After
    public void preloadAgain() {
        // IS_BaiBao is a static that one test sets to true; this puts back the false that the
        // preloading tests rely on.
        TopOn.IS_BaiBao = false;
    }

    private TopOn start() {
        // setup() takes the activity through create, start, resume and visible, so onCreate builds
        // TopOn; idle then runs the start-up loads, shows and their callbacks before any
        // assertion.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return AppActivity.topOn;
    }

    /** Runs what the main thread has queued, then waits for the GL thread to run what it was handed. */
    private static void idle() {
        // The main looper goes first: SDK stub callbacks queued there may call Jsni, which queues
        // work on the GL looper that the loop then idles.
        shadowOf(Looper.getMainLooper()).idle();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Keeps only the messages, in the order they were logged; ShadowLog holds them for the
        // whole test, so the counts below include what start-up requested.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses; the cast is
        // unchecked, so a wrong T fails as a ClassCastException where the value is used.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void startInitialisesPreloadsAndShowsBannerAndSplash() throws Exception {
        TopOn topOn = start();
        // containsAll ignores order and extra lines; at start the splash is shown, while the
        // banner, interstitial and reward placements are loaded.
        assertTrue(log("ATSDK").containsAll(asList("init YOUR_TOPON_APP_ID YOUR_TOPON_APP_KEY",
                "load YOUR_BANNER_PLACEMENT_ID", "load YOUR_INTERSTITIAL_PLACEMENT_ID",
                "load YOUR_REWARD_PLACEMENT_ID", "show YOUR_SPLASH_PLACEMENT_ID")));
        // Exact list: only the two ads shown at start are reported, each with ATAdInfo's fixed ad
        // source id and fill 1; the preloaded interstitial and reward report nothing until they
        // are shown.
        assertEquals(asList("setAdShow stand-in YOUR_BANNER_PLACEMENT_ID 1",
                "setAdShow stand-in YOUR_SPLASH_PLACEMENT_ID 1"), log("Tracking"));
        assertTrue(((ATBannerView) field(topOn, "mBannerView")).isShown());
        // The splash container is the skip view's parent; two children means the skip view plus
        // the placeholder the splash put in at index 0.
        ViewGroup splash = (ViewGroup) activity.findViewById(R.id.toponTextView).getParent();
        assertEquals(2, splash.getChildCount());
        assertTrue(splash.isShown());
    }

    @Test
    public void bannerTracksTapHidesShowsAgainAndComesBackAfterClose() throws Exception {
        TopOn topOn = start();
        ATBannerView banner = field(topOn, "mBannerView");
        // Child 0 is the placeholder added on load; its click handler calls onBannerClicked, which
        // TopOn must hand on to ReYunTracking.
        banner.getChildAt(0).performClick();
        assertTrue(log("Tracking").contains("setAdClick stand-in YOUR_BANNER_PLACEMENT_ID"));
        topOn.hideBannerAd();
        assertFalse(banner.isShown());
        topOn.showBannerAd();
        idle();
        assertTrue(banner.isShown());
        // The parent has one child only, so showing again reuses the same banner view instead of
        // adding a second one.
        assertEquals(1, ((ViewGroup) banner.getParent()).getChildCount());
        // One load at start plus one from this showBannerAd, so showing a hidden banner loads it
        // afresh.
        assertEquals(2, frequency(log("ATSDK"), "load YOUR_BANNER_PLACEMENT_ID"));
        ATBannerListener listener = field(banner, "listener");
        // The banner stub never sends onBannerClose, so the test calls the registered listener
        // itself; TopOn must then detach the view.
        listener.onBannerClose(new ATAdInfo("YOUR_BANNER_PLACEMENT_ID"));
        assertNull(banner.getParent());
        // After a close, the next show must attach the detached banner again.
        topOn.showBannerAd();
        idle();
        assertTrue(banner.isShown());
    }

    @Test
    public void interstitialShowsReadyAdTracksItAndReloadsOnClose() throws Exception {
        TopOn topOn = start();
        topOn.initInterstitialAd(false);
        idle();
        // With false, this initialisation must not show the ad.
        assertFalse(log("ATSDK").contains("show YOUR_INTERSTITIAL_PLACEMENT_ID"));
        topOn.showInterstitialAd();
        idle();
        assertTrue(log("Tracking").contains("setAdShow stand-in YOUR_INTERSTITIAL_PLACEMENT_ID 1"));
        // Exactly two loads: the one at start and the reload expected once the play-through ends
        // in onInterstitialAdClose.
        assertEquals(2, frequency(log("ATSDK"), "load YOUR_INTERSTITIAL_PLACEMENT_ID"));
        // Read from the ad object TopOn holds, so this checks the listener it actually registered.
        ATInterstitialListener listener = field(field(topOn, "mInterstitialAd"), "listener");
        listener.onInterstitialAdClicked(new ATAdInfo("YOUR_INTERSTITIAL_PLACEMENT_ID"));
        assertTrue(log("Tracking").contains("setAdClick stand-in YOUR_INTERSTITIAL_PLACEMENT_ID"));
    }

    @Test
    public void fullScreenVideoUsesTheInterstitialPlacement() {
        TopOn topOn = start();
        topOn.initFullScreenVideoAd(false);
        idle();
        assertFalse(log("ATSDK").contains("show YOUR_INTERSTITIAL_PLACEMENT_ID"));
        topOn.showFullScreenVideoAd();
        idle();
        // The full-screen video calls request the interstitial placement; no other placement id
        // appears.
        assertTrue(log("ATSDK").contains("show YOUR_INTERSTITIAL_PLACEMENT_ID"));
    }

    @Test
    public void rewardPaysOutTracksAndReloadsOnClose() throws Exception {
        TopOn topOn = start();
        topOn.showRewardAd();
        idle();
        // Exactly one playADSuccess, although the stub plays start, end, reward and close in one
        // go.
        assertEquals(asList(SUCCESS), log("JSB"));
        assertTrue(log("Tracking").contains("setAdShow stand-in YOUR_REWARD_PLACEMENT_ID 1"));
        // The start-up load plus the reload expected after the close.
        assertEquals(2, frequency(log("ATSDK"), "load YOUR_REWARD_PLACEMENT_ID"));
        ATRewardVideoListener listener = field(field(topOn, "mRewardVideoAd"), "listener");
        listener.onRewardedVideoAdPlayClicked(new ATAdInfo("YOUR_REWARD_PLACEMENT_ID"));
        assertTrue(log("Tracking").contains("setAdClick stand-in YOUR_REWARD_PLACEMENT_ID"));
    }

    @Test
    public void rewardLoadFailurePaysOnlyForCode4004() throws Exception {
        TopOn topOn = start();
        ATRewardVideoListener listener = field(field(topOn, "mRewardVideoAd"), "listener");
        // Code 2001 sends nothing to the game.
        listener.onRewardedVideoAdFailed(new AdError("2001", "timeout"));
        idle();
        assertEquals(asList(), log("JSB"));
        // Code 4004 sends playADSuccess even though the load failed, so the game pays out without
        // a shown ad.
        listener.onRewardedVideoAdFailed(new AdError("4004", "no fill"));
        idle();
        assertEquals(asList(SUCCESS), log("JSB"));
    }

    @Test
    public void splashShowsOneAtATimeAndEachEndLetsTheNextAskAgain() throws Exception {
        TopOn topOn = start();
        View skip = activity.findViewById(R.id.toponTextView);
        ViewGroup container = (ViewGroup) skip.getParent();
        topOn.showSplashAd();
        idle();
        // Still one load: asking while the start-up splash is up starts nothing new.
        assertEquals(1, frequency(log("ATSDK"), "load YOUR_SPLASH_PLACEMENT_ID"));
        container.getChildAt(0).performClick();
        assertTrue(log("Tracking").contains("setAdClick stand-in YOUR_SPLASH_PLACEMENT_ID"));
        // Tapping the skip view ends the splash and removes its placeholder, leaving only the skip
        // view.
        skip.performClick();
        assertEquals(1, container.getChildCount());

        topOn.showSplashAd();
        idle();
        // With the last splash ended, a new call loads and shows again, so this is the second
        // show.
        assertEquals(2, frequency(log("ATSDK"), "show YOUR_SPLASH_PLACEMENT_ID"));
        assertEquals(2, container.getChildCount());
        // Five seconds is the splash stub's countdown; its onAdDismiss must remove the placeholder
        // just as the skip did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, container.getChildCount());

        topOn.showSplashAd();
        ATSplashAdListener listener = field(field(topOn, "splashAd"), "listener");
        // The load that showSplashAd posted has not run yet, so the failure arrives first and
        // TopOn must drop the ad; the queued load that idle then runs leads to no show.
        listener.onNoAdError(new AdError("4001", "no fill"));
        assertNull(field(topOn, "splashAd"));
        idle();
        assertEquals(2, frequency(log("ATSDK"), "show YOUR_SPLASH_PLACEMENT_ID"));
    }

    @Test
    public void withoutPreloadEachAdFirstLoadsOnItsShowCall() throws Exception {
        // Must be set before start(), because the preloads happen while the activity starts.
        TopOn.IS_BaiBao = true;
        TopOn topOn = start();
        // Hiding a banner and a splash that never loaded must not throw.
        topOn.hideBannerAd();
        topOn.hideSplashAd();
        // Exact log: with IS_BaiBao true nothing loads or shows at start, and the two hide calls
        // request nothing.
        assertEquals(asList("init YOUR_TOPON_APP_ID YOUR_TOPON_APP_KEY", "network log debug true"), log("ATSDK"));
        topOn.showInterstitialAd();
        topOn.showRewardAd();
        idle();
        // These first show calls only load, so nothing is tracked, and the reward call reports
        // playADFailed to the game.
        assertEquals(asList(), log("Tracking"));
        assertEquals(asList(FAILED), log("JSB"));
        topOn.showRewardAd();
        topOn.showBannerAd();
        idle();
        // The second reward call finds the ad its first call loaded and pays; the banner loads and
        // shows on its first show call.
        assertEquals(asList(FAILED, SUCCESS), log("JSB"));
        assertTrue(((ATBannerView) field(topOn, "mBannerView")).isShown());
    }
}
