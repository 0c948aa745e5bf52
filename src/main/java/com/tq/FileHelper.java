/*
 * Stores saved web pages as .html files in the app's private "offline" folder under getFilesDir.
 * Saving either takes given HTML or fetches it from a WebView through JavaScript and then writes
 * it the same way; listing reads the folder back, and saving or deleting calls
 * FileCounts.notifyChanged with the "web_page" key. Every method goes through getSavedPagesDir,
 * which creates the folder if it is missing.
 */
package com.tq;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.aidou.sber.bror.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pub.browser.FileCounts;
import pub.browser.LocalFileInfo;
import pub.browser.ToastHelper;

/**
 * The saved web pages: each page is one .html file in the app's "offline" folder. The web-page
 * list, the local storage screen and the page menu's save all go through here.
 */
public class FileHelper {

    public static File getSavedPagesDir(Context context) {
        // mkdirs is called on every access and its result is ignored; if the folder can't exist,
        // listFiles below returns null and the list comes back empty.
        File dir = new File(context.getFilesDir(), "offline");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the page's source under its title (characters a file name can't hold become "_"),
     * adding " (2)", " (3)"... when the name is taken, and shows whether it worked.
     */
    public static File saveWebPage(Context context, String source, String title) {
        // Each run of the listed characters or whitespace becomes one "_": a title "A/B: c" gives
        // "A_B_c", and a null or empty title gives "page".
        String name = TextUtils.isEmpty(title) ? "page" : title.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        File dir = getSavedPagesDir(context);
        File file = new File(dir, name + ".html");
        // Counting starts at 2, so with page.html and page (2).html taken the loop settles on page
        // (3).html; an existing file is never overwritten.
        for (int i = 2; file.exists(); i++) {
            file = new File(dir, name + " (" + i + ").html");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A null source is written as an empty file; the UTF-8 encoding error is an
            // IOException too, so it lands in the same catch.
            out.write((source == null ? "" : source).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.getInstance().show(R.string.page_save_failed);
            // On failure the caller gets null and the "web_page" count is not notified.
            return null;
        }
        FileCounts.notifyChanged("web_page");
        ToastHelper.getInstance().show(R.string.page_saved);
        return file;
    }

    /** Saves the page that the web view shows: its HTML as the page holds it now, under its title. */
    public static void saveWebPage(final Context context, final WebView webView) {
        // The title is read before the script runs, so the file is named after the page as it was
        // when saving began.
        final String title = webView.getTitle();
        // The callback runs later on the UI thread, and the file is written from there.
        webView.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                String source = null;
                try {
                    // The result comes as a JSON string literal.
                    source = new JSONArray("[" + value + "]").getString(0);
                } catch (JSONException e) {
                    // When parsing fails, source stays null and an empty page is saved under the
                    // title.
                    e.printStackTrace();
                }
                saveWebPage(context, source, title);
            }
        });
    }

    /** The saved pages, newest first, with path, name, size and date (milliseconds) filled in. */
    public static List<LocalFileInfo> getSavedPages(Context context) {
        List<LocalFileInfo> pages = new ArrayList<>();
        File[] files = getSavedPagesDir(context).listFiles();
        if (files == null) {
            return pages;
        }
        // Sorts by last-modified time in descending order, so the newest file comes first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Directories are skipped after sorting; they never appear in the result.
            if (!file.isFile()) {
                continue;
            }
            LocalFileInfo info = new LocalFileInfo();
            info.file = file;
            info.name = file.getName();
            info.size = file.length();
            info.setName(file.getName());
            info.setSize(file.length());
            info.setPath(file.getAbsolutePath());
            info.setDate(file.lastModified());
            pages.add(info);
        }
        return pages;
    }

    public static boolean deleteFile(File file) {
        boolean deleted = file.delete();
        // The count is notified even when delete returns false.
        FileCounts.notifyChanged("web_page");
        return deleted;
    }
}
