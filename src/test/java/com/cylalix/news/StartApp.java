/*
 * Runs the app once under Robolectric and prints what a user would see. By default it prints the
 * main screen's action bar title, its tab titles, the first list's article titles and the banner's
 * text. If a class is named in the activity property, it prints that activity's visible text
 * instead. Both paths start the server on stubs/data and point the HTTP proxy at it before any
 * activity is built, and stop it at the end.
 */
package com.cylalix.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cylalix.download.Datatype;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command (not part of the test run: its name matches no test pattern). It starts the
 * stand-in server, launches LauncherActivity as Android does, follows it into MainActivity and
 * prints the screen; with -Dactivity=CLASS it starts that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer(new File("stubs/data"));
		// As in AppTest, the proxy properties send the app's HTTP requests to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// The empty default selects the launcher path.
		String name = System.getProperty("activity", "");
		if (!name.isEmpty()) {
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
			// Two seconds of looper passes give network answers time to arrive before printing.
			run(2000);
			System.out.println("== " + name + ": " + activity.getTitle());
			print(activity.getWindow().getDecorView());
			server.stop();
			return;
		}
		// Unlike AppTest.launch, this builds the launcher without a MAIN/LAUNCHER intent.
		Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		AppTest.waitFor(() -> launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = (ListView) main.findViewById(R.id.news_pull_and_load_listview);
		// The adapter is waited for because the article list below is read through it; half a
		// second more lets further answers settle.
		AppTest.waitFor(() -> list.getAdapter() != null);
		run(500);
		System.out.println("== action bar: " + main.getSupportActionBar().getTitle());
		// The strip's first child holds one TextView per tab.
		ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.content_frame_tabs)).getChildAt(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.append(" | ").append(((TextView) tabs.getChildAt(i)).getText());
		System.out.println("== tabs" + titles);
		System.out.println("== first list:");
		// Only Datatype items are printed, which skips the list's other rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Datatype)
				System.out.println("   " + ((Datatype) list.getAdapter().getItem(i)).getTitle());
		View banner = main.findViewById(R.id.bannerComb);
		System.out.println("== banner " + (banner.isShown() ? "shown:" : "hidden"));
		if (banner.isShown())
			print(banner);
		server.stop();
	}

	/**
	 * Idles the main looper repeatedly for a span of wall-clock time, sleeping 10 ms between
	 * passes so background threads can post results. Unlike AppTest.waitFor, it has no condition
	 * and never fails.
	 */
	private static void run(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Walks the views depth first and prints each non-empty text. A view that is not VISIBLE ends
	 * the walk for its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
