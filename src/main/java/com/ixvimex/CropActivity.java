/*
 * Runs a portrait image-editing screen built around a drawing canvas (cropView), with a color and
 * size panel, a rotation tool, a paint overlay and a result preview. The working bitmap lives in
 * the static BitmapUtils holder. It is read at startup to size the canvas, swapped for a
 * canvas-sized copy, and replaced again whenever cropping or painting hands back a new bitmap.
 * Modes are switched only by toggling view visibility, and the back key closes open layers
 * innermost first. Leaving either finishes at once when hasEdits is set, or opens a dialog that
 * can first save a timestamped PNG.
 */
package com.ixvimex;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.AppContext;
import com.CropPanelLayout;
import com.PaintPanelLayout;
import com.ScreenshotShareView;
import com.aidou.sber.bror.R;
import com.lantaro.ColorSizePanel;
import com.doodle.ColorPreviewView;
import com.paint.bg.ActionHistory;

import pub.browser.AppConfig2;
import pub.browser.AppFlags;
import pub.browser.BaseActivity;
import pub.browser.BitmapUtils;
import pub.browser.ClickThrottle;
import pub.browser.ColorBoxChangeListener;
import pub.browser.ConfirmDialog;
import pub.browser.CropListener;
import pub.browser.DimenUtil;
import pub.browser.EditorCallback;
import pub.browser.ImageProvider;
import pub.browser.PaintListener;
import pub.browser.PrefsUtils;
import pub.browser.SettingsStore;
import pub.browser.ThreadUtil;
import pub.browser.ToastHelper;

public class CropActivity extends BaseActivity implements View.OnClickListener, EditorCallback, ImageProvider {

    /**
     * The canvas. It renders the current frame through getThread().renderBitmap(), holds the base
     * bitmap and the preset color, size and type, and writes screenshots to disk.
     */
    private ActionHistory cropView;
    /**
     * Shows a rendered frame for review; its listener (resultListener) either returns to the
     * editor or hands back a cropped bitmap.
     */
    private CropPanelLayout resultImage;
    private ColorSizePanel colorBox;
    private ScreenshotShareView rotationTool;
    private View closeButton;
    private View imageContainer;
    private View colorPanelDivider;
    private View saveButton;
    private View undoButton;
    private View bottomBar;
    private View editorContainer;
    private View backButton;
    private View colorPanelFrame;

    private ImageView effectsButton;
    private PaintPanelLayout overlayView;
    private View secondaryPanel;
    private ImageView presetButton1;
    private ImageView presetButton2;
    private ImageView presetButton3;
    private ColorPreviewView colorPreview;
    private View secondaryPanelFooter;

    /**
     * Static, so the flag is shared by every instance and outlives a single activity. When true,
     * both back paths finish directly; when false, they show the exit dialog instead.
     */
    public static boolean hasEdits = false;

    /**
     * The bitmap found in BitmapUtils at creation; within this class it is read only to size the
     * canvas in initViews.
     */
    private Bitmap originalBitmap;

    /**
     * Assigned in the instance initializer near the end of the class, which runs at construction,
     * so it is non-null when setListeners passes it on.
     */
    private CropListener resultListener;

