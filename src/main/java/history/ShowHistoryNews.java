/*
 * Activity that shows one history entry with a left sliding menu. It reads the source name and the
 * entry id from Intent extras, sets the action bar title and icon from the matching
 * NameAndCategory entry, and puts a ShowNewsFragment into content_frame. It shares its SlidingMenu
 * and the selected row with LeftHistoryFragment through static fields.
 */
package history;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.cylalix.news.MainActivity;
import com.cylalix.news.NameAndCategory;
import com.cylalix.news.R;
import com.cylalix.newsdetail.ShowNewsFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ShowHistoryNews extends BaseHistoryActivity {
    /**
     * It defaults to 0, so the first left-menu row is highlighted until a row is clicked.
     */
    public static int Current_page;
    public static SlidingMenu sliding;

    public ShowHistoryNews() {
        super(R.string.left_and_right);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This extra must be present, because equals is called on it.
        String sourceName = getIntent().getStringExtra("Ten bao");
        for (int i = 0; i < NameAndCategory.NAME.length; i++) {
            if (sourceName.equals(NameAndCategory.NAME[i])) {
                MainActivity.SID = NameAndCategory.SID[i];
                getSupportActionBar().setTitle(sourceName);
                getSupportActionBar().setIcon(NameAndCategory.IMAGE[i]);
                break;
            }
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(NameAndCategory.USING_COLOR)));

        /**
         * Get the SlidingMenu
         */
        sliding = getSlidingMenu();
        /**
         * Menu on the left side only
         */
        getSlidingMenu().setMode(SlidingMenu.LEFT);

        // With TOUCHMODE_MARGIN the menu opens only when dragged from the screen-edge margin, not
        // from anywhere on the content.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        /**
         * lID = ID of the news displayed at the first screen
         */
        String lID = getIntent().getStringExtra("Hoang");
        setContentView(R.layout.content_frame); 									// set after getting the SlidingMenu
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new ShowNewsFragment(lID)).commit();
    }

    /** The static menu would keep this destroyed activity in memory. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still holds this instance's menu, so a menu stored by
        // a newer instance is left in place.
        if (sliding == getSlidingMenu())
            sliding = null;
    }
}
