/*
 * The constructor that built a Downloader decides which methods it can serve. TextDownload and
 * DownloadingImage use no fields. ImageDownload needs an ImageView and fills the Datatype when one
 * was given. ImageHistoryDownload needs the HistoryDatatype constructor, because it writes to that
 * item without a check. StringDownloader needs the context, WebView and ProgressBar; its request
 * goes through the shared MySingleton queue, and Volley calls back on the main thread, where the
 * WebView is touched.
 */
package com.cylalix.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cylalix.newsdetail.ShowImageActivity;
import com.cylalix.newsdetail.ShowNewsFragment;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import history.HistoryDatatype;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads for the lists and the reader. TextDownload and DownloadingImage block and return null
 * on failure, so they run inside AsyncTasks. The image loads go through the ImageLoader singleton
 * that LauncherActivity initialises, and keep the loaded bitmap on the row item.
 */
public class Downloader {
	/**
	 * Group 1 is the src value in single or double quotes and group 0 is the whole tag; for <img
	 * class=x src="a.jpg"> group 1 is a.jpg.
	 */
	private static final Pattern IMG = Pattern.compile("<img[^>]*src=[\"']([^\"']+)[\"'][^>]*>");

	private Context context;
	private Datatype datatype;
	private HistoryDatatype historyDatatype;
	private ImageView imageView;
	private WebView webView;
	private ProgressBar progressBar;

	public Downloader() {
	}

	public Downloader(Context context, Datatype datatype, ImageView imageView) {
		this.context = context;
		this.datatype = datatype;
		this.imageView = imageView;
	}

	public Downloader(Context context, HistoryDatatype datatype, ImageView imageView) {
		this.context = context;
		this.historyDatatype = datatype;
		this.imageView = imageView;
	}

	public Downloader(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	public Downloader(Context context, WebView webView, ProgressBar progressBar) {
		this.context = context;
		this.webView = webView;
		this.progressBar = progressBar;
	}

	/**
	 * Reads the whole body in 8 KB chunks and decodes it as UTF-8. Any exception gives null,
	 * including the IOException that getInputStream throws for an HTTP error status; the finally
	 * disconnects the connection in every case.
	 */
	public String TextDownload(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * BitmapFactory gives null for bytes that are not an image, so null covers both a failed
	 * download and an answer that can't be decoded; the stream is closed either way.
	 */
	public Bitmap DownloadingImage(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void ImageDownload(String url) {
		ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (datatype != null) {
					datatype.setImage(loadedImage);
				}
			}
		});
	}

	public void ImageHistoryDownload(String url) {
		ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Caching the bitmap on the item lets BookmarkActivity show it without loading it
				// again.
				historyDatatype.setBitmap(loadedImage);
			}
		});
	}

	/**
	 * Fetches the article with its content and shows it in the WebView: the body style, the
	 * title, the source and date line, then the content. Each image is a link that opens
	 * ShowImageActivity on it.
	 */
	public void StringDownloader(String url) {
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				final Linfo info = new Gson().fromJson(response, NewsItem.class).getData().getLinfo();
				final ArrayList<String> links = new ArrayList<String>();
				Matcher m = IMG.matcher(info.getContent());
				StringBuffer content = new StringBuffer();
				// Each image tag is wrapped in a link to its own src, and its URL is recorded in
				// order; <p><img src='a.jpg'></p> becomes <p><a href="a.jpg"><img
				// src='a.jpg'></a></p> with links [a.jpg].
				while (m.find()) {
					links.add(m.group(1));
					// quoteReplacement keeps a $ or a backslash in the URL from being read as a
					// group reference.
					m.appendReplacement(content, Matcher.quoteReplacement("<a href=\"" + m.group(1) + "\">" + m.group() + "</a>"));
				}
				// Copies the text after the last image; without it the end of the article would be
				// lost.
				m.appendTail(content);
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String link) {
						// Only a URL equal to a recorded image link opens the viewer, at that
						// link's index; returning false for any other link lets the WebView load
						// it itself.
						int position = links.indexOf(link);
						if (position < 0) {
							return false;
						}
						Intent intent = new Intent(context, ShowImageActivity.class);
						intent.putExtra("Position", position);
						intent.putStringArrayListExtra("IMAGE LINKS", links);
						// The viewer gets the content as the API sent it, not the version with the
						// added links.
						intent.putExtra("CONTENT", info.getContent());
						intent.putExtra("TITLE", info.getTitle());
						context.startActivity(intent);
						return true;
					}
				});
				String html = ShowNewsFragment.setting + "<h3>" + info.getTitle() + "</h3>" + ShowNewsFragment.time
						+ "</div>" + content + "</body>";
				// loadDataWithBaseURL takes the UTF-8 text as it is, so characters such as # or %
				// in the HTML need no URL encoding.
				webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				progressBar.setVisibility(View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressBar.setVisibility(View.GONE);
			}
		});
		MySingleton.getInstance(context).addToRequestQueue(request);
	}
}
