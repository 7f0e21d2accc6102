package com.calsavia.tvcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.funk.tvcontrolsimp1227.AppStart;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helpers: waiting on the app's worker threads, starting what the app started, PNGs of windows. */
public class Sim {

	/** The ad-SDK stand-in's statics and the app's gate statics, back to a fresh install. */
	public static void reset() {
		com.sdk.SdkManager.points = 0;
		com.b.c.lastOffer = null;
		AppUtil.state = -1;
		AppUtil.count = -1;
		AppUtil.threshold = 20;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses and releases Back on an activity or a dialog shown (attached) before. */
	public static void back(Window.Callback w) {
		idle();
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** A finger down and up at (x, y) of the view, then the tap's timeouts run out. */
	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Makes every network of the device disconnected, none active. */
	public static void noNetwork(Application app) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			cm.setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		cm.setActiveNetworkInfo(null);
	}

	/** Runs the main looper until cond holds, or fails after ten seconds. */
	public static void await(String what, BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out: " + what);
	}

	/** Runs the main looper until an activity is started, or fails after ten seconds. */
	public static Intent awaitStartedActivity(Application app) throws InterruptedException {
		Intent[] next = new Intent[1];
		await("an activity started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and resumes the activity the intent names, as the system would. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Draws a window's decor view into target/screens/gate-NAME.png (laid out here when its window is gone). */
	public static void shot(View decor, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		}
		AppStart.save(decor, "gate-" + name);
	}
}
