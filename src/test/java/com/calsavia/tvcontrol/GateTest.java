package com.calsavia.tvcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GateTest {

	Application app;

	@Before
	public void setUp() throws Exception {
		Sim.reset();
		app = Host.setUp();
	}

	@Test
	public void offerGateShowsOffersUntilPointsAreSpent() throws Exception {
		Robolectric.buildActivity(FlashActivity.class).setup();
		ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class, Sim.awaitStartedActivity(app)).setup();
		MyActivity my = c.get();
		Sim.await("offer dialog", () -> ShadowDialog.getLatestDialog() instanceof AdDialog);
		AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
		ListView list = ad.findViewById(R.id.listview);
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("Test offer 2", ((TextView) row.findViewById(R.id.textView_appname)).getText().toString());
		assertEquals("2.0M", ((TextView) row.findViewById(R.id.textView_size)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imageView_icon)).getDrawable());
		Sim.shot(my.getWindow().getDecorView(), "my");
		Sim.shot(ad.getWindow().getDecorView(), "offers");
		Sim.tap(list, row.getLeft() + 24, row.getTop() + row.getHeight() / 2); // on the row's icon
		assertEquals("Test offer 2", com.b.c.lastOffer);
		list.getChildAt(2).findViewById(R.id.btn).performClick();
		assertEquals("Test offer 3", com.b.c.lastOffer);
		ad.findViewById(R.id.backbtn).performClick();
		Sim.back(ad);
		assertTrue(ad.isShowing());

		com.sdk.SdkManager.points = 20; // the user earned them with an offer
		c.pause().resume();
		Sim.await("points spent", () -> app.getSharedPreferences("wallpaper", 0).getInt("g", -1) == 0);
		assertEquals(0, com.sdk.SdkManager.points);
		ad.findViewById(R.id.backbtn).performClick();
		assertFalse(ad.isShowing());
		c.pause().resume();
		Thread.sleep(500);
		Sim.idle();
		assertFalse(ad.isShowing());

		Sim.back(my);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出程序?", shadowOf(ask).getMessage().toString());
		Sim.shot(ask.getWindow().getDecorView(), "exit");
		assertFalse(my.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Sim.idle();
		assertTrue(my.isFinishing());
	}

	@Test
	public void gateShowsOffersWhenShortSpendsWhenEnoughAndStaysOffAtState0() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).create().get();
		AppUtil.state = 1;
		AppUtil.count = 0;
		AppUtil.savePreferences(my);
		com.sdk.SdkManager.points = 19;
		my.connectIfNeeded();
		Sim.idle();
		assertTrue(my.adDialog.isShowing());
		assertEquals(19, com.sdk.SdkManager.points);
		assertFalse(my.bindListeners());

		com.sdk.SdkManager.points = 20;
		my.connectIfNeeded();
		assertEquals(0, com.sdk.SdkManager.points);
		assertEquals(0, my.getSharedPreferences("wallpaper", 0).getInt("g", -1));

		my.adDialog.dismiss();
		com.sdk.SdkManager.points = 20;
		my.connectIfNeeded();
		Sim.idle();
		assertEquals(20, com.sdk.SdkManager.points);
		assertFalse(my.adDialog.isShowing());
		assertTrue(my.bindListeners());
	}

	@Test
	public void dialogBackClosesOnlyWhenUngatedOrPaid() throws Exception {
		MyActivity my = Robolectric.buildActivity(MyActivity.class).create().get();
		AdDialog ad = new AdDialog(my);
		int[][] stateCountShowing = { { 1, 19, 1 }, { 1, 20, 0 }, { 0, 0, 0 } };
		for (int[] k : stateCountShowing) {
			AppUtil.state = k[0];
			AppUtil.count = k[1];
			AppUtil.savePreferences(my);
			ad.show();
			ad.findViewById(R.id.backbtn).performClick();
			assertEquals(k[2] == 1, ad.isShowing());
		}
	}

	@Test
	public void preferencesRoundTripAndNetworkState() {
		AppUtil.state = 0;
		AppUtil.count = 7;
		AppUtil.threshold = 30;
		AppUtil.savePreferences(app);
		Sim.reset();
		AppUtil.loadPreferences(app);
		assertEquals(0, AppUtil.state);
		assertEquals(7, AppUtil.count);
		assertEquals(30, AppUtil.threshold);

		assertTrue(AppUtil.isNetworkConnected(app));
		Sim.noNetwork(app);
		assertFalse(AppUtil.isNetworkConnected(app));
	}
}
