/*
 * Shows the category tabs of the main screen: a ViewPager with one page per entry in
 * NameAndCategory.CATEGORY, and a tab strip above it styled from the shared constants. The adapter
 * makes a FragmentDatatype for each page from its position.
 */
package com.cylalix.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

public class SampleListFragment extends ListFragment {

	MyPagerAdapter adapter;
	ViewPager pager;
	PagerSlidingTabStrip tabs;
	View view;
	FragmentManager fm;
	public static int Current_Page = 0;
	public static int position;

	public SampleListFragment(FragmentManager fm) {
		this.fm = fm;
	}
	
	/**
	 * Android recreates fragments through an empty public constructor, so this one is needed even
	 * though it sets nothing and leaves fm null.
	 */
	public SampleListFragment() {
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.contentview, container, false);
		tabs = (PagerSlidingTabStrip) view
				.findViewById(R.id.content_frame_tabs);
		pager = (ViewPager) view.findViewById(R.id.content_frame_pager);

		// The state adapter creates pages on demand and may destroy off-screen ones, keeping only
		// their saved state. The pages belong to this fragment, so they go with it.
		adapter = new MyPagerAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);

		// PagerSlidingTabStrip reads its titles from the pager's adapter, so the adapter must be
		// set before this call.
		tabs.setViewPager(pager);
		tabs.setIndicatorHeight(NameAndCategory.MainActivityIndicatorHeight);
		tabs.setTextColor(Color.WHITE);
		tabs.setTextSize(NameAndCategory.MainActivityIndicatorTextSize);
		tabs.setIndicatorColor(Color.WHITE);
		tabs.setBackgroundColor(Color.parseColor(NameAndCategory.USING_COLOR));
		tabs.setDividerColor(Color.parseColor(NameAndCategory.USING_COLOR));

		return view;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		private final String[] TITLES = NameAndCategory.CATEGORY;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// position runs from 0 to 9, matching the CATEGORY index. For example, position 1 is
			// titled "Xã Hội". The page receives the position itself, not the Cid value at that
			// index.
			return new FragmentDatatype(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			// Ten categories give ten pages and ten tabs.
			return TITLES.length;
		}

	}
}
