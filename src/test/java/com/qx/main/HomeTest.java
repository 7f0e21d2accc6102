package com.qx.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calsavia.tvcontrol.Sim;
import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.gamepad.view.GamePadActivity;
import com.mivonix.view.NodeSettingsActivity;
import com.mivonix.view.TVControlActivity;
import com.quaritra.view.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		// Reset before the host, so each test starts with no box state from earlier ones.
		Sim.reset();
		app = Host.setUp();
	}

	/** Clicks grid item i (or the header image when i < 0) of a fresh home screen and opens what it started. */
	Activity openFromHome(int i, String shot) throws Exception {
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
		// Only the first opening saves a screenshot.
		if (shot != null)
			Sim.shot(home.getWindow().getDecorView(), shot);
		GridView grid = home.findViewById(R.id.GridView01);
		(i < 0 ? home.findViewById(R.id.ImageView01) : grid.getChildAt(i).findViewById(R.id.Button01)).performClick();
		// Leaving home by any of these finishes it, so each opening needs a fresh home.
		assertTrue(home.isFinishing());
		return Sim.open(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void homeGridOpensEachItemsScreen() throws Exception {
		Class[] screens = { GamePadActivity.class, TVControlActivity.class, SetActivity.class,
				com.quaritra.view.MainActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity a = openFromHome(i, i == 0 ? "home" : null);
			assertEquals(screens[i], a.getClass());
		}
		assertEquals(NodeSettingsActivity.class, openFromHome(-1, null).getClass());
		// the back image sends control 4 to the box; with no box chosen nothing goes out and nothing fails
		Robolectric.buildActivity(MainActivity2.class).setup().get().findViewById(R.id.ImageView02).performClick();
	}

	@Test
	public void helpShowsItsTextAndBackReturnsHome() throws Exception {
		Activity help = openFromHome(2, null);
		// The help text is the first child of the first child of the content view.
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.helpContent), text.getText().toString());
		Sim.shot(help.getWindow().getDecorView(), "help");
		// Back finishes help and starts home again.
		Sim.back(help);
		assertTrue(help.isFinishing());
		assertEquals(MainActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
