/*
 * A drawing-tool panel with ten color swatches, a size seek bar and a round preview. Picking a
 * swatch or moving the bar pushes the value into the ActionHistory given to setCanvas, updates the
 * preview, and forwards it to an optional ColorBoxChangeListener. The constructor inflates the
 * layout and wires the views. setCanvas must be called before any click or drag reaches the
 * handlers, since they call canvas without a null check. Exactly one swatch is marked selected,
 * tracked through selectedIndex and starting at the seventh.
 */
package com.lantaro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.AppContext;
import com.aidou.sber.bror.R;
import com.doodle.ColorPreviewView;
import com.paint.bg.ActionHistory;

import pub.browser.ColorBoxChangeListener;
import pub.browser.DimenUtil;
import pub.browser.StatsUrl;

public class ColorSizePanel extends RelativeLayout implements View.OnClickListener {
    private View colorSwatch1;
    private View colorSwatch2;
    private View colorSwatch3;
    private View colorSwatch4;
    private View colorSwatch5;
    private View colorSwatch6;
    private View colorSwatch7;
    private View colorSwatch8;
    private View colorSwatch9;
    private View colorSwatch10;
    private SeekBar sizeSeekBar;
    private ColorPreviewView previewView;
    /**
     * 1-based position (1 to 10) of the selected swatch, which clearSelection uses to unselect
     * that one view before another is marked.
     */
    private int selectedIndex;
    private ActionHistory canvas;
    /**
     * Display density, read only inside the seek bar callbacks to turn progress steps into pixel
     * sizes.
     */
    private float density;
    private ColorBoxChangeListener colorChangeListener;

    public ColorSizePanel(Context context) {
        this(context, null);
    }

