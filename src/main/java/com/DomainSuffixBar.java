package com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;

import pub.browser.DimenUtil;
import pub.browser.MarginView;

/**
 * 域名后缀栏
 */

public class DomainSuffixBar extends RelativeLayout implements MarginView, View.OnClickListener, View.OnTouchListener {

    private View contentView;
    private TextView wwwView;
    private TextView comView;
    private TextView slashView;
    private View touchArea;

    /**
     * Position of the last down event, or of the last move that broke the gesture; handleMove
     * measures drift from here.
     */
    private float downX;
    private float downY;
    /**
     * True from a down event until the gesture is cancelled by drifting or completed by a
     * successful click.
     */
    private boolean touching = false;

    private SuffixListener listener;

    /**
     * Shortcut found under the finger at down; null when the down landed outside all three
     * shortcuts.
     */
    private View pressedView;

    public DomainSuffixBar(Context context) {
        this(context, null);
    }

    public DomainSuffixBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        bindViews();
    }

    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hu, this);

        contentView = findViewById(R.id.ad_);
        wwwView = (TextView) findViewById(R.id.adb);
        comView = (TextView) findViewById(R.id.adg);
        slashView = (TextView) findViewById(R.id.ade);
        touchArea = findViewById(R.id.adj);

        bindClickListeners();
    }

    private void bindClickListeners() {
        wwwView.setOnClickListener(this);
        comView.setOnClickListener(this);
        slashView.setOnClickListener(this);
        // The touch area gets a touch listener rather than a click listener because it must work
        // out from the x position which shortcut a touch belongs to.
        touchArea.setOnTouchListener(this);
    }

    private boolean handleMove(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // The drift limit is 20dp in each axis separately; at a density of 2 that is 40px, so
        // moving 45px sideways cancels the gesture even with no vertical movement.
        boolean touchSlopX = Math.abs(downX - eventX) < DimenUtil.dpToPx(getContext(), 20f);
        boolean touchSlopY = Math.abs(downY - eventY) < DimenUtil.dpToPx(getContext(), 20f);
        // Once touching is false this branch is not taken again in the same gesture, so every
        // later move resets the down point and returns false, and handleUp then does nothing.
        if (touching && touchSlopX && touchSlopY) {
            touching = true;
        } else {
            touching = false;

            if (pressedView != null && pressedView.isEnabled()) {
                pressedView.setPressed(false);
            }

            downX = eventX;
            downY = eventY;

            return false;
        }
        return true;
    }

    private boolean handleUp(MotionEvent event) {
        // A cancelled gesture consumes nothing and clicks nothing.
        if (!touching) {
            return false;
        }

        float eventX = event.getX();
        View child = findSuffixAt(eventX);

        // performClick goes through onClick, so the suffix reaches the listener the same way as a
        // direct tap; disabled shortcuts are skipped.
        if (child != null && child.isEnabled()) {
            child.performClick();

            touching = false;

            if (pressedView != null && pressedView.isEnabled()) {
                pressedView.setPressed(false);
            }
        }

        // The up is consumed whenever the gesture was live, even if the finger lifted over no
        // shortcut.
        return true;
    }

    /**
     * Only x is tested; each shortcut's span is shifted right by the width of contentView, so with
     * contentView 100px wide and the www shortcut at x 10 and 60px wide, x strictly between 110
     * and 170 selects it. Edges are excluded, and a point outside all three spans gives null.
     */
    private View findSuffixAt(float x) {
        if (x > contentView.getWidth() + wwwView.getX() && x < contentView.getWidth() + wwwView.getX() + wwwView.getWidth()) {
            return wwwView;
        } else if (x > contentView.getWidth() + comView.getX() && x < contentView.getWidth() + comView.getX() + comView.getWidth()) {
            return comView;
        } else if (x > contentView.getWidth() + slashView.getX() && x < contentView.getWidth() + slashView.getX() + slashView.getWidth()) {
            return slashView;
        }

        return null;
    }

    private void handleDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();

        touching = true;

        pressedView = findSuffixAt(downX);

        if (pressedView != null && pressedView.isEnabled()) {
            pressedView.setPressed(true);
        }
    }

    @Override
    public void hide() {
        clearAnimation();
        setVisibility(GONE);
    }

    @Override
    public void show() {
        // Clearing first restarts the fade from transparent if show is called while an earlier
        // fade is still running.
        clearAnimation();

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        // The bar stays transparent for 150ms and then reaches full opacity 500ms later.
        animation.setStartOffset(150);

        setVisibility(VISIBLE);
        startAnimation(animation);
    }

    @Override
    public void setSuffixListener(SuffixListener listener) {
        this.listener = listener;
    }

    @Override
    public int getTopMargin() {
        // Precondition: the parent gives this bar RelativeLayout parameters, otherwise the cast
        // fails.
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        return params.topMargin;
    }

    @Override
    public void onClick(View v) {
        String s = null;

        switch (v.getId()) {
            case R.id.adb:
                s = "www.";
                break;
            case R.id.adg:
                s = ".com";
                break;
            case R.id.ade:
                s = "/";
                break;
        }

        // An id outside the three shortcuts leaves s null, and with no listener set the choice is
        // dropped.
        if (listener != null && s != null) {
            listener.onSuffixSelected(s);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as cancel, fall through and return false without changing the
        // gesture state.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                return handleMove(event);
            case MotionEvent.ACTION_UP:
                return handleUp(event);
        }

        return false;
    }

    @Override
    public void setTopMargin(int topMargin) {
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.topMargin = topMargin;
    }

    public interface SuffixListener {
        public void onSuffixSelected(String suffix);
    }
}
