/*
 * Exercises LoadingActivity end to end against a ContentServer that serves a fresh temporary
 * folder on ContentServer.PORT. Each test decides what app.zip, if any, sits in that folder or in
 * the app's files directory, launches through AppRun, then checks the dialogs, the files unpacked
 * into getFilesDir and whether LocalNewsActivity was started. While the served folder holds no
 * app.zip every request gets 404, which is how a failed download is produced.
 */
package com.lordarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import citycontent.ContentServer;
import com.lordarex.cities.android.philadelphia.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	File served;
	File filesDir;
	HttpServer server;

	@Before
	public void serve() throws Exception {
		served = Files.createTempDirectory("served").toFile();
		filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		server = ContentServer.serve(served, ContentServer.PORT);
	}

	@After
	public void stop() {
		// Releases the fixed port so that the next test's serve can bind it again.
		server.stop(0);
	}

	Activity launch() throws Exception {
		return AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
	}

	void assertOpensMainScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LocalNewsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	void assertFailureDialog(Activity activity) {
		AlertDialog failure = AppRun.failureDialog();
		assertNotNull(failure);
		assertTrue(failure.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void launchDownloadsAndUnpacksContentThenOpensMainScreen() throws Exception {
		ContentServer.zip(new File(ContentServer.CONTENT_DIR), new File(served, "app.zip"));
		// Leftover content that the unpack has to remove, as checked below.
		new File(filesDir, "old").mkdirs();
		Files.write(new File(filesDir, "old/page.html").toPath(), new byte[] {1});

		Activity activity = launch();

		ImageView launchScreen = (ImageView) activity.findViewById(R.id.loading_image);
		assertEquals(R.drawable.loadingscreen, shadowOf(launchScreen.getDrawable()).getCreatedFromResId());
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(progress).getMessage().toString());
		assertEquals(100, progress.getProgress());
		// Equal lengths show that the whole download was saved as filesDir/app.zip.
		assertEquals(new File(served, "app.zip").length(), new File(filesDir, "app.zip").length());
		assertFalse(new File(filesDir, "old").exists());
		assertTrue(new File(filesDir, "www/index.html").isFile());
		assertEquals("philadelphia,news,local,sports,weather", RuntimeConfig.getAdTargetingKeywords());
		// peek leaves the intent queued, so assertOpensMainScreen can still take it.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertOpensMainScreen(activity);

		// Chunked, with no Content-Length
		new File(filesDir, "app.zip").delete();
		// The local zip was deleted first, or its equal length would let this launch skip the
		// download; createContext throws IllegalArgumentException for a path that is already
		// registered, so the default handler must go first.
		server.removeContext("/");
		server.createContext("/", exchange -> {
			// A length of 0 makes the JDK server send the body chunked, so the loading screen gets
			// no total length and must still finish.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream os = exchange.getResponseBody()) {
				Files.copy(new File(served, "app.zip").toPath(), os);
			}
		});
		assertOpensMainScreen(launch());
		assertEquals(new File(served, "app.zip").length(), new File(filesDir, "app.zip").length());
	}

	@Test
	public void noUsableContentShowsFailureDialogAndCloseFinishes() throws Exception {
		// Server error and no earlier zip
		Activity activity = launch();
		// The first dialog shown is the progress dialog, which must be closed before the failure
		// dialog appears.
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertFailureDialog(activity);
		AlertDialog failure = AppRun.failureDialog();
		assertEquals("There was an error downloading content for this app.  Please try again later.",
				shadowOf(failure).getMessage().toString());
		failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click handler that was posted to the main looper before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		// A broken zip
		Files.write(new File(served, "app.zip").toPath(), "not a zip".getBytes());
		assertFailureDialog(launch());

		// No ZIPURL meta-data
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.remove("ZIPURL");
		// After ZIPURL is removed from the app's meta-data in Robolectric's package manager, the
		// launch has no download address and must fail as well.
		assertFailureDialog(launch());
	}

	@Test
	public void zipEntryOutsideFilesDirIsRefused() throws Exception {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(served, "app.zip")))) {
			// Resolves to the parent of filesDir; the launch must end on the failure dialog and
			// write nothing there.
			zos.putNextEntry(new ZipEntry("../escaped.txt"));
			zos.write("outside".getBytes());
			zos.closeEntry();
		}

		assertFailureDialog(launch());
		assertFalse(new File(filesDir.getParentFile(), "escaped.txt").exists());
	}

	@Test
	public void earlierZipIsUsedWhenServerFailsOrHasTheSameLength() throws Exception {
		File localZip = new File(filesDir, "app.zip");
		// A complete local zip and no served one, so the first launch gets a 404.
		ContentServer.zip(new File(ContentServer.CONTENT_DIR), localZip);

		// Offline: the server answers 404
		assertOpensMainScreen(launch());
		assertTrue(new File(filesDir, "www/index.html").isFile());

		// The server's zip has the local zip's length: no download, so its broken bytes are never used
		Files.write(new File(served, "app.zip").toPath(), new byte[(int) localZip.length()]);
		assertOpensMainScreen(launch());
		// A ZIP file begins with the PK signature, so a first byte of 'P' shows that the local zip
		// was not overwritten by the zeros.
		assertEquals('P', Files.readAllBytes(localZip.toPath())[0]);
	}
}
