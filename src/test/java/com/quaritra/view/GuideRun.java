package com.quaritra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.funk.tvcontrolsimp1227.AppStart;
import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

import guideserver.GuideServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The guide as a user reaches it: the simulated host, the JVM's guide server, the home grid's fourth slot. */
final class GuideRun {
	/**
	 * Both fields are replaced on every menu() call, so each test begins from a new host.
	 */
	static Application app;
	static GuideServer server;

	/** Opens the guide menu from MainActivity2's fourth grid slot. */
	static MainActivity menu() throws Exception {
		app = Host.setUp();
		server = GuideServer.shared();
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
		idle();
		((GridView) home.findViewById(R.id.GridView01)).getChildAt(3).findViewById(R.id.Button01).performClick();
		return open(MainActivity.class);
	}

	/** Taps a guide menu item and opens the screen it starts. */
	static <T extends Activity> T item(MainActivity menu, int position, Class<T> type) {
		tap(menu.findViewById(R.id.GridView01), position);
		return open(type);
	}

	static Intent next() {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", next);
		return next;
	}

	/** Builds the next started activity, which must be of the given class. */
	static <T extends Activity> T open(Class<T> type) {
		Intent next = next();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void tap(AdapterView<?> list, int position) {
		// getChildAt counts shown rows only, so the first visible position is taken off; the row
		// id passed is the position.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The values under the key of a list's rows, as shown now. */
	static List<Object> column(AdapterView<?> list, String key) {
		List<Object> l = new ArrayList<>();
		// A list with no adapter yet yields an empty column.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			l.add(((Map<?, ?>) list.getAdapter().getItem(i)).get(key));
		return l;
	}

	/** Runs the main looper while the guide requests' worker threads answer, until the value is reached (10 s). */
	static void await(Object expected, Supplier<?> actual) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s; the final assert reports the last value when it
		// never matched.
		for (int i = 0; i < 200 && !expected.equals(actual.get()); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(expected, actual.get());
	}

	/** Long-presses a list row and picks the context menu entries by title (a submenu's title, then its entry). */
	static void contextMenu(AdapterView<?> list, int position, String... titles) {
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		for (String title : titles) {
			idle();
			// Each pick opens the next dialog, a submenu's entries after its title, so the looper
			// is run before reading it.
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			ListAdapter entries = menu.getListView().getAdapter();
			int i = 0;
			// Entries are found by title, so their order in the menu does not matter.
			while (!title.equals(((MenuItem) entries.getItem(i)).getTitle().toString()))
				i++;
			shadowOf(menu).clickOnItem(i);
		}
		idle();
	}

	/** Draws a window into target/screens/guide-NAME.png (NATIVE graphics); no loading dialog is left up. */
	static void shot(android.view.Window window, String name) throws Exception {
		idle();
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse("a loading dialog is left up", d instanceof ProgressDialog && d.isShowing());
		AppStart.save(window.getDecorView(), "guide-" + name);
	}
}
