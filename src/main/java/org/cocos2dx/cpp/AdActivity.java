package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.h_2;
import com.google.android.gms.ads.i0.a;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.n;
import com.google.android.gms.ads.t;
import com.google.android.gms.ads.x;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Activity that owns every ad slot, keeping ads and their state in static fields so native code
 * and other classes can drive them without a reference to the instance.
 */
public class AdActivity extends Cocos2dxActivity implements t {

	public static j RectadView;
	private static j adView;
	/**
	 * Set in onCreate and used by every static method as the context and UI thread. Those methods
	 * assume onCreate has already run; before that it is null.
	 */
	public static Activity test1;
	private static String Banner_ID,RectBanner_ID,Interstitial_ID;
	static String RewardCallback;
	private static String Reward_ID,Reward_Interstitial_ID;
    private static com.google.android.gms.ads.l0.c_2 mRewardedAd;
	private static a mInterstitialAd;

	/**
	 * Read by AppOpenManager.isAdAvailable: while any of these flags is true, no app-open ad is
	 * shown on top of other ad content.
	 */
	public static boolean IsRewardShow=false;
	public static boolean IsInterstialLoadingDisplay=false;
	public static boolean IsExitShowing=false;
	public static boolean RewardReady=false;
	/**
	 * True between ShowRectBanner and HideRectBanner. The once-a-second timer in
	 * createAdmobRectBanner keeps hiding the rect banner whenever this is false.
	 */
	public static boolean ValidateRect=false;
	public static RelativeLayout fulladLayout;
	private static Timer rectTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		test1=this;
		// Full-screen layer added over the content view. The interstitial callbacks clear its
		// children after each interstitial.
		fulladLayout = new RelativeLayout(test1);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(fulladLayout, rlp);
	}

	/**
	 * Does nothing when AppActivity.checkAd() is true, or when the banner has not been created
	 * yet. The banner is only created 5 seconds after googleAdmobSetup.
	 */
	public static void ShowBanner(){

		if(AppActivity.checkAd()){
			return;
		}
		Log.d("AppOpenManager","Banner Show-1");
		if(adView != null) {
			// View changes have to happen on the UI thread, because the native caller may be on
			// another thread.
			test1.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("AppOpenManager","Banner Show-2");
							adView.d();
							adView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	/**
	 * Unlike ShowBanner, this does not check AppActivity.checkAd(); a null adView is enough to
	 * make it a no-op.
	 */
	public static void HideBanner(){
		Log.d("AppOpenManager","Banner Hide-1");
		if(adView != null) {
			Log.d("AppOpenManager","Banner Hide-2");
			test1.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("AppOpenManager","Banner Hide-2");
							adView.c();
							adView.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * The flag is set before the UI work is posted. That way the repeating timer stops hiding the
	 * view at once, even before the posted runnable runs.
	 */
	public static void ShowRectBanner(){
		ValidateRect=true;
		Log.e("RectBanner","Banner Show-1");
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					// The null check is inside the runnable because RectadView is only assigned 2
					// seconds after setup.
					if(RectadView != null) {
						Log.e("RectBanner","Banner Show-2");
								RectadView.d();
								RectadView.setVisibility(View.VISIBLE);
					}

			}
		});
	}

	/**
	 * Clearing the flag also lets the timer keep the view hidden from now on.
	 */
	public static void HideRectBanner(){
		ValidateRect=false;
		test1.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					if(RectadView != null) {

							RectadView.c();
							RectadView.setVisibility(View.INVISIBLE);
					}

			}
		});
	}

	/**
	 * Stores the ad unit IDs and starts loading. The banners are created on the main looper after
	 * delays: rect after 2000 ms, bottom banner after 5000 ms. The interstitial and rewarded loads
	 * start right away. The last two ID arguments are not used for loading here.
	 */
	public static void googleAdmobSetup(String banner_ID,String rectBanner_ID,String interstitial_ID,String reward_ID,
										String reward_Interstitial_ID,String oneSignal_ID){

		Banner_ID=banner_ID;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			@Override
			public void run() {

				createAdmobBanner();
			}}, 5000);

		RectBanner_ID=rectBanner_ID;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			@Override
			public void run() {

				createAdmobRectBanner();
			}}, 2000);

		Interstitial_ID=interstitial_ID;
		loadInterstitialAd();

		Reward_ID=reward_ID;
		loadRewardVideo();

		Reward_Interstitial_ID=reward_Interstitial_ID;
	}

	/**
	 * Builds the bottom-centred banner in its own full-screen RelativeLayout added over the
	 * content. It returns early if AppActivity.checkAd() is true, so adView can stay null.
	 */
	private static void createAdmobBanner() {
		if (AppActivity.checkAd()) {
			return;
		}
		adView = new j(test1);
		adView.setAdSize(h_2.a);
		adView.setAdUnitId(Banner_ID);

        RelativeLayout adLayout = new RelativeLayout(test1);
		RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT ,
				ViewGroup.LayoutParams.MATCH_PARENT
		);

		RelativeLayout.LayoutParams adViewParameter = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT ,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		adViewParameter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adViewParameter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		g_2 adRequest = null;

			g_2.a builder = new g_2.a();
			// When UserNPAResponse is 1, the request carries the "npa"=1 extra through
			// AdMobAdapter. Any other value sends the default request.
			if (AppActivity.UserNPAResponse == 1) {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				builder = builder.b(AdMobAdapter.class, extras);
			}
			adRequest = builder.g();
			new x.a()
					.b(Arrays.asList("239EE3F6B4B25E1F4C6419000EEC02F7"));

		// The request is issued before the view is attached and before the listener is set, so the
		// listener is in place only after the load has started.
		adView.b(adRequest);

		adLayout.addView(adView, adViewParameter);
        test1.addContentView(adLayout, layoutParameter);

        adView.setAdListener(new d_2() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(n adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
				Log.e("Banner","Banner Failed");
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }
        });


	}

	/**
	 * Builds the rect banner pinned to the top-left, in the same way as the bottom banner.
	 */
	public static void createAdmobRectBanner() {
		if (AppActivity.checkAd()) {
			return;
		}
		RectadView = new j(test1);
		RectadView.setAdSize(h_2.e);
		RectadView.setAdUnitId(RectBanner_ID);

        RelativeLayout adLayout = new RelativeLayout(test1);
		RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT ,
				ViewGroup.LayoutParams.MATCH_PARENT
		);

		RelativeLayout.LayoutParams adViewParameter = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT ,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		adViewParameter.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		adViewParameter.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		g_2 adRequest = null;

			g_2.a builder = new g_2.a();
			if (AppActivity.UserNPAResponse == 1) {
				Bundle extras = new Bundle();
				extras.putString("npa", "1");
				builder = builder.b(AdMobAdapter.class, extras);
			}
			adRequest = builder.g();
			new x.a()
					.b(Arrays.asList("239EE3F6B4B25E1F4C6419000EEC02F7"));
		


		RectadView.b(adRequest);

		adLayout.addView(RectadView, adViewParameter);
        test1.addContentView(adLayout, layoutParameter);

		RectadView.setAdListener(new d_2() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(n adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }
        });

		// This timer fires every 1000 ms from time 0. It replaces the one of an earlier call, and
		// onDestroy cancels it. Each tick that finds ValidateRect false posts a hide to the UI thread.
		if(rectTimer != null) {
			rectTimer.cancel();
		}
		rectTimer = new Timer();
		rectTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if(!ValidateRect) {
					AdActivity.HideRectBanner();
				}
			}
		}, 0, 1000);

	}

	/**
	 * Pauses the native side first. If an interstitial is loaded, it resumes after 1000 ms and
	 * shows the ad after 2000 ms. Otherwise it resumes at once.
	 */
	public static void ShowFullScreenAd(){
		if(AppActivity.checkAd()){
			return;
		}
		try {
			Pause();
			test1.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (mInterstitialAd != null) {
						// Set before the delayed show so that onResume and the app-open check see
						// an interstitial in progress.
						IsInterstialLoadingDisplay = true;
						// new Handler() binds to the current looper; this code runs on the UI
						// thread, so that is the main looper.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Resume();
							}
						}, 1000);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Taken here, so a second request within the 2 seconds finds none
								// and the same ad is not shown twice.
								a ad = mInterstitialAd;
								mInterstitialAd = null;
								if (ad != null) {
									ad.show(test1);
								}
							}
						}, 2000);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
						Resume();
					}
				}
			});
		}catch (Exception ee){
			ee.printStackTrace();
		}
	}

	/**
	 * Implemented in native code. The names must match the JNI symbols for this class.
	 */
	public static native void Pause();
	public static native void Resume();
	public static native void RewardPurchased(String rewardCallback);
	/**
	 * Loads only when no rewarded ad is held. On a load failure it calls itself again straight
	 * away, with no delay or limit.
	 */
	static void loadRewardVideo(){
		g_2 adRequest = new g_2.a().g();
		if(mRewardedAd==null) {
			com.google.android.gms.ads.l0.c_2.load(test1, Reward_ID, adRequest,
					new com.google.android.gms.ads.l0.d_2() {
						@Override
						public void onAdLoaded(@NonNull com.google.android.gms.ads.l0.c_2 rewardedAd) {
							mRewardedAd = rewardedAd;
							Log.e("RewardVid", "onAdLoaded: ");
						}

						@Override
						public void onAdFailedToLoad(@NonNull n loadAdError) {
							mRewardedAd = null;
							Log.e("RewardVid", "onAdFailedToLoad: ");
							loadRewardVideo();
						}
					});
		}
	}
	/**
	 * Stores the callback name that is passed to RewardPurchased after the ad is dismissed. If no
	 * ad is loaded, nothing happens and the callback is never invoked.
	 */
	private static void ShowRewardAd(String rewardCallback){
		RewardCallback=rewardCallback;
		if (mRewardedAd != null) {
			test1.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The ad is checked again on the UI thread because it may have been cleared
					// between the outer check and this run.
					if (mRewardedAd != null) {
						mRewardedAd.setFullScreenContentCallback(new m() {
							@Override
							public void b() {
								// Called when ad is dismissed.
								mRewardedAd = null;
								IsRewardShow=false;
								Log.e("RewardVid", "onAdDismissedFullScreenContent: "+RewardReady);
								// The reward is paid only on dismissal, and only if
								// onUserEarnedReward set RewardReady. RewardReady is then reset so
								// one view pays once.
								if (RewardReady) {
									Log.e("RewardVid", "onAdDismissedFullScreenContent: Callback");
									AdActivity.RewardPurchased(RewardCallback);
									RewardReady = false;
								}
								loadRewardVideo();
							}

							@Override
							public void c(com.google.android.gms.ads.b_2 adError) {
								// Called when ad fails to show.
								mRewardedAd = null;
								IsRewardShow=false;
								Log.e("RewardVid", "onAdFailedToShowFullScreenContent: ");
								loadRewardVideo();
							}

							@Override
							public void e() {
								// Called when ad is shown.
								Log.e("RewardVid", "onAdShowedFullScreenContent: ");
							}
						});
						// Set before show so that an app-open ad cannot appear while the rewarded
						// ad is up. It is cleared on dismissal or when the show fails.
						IsRewardShow=true;
						mRewardedAd.show(test1, new t() {
							@Override
							public void onUserEarnedReward(@NonNull com.google.android.gms.ads.l0.b_2 rewardItem) {
								Log.e("RewardVid", "onUserEarnedReward: ");
								RewardReady = true;
								// mRewardedAd is still non-null here, so this load is skipped. The
								// real reload happens when the ad is dismissed.
								loadRewardVideo();
							}
						});
					} else {
						Log.e("RewardVid", "onUserEarnedReward: else");
						loadRewardVideo();
					}

				}
			});

		} else {
			Log.d("TAG", "The rewarded ad wasn't ready yet.");
		}
	}

	/**
	 * Loads one interstitial when none is held, skipping the load when AppActivity.checkAd() is
	 * true. The load is posted to the UI thread.
	 */
	static void loadInterstitialAd(){
		if (AppActivity.checkAd()) {
			return;
		}
		if(mInterstitialAd==null) {
			try {
				test1.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						g_2 adRequest = new g_2.a().g();
						a.load(test1,Interstitial_ID, adRequest,
								new com.google.android.gms.ads.i0.b_2() {
									@Override
									public void onAdLoaded(@NonNull a interstitialAd) {
										// The mInterstitialAd reference will be null until
										// an ad is loaded.
										mInterstitialAd = interstitialAd;

										mInterstitialAd.setFullScreenContentCallback(new m() {
											@Override
											public void b() {
												// Called when fullscreen content is dismissed.
												Log.d("TAG", "The ad was dismissed.");
												mInterstitialAd = null;
												IsInterstialLoadingDisplay=false;
												if(fulladLayout!=null){
													fulladLayout.removeAllViews();
										      	}
												loadInterstitialAd();
											}

											@Override
											public void c(com.google.android.gms.ads.b_2 adError) {
												// Called when fullscreen content failed to show.
												Log.d("TAG", "The ad failed to show.");
												mInterstitialAd = null;
												loadInterstitialAd();
											}

											@Override
											public void e() {
												// Called when fullscreen content is shown.
												// Make sure to set your reference to null so you don't
												// show it a second time.
												mInterstitialAd = null;
												// After 1 second the overlay is cleared and the next
												// interstitial is requested, while the current one
												// is still on screen.
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														if(fulladLayout!=null){
															fulladLayout.removeAllViews();
												      	}
														loadInterstitialAd();
													}
												}, 1000);
												Log.d("TAG", "The ad was shown.");
											}
										});

									}

									@Override
									public void onAdFailedToLoad(@NonNull n loadAdError) {
										// Handle the error
										mInterstitialAd = null;
									}
								});
					}
				});

			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onUserEarnedReward(@NonNull com.google.android.gms.ads.l0.b_2 rewardItem) {
		Log.e("TAG", "onUserEarnedReward: out");
	}

	public void hideAd() {
		// Stores the purchase flag synchronously with commit, so it is written before the banner
		// is removed.
		test1.getSharedPreferences(test1.getPackageName(), MODE_PRIVATE).edit().putBoolean("IS_AD_PURCHASED", true).commit();
		if(adView != null) {
			adView.setVisibility(View.GONE);
			adView.a();
		}

	}

	@Override
	protected void onResume() {
		// Returning from an interstitial resumes the native side and clears the in-progress flag.
		if(IsInterstialLoadingDisplay) {
			Resume();
			test1.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					IsInterstialLoadingDisplay=false;
				}
			});
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(rectTimer != null) {
			rectTimer.cancel();
		}
		super.onDestroy();
	}
}
