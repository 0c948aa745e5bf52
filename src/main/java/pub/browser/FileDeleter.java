/*
 * Path helpers over java.io.File for deleting, comparing, joining and renaming. delete and
 * deleteDirectory call each other to remove a tree depth-first, emptying each folder before
 * deleting it.
 */
package pub.browser;

import java.io.File;

/**
 * Deletes files and folders by path.
 */
public class FileDeleter {

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing path is not a directory, so it goes to File.delete, which returns false.
        return file.isDirectory() ? deleteDirectory(path) : file.delete();
    }

    public static boolean deleteFile(String path) {
        // Deletes only a file or an empty folder; a folder that still holds anything stays, and
        // false is returned.
        return path != null && new File(path).delete();
    }

    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        // listFiles is null for an unreadable folder, and then only the folder itself is tried.
        // Failures on children are ignored, and only the folder's own delete is returned.
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        return dir.delete();
    }

    /** The same place, whether or not either path ends in "/". */
    public static boolean isSamePath(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Absolute, not canonical: "a/b/" and "a/b" match, but paths through ".." or a link do not
        // match their targets.
        return new File(a).getAbsolutePath().equals(new File(b).getAbsolutePath());
    }

    /** The path of name inside dir. */
    public static String resolvePath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** Moves oldPath to newPath; false when newPath is taken or the move fails. */
    public static boolean canMove(String oldPath, String newPath) {
        File target = new File(newPath);
        // The existence check comes first because on Android's file systems renameTo replaces an
        // existing file.
        return !target.exists() && new File(oldPath).renameTo(target);
    }
}
