/*
 * Shows the stored DorsaRel records as a list that the user can clear, or select from and delete
 * in an edit mode. onCreate builds the views and then loadData, which queries the database on a
 * worker thread. The result comes back to the main thread as a handler message that either fills
 * the adapter or shows the empty layout. The editMode field tracks edit mode, and the adapter
 * reports selection changes back through listener callbacks. Clear, done and delete work through
 * adapter actions whose callbacks reset the selection UI.
 */
package com.dorsarel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.db.DorsaRel;
import com.ck.widget.CheckableView;
import com.AppContext;

import java.sql.SQLException;
import java.util.List;

import pub.browser.BaseActivity;
import pub.browser.DatabaseFactory;
import pub.browser.NewsAdapter;
import pub.browser.SettingsStore;
import pub.browser.StatsUrl;
import pub.browser.DorsaRelDao;
import pub.browser.ThreadUtil;

/**
 * Listens for clicks on the six bar controls and registers itself with the adapter for edit-state,
 * select-all and data callbacks.
 */
public class DorsaRelActivity extends BaseActivity implements View.OnClickListener, NewsAdapter.EditStateListener, NewsAdapter.SelectAllListener, NewsAdapter.DataListener {
    private TextView clearButton;
    private TextView editButton;
    private TextView selectAllLabel;
    private CheckableView selectAllCheckBox;
    private TextView deleteButton;
    private TextView doneButton;
    private ListView listView;
    private LinearLayout normalBar;
    private LinearLayout editBar;
    private RelativeLayout emptyLayout;
    /**
     * While this is false, the adapter's selection callbacks are ignored and the delete button
     * does nothing.
     */
    private boolean editMode;
    private NewsAdapter newsAdapter;

