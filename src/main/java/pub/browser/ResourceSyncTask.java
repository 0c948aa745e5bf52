/*
 * Reads a manifest string stored under "key_resource_manifest", parses it as a JSON
 * UpdateManifest, and for each listed file that is missing locally or whose MD5 differs, queues a
 * download to a temp file through DownloadHandler. When a download finishes, the callback checks
 * the temp file's MD5, copies it into the app's files directory and reports the file to the
 * FileCallback. DownloadHandler.create must have run first, since getInstance is used directly and
 * any exception ends the rest of the pass.
 */
package pub.browser;

import android.text.TextUtils;

import com.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ResourceSyncTask implements Runnable {

    private FileCallback callback;

    public ResourceSyncTask(FileCallback callback) {
        this.callback = callback;
    }

    private String resolvePath(String fileName) {
        // Files sit directly in the files directory, e.g. "a.dat" becomes ".../files/a.dat".
        return AppContext.getContext().getFilesDir().toString() + File.separator + fileName;
    }

    private String getSourceUrl() {
        // Gives "" when nothing is stored, and run then skips the sync; the value is parsed as the
        // manifest JSON itself.
        String url = PrefsUtils.getString("key_resource_manifest", "");
        return url;
    }

    private void syncResources(String urls) {
        try {
            UpdateManifest manifest = JsonUtils.fromJson(urls, UpdateManifest.class);
            // A manifest without a version is ignored as a whole.
            if (manifest == null || TextUtils.isEmpty(manifest.getVersion())) {
                return;
            }
            List<UpdateFileInfo> remoteFiles = manifest.getItems();
            if (remoteFiles == null || remoteFiles.size() == 0) {
                return;
            }
            for (int i = 0; i < remoteFiles.size(); i++) {
                UpdateFileInfo fileInfo = remoteFiles.get(i);
                String fileName = fileInfo.getFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    String localPath = resolvePath(fileName);
                    String localMd5 = UrlUtils.computeMd5(localPath);
                    boolean needDownload = false;
                    // A missing file always downloads; for an existing file any MD5 mismatch does,
                    // and a null remote MD5 throws here and ends the pass.
                    if (!new File(localPath).exists()) {
                        needDownload = true;
                    } else if (!fileInfo.getMd5().equals(localMd5)) {
                        needDownload = true;
                    }
                    if (needDownload) {
                        String downloadUrl = fileInfo.getUrl();
                        // Each item gets its own temp path by index, e.g. index 2 gives the temp
                        // dir plus "tmp2"; the old file is deleted because downloads append.
                        String tempPath = AppConfig2.getInstance().getTempDir() + "tmp" + String.valueOf(i);
                        File tempFile = new File(tempPath);
                        if (tempFile.exists()) {
                            FileUtils2.deleteFile(tempFile);
                        }
                        ResourceDownloadCallback callback1 = new ResourceDownloadCallback(fileInfo, tempPath);
                        // Paths containing "shortcut.dat" wait 10000 ms before downloading; all
                        // others are queued at once.
                        if (localPath.contains("shortcut.dat")) {
                            DownloadHandler.getInstance().enqueueDelayed(AppContext.getContext(), downloadUrl, tempFile, callback1, 10000);
                        } else {
                            DownloadHandler.getInstance().enqueue(AppContext.getContext(), downloadUrl, tempFile, callback1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops the remaining items; downloads already queued still run.
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        String srcUrl = getSourceUrl();
        if (!TextUtils.isEmpty(srcUrl)) {
            syncResources(srcUrl);
        }
    }

    /**
     * Carries one manifest item and its temp path from the queue to the download's completion.
     */
    class ResourceDownloadCallback implements DownloadHandler.DownloadCallback {

        private UpdateFileInfo item;
        private String tempPath;

        public ResourceDownloadCallback(UpdateFileInfo item, String tempPath) {
            this.item = item;
            this.tempPath = tempPath;
        }

        @Override
        public void onFinished(boolean success) {
            if (success) {
                String actualMd5 = UrlUtils.computeMd5(this.tempPath);
                try {
                    if (actualMd5.equals(item.getMd5())) {
                        FileInputStream inputStream = new FileInputStream(this.tempPath);
                        String fileName = item.getFileName();
                        String targetPath = resolvePath(fileName);
                        File targetFile = new File(targetPath);
                        // The target is written only after the checksum matches, and the temp file
                        // is removed after the copy.
                        FileUtils2.copy(inputStream, targetFile);
                        FileUtils2.deleteFile(new File(this.tempPath));
                        if (callback != null) {
                            callback.onFile(fileName, targetFile);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
