/*
 * Makes a view draggable by replacing its touch listener. A press records the finger's raw screen
 * position and the view's current translation; moves shift the translation once the finger passes
 * the system touch slop.
 */
package com.solravia.android.linkage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 使得View可以跟随手指移动
 */
public class ViewFollowFingerLinkage {
    private float initX;
    private float initY;
    private float initMoveX; // 用于记录第一次开始移动时手指所在的位置，可以使得手指按着View的任意位置移动都不会导致View突然改变位置
    private float initMoveY;
    private float initTranslationX;
    private float initTranslationY;
    private float fingerMoveX;
    private float fingerMoveY;
    private float viewMoveX;
    private float viewMoveY;
    private int scaledTouchSlop;
    private boolean haveMoved;
    private View view;

    public ViewFollowFingerLinkage(View view) {
        this.view = view;
        scaledTouchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new OnTouchImpl());
    }

    private class OnTouchImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because translating the view would shift
                    // coordinates that are relative to the view itself.
                    initX = event.getRawX();
                    initY = event.getRawY();
                    initTranslationX = view.getTranslationX();
                    initTranslationY = view.getTranslationY();
                    haveMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    fingerMoveX = event.getRawX() - initX;
                    fingerMoveY = event.getRawY() - initY;
                    if (Math.abs(fingerMoveX) > scaledTouchSlop || Math.abs(fingerMoveY) > scaledTouchSlop) { // 手指有足够位移才会开始移动View
                        // The anchor is taken at the first move past the slop, not at the press,
                        // so the view does not jump by the slop distance; e.g. with slop 8, a 10
                        // px move changes the translation by 0 on that event.
                        if (!haveMoved) {
                            initMoveX = event.getRawX();
                            initMoveY = event.getRawY();
                        }
                        viewMoveX = event.getRawX() - initMoveX;
                        viewMoveY = event.getRawY() - initMoveY;
                        view.setTranslationX(initTranslationX + viewMoveX);
                        view.setTranslationY(initTranslationY + viewMoveY);
                        haveMoved = true;
                    }
                    break;
            }
            // Returns false on the press and until the finger passes the slop, so the view's own
            // touch handling sees those events; after that the gesture is consumed.
            return haveMoved;
        }

    }
}
