/*
 * Styles a three-button group as a segmented row according to which buttons are visible. init
 * inflates the cn layout and fills the buttons array from it. updateButtonStyles reruns on every
 * child draw and every drawable-state change, so hiding or showing a button restyles the row on
 * the next draw.
 */
package com.nordenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aidou.sber.bror.R;

import java.util.ArrayList;
import java.util.List;

import pub.browser.ButtonGroupBase;

public class ButtonGroupView extends ButtonGroupBase
{

    private LinearLayout buttonContainer;

    public ButtonGroupView(Context context)
    {
        super(context);
        init();
    }

    public ButtonGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    // Styles the visible buttons by position and shows the divider after every one but the last.
    private void updateButtonStyles()
    {
        // buttons is null until init has filled it.
        if(buttons == null){
            return;
        }
        List<Button> existions = new ArrayList<Button>();
        for(Button button : buttons){
            // Each button's divider is the child right after it in buttonContainer; every divider
            // is hidden first and shown again below only where needed.
            int line_index = this.buttonContainer.indexOfChild(button) + 1;
            View line = this.buttonContainer.getChildAt(line_index);
            if(line != null){
                line.setVisibility(View.GONE);
            }
            if(button.getVisibility() == View.VISIBLE){
                existions.add(button);
            }
        }
        // One visible button gets db. With more, the first gets dc, middle ones de, and the last
        // df with color i3. With none visible, the loop below does nothing.
        if(existions.size() == 1){
            existions.get(0).setBackgroundResource(R.drawable.db);
        }else{
            for(int i = 0, count = existions.size(); i < count; i ++){
                Button button = existions.get(i);
                if(i == existions.size() - 1){
                    button.setBackgroundResource(R.drawable.df);
                    button.setTextColor(this.getResources().getColor(R.color.i3));
                }else{
                    if(i == 0){
                        button.setBackgroundResource(R.drawable.dc);
                        button.setTextColor(this.getResources().getColor(R.color.fa));
                    }else{
                        button.setBackgroundResource(R.drawable.de);
                        button.setTextColor(this.getResources().getColor(R.color.fa));
                    }
                    // Only buttons other than the last show their divider, so three visible
                    // buttons show two dividers.
                    int line_index = this.buttonContainer.indexOfChild(button) + 1;
                    View line = this.buttonContainer.getChildAt(line_index);
                    if(line != null){
                        line.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void init()
    {
        // Inflates into this view itself, so the found ids are children of this group.
        inflate(getContext(), R.layout.cn, this);
        this.buttonContainer = (LinearLayout) this.findViewById(R.id.v5);
        this.buttons = new Button[]{
                (Button) findViewById(R.id.v6),
                (Button) findViewById(R.id.v7),
                (Button) findViewById(R.id.v8)};
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // Runs once for each child drawn, so styles are reapplied on every pass.
        updateButtonStyles();
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void drawableStateChanged()
    {
        updateButtonStyles();
        super.drawableStateChanged();
    }

}
