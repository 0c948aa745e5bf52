package com.tq;

import android.content.Context;

import java.io.File;

/** TEMP placeholder until issue 11's com.tq.FileHelper is merged. */
public class FileHelper {
    public static File saveWebPage(Context context, String source, String title) {
        return null;
    }
}
