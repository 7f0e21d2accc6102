package com.mivonix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsavia.tvcontrol.MyActivity;
import com.calsavia.tvcontrol.Sim;
import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.mivonix.model.AppState;
import com.mivonix.server.TVNetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import tvbox.TvBox;

@RunWith(RobolectricTestRunner.class)
public class NodeSettingsTest {
	/**
	 * Static so that GamePadTest and TVControlTest, which connect through connectByAddress, can
	 * destroy it via stopService.
	 */
	static ServiceController<TVNetService> service;
	Application app;
	TvBox box;

	@Before
	public void setUp() throws Exception {
		app = Host.setUp();
		box = TvBox.start("482913");
	}

	@After
	public void tearDown() {
		stopService();
		box.close();
	}

	/** The host's part of a stop: destroys the service it created. */
	public static void stopService() {
		// Null when a test never switched the service on, as in the octet-field test.
		if (service != null)
			service.destroy();
		service = null;
	}

	/** The settings screen with its toggle switched on; the host creates and starts the service it asked for. */
	static NodeSettingsActivity serviceOn(Application app) {
		NodeSettingsActivity screen = Robolectric.buildActivity(NodeSettingsActivity.class).setup().get();
		// The toggle only requests a start. Robolectric runs no service by itself, so the test
		// builds it from the started intent and drives create and one start command.
		screen.serviceToggle.performClick();
		service = Robolectric.buildService(TVNetService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		return screen;
	}

	/** serviceOn, then "127.0.0.1" typed into the octet fields and sent: the box is scanned at that address. */
	public static void connectByAddress(Application app, TvBox box) throws InterruptedException {
		NodeSettingsActivity screen = serviceOn(app);
		// Text is typed into whichever field holds focus, so each dot's hop to the next field is
		// exercised. Setting each field's text directly would bypass it.
		screen.ip1.requestFocus();
		for (char c : "127.0.0.1".toCharArray()) // a dot moves on to the next field
			((EditText) screen.getWindow().getDecorView().findFocus()).append(String.valueOf(c));
		screen.sendButton.performClick();
		// One scan comes from the service start, the second from the send button.
		Sim.await("two scans", () -> box.getLines().stream().filter(l -> l.startsWith("SCAN")).count() == 2);
	}

	static void enter(Dialog dialog, String code) {
		((EditText) dialog.findViewById(R.id.EditText01)).setText(code);
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void discoveryListsTheBoxAndTheSnDialogConnectsIt() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// A previously saved code that the box refuses, so the first click falls through to the
		// dialog.
		prefs.edit().putString("tag_connect_sncode", "111111").commit();
		NodeSettingsActivity screen = serviceOn(app);
		// The broadcast address is derived from the box's loopback address. The leading slash is
		// InetAddress.toString with no host name.
		assertEquals("/127.255.255.255", AppState.broadcastAddress.toString());
		ListView list = screen.getListView();
		Sim.await("the box listed", () -> list.getCount() == 1);
		assertEquals("127.0.0.1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextView01)).getText());

		list.performItemClick(null, 0, 0); // the saved code is refused, then the SN dialog opens
		Sim.await("the SN dialog", () -> ShadowDialog.getLatestDialog() instanceof NodeAddDialog);
		Dialog first = ShadowDialog.getLatestDialog();
		enter(first, "222222");
		// A refused code opens a new dialog rather than reusing the shown one, so wait for one
		// that differs and is showing.
		Sim.await("a new SN dialog", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
		enter(ShadowDialog.getLatestDialog(), box.getSnCode());
		Sim.await("the box selected", () -> ((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.RadioButton01)).isChecked());
		// The accepted code goes first and the older saved one stays after the bar. The refused
		// 222222 is not kept.
		assertEquals("482913|111111", prefs.getString("tag_connect_sncode", null));

		list.performItemClick(null, 0, 0); // the saved box code is tried first, and kept once
		Sim.await("five requests", () -> box.getLines().size() == 5);
		// Token values are stripped so only codes and results are compared. Five lines: one scan,
		// three tries on the first click, one on the second.
		assertEquals("SCAN type=1 msg=HELLO, AUTH code=111111 result=1, AUTH code=222222 result=1, AUTH code=482913 result=0,"
				+ " AUTH code=482913 result=0", String.join(", ", box.getLines()).replaceAll(" (newT|t)oken=\\d+", ""));
		// A second success with the same code leaves the saved string unchanged, with no
		// duplicate.
		assertEquals("482913|111111", prefs.getString("tag_connect_sncode", null));

		screen.serviceToggle.performClick();
		// Toggling off asks to stop the service and empties the list.
		assertEquals(TVNetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Sim.await("an empty list", () -> list.getCount() == 0);
		screen.homeButton.performClick();
		assertEquals(MyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startingTheServiceAgainScansAgain() throws Exception {
		serviceOn(app);
		Sim.await("a scan", () -> box.getLines().size() == 1);
		// started on every poll, as the first scan's thread may still be running; more than one start may scan again
		Sim.await("a second scan", () -> service.startCommand(0, 2) != null && box.getLines().size() >= 2);
	}

	@Test
	public void octetFieldsClampTo255AndALoneDotBecomes0AndMovesOn() {
		// No service is started here, so tearDown's stopService finds it null.
		NodeSettingsActivity screen = Robolectric.buildActivity(NodeSettingsActivity.class).setup().get();
		EditText[] fields = { screen.ip1, screen.ip2, screen.ip3, screen.ip4 };
		// ip4 is left out, because the dot's focus hop needs a field after it.
		for (int i = 0; i < 3; i++) {
			fields[i].setText("256");
			assertEquals("255", fields[i].getText().toString());
			fields[i].setText(".");
			assertEquals("0", fields[i].getText().toString());
			assertTrue(fields[i + 1].hasFocus());
		}
	}
}
