/*
 * Answers a web page's file upload request by launching a camera, camcorder, sound recorder,
 * gallery picker dialog or generic content chooser, chosen from the accept type and capture hint,
 * and then passes the chosen Uri back to the page. Every launch goes through startActivitySafe
 * with request code 12, whose result comes back through onActivityResult to handleActivityResult.
 * The capture intent builders record output file paths in cameraPhotoPath and videoPath, and
 * handleActivityResult falls back to those files when the result carries no data. The callbacks
 * are stored only by the two openFileChooser methods, one for the Uri[] form and one for the
 * single Uri form.
 */
package pub.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;

import com.aidou.sber.bror.R;
import com.AppContext;

import java.io.File;
import java.util.List;

/**
 * JS处理涉及到文件的部分，比如图片的添加等.
 */
public class FileChooser extends ActivityCallbacks {

    /**
     * Output file named by the most recent image capture intent, as videoPath is for video.
     * openFileChooser clears both before each request, so a file left from an earlier request is
     * not picked up.
     */
    private String cameraPhotoPath;
    /**
     * Single-Uri callback. When it is set, handleActivityResult answers it instead of
     * filePathCallbackLollipop.
     */
    private ValueCallback<Uri> filePathCallback;
    private Activity activity;
    private String captureType;
    private String acceptType;
    private String videoPath;
    /**
     * True after a direct launch found no handler and the generic chooser was started instead. A
     * cancel from that chooser answers the callback with null, like any other cancel.
     */
    private boolean chooserFallback;

    /**
     * Uri[] callback. While it is non-null, the Uri[] openFileChooser ignores new requests.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    private WebChromeClient.FileChooserParams fileChooserParams;

    /**
     * Keeps the activity and params; the callback reaches the instance through openFileChooser.
     */
    public FileChooser (Activity activity, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.activity = activity;
        this.fileChooserParams = fileChooserParams;
    }

    public FileChooser(Activity activity, ValueCallback<Uri> filePathCallback, String acceptType, String captureType) {
        this.activity = activity;
        this.acceptType = acceptType;
        this.captureType = captureType;
    }

