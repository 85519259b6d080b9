/*
 * Serves as the base activity for the news detail screens. It puts LeftFragment and
 * RightDetailFragment in the sliding menu's frames and builds the action bar menu. The bookmark
 * action reads the current article from NewsDetailListFragment's static arr and currentFragment.
 * It then stores a source-and-time label with the article's image, title and link in
 * BookmarkDatabase. onCreateOptionsMenu saves the menu in a static field so the bookmark handler
 * can switch the bookmark icon, which means the menu must exist before the bookmark action runs.
 */
package com.cylalix.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import bookmark.BookmarkDatabase;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseActivity extends SlidingFragmentActivity {
	private int mTitleRes;
	protected LeftFragment mFrag;
	ShareActionProvider mShareActionProvider;
	public static Menu menu;

	/**
	 * Subclasses pass a string resource, and onCreate uses it as the title.
	 */
	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
		setBehindContentView(R.layout.menu_frame);
		// Fragments are added only on a fresh start. After a restore the framework has already
		// re-added them, so mFrag is looked up by its container id.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			mFrag = new LeftFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.replace(R.id.menu_frame_bottom, new RightDetailFragment());
			t.commit();
		} else {
			mFrag = (LeftFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// With margin touch mode, the menu opens only from a drag that starts at the screen edge.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		setSlidingActionBarEnabled(false);

		// This overrides the shadow width set from resources above, so no shadow is drawn.
		getSlidingMenu().setShadowWidth(0);
		getSlidingMenu().invalidate();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		case R.id.bookmark: {
			Toast.makeText(this, "Lưu Tin", Toast.LENGTH_SHORT).show();
			// currentFragment must be a valid index into arr, or get throws and the catch below
			// shows the retry message.
			String image = NewsDetailListFragment.arr
					.get(NewsDetailListFragment.currentFragment).imageUrl;
			String t = getTime();
			String link = NewsDetailListFragment.arr
					.get(NewsDetailListFragment.currentFragment).lid;
			String title = NewsDetailListFragment.arr
					.get(NewsDetailListFragment.currentFragment).title;

			try {
				// Only image and title are checked; link may be null.
				if (image != null && title != null) {
					BookmarkDatabase.insert(this, t, image, title, link);
					// This relies on the static menu from onCreateOptionsMenu, with the bookmark
					// at index 1 of R.menu.show_news.
					menu.getItem(1).setIcon(
							getResources().getDrawable(
									R.drawable.checked_bookmark));
				} else
					Toast.makeText(this, "Thử lại", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(this, "Thử lại sau 5 giây", Toast.LENGTH_SHORT)
						.show();
			}
		}
			return true;
		case R.id.action_setting:
			startActivity(new Intent(this, NewsDetailSetting.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Builds "name . HH:mm - day/month/year", with day and month not zero-padded. Calendar months
	 * are zero-based, hence the +1. For example, MainActivity.SID 3 matches SID index 2, which
	 * gives "Dân Trí". If no SID matches, s stays empty and the label begins with " . ".
	 */
	private String getTime() {
		Calendar c = Calendar.getInstance();
		int thisYear = c.get(Calendar.YEAR);
		int thisMonth = c.get(Calendar.MONTH) + 1;
		int thisDay = c.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String currenthour = dateFormat.format(Calendar.getInstance().getTime());
		String s = "";
		for (int i = 0; i < NameAndCategory.NAME.length; i++) {
			if (MainActivity.SID == NameAndCategory.SID[i]) {
				s = NameAndCategory.NAME[i];
				break;
			}
		}
		return s + " . " + currenthour + " - " + String.valueOf(thisDay)
				+ "/" + String.valueOf(thisMonth) + "/"
				+ String.valueOf(thisYear);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.show_news, menu);
		// Stored statically so onOptionsItemSelected can change the bookmark icon later.
		BaseActivity.menu = menu;

		mShareActionProvider = (ShareActionProvider) menu.findItem(
				R.id.show_news_share).getActionProvider();

		Intent sendIntent = getDefaultShareIntent();
		if (sendIntent != null) {
			mShareActionProvider.setShareIntent(sendIntent);
		}

		return true;

	}

	private Intent getDefaultShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// ShowNews.title and link are read when the options menu is made; ShowNewsFragment has it
		// made again once the article on screen is loaded.
		intent.putExtra(Intent.EXTRA_SUBJECT, ShowNews.title);
		// The article link is shared as plain text, and its title becomes the subject.
		intent.putExtra(Intent.EXTRA_TEXT, ShowNews.link);
		return intent;

	}

}
