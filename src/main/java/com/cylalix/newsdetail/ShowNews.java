/*
 * Hosts the article reader inside a sliding-menu activity: it colours the action bar, gives it the
 * icon of the selected news source and the name of the current category, and places a
 * NewsDetailListFragment built from the article id list and starting position passed in the
 * intent. The sliding menu, this activity and the source id from the intent go into static fields
 * that other classes can read, and title and link are static fields set from outside. Activity
 * start and stop are reported to Google Analytics.
 */
package com.cylalix.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.cylalix.news.SampleListFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class ShowNews extends BaseActivity {

	public static String link;
	public static String title;
	public static SlidingMenu sliding;
	public static Context context;
	public static int cid;
	
	public ShowNews() {
		super(R.string.left_and_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*Bật actioin bar của activity này lên*/
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.parseColor("#0D8DEE")));
		// The icon is that of the first entry whose SID equals the selected source; when none
		// matches, the bar keeps its default icon.
		for(int i = 0; i< NameAndCategory.SID.length ; i++){
			if (MainActivity.SID == NameAndCategory.SID[i]){
				getSupportActionBar().setIcon(NameAndCategory.IMAGE[i]);
				break; 
			}
		}
		getSupportActionBar().setTitle(NameAndCategory.CATEGORY[SampleListFragment.Current_Page]);
		getSupportActionBar().setBackgroundDrawable(new  ColorDrawable(Color.parseColor(NameAndCategory.USING_COLOR)));
		
		sliding = getSlidingMenu();
		context = this;
		
		
		getSlidingMenu().setMode(SlidingMenu.LEFT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		
		
		/*Khai báo biến để nối database tin tức*/
		int position = getIntent().getIntExtra("Lan", 0);
		ArrayList<String> datas = getIntent().getStringArrayListExtra("LISTOFLIDS");
		cid = getIntent().getIntExtra("Bao", 0);
		
		
		
		// The content_frame container comes from this layout, so the layout is set before the list
		// fragment is placed into that container.
		setContentView(R.layout.content_frame);
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.content_frame, new NewsDetailListFragment(getSupportFragmentManager(), datas, position))
			.commit();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}
}
