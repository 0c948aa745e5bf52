/*
 * Static helpers over java.io and Android storage. They save and read bitmaps, delete recursively,
 * copy bytes, format sizes and names, and list files. They also look after the download, cache and
 * camera folders. Each works straight on the paths it is given, and reports failure as false, null
 * or an exception, never retrying.
 */
package pub.browser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/**
 * Files on the device: pictures saved and read back, and deletion.
 */
public class FileUtils2 {

    /** Writes the bitmap as a PNG named name in dir, making dir first. */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // The result of mkdirs is ignored: if the folder can't be made, opening the stream fails
        // and false is returned.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG ignores the quality value, and the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The picture at path, or null when there is none. */
    public static Bitmap loadBitmap(String path) {
        // decodeFile returns null for a missing or undecodable file rather than throwing.
        return BitmapFactory.decodeFile(path);
    }

    /** How many entries the folder holds; 0 for a file. */
    public static int countFiles(File dir) {
        File[] children = dir.listFiles();
        // Not recursive, and subfolders count as entries; listFiles is null for a file or an
        // unreadable folder.
        return children == null ? 0 : children.length;
    }

    /** Writes everything the stream gives into the file. */
    public static void copy(InputStream in, File target) throws IOException {
        // Only the output is closed here, even on failure; the caller still owns in and must close
        // it.
        try (FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteFile(File file) {
        // A plain file has null children and is deleted at once. For a folder the contents go
        // first so that the final delete can succeed; only that final result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** A size for people: "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatSize(long size) {
        // Values up to 1023 stay whole. Above that, one decimal in US format, so 1536 gives
        // "1.5KB" with a dot in every locale.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        // Example: 3221225472 gives "3.0GB"; there is no larger unit.
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    /** The last part of an address's path, without its query: "http://a/b/c.jpg?x=1" gives "c.jpg"; null if none. */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        // getPath leaves out the query and fragment, and a path ending in "/" names a folder, so
        // there is no file name.
        String path = android.net.Uri.parse(url).getPath();
        if (path == null || path.endsWith("/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // An empty path leaves an empty name, which is returned as null.
        return name.isEmpty() ? null : name;
    }

    /** The name without its extension: "a.tar.gz" gives "a.tar". */
    public static String getBaseName(String name) {
        int dot = name.lastIndexOf('.');
        // Using dot > 0 keeps a name that starts with a dot whole: ".bashrc" stays ".bashrc", and
        // a name with no dot comes back unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Makes the folders the downloads use. */
    public static void firstRunSetup() {
        // Results are ignored, so folders that already exist are fine.
        new File(AppConfig2.getInstance().getDownloadDir()).mkdirs();
        new File(AppConfig2.getInstance().getObjDir()).mkdirs();
    }

    /** Adds the files (not folders) of dir to files and returns it. */
    public static List<File> listFiles(List<File> files, String dir) {
        // Not recursive. files is added to and returned, so calls can chain over several folders.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    /** The file's text, read as UTF-8. */
    public static String readFile(String path) throws IOException {
        // Reads the whole file at once; a missing file throws rather than giving null.
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** Empties the app's cache folder. */
    public static void clearCache() {
        // Only the cache folder's contents go; the folder itself stays.
        File[] files = AppContext.getContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFile(file);
            }
        }
    }

    /** Deletes the empty files that a camera was asked to fill (DCIM/browser-photos) but did not. */
    public static void removeTempFiles() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "browser-photos").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only empty regular files are deleted, so photos that were written keep their
                // bytes and stay.
                if (file.isFile() && file.length() == 0) {
                    file.delete();
                }
            }
        }
    }
}
