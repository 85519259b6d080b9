/*
 * Activity that only shows the news detail settings layout, with no logic of its own.
 */
package com.cylalix.newsdetail;

import android.app.Activity;
import android.os.Bundle;

import com.cylalix.news.R;

public class NewsDetailSetting extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail_setting);	
	}
}
