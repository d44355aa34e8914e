package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does, on Robolectric: `mvn -q test-compile exec:java`. The tests launch
 * it through launch() too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("robolectric.logging", "stdout");
		// Runs start() below under RobolectricTestRunner, which a plain main cannot supply.
		JUnitCore.main(Start.class.getName());
	}

	/**
	 * Does the host's part that Robolectric leaves out, creating the manifest's content providers,
	 * then launches AppActivity and runs what it posted.
	 */
	static ActivityController<AppActivity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Among the providers is the one that starts ProcessLifecycleOwner; without it, the
		// app-open manager hears no process start.
		for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
		}
		// setup() takes the activity through create, start and resume.
		ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
		// Runs what onCreate posted, such as the first app-open load answer.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		launch();
	}
}
