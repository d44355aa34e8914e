/*
 * Loads and shows a full-screen app-open ad when the app process comes to the foreground. The
 * constructor registers for activity callbacks, which track the started or resumed activity, and
 * for process lifecycle events, whose ON_START calls showAdIfAvailable. That method shows the
 * cached ad only when isAdAvailable passes, and otherwise starts a fetch. isAdAvailable reads
 * AdActivity's static flags, so no app-open ad appears over a rewarded ad, a pending interstitial,
 * the exit screen or the rectangle banner. The content callbacks hide the banner while the ad is
 * up and show it again afterwards.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d0.a;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.m;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private static boolean isShowingAd = false;
  /**
   * Static, so each new AppOpenManager overwrites this unit ID for every instance.
   */
  private static String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

  private a appOpenAd = null;
  private a.a_2 loadCallback;
  private final AdActivity adActivity;
  private Activity currentActivity;
  /**
   * Stays 0 until the first load succeeds; it is reset on each successful load.
   */
  private long loadTime = 0;

  private static final String LOG_TAG = "AppOpenManager";
  public AppOpenManager(AdActivity adActivity,String adUnitId) {
    this.adActivity = adActivity;
    AD_UNIT_ID=adUnitId;
    this.adActivity.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  private g_2 getAdRequest() {
    return new g_2.a().g();
  }

  /**
   * Returns early while a fresh ad is cached and no blocking flag is set; a failed load leaves
   * appOpenAd unchanged.
   */
  public void fetchAd() {

    if (isAdAvailable()) {
      return;
    }

    loadCallback =
            new a.a_2() {
              @Override
              public void onAdLoaded(a ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
              }

              @Override
              public void onAdFailedToLoad(com.google.android.gms.ads.n loadAdError) {

              }

            };
    g_2 request = getAdRequest();
    a.load(
            adActivity, AD_UNIT_ID, request,
            2, loadCallback);
  }

/**
 * With numHours 4 the limit is 14,400,000 ms; an ad loaded 3 hours ago (10,800,000 ms) still
 * passes.
 */
private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /**
   * Each AdActivity flag is checked before the ad itself, so any one of them being set makes this
   * false.
   */
  public boolean isAdAvailable() {
	  Log.d(LOG_TAG,"IsRewardShow.--"+AdActivity.IsRewardShow);
	  if(AdActivity.IsRewardShow){
		  return false;
	  }
	  
	  Log.d(LOG_TAG,"IsInterstialLoadingDisplay.--"+AdActivity.IsInterstialLoadingDisplay);
	  if(AdActivity.IsInterstialLoadingDisplay){
		  return false;
	  }
	  
	  Log.d(LOG_TAG,"IsExitShowing.--"+AdActivity.IsExitShowing);
	  if(AdActivity.IsExitShowing){
		  return false;
	  }

	  Log.d(LOG_TAG,"ValidateRect.--"+AdActivity.ValidateRect);
	  
	  if(AdActivity.ValidateRect){
		  return false;
	  }
	  
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /**
   * The static isShowingAd stops a second show while one ad is still on screen.
   */
  public void showAdIfAvailable() {
    if (!isShowingAd && isAdAvailable()) {
      Log.d(LOG_TAG, "Will show ad.");

      m fullScreenContentCallback =
              new m() {
                @Override
                public void b() {

                  appOpenAd = null;
                  isShowingAd = false;
                  fetchAd();
                  AdActivity.ShowBanner();

                }

                @Override
                public void c(b_2 adError) {
                  // The failed ad stays in appOpenAd, so a later start may try to show it again.
                  isShowingAd = false;
                  AdActivity.ShowBanner();
                }

                @Override
                public void e() {
                  isShowingAd = true;
                  AdActivity.HideBanner();
                }
              };

      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      appOpenAd.show(currentActivity);

    } else {
      Log.d(LOG_TAG, "Can not show ad.");
      fetchAd();
    }
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {currentActivity = null;}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
    Log.d(LOG_TAG, "onStart");
  }
}
