/*
 * Shows a bottom-anchored dialog with a four-position SlideBar that edits a stored level. The
 * slider opens at the stored level plus one, and a selection stores the position minus one: a
 * stored 0 shows position 1, and selecting position 3 stores 2. show() then stretches the dialog
 * to the full display width.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.SlideBar;
import com.aidou.sber.bror.R;

public class SliderDialog extends BaseDialog {

    protected Context context;
    private SlideBar slider;
    private SliderAdapter sliderAdapter;

    public SliderDialog(Context context) {
        super(context, R.style.kl);
        this.context = context;
        // The content is built before the window gravity and animation are applied.
        initView();

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ko);
    }

    protected void initView() {
        View content = LayoutInflater.from(context).inflate(R.layout.ho, null);

        slider = (SlideBar) content.findViewById(R.id.acd);
        Resources res = context.getResources();
        // Four identical drawables, colors and labels: the label and color arrays must be at least
        // as long as the drawable array, which fixes the count.
        sliderAdapter = new SliderAdapter(res, new int[]{R.drawable.u0, R.drawable.u0,
                R.drawable.u0, R.drawable.u0});
        sliderAdapter.setColors(new int[]{context.getResources().getColor(R.color.j9),
                context.getResources().getColor(R.color.j9), context.getResources().getColor(R.color.j9),
                context.getResources().getColor(R.color.j9)});
        sliderAdapter.setLabels(new String[]{
                context.getString(R.string.m1),
                context.getString(R.string.m0),
                context.getString(R.string.ly),
                context.getString(R.string.lz)});
        slider.setAdapter(sliderAdapter);
        slider.setPosition(SettingsStore.getInstance().getSliderLevel() + 1);
        slider.setOnGbSlideBarListener(new SlideBar.OnSlideListener() {
            @Override
            public void onPositionSelected(int position) {
                SettingsStore.getInstance().setSliderLevel(position - 1);
            }
        });
        // The close control simply dismisses the dialog.
        content.findViewById(R.id.a7y).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show so it overrides the dialog's default layout. context
        // must be an Activity, because it is cast to one here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }
}
