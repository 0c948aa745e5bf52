/*
 * A SiteListView of home-page shortcuts whose header offers three ways to add one: a custom
 * title-and-URL dialog, HistoryListActivity or SiteListActivity, each logged through StatsUrl
 * first. The constructor calls notifyListener, which builds the header, a hideable footer and a
 * fresh SiteListAdapter. The dialog keeps confirm disabled until both fields hold text, then
 * checks and normalizes the URL and hands a new Site to SiteDataManager, with a toast for success
 * and for some failures.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;
import com.SiteListActivity;
import com.lorbelix.ui.HistoryListActivity;
import com.telsavex.SiteListView;

import java.sql.SQLException;

public class HomeShortcutListView extends SiteListView implements View.OnClickListener {
    /**
     * These five fields are replaced by each showAddDialog; textWatcher and the confirm handler
     * read them, so they refer to the most recently shown dialog.
     */
    private ConfirmDialog addDialog;
    private EditText urlInput;
    private EditText titleInput;
    private TextView confirmButton;
    private TextView cancelButton;
    private View footerView;
    private LinearLayout footerLayout;

    public HomeShortcutListView(Context context) {
        this(context, null);
    }

    public HomeShortcutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyListener();
    }

    /**
     * Attached to both inputs, so an edit in either re-checks both: confirm is enabled only when
     * the trimmed title and URL are non-empty, e.g. a title of three spaces trims to empty and
     * keeps it disabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String title = titleInput.getText().toString();
            String url = urlInput.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                title = title.trim();
            }
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
            }
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }
    };

    private void openBookmarks() {
        Intent intent = new Intent(getContext(), SiteListActivity.class);
        // A context that is not an Activity can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set whatever getContext() is.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

    }

    private void openHistory() {
        Intent intent = new Intent(getContext(), HistoryListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * A new ConfirmDialog is built on every call, so text, listeners and the disabled state do not
     * carry over from an earlier dialog.
     */
    private void showAddDialog() {
        addDialog = new ConfirmDialog(getContext());
        addDialog.setHeaderLayout(R.layout.gy);
        addDialog.setContentLayout(R.layout.hy);
        addDialog.setFooterLayout(R.layout.ha);
        titleInput = (EditText) addDialog.findViewById(R.id.a_n);
        urlInput = (EditText) addDialog.findViewById(R.id.gd);
        titleInput.addTextChangedListener(textWatcher);
        urlInput.addTextChangedListener(textWatcher);

        confirmButton = (TextView) addDialog.findViewById(R.id.a9n);
        confirmButton.setEnabled(false);
        cancelButton = (TextView) addDialog.findViewById(R.id.nc);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String title = titleInput.getText().toString().trim();
                String url = urlInput.getText().toString().trim();
                // Returning here leaves the dialog open with its text; the check repeats
                // textWatcher's rule on the trimmed values.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    return;
                }
                // An invalid address shows an error toast and returns early, so the URL can be
                // corrected in place.
                if (!UrlUtils.isValidUrl(url)) {
                    ToastHelper.getInstance().show(R.string.invalid_address);
                    return;
                }
                // Formatted only after the empty check, so normalizeUrl never receives blank input.
                url = UrlUtils.normalizeUrl(url);
                // SQLException and any other Exception only print a stack trace with no toast; the
                // two site exceptions each map to their own toast.
                try {
                    // The success toast appears only when addSite returns true; a duplicate
                    // throws SiteSaveException and a full page InvalidSiteException.
                    if (SiteDataManager.getInstance().addSite(new Site(title, url), true)) {
                        ToastHelper.getInstance().show(R.string.f5);
                    }
                } catch (InvalidSiteException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance().show(R.string.f9);
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (SiteSaveException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance().show(R.string.bq);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success and after every caught exception, so the inputs are
                // cleared and the dialog closes in both cases; only the two early returns keep it
                // open.
                titleInput.setText("");
                urlInput.setText("");
                addDialog.dismiss();
            }
        });

        addDialog.show();
    }

    /**
     * Runs via post, after the current event has finished, and hides the soft keyboard from the
     * focused view of getContext(), which the cast requires to be an Activity; without a focused
     * view nothing happens.
     */
    public void hideKeyboard() {
        this.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && ((Activity) getContext()).getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * GONE, not INVISIBLE, so the footer no longer takes space at the end of the list.
     */
    public void hideFooter() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }
        footerView.setVisibility(View.GONE);
    }

    /**
     * Called from the constructor: creates siteAdapter, adds the header as selectable and the
     * footer as not selectable, both without dividers, and routes the three header entries to
     * onClick. Headers and footers go in before setAdapter, which older ListView versions require.
     */
    protected void notifyListener() {
        siteAdapter = new SiteListAdapter(getContext());
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.he, null);
        addHeaderView(headerView, null, true);
        setHeaderDividersEnabled(false);
        //自定义添加
        headerView.findViewById(R.id.aal).setOnClickListener(this);
        //历史记录
        headerView.findViewById(R.id.aao).setOnClickListener(this);
        //书签
        headerView.findViewById(R.id.aar).setOnClickListener(this);


        footerView = LayoutInflater.from(getContext()).inflate(R.layout.hd, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.aah);
        addFooterView(footerView, null, false);
        setFooterDividersEnabled(false);
        setAdapter(siteAdapter);

    }

    /**
     * Each header entry logs a stats event under one shared category before opening its target;
     * other view ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aal:
                StatsUrl.logEvent("添加首页快捷方式", "自定义确认");
                showAddDialog();
                break;
            case R.id.aao:
                StatsUrl.logEvent("添加首页快捷方式", "从历史记录");
                openHistory();
                break;
            case R.id.aar:
                StatsUrl.logEvent("添加首页快捷方式", "从书签");
                openBookmarks();
                break;
        }

    }

    /**
     * Stores the callback in refreshListener, a field of SiteListView.
     */
    public void setComplete(SiteListCallback callback) {
        this.refreshListener = callback;
    }

}
