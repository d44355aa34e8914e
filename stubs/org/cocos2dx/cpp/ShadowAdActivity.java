// Stand-in for the game's native library: Robolectric runs these in place of AdActivity's native
// methods, keeping what the game would.
package org.cocos2dx.cpp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AdActivity.class)
public class ShadowAdActivity extends ShadowActivity {

	/** Whether the game is paused, and the reward callbacks it was given. */
	public static boolean paused;
	public static final List<String> rewards = new ArrayList<>();

	@Implementation
	protected static void Pause() {
		Log.d("Native", "Pause");
		paused = true;
	}

	@Implementation
	protected static void Resume() {
		Log.d("Native", "Resume");
		paused = false;
	}

	@Implementation
	protected static void RewardPurchased(String rewardCallback) {
		Log.d("Native", "RewardPurchased " + rewardCallback);
		rewards.add(rewardCallback);
	}
}
