package com.mivonix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvbox.TvBox;

@RunWith(RobolectricTestRunner.class)
public class TVControlTest {
	Application app;
	TvBox box;

	@Before
	public void setUp() throws Exception {
		app = Host.setUp();
		box = TvBox.start(null);
	}

	@After
	public void tearDown() {
		NodeSettingsTest.stopService();
		box.close();
	}

	@Test
	public void buttonsAndVoiceReachTheBoxAndNavigationLeaves() throws Exception {
		NodeSettingsTest.connectByAddress(app, box);
		TVControlActivity remote = Robolectric.buildActivity(TVControlActivity.class).setup().get();
		remote.findViewById(R.id.ImageButton05).performClick();
		// The same ImageButton05 id that the game pad sends as DPAD_CENTER sends value 9 on this
		// screen.
		assertNotNull(box.await("TV-CONTROL value=9 type=0", 3000));
		remote.voiceButton.performClick();
		// Pressing voice sends value 3 and swaps the button background to voice_off_selector.
		assertNotNull(box.await("TV-CONTROL value=3 type=0", 3000));
		assertEquals(R.drawable.voice_off_selector, shadowOf(remote.voiceButton.getBackground()).getCreatedFromResId());

		remote.homeButton.performClick();
		// Home only starts MainActivity2. Settings also finishes this screen, which is checked
		// last.
		assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		remote.settingsButton.performClick();
		assertEquals(NodeSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(remote.isFinishing());
	}
}