    public ColorSizePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setupSizeSeekBar() {

        sizeSeekBar = (SeekBar) findViewById(R.id.a_7);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Repeats the onProgressChanged mapping so the final value is applied once more when
            // the finger lifts.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() > 3) {
                    // Example: progress 10 at density 2 gives 10*0.9/3*2 = 6.0 px. Progress 5 at
                    // density 1 gives 1.5, which is clamped up to 6. The listener gets the smaller
                    // 0.72 factor with no clamp, so 10*0.72/3*2 = 4.8.
                    float size = seekBar.getProgress() * 0.9f / 3f * density;
                    if (size < 6) {
                        size = 6;
                    }

                    canvas.setPresetSize(size);
                    previewView.setSize(size);
                    previewView.postInvalidate();
                    if (colorChangeListener != null) {
                        colorChangeListener.onSizeChanged( seekBar.getProgress() * 0.72f / 3f * density);
                    }
                } else {
                    // Progress 3 or below snaps back to 3 and forces size 6 on the canvas, the
                    // preview and the listener alike.
                    seekBar.setProgress(3);
                    previewView.setSize(6);
                    previewView.postInvalidate();
                    canvas.setPresetSize(6);
                    if (colorChangeListener != null) {
                        colorChangeListener.onSizeChanged( 6);
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (progress > 3) {

                    // Above 3, only user drags apply the scaled size; changes made in code with
                    // fromUser false leave canvas and preview untouched.
                    if (fromUser) {
                        float size = seekBar.getProgress() * 0.9f / 3f * density;
                        if (size < 6) {
                            size = 6;
                        }
                        canvas.setPresetSize(size);
                        previewView.setSize(size);
                        previewView.postInvalidate();
                        if (colorChangeListener != null) {
                            colorChangeListener.onSizeChanged(seekBar.getProgress() * 0.72f / 3f * density);
                        }
                    }
                } else {
                    seekBar.setProgress(3);
                    previewView.setSize(6);
                    previewView.postInvalidate();
                    canvas.setPresetSize(6);
                    if (colorChangeListener != null) {
                        colorChangeListener.onSizeChanged( 6);
                    }
                }

            }
        });

        // The preview is forced square at 34dp, converted to pixels with the application context.
        LayoutParams lp = (LayoutParams) previewView.getLayoutParams();
        lp.width = lp.height = DimenUtil.dpToPx(AppContext.getContext(), 34);
        previewView.setLayoutParams(lp);
        previewView.postInvalidate();

    }

    private void init() {

        // The layout must be inflated into this view first, because setupViews finds every child
        // by id.
        inflate(getContext(), R.layout.h1, this);
        setupViews();
        density = getResources().getDisplayMetrics().density;

    }

    /**
     * All ten swatches and the a9u view send clicks to onClick, which returns early for a9u
     * without changing anything.
     */
    private void bindColorButtons() {
        colorSwatch1 = findViewById(R.id.a9w);
        colorSwatch2 = findViewById(R.id.a9x);
        colorSwatch3 = findViewById(R.id.a9y);
        colorSwatch4 = findViewById(R.id.a9z);
        colorSwatch5 = findViewById(R.id.a_0);
        colorSwatch6 = findViewById(R.id.a_1);
        colorSwatch7 = findViewById(R.id.a_2);
        colorSwatch8 = findViewById(R.id.a_3);
        colorSwatch9 = findViewById(R.id.a_4);
        colorSwatch10 = findViewById(R.id.a_5);

        colorSwatch1.setOnClickListener(this);
        colorSwatch2.setOnClickListener(this);
        colorSwatch3.setOnClickListener(this);
        colorSwatch4.setOnClickListener(this);
        colorSwatch5.setOnClickListener(this);
        colorSwatch6.setOnClickListener(this);
        colorSwatch7.setOnClickListener(this);
        colorSwatch8.setOnClickListener(this);
        colorSwatch9.setOnClickListener(this);
        colorSwatch10.setOnClickListener(this);
        findViewById(R.id.a9u).setOnClickListener(this);
    }

    private void setupViews() {
        previewView = (ColorPreviewView) findViewById(R.id.a_6);
        previewView.setType(1);
        bindColorButtons();
        setupSizeSeekBar();
        selectDefault();

    }

    /**
     * Only marks swatch 7 as selected; its color is not pushed to the canvas, preview or listener
     * until a swatch is clicked.
     */
    private void selectDefault() {
        selectedIndex = 7;
        colorSwatch7.setSelected(true);
    }

    /**
     * Unselects the view at selectedIndex; any value outside 1 to 10 does nothing.
     */
    private void clearSelection() {
        switch (selectedIndex) {
            case 1:
                colorSwatch1.setSelected(false);
                break;
            case 2:
                colorSwatch2.setSelected(false);
                break;
            case 3:
                colorSwatch3.setSelected(false);
                break;
            case 4:
                colorSwatch4.setSelected(false);
                break;
            case 5:
                colorSwatch5.setSelected(false);
                break;
            case 6:
                colorSwatch6.setSelected(false);
                break;
            case 7:
                colorSwatch7.setSelected(false);
                break;
            case 8:
                colorSwatch8.setSelected(false);
                break;
            case 9:
                colorSwatch9.setSelected(false);
                break;
            case 10:
                colorSwatch10.setSelected(false);
                break;
        }
    }

    public void onClick(View v) {
        // color stays 0 for a9u and for any unmatched id, so the update block below is skipped. A
        // swatch color that resolves to 0 is skipped the same way.
        int color = 0;
        switch (v.getId()) {
            // Each case resolves the swatch color, unselects the previous swatch, then records and
            // marks the new one, in that order.
            case R.id.a9w:
                color = getResources().getColor(R.color.c8);
                clearSelection();
                selectedIndex = 1;
                colorSwatch1.setSelected(true);
                break;
            case R.id.a9x:
                color = getResources().getColor(R.color.c_);
                clearSelection();
                selectedIndex = 2;
                colorSwatch2.setSelected(true);
                break;
            case R.id.a9y:
                color = getResources().getColor(R.color.ca);
                clearSelection();
                selectedIndex = 3;
                colorSwatch3.setSelected(true);
                break;
            case R.id.a9z:
                color = getResources().getColor(R.color.cb);
                clearSelection();
                selectedIndex = 4;
                colorSwatch4.setSelected(true);
                break;
            case R.id.a_0:
                color = getResources().getColor(R.color.cc);
                clearSelection();
                selectedIndex = 5;
                colorSwatch5.setSelected(true);
                break;
            case R.id.a_1:
                color = getResources().getColor(R.color.cd);
                clearSelection();
                selectedIndex = 6;
                colorSwatch6.setSelected(true);
                break;
            case R.id.a_2:
                color = getResources().getColor(R.color.ce);
                clearSelection();
                selectedIndex = 7;
                colorSwatch7.setSelected(true);
                break;
            case R.id.a_3:
                color = getResources().getColor(R.color.cf);
                clearSelection();
                selectedIndex = 8;
                colorSwatch8.setSelected(true);
                break;
            case R.id.a_4:
                color = getResources().getColor(R.color.cg);
                clearSelection();
                selectedIndex = 9;
                colorSwatch9.setSelected(true);
                break;
            case R.id.a_5:
                color = getResources().getColor(R.color.c9);
                clearSelection();
                selectedIndex = 10;
                colorSwatch10.setSelected(true);
                break;
            case R.id.a9u:
                return;
        }
        if (color != 0) {
            canvas.setPresetColor(color);
            previewView.setColor(color);
            previewView.postInvalidate();
            if (colorChangeListener != null) {
                colorChangeListener.onColorChanged( color);
            }
        }
        // Logs a stats event for every click that reaches here, which is every click except the
        // early-returning a9u view.
        StatsUrl.logEvent("截屏涂鸦", "颜色");
    }


    /**
     * Target that receives each preset color and size; it must be set before the user touches a
     * swatch or the bar.
     */
    public void setCanvas(ActionHistory canvas) {
        this.canvas = canvas;
    }

    /**
     * Optional. Each call site checks for null, so leaving it unset only turns off forwarding.
     */
    public void setIColorBoxChange(ColorBoxChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }


}
