/*
 * Hosts the main list beside a left sliding menu, titles the action bar after the source chosen by
 * SID, and shows a banner ad when the launcher obtained ad settings. SID is static so
 * LauncherActivity's thread can set it before this activity is created. The other static fields
 * expose the sliding menu, fragment manager, action bar and context of the latest instance. Any
 * activity result restarts this activity with SID reset to 1.
 */
package com.cylalix.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.ActionBar;
import com.ixriro.android.appsetting.AdsSetting;
import com.ixriro.android.appsetting.BannerViewComb;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends BaseActivity{
    
	/**
	 * Defaults to 1; LauncherActivity's preference thread overwrites it, and onActivityResult
	 * resets it.
	 */
	public static int SID=1;
    public static SlidingMenu slidingmenu;
    public static FragmentManager fragment_manager;
    public static ActionBar actionbar; 
    private BannerViewComb bannerViewComb = null;
    public static Context context;

    public MainActivity() {
        super(R.string.left_and_right);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(NameAndCategory.USING_COLOR)));
 
		   // Linear search of NameAndCategory.SID; the matching index picks the title and icon
		   // from the parallel NAME and IMAGE arrays. If SID matches none, the action bar keeps
		   // its default title and icon.
		   for(int i=0;i<NameAndCategory.SID.length;i++)
        	if(SID==NameAndCategory.SID[i]){
        	       ab.setTitle(NameAndCategory.NAME[i]);
        	       ab.setIcon(NameAndCategory.IMAGE[i]);
        	       break;
        	   }
     
        // These statics point at this instance's objects, and each new instance overwrites them.
        slidingmenu=getSlidingMenu();
        fragment_manager=getSupportFragmentManager();
        actionbar=getSupportActionBar();
        context = this;
        getSlidingMenu().setMode(SlidingMenu.LEFT);
        // customize the SlidingMenu
        
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // The content view must be set before the transaction targets R.id.content_frame and
        // before the banner view is looked up.
        setContentView(R.layout.content_frame);
        Fragment newContent = new SampleListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, newContent).commit();
        AdsSetting adsSetting = LauncherActivity.getAdsSetting();
		LauncherActivity.getAppSetting();
		
		// adsSetting is null when the launcher obtained no setting, and then no banner is set up.
		if (adsSetting != null) {
				bannerViewComb = (BannerViewComb) findViewById(R.id.bannerComb);
				bannerViewComb.setAD_UNIT_ID("ca-app-pub-0000000000000000/0000000000");
					bannerViewComb.loadData(adsSetting.getBanner(), this);
				
				adsSetting.showBannerDef(bannerViewComb);
			
		} 
        
        
    	
    }
    
    public void onStart() {
        super.onStart();
        // Analytics start and stop are paired across onStart and onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
         }
   
        public void onStop() {
      super.onStop();
  GoogleAnalytics.getInstance(this).reportActivityStop(this);
      }
      
        @Override
		 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		     Intent refresh = new Intent(this, MainActivity.class);
		     SID=1;
		     startActivity(refresh);
		     this.finish();
		 }
}
