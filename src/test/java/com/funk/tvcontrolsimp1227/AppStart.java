package com.funk.tvcontrolsimp1227;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app on the simulated device from its launcher entry and saves each window shown as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static void save(View root, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/screens/" + name + ".png");
	}

	@Test
	public void start() throws Exception {
		Application app = Host.setUp();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		int dialogs = 0;
		for (int screen = 1; intent != null; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			String name = screen + "-" + activity.getClass().getSimpleName();
			save(activity.getWindow().getDecorView(), name);
			intent = null;
			for (int i = 0; i < 50 && intent == null; i++) { // the splash and the gate answer from other threads
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(app).getNextStartedActivity();
			}
			for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
				Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs);
				save(dialog.getWindow().getDecorView(), name + "-dialog" + (dialogs + 1));
			}
		}
	}
}
