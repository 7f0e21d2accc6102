package com.calsavia.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;

import com.funk.tvcontrolsimp1227.Host;
import com.samsung.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/** Runs the main looper until an activity is started, or fails after ten seconds. */
	static Intent awaitStartedActivity(Application app) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(100);
		}
		throw new AssertionError("no activity started");
	}

	@Test
	public void launcherRegistersOnFirstRunAndOpensTheGate() throws Exception {
		Application app = Host.setUp();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(splash instanceof FlashActivity);
		assertNotNull(((ImageView) splash.findViewById(com.funk.tvcontrolsimp1227.R.id.image)).getDrawable());

		Intent next = awaitStartedActivity(app);
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
		// the registration server is out of reach: the code's own answer is 1
		assertEquals(1, app.getSharedPreferences("wallpaper", 0).getInt("g", -1));
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the made-up signature fails the check
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
