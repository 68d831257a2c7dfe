/*
 * Wraps the AnyThink ad SDK (com.anythink) for a Cocos2d-x activity, managing one banner, one
 * interstitial, one rewarded video and one splash ad. The constructor initialises the SDK,
 * attaches a bottom-centred container for the banner and, unless IS_BaiBao is set, preloads the
 * banner, interstitial and reward ads and starts a splash. Each ad type has an init method that
 * builds its SDK object and listener on the first call, then loads or shows; the show methods call
 * init with true. Listeners reload the interstitial and reward ads after a close, pass show and
 * click events to ReYunTracking, and send reward results through Jsni.java2JsEvent.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {
    private final String appId = "YOUR_TOPON_APP_ID";
    private final String appKey = "YOUR_TOPON_APP_KEY";
    private final String bannerId = "YOUR_BANNER_PLACEMENT_ID";
    private final String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final String rewardId = "YOUR_REWARD_PLACEMENT_ID";
    private final String splashId = "YOUR_SPLASH_PLACEMENT_ID";
    private final String TAG = "TopOn";
    /**
     * Static and read only in the constructor, so it must be set before a TopOn is built to skip
     * the preloading; when true, no ad object exists until an init or show method is called.
     */
    public static boolean IS_BaiBao = false;
    private Cocos2dxActivity activity;
    private ATBannerView mBannerView;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;
    private final boolean countDownSplash = false;
    private ATSplashAd splashAd;
    private FrameLayout mSplashContainer;
    private View bannerView;
    private View splashView;

    public TopOn(Cocos2dxActivity activity) {
        this.activity = activity;

        // The SDK is initialised before the preload calls at the end of the constructor create any
        // ad object.
        ATSDK.init(activity, appId, appKey);
        ATSDK.setNetworkLogDebug(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Fills the metrics with the full display size in pixels, which is stored in
        // expressViewWidth and expressViewHeight.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        expressViewWidth = displayMetrics.widthPixels;
        expressViewHeight = displayMetrics.heightPixels;
        mExpressContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        expressParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The banner view is placed inside this container, so showBannerAd and hideBannerAd toggle
        // the container rather than the banner itself.
        activity.addContentView(mExpressContainer, expressParams);


        if (!IS_BaiBao) {
            initBannerAd(false);
            initInterstitialAd(false);
            initRewardAd(false);
            // Only the splash is passed true, but initSplashAd does not read its flag and shows as
            // soon as an ad is ready or loaded, so a splash appears at startup.
            initSplashAd(true);
        }

    }

    private int expressViewWidth;
    private int expressViewHeight;
    /**
     * Created in the constructor, so every banner method needs a constructed TopOn.
     */
    private FrameLayout mExpressContainer;

    /**
     * The banner view is built and attached once, and attached again after a close removes it.
     * Every call, including showBannerAd, starts a new load into that same view.
     */
    public void initBannerAd(boolean isBannerPre) {
        if (mBannerView == null) {
            mBannerView = new ATBannerView(activity);
            mBannerView.setPlacementId(bannerId);
            // Added here on the first build, so the parent check below finds it attached and skips
            // the second add; adding a view that already has a parent throws
            // IllegalStateException.
            mExpressContainer.addView(mBannerView);
            int resolutionWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // The width is the screen width in pixels, and the height wraps the banner.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(resolutionWidth,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mBannerView.setLayoutParams(bannerParams);
            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Log.i(TAG, "onBannerLoaded:");
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onBannerClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onBannerShow(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                }

                @Override
                public void onBannerClose(ATAdInfo atAdInfo) {
                    // Removes the banner from whichever parent holds it but keeps the view object,
                    // so the next initBannerAd reuses the same view and listener.
                    if (mBannerView != null) {
                        if (mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                        }
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                }

                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
                }
            });
        }
        // A close removes the view from the container, so it is put back before the next load.
        if (mBannerView.getParent() == null) {
            mExpressContainer.addView(mBannerView);
        }
        mBannerView.loadAd();
    }

    public void showBannerAd() {
        mExpressContainer.setVisibility(View.VISIBLE);
        // The container is made visible before the load, so a banner hidden by hideBannerAd shows
        // again; initBannerAd does not read the flag passed here.
        initBannerAd(true);
    }

    public void hideBannerAd() {
        // Only hides the container; the banner view stays attached and is not destroyed, so
        // showBannerAd can bring it back.
        mExpressContainer.setVisibility(View.GONE);
    }

    /**
     * With an ad ready, a true flag shows it and a false flag only logs; with no ad ready it
     * starts a load whatever the flag, so a show request then displays nothing and the caller gets
     * no signal.
     */
    public void initInterstitialAd(boolean isInterstitialPre) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, interstitialId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {

                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                    Log.v(null, "ReYunTracking.setAdShow");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    // Reloading right after a close lets a later showInterstitialAd find an ad
                    // ready without a separate preload.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.v(null, "onInterstitialAdVideoStart");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }
            });
        }
        if (mInterstitialAd.isAdReady()) {
            if (isInterstitialPre) {
                mInterstitialAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            mInterstitialAd.load();
            Log.v(TAG, "mInterstitialAd is NOT ready");
        }
    }

    public void showInterstitialAd() {
        initInterstitialAd(true);
    }

    public void hideFullScreenVideoAd() {
    }

    /**
     * Follows the interstitial pattern, except that a show request with no ad ready also sends
     * playADFailed, so the caller hears back at once instead of waiting on listener events.
     */
    public void initRewardAd(boolean isRewardPre) {
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                    // An error code of "4004" sends the same playADSuccess event as onReward,
                    // while any other load failure only logs.
                    if (adError.getCode().equals("4004")) {
                        Jsni.java2JsEvent("playADSuccess");
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    // Reloads after every close, so the next showRewardAd can find an ad ready.
                    mRewardVideoAd.load();
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // Sends the reward event; it is also sent from the "4004" branch in
                    // onRewardedVideoAdFailed.
                    Jsni.java2JsEvent("playADSuccess");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }
            });
        }
        if (mRewardVideoAd.isAdReady()) {
            if (isRewardPre) {
                mRewardVideoAd.show(activity);
            } else {
                Log.v(TAG, "ad is ready");
            }
        } else {
            mRewardVideoAd.load();
            if (isRewardPre) {
                // Sent only for show requests; preload calls with false load silently. The load
                // just started may let a later show succeed.
                Jsni.java2JsEvent("playADFailed");
            }
        }
    }


    public void showRewardAd() {
        initRewardAd(true);
    }

    public void hideRewardAd() {
    }

    /**
     * The whole body runs only while splashAd is null, so a call while a splash exists does
     * nothing; hideSplashAd sets it back to null to allow the next one. The flag is not read.
     */
    public void initSplashAd(boolean isSplashPre) {
        if (splashAd == null) {
            if (mSplashContainer == null) {
                // Inflated and attached only on the first call; after that the same container is
                // reused, since hideSplashAd only hides it and clears its ad content.
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
                View mTextView = mSplashContainer.findViewById(R.id.toponTextView);

                // 设置点击事件监听器
                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSplashAd();
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;

                // Attached after the banner container and sized to fill the screen, so it draws
                // over the banner.
                activity.addContentView(mSplashContainer, layoutParams);
            }
            // Needed on later splashes because hideSplashAd leaves the container GONE.
            mSplashContainer.setVisibility(View.VISIBLE);
            // Request timeout of 5000 ms, passed as the last ATSplashAd constructor argument.
            int requestTimeout = 5000;
            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {

                @Override
                public void onAdLoaded() {
                    // Shows into the reused container as soon as loading finishes, so no separate
                    // show call is needed after loadAd.
                    splashAd.show(activity, mSplashContainer);
                }

                @Override
                public void onNoAdError(AdError adError) {
                    Log.i(TAG, adError.getPlatformMSG());
                    Log.i(TAG, adError.getCode());
                    Log.i(TAG, adError.getDesc());
                    // A failed request hides the container, so the full-screen layer does not stay
                    // over the game when no ad is returned.
                    hideSplashAd();
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdShow(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId(), "1");
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    ReYunTracking.setAdClick(atAdInfo.getAdsourceId(), atAdInfo.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo) {
                    hideSplashAd();
                }
            }, requestTimeout);
            Map<String, Object> extra = new HashMap<>();


            // Both values come from the layout params set when the container was attached, so they
            // carry the MATCH_PARENT value rather than measured pixel sizes.
            extra.put("key_width", mSplashContainer.getLayoutParams().width);
            extra.put("key_height", mSplashContainer.getLayoutParams().height);

            splashAd.setLocalExtra(extra);
            // An ad that is already ready is shown at once; otherwise loadAd starts the request
            // and onAdLoaded shows the result.
            if (splashAd.isAdReady()) {
                Log.i(TAG, "SplashAd is ready to show.");
                splashAd.show(activity, mSplashContainer);
            } else {
                Log.i(TAG, "SplashAd isn't ready to show, start to request.");
                splashAd.loadAd();
            }

            ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);
        }

    }


    public void showSplashAd() {
        initSplashAd(true);
    }

    public void hideSplashAd() {
        // Every step checks for null, so repeated calls, or a call before any splash exists, do
        // nothing. Only the container's children are removed, and the dismiss view is put back; the
        // container itself stays attached, hidden until the next splash, and is reused.
        if (mSplashContainer != null) {
            // The view is looked up before removeAllViews detaches it, which keeps the reference
            // and its click handler for the next splash.
            View mTextView = mSplashContainer.findViewById(R.id.toponTextView);
            mSplashContainer.removeAllViews();
            mSplashContainer.addView(mTextView);
            mSplashContainer.setVisibility(View.GONE);
        }
        if (splashAd != null) {
            // Setting splashAd to null after destroying it is what lets the next initSplashAd or
            // showSplashAd build a new splash.
            splashAd.onDestory();
            splashAd = null;
        }
    }

    public void initFullScreenVideoAd(boolean isFullScreenVideoPre) {
        // Full-screen video shares the interstitial object and placement, so loads, shows and
        // reloads through these methods act on the same ad as the interstitial ones.
        initInterstitialAd(isFullScreenVideoPre);
    }

    public void showFullScreenVideoAd() {
        showInterstitialAd();
    }
}
