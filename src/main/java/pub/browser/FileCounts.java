/*
 * Sorts names into categories by extension and keeps a shared map of per-category file counts.
 * updateAll builds a fresh map from MediaQueryHandler and the saved pages and swaps it in whole.
 * invalidate drops entries, and notifyChanged broadcasts that a type changed.
 */
package pub.browser;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * How many files of each category (video, audio, image, doc, zip_file, apk, web_page, other) the
 * file lists hold.
 */
public class FileCounts {
    /**
     * updateAll and invalidate("all") replace the whole map, while invalidate of one type removes
     * that key from the current map in place.
     */
    public static Map<String, Integer> categoryCounts = new HashMap<>();

    /**
     * Entry 0 of each row is the category and the rest are its extensions. Rows are tried in
     * order, so the first row that lists an extension wins.
     */
    private static final String[][] CATEGORIES = {
            {"video", "mp4", "3gp", "mkv", "webm", "avi", "flv", "mov"},
            {"audio", "mp3", "aac", "wav", "ogg", "m4a", "flac", "amr"},
            {"image", "jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"doc", "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx"},
            {"zip_file", "zip", "rar", "7z", "tar", "gz"},
            {"apk", "apk"},
            {"web_page", "html", "htm", "mht", "mhtml"},
    };

    public static String categoryOf(String name) {
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts, lower-cased: "Movie.MP4" gives mp4 and so
        // video, "a.tar.gz" gives gz and so zip_file, and a name with no dot gives "" and so
        // other.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        for (String[] c : CATEGORIES) {
            for (int i = 1; i < c.length; i++) {
                if (c[i].equals(ext)) {
                    return c[0];
                }
            }
        }
        return "other";
    }

    /** Counts every category again, as its list holds it: media-store rows and saved pages. */
    public static synchronized void updateAll(Context context) {
        Map<String, Integer> counts = new HashMap<>();
        // web_page is missing from this loop because it is counted from the saved pages just
        // below.
        for (String type : new String[]{"video", "audio", "image", "doc", "zip_file", "apk", "other"}) {
            counts.put(type, MediaQueryHandler.count(context, type));
        }
        counts.put("web_page", com.tq.FileHelper.getSavedPages(context).size());
        categoryCounts = counts;
    }

    /** Forgets the counts ("all") so that the next updateAll makes them again. */
    public static synchronized void invalidate(String type) {
        if ("all".equals(type)) {
            categoryCounts = new HashMap<>();
        } else {
            // Any other string only removes that one key, even one never counted.
            categoryCounts.remove(type);
        }
    }

    /** Tells DownloadService that files of this type changed. */
    public static void notifyChanged(String type) {
        // Sent app-wide through the application context, with the changed type as an extra.
        Intent intent = new Intent("action.file.count.changed");
        intent.putExtra("changedType", type);
        com.AppContext.getContext().sendBroadcast(intent);
    }
}
