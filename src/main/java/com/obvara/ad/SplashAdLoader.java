/*
 * Shows a splash ad in a given container from either the GDT or the TT SDK and reports its events
 * through SplashCallback. Each public show method resets the shared firstAttempt flag and loads
 * one source. If that source reports an error, its listener clears the flag and loads the other
 * source, and a second error ends in onAdFailed. GDT error code 4011 and the TT timeout skip the
 * fallback and go straight to onAdTimeout. Both SDK load calls receive 3000 as their time limit
 * argument.
 */
package com.obvara.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.obvara.presenter.UserDataSync;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdLoader {

    /**
     * Every method here is invoked from an SDK listener, so the caller gets events from whichever
     * source ended up loading. onAdSkip comes only from the TT path.
     */
    public interface SplashCallback {
        /**
         * Called when the user skips the ad
         */
        void onAdSkip();

        /**
         * Advertising was exposed success calls back
         */
        void onAdShow();

        /**
         * Click on the ad package success calls back
         */
        void onAdClicked();

        /**
         * Called when the ad is dismissed or its display time is over
         */
        void onAdTimeOver();


        /**
         * Called when both ad sources failed to load
         */
        void onAdFailed();

        /**
         * Called on the TT load timeout and on the GDT error code 4011
         */
        void onAdTimeout();

    }


    /**
     * Stays true until the first source fails, and decides whether an error starts the fallback
     * load or ends in onAdFailed. Because it is volatile, a write from one listener is visible to
     * the other listener's read.
     */
    private static volatile boolean firstAttempt = true;

    /**
     * Resets firstAttempt before loading, so a fallback used up by an earlier flow does not block
     * this one. GDT is tried first and TT second.
     */
    public static void showGdtSplash(@NonNull final Activity activity,
                                     @NonNull final ViewGroup container,
                                     @NonNull final SplashCallback callback) {
        firstAttempt = true;
        loadGdtSplash(activity, container, callback);
    }

    /**
     * Works like showGdtSplash but tries TT first, with GDT as the fallback.
     */
    public static void showTtSplash(@NonNull final Activity activity,
                                    @NonNull final ViewGroup container,
                                    @NonNull final SplashCallback callback) {
        firstAttempt = true;
        loadTtSplash(activity, container, callback);
    }

    /**
     * Builds a SplashAD with the app id from UserDataSync and maps its listener events onto
     * callback. onADPresent, onADTick and onADLoaded are ignored.
     */
    private static void loadGdtSplash(final Activity activity,
                                      final ViewGroup container,
                                      final SplashCallback callback) {
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal is reported as onAdTimeOver, the same event the TP path sends when its
                // display time is over.
                callback.onAdTimeOver();
            }

            @Override
            public void onNoAD(AdError adError) {

                // Error code 4011 ends the flow with onAdTimeout without trying TT, even while
                // firstAttempt is still true. A null adError is handled as an ordinary failure.
                if (adError != null && adError.getErrorCode() == 4011) {
                    callback.onAdTimeout();
                    return;
                }
                // fall back to the other ad source once
                if (firstAttempt) {
                    // The flag is cleared before the fallback load, so a TT error afterwards ends
                    // in onAdFailed instead of reloading GDT.
                    firstAttempt = false;
                    loadTtSplash(activity, container, callback);
                } else {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                callback.onAdShow();
            }

            @Override
            public void onADLoaded(long l) {
            }
        };

        SplashAD ad = new SplashAD(activity, UserDataSync.getAppId(), listener, 3000);
        // fetchAndShowIn both loads and displays the ad into container, so no separate show step
        // follows.
        ad.fetchAndShowIn(container);
    }

    private static void loadTtSplash(final Activity activity,
                                     final ViewGroup container,
                                     final SplashCallback callback) {
        // The slot uses the splash code id from UserDataSync, allows deep links and asks for 1080
        // by 1920 images.
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(UserDataSync.getSplashAdId())
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build();

        TTAdNative.SplashAdListener listener = new TTAdNative.SplashAdListener() {

            @Override
            public void onTimeout() {
                // A TT timeout never falls back to GDT; it ends the flow whatever the value of
                // firstAttempt.
                callback.onAdTimeout();
            }

            @Override
            public void onError(int code, String message) {
                // fall back to the other ad source once
                if (firstAttempt) {
                    // The flag is cleared before loading GDT, so a later GDT error ends in
                    // onAdFailed rather than a third load. A GDT 4011 still ends in onAdTimeout.
                    firstAttempt = false;
                    loadGdtSplash(activity, container, callback);
                } else {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    // A null ad is routed through onError, so it follows the same fallback rule as
                    // a load error.
                    onError(0, "");
                    return;
                }

                // The four TT interaction events map one-to-one onto the matching SplashCallback
                // methods.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        callback.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        callback.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        callback.onAdTimeOver();
                    }
                });
                // The splash view is added to container as given; existing children are left in
                // place.
                container.addView(ad.getSplashView());
            }
        };

        // Loading is asynchronous, and the listener above receives either the loaded ad, an error
        // or the timeout.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, listener, 3000);
    }

}
