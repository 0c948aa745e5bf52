/*
 * A dialog anchored to the bottom of the screen, using the R.style.ko window animation, that
 * stretches to the full display width each time it is shown.
 */
package pub.browser;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.aidou.sber.bror.R;

public class BottomDialog extends BaseDialog {

    private Context context;

    /**
     * The context must be an Activity, since show casts it to read the display size.
     */
    public BottomDialog(Context context) {
        super(context, R.style.kl);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.ko); // 添加动画
    }

    @Override
    public void show() {
        // The width is applied after super.show() and reads the display width at that moment, so
        // each show picks up the current screen width.
        super.show();
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = d.getWidth(); // 宽度设置为屏幕宽
        getWindow().setAttributes(p); // 设置生效

    }

}
