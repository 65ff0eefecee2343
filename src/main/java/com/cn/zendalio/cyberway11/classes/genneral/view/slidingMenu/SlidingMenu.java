/*
 * Shows a menu under the activity's content by shifting the content's translationX between 0 and
 * the menu width; slide() keeps the menu's visibility, fade and shadow in step with that offset.
 * attachToActivity moves the content in, and setMenu adds the menu at index 0 so it draws beneath.
 * onInterceptTouchEvent decides whether a gesture is a drag, onTouchEvent follows it, and on
 * release the menu snaps open or shut and the matching listener is told.
 */
package com.cn.zendalio.cyberway11.classes.genneral.view.slidingMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's content: the content slides right to show it, dragged from the
 * left edge (TOUCHMODE_MARGIN) or anywhere (TOUCHMODE_FULLSCREEN); a tap on the shown content closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private View content;
    private Drawable shadow;
    private int shadowWidth;
    /**
     * Width of content still visible when the menu is open; the menu width is the view width minus
     * this, floored at 0.
     */
    private int behindOffset;
    private float fadeDegree;
    private int touchMode = TOUCHMODE_MARGIN;
    private boolean open;
    private float downX;
    private boolean dragging;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
    }

    public void setShadowDrawable(int res) {
        shadow = getResources().getDrawable(res);
    }

    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** Moves the activity's content into this view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Takes the first child of the window content frame and puts this view there instead, so
        // the activity's layout becomes the sliding content.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            addView(content);
        }
        parent.addView(this);
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(menu, 0);
        slide(0);
    }

    public void setOnOpenedListener(OnOpenedListener l) {
        onOpenedListener = l;
    }

    public void setOnClosedListener(OnClosedListener l) {
        onClosedListener = l;
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slide(float x) {
        if (content != null) {
            content.setTranslationX(x);
        }
        if (menu != null) {
            menu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
            // Alpha runs from 1 - fadeDegree when closed to 1 when open: with 0.35 the menu starts
            // at 0.65 opacity. A zero menu width counts as closed, so there is no division by
            // zero.
            float f = menuWidth() == 0 ? 0 : x / menuWidth();
            menu.setAlpha(1 - fadeDegree * (1 - f));
        }
        invalidate();
    }

    public void showMenu() {
        open = true;
        slide(menuWidth());
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
    }

    public void showContent() {
        open = false;
        slide(0);
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    public void toggle() {
        if (open) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // A closed menu drags from anywhere in full-screen mode, else only near the left edge:
            // a 20 px shadow on a 1080 px view allows x < 40 + 54 = 94. An open menu drags only
            // from the visible content strip, and claims that touch at once.
            dragging = open ? downX >= menuWidth()
                    : touchMode == TOUCHMODE_FULLSCREEN || downX < shadowWidth * 2 + getWidth() / 20f;
            return open && dragging;
        }
        // Otherwise the children keep the gesture until it moves more than 16 px sideways.
        return dragging && Math.abs(ev.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float base = open ? menuWidth() : 0;
        // Resting offset plus the finger's movement, clamped to 0..menu width.
        float x = Math.max(0, Math.min(menuWidth(), base + ev.getX() - downX));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slide(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // && binds first: an open menu closes on a tap under 16 px; otherwise the nearer
                // side wins, closing below half the menu width.
                if (open && Math.abs(ev.getX() - downX) < 16 || x < menuWidth() / 2f) {
                    showContent();
                } else {
                    showMenu();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the strip, shadowWidth wide and ending at the content's left
        // edge, lies over the menu.
        if (shadow != null && content != null && content.getTranslationX() > 0) {
            int left = (int) content.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
