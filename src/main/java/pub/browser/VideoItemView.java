/*
 * Renders one video row: a placeholder icon that ImageLoader replaces with a thumbnail, the title,
 * formatted size and timestamp, and a checkbox for selection mode. bindItem receives the list's
 * scrolling flag and passes it on to the thumbnail request. Checkbox toggles are written back to
 * the bound VideoInfo and reported to a FileListLauncher host, so the row must be bound before its
 * checkbox changes. The two getters expose the bound video and its icon view.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;
import com.ui.FileListLauncher;

public class VideoItemView extends RelativeLayout {

    private CheckableView checkBox;
    private TextView titleView;
    private ImageView iconView;
    private TextView durationView;
    private TextView sizeView;

    /**
     * Video bound by the last bindItem; the checkbox listener writes into it and getVideoInfo
     * returns it.
     */
    private VideoInfo video;

    public VideoItemView(Context context) {
        this(context, null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void setupCheckListener() {
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {

            @Override
            public void onCheckedChanged(View widget, boolean isChecked) {
                // 记住当前check的状态
                video.checked = isChecked;
                if (getContext() instanceof FileListLauncher) {
                    ((FileListLauncher) getContext()).onItemCheckedChanged();
                }
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.i1, this);
        setPadding(36, DimenUtil.dpToPx(getContext(), 8), 0, DimenUtil
                .dpToPx(getContext(), 8));

        checkBox = (CheckableView) findViewById(R.id.aeb);
        iconView = (ImageView) findViewById(R.id.aec);
        titleView = (TextView) findViewById(R.id.aed);
        sizeView = (TextView) findViewById(R.id.aee);
        durationView = (TextView) findViewById(R.id.aef);
        setupCheckListener();
    }

    public void bindItem(VideoInfo video, boolean scrolling) {
        this.video = video;

        // The icon is tagged with the video's path and reset to the placeholder before the
        // thumbnail request. This way a rebound row shows the placeholder rather than the previous
        // picture while the new thumbnail is requested.
        iconView.setTag(video.getPath());
        iconView.setImageResource(R.drawable.tw);
        ImageLoader.getInstance()
                .loadVideoThumbnail(video.getId(), video.getPath(), iconView,
                        R.drawable.tw, scrolling);
        titleView.setText(video.getName());
        sizeView.setText(FileUtils2.formatSize(video.getSize()));
        // Unlike the other rows, the date goes to formatTimestamp unscaled instead of being
        // multiplied by 1000 and passed to formatMillis.
        durationView.setText(TimeFormat.formatTimestamp(video.getDate()));
        // Outside selection mode the checkbox is GONE. Inside it, the checkbox is reset from
        // video.checked on every bind.
        if (video.isSelected()) {
            checkBox.setVisibility(VISIBLE);
            if (this.video.checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(GONE);
        }
    }

    public VideoInfo getVideoInfo() {
        return video;
    }

    /**
     * Returns the thumbnail view found in initViews, whose tag holds the path of the video last
     * bound.
     */
    public ImageView getVideo_icon() {
        return iconView;
    }

}
