/*
 * Wraps the title and text in a ShareContent and hands it to ShareIntents.shareBySystem for the
 * system share targets.
 */
package com.sharing;

import android.content.Context;

import pub.browser.ShareContent;
import pub.browser.ShareIntents;

/**
 * Shares a piece of text through the system's share targets.
 */
public class FileHelper {

    public static void share(Context context, String title, String text) {
        ShareIntents.shareBySystem(context, new ShareContent(title, text));
    }
}
