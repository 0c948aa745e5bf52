/*
 * Banner that shows either a message with an error or normal icon, or a percentage, and hides
 * itself one second after its latest update. Both public methods cancel any pending hide and post
 * a new one, so rapid calls keep it visible until a full second passes with no update.
 */
package com.jalbeno;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

public class StatusBannerView extends RelativeLayout {

    private TextView label;

    private ImageView icon;

    /**
     * A single shared instance, so removeCallbacks can cancel the hide that is already queued.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public StatusBannerView(Context context) {
        this(context, null);
    }

    public StatusBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    private void initViews() {
        label = (TextView) findViewById(R.id.ud);
        icon = (ImageView) findViewById(R.id.aeh);
    }

    private void initLayout() {
        // Children are inflated into this layout first, because initViews looks them up by id.
        inflate(getContext(), R.layout.i3, this);
        initViews();
    }

    public void show(boolean isError, String message) {
        // A null or empty message is ignored and the banner keeps its current state.
        if (TextUtils.isEmpty(message)) return;

        if (isError) {
            icon.setImageResource(R.drawable.a02);
        } else {
            icon.setImageResource(R.drawable.a05);
        }

        removeCallbacks(hideTask);
        setVisibility(VISIBLE);
        label.setText(message);
        postDelayed(hideTask, 1000);
    }

    public void setProgreess(int value) {
        // Values outside 0 to 100 are ignored; 45 shows "45%", and the icon keeps whatever the
        // last show call set.
        if (value < 0 || value > 100) return;

        removeCallbacks(hideTask);
        setVisibility(VISIBLE);

        label.setText(value + "%");
        postDelayed(hideTask, 1000);
    }
}
