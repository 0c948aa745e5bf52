/*
 * Robolectric tests for smaller pieces around AboutActivity: the single-child web container, the
 * reveal overlay, SelectableAdapter's select-and-delete, RefreshPolicy's timing and
 * RippleImageView's delayed click. Several of them rely on singletons, so forgetOtherTests nulls
 * the shared EventBus and SettingsStore instances by reflection before and after each test. idle
 * here advances the main looper's clock by one second, so delayed animations and posted work
 * finish within one call.
 */
package pub.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.RippleImageView;
import com.aidou.sber.bror.R;
import com.solretec.SingleViewContainer;
import com.ui.AboutActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeftOverPartsTest {

    @Before
    @After
    public void forgetOtherTests() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(SettingsStore.class, "instance", null);
    }

    private static AboutActivity open() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Unlike HomePageTest's idle, this moves the clock forward one second, so tasks delayed by
        // up to a second run, such as animations ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void thePageContainerHoldsOnlyTheCurrentTabsWebView() {
        AboutActivity activity = open();
        SingleViewContainer web = activity.findViewById(R.id.web);
        // Adding a tab that becomes current must leave the container with exactly one child: the
        // very WebView held by the current tab.
        TabManager.getInstance().addTabView("https://example.com/", false, true, true);
        idle();
        assertEquals(1, web.getChildCount());
        assertSame(TabManager.getInstance().getCurrentTabView().getContentHolder().getWebView(), web.getChildAt(0));
    }

    @Test
    public void theRevealOverlayHidesAndReportsWhenItsAnimationEnds() {
        AboutActivity activity = open();
        RevealAnimator animator = new RevealAnimator(activity, null);
        // inflateViews must run before playIntro. The callback reports onRevealed and then
        // onRevealCleanup once the animation ends; ad0 shows while it plays, and both ad0 and ad1
        // are gone afterwards.
        animator.inflateViews();
        final List<String> calls = new ArrayList<>();
        animator.playIntro(new RevealAnimator.AnimationCallback() {
            public void onRevealed() {
                calls.add("revealed");
            }

            public void onRevealCleanup() {
                calls.add("cleanup");
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad0).getVisibility());
        idle();
        assertEquals(Arrays.asList("revealed", "cleanup"), calls);
        assertEquals(View.GONE, activity.findViewById(R.id.ad0).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad1).getVisibility());
    }

    @Test
    public void inSelectModeTheTappedRowsAreDeletedWithTheirRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // item_records holds an entry under each item's name. Deleting row b must remove b's
        // entry, and that removal happens asynchronously, so the loop below polls for up to five
        // seconds.
        android.content.SharedPreferences records = context.getSharedPreferences("item_records", Context.MODE_PRIVATE);
        records.edit().putString("b", "x").commit();
        SelectableAdapter adapter = new SelectableAdapter(context);
        final boolean[] state = new boolean[2];
        adapter.setCheckListener(new SelectableAdapter.AllCheckListener() {
            public void onAllSelectedChanged(boolean isAllChecked) {
                state[0] = isAllChecked;
            }
        });
        adapter.setSelectionListener(new SelectableAdapter.SelectionListener() {
            public void onSelectionChanged(boolean selected) {
                state[1] = selected;
            }
        });
        adapter.setData(new ArrayList<>(Arrays.asList(new UpdateItem("a", "http://a/"),
                new UpdateItem("b", null), new UpdateItem("c", "http://c/"))));
        // Outside select mode a row click selects nothing. The selection listener reports whether
        // anything is selected, and the check listener reports whether everything is.
        FrameLayout parent = new FrameLayout(context);
        // Outside select mode a tap selects nothing.
        adapter.getView(0, null, parent).performClick();
        assertFalse(state[1]);
        adapter.setSelectMode(true);
        adapter.getView(1, null, parent).performClick();
        assertTrue(state[1]);
        assertFalse(state[0]);

        // Deleting b leaves a and c, so c moves to index 1.
        adapter.deleteSelected();
        assertEquals(2, adapter.getCount());
        assertEquals("c", adapter.getItem(1).getName());
        for (int i = 0; i < 50 && records.contains("b"); i++) {
            Thread.sleep(100);
        }
        assertFalse(records.contains("b"));
        // selectAll(true) reports the all-selected state through the check listener and
        // isAllSelected.
        adapter.selectAll(true);
        assertTrue(state[0] && adapter.isAllSelected());
    }

    @Test
    public void newDataStartsUncheckedAndDeletingThenRemovesOnlyTheNewlyCheckedRow() {
        Context context = RuntimeEnvironment.getApplication();
        SelectableAdapter adapter = new SelectableAdapter(context);
        adapter.setCheckListener(new SelectableAdapter.AllCheckListener() {
            public void onAllSelectedChanged(boolean isAllChecked) {
            }
        });
        adapter.setSelectionListener(new SelectableAdapter.SelectionListener() {
            public void onSelectionChanged(boolean selected) {
            }
        });
        FrameLayout parent = new FrameLayout(context);
        // setData must reset the checks. The check on a does not carry over to c at index 0, so
        // only d, checked after the new data, is deleted.
        adapter.setData(new ArrayList<>(Arrays.asList(new UpdateItem("a", null), new UpdateItem("b", null))));
        adapter.setSelectMode(true);
        adapter.getView(0, null, parent).performClick();
        adapter.setData(new ArrayList<>(Arrays.asList(new UpdateItem("c", null), new UpdateItem("d", null))));
        adapter.getView(1, null, parent).performClick();

        adapter.deleteSelected();
        assertEquals(1, adapter.getCount());
        assertEquals("c", adapter.getItem(0).getName());
    }

    @Test
    public void aRefreshIsDueOnceTheIntervalOfAtLeastFiveMinutesHasPassedWithALoadedConfig() {
        final boolean[] loaded = {false};
        // The interval and last-check fields are set directly. An interval of 1000 is raised to
        // 300000 during shouldRefresh, so 60 seconds since the last check is too soon. At 300001
        // ms a refresh is due only once the config reports loaded, and a null config never
        // refreshes.
        RefreshPolicy policy = new RefreshPolicy(new Config() {
            public boolean isLoaded() {
                return loaded[0];
            }
        });
        policy.refreshIntervalMs = 1000;
        policy.lastCheckMillis = System.currentTimeMillis() - 60000;
        assertFalse(policy.shouldRefresh());
        assertEquals(300000L, policy.refreshIntervalMs);
        policy.lastCheckMillis = System.currentTimeMillis() - 300001;
        assertFalse(policy.shouldRefresh());
        loaded[0] = true;
        assertTrue(policy.shouldRefresh());
        assertFalse(new RefreshPolicy(null).shouldRefresh());
    }

    @Test
    public void aRippleImageViewClicksOnceItsRippleHasSpread() {
        // performClick only starts the ripple. The listener runs after the one-second idle lets
        // the ripple's delayed work finish, so exactly one click is counted.
        RippleImageView view = new RippleImageView(RuntimeEnvironment.getApplication());
        final int[] clicks = new int[1];
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        assertEquals(0, clicks[0]);
        idle();
        assertEquals(1, clicks[0]);
    }
}
