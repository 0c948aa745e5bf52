/*
 * Bookmark, history and shortcut actions for the page in the current tab, reading its URL and
 * title from the TabManager singleton each time rather than keeping any state. Bookmarking builds
 * a Site with a local icon path under the app files directory and hands it to SiteDataManager,
 * then shows a toast chosen by the outcome. Shortcut creation looks up an item state for the URL
 * and uses a numbered PNG from the icon directory when one exists, otherwise no icon. History is
 * recorded only for tabs that are not the home page.
 */
package pub.browser;

import android.content.Context;
import android.text.TextUtils;

import com.aidou.sber.bror.R;
import com.bl.browser.vc.bean.Site;
import com.AppContext;

import java.io.File;
import java.sql.SQLException;

public class BookmarkActions implements BookmarkCallback {
    @Override
    public void addBookmark() {
        final String url = TabManager.getInstance().getCurrentUrl();
        final String title = TabManager.getInstance().getCurrentTitle();
        try {
            // The icon path is the files directory, then "icon", then the file name UrlUtils
            // derives from the URL. For a files directory F this gives F/icon/ followed by that
            // name.
            final String localPath = String.format("%s/%s/%s", AppContext.getContext().getFilesDir().toString(), "icon", UrlUtils.toFileName(url));
            final Site site = new Site(title, url, localPath);
            // A false result shows no toast, so the user gets feedback only when a site is
            // actually added.
            final boolean add = SiteDataManager.getInstance().addSite(site, true);
            if (add) {
                ToastHelper.getInstance().show(R.string.f5);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (InvalidSiteException e) {
            // An invalid site shows toast f9, while a failed save below shows toast bq.
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.f9);
        } catch (SiteSaveException e) {
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.bq);
        }
    }

    @Override
    public String getTitle() {
        return TabManager.getInstance().getCurrentTitle();
    }

    @Override
    public void recordHistory() {
        // The home tab is skipped, so the home page never enters history.
        if (!TabManager.getInstance().isCurrentHome()) {
            HistoryDb.getInstance().addRecord(TabManager.getInstance().getCurrentTitle(), TabManager.getInstance().getCurrentUrl());
        }
    }

    @Override
    public void createShortcut(Context context) {
        final String url = TabManager.getInstance().getCurrentUrl();
        final String title = TabManager.getInstance().getCurrentTitle();
        ItemState itemState = AppPaths.getItemState(url);
        // A code of -1 means no stored icon. Any other code names a file in the icon directory;
        // code 7, for example, gives iconDir/7.png. If that file is missing, the shortcut is made
        // with a null icon.
        if (itemState.code != -1) {
            if (!TextUtils.isEmpty(itemState.message)) {

            }
            File file = new File(AppPaths.iconDir + File.separator + String.valueOf(itemState.code) + ".png");
            if (file.exists()) {
                OrientationUtils.createShortcutIntent(context, url, title, file.getAbsolutePath());
            } else {
                OrientationUtils.createShortcutIntent(context, url, title, null);
            }
        } else {
            OrientationUtils.createShortcutIntent(context, url, title, null);
        }
        // The preference is keyed by the URL itself and remembers whether a shortcut was made for
        // it before. The first time shows toast bk and later times show bp. The flag is then set
        // true and applied.
        if (PrefsUtils.getBoolean(url, false)) {
            ToastHelper.getInstance().show(R.string.bp);
        } else {
            ToastHelper.getInstance().show(R.string.bk);
        }
        PrefsUtils.putBoolean(url, true);
        PrefsUtils.apply();
    }

    @Override
    public void createShortcut(Context context, String title, String url) {
        // If either argument is empty, both are replaced with the current tab's values, so a
        // non-empty title paired with an empty URL is also dropped.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            title = TabManager.getInstance().getCurrentTitle();
            url = TabManager.getInstance().getCurrentUrl();
        }
        // The icon choice is the same as in createShortcut(Context), but this overload shows no
        // toast and sets no per-URL preference.
        ItemState itemState = AppPaths.getItemState(url);
        if (itemState.code != -1) {
            if (!TextUtils.isEmpty(itemState.message)) {

            }
            File file = new File(AppPaths.iconDir + File.separator + String.valueOf(itemState.code) + ".png");
            if (file.exists()) {
                OrientationUtils.createShortcutIntent(context, url, title, file.getAbsolutePath());
            } else {
                OrientationUtils.createShortcutIntent(context, url, title, null);
            }
        } else {
            OrientationUtils.createShortcutIntent(context, url, title, null);
        }
    }

    @Override
    public void addBookmarkFor(String title, String url) {
        // As in the shortcut overload, an empty title or URL replaces both values with the current
        // tab's.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            title = TabManager.getInstance().getCurrentTitle();
            url = TabManager.getInstance().getCurrentUrl();
        }

        try {
            final String localPath = String.format("%s/%s/%s",
                    AppContext.getContext().getFilesDir().toString(),
                    "icon",
                    UrlUtils.toFileName(url));
            final Site site = new Site(title, url, localPath);
            final boolean isAdd = SiteDataManager.getInstance().addSite(site, true);
            if (isAdd) {
                ToastHelper.getInstance().show(R.string.f5);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        } catch (InvalidSiteException e) {
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.f9);
        } catch (SiteSaveException e) {
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.bq);
        }
    }

    @Override
    public String getUrl() {
        return TabManager.getInstance().getCurrentUrl();
    }
}
