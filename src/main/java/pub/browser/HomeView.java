/*
 * Builds the home page from the home_page layout and fills it from SiteDataManager and
 * SettingsStore. Tiles are laid out in rows of five under home_tiles. A tile hands its long press
 * back here through the LogoDragHelper callbacks, which open either the drag-sort grid or the
 * shortcut list. closePanels saves any reordering, clears the site cache and rebuilds the tiles
 * through refresh. While the view is attached it is registered with EventBus, so a
 * SyncHomeSiteEvent also rebuilds it, and it can draw itself into a bitmap for the tab overview.
 */
package pub.browser;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.HomeSite;
import com.bl.browser.vc.bean.events.SyncHomeSiteEvent;
import com.dialog.widget.HomeContainer;
import com.garralia.home.HomeSiteView;
import com.ixlavia.DragSortGridView;
import com.raltator.ScrollContainer;
import com.xw.history.HistoryMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page that a tab shows before it loads an address: the site tiles (read from the
 * default home-sites file on the first run, then kept in the database), the most visited section,
 * the tiles' editing grid (a long press on a tile) and the add-shortcut list (the add tile).
 */
public class HomeView extends FrameLayout implements LogoDragHelper {
    /**
     * Tiles per row; showTiles starts a new row at every multiple of this.
     */
    private static final int COLUMNS = 5;

    private ScrollContainer scrollContainer;
    private HomeContainer homeContainer;
    private LinearLayout tiles;
    private HistoryMenuView mostVisited;
    private View editPanel;
    private DragSortGridView grid;
    /**
     * Created again each time the grid opens; closePanels reads its sites back from it.
     */
    private HomeSiteAdapter adapter;
    private HomeShortcutListView shortcuts;

