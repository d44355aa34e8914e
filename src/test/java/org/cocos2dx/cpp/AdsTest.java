/*
 * Robolectric tests that drive AdActivity's static ad calls and AppOpenManager through a launched
 * AppActivity, checking views, static flags and log lines. The ad classes log each load, show,
 * pause, resume and destroy under the tag Ads and answer on the main looper, and the game's native
 * calls log under Native, so most checks read those logs. Time moves only when the main looper's
 * clock is advanced. Each test starts from Start.launch(), and close() undoes the process-wide and
 * static state so that one test cannot leak into the next.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.j;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * The unit ID that AppActivity hands to AppOpenManager, matched here in the Ads log lines.
	 */
	private static final String APP_OPEN = "ca-app-pub-3940256099942544/3419835294";
	private ActivityController<AppActivity> app;

	@Before
	public void launch() throws Exception {
		app = Start.launch();
	}

	/**
	 * The process ends: the activity goes, with its app-open manager's process observer, and the
	 * static state starts over; test1 stays, for a rect banner timer tick still under way.
	 */
	@After
	public void close() throws Exception {
		// ProcessLifecycleOwner has one instance per process, so an observer left on it would
		// still hear later tests' start events.
		for (Object callback : (List<?>) ReflectionHelpers.getField(app.get(), "mActivityLifecycleCallbacks")) {
			if (callback instanceof AppOpenManager) {
				ProcessLifecycleOwner.get().getLifecycle().removeObserver((AppOpenManager) callback);
			}
		}
		// The 1000 ms idle lets delayed posts from the destroyed activity run before the static
		// fields are reset.
		app.pause().stop().destroy();
		idle(1000);
		// Every non-final static field of these classes goes back to null, 0 or false; final ones
		// such as rewards are emptied by hand below.
		for (Class<?> c : new Class<?>[] {AdActivity.class, AppActivity.class, AppOpenManager.class, ShadowAdActivity.class}) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getName().equals("test1")) {
					ReflectionHelpers.setStaticField(f, ReflectionHelpers.defaultValueForType(f.getType().getName()));
				}
			}
		}
		ShadowAdActivity.rewards.clear();
	}

	private static void idle(long millis) {
		// Moves the main looper's clock forward and runs every post that falls due, delayed ones
		// included.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static void setup() {
		// The bottom banner logs as "banner" and the rectangle as "rect", which is how the load
		// lines below tell them apart.
		AdActivity.googleAdmobSetup("banner", "rect", "interstitial", "reward", "rewardInterstitial", "oneSignal");
	}

	/**
	 * Null until the bottom banner has been built.
	 */
	private static j banner() {
		return ReflectionHelpers.getStaticField(AdActivity.class, "adView");
	}

	private static void showRewardAd(String callback) {
		// Called by reflection; the callback string is what the game later receives through
		// RewardPurchased.
		ReflectionHelpers.callStaticMethod(AdActivity.class, "ShowRewardAd", ClassParameter.from(String.class, callback));
	}

	/** Leaves the app for over 700 ms, so the process stops, and comes back. */
	private void background() {
		// The 1000 ms stop is longer than the 700 ms after which the process counts as stopped, so
		// the return raises a process start.
		app.pause().stop();
		idle(1000);
		app.restart().resume();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void startSetsUpActivityAndAppOpenManager() {
		assertSame(app.get(), AdActivity.test1);
		assertNotNull(AdActivity.fulladLayout.getParent());
		// Nothing is loaded at launch, so the manager cannot show an ad and starts a load with
		// empty extras.
		assertTrue(log("AppOpenManager").contains("Can not show ad."));
		assertTrue(log("Ads").contains("load app-open " + APP_OPEN + " extras {}"));
	}

	@Test
	public void setupLoadsAtOnceAndBuildsBannersLater() {
		setup();
		shadowOf(getMainLooper()).idle();
		assertTrue(log("Ads").containsAll(List.of("load interstitial interstitial extras {}", "load rewarded reward extras {}")));
		// After 2 s the rectangle is attached but the bottom banner is not; it exists only after 3
		// s more, 5 s in all.
		idle(2000);
		assertNotNull(AdActivity.RectadView.getParent());
		assertNull(banner());
		idle(3000);
		assertNotNull(banner().getParent());
		assertTrue(log("Ads").containsAll(List.of("load banner rect extras {}", "load banner banner extras {}")));
	}

	@Test
	public void bottomBannerHidesAndShows() {
		setup();
		idle(5000);
		AdActivity.HideBanner();
		// Hiding makes the banner INVISIBLE, not GONE, and pauses it.
		assertEquals(View.INVISIBLE, banner().getVisibility());
		AdActivity.ShowBanner();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(log("Ads").containsAll(List.of("pause banner", "resume banner")));
	}

	@Test
	public void rectBannerShowsAndTimerHidesItUnlessValid() throws Exception {
		setup();
		idle(5000);
		AdActivity.ShowRectBanner();
		// A real-time sleep, because idle moves only the looper's clock; it lets the rectangle's
		// timer tick, and the idle then runs what that tick posted.
		Thread.sleep(1500);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, AdActivity.RectadView.getVisibility());
		AdActivity.HideRectBanner();
		assertEquals(View.INVISIBLE, AdActivity.RectadView.getVisibility());
		// Made visible directly, without ShowRectBanner, so the rectangle is not marked valid and
		// the next tick hides it.
		AdActivity.RectadView.setVisibility(View.VISIBLE);
		Thread.sleep(1500);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.INVISIBLE, AdActivity.RectadView.getVisibility());
	}

	@Test
	public void interstitialPausesShowsAndReloads() {
		setup();
		shadowOf(getMainLooper()).idle();
		// A child is added so the test can check that the layout is emptied once the ad ends.
		AdActivity.fulladLayout.addView(new View(app.get()));
		AdActivity.ShowFullScreenAd();
		// The game pauses at once; 1 s later it resumes with the loading display up, and 1 s after
		// that the ad shows and is dismissed.
		assertTrue(ShadowAdActivity.paused);
		idle(1000);
		assertFalse(ShadowAdActivity.paused);
		assertTrue(AdActivity.IsInterstialLoadingDisplay);
		idle(1000);
		assertTrue(log("Ads").contains("show interstitial"));
		assertTrue(log("TAG").contains("The ad was dismissed."));
		assertFalse(AdActivity.IsInterstialLoadingDisplay);
		assertEquals(0, AdActivity.fulladLayout.getChildCount());
		// One load at setup plus one reload after the dismissal makes 2.
		assertEquals(2, log("Ads").stream().filter(line -> line.startsWith("load interstitial")).count());
	}

	@Test
	public void interstitialAskedTwiceShowsOnceAndOneThatFailsToShowReloads() {
		setup();
		shadowOf(getMainLooper()).idle();
		AdActivity.ShowFullScreenAd();
		// A second request inside the same 2 s window must not give a second show.
		AdActivity.ShowFullScreenAd();
		idle(2000);
		assertEquals(1, log("Ads").stream().filter("show interstitial"::equals).count());
		// The count before the failed show, so the check below can require exactly one more load.
		long loads = log("Ads").stream().filter(line -> line.startsWith("load interstitial")).count();
		// The app is left before the delayed show, so the show fails.
		AdActivity.ShowFullScreenAd();
		idle(1000);
		app.pause().stop();
		idle(1000);
		assertTrue(log("TAG").contains("The ad failed to show."));
		assertEquals(loads + 1, log("Ads").stream().filter(line -> line.startsWith("load interstitial")).count());
		// Brings the activity back to resumed, the state close() starts from.
		app.restart().resume();
	}

	@Test
	public void interstitialNotReadyResumesAtOnceAndReturnResumes() {
		AdActivity.ShowFullScreenAd();
		// Before setup no interstitial is loaded, so Pause is followed at once by Resume.
		assertEquals(List.of("Pause", "Resume"), log("Native"));
		setup();
		shadowOf(getMainLooper()).idle();
		AdActivity.ShowFullScreenAd();
		// A return to the activity while the ad is still awaited resumes the game.
		app.pause().resume();
		assertFalse(ShadowAdActivity.paused);
		assertEquals(List.of("Pause", "Resume", "Pause", "Resume"), log("Native"));
	}

	@Test
	public void rewardPaidOnceAfterEarnedAndDismissed() {
		setup();
		shadowOf(getMainLooper()).idle();
		showRewardAd("coins");
		assertTrue(AdActivity.IsRewardShow);
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of("coins"), ShadowAdActivity.rewards);
		assertFalse(AdActivity.IsRewardShow);
		List<String> rewardLog = log("RewardVid");
		// The reward is paid once, on dismissal, which comes after the earned-reward call.
		assertTrue(rewardLog.indexOf("onAdDismissedFullScreenContent: Callback") > rewardLog.indexOf("onUserEarnedReward: "));
		assertEquals(2, log("Ads").stream().filter(line -> line.startsWith("load rewarded")).count());
	}

	@Test
	public void rewardWithNoAdLoadedPaysNothing() {
		// With no setup, no rewarded ad is loaded, so nothing is shown or paid.
		showRewardAd("coins");
		shadowOf(getMainLooper()).idle();
		assertFalse(AdActivity.IsRewardShow);
		assertTrue(ShadowAdActivity.rewards.isEmpty());
	}

	@Test
	public void hideAdStoresPurchaseAndRemovesBanner() {
		setup();
		idle(5000);
		assertFalse(AppActivity.checkAd());
		app.get().hideAd();
		assertTrue(AppActivity.checkAd());
		assertTrue(log("Ads").contains("destroy banner"));
		AdActivity.ShowBanner();
		// Once ads are bought, ShowBanner leaves the destroyed banner GONE.
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void removedAdsSkipBannersAndInterstitials() {
		// The purchase comes before setup, so no banner is built and neither call reaches the
		// game.
		app.get().hideAd();
		setup();
		idle(5000);
		assertNull(banner());
		assertNull(AdActivity.RectadView);
		AdActivity.ShowBanner();
		AdActivity.ShowFullScreenAd();
		assertTrue(log("Native").isEmpty());
		assertFalse(log("Ads").stream().anyMatch(line -> line.startsWith("load banner") || line.startsWith("load interstitial")));
	}

	@Test
	public void appOpenAdShownOnReturnHidesThenShowsBanner() {
		setup();
		idle(5000);
		background();
		assertTrue(log("AppOpenManager").contains("Will show ad."));
		assertTrue(log("Ads").contains("show " + APP_OPEN));
		List<String> shown = log("AppOpenManager");
		shown = shown.subList(shown.indexOf("Will show ad."), shown.size());
		// The bottom banner is hidden while the app-open ad is up and shown again afterwards.
		assertTrue(shown.indexOf("Banner Hide-2") >= 0 && shown.indexOf("Banner Show-2") > shown.indexOf("Banner Hide-2"));
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertEquals(2, log("Ads").stream().filter(line -> line.startsWith("load app-open")).count());
	}

	@Test
	public void appOpenAdBlockedByOtherAds() {
		// Each flag in turn must stop the app-open ad on return.
		for (String flag : List.of("IsRewardShow", "IsInterstialLoadingDisplay", "IsExitShowing", "ValidateRect")) {
			ReflectionHelpers.setStaticField(AdActivity.class, flag, true);
			background();
			ReflectionHelpers.setStaticField(AdActivity.class, flag, false);
		}
		// One start at launch plus four returns gives 5.
		assertEquals(5, log("AppOpenManager").stream().filter("onStart"::equals).count());
		assertFalse(log("AppOpenManager").contains("Will show ad."));
		assertFalse(log("Ads").stream().anyMatch(line -> line.startsWith("show")));
	}

	@Test
	public void nonPersonalisedOnlyWhenUserNPAResponseIsOne() {
		AppActivity.UserNPAResponse = 1;
		setup();
		idle(5000);
		AppActivity.UserNPAResponse = 2;
		setup();
		idle(5000);
		String npa = " extras {AdMobAdapter=Bundle[{npa=1}]}";
		// Only the value 1 adds the npa extras; with 2 the requests carry empty extras, like the
		// default 0.
		assertEquals(List.of("load banner rect" + npa, "load banner banner" + npa, "load banner rect extras {}", "load banner banner extras {}"),
				log("Ads").stream().filter(line -> line.startsWith("load banner")).collect(Collectors.toList()));
	}
}
