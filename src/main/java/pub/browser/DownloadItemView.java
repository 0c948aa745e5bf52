/*
 * A list row that renders one DownloadInfo2 and acts on taps. bind picks a finished-file layout
 * for status 8 and a progress layout for other statuses, and restores the edit-mode checkbox.
 * updateProgress can be sent to every row, because it acts only when the id matches the bound
 * item; it builds its strings on the caller's thread and posts the view changes through
 * ThreadUtil. A tap either toggles selection in edit mode or starts, pauses, enqueues or opens the
 * download according to its status and type through DownloadManager2. Off Wi-Fi with
 * onlyWifiDownload set, a url not yet in StringList gets the confirm dialog; confirming adds the
 * url and toggles the download on a worker thread.
 */
package pub.browser;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;
import com.downloads.ui.DownloadActivity;

import java.io.File;

public class DownloadItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private ImageView fileIcon;
    private ImageView statusIcon;

    private TextView titleText;
    private TextView progressText;
    private TextView errorText;
    private TextView speedText;
    private TextView sizeText;
    private TextView timeText;
    private TextView nameText;
    private ProgressBar progressBar;
    private DownloadInfo2 item;

    private CheckableView checkBox;

    private ConfirmDialog confirmDialog;
    private boolean deletePending;

    public DownloadItemView(Context context) {
        this(context, null);
    }

    /**
     * initViews must run before initListeners, because the checkbox listener is attached to the
     * view it finds. The confirm dialog is built once here and reused on every tap.
     */
    public DownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initListeners();
        showConfirmDialog();
    }

    private void initListeners() {
        setOnClickListener(this);
        setOnLongClickListener(this);
        // The checked state is written into the bound item, so it follows the data when the row is
        // rebound; bind reads item.selected back.
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(View v, boolean isChecked) {
                item.selected = isChecked;
                if (getContext() instanceof DownloadActivity) {
                    ((DownloadActivity) getContext()).onSelectionChanged();
                }
            }
        });
    }

    /**
     * The dialog is only built here and not shown. startWithConfirm shows it when the bound item
     * needs approval.
     */
    private void showConfirmDialog() {
        confirmDialog = new ConfirmDialog(getContext(), R.string.o7, R.string.iu);
        confirmDialog.setNegativeButton(getContext().getString(R.string.c7), new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(getContext().getString(R.string.dx), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding the url to StringList makes later startWithConfirm and startDownload
                // calls for this url skip the prompt when not on Wi-Fi.
                confirmDialog.dismiss();
                deletePending = false;
                if (!StringList.getInstance().contains(item.url)) {
                    StringList.getInstance().add(item.url);
                }
                // The toggle call runs off the UI thread.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        toggleDownload(item);
                    }
                });
            }
        });
    }

    /**
     * Splits seconds into fields and drops the hour field when it is zero. For example, 3725 gives
     * 1, 2 and 5, so "01:02:05", and 125 gives "02:05".
     */
    private String formatDuration(int seconds) {
        int hour = seconds / 3600;
        int minute = (seconds / 60) % 60;
        seconds %= 60;
        if (hour == 0) {
            return String.format("%02d", minute) + ":" + String.format("%02d", seconds);
        } else {
            return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", seconds);
        }
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.eg, this);
        setBackgroundResource(R.drawable.e2);
        // The row uses AbsListView layout params so it can live in a list, at a fixed height of
        // 76dp.
        setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DimenUtil.dpToPx(getContext(), 76.0F)));
        checkBox = (CheckableView) findViewById(R.id.s0);
        titleText = (TextView) findViewById(R.id.jd);
        errorText = (TextView) findViewById(R.id.a0a);
        progressText = (TextView) findViewById(R.id.a0c);
        speedText = (TextView) findViewById(R.id.a0e);
        progressBar = (ProgressBar) findViewById(R.id.a0b);
        fileIcon = (ImageView) findViewById(R.id.u_);
        statusIcon = (ImageView) findViewById(R.id.t_);
        sizeText = (TextView) findViewById(R.id.jf);
        timeText = (TextView) findViewById(R.id.a0d);
        nameText = (TextView) findViewById(R.id.a0_);
    }

    private void onStatusTextSet(String text) {

    }

    /**
     * Every branch ends in canResume and none shows a dialog. Off Wi-Fi with onlyWifiDownload set,
     * the url is first added to StringList if absent, so later taps on this item are not prompted.
     */
    public void startDownload(DownloadInfo2 item){
        if(NetworkUtil.isWifi(getContext())){
            DownloadManager2.getInstance().canResume(item.id);
        } else {
            if(DownloadManager2.getInstance().onlyWifiDownload) {
                if(StringList.getInstance().contains(item.url)){
                    DownloadManager2.getInstance().canResume(item.id);
                } else {
                    StringList.getInstance().add(item.url);
                    DownloadManager2.getInstance().canResume(item.id);
                }
            } else {
                DownloadManager2.getInstance().canResume(item.id);
            }
        }
    }

    /**
     * A download that DownloadManager2 reports as pending is enqueued; any other is passed to
     * canResume.
     */
    public void toggleDownload(DownloadInfo2 item){

        if (DownloadManager2.getInstance().isPending(item.id)) {
            DownloadManager2.getInstance().enqueue(item.id);
        } else {
            DownloadManager2.getInstance().canResume(item.id);
        }
    }

    public void updateProgress(long id, final long cur, final long total, final long speed) {
        if (item != null && id == item.id) {
            String text;
            String left;
            int p;
            // A non-positive total means the size is unknown, so only the downloaded amount is
            // shown, with 0% and no time left.
            if (total <= 0) {
                p = 0;
                text = FileUtils2.formatSize(cur);
                left = "";
            } else {
                // A negative current count is clamped to zero before the size text, percentage and
                // remaining time use it.
                long c = cur < 0 ? 0 : cur;
                text = FileUtils2.formatSize(c) + "/" + FileUtils2.formatSize(total);
                // The percentage, size text and remaining time use total. Example: 512 of 2048
                // gives 25.
                p = (int) (c * 1.0 / (total * 1.0) * 100);
                long remain = total - c;
                if (remain > 0 && speed > 0) {
                    // remaining time at the current speed
                    int seconds = (int) Math.ceil(remain * 1.0 / speed);
                    left = formatDuration(seconds);
                } else {
                    left = "";
                }
            }
            final String fText = text;
            final String fLeft = left;
            final int fProgress = p;
            // The widgets are only changed inside the posted Runnable, so this method can be
            // called from a download thread.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(fText);
                    progressBar.setProgress(fProgress);
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.f5));
                    speedText.setText(FileUtils2.formatSize(speed) + "/s");
                    speedText.setTextColor(getResources().getColor(R.color.i3));
                    errorText.setText(fLeft);
                }
            });
        }
    }

    /**
     * Status 8 shows name, size and time and hides every progress widget. Statuses 1, 2, 4 and 16
     * set their own speed text, colour, drawable and icon. For any other status those widgets keep
     * whatever an earlier bind left.
     */
    public void bind(DownloadInfo2 info) {
        this.item = info;
        if (item.status == 8) {
            sizeText.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            nameText.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            progressText.setVisibility(GONE);
            speedText.setVisibility(GONE);
            errorText.setVisibility(GONE);
            statusIcon.setVisibility(GONE);
            fileIcon.setImageResource(FileTypeUtils.getIconRes(item.getFileName()));
            nameText.setText(item.getFileName());
            sizeText.setText(FileUtils2.formatSize(item.totalSize));
            timeText.setText(TimeFormat.formatMillis(item.time));
        } else {
            sizeText.setVisibility(GONE);
            timeText.setVisibility(GONE);
            nameText.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
            progressText.setVisibility(VISIBLE);
            speedText.setVisibility(VISIBLE);
            statusIcon.setVisibility(VISIBLE);
            String name = item.getFileName();
            long size = item.downloadedSize;
            // When no downloaded size is recorded, the length of the file at item.path is used if
            // the file exists; otherwise the value stays as it was.
            if (size <= 0) {
                File file = new File(item.path);
                if (file.exists()) {
                    size = file.length();
                }
            }
            int p;
            String progress;
            if (item.totalSize <= 0) {
                p = 0;
                progress = FileUtils2.formatSize(size);
            } else {
                long c = size >= 0 ? size : 0;
                progress = FileUtils2.formatSize(c) + "/" + FileUtils2.formatSize(item.totalSize);
                // The percentage works as in updateProgress; for example, 300 of 1200 gives 25.
                p = (int) (c * 1.0 / (item.totalSize * 1.0) * 100);
            }
            titleText.setText(name);
            progressText.setText(progress);
            fileIcon.setImageResource(FileTypeUtils.getIconRes(item.getFileName()));

            progressBar.setProgress(p);
            onStatusTextSet(progress);
            progressText.setText(progress);

            // Status 1 hides both the error line and the status icon.
            if (item.status == 1) {
                errorText.setVisibility(GONE);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.f5));
                speedText.setText(R.string.eu);
                speedText.setTextColor(getResources().getColor(R.color.i3));
                statusIcon.setVisibility(GONE);
            } else if (item.status == 2) {
                // Status 2 is the only case that shows the error line; its speed reads a fixed
                // "0KB/s".
                errorText.setVisibility(VISIBLE);
                speedText.setText("0KB/s");
                speedText.setTextColor(getResources().getColor(R.color.i3));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.f5));
                statusIcon.setImageResource(R.drawable.t1);
            } else if (item.status == 4) {
                errorText.setVisibility(GONE);
                speedText.setText(R.string.eq);
                speedText.setTextColor(getResources().getColor(R.color.ad));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.f4));
                statusIcon.setImageResource(R.drawable.t2);
            } else if (item.status == 16) {
                errorText.setVisibility(GONE);
                speedText.setText(R.string.ep);
                speedText.setTextColor(getResources().getColor(R.color.f4));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.f4));
                statusIcon.setImageResource(R.drawable.t0);
            }
        }
        // The checkbox shows only in edit mode, and its state is taken from item.selected so a
        // rebound row shows the right selection.
        if (item.editMode) {
            checkBox.setVisibility(VISIBLE);
            if (item.selected) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(GONE);
        }
    }

    /**
     * In edit mode a tap only flips the checkbox and posts a SelectionEvent, before the throttle
     * is checked. Otherwise throttled taps are dropped, and the rest act by status: 8 opens the
     * file at item.path, and 4 and 16 check validity and connectivity before starting.
     */
    @Override
    public void onClick(View view) {
        StatsUrl.logEvent("下载管理", "下载列表条目点击");
        if (item.editMode) {
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
            EventBus.getDefault().post(new DownloadActivity.SelectionEvent());
            return;
        }
        if (ClickThrottle.isWithinThrottle()) {
            return;
        }
        boolean active = DownloadManager2.getInstance().isPending(item.id);
        switch (item.status) {
            case 1:
                if (active) {
                    DownloadManager2.getInstance().pause(item.id);
                } else {
                    DownloadManager2.getInstance().pause(item.id);
                }
                break;
            case 2:
                // In status 2, type 3 returns without calling DownloadManager2.
                if (item.type == 3) {
                    return;
                }
                if (active) {
                    DownloadManager2.getInstance().pause(item.id);
                } else {
                    DownloadManager2.getInstance().pause(item.id);
                }
                break;
            case 4:
                // In status 4, types 11, 12 and 13 are paused instead of started, and skip the
                // validity and network checks.
                if (item.type == 12 || item.type == 11 ||
                        item.type == 13) {
                    DownloadManager2.getInstance().pause(item.id);
                } else if (!DownloadChecker.isValid(item)) {
                    ToastHelper.getInstance().show(R.string.eg);
                    return;
                } else if (!NetworkUtil.isConnected(getContext())) {
                    // With no connection the item is enqueued and a toast is shown instead of
                    // starting it.
                    DownloadManager2.getInstance().enqueue(item.id);
                    ToastHelper.getInstance().show(R.string.iv);
                    return;
                } else {
                    startWithConfirm(item);
                }
                break;
            case 8:
                File file = new File(item.path);
                FileTypeUtils.openFile(file, getContext());
                break;
            case 16:
                if (!DownloadChecker.isValid(item)) {
                    ToastHelper.getInstance().show(R.string.eg);
                    return;
                }
                // Type 1008 needs a connection and starts through startDownload, so it never shows
                // the confirm dialog. Other types are enqueued without a toast when offline.
                if (item.type == 1008) {
                    if (!NetworkUtil.isConnected(getContext())) {
                        ToastHelper.getInstance().show(R.string.iv);
                        return;
                    }
                    startDownload(item);
                } else {
                    if (!NetworkUtil.isConnected(getContext())) {
                        DownloadManager2.getInstance().enqueue(item.id);
                        return;
                    }
                    // Type 1003 always shows a toast, then stops when the item has a message and
                    // otherwise goes on to start.
                    if (item.type == 1003) {
                        ToastHelper.getInstance().show(R.string.ex);
                        if (!TextUtils.isEmpty(item.message)) {
                            return;
                        }
                    }
                    // Type 1001 also skips the dialog through startDownload; every other type goes
                    // through startWithConfirm.
                    if (item.type == 1001) {
                        startDownload(item);
                    } else{
                        startWithConfirm(item);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so onClick does not also fire for it. In edit
        // mode, or outside a DownloadActivity, false is returned.
        if (!item.editMode && getContext() instanceof DownloadActivity) {
            ((DownloadActivity) getContext()).onItemLongClick(item);
            return true;
        }
        return false;
    }

    /**
     * The download is toggled at once on Wi-Fi, when onlyWifiDownload is off, or when the url is
     * already in StringList. Otherwise only the dialog is shown, and its positive button does the
     * toggle. This direct path runs toggleDownload on the caller's thread, while the dialog path
     * sends it to ThreadUtil.execute.
     */
    public void startWithConfirm(DownloadInfo2 item){

        if(NetworkUtil.isWifi(getContext())){
             toggleDownload(item);
        } else {
            if(DownloadManager2.getInstance().onlyWifiDownload) {
                if (StringList.getInstance().contains(item.url)) {
                    toggleDownload(item);
                } else {
                    if (confirmDialog != null) {
                        confirmDialog.show();
                    }
                }
            } else {
                toggleDownload(item);
            }

        }
    }
}
