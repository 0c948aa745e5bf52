/*
 * Turns a ShareContent into Android share intents for email, SMS, the clipboard, an implicit
 * system share and specific apps by package name. The intent senders follow one payload rule:
 * TYPE_IMG or TYPE_WEB with a non-null image Uri sends the image as EXTRA_STREAM, TYPE_WEB adds
 * its content as text, and anything else sends the content as plain text. Most failures, including
 * a null ShareContent or an exception from startActivity, end in the shared error toast
 * R.string.ms.
 */
package pub.browser;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.AppContext;
import com.aidou.sber.bror.R;

import java.io.File;
import java.util.List;

public class ShareIntents {
    private final static String TAG = ShareIntents.class.getSimpleName();

    /**
     * ACTION_SENDTO with a bare mailto: address limits the match to email apps; the title becomes
     * the subject.
     */
    public static void shareByEmail(Context context, ShareContent shareContent) {
        if (shareContent != null) {
            try {
                Uri email = Uri.parse("mailto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, email);
                intent.putExtra(Intent.EXTRA_EMAIL, true);
                if (shareContent.getTitle() != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
                }
                if((ShareContent.TYPE_IMG == shareContent.getType() || ShareContent.TYPE_WEB == shareContent.getType()) && shareContent.getImageUri() != null){
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImageUri());
                    if(ShareContent.TYPE_WEB == shareContent.getType()){
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                    }
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                }
                // NEW_TASK lets a non-activity context start the intent; when no app handles it,
                // startActivity throws and the catch falls through to the error toast.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastHelper.getInstance().show(R.string.ms);
    }

    /**
     * @param shareContent title can not be copied
     */
    public static void copyToClipboard(Context context, ShareContent shareContent) {
        try {
            // Only the trimmed shareUrl is copied; a null ShareContent or URL shows the error
            // toast instead of the success one.
            if (shareContent != null && shareContent.getShareUrl() != null) {
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(shareContent.getShareUrl().trim());
                ToastHelper.getInstance().show(R.string.d1);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastHelper.getInstance().show(R.string.ms);
    }

    public static void shareToTwitter(Context context, ShareContent shareContent) {
        shareToPackage(context, "com.twitter.android", shareContent);
    }

    public static void shareToWhatsApp(Context context, ShareContent shareContent) {
        shareToPackage(context, "com.whatsapp", shareContent);
    }

    /**
     * Scans installed packages for an exact name match and, when one is found, sends an
     * ACTION_SEND intent pinned to that package with setPackage; the title goes into both the
     * title and subject extras.
     */
    public static void shareToPackage(Context context, String packageName, ShareContent shareContent) {
        if (shareContent != null) {
            PackageManager pm = AppContext.getContext().getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (TextUtils.equals(packageInfoList.get(i).packageName, packageName)) {
                    //create Intent
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // An image share needs both an image-capable type and a Uri, so a TYPE_IMG
                        // share whose Uri is null is sent as text/plain.
                        if((ShareContent.TYPE_IMG == shareContent.getType() || ShareContent.TYPE_WEB == shareContent.getType()) && shareContent.getImageUri() != null){
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImageUri());
                            if(ShareContent.TYPE_WEB == shareContent.getType()){
                                intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                            }
                        } else {
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                        }
                        if (shareContent.getTitle() != null) {
                            intent.putExtra(Intent.EXTRA_TITLE, shareContent.getTitle());
                            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(packageName);
                        context.startActivity(new Intent(intent));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.getInstance().show(R.string.ms);
                    }
                    // Returning on the match, whether startActivity worked or not, keeps the
                    // not-installed toast below from also showing.
                    return;
                }
                // The not-installed toast fires on the last index once no earlier package matched:
                // with three packages and no match it shows at i == 2, and an empty list shows no
                // toast.
                if (i == packageInfoList.size() - 1) {
                    ToastHelper.getInstance().show(R.string.ms);
                }
            }
        } else {
            ToastHelper.getInstance().show(R.string.ms);
        }
    }

    /**
     * Shares text with a picture file to one app.
     */
    public static void shareToPackage(Context context, String packageName, String text, String imagePath) {
        // A null title means no title or subject extras; TYPE_WEB makes the text travel alongside
        // the image.
        ShareContent shareContent = new ShareContent(null, text);
        shareContent.setType(ShareContent.TYPE_WEB);
        shareContent.setImageUri(getShareUri(new File(imagePath)));
        shareToPackage(context, packageName, shareContent);
    }

    /**
     * A file of the app's folders as another app may read it: a content address of the app's
     * FileProvider, which the share intent grants.
     */
    public static Uri getShareUri(File file) {
        // The authority string has to match the FileProvider declared for the app, and
        // getUriForFile throws IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(AppContext.getContext(), "com.aidou.sber.bror.fileprovider", file);
    }

    public static void shareToFacebook(Context context, ShareContent shareContent) {
        shareToPackage(context, "com.facebook.katana", shareContent);
    }

    /**
     * Leaves the target open, so Android picks the receiving app or asks the user; any exception
     * ends in the error toast.
     */
    public static void shareBySystem(Context context, ShareContent shareContent) {
        if (shareContent != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                if((ShareContent.TYPE_IMG == shareContent.getType() || ShareContent.TYPE_WEB == shareContent.getType()) && shareContent.getImageUri() != null){
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImageUri());
                    if(ShareContent.TYPE_WEB == shareContent.getType()){
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                    }
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastHelper.getInstance().show(R.string.ms);
    }

    /**
     * Package whose matching activity shareBySms pins the intent to when that package is
     * installed.
     */
    private static final String MESSAGE = "com.android.mms";

    public static void shareBySms(Context context, ShareContent shareContent) {
        if (shareContent != null) {
            try {
                Uri smsToUri = Uri.parse("smsto:");
                // setType below clears the smsto: data, so matching runs on ACTION_SEND and the
                // MIME type.
                Intent intent = new Intent(Intent.ACTION_SEND, smsToUri);
                if((ShareContent.TYPE_IMG == shareContent.getType() || ShareContent.TYPE_WEB == shareContent.getType()) && shareContent.getImageUri() != null){
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImageUri());
                    if(ShareContent.TYPE_WEB == shareContent.getType()){
                        // Text goes into the sms_body extra here instead of EXTRA_TEXT.
                        intent.putExtra("sms_body", shareContent.getContent());
                    }
                } else {
                    intent.setType("text/plain");
                    intent.putExtra("sms_body", shareContent.getContent());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager pm = AppContext.getContext().getPackageManager();
                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
                String packageName = null;
                String className = null;
                // Stops at the first activity from the MESSAGE package; packageName keeps the last
                // one examined even without a match, so both names must be non-null before
                // pinning.
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    packageName = resolveInfoList.get(i).activityInfo.packageName;
                    if (TextUtils.equals(packageName, MESSAGE)) {
                        className = resolveInfoList.get(i).activityInfo.name;
                        break;
                    }
                }
                if (packageName != null && className != null) {
                    intent.setClassName(packageName, className);
                }
                // With no match the intent stays implicit and the system chooses the receiver.
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastHelper.getInstance().show(R.string.ms);
    }
}
