/*
 * Robolectric tests of the whole app against a PromoServer. Each test starts the server before it
 * runs and stops it afterwards, which frees the port for the next test. Each test launches
 * Telrirex_MainActivity through Telrirex_Start.launch, which returns only after queued background
 * tasks and their posted results have run. The tests check the category list, the detail screen,
 * the copied database, the promoted apps, the click counts and the offline case. Expected rows
 * come from the bundled database and from the server's data file, whose promoted order is notes,
 * weather, puzzle.
 */
package com.telrirex.story.auratkogaramkaisekare;

import static com.telrirex.story.auratkogaramkaisekare.Telrirex_Start.finishBackgroundWork;
import static com.telrirex.story.auratkogaramkaisekare.Telrirex_Start.idleUntil;
import static com.telrirex.story.auratkogaramkaisekare.Telrirex_Start.launch;
import static com.telrirex.story.auratkogaramkaisekare.Telrirex_Start.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.database.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class TelrirexAppTest {
	static final String SELF = "com.telrirex.story.auratkogaramkaisekare";
	PromoServer server;

	@Before
	public void startServer() throws Exception {
		server = new PromoServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void launcherShowsBothScreens() throws Exception {
		Telrirex_MainActivity activity = launch();
		// The topics fragment is looked up in the support manager and the promoted-apps fragment
		// in the platform one, matching how Telrirex_MainActivity adds the latter.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.topics) instanceof Telrirex_FragementTopics);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.evergreen) instanceof Telrirex_EverGreenAppFragment);
		assertNotNull(activity.findViewById(R.id.listViewGiftapp));
	}

	@Test
	public void listsEveryCategoryInOrderWithTheIcon() throws Exception {
		ListView topics = launch().findViewById(R.id.listViewTopics);
		assertEquals(3, topics.getCount());
		assertEquals("Getting Started", rowText(topics, 0, R.id.txt_kwote_item).toString());
		assertEquals("Daily Tips", rowText(topics, 1, R.id.txt_kwote_item).toString());
		assertEquals("Stories", rowText(topics, 2, R.id.txt_kwote_item).toString());
		// A fresh row for position 2 is built so its icon view can be watched; the icon arrives
		// later, hence the polling.
		ImageView icon = topics.getAdapter().getView(2, null, topics).findViewById(R.id.imageViewSrc);
		idleUntil(() -> icon.getDrawable() != null);
	}

	@Test
	public void tappingACategoryOpensItsDetail() throws Exception {
		Telrirex_MainActivity activity = launch();
		ListView topics = activity.findViewById(R.id.listViewTopics);
		// Taps the second row, Daily Tips; the resulting detail start is recorded by Robolectric
		// instead of launched.
		topics.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Telrirex_DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("id", -1));
		// Builds the detail screen from the recorded intent to check that its extras reach the
		// text views.
		Telrirex_DetailActivity detail = Robolectric.buildActivity(Telrirex_DetailActivity.class, intent).setup().get();
		assertEquals("Daily Tips", ((TextView) detail.findViewById(R.id.txt_category_name)).getText().toString());
		assertEquals("Short, practical tips, one for each day of the week.", ((TextView) detail.findViewById(R.id.txt_category_detail)).getText().toString());
	}

	@Test
	public void laterStartsKeepTheDatabaseCopy() throws Exception {
		launch();
		Context app = RuntimeEnvironment.getApplication();
		// Flags 0 opens the copied file read-write. Removing row 3 there and seeing two rows on
		// the next launch proves createdatabase kept the copy instead of copying the asset again.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(app.getDatabasePath(DBHelper.DATABASE_NAME).getPath(), null, 0);
		copy.execSQL("DELETE FROM category WHERE id = ?", new Object[] {3});
		copy.close();
		assertEquals(2, ((ListView) launch().findViewById(R.id.listViewTopics)).getCount());
	}

	@Test
	public void listsThePromotedAppsNotInstalledWithTheirOwnNames() throws Exception {
		// With notes installed, only weather and puzzle remain, in server order and under the
		// names the server gives.
		install("com.example.promo.notes");
		ListView apps = launch().findViewById(R.id.listViewGiftapp);
		assertEquals(2, apps.getCount());
		assertEquals("Weather", rowText(apps, 0, R.id.title).toString());
		assertEquals("Puzzle", rowText(apps, 1, R.id.title).toString());
		assertTrue(Telrirex_Utils.packageisLoad);
		ImageView icon = apps.getAdapter().getView(1, null, apps).findViewById(R.id.icon);
		idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void tappingAPromotedAppCountsTheClickAndOpensItsMarketPage() throws Exception {
		Telrirex_MainActivity activity = launch();
		ListView apps = activity.findViewById(R.id.listViewGiftapp);
		// Nothing is installed here, so position 1 is the second promoted app, weather, which the
		// click record names.
		View row = apps.getAdapter().getView(1, null, apps);

		row.findViewById(R.id.btn_install).performClick();
		// The click is sent on an AsyncTask, so the server has it only after background work is
		// drained.
		finishBackgroundWork();
		// The record reads package, source, type; the source is this app's own package.
		assertEquals(Arrays.asList("com.example.promo.weather " + SELF + " icon"), server.clicks);
		assertEquals("market://details?id=com.example.promo.weather", shadowOf(activity).getNextStartedActivity().getDataString());

		row.performClick();
		finishBackgroundWork();
		assertEquals(2, server.clicks.size());
		assertEquals("market://details?id=com.example.promo.weather", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineShowsTheToastAndNoList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes AppStatusBanner.isOnline false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView apps = launch().findViewById(R.id.listViewGiftapp);
		assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
		assertNull(apps.getAdapter());
	}

	@Test
	public void nothingToPromoteLeavesTheListEmpty() throws Exception {
		// There are two cases: in the first all three promoted apps are installed, and in the
		// second the server is stopped, so the fetch gives null. The flag is set true beforehand,
		// so reading false afterwards proves each launch reset it.
		install("com.example.promo.notes");
		install("com.example.promo.weather");
		install("com.example.promo.puzzle");
		Telrirex_Utils.packageisLoad = true;
		assertNull(((ListView) launch().findViewById(R.id.listViewGiftapp)).getAdapter());
		assertFalse(Telrirex_Utils.packageisLoad);

		server.stop();
		Telrirex_Utils.packageisLoad = true;
		assertNull(((ListView) launch().findViewById(R.id.listViewGiftapp)).getAdapter());
		assertFalse(Telrirex_Utils.packageisLoad);
	}

	/**
	 * Registers a package with Robolectric's package manager so the app sees it as installed.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
