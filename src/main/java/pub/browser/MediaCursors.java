/*
 * Turns MediaStore query cursors into lists of file, document, archive, image, folder, video,
 * package and audio records. Each method walks its cursor row by row and reads columns mostly by
 * name. Rows whose file or folder no longer exists are left out, and a delete of those rows is
 * queued through the caller's AsyncQueryHandler. queryVideoDetails is the exception: it deletes
 * synchronously through the ContentResolver. Every method closes the cursor in finally, so the
 * cursor is spent after one call. Errors are printed and whatever was collected so far is
 * returned.
 */
package pub.browser;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaCursors {

    /**
     * 从媒体数据库中查询出来的数据转换成MediaInfo
     * @param cursor cursor
     * @return 回馈
     */
    public static List<MediaInfo> queryFiles(Cursor cursor, AsyncQueryHandler handler){
        // Rows are read in cursor order and there is no per-row try, so any exception ends the
        // whole scan and the rows gathered until then are returned.
        List<MediaInfo> mediaInfo = new ArrayList<>();

        // A null cursor makes moveToNext throw inside this try; the catch and the null check in
        // finally turn that into an empty list.
        try{
            // moveToNext starts from the cursor's current position, so a cursor already moved past
            // its rows yields an empty list.
            while (cursor.moveToNext()) {
                MediaInfo media = new MediaInfo();
                media.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                media.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                media.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                // Audio.Media.DATE_ADDED is the shared MediaColumns name, so it reads the same
                // date_added column a Files query returns.
                media.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                media.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                // new File throws on a null path, so a row with a null DATA value stops the loop
                // here rather than being skipped.
                File file = new File(media.getPath());

                // 如果文件不存在，从数据库删除
                if (!file.exists()) {
                    // The id is copied into a final string because the Runnable captures it and
                    // may run after the loop has moved on and the cursor is closed.
                    final String selectionId = "" + media.getId();
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The token 3 (a clean-up, not the user's delete) and the null cookie
                            // come back to this handler's onDeleteComplete.
                            handler.startDelete(3, null,
                                    MediaStore.Files.getContentUri("external"),
                                    MediaStore.Files.FileColumns._ID + " = ? ", new String[]{selectionId});
                        }
                    });
                    // The stale row is dropped from the result at once, even though its delete has
                    // only been queued.
                    continue;
                }

                if (media.getName() == null || media.getName().isEmpty()) {
                    media.setName(media.getPath().substring(media.getPath().lastIndexOf("/") + 1));
                }
                mediaInfo.add(media);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                // Closing here consumes the cursor, so the caller must not read it again; the
                // queued deletes hold only ids and do not touch it.
                cursor.close();
            }
        }

        // The list is never null: it is empty when no row survives or when the cursor fails at
        // once.
        return mediaInfo;
    }

    public static List<ZipInfo> queryPlainFiles(Cursor cursor, AsyncQueryHandler handler){
        // Same flow as queryFiles but builds ZipInfo entries; without a per-row try, one failing
        // row ends the scan.
        List<ZipInfo> musicInfos = new ArrayList<>();

        try{
            while (cursor.moveToNext()) {
                ZipInfo media = new ZipInfo();
                media.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                media.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                media.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                media.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                media.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                File file = new File(media.getPath());

                // 如果文件不存在，从数据库删除
                if (!file.exists()) {
                    final String selectionId = "" + media.getId();
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Same clean-up as in queryFiles: the external Files table, keyed by
                            // _ID, with the same token and cookie.
                            handler.startDelete(3, null,
                                    MediaStore.Files.getContentUri("external"),
                                    MediaStore.Files.FileColumns._ID + " = ? ", new String[]{selectionId});
                        }
                    });
                    continue;
                }

                if (media.getName() == null || media.getName().isEmpty()) {
                    media.setName(media.getPath().substring(media.getPath().lastIndexOf("/") + 1));
                }
                musicInfos.add(media);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return musicInfos;
    }

    /**
     * 将媒体库图片查询结果指针转换为文件夹
     * @param cursor 媒体库图片查询结果指针
     * @return 返回结果
     */
    public static List<ImageFolderInfo> queryFolders(Cursor cursor, AsyncQueryHandler handler) {
        // Each row describes one image bucket; the folder path comes from that row's image file,
        // and the image count is read by position rather than by name.
        List<ImageFolderInfo> folders = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // This inner try isolates failures per row: a bad row is printed and skipped and
                // the loop goes on, unlike queryFiles.
                try {
                    ImageFolderInfo folderInfo = new ImageFolderInfo();
                    folderInfo.setId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    folderInfo.setName(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    folderInfo.setImageId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    folderInfo.setImagePath(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA)));

                    // A null path is skipped before new File could throw, and no delete is queued
                    // for it.
                    if (folderInfo.getImagePath() == null) {
                        continue;
                    }

                    // The folder is the parent directory of the row's image, e.g.
                    // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera; a bare file name has no
                    // parent and gives null.
                    File folder = new File(folderInfo.getImagePath()).getParentFile();

                    // 如果文件夹已被删除，删除数据库
                    if (folder == null
                            || !folder.exists()
                            || folder.listFiles() == null
                            || folder.listFiles().length < 1) {
                        // A missing, unreadable or empty directory (listFiles returns null for a
                        // path that is not a readable directory) queues deletion of every image
                        // row in the bucket, keyed by BUCKET_ID, since the id here is the bucket
                        // id.
                        final String selectionId = "" + folderInfo.getId();
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                handler.startDelete(3, null,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.BUCKET_ID + " = ? ", new String[]{selectionId});
                            }
                        });
                        continue;
                    }

                    final String folderPath = folder.getPath();
                    folderInfo.setFolderPath(folderPath);
                    // 第5列为图片数量
                    folderInfo.setImageCount(cursor.getInt(4));
                    folderInfo.setDate(cursor.getLong(
                            cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                    folders.add(folderInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return folders;
    }

    /**
     * 将媒体库图片查询结果指针转换为图片列表
     * @param cursor 媒体库图片查询结果指针
     * @return 返回结果
     */
    public static List<ImageItemInfo> queryImages(Cursor cursor, AsyncQueryHandler handler) {
        // Each row is checked in order: the file must exist before the bucket columns are read, so
        // only surviving items get a bucket id and name.
        List<ImageItemInfo> images = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    ImageItemInfo item = new ImageItemInfo();
                    item.setId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    item.setName(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                    item.setPath(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    item.setDate(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                    item.setSize(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.SIZE)));

                    // 如果图片不存在，从数据库中删除
                    File file = new File(item.getPath());
                    // There is no null check on the path; new File throws first, and the row-level
                    // catch then skips the row without queuing any delete.
                    if (!file.exists()) {
                        final String selectionId = "" + item.getId();
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The stale row is deleted from the external images table by its
                                // own _ID, not by bucket.
                                handler.startDelete(3, null,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media._ID + " = ? ", new String[]{selectionId});
                            }
                        });
                        continue;
                    }

                    if (item.getName() == null || item.getName().isEmpty()) {
                        item.setName(item.getPath().substring(
                                item.getPath().lastIndexOf("/") + 1));
                    }
                    // The bucket id and name let the caller group images by folder, matching the
                    // ids that queryFolders produces.
                    item.setBucketId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    item.setBucketName(cursor
                            .getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    images.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return images;
    }

    /**
     * 从媒体数据库中查询出来的数据转换成VideoInfo
     * @param cursor 媒体库查询结果
     * @return 回馈
     */
    public static List<VideoInfo> queryVideos(Cursor cursor, AsyncQueryHandler handler) {
        // Video variant with per-row isolation: a null path is skipped without a delete, and a
        // missing file queues a delete by _ID on the external video table.
        List<VideoInfo> videoInfos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    VideoInfo video = new VideoInfo();
                    video.setId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.Media._ID)));
                    video.setName(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    video.setSize(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.Media.SIZE)));
                    video.setDate(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                    video.setPath(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media.DATA)));
                    if (video.getPath() == null) {
                        continue;
                    }
                    File file = new File(video.getPath());
                    if (!file.exists()) {
                        final String selectionId = "" + video.getId();
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                handler.startDelete(3, null,
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media._ID + " = ? ", new String[]{selectionId});
                            }
                        });
                        continue;
                    }
                    if (video.getName() == null || video.getName().isEmpty()) {
                        video.setName(video.getPath().substring(video.getPath().lastIndexOf("/") + 1));
                    }
                    videoInfos.add(video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return videoInfos;
    }

    /**
     * Reads video-table columns into ApkInfo records and fills name and install state from
     * ApkUtils.getApkInfo for each existing file. It takes a Context instead of a handler, and
     * stale rows are deleted on the calling thread.
     */
    public static List<ApkInfo> queryVideoDetails(Cursor cursor, Context context) {
        List<ApkInfo> videoInfos = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                try {
                    ApkInfo video = new ApkInfo();
                    video.setId(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.Media._ID)));
                    video.setName(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    video.setSize(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.Media.SIZE)));
                    video.setDate(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
                    video.setPath(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media.DATA)));
                    if (video.getPath() == null) {
                        continue;
                    }
                    File file = new File(video.getPath());
                    if (!file.exists()) {
                        // The delete runs synchronously on the Files table by _ID and blocks until
                        // the provider answers; if it throws, the row-level catch prints the error
                        // and the row is still left out.
                        context.getContentResolver().delete(
                                MediaStore.Files.getContentUri("external"),
                                MediaStore.Files.FileColumns._ID + " = ? ",
                                new String[]{"" + video.getId()});
                        continue;
                    }
                    // The name from getApkInfo always replaces the cursor's display name; if
                    // getApkInfo returned null, noti.getName() would throw and the catch would
                    // drop the row.
                    ApkInfo noti = ApkUtils.getApkInfo(context, video.getPath());
                    video.setName(noti.getName());
                    // When the looked-up name is null or empty, the file name after the last slash
                    // is used, so the cursor's display name is never kept.
                    if (video.getName() == null || video.getName().isEmpty()) {
                        video.setName(video.getPath().substring(video.getPath().lastIndexOf("/") + 1));
                    }
                    // The install flag comes from the same lookup, so both fields describe the
                    // file at this path.
                    video.setInstalled(noti.isInstalled());

                    videoInfos.add(video);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return videoInfos;
    }

    /**
     * Same flow as queryFiles for DocumentInfo records, with no per-row try and no null-path
     * check, so a row with a null path ends the scan.
     */
    public static List<DocumentInfo> queryPlainFilesGeneric(Cursor cursor, AsyncQueryHandler handler){
        List<DocumentInfo> musicInfos = new ArrayList<>();

        try{
            while (cursor.moveToNext()) {
                DocumentInfo media = new DocumentInfo();
                media.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                media.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)));
                media.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                media.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                media.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)));
                File file = new File(media.getPath());

                // 如果文件不存在，从数据库删除
                if (!file.exists()) {
                    final String selectionId = "" + media.getId();
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The delete targets the external Files table by _ID, so it works for
                            // any file type the cursor returned.
                            handler.startDelete(3, null,
                                    MediaStore.Files.getContentUri("external"),
                                    MediaStore.Files.FileColumns._ID + " = ? ", new String[]{selectionId});
                        }
                    });
                    continue;
                }

                if (media.getName() == null || media.getName().isEmpty()) {
                    media.setName(media.getPath().substring(media.getPath().lastIndexOf("/") + 1));
                }
                musicInfos.add(media);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        return musicInfos;
    }

    /**
     * Audio variant: every row is isolated by its own try, so a failing row is printed and skipped
     * while the scan goes on.
     */
    public static List<MusicInfo> queryAudios(Cursor cursor, AsyncQueryHandler handler){
        List<MusicInfo> musicInfos = new ArrayList<>();

        try{
            while (cursor.moveToNext()) {
                try {
                    MusicInfo music = new MusicInfo();
                    music.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    music.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                    music.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                    music.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
                    music.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    // A null path is dropped without queuing a delete, since there is no file to
                    // check.
                    if (music.getPath() == null) {
                        continue;
                    }
                    File file = new File(music.getPath());
                    if (!file.exists()) {
                        final String selectionId = "" + music.getId();
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The stale row is deleted from the external audio table by _ID,
                                // the same id column read above.
                                handler.startDelete(3, null,
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Audio.Media._ID + " = ? ", new String[]{selectionId});
                            }
                        });
                        continue;
                    }
                    if (music.getName() == null || music.getName().isEmpty()) {
                        music.setName(music.getPath().substring(music.getPath().lastIndexOf("/") + 1));
                    }
                    musicInfos.add(music);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        // The list holds only rows with an existing file, in cursor order, and is empty rather
        // than null when none survive.
        return musicInfos;
    }

}
