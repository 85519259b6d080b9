/*
 * Lets the user set the news text size and background value with two seek bars backed by shared
 * preferences. "News TextSize" runs from 0 to 50 with a default of 18. "News Background" runs from
 * 0 to 255 with a default of 0. Each bar is filled from the stored value and writes back through
 * commit.
 */
package com.cylalix.news;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Settings stored in the private preferences file "vietnam".
 */
public class Setting extends Activity {
	SeekBar bgColor;
	SharedPreferences shared;
	SeekBar textSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		shared = getSharedPreferences("vietnam", Context.MODE_PRIVATE);

		bgColor = (SeekBar) findViewById(R.id.activity_setting_background);
		textSize = (SeekBar) findViewById(R.id.activity_setting_textsize);

		textSize.setMax(50);
		textSize.setProgress(shared.getInt("News TextSize", 18));
		textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				SharedPreferences.Editor edit = shared.edit();
				// The value is saved only when the finger lifts, so a whole drag gives one write.
				edit.putInt("News TextSize", textSize.getProgress());
				edit.commit();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		
		bgColor.setMax(255);
		// The stored value is set before the listener is attached, so loading it does not trigger
		// a write.
		bgColor.setProgress(shared.getInt("News Background", 0));
		bgColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				SharedPreferences.Editor edit = shared.edit();
				// Unlike the text size, this writes on every progress step, and each commit is a
				// synchronous disk write.
				edit.putInt("News Background", bgColor.getProgress());
				edit.commit();
			}
		});
	}
}
