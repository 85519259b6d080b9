/*
 * Hosts a swipeable pager of article pages, one ShowNewsFragment per lid, opened at the tapped
 * index. The page list arr and the shown index currentFragment are static, so other fragments such
 * as the bookmark pane can read the page on screen. Every onCreateView clears and rebuilds arr, so
 * it holds only the latest pager's pages.
 */
package com.cylalix.newsdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylalix.news.R;

import java.util.ArrayList;

public class NewsDetailListFragment extends ListFragment{
	ViewPager pager;

	public static ArrayList<ShowNewsFragment> arr= new ArrayList<ShowNewsFragment>();   	
	public static int currentFragment = 0;
	MyPagerAdapter adapter;
	ArrayList<String> lids = new ArrayList<String>();
	View view;
	FragmentManager fm;
	public int position;
	/**
	 * With this constructor lids stays empty and position stays 0, so the pager shows no pages.
	 */
	public NewsDetailListFragment() {}
	public NewsDetailListFragment(FragmentManager fm,ArrayList<String> lid,int position) {
		this.fm = fm;
		this.lids = lid;
		this.position = position;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail_list_fragment, container, false);			
		arr.clear();
		for(int i =0;i<lids.size();i++)
		{
			ShowNewsFragment a = new ShowNewsFragment(lids.get(i));	
			arr.add(a);
		}
		pager = (ViewPager) view.findViewById(R.id.news_detail_list_view_pager);
		// The pages belong to this fragment: fm is null when the system recreates it.
		MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), arr);
		pager.setAdapter(adapter);
		// Passing false jumps straight to the tapped page without a scroll animation.
		pager.setCurrentItem(position, false);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				currentFragment = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				// Any change of scroll state resets menu item 1 to the unchecked bookmark icon.
				BaseActivity.menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.unchecked_bookmark));
				
			}
		});
		return view;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<ShowNewsFragment> datas;

		public MyPagerAdapter(FragmentManager fm,ArrayList<ShowNewsFragment> d) {
			super(fm);
			datas = d;
			
		}
		@Override
		public Fragment getItem(int pos) {
			
			// currentFragment is read from the pager, not from pos, because getItem is also called
			// for neighbouring pages as they are created.
			currentFragment = pager.getCurrentItem();
			return datas.get(pos);
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}
	}
}
