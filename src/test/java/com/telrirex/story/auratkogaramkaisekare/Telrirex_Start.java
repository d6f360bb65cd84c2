/*
 * Holds the helpers the tests share, plus one printing run-through. launch builds and resumes
 * Telrirex_MainActivity, then drains background work so both lists are filled before it returns.
 * finishBackgroundWork and idleUntil let asynchronous results land on the main looper, which these
 * helpers idle by hand.
 */
package com.telrirex.story.auratkogaramkaisekare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import promo.PromoServer;

/**
 * Starts the app under Robolectric, with the promotion server's stand-in from stubs/ running, and
 * prints what its two lists show; then taps the first category and the first promoted app.
 * Run: mvn -q test -Dtest=Telrirex_Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Telrirex_Start {

	@Test
	public void start() throws Exception {
		PromoServer server = new PromoServer();
		try {
			Telrirex_MainActivity activity = launch();
			ListView topics = activity.findViewById(R.id.listViewTopics);
			ListView apps = activity.findViewById(R.id.listViewGiftapp);
			System.out.println("Categories:");
			for (int i = 0; i < topics.getCount(); i++) {
				System.out.println("  " + rowText(topics, i, R.id.txt_kwote_item));
			}
			System.out.println("Promoted apps:");
			for (int i = 0; i < apps.getCount(); i++) {
				// Assumes row i of the adapter matches index i of packArr.
				System.out.println("  " + rowText(apps, i, R.id.title) + " (" + Telrirex_Utils.packArr.get(i) + ")");
			}
			if (topics.getCount() > 0) {
				topics.performItemClick(null, 0, 0);
				Intent detail = shadowOf(activity).getNextStartedActivity();
				System.out.println("Tapped the first category: " + detail.getStringExtra("categoryName") + ": " + detail.getStringExtra("detail"));
			}
			if (apps.getCount() > 0) {
				apps.getAdapter().getView(0, null, apps).performClick();
				finishBackgroundWork();
				System.out.println("Tapped the first promoted app: " + shadowOf(activity).getNextStartedActivity().getData());
			}
		} finally {
			// Stopping in finally frees the port even when a step fails, so the next server can
			// bind.
			server.stop();
		}
	}

	static Telrirex_MainActivity launch() throws InterruptedException {
		Telrirex_MainActivity activity = Robolectric.buildActivity(Telrirex_MainActivity.class).setup().get();
		finishBackgroundWork();
		return activity;
	}

	static CharSequence rowText(ListView list, int position, int textId) {
		// Asks the adapter for a new row with no recycled view, so the text comes from the
		// adapter's data rather than from what is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText();
	}

	/** waits until the AsyncTasks started so far have run, then runs what they posted */
	static void finishBackgroundWork() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs one task at a time in submission order, so this countdown runs
		// only after every task queued before it; the await fails after 30 seconds rather than
		// hanging.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		// Those tasks post their results to the main looper, where they run only when it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls every 20 ms, idling the main looper each time so posted results land, and fails with
	 * "timed out" after 30 seconds.
	 */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