    /**
     * Receives the query outcome from loadData: 1 carries a non-empty list, 0 means null or empty,
     * and -1 carries the SQLException.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An empty result and a failed query show the same empty state, and msg.obj is not
                // read here.
                case 0:
                case -1:
                    editButton.setEnabled(false);
                    clearButton.setEnabled(false);
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // The cast matches loadData, which sends code 1 only with the List<DorsaRel>
                    // returned by queryNews.
                    newsAdapter.setData((List<DorsaRel>) msg.obj);
                    editButton.setEnabled(true);
                    clearButton.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unread-news flag is cleared as soon as the list screen is opened.
        SettingsStore.getInstance().setHasUnreadNews(false);
        setContentView(R.layout.b7);
        StatsUrl.logEvent("系统消息推送","系统消息列表");
        // initViews must run first, because both the listener binding and loadData dereference the
        // view fields it assigns.
        initViews();
        bindClickListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any query result still queued so handleMessage never touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.r0);
        editBar = (LinearLayout) findViewById(R.id.mz);
        // 清空
        clearButton = (TextView) findViewById(R.id.r1);
        // 空布局
        emptyLayout = (RelativeLayout) findViewById(R.id.qz);
        // 普通状态顶部bar
        normalBar = (LinearLayout) findViewById(R.id.b4);
        // 编辑
        editButton = (TextView) findViewById(R.id.n1);
        // 全选
        selectAllLabel = (TextView) findViewById(R.id.qw);
        selectAllCheckBox = (CheckableView) findViewById(R.id.qv);
        // 完成
        doneButton = (TextView) findViewById(R.id.qy);
        // 删除
        deleteButton = (TextView) findViewById(R.id.qx);
        // 默认为false
        deleteButton.setEnabled(false);

    }

    /**
     *  加载数据
     */
    private void loadData() {
        // The adapter's listeners are set before it is attached, so its callbacks reach this
        // activity from the start.
        newsAdapter = new NewsAdapter(getApplicationContext());
        newsAdapter.setEditStateListener(this);
        newsAdapter.setSelectAllListener(this);
        newsAdapter.setDataListener(this);
        listView.setAdapter(newsAdapter);
        // The database query runs on the work handler, and its outcome reaches the UI only through
        // a message. For example, three records send code 1, which enables edit and clear, while
        // an empty list sends code 0.
        ThreadUtil.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<DorsaRel> records = queryNews();
                    if (records != null && records.size() > 0) {
						Message msg = handler.obtainMessage(1);
						msg.obj = records;
						msg.sendToTarget();
                    }else {
						Message msg = handler.obtainMessage(0);
						msg.obj = records;
						msg.sendToTarget();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
					Message msg = handler.obtainMessage(-1);
					msg.obj = e;
					msg.sendToTarget();
                }
            }
        });
    }

    /**
     * 切换编辑状态
     */
    private void toggleEditMode() {
        // Flips the flag but always shows the edit bar. Only the done branch of onClick switches
        // back to the normal bar.
        editMode = !editMode;
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        newsAdapter.setEditMode(editMode);
    }

    /**
     * 从DB中查询系统消息记录
     *
     * @return List<DorsaRel>
     * @throws SQLException
     */
    private List<DorsaRel> queryNews() throws SQLException {
        // The DAO is built from the database helper for the application context.
        DorsaRelDao dao = DorsaRelDao.getInstance(DatabaseFactory.getHelper(AppContext.getContext()));
        return dao.queryAll();
    }
    /**
     * 绑定控件监听器
     */
    private void bindClickListeners() {
        clearButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        selectAllLabel.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
    /**
     * The updates are posted to the main handler so they run on the main thread. They clear the
     * adapter's edit mode, the select-all check and the delete button, but leave the editMode
     * field and the bars as they are.
     */
    private void resetEditState() {
        ThreadUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                newsAdapter.setEditMode(false);
                selectAllCheckBox.setChecked(false);
                deleteButton.setEnabled(false);
            }
        });
    }

    @Override
    public void onEditStateChanged(boolean editState) {
        // Selection reports only affect done and delete while edit mode is on.
        if (editMode) {
            doneButton.setEnabled(editState);
            deleteButton.setEnabled(editState);
        }

    }

    @Override
    public void onSelectAllChanged(boolean selectAll) {
        // Mirrors the adapter's select-all state into the checkbox and enables or disables done
        // and delete with it.
        if (editMode) {
            selectAllCheckBox.setChecked(selectAll);
            doneButton.setEnabled(selectAll);
            deleteButton.setEnabled(selectAll);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing runs through the adapter. On success only the edit state is reset, and on
            // error nothing changes.
            case R.id.r1://清空
                newsAdapter.performAction(new NewsAdapter.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        resetEditState();
                    }

                    @Override
                    public void onError(SQLException e) {

                    }
                });
                break;
            case R.id.n1:
                toggleEditMode();
                break;
            // The label forwards to the checkbox's click, which lands in the branch below, so both
            // controls share one handling.
            case R.id.qw:
                selectAllCheckBox.performClick();
                break;
            case R.id.qv:
                // The checkbox is flipped locally, then the adapter is asked to flip its own
                // selection.
                selectAllCheckBox.toggle();
                newsAdapter.toggleSelectAll();
                break;
            case R.id.qy://完成
                // 删除不可用时直接退出编辑状态
                if (!deleteButton.isEnabled()) {
                    editBar.setVisibility(View.GONE);
                    normalBar.setVisibility(View.VISIBLE);
                    newsAdapter.setEditMode(false);
                    editMode = false;
                    return;
                }
                // With delete enabled, the adapter action runs, and the bars swap back right away
                // without waiting for the callback. Edit mode itself ends in onSuccess.
                newsAdapter.performAction(new NewsAdapter.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        resetEditState();
                        editMode = false;
                        newsAdapter.setEditMode(editMode);
                        newsAdapter.setAllChecked(false);
                    }

                    @Override
                    public void onError(SQLException e) {
                        resetEditState();
                    }
                });
                editBar.setVisibility(View.GONE);
                normalBar.setVisibility(View.VISIBLE);
                break;
            case R.id.qx://删除
                // Disabled first so that a repeated tap cannot start a second deletion while one
                // is in progress.
                deleteButton.setEnabled(false);
                // Outside edit mode, the tap only leaves the button disabled.
                if (editMode) {
                    newsAdapter.deleteSelected(new NewsAdapter.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            NewsAdapter adapter = newsAdapter;
                            // The count is read after the deletion, so zero means the last record
                            // was just removed.
                            int count = adapter.getCount();
                            // When the last record is deleted, the screen leaves edit mode for the
                            // normal bar, shows the empty layout and disables edit and clear. If
                            // records remain, edit mode stays on.
                            if (count == 0) {
                                // The view changes are posted as a Runnable instead of being made
                                // directly inside the callback.
                                ThreadUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editBar.setVisibility(View.GONE);
                                        normalBar.setVisibility(View.VISIBLE);
                                        selectAllCheckBox.setChecked(false);
                                        deleteButton.setEnabled(false);
                                        editButton.setEnabled(false);
                                        clearButton.setEnabled(false);
                                        newsAdapter.setAllChecked(false);
                                        editMode = false;
                                        newsAdapter.setEditMode(editMode);
                                        listView.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);

                                    }
                                });

                            }

                        }

                        @Override
                        public void onError(SQLException e) {
                            // On failure only the selection UI is reset, and the edit bar stays
                            // visible.
                            resetEditState();
                        }
                    });
                }

                break;
        }
    }
}
