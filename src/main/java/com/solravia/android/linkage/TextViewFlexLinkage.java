/*
 * Lets a TextView switch between a collapsed state, capped at flexLineCount lines, and an expanded
 * state that shows every line of its text. The constructor forces end ellipsizing, caps the lines,
 * and waits for a pre-draw pass to measure the full line count with a StaticLayout. Only then does
 * it mark itself initialised and report onInit and onFlex to the listener. flex, expend and
 * flexOrExpend change maxLines and currentLineCount, while update measures again after the text
 * changes. isFlex and isCanFlex read these shared counts.
 */
package com.solravia.android.linkage;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 使能够对TextView进行收起展开
 * 注意如果TextView的宽高确定的话，需要在添加到父容器中之前设置，否则影响计算
 * 注意TextView如果在Visibility为Gone的情况下，会无法获取控件的信息，无法对其进行计算
 */
public final class TextViewFlexLinkage {
    private TextView textView;
    /**
     * orginalLineCount holds the measured full line count, and currentLineCount mirrors the
     * maxLines this class last set; isFlex compares currentLineCount with flexLineCount.
     */
    private int orginalLineCount; // 原始行数
    private int flexLineCount; // 缩短之后的行数
    private OnFlexListener onFlexListener;
    private int currentLineCount; // 当前显示行数
    private boolean isInit; // 是否初始化完成
    /**
     * Kept so that a later update call can remove a measurement listener that is still pending
     * before it adds a new one.
     */
    private ViewTreeObserver.OnPreDrawListener updateListener;

    public interface OnFlexListener {
        void onInit(TextViewFlexLinkage flexLinkage);
        void onFlex(TextViewFlexLinkage flexLinkage);
    }

    public TextViewFlexLinkage(TextView textView, int flexLineCount, OnFlexListener onFlexListener) {
        if (textView == null) {
            throw new NullPointerException("TextView can not be null");
        } else if (flexLineCount <= 0) {
            throw new IllegalArgumentException("flex line max large than zero");
        }
        this.textView = textView;
        this.flexLineCount = flexLineCount;
        this.onFlexListener = onFlexListener;
        init();
    }

    private void init() {
        if (textView.getEllipsize() == null) {
            // 整个展开缩起只有在省略号模式下才有效果，否则一直默认使用省略号模式
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setMaxLines(flexLineCount);
        // 必须等这个View初始化完成后才能取到原始的行数
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int tempOrginalLineCount = getOrginalLineCount();
                // A null layout means the view has not been laid out yet; returning true lets this
                // frame draw and keeps the listener for the next pass.
                if (tempOrginalLineCount == -1) {
                    // 初始化未完成，结束这次预绘制
                    return true;
                }
                isInit = true;
                orginalLineCount = tempOrginalLineCount;
                // e.g. 5 measured lines with flexLineCount 3 start collapsed at 3, while 2
                // measured lines give 2 and isCanFlex stays false.
                if (orginalLineCount > flexLineCount) {
                    currentLineCount = flexLineCount;
                } else {
                    currentLineCount = orginalLineCount;
                }
                if (onFlexListener != null) {
                    onFlexListener.onInit(TextViewFlexLinkage.this);
                    onFlexListener.onFlex(TextViewFlexLinkage.this);
                }
                // Removing itself makes the measurement run on one successful pass only, not on
                // every frame.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * 如果显示的内容发生了改变需要执行此方法更新行数
     */
    public void update() {
        if (!isInit) {
            return; // 初始化未完成，此时做任何操作都是没有意义的
        }
        // maxLines is reset to the collapsed cap before measuring again, so new text starts
        // collapsed, as it did the first time.
        textView.setMaxLines(flexLineCount);
        textView.getViewTreeObserver().removeOnPreDrawListener(updateListener);
        updateListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int tempOrginalLineCount = getOrginalLineCount();
                if (tempOrginalLineCount == -1) {
                    // 初始化未完成，结束这次预绘制
                    return true;
                }
                orginalLineCount = tempOrginalLineCount;
                if (orginalLineCount > flexLineCount) {
                    currentLineCount = flexLineCount;
                } else {
                    currentLineCount = orginalLineCount;
                }
                if (onFlexListener != null) {
                    onFlexListener.onInit(TextViewFlexLinkage.this);
                    onFlexListener.onFlex(TextViewFlexLinkage.this);
                }
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        textView.getViewTreeObserver().addOnPreDrawListener(updateListener);
    }

    /** 
     * 通过内容和显示宽度来得到文本占据的真实行数
     * 如果TextView或其父布局不可见，返回0
     * @return 如果等于-1，说明还未初始化完成
     */
    private int getOrginalLineCount() {
        // A hidden view reports 0, so both isFlex and isCanFlex return false.
        if (!isViewInheritanceVisiable(textView)) {
            return 0;
        }
        final Layout textViewLayout = textView.getLayout();
        if (textViewLayout != null) {
            // 构造与TextView设置一样的布局，然后问布局要行数
            StaticLayout layout = new StaticLayout(textView.getText(), textViewLayout.getPaint(), textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight(),
                    textViewLayout.getAlignment(), textViewLayout.getSpacingMultiplier(), textViewLayout.getSpacingAdd(), true);
            return layout.getLineCount();
        } else {
            return -1;
        }
    }

    // 判断当前View和所有父布局是否都是可见的
    private boolean isViewInheritanceVisiable(View view) {
        ViewParent parent = view.getParent();
        // Walks up the parents recursively; the chain stops at the first parent that is not a
        // View, such as the view root.
        if (parent != null && parent instanceof View) {
            boolean isParentVisible = isViewInheritanceVisiable((View)parent);
            if (isParentVisible) {
                return view.getVisibility() == View.VISIBLE;
            } else {
                return false;
            }
        } else {
            return view.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * 当前是收起状态，就执行展开；当前是展开状态就执行收起
     */
    public void flexOrExpend() {
        if (!isCanFlex()) {
            return;
        }
        if (isFlex()) { // 收起状态
            expend();
        } else { // 展开状态
            flex();
        }
    }

    /**
     * 收起状态
     */
    public void flex() {
        if (isFlex()) { // 已经是收起状态，不执行逻辑
            return;
        }
        currentLineCount = flexLineCount;
        textView.setMaxLines(flexLineCount);
        if (onFlexListener != null) {
            onFlexListener.onFlex(this);
        }
    }

    /**
     * 展开状态
     */
    public void expend() {
        if (!isFlex()) { // 已经是展开状态，不执行逻辑
            return;
        }
        currentLineCount = orginalLineCount;
        // Expanding sets maxLines to the count measured on the last init or update pass.
        textView.setMaxLines(orginalLineCount);
        if (onFlexListener != null) {
            onFlexListener.onFlex(this);
        }
    }

    /**
     * 查询当前是否是收起状态
     */
    public boolean isFlex() {
        // A count of 0, which a hidden view gives, never counts as collapsed.
        if (currentLineCount <= 0) {
            return false;
        } else {
            return currentLineCount == flexLineCount;
        }
    }

    /**
     * 是否可以展开收缩
     * @return true代表可以收缩展开，false代表不需要展开收缩
     */
    public boolean isCanFlex() {
        // Toggling is possible only after measurement, and only when the text needs more lines
        // than the collapsed cap.
        return isInit && orginalLineCount > flexLineCount;
    }
}
