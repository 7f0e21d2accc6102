package com.gamepad.view;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.KeyEvent;

import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.mivonix.view.NodeSettingsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvbox.TvBox;

@RunWith(RobolectricTestRunner.class)
public class GamePadTest {
	Application app;
	TvBox box;

	@Before
	public void setUp() throws Exception {
		app = Host.setUp();
		// The box must have a moment to log it: the pad sends the Android key code itself
		// (DPAD_CENTER is 23) with type 0, and the box has 3 seconds.
		box = TvBox.start(null);
	}

	@After
	public void tearDown() {
		// connectByAddress leaves the service in NodeSettingsTest's static field. Destroying it
		// here keeps it from carrying into the next test.
		NodeSettingsTest.stopService();
		box.close();
	}

	@Test
	public void padKeyReachesTheBoxAsGamePadPdu() throws Exception {
		NodeSettingsTest.connectByAddress(app, box);
		GamePadActivity pad = Robolectric.buildActivity(GamePadActivity.class).setup().get();
		pad.findViewById(R.id.ImageButton05).performClick();
		assertNotNull(box.await("GAME-PAD value=" + KeyEvent.KEYCODE_DPAD_CENTER + " type=0", 3000));
	}
}
