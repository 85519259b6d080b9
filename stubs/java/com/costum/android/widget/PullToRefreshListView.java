/*
 * Stand-in for the pull-to-refresh ListView, which no registry here serves. One header row, the
 * pull indicator, sits above the items, so item i is at list position i+1. Pulling down from the
 * top of the list and releasing further than the header's height calls onRefresh once, until
 * onRefreshComplete.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float pullStartY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(20, 20, 20, 20);
		header.setText("Kéo xuống để làm mới");
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("Kéo xuống để làm mới");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (pullStartY >= 0 && event.getY() - pullStartY > header.getHeight()
					&& !refreshing && onRefreshListener != null) {
				refreshing = true;
				header.setText("Đang tải...");
				onRefreshListener.onRefresh();
			}
			pullStartY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
