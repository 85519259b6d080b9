/*
 * Same sliding-menu setup as BaseActivity, except that the menu frame holds only
 * LeftHistoryFragment, no options menu is added, and home finishes instead of toggling the menu.
 * Subclasses pass the title resource and need their own no-argument constructor that calls this
 * one.
 */
package history;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;
import com.cylalix.news.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * History reader with the history list in its sliding menu. The home button finishes.
 */
public class BaseHistoryActivity extends SlidingFragmentActivity {
    private int mTitleRes;

    public BaseHistoryActivity(int titleRes) {
        mTitleRes = titleRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mTitleRes);
        setBehindContentView(R.layout.menu_frame);
        // Skipped on recreation, when the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_frame, new LeftHistoryFragment()).commit();
        }
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        setSlidingActionBarEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
