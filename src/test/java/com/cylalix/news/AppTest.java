package com.cylalix.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.costum.android.widget.PullAndLoadListView;
import com.cylalix.download.MySingleton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Shared setup: the stand-in server of stubs/, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// A new app process would start with a new request queue: the old one may hold requests
		// whose answers went to the previous test's main looper.
		MySingleton old = ReflectionHelpers.getStaticField(MySingleton.class, "instance");
		if (old != null)
			ReflectionHelpers.<RequestQueue>getField(old, "requestQueue").stop();
		ReflectionHelpers.setStaticField(MySingleton.class, "instance", null);
		server = new StandInServer(new File("stubs/data"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		if (!ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	/** The proxy setting stays on the stopped server, so requests left over fail at once. */
	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			Thread.sleep(10);
		}
	}

	/** Runs the launcher as Android starts it and returns the intent it starts. */
	protected static Intent launch() throws Exception {
		final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		waitFor(() -> launcher.isFinishing());
		return shadowOf(launcher).getNextStartedActivity();
	}

	protected static MainActivity mainScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
		waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() > 2);
		return main;
	}

	protected static PullAndLoadListView list(MainActivity main) {
		return (PullAndLoadListView) main.findViewById(R.id.news_pull_and_load_listview);
	}
}
