package com.cylalix.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.volley.RequestQueue;
import com.costum.android.widget.PullAndLoadListView;
import com.cylalix.download.Datatype;
import com.cylalix.download.MySingleton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Shared setup: the stand-in server of stubs/, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StandInServer server;
	private HttpServer canned;
	/** What threads died of during the test: on a device, any one of these ends the app. */
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void startServer() throws Exception {
		// A new app process would start with a new request queue: the old one may hold requests
		// whose answers went to the previous test's main looper.
		MySingleton old = ReflectionHelpers.getStaticField(MySingleton.class, "instance");
		if (old != null)
			ReflectionHelpers.<RequestQueue>getField(old, "requestQueue").stop();
		ReflectionHelpers.setStaticField(MySingleton.class, "instance", null);
		handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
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
		if (canned != null)
			canned.stop(0);
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** Lets background work end, for up to a second, and fails if a thread died of an exception. */
	protected void assertNoCrash() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> !crashes.isEmpty() || System.currentTimeMillis() > end);
		assertEquals("[]", crashes.toString());
	}

	/** Starts the stand-in server again, on a copy of its data with these rows published on top. */
	protected void restartServer(String... newRows) throws Exception {
		server.stop();
		File dir = Files.createTempDirectory("data").toFile();
		for (File file : new File("stubs/data").listFiles())
			Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
		List<String> rows = new ArrayList<String>(Arrays.asList(newRows));
		rows.addAll(Files.readAllLines(new File(dir, "articles.tsv").toPath(), StandardCharsets.UTF_8));
		Files.write(new File(dir, "articles.tsv").toPath(), rows, StandardCharsets.UTF_8);
		server = new StandInServer(dir);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Answers each request whose query names one of these API methods with the JSON after it. */
	protected void answer(String... methodAndJson) throws Exception {
		server.stop();
		canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		canned.createContext("/", ex -> {
			String body = "{}";
			for (int i = 0; i < methodAndJson.length; i += 2)
				if (ex.getRequestURI().getQuery().contains("method=" + methodAndJson[i]))
					body = methodAndJson[i + 1];
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		canned.start();
		System.setProperty("http.proxyPort", String.valueOf(canned.getAddress().getPort()));
	}

	/**
	 * A refresh and a load more that fail, each seen in the log under its tag, must end, so that
	 * both work once the server is back: 15 rows, then 25 when the end is scrolled to again.
	 */
	protected void failedRequestsEnd(PullAndLoadListView list, String logTag) throws Exception {
		int failed = ShadowLog.getLogsForTag(logTag).size();
		pull(list);
		waitFor(() -> ShadowLog.getLogsForTag(logTag).size() > failed);
		restartServer();
		pull(list);
		waitFor(() -> list.getCount() == 17);

		server.stop();
		int loaded = ShadowLog.getLogsForTag(logTag).size();
		waitFor(() -> {
			if (ShadowLog.getLogsForTag(logTag).size() > loaded)
				return true;
			list.scrollListBy(list.getHeight());
			return false;
		});
		restartServer();
		waitFor(() -> {
			list.scrollListBy(-list.getHeight());
			list.scrollListBy(list.getHeight());
			return list.getCount() == 27;
		});
	}

	/**
	 * An article published on top of the 30 shown comes first after a load more, and no row
	 * repeats.
	 */
	protected void loadMoreAfterNewArticle(PullAndLoadListView list) throws Exception {
		restartServer("1\t0\t6000\tTin mới nhất\tMô tả ngắn của tin mới nhất.");
		waitFor(() -> {
			list.scrollListBy(list.getHeight());
			return list.getCount() == 33;
		});
		assertEquals("Tin mới nhất", ((Datatype) list.getItemAtPosition(1)).getTitle());
		assertEquals("Tin Xã hội số 1", ((Datatype) list.getItemAtPosition(2)).getTitle());
	}

	/** Pulls the list down from its top and lets go, as a user asks for a refresh. */
	protected static void pull(PullAndLoadListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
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