    /**
     * Hides the paint overlay and brings back the canvas and its controls; the overlay's reset
     * callback returns here.
     */
    private void showEditorControls() {
        overlayView.setVisibility(View.GONE);
        editorContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.VISIBLE);
    }

    private PaintListener overlayListener = new PaintListener() {

        @Override
        public void onReset() {
            showEditorControls();
        }

        @Override
        public void onPainted(Bitmap bitmap) {
            // The painted bitmap becomes the shared bitmap before it is loaded, so later saves and
            // getBitmap see it; showBitmap also clears the undo history.
            BitmapUtils.setBitmap(bitmap);
            showBitmap(bitmap);
        }

    };

    /**
     * Closes one layer per press, in this order: paint overlay, rotation tool, result preview,
     * color panel. Only when none of them is open does it leave, directly or through the exit
     * dialog depending on hasEdits.
     */
    @Override
    public void onBackPressed() {
        if (overlayView.dismissIfShown()) {
            return;
        }
        if (rotationTool != null && rotationTool.isShown()) {
            rotationTool.reset();
            return;
        }
        if (resultImage != null && resultImage.isShown()) {
            restoreEditor();
            return;
        }
        if (colorBox != null && colorBox.isShown()) {
            colorBox.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            colorPanelDivider.setVisibility(View.GONE);
            colorPanelFrame.setVisibility(View.GONE);
            return;
        }
        if (hasEdits) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * The color panel's four views always change together, keyed on colorBox alone, so a partly
     * shown panel is fully shown or hidden by the next toggle.
     */
    private void toggleColorPanel() {
        if (colorBox.isShown()) {
            colorBox.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            colorPanelDivider.setVisibility(View.GONE);
            colorPanelFrame.setVisibility(View.GONE);
        } else {
            colorBox.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            colorPanelDivider.setVisibility(View.VISIBLE);
            colorPanelFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike toggleColorPanel, this also hides the secondary panel and its footer; the close
     * button serves both panels.
     */
    private void hideColorPanel() {
        colorBox.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        colorPanelDivider.setVisibility(View.GONE);
        colorPanelFrame.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.GONE);
        secondaryPanelFooter.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared bitmap is released here, after finish has already released the canvas.
        BitmapUtils.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume, so the screen returns to portrait even if orientation was
        // changed elsewhere.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written and applied before super.onCreate, so the value is already stored when the base
        // class's creation runs.
        PrefsUtils.putBoolean("CROPEDITACTIVITY_IS_STATUS_BAR", false);
        PrefsUtils.apply();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        initViews();
        setListeners();
    }

    private void setListeners() {
        resultImage.setCallback(resultListener);
        overlayView.setCallback(overlayListener);
    }

    /**
     * Only decrements the shared ActionHistory.count and greys out the undo button once it reaches
     * zero. At zero the click does nothing, so the count never goes negative.
     */
    private void undo() {
        if (ActionHistory.count > 0) {
            if (--ActionHistory.count == 0)
                setUndoEnabled(false);
            // Clearing the flag means a later back press shows the exit dialog rather than
            // finishing directly.
            hasEdits = false;
        }
    }

    /**
     * Loads a cropped bitmap as the new canvas base. It hides the result preview, clears the
     * history and re-fits the canvas to the bitmap's own size.
     */
    private void loadBitmap(Bitmap bitmap) {
        resultImage.setVisibility(View.GONE);
        editorContainer.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        ActionHistory.clear();
        setUndoEnabled(false);
        final int imgResWidth = bitmap.getWidth();
        final int imgResHeight = bitmap.getHeight();
        // The fit is posted to run after the current layout pass. fitImageToView posts once more
        // to the container, so the resize happens after the base bitmap below is set.
        cropView.post(new Runnable() {
            @Override
            public void run() {
                fitImageToView(imgResWidth, imgResHeight);
            }
        });
        // A bitmap 48 px or smaller on either side disables saving. For example, 48x300 disables
        // it and 49x49 does not. Nothing in this method enables the button again.
        if (imgResWidth <= 48 || imgResHeight <= 48) {
            saveButton.setEnabled(false);
        }
        cropView.getThread().setBaseBitmap(bitmap, false);
        cropView.setBitmap(bitmap);
    }

    /**
     * Returns 0 in full-screen mode. On API 18 and below it reads the top of the window's visible
     * frame; on newer APIs it uses the stored top inset.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (SettingsStore.getInstance().isFullScreen()) {
            statusBarHeight = 0;
        } else if (Build.VERSION.SDK_INT <= 18) {
            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = rectangle.top;
        } else {
            statusBarHeight = AppFlags.topInset;
        }
        return statusBarHeight;
    }

    private void rotateImage() {
        rotationTool.show();
    }

    private void initViews() {
        findViews();
        setListener();
        originalBitmap = BitmapUtils.getBitmap();
        // The first fit uses the bitmap's real size. fitImageToView then replaces the shared
        // bitmap with a copy scaled to the canvas.
        fitImageToView(originalBitmap.getWidth(), originalBitmap.getHeight());
    }

    private void findViews() {
        cropView = findViewById(R.id.ik);
        resultImage = findViewById(R.id.iu);
        colorBox = findViewById(R.id.in);
        rotationTool = findViewById(R.id.iv);
        closeButton = findViewById(R.id.im);
        imageContainer = findViewById(R.id.ij);
        colorPanelDivider = findViewById(R.id.il);
        saveButton = findViewById(R.id.ic);
        undoButton = findViewById(R.id.ig);
        colorPreview = findViewById(R.id.color_preview);
        editorContainer = findViewById(R.id.ib);
        colorPanelFrame = findViewById(R.id.io);
        backButton = findViewById(R.id.ih);
        bottomBar = findViewById(R.id.ii);

        effectsButton = findViewById(R.id.ie);
        overlayView = findViewById(R.id.iw);
        secondaryPanel = findViewById(R.id.ip);
        presetButton1 = findViewById(R.id.ir);
        presetButton2 = findViewById(R.id.is);
        presetButton3 = findViewById(R.id.iq);
        secondaryPanelFooter = findViewById(R.id.it);
    }

    private void setListener() {
        saveButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        colorPreview.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        effectsButton.setOnClickListener(this);
        presetButton1.setOnClickListener(this);
        presetButton2.setOnClickListener(this);
        presetButton3.setOnClickListener(this);
        // This unnamed field-less view opens the paint overlay through applyPreview.
        findViewById(R.id.id).setOnClickListener(this);

        initColorBox();
    }

    private void initColorBox() {
        // The color box drives the canvas directly; the listener below only mirrors each size and
        // color change on the preview swatch.
        colorBox.setCanvas(cropView);
        colorBox.setIColorBoxChange(new ColorBoxChangeListener() {
            @Override
            public void onSizeChanged(float value) {
                colorPreview.setSize(value);
                colorPreview.postInvalidate();
            }

            @Override
            public void onColorChanged(int value) {
                colorPreview.setColor(value);
                colorPreview.postInvalidate();
            }
        });
        // The canvas starts with a resource color and a 14.5 size before the user touches the
        // color box.
        cropView.setPresetColor(getResources().getColor(R.color.ce));
        cropView.setPresetSize(14.5f);

        ViewGroup.LayoutParams layoutParams = colorPreview.getLayoutParams();
        // Forces the swatch to a 34 dp square whatever the layout declares.
        layoutParams.height = layoutParams.width = DimenUtil.dpToPx(AppContext.getContext(), 34.0f);
        colorPreview.setLayoutParams(layoutParams);

        setUndoEnabled(false);
    }

    /**
     * Hands the current rendered frame to the paint overlay and hides the editor controls. The
     * overlay reports back through overlayListener.
     */
    private void applyPreview() {
        Bitmap previewFrame = cropView.getThread().renderBitmap();
        editorContainer.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        applyBitmapToOverlay(previewFrame);
        // The canvas is hidden in a later posted task rather than immediately, after the overlay
        // has been shown with the frame.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                cropView.setVisibility(View.GONE);
            }
        });
    }

    private void applyBitmapToOverlay(Bitmap bitmap) {
        overlayView.show();
        overlayView.setBitmap(bitmap);
        // The overlay takes the canvas's width, height and top margin, so the painted image lines
        // up with the canvas.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        overlayView.setLayoutSize(layoutParams.width, layoutParams.height, layoutParams.topMargin);
    }

    private void showExitDialog() {
        // Three choices: the positive button finishes without saving. The negative button saves a
        // PNG and finishes only once the save callback fires. The neutral button just closes the
        // dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.o_), getString(R.string.o4));
        confirmDialog.setPositiveButton(getString(R.string.ff), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.kq), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
                // The millisecond timestamp gives each save its own file name under the configured
                // save directory.
                final String savePath = AppConfig2.getInstance().getSavePath() + System.currentTimeMillis() + ".png";
                saveImage(savePath, new ActionHistory.ShotResultListener() {
                    @Override
                    public void onSaved() {
                        ToastHelper.getInstance().show(getString(R.string.kt) + savePath, 3000);
                        finish();
                    }
                });
            }
        });
        confirmDialog.setNeutralButton(getString(R.string.c7), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic:
                // Save, preview, back, close and rotate clicks are dropped inside the throttle
                // window; the color swatch, presets, effects and undo clicks are not.
                if (ClickThrottle.isWithinThrottle()) {
                    return;
                }
                showCurrentResult();
                break;
            case R.id.id:
                if (ClickThrottle.isWithinThrottle()) {
                    return;
                }
                applyPreview();
                break;
            case R.id.color_preview:
                toggleColorPanel();
                break;
            case R.id.ih:
                if (ClickThrottle.isWithinThrottle()) {
                    return;
                }
                // Same decision as the final step of onBackPressed, except that hasEdits is also
                // cleared here before finishing.
                if (hasEdits) {
                    hasEdits = false;
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.im:
                if (ClickThrottle.isWithinThrottle()) {
                    return;
                }
                hideColorPanel();
                break;
            case R.id.ie:
                showSecondaryPanel();
                break;
            case R.id.ir:
                selectPreset(1);
                break;
            case R.id.is:
                selectPreset(2);
                break;
            case R.id.iq:
                selectPreset(3);
                break;
            case R.id.ig:
                undo();
                break;
            case R.id.ii:
                if (ClickThrottle.isWithinThrottle()) {
                    return;
                }
                rotateImage();
                break;

        }
    }

    /**
     * Buttons 1, 2 and 3 set canvas preset types 2, 3 and 4. Each choice swaps the icons of all
     * three buttons and copies the chosen icon onto the effects button. Any other value changes
     * nothing.
     */
    private void selectPreset(int type) {
        switch (type) {
            case 1:
                cropView.setPresetType(2);
                presetButton1.setImageResource(R.drawable.ul);
                presetButton2.setImageResource(R.drawable.un);
                presetButton3.setImageResource(R.drawable.up);
                effectsButton.setImageResource(R.drawable.uq);
                break;
            case 2:
                cropView.setPresetType(3);
                presetButton1.setImageResource(R.drawable.uq);
                presetButton2.setImageResource(R.drawable.um);
                presetButton3.setImageResource(R.drawable.up);
                effectsButton.setImageResource(R.drawable.un);
                break;
            case 3:
                cropView.setPresetType(4);
                presetButton1.setImageResource(R.drawable.uq);
                presetButton2.setImageResource(R.drawable.un);
                presetButton3.setImageResource(R.drawable.uo);
                effectsButton.setImageResource(R.drawable.up);
                break;
            default:
                break;
        }
    }

    private void showResult(Bitmap previewFrame) {

        resultImage.setVisibility(View.VISIBLE);
        resultImage.setImageBitmap(previewFrame);
        editorContainer.setVisibility(View.GONE);
        cropView.setVisibility(View.GONE);
    }

    /**
     * Never scales up. It returns 1 when the image already fits, and otherwise the smaller of the
     * two ratios. Example: 2000x1000 into 864x1488 gives 0.432 (width ratio) against 1.488, so
     * 0.432.
     */
    private float computeFitScale(int imageWidth, int imageHeight, int availableWidth, int availableHeight) {
        if (imageWidth <= availableWidth && imageHeight <= availableHeight) {
            return 1.0f;
        }
        float widthScale = (float) availableWidth / imageWidth;
        float heightScale = (float) availableHeight / imageHeight;
        return widthScale > heightScale ? heightScale : widthScale;
    }

    // Sizes the canvas to the image, bounded by four fifths of the screen, and centers it vertically.
    private void fitImageToView(final int imgResWidth, final int imgResHeight) {
        // Posted so the container has been laid out and reports real width and height.
        imageContainer.post(new Runnable() {
            @Override
            public void run() {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                imageContainer.measure(widthMeasureSpec, heightMeasureSpec);
                // The laid-out size of the container, not the measured one, sets the parent bounds
                // used below.
                int parentWidth = imageContainer.getWidth();
                int parentHeight = imageContainer.getHeight();
                // The box is four fifths of the screen; the height leaves out the status bar
                // unless it is hidden. Example: on a 1080x1920 screen with a 60 px bar, the box is
                // 864x1488.
                int adjustedWidth = AppFlags.screenWidth * 4 / 5;
                int adjustedHeight;
                if (AppFlags.statusBarHidden) {
                    adjustedHeight = AppFlags.screenHeight * 4 / 5;
                } else {
                    adjustedHeight = (AppFlags.screenHeight - getStatusBarHeight()) * 4 / 5;
                }
                RelativeLayout.LayoutParams layoutParams;
                int topMargin;
                // With no image width, the canvas takes the 4:5 box itself, shrunk to the parent
                // if wider or taller, keeping the box's proportions.
                if (imgResWidth == 0) {
                    layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
                    if (adjustedWidth > parentWidth) {
                        layoutParams.width = parentWidth;
                        layoutParams.height = adjustedHeight * parentWidth / adjustedWidth;
                    } else if (adjustedHeight > parentHeight) {
                        layoutParams.height = parentHeight;
                        layoutParams.width = adjustedWidth * parentHeight / adjustedHeight;
                    } else {
                        layoutParams.width = adjustedWidth;
                        layoutParams.height = adjustedHeight;
                    }
                    // Centers the canvas in the parent's height, then pushes it down by the bottom
                    // bar's height.
                    topMargin = (parentHeight - layoutParams.height) / 2 + bottomBar.getHeight();
                    layoutParams.topMargin = topMargin;
                    cropView.setLayoutParams(layoutParams);
                    // The divider gets the very same params object, so it matches the canvas's
                    // size and margin.
                    colorPanelDivider.setLayoutParams(layoutParams);
                    overlayView.setLayoutSize(layoutParams.width, layoutParams.height, topMargin);
                    storeScaledBitmap(layoutParams.width, layoutParams.height);
                } else if (imgResWidth < AppFlags.screenWidth) {
                    layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
                    float fitScale = computeFitScale(imgResWidth, imgResHeight, imgResWidth, adjustedHeight);
                    layoutParams.width = (int) (imgResWidth * fitScale);
                    layoutParams.height = (int) (imgResHeight * fitScale);
                    topMargin = (parentHeight - layoutParams.height) / 2 + bottomBar.getHeight();
                    layoutParams.topMargin = topMargin;
                    cropView.setLayoutParams(layoutParams);
                    colorPanelDivider.setLayoutParams(layoutParams);
                    overlayView.setLayoutSize(layoutParams.width, layoutParams.height, topMargin);
                    storeScaledBitmap(layoutParams.width, layoutParams.height);
                } else {
                    // At least screen width: both box limits apply. Example: 2000x1000 in an
                    // 864x1488 box gives 864x432.
                    layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
                    float fitScale = computeFitScale(imgResWidth, imgResHeight, adjustedWidth, adjustedHeight);
                    layoutParams.width = (int) (imgResWidth * fitScale);
                    layoutParams.height = (int) (fitScale * imgResHeight);
                    topMargin = (parentHeight - layoutParams.height) / 2 + bottomBar.getHeight();
                    layoutParams.topMargin = topMargin;
                    cropView.setLayoutParams(layoutParams);
                    colorPanelDivider.setLayoutParams(layoutParams);
                    overlayView.setLayoutSize(layoutParams.width, layoutParams.height, topMargin);
                    storeScaledBitmap(layoutParams.width, layoutParams.height);
                }
            }
        });
    }

    /**
     * Replaces the shared bitmap with a copy at the canvas size, using no filtering. If scaling
     * fails, for example with a zero width or height, the exception is printed and the previous
     * bitmap stays.
     */
    private void storeScaledBitmap(int targetWidth, int targetHeight) {
        try {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapUtils.getBitmap(), targetWidth, targetHeight, false);
            if (scaledBitmap != null) {
                BitmapUtils.setBitmap(scaledBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSecondaryPanel() {
        secondaryPanel.setVisibility(View.VISIBLE);
        secondaryPanelFooter.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        colorPanelDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public Bitmap getBitmap() {
        return BitmapUtils.getBitmap();
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        undoButton.setEnabled(enabled);
    }

    @Override
    public void setRevertEnabled(boolean enabled) {
        overlayView.setRevertEnabled(enabled);
    }

    @Override
    public void setHasEdits(boolean edits) {
        hasEdits = edits;
    }

    {
        // Instance initializer: it builds the crop listener at construction. A cropped bitmap is
        // loaded into the canvas first and then stored as the shared bitmap.
        resultListener = new CropListener() {

            @Override
            public void onRestore() {
                restoreEditor();
            }

            @Override
            public void onCropped(Bitmap bitmap) {
                loadBitmap(bitmap);
                BitmapUtils.setBitmap(bitmap);
            }
        };
    }

    /**
     * Leaves the result preview and shows the editor again without touching the canvas contents or
     * the history.
     */
    protected void restoreEditor() {
        resultImage.setVisibility(View.GONE);
        editorContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike loadBitmap, this neither re-fits the canvas nor checks the minimum size. Re-applying
     * the unchanged layout params only asks for a new layout at the current size.
     */
    protected void showBitmap(Bitmap bitmap) {
        ActionHistory.clear();
        setUndoEnabled(false);
        editorContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        cropView.setVisibility(View.VISIBLE);
        cropView.getThread().setBaseBitmap(bitmap, false);
        cropView.setBitmap(bitmap);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        cropView.setLayoutParams(layoutParams);
    }

    public void saveImage(final String savePath, final ActionHistory.ShotResultListener listener) {
        if (cropView != null) {
            // A null or empty path falls back to share_shot.png in the save directory.
            final String savePath2 = TextUtils.isEmpty(savePath) ? AppConfig2.getInstance().getSavePath() + "share_shot.png" : savePath;
            // Saving runs off the main thread. An exception is only printed, and the listener is
            // whatever the canvas's save calls back.
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        cropView.saveScreenshot(savePath2, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // The custom exit animation is set right after super.finish, and the canvas is released
        // afterwards.
        super.finish();
        overridePendingTransition(R.anim.ai, R.anim.an);
        cropView.release();
    }

    /**
     * Renders the canvas now and shows that frame in the result preview, hiding the editor, back
     * button and bottom bar.
     */
    private void showCurrentResult() {
        Bitmap previewFrame = cropView.getThread().renderBitmap();
        resultImage.setVisibility(View.VISIBLE);
        editorContainer.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        showResult(previewFrame);
    }

    @Override
    public Bitmap getCurrentBitmap() {
        // Renders a fresh frame on every call rather than returning a stored bitmap.
        return cropView.getThread().renderBitmap();
    }
}
