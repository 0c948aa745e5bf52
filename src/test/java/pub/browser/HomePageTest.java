package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HistoryRecord;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.events.BottomMenuNotifyBrowserEvent;
import com.garralia.home.HomeSiteView;
import com.ixlavia.DragSortGridView;
import com.ui.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void clean() throws Exception {
        DatabaseFactory helper = DatabaseFactory.getHelper(RuntimeEnvironment.getApplication());
        HomeSiteDao.getInstance(helper).deleteAll();
        HistoryDao.getInstance(helper).deleteAll();
        SiteDataManager.getInstance().clearHomeSiteCache();
        SiteDataManager.getInstance().setHistoryRecords(new ArrayList<HistoryRecord>());
        SettingsStore.getInstance().setMostVisitedEnabled(true);
        SettingsStore.getInstance().setHomeSitesChanged(false);
    }

    private AboutActivity open() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<HomeSiteView> tiles(AboutActivity activity) {
        List<HomeSiteView> tiles = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.home_tiles);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                tiles.add((HomeSiteView) row.getChildAt(j));
            }
        }
        return tiles;
    }

    private static HomeSiteView tile(AboutActivity activity, String name) {
        for (HomeSiteView tile : tiles(activity)) {
            if (name.equals(((TextView) tile.findViewById(R.id.a0g)).getText().toString())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static String lastLoaded() {
        return shadowOf(TabManager.getInstance().getCurrentTabView().getWebController().getActiveTab().getWebView())
                .getLastLoadedUrl();
    }

    private static List<String> storedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (HomeSite site : SiteDataManager.getInstance().queryHomeSites()) {
            names.add(site.getSiteName());
        }
        return names;
    }

    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onBottomMenu(BottomMenuNotifyBrowserEvent event) {
        events.add(event.getCode());
    }

    /** The first start fills the tiles from the default file; a tap opens a site, "more" or history. */
    @Test
    public void tilesOpenTheirSites() throws Exception {
        AboutActivity activity = open();
        assertEquals(10, tiles(activity).size());
        assertEquals(10, storedNames().size());

        tile(activity, "Google").performClick();
        idle();
        assertEquals("https://www.google.com", lastLoaded());

        tile(activity, activity.getString(R.string.h0)).performClick();
        idle();
        assertEquals(StatsUrl.buildUrl(), lastLoaded());

        EventBus.getDefault().register(this);
        try {
            tile(activity, "History").performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, (int) events.get(0));
    }

    private static MotionEvent touch(int action, View child) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
    }

    /** A long press opens the editing grid: a drag moves a tile, the remove mark takes one off, "done" keeps both. */
    @Test
    public void editedTilesAreKept() throws Exception {
        AboutActivity activity = open();
        tile(activity, "YouTube").performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_edit).getVisibility());
        DragSortGridView grid = activity.findViewById(R.id.home_grid);
        assertTrue(grid.getChildCount() >= 10);

        // Lift "Google" (position 0) and drop it on position 2.
        View google = grid.getChildAt(0);
        grid.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, google));
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, google, 0, 0));
        grid.onTouchEvent(touch(MotionEvent.ACTION_MOVE, grid.getChildAt(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        idle();
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, grid.getChildAt(2)));
        idle();
        assertEquals("Google", ((HomeSite) grid.getAdapter().getItem(2)).getSiteName());

        // The add tile has no name: a long press on it lifts nothing.
        View add = grid.getChildAt(grid.getAdapter().getCount() - 1);
        grid.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, add));
        grid.getOnItemLongClickListener().onItemLongClick(grid, add, grid.getAdapter().getCount() - 1, 0);
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, add));
        idle();

        grid.getChildAt(3).findViewById(R.id.a0h).performClick();
        idle();
        activity.findViewById(R.id.home_edit_done).performClick();
        idle();

        List<String> names = storedNames();
        assertEquals("YouTube", names.get(0));
        assertEquals("Google", names.get(2));
        assertFalse(names.contains("Wikipedia"));
        assertEquals(9, names.size());
        assertEquals(9, tiles(activity).size());
    }
}
