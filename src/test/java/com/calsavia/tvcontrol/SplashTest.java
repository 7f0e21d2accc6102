package com.calsavia.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.widget.ImageView;

import com.funk.tvcontrolsimp1227.Host;
import com.samsung.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

	@Test
	public void launcherRegistersOnFirstRunAndOpensTheGate() throws Exception {
		Sim.reset();
		Application app = Host.setUp();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertTrue(splash instanceof FlashActivity);
		assertNotNull(((ImageView) splash.findViewById(com.funk.tvcontrolsimp1227.R.id.image)).getDrawable());
		Sim.shot(splash.getWindow().getDecorView(), "splash");

		Intent next = Sim.awaitStartedActivity(app);
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
		// the registration server is out of reach: the code's own answer is 1
		assertEquals(1, app.getSharedPreferences("wallpaper", 0).getInt("g", -1));
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the made-up signature fails the check
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void withoutNetworkOnlyTheToastShows() throws Exception {
		Sim.reset();
		Application app = RuntimeEnvironment.getApplication(); // no Host: the device has no network
		Sim.noNetwork(app);
		Robolectric.buildActivity(FlashActivity.class).setup();
		assertEquals("请打开网络连接，以免影响使用。", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2000); // longer than the splash's own wait
		Sim.idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(-1, app.getSharedPreferences("wallpaper", 0).getInt("g", -1));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