    private Intent createRecordSoundIntent() {
        return new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Generic chooser: a GET_CONTENT of any type is the main choice, with image, video and sound
     * capture offered as extra entries. Building it also sets both cameraPhotoPath and videoPath
     * to fresh file names.
     */
    private Intent createChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooser(createImageCaptureIntent(),
                createVideoCaptureIntent(),
                createRecordSoundIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * Picks the capture app by type. Image types and the combined image and video type start image
     * capture, video starts video capture, and any other type starts nothing.
     */
    private void launchCaptureFor(ResolveInfo resolveInfo, String whichType) {
        if (TextUtils.equals(whichType, "image/*")) {
            startActivitySafe(createImageCaptureIntent());
        } else if (TextUtils.equals(whichType, "video/*")) {
            startActivitySafe(createVideoCaptureIntent());
        } else if (whichType.equals("image/*,video/*")) {
            startActivitySafe(createImageCaptureIntent());
        }
    }

    /**
     * Shows a list dialog offering the first app that handles ACTION_PICK for the type, the first
     * matching capture app if one exists, and a dismiss entry.
     */
    private void showPickerDialog(String whichType) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(whichType);

        final ResolveInfo pickerInfo;
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        List<ResolveInfo> videoList = packageManager.queryIntentActivities(intent, 0);
        // With no picker app, the method returns before any dialog is shown.
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        pickerInfo = videoList.get(0);

        final ResolveInfo imageCaptureInfo;
        List<ResolveInfo> cameraList = null;
        // Queries mirror launchCaptureFor: the combined type checks image capture, so the capture
        // entry appears only when some app can handle the intent it will start. Each query builds
        // a capture intent, which also sets a new output path.
        if (TextUtils.equals(whichType, "image/*")) {
            cameraList = packageManager.queryIntentActivities(createImageCaptureIntent(), 0);
        } else if (TextUtils.equals(whichType, "video/*")) {
            cameraList = packageManager.queryIntentActivities(createVideoCaptureIntent(), 0);
        } else if (TextUtils.equals(whichType, "image/*,video/*")) {
            cameraList = packageManager.queryIntentActivities(createImageCaptureIntent(), 0);
        }
        boolean hasCamera = false;
        if ((cameraList != null) && (cameraList.size() > 0)) {
            hasCamera = true;
            imageCaptureInfo = cameraList.get(0);
        } else {
            imageCaptureInfo = null;
        }

        String[] items;
        // With a capture app the items are picker, capture and dismiss; without one they are
        // picker and dismiss. Position 1 then means dismiss, as the click handler below expects.
        if (hasCamera) {
            items = new String[]{activity.getString(R.string.bm), activity.getString(R.string.ph),
                    activity.getString(R.string.c7)};
        } else {
            items = new String[]{activity.getString(R.string.bm), activity.getString(R.string.c7)};
        }

        final boolean cameraAvailable = hasCamera;

        final ListDialog dialog = new ListDialog(activity);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    // launchComponent sends GET_CONTENT for the type straight to the picker app
                    // found above.
                    launchComponent(pickerInfo, whichType);
                    StatsUrl.logEvent("网页操作", "相册按钮");
                } else if (i == 1) {
                    if (cameraAvailable) {
                        launchCaptureFor(imageCaptureInfo, whichType);
                        StatsUrl.logEvent("网页操作", "相机按钮");
                    } else {
                        dialog.dismiss();
                    }
                } else if (i == 2) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Temp files are cleared and the page gets null only on cancel (the dismiss item
                // counts as one), not when an item led to a launch.
                if (dialog.wasCancelled()) {
                    FileUtils2.clearCache();
                    FileUtils2.removeTempFiles();
                    handleActivityResult(Activity.RESULT_CANCELED, null);
                }
            }
        });
        dialog.show();

        StatsUrl.logEvent("网页操作", "发布菜单弹出");
    }


    /**
     * Builds DCIM/browser-photos/<current millis>.jpg, creates the directory if needed, stores the
     * path in cameraPhotoPath and hands it to the camera as EXTRA_OUTPUT. The file exists only
     * once the camera writes it.
     */
    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File t = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(t.getAbsolutePath()
                + File.separator
                + "browser-photos");
        f.mkdirs();
        cameraPhotoPath = f.getAbsolutePath()
                + File.separator
                + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
        return intent;
    }

    private Intent createGetContentIntent(String whichType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(whichType);
        return intent;
    }

    /**
     * ACTION_CHOOSER with the given intents as extra entries; callers that want a main choice add
     * it as EXTRA_INTENT.
     */
    private Intent createChooser(Intent... extras) {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extras);
        intent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.cg));
        return intent;
    }

    /**
     * Every launch uses request code 12, the only code onActivityResult handles. If no app takes
     * the intent, the generic chooser is tried; if that fails too, nothing starts and no callback
     * is answered.
     */
    private void startActivitySafe(Intent intent) {
        try {
            activity.startActivityForResult(intent, 12);
        } catch (ActivityNotFoundException ignored) {
            try {
                chooserFallback = true;
                activity.startActivityForResult(createChooserIntent(), 12);
            } catch (ActivityNotFoundException ignore) {

            }
        }
    }

    private void launchComponent(ResolveInfo resolveInfo, String whichType) {
        String packageName = resolveInfo.activityInfo.packageName;
        String className = resolveInfo.activityInfo.name;
        Intent intent = createGetContentIntent(whichType);
        intent.setComponent(new ComponentName(packageName, className));
        startActivitySafe(intent);
    }

    /**
     * Same as the image builder, but the name ends in .mp4 and is stored in videoPath.
     */
    private Intent createVideoCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File t = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File f = new File(t.getAbsolutePath()
                + File.separator
                + "browser-photos");
        f.mkdirs();
        videoPath = f.getAbsolutePath()
                + File.separator
                + System.currentTimeMillis() + ".mp4";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(videoPath)));
        return intent;
    }

    /**
     * Back acts as a cancel: 0 equals RESULT_CANCELED, so the callback gets null.
     */
    @Override
    public void onBackPressed () {
        handleActivityResult(0, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code are ignored.
        switch (requestCode) {
        case 12:
            handleActivityResult(resultCode, intent);
            break;
        }
    }

    public void handleActivityResult(int resultCode, Intent intent) {
        // A cancel from the fallback chooser resets the flag and is answered like any cancel.
        if (resultCode == Activity.RESULT_CANCELED && chooserFallback) {
            chooserFallback = false;
        }

        // Data from the returned intent counts only on RESULT_OK, so a cancel always yields null
        // here.
        Uri result = ((intent != null) && (resultCode == Activity.RESULT_OK)) ? intent.getData() : null;

        // Cameras given EXTRA_OUTPUT may return RESULT_OK with no data, so the written file is
        // used instead: the photo file first, then the video file, each only if it exists. For
        // example, a camera returns OK with a null intent after writing the .jpg, so the page gets
        // that file's Uri. The scan broadcast lets gallery apps see the new file.
        if (result == null && resultCode == Activity.RESULT_OK) {
            File cameraFile = !TextUtils.isEmpty(cameraPhotoPath) ? new File(cameraPhotoPath) : null;
            File videoFile = !TextUtils.isEmpty(videoPath) ? new File(videoPath) : null;
            if (cameraFile != null && cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            } else if (videoFile != null && videoFile.exists()) {
                result = Uri.fromFile(videoFile);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }

        // Only one callback is answered. The Uri[] form gets a one-element array or null.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result);
        } else if (filePathCallbackLollipop != null) {
            if (result != null) {
                filePathCallbackLollipop.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbackLollipop.onReceiveValue(null);
            }
        }

        chooserFallback = false;
    }

    /**
     * Handles the Uri[] request. getAcceptTypes must return at least one entry, because the first
     * entry is taken as the accept type.
     */
    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (filePathCallbackLollipop == null) {
            filePathCallbackLollipop = filePathCallback;

            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = acceptTypes[0];
            String capture = "filesystem";
            if (fileChooserParams.isCaptureEnabled()) {
                for (String acceptTypez : acceptTypes) {
                    String[] splited = acceptTypez.split("=");
                    if (splited.length == 2 && "capture".equals(splited[0])) {
                        capture = splited[1];
                    }
                }
            }

            cameraPhotoPath = null;
            videoPath = null;
            // Image and video open the capture app only for their matching capture word, otherwise
            // the picker dialog. Audio records only for microphone, otherwise it offers a chooser
            // of recorder plus audio files. The combined type always shows the dialog, and any
            // other type gets the generic chooser.
            if (acceptType.equals("image/*")) {
                if (capture.equals("camera")) {
                    Intent intent = createImageCaptureIntent();
                    startActivitySafe(intent);
                } else {
                    showPickerDialog(acceptType);
                }
            } else if (acceptType.equals("video/*")) {
                if (capture.equals("camcorder")) {
                    Intent intent = createVideoCaptureIntent();
                    startActivitySafe(intent);
                } else {
                    showPickerDialog(acceptType);
                }
            } else if (acceptType.equals("audio/*")) {
                if (capture.equals("microphone")) {
                    Intent intent = createRecordSoundIntent();
                    startActivitySafe(intent);
                } else {
                    Intent chooserIntent = createChooser(createRecordSoundIntent());
                    Intent fileSelect = createGetContentIntent("audio/*");
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelect);
                    startActivitySafe(chooserIntent);
                }
            } else if(acceptType.equals("image/*,video/*")){
                showPickerDialog(acceptType);
            } else {
                Intent intent = createChooserIntent();
                startActivitySafe(intent);
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String fileType) {

        if (this.filePathCallback != null) {
            return;
        }

        this.filePathCallback = uploadMsg;

        String[] splited = acceptType.split(";");
        acceptType = splited[0];

        String capture = "filesystem";
        // A non-empty fileType is itself the capture mode; only when it is filesystem are the
        // accept entries scanned for capture=value.
        if (fileType != null && fileType.length() > 0) {
            capture = fileType;
        }
        if (capture.equals("filesystem")) {
            for (String acceptTypez : splited) {
                String[] acceptTypeSplit = acceptTypez.split("=");
                if (acceptTypeSplit.length == 2 && "capture".equals(acceptTypeSplit[0])) {
                    capture = acceptTypeSplit[1];
                }
            }
        }

        cameraPhotoPath = null;
        videoPath = null;

        // Same dispatch as the Uri[] form.
        if (acceptType.equals("image/*")) {
            if (capture.equals("camera")) {
                Intent intent = createImageCaptureIntent();
                startActivitySafe(intent);
            } else {
                showPickerDialog(acceptType);
            }
        } else if (acceptType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                Intent intent = createVideoCaptureIntent();
                startActivitySafe(intent);
            } else {
                showPickerDialog(acceptType);
            }
        } else if (acceptType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                Intent intent = createRecordSoundIntent();
                startActivitySafe(intent);
            } else {
                Intent chooserIntent = createChooser(createRecordSoundIntent());
                Intent fileSelect = createGetContentIntent("audio/*");
                chooserIntent.putExtra(Intent.EXTRA_INTENT, fileSelect);
                startActivitySafe(chooserIntent);
            }
        } else if(acceptType.equals("image/*,video/*")){
            showPickerDialog(acceptType);
        } else {
            Intent intent = createChooserIntent();
            startActivitySafe(intent);
        }
    }

}
