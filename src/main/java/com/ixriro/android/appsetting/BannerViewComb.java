/*
 * The house-ad banner: the first app of the setting's banner list (icon, title, description); a
 * tap opens its store_url. It stays hidden until AdsSetting.showBannerDef.
 */
package com.ixriro.android.appsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriro.android.adslib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerViewComb extends FrameLayout {
	String AD_UNIT_ID;

	public BannerViewComb(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public void setAD_UNIT_ID(String id) {
		AD_UNIT_ID = id;
	}

	public void loadData(List<FivePlayApp> banner, final Context context) {
		// Clearing first makes a repeated loadData replace the banner instead of adding a second
		// item.
		removeAllViews();
		// A null or empty list leaves the frame empty.
		if (banner == null || banner.isEmpty())
			return;
		final FivePlayApp app = banner.get(0);
		// With attachToRoot true, inflate returns this frame, so the lookups below search the
		// whole banner.
		View item = LayoutInflater.from(context).inflate(R.layout.moregame_item, this, true);
		// Uses the shared AdsSetting.options, which is null until AdsSetting.initImageLoader runs.
		ImageLoader.getInstance().displayImage(app.icon, (ImageView) item.findViewById(R.id.moregame_item_img),
				AdsSetting.options);
		((TextView) item.findViewById(R.id.moregame_item_title)).setText(app.title);
		((TextView) item.findViewById(R.id.moregame_item_des)).setText(app.description);
		// The listener is set on the whole frame, so a tap anywhere in the banner opens the app's
		// store link.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.store_url)));
			}
		});
	}
}
