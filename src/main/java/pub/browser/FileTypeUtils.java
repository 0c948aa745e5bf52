package pub.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.aidou.sber.bror.R;

import java.io.File;
import java.util.Locale;

/**
 * A file's kind by its extension: its icon, and the app that opens it.
 */
public class FileTypeUtils {

    private static String extension(String name) {
        // Only the last dot counts, so "a.tar.gz" gives gz. A null name or a name with no dot
        // gives an empty extension.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean matchesExtension(String path, String[] extensions) {
        String ext = extension(path);
        for (String e : extensions) {
            // Listed extensions may have dots and any case: ".MP3" and "mp3" both match
            // "song.mp3".
            if (e.toLowerCase(Locale.US).replace(".", "").equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static String getMimeType(String name) {
        // MimeTypeMap expects the extension without its dot, which extension() supplies.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(name));
        return mime == null ? "*/*" : mime;
    }

    /** Opens the file in the app that shows its type. */
    public static void openFile(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        // Needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a missing viewer is caught and turned into a toast; any other failure of
        // startActivity propagates.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance().show(R.string.no_app);
        }
    }

    /** Plays the video in the app's player. */
    public static Intent getVideoIntent(File file) {
        // Targets the app's own player and passes the path and name as extras instead of a data
        // address.
        Intent intent = new Intent(com.AppContext.getContext(), com.VideoPlayerActivity.class);
        intent.putExtra("filePath", file.getPath());
        intent.putExtra("fileName", file.getName());
        return intent;
    }

    public static Intent getAudioIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Asks for any audio player, whatever the file's real audio type.
        intent.setDataAndType(Uri.fromFile(file), "audio/*");
        return intent;
    }

    public static Intent getApkIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This type makes the system offer the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        return intent;
    }

    /** The icon of a file of this name: image, video, audio, apk or any other. */
    public static int getIconRes(String name) {
        String mime = getMimeType(name);
        if (mime.startsWith("image/")) {
            return R.drawable.icon_image;
        }
        if (mime.startsWith("video/")) {
            return R.drawable.icon_video;
        }
        if (mime.startsWith("audio/")) {
            return R.drawable.icon_audio;
        }
        // The APK check comes after the MIME prefixes because its type starts with none of them.
        if ("apk".equals(extension(name))) {
            return R.drawable.icon_apk;
        }
        return R.drawable.icon_file;
    }
}
