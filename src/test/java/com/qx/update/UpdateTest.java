package com.qx.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.calsavia.tvcontrol.Sim;
import com.funk.tvcontrolsimp1227.Host;
import com.funk.tvcontrolsimp1227.R;
import com.qx.main.MainActivity2;

import guideserver.GuideServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {

	Application app;
	GuideServer server;
	String url;

	@Before
	public void setUp() throws Exception {
		Sim.reset();
		app = Host.setUp();
		url = app.getString(R.string.update_url);
		server = GuideServer.shared(18080); // the port update_url names; kept for the whole run
		// Newer than the app's own 1.0, so the check offers an update.
		server.version = "2.0";
	}

	/** Opens the update item of the home grid; returns the Entryui it started. */
	Activity openUpdate() throws Exception {
		MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
		((GridView) home.findViewById(R.id.GridView01)).getChildAt(4).findViewById(R.id.Button01).performClick();
		return Sim.open(shadowOf(app).getNextStartedActivity());
	}

	AlertDialog awaitPrompt() throws InterruptedException {
		// ProgressDialog is a kind of AlertDialog, so it is excluded or the check's spinner would
		// pass for the prompt.
		Sim.await("update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	void assertWentHome(Activity entry) throws InterruptedException {
		Intent next = Sim.awaitStartedActivity(app);
		if (Intent.ACTION_VIEW.equals(next.getAction())) // a download may end before Back is seen
			next = Sim.awaitStartedActivity(app);
		assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void updateItemPromptsDownloadsAndOffersTheApkForInstall() throws Exception {
		Entryui entry = (Entryui) openUpdate();
		AlertDialog prompt = awaitPrompt();
		Sim.shot(entry.dialog.getWindow().getDecorView(), "update-check"); // the check's spinner, closed by now
		Sim.shot(prompt.getWindow().getDecorView(), "update-prompt");
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Sim.idle();
		Dialog download = ShadowDialog.getLatestDialog();
		// The download spinner is the one Entryui keeps in its progressDialog field.
		assertTrue(download instanceof ProgressDialog && download == entry.progressDialog);
		Sim.shot(download.getWindow().getDecorView(), "update-download");

		Intent install = Sim.awaitStartedActivity(app);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is saved under external storage and served back byte for byte.
		assertTrue(apk.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/QXTV.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// The spinner closes after the file is handed over, not before.
		Sim.await("download spinner closed", () -> !download.isShowing());
		// back from the installer
		shadowOf(entry).receiveResult(install, Activity.RESULT_CANCELED, null);
		assertWentHome(entry);
	}

	@Test
	public void cancelBackAndNoUpdateGoHome() throws Exception {
		Activity entry = openUpdate();
		awaitPrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertWentHome(entry);

		entry = openUpdate();
		AlertDialog prompt = awaitPrompt();
		Sim.back(prompt);
		assertWentHome(entry);
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity()); // one press, one start

		entry = openUpdate();
		awaitPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Sim.idle();
		// Back pressed on the download spinner while it runs.
		Sim.back(ShadowDialog.getLatestDialog());
		assertWentHome(entry);

		// Only created, never resumed, so the check is still going when Back comes.
		Entryui checking = Robolectric.buildActivity(Entryui.class).create().get();
		checking.dialog.onBackPressed(); // Back while the check runs, before its window is even drawn
		assertWentHome(checking);

		// Same version as the app: no prompt, straight home.
		server.version = "1.0";
		entry = openUpdate();
		assertWentHome(entry);
	}

	@Test
	public void failedDownloadClosesTheSpinnerSaysSoAndGoesHome() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED); // no storage for the APK
		Entryui entry = (Entryui) openUpdate();
		awaitPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertWentHome(entry);
		assertFalse(entry.progressDialog.isShowing());
		// The failure is told by this toast text.
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckerAnswersTrueOnlyWhenTheServerSaysSo() throws Exception {
		Entryui.instance = Robolectric.buildActivity(Entryui.class).get(); // the version is read through it
		assertTrue(UpdateChecker.checkUpdate(url));
		server.version = "1.0"; // the app's own version: not older
		assertFalse(UpdateChecker.checkUpdate(url));
		server.version = "2.0";
		assertFalse(UpdateChecker.checkUpdate(url + "/nope")); // 404
		assertFalse(UpdateChecker.checkUpdate("http://127.0.0.1:1")); // nothing listening
	}
}
