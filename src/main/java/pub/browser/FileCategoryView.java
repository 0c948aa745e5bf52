/*
 * Displays eight file categories, each with a count label and a button, and opens a category's
 * file list on a button click. Construction inflates the layout into this vertical LinearLayout,
 * looks up the sixteen text views and registers this view as the buttons' click listener. Counts
 * come from the static map FileCounts.categoryCounts, keyed by video, audio, image, doc, zip_file,
 * apk, web_page and other. refreshCounts rewrites every label, refreshSelectedCounts rewrites only
 * the listed keys, and refreshTypeCount rewrites one key via the main thread. A click logs an
 * event and starts FileListLauncher with the same key.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ui.FileListLauncher;

import java.util.List;

public class FileCategoryView extends LinearLayout implements View.OnClickListener{
    public FileCategoryView(Context context) {
        // Passes null attributes so both constructors run the same initView setup.
        this(context,null);
    }

    public FileCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Attaches the inflated children to this view. bindViews runs after it because
        // findViewById only finds the children once they are attached.
        inflate(getContext(), R.layout.hb, this);

        bindViews();
    }

    /**
     * Each category has a label for its count (the Text fields) and a separate button view; only
     * the buttons get click listeners.
     */
    private void bindViews() {
        videoText = (TextView) findViewById(R.id.aa0);
        audioText = (TextView) findViewById(R.id.aa2);
        imageText = (TextView) findViewById(R.id.aa4);
        docText = (TextView) findViewById(R.id.aa6);
        zipFileText = (TextView) findViewById(R.id.aa8);
        apkText = (TextView) findViewById(R.id.aa_);
        webPageText = (TextView) findViewById(R.id.aab);
        otherText = (TextView) findViewById(R.id.aad);

        videoButton = (TextView) findViewById(R.id.a_z);
        imageButton = (TextView) findViewById(R.id.aa3);
        audioButton = (TextView) findViewById(R.id.aa1);
        docButton = (TextView) findViewById(R.id.aa5);
        zipFileButton = (TextView) findViewById(R.id.aa7);
        apkButton = (TextView) findViewById(R.id.aa9);
        webPageButton = (TextView) findViewById(R.id.aaa);
        otherButton = (TextView) findViewById(R.id.aac);

        bindClickListeners();
    }

    private void bindClickListeners() {
        videoButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        docButton.setOnClickListener(this);
        zipFileButton.setOnClickListener(this);
        apkButton.setOnClickListener(this);
        webPageButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
    }

    /**
     * Sets all eight labels directly, so it needs the main thread. While the shared map is null or
     * empty it returns early and leaves the labels as they were.
     */
    public void refreshCounts() {
        if (FileCounts.categoryCounts == null || FileCounts.categoryCounts.isEmpty()) {
            return;
        }
        videoText.setText(String.valueOf(FileCounts.categoryCounts.get("video")));
        audioText.setText(String.valueOf(FileCounts.categoryCounts.get("audio")));
        imageText.setText(String.valueOf(FileCounts.categoryCounts.get("image")));
        docText.setText(String.valueOf(FileCounts.categoryCounts.get("doc")));
        zipFileText.setText(String.valueOf(FileCounts.categoryCounts.get("zip_file")));
        apkText.setText(String.valueOf(FileCounts.categoryCounts.get("apk")));
        webPageText.setText(String.valueOf(FileCounts.categoryCounts.get("web_page")));
        otherText.setText(String.valueOf(FileCounts.categoryCounts.get("other")));
    }

    /**
     * Can be called from any thread: the update is posted to the main handler and runs later.
     * Unlike the other refresh methods it does not check the map, so categoryCounts must be
     * non-null when the runnable runs. type must also be non-null, since switching on a null
     * string throws NullPointerException.
     */
    public void refreshTypeCount(final String type) {
        ThreadUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // A key outside the eight cases updates nothing; for example, "apk" sets only
                // apkText.
                switch (type) {
                    case "apk":
                        apkText.setText(String.valueOf(FileCounts.categoryCounts.get("apk")));
                        break;
                    case "audio":
                        audioText.setText(String.valueOf(FileCounts.categoryCounts.get("audio")));
                        break;
                    case "video":
                        videoText.setText(String.valueOf(FileCounts.categoryCounts.get("video")));
                        break;
                    case "doc":
                        docText.setText(String.valueOf(FileCounts.categoryCounts.get("doc")));
                        break;
                    case "image":
                        imageText.setText(String.valueOf(FileCounts.categoryCounts.get("image")));
                        break;
                    case "other":
                        otherText.setText(String.valueOf(FileCounts.categoryCounts.get("other")));
                        break;
                    case "web_page":
                        webPageText.setText(String.valueOf(FileCounts.categoryCounts.get("web_page")));
                        break;
                    case "zip_file":
                        zipFileText.setText(String.valueOf(FileCounts.categoryCounts.get("zip_file")));
                        break;
                }
            }
        });
    }

    /**
     * Updates only the labels whose key appears in selectList; with ["apk", "doc"] just apkText
     * and docText change. Unknown strings and duplicates have no effect, and the list must be
     * non-null once the map has counts.
     */
    public void refreshSelectedCounts(List<String> selectList) {
        if (FileCounts.categoryCounts == null || FileCounts.categoryCounts.isEmpty()) {
            return;
        }
        if (selectList.contains("video")) {
            videoText.setText(String.valueOf(FileCounts.categoryCounts.get("video")));
        }
        if (selectList.contains("audio")) {
            audioText.setText(String.valueOf(FileCounts.categoryCounts.get("audio")));
        }
        if (selectList.contains("image")) {
            imageText.setText(String.valueOf(FileCounts.categoryCounts.get("image")));
        }
        if (selectList.contains("doc")) {
            docText.setText(String.valueOf(FileCounts.categoryCounts.get("doc")));
        }
        if (selectList.contains("zip_file")) {
            zipFileText.setText(String.valueOf(FileCounts.categoryCounts.get("zip_file")));
        }
        if (selectList.contains("apk")) {
            apkText.setText(String.valueOf(FileCounts.categoryCounts.get("apk")));
        }
        if (selectList.contains("web_page")) {
            webPageText.setText(String.valueOf(FileCounts.categoryCounts.get("web_page")));
        }
        if (selectList.contains("other")) {
            otherText.setText(String.valueOf(FileCounts.categoryCounts.get("other")));
        }
    }
    @Override
    public void onClick(View v) {
        // Both stay null only for a view with no case below; each of the eight registered buttons
        // has one.
        String category = null;
        String name = null;
        switch (v.getId()) {
            // Each case maps a button id to the same key the count map uses, plus a display label
            // that goes to the event log.
            case R.id.aa9:
                category = "apk";
                name = "APK分类";
                break;
            case R.id.aa3:
                category = "image";
                name = "图片分类";
                break;
            case R.id.aa1:
                category = "audio";
                name = "音乐分类";
                break;
            case R.id.a_z:
                category = "video";
                name = "视频分类";
                break;
            case R.id.aa5:
                category = "doc";
                name = "文档分类";
                break;
            case R.id.aaa:
                category = "web_page";
                name = "离线网页分类";
                break;
            case R.id.aac:
                category = "other";
                name = "其他分类";
                break;
            case R.id.aa7:
                category = "zip_file";
                name = "RAR分类";
                break;
        }

        // The first argument is a fixed event name, the second the category label chosen above.
        StatsUrl.logEvent("下载管理", name);

        // The cast on the next line needs the view's context to be an Activity; any other context
        // throws ClassCastException. The transition animations are applied right after the launch.
        FileListLauncher.start(getContext(), category);
        ((Activity) getContext()).overridePendingTransition(R.anim.aj, R.anim.am);
    }


    /**
     * Count labels, filled from FileCounts.categoryCounts.
     */
    private TextView videoText;
    private TextView audioText;
    private TextView imageText;
    private TextView docText;
    private TextView zipFileText;
    private TextView apkText;
    private TextView webPageText;
    private TextView otherText;

    /**
     * Clickable category buttons; their ids are the cases in onClick.
     */
    private TextView videoButton;
    private TextView imageButton;
    private TextView audioButton;
    private TextView docButton;
    private TextView zipFileButton;
    private TextView apkButton;
    private TextView webPageButton;
    private TextView otherButton;
}
