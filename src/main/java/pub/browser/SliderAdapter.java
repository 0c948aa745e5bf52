/*
 * Supplies SlideBar with a state-list drawable, a label and a text color per position. getCount
 * follows the drawable array, so labels and colors must have at least that many entries before
 * getText or getTextColor is asked for a position.
 */
package pub.browser;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.SlideBar;

public class SliderAdapter implements SlideBar.SlideAdapter {
    protected StateListDrawable[] drawables;
    protected String[] labels;
    protected int[] colors;

    public SliderAdapter(Resources res, int[] drawableResIds) {
        int max = drawableResIds.length;
        drawables = new StateListDrawable[max];

        for (int i = 0; i < max; ++i) {
            Drawable d = res.getDrawable(drawableResIds[i]);
            // A plain drawable is wrapped under the empty state set, which matches any state, so
            // every slot holds a StateListDrawable.
            if (d instanceof StateListDrawable) {
                drawables[i] = (StateListDrawable) d;
            } else {
                drawables[i] = new StateListDrawable();
                drawables[i].addState(new int[0], d);
            }
        }
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public StateListDrawable getDrawable(int position) {
        return drawables[position];
    }

    @Override
    public String getText(int position) {
        return labels[position];
    }

    @Override
    public int getTextColor(int position) {
        return colors[position];
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
