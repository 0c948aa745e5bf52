package com.sharing;

import android.content.Context;

/** TEMP placeholder until issue 12's com.sharing.FileHelper is merged. */
public class FileHelper {
    public static void share(Context context, String title, String text) {
    }
}
