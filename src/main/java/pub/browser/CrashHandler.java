/*
 * install wraps the current default handler and puts this one in its place for all threads. On a
 * crash it writes the stack trace as UTF-8 to files/crash/crash-<millis>.txt and starts the upload
 * screen with that path. It then always calls the earlier handler, when there was one.
 */
package pub.browser;

import android.content.Context;
import android.util.Log;

import com.welvetia.CrashUploadActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Catches a crash: it writes the stack trace to a report file, opens CrashUploadActivity, which
 * asks whether to send it, and hands the crash on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    public static void install(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashHandler(context, Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while writing the file or starting the screen is swallowed, so the earlier
        // handler is still reached.
        try {
            File dir = new File(context.getFilesDir(), "crash");
            // mkdirs returns false when the folder already exists; the result is not needed.
            dir.mkdirs();
            File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Log.getStackTraceString(throwable).getBytes("UTF-8"));
            }
            CrashUploadActivity.start(context, file.getAbsolutePath());
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
