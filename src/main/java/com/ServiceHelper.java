/*
 * Builds an explicit intent for PushService, tags it with the caller's "from" extra and starts the
 * service through the given context.
 */
package com;

import android.content.Context;
import android.content.Intent;

import pub.browser.PushService;

/**
 * Starts the push service; "from" tells what started it (the alarm's receiver, a network).
 */
public class ServiceHelper {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, PushService.class);
        intent.putExtra("from", from);
        context.startService(intent);
    }
}
