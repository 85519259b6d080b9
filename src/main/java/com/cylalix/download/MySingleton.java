/*
 * Builds the queue lazily on the first getInstance call and returns that same instance afterwards;
 * synchronized keeps two threads from building two queues. Only the first caller's application
 * context is used, so no Activity is held.
 */
package com.cylalix.download;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, made from the application context.
 */
public class MySingleton {
	private static MySingleton instance;
	private RequestQueue requestQueue;

	private MySingleton(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized MySingleton getInstance(Context context) {
		if (instance == null) {
			instance = new MySingleton(context);
		}
		return instance;
	}

	public <T> void addToRequestQueue(Request<T> request) {
		requestQueue.add(request);
	}
}
