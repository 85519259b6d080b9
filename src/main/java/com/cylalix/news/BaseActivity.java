/*
 * Sets up the sliding menu for its subclasses, which pass the title resource through the
 * constructor. Android creates an activity through a no-argument constructor, so each subclass
 * supplies one that calls this constructor. onCreate fills the menu frames and styles the menu.
 * The options menu adds the setting item, which opens Setting.
 */
package com.cylalix.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import left.news.fragment.LeftFragement;
import right.news.fragment.RightNewsFragment;

/**
 * Main screen with a sliding menu: the sources list, and under it the history and bookmark links.
 * The home button opens and closes the menu.
 */
public class BaseActivity extends SlidingFragmentActivity {
	private int mTitleRes;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
		setBehindContentView(R.layout.menu_frame);
		// On recreation the fragment manager restores both fragments itself, so they are added
		// only on first creation.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			t.replace(R.id.menu_frame, new LeftFragement());
			t.replace(R.id.menu_frame_bottom, new RightNewsFragment());
			t.commit();
		}
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		// The action bar stays in place while the content slides.
		setSlidingActionBarEnabled(false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is added in code with R.id.action_setting, the id that onOptionsItemSelected
		// checks.
		menu.add(Menu.NONE, R.id.action_setting, Menu.NONE, R.string.setting);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Opens the menu when it is closed and closes it when it is open.
			toggle();
			return true;
		case R.id.action_setting:
			startActivity(new Intent(this, Setting.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
