/*
 * Renders one image-folder row: a thumbnail taken from the folder's image path, the folder name,
 * and a localised image count. bindItem shows the checkbox only when the folder isSelected and
 * seeds it from item.checked. User toggles are written back to item.checked and reported to a
 * FileListLauncher host. The row must be bound before its checkbox changes.
 */
package pub.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;
import com.ui.FileListLauncher;

import java.io.File;

public class ImageItemView extends RelativeLayout {

    private ImageView thumbView;
    private TextView nameView;
    private TextView countView;
    private CheckableView checkBox;

    /**
     * Folder bound by the last bindItem. The checkbox listener writes into it, so it must be set
     * before any toggle.
     */
    private ImageFolderInfo item;

    public ImageItemView(Context context) {
        this(context, null);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void setupCheckListener() {
        checkBox.setOnCheckedChangedListener(new CheckableWidget.OnCheckedChangedListener() {

            @Override
            public void onCheckedChanged(View widget, boolean isChecked) {
                item.checked = isChecked;
                if (getContext() instanceof FileListLauncher) {
                    ((FileListLauncher) getContext()).onItemCheckedChanged();
                }
            }
        });
    }

    private void initViews() {
        inflate(getContext(), R.layout.hl, this);
        // Unlike the document rows, this one sets its own list layout params: full width and a
        // fixed 69dp height. It also uses 4dp vertical padding and a raw 36-pixel left inset.
        setPadding(36, DimenUtil.dpToPx(getContext(), 4),
                0, DimenUtil.dpToPx(getContext(), 4));
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtil.dpToPx(getContext(), 69)));

        checkBox = (CheckableView) findViewById(R.id.s0);
        thumbView = (ImageView) findViewById(R.id.ac3);
        nameView = (TextView) findViewById(R.id.ac4);
        countView = (TextView) findViewById(R.id.ac5);
        setupCheckListener();
    }

    public void bindItem(ImageFolderInfo item) {
        this.item = item;

        // The thumbnail source is the file at getImagePath(), handed to ImageLoader2 with
        // thumbView as the target.
        ImageLoader2.with(getContext())
                .load(new File(item.getImagePath()))
                .build().into(thumbView);
        nameView.setText(item.getName());
        // The image count is substituted into the pi string resource as its format argument.
        countView.setText(getResources().getString(R.string.pi, item.getImageCount()));

        if (item.isSelected()) {
            checkBox.setVisibility(VISIBLE);
            if (item.checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(GONE);
        }
    }
}