    public HomeView(Context context) {
        super(context);
        init();
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The stored home sites; on the first run they are filled from the default home-sites file. */
    private List<HomeSite> loadHomeSites() {
        List<HomeSite> sites = SiteDataManager.getInstance().getHomeSites();
        // Only an empty result triggers the reset from the defaults, keyed by DeviceUtils.getMcc
        // and the device language.
        if (CollectionUtils.isEmpty(sites)) {
            try {
                SiteDataManager.getInstance().resetHomeSites(DeviceUtils.getMcc(getContext()), null,
                        DeviceUtils.getLanguage());
            } catch (Exception e) {
                // A failed reset is only printed; the second read may then still give nothing,
                // which refresh turns into an empty list.
                e.printStackTrace();
            }
            // Read again so that the sites written by the reset are returned.
            sites = SiteDataManager.getInstance().getHomeSites();
        }
        return sites;
    }

    private void init() {
        // The recommended list marks the sites already on the home page as it is inflated.
        loadHomeSites();
        inflate(getContext(), R.layout.home_page, this);
        scrollContainer = (ScrollContainer) findViewById(R.id.ab8);
        homeContainer = (HomeContainer) findViewById(R.id.ab9);
        tiles = (LinearLayout) findViewById(R.id.home_tiles);
        mostVisited = (HistoryMenuView) findViewById(R.id.home_most_visited);
        mostVisited.setCallback(scrollContainer);
        editPanel = findViewById(R.id.home_edit);
        grid = (DragSortGridView) findViewById(R.id.home_grid);
        shortcuts = (HomeShortcutListView) findViewById(R.id.home_shortcuts);
        findViewById(R.id.home_edit_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanels();
            }
        });
        // Fills the tiles once the views are found; refresh reads the home sites again, so
        // loadHomeSites runs twice during init.
        refresh();
    }

    /** Shows the stored home sites, filling them from the default file when there are none. */
    public void refresh() {
        List<HomeSite> sites = loadHomeSites();
        // Null becomes an empty list, so showTiles clears the tiles instead of failing.
        showTiles(sites == null ? new ArrayList<HomeSite>() : sites);
        showMostVisited();
    }

    private void showMostVisited() {
        if (SettingsStore.getInstance().isMostVisitedEnabled()) {
            // The records come from SiteDataManager, which onVisibilityChanged clears first so
            // that they are read again.
            mostVisited.setRecords(SiteDataManager.getInstance().getRecentHistory());
        } else {
            mostVisited.setVisibility(GONE);
        }
    }

    private void showTiles(List<HomeSite> sites) {
        // Every row is rebuilt from scratch on each call, so no old tile is left behind.
        tiles.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < sites.size(); i++) {
            // Example: 12 sites start rows at i 0, 5 and 10, which gives rows of 5, 5 and 2 tiles.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // Each row spans the full width and is 88 dp high.
                tiles.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DimenUtil.dpToPx(getContext(), 88)));
            }
            HomeSiteView tile = new HomeSiteView(getContext());
            tile.setAnchors(scrollContainer, homeContainer);
            tile.setEditLogoDelegate(this);
            tile.bindSite(sites.get(i));
            // Width 0 with weight 1 splits a row's width evenly among its tiles.
            row.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The last row keeps its tiles at the width of a full row.
        if (row != null && row.getChildCount() < COLUMNS) {
            // With a weightSum of 5, each tile of a 2-tile last row takes a fifth of the width
            // rather than a half; a full row needs no sum.
            row.setWeightSum(COLUMNS);
        }
    }

    /** Opens the tiles' editing grid, or with isAdd the add-shortcut list. */
    @Override
    public void startDrag(int y, int anchorY, ScrollContainer anchor, boolean isAdd) {
        if (isAdd) {
            // The add tile only shows the shortcut list; additions come back through
            // onHomeSitesChanged, which hides the list again.
            shortcuts.setVisibility(VISIBLE);
            shortcuts.loadSites(1);
            return;
        }
        // The grid edits a copy; "done" saves it in the tiles' new order.
        adapter = new HomeSiteAdapter(getContext(), new ArrayList<>(SiteDataManager.getInstance().getHomeSites()), grid);
        // The copy is built fresh from SiteDataManager on each opening, so edits last only if
        // closePanels saves them.
        adapter.setEditMode(true);
        grid.setAdapter(adapter);
        editPanel.setVisibility(VISIBLE);
    }

    /**
     * The remaining LogoDragHelper callbacks do nothing on the home page.
     */
    @Override
    public void onTouchEnd() {
    }

    @Override
    public void onDrag(int x, int y, View view, boolean inSearch) {
    }

    @Override
    public void onDragStart() {
    }

    /** Closes the editing grid (saving the edited tiles) or the add-shortcut list; false when neither was open. */
    public boolean closePanels() {
        // The grid is checked first, so when both panels are open one call closes only the grid.
        if (editPanel.getVisibility() == VISIBLE) {
            editPanel.setVisibility(GONE);
            // Saving happens only when the SettingsStore flag says the sites changed; otherwise
            // the edited copy is dropped.
            if (SettingsStore.getInstance().isHomeSitesChanged()) {
                List<HomeSite> sites = adapter.sites;
                for (int i = 0; i < sites.size(); i++) {
                    // Orders are 1-based by list position: the tile that sits third after a drag
                    // gets order 3.
                    sites.get(i).setOrder(i + 1);
                }
                SiteDataManager.getInstance().saveHomeSites(sites);
                // The flag is reset and the cached sites are dropped, so the refresh below reads
                // the saved sites again.
                SettingsStore.getInstance().setHomeSitesChanged(false);
                SiteDataManager.getInstance().clearHomeSiteCache();
            }
            // Rebuilds even when nothing was saved, so the tiles match the stored sites.
            refresh();
            return true;
        }
        if (shortcuts.getVisibility() == VISIBLE) {
            shortcuts.setVisibility(GONE);
            return true;
        }
        return false;
    }

    /** A site was added or taken off elsewhere: the tiles are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeSitesChanged(SyncHomeSiteEvent event) {
        // The cache is dropped before refresh, so sites changed elsewhere are read again.
        SiteDataManager.getInstance().clearHomeSiteCache();
        shortcuts.setVisibility(GONE);
        refresh();
    }

    /** Shown again (the home button), the most visited section counts the pages visited since. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // mostVisited is checked because it is set only after init has inflated the layout.
        if (changedView == this && visibility == VISIBLE && mostVisited != null) {
            // Records are set to null first, so showMostVisited gets the list as it stands now.
            SiteDataManager.getInstance().setHistoryRecords(null);
            showMostVisited();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattached view from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is no longer shown.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /** A picture of the home page as it is drawn now. */
    public Bitmap getBitmap() {
        // Each side is at least 1 because createBitmap rejects a size of 0; before layout the
        // picture is 1 by 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture at half size, for the tab overview. */
    public Bitmap getThumbnail() {
        Bitmap bitmap = getBitmap();
        // Each side is halved with integer division and kept at least 1, so 1081 by 641 becomes
        // 540 by 320.
        return Bitmap.createScaledBitmap(bitmap, Math.max(bitmap.getWidth() / 2, 1),
                Math.max(bitmap.getHeight() / 2, 1), true);
    }
}
