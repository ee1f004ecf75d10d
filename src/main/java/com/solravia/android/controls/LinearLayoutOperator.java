/*
 * Keeps a LinearLayout's children in step with the items a ViewProvider supplies, reusing the view
 * already at each slot when the provider returns the same instance. Without placeholders, refresh
 * adds, replaces or removes children until their count equals the provider's count. With
 * placeholders, refresh keeps maxCount AutoScaleLayout slots with equal weight and fills or
 * empties each one. In both modes the item click listener is attached to new views as they are
 * added. One instance is the click handler for every item, and onClick works out the position from
 * where the clicked view sits.
 */
package com.solravia.android.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solravia.android.utils.UiUtils;

/**
 * <p>
 * 数据添加UI到LinearLayout中的帮助类，有两种添加方式，一种添加时不使用占位控件（默认方式），一种添加时使用占位控件，占位控件可以控制所添加View的宽度比例
 * <ul>
 * <li>
 * 不使用占位控件，根据数据数量直接向LinearLayout中添加或移除View
 * </li>
 * <li>
 * 使用占位控件，LinearLayout中占位控件的数量始终是设置的最大数量，只替换或清空占位控件中的内容。没有数据的占位控件内容为空，
 * 但仍然占据位置，所以该模式需要指定数量，并且适用于数量不会动态变化的数据
 * </li>
 * </ul>
 * 该帮助类只能用于数据数量不多的情况
 * </p>
 */
public final class LinearLayoutOperator implements View.OnClickListener {
    private LinearLayout linearLayout;
    private int widthRatio, heightRatio;        // 宽度比例和高度比例，仅在使用占位控件时才对它有意义
    private boolean usePlaceHolder;             // 是否使用占位控件模式，默认没有占位空间
    private int maxCount;                       // 最大数量，仅在使用占位控件模式时才对它有意义
    private int dividerSize;                    // 分割线尺寸，使用其时会自动调整子View的间距，实现分割线的效果
    /**
     * Gives the item count and builds or reuses the view for a position, receiving the view
     * currently at that slot; refresh does nothing while it is null.
     */
    private ViewProvider viewProvider;
    private OnItemClickListener onItemClickListener;

    public LinearLayoutOperator(LinearLayout linearLayout) {
        this(linearLayout, false, 0);
    }

    public LinearLayoutOperator(LinearLayout linearLayout, boolean usePlaceHolder, int maxCount) {
        this(linearLayout, usePlaceHolder, maxCount, 0, 0);
    }

    public LinearLayoutOperator(LinearLayout linearLayout, boolean usePlaceHolder, int maxCount, int widthRatio, int heightRatio) {
        // Placeholder mode needs a positive slot count, because refresh always fills exactly
        // maxCount slots; the ratio values are only handed to the slots it creates.
        if (usePlaceHolder == true && maxCount <= 0) {
            throw new IllegalArgumentException("max count must larger than zero");
        }
        this.linearLayout = linearLayout;
        this.usePlaceHolder = usePlaceHolder;
        this.maxCount = maxCount;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /** 设置ViewProvider并刷新LinearLayout的显示内容 */
    public LinearLayoutOperator setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
        // Setting the provider rebuilds the content at once, so no separate refresh call is
        // needed.
        refresh();
        return this;
    }

    /** dividerSize: 调整子View的间距 */
    public LinearLayoutOperator setDividerSize(int dividerSize) {
        // Spacing is reapplied only when the size changes; refresh also reapplies the stored size
        // after each rebuild, so children added later get the same spacing.
        if (this.dividerSize != dividerSize) {
            UiUtils.fixLinearLayoutChildViewSpaceByOrientation(linearLayout, dividerSize);
            this.dividerSize = dividerSize;
        }
        return this;
    }

    /** 设置View点击监听事件 */
    public LinearLayoutOperator setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // 给已经添加了的UI设置监听器，此后新添加的监听器会在refresh时候设置
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View clickView = null;
            // In placeholder mode the clickable view is the content inside each slot, and an empty
            // slot gives null here, so it is skipped.
            if (usePlaceHolder) {
                clickView = ((AutoScaleLayout)linearLayout.getChildAt(i)).getChildAt(0);
            } else {
                clickView = linearLayout.getChildAt(i);
            }
            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }
        return this;
    }

    /** 根据ViewProvider刷新LinearLayout中的内容 */
    public void refresh() {
        if (viewProvider == null) return;
        if (usePlaceHolder) {
            refreshUsePlaceHolder();
        } else {
            refreshNoPlaceHolder();
        }
        // Runs after the children change, so spacing covers views that were just added or moved.
        UiUtils.fixLinearLayoutChildViewSpaceByOrientation(linearLayout, dividerSize);
    }

    /**
     * Example with maxCount 4 and 2 items: four slots are created, slots 0 and 1 are filled from
     * the provider, and slots 2 and 3 are emptied but keep their width.
     */
    private void refreshUsePlaceHolder() {
        // 设置占位控件
        if (viewProvider.getCount() > 0                     // 占位控件数量不等于maxCount时添加占位控件
                && linearLayout.getChildCount() != maxCount) {
            for (int i = 0; i < maxCount; i++) {
                AutoScaleLayout layout = new AutoScaleLayout(linearLayout.getContext());
                layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                layout.setWidthRatio(widthRatio);
                layout.setHeightRatio(heightRatio);
                linearLayout.addView(layout);
            }
        }

        // 填充内容
        for (int i = 0; i < maxCount; i++) {
            AutoScaleLayout layout = (AutoScaleLayout)linearLayout.getChildAt(i);
            if (i < viewProvider.getCount()) {
                View originalView = layout.getChildAt(0);
                View newView = viewProvider.getView(i, originalView, layout);
                if (newView == null) throw new NullPointerException("view provider cannot provide a null view");
                // A different instance replaces the slot's content and gets the listener; the same
                // instance is left as it is, since it already has the listener.
                if (originalView != newView) {
                    layout.removeAllViews();
                    layout.addView(newView);
                    if (onItemClickListener != null) newView.setOnClickListener(this);
                }
            } else {
                if (layout != null) {
                    layout.removeAllViews();
                }
            }
        }

        // 数量为0的时候移除所有内容，布局变成空的
        if (viewProvider.getCount() <= 0 && linearLayout.getChildCount() == maxCount) {
            linearLayout.removeAllViews();
        }
    }

    private void refreshNoPlaceHolder() {
        int needSize = viewProvider.getCount();
        int currentSize = linearLayout.getChildCount();
        // Growing: for positions past the current children getChildAt returns null, so the
        // provider gets no view to reuse and addView at i appends in order. Example: 2 children
        // and 4 items reuse or replace positions 0 and 1, then append 2 and 3.
        if (needSize > currentSize) {   // 正顺序循环只会导致增加View，因为新加的内容都是正序的
            for (int i = 0; i < needSize; i++) {
                View originalView = linearLayout.getChildAt(i);
                View newView = viewProvider.getView(i, originalView, linearLayout);
                if (newView == null) throw new NullPointerException("view provider cannot provide a null view");
                if (originalView != newView) {      // 新view和原view地址可能相同，如果相同则不做处理，如果不同则要替换其中的view
                    // 地址不同，先删除原有的View，再添加新的View
                    if (originalView != null) {
                        // The old view is removed before the new one is inserted at the same
                        // index, so later children keep their positions.
                        linearLayout.removeViewAt(i);
                    }
                    linearLayout.addView(newView, i);
                    if (onItemClickListener != null) newView.setOnClickListener(this);
                }
            }
        } else {    // 逆顺序循环只导致删除掉不需要显示的view
            // Shrinking or equal: going from the last index down means removing a surplus child
            // never shifts the indexes still to be visited. Example: 5 children and 3 items remove
            // 4 and 3, then refresh 2, 1 and 0.
            for (int i = currentSize - 1; i >= 0; i--) {
                View originalView = linearLayout.getChildAt(i);
                if (i < needSize) {
                    View newView = viewProvider.getView(i, originalView, linearLayout);
                    if (newView == null) throw new NullPointerException("view provider cannot provide a null view");
                    if (originalView != newView) {      // 新view和原view地址可能相同，如果相同则不做处理，如果不同则要替换其中的view
                        // 地址不同，先删除原有的View，再添加新的View
                        if (originalView != null) {
                            linearLayout.removeViewAt(i);
                        }
                        linearLayout.addView(newView, i);
                        if (onItemClickListener != null) newView.setOnClickListener(this);
                    }
                } else {
                    if (linearLayout.getChildAt(i) != null) {
                        linearLayout.removeViewAt(i);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The clicked view sits inside a slot, so the slots are searched to find its index,
            // and the slot is passed as the parent.
            if (usePlaceHolder == true) {   // 如果使用占位模式，因为添加的占位控件，我们返回时候应该返回父布局信息
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    AutoScaleLayout layout = (AutoScaleLayout) linearLayout.getChildAt(i);
                    View holderView = layout.getChildAt(0);
                    if (holderView == view) {
                        onItemClickListener.onItemClick(linearLayout, layout, holderView, i);
                    }
                }
            } else {
                // Here the clicked view is a direct child, so its index in the layout is the item
                // position.
                onItemClickListener.onItemClick(linearLayout, linearLayout, view, linearLayout.indexOfChild(view));
            }
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Receives the layout, the view group that directly holds the clicked view (a slot or the
     * layout itself), the clicked view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(LinearLayout linearLayout, ViewGroup parent, View view, int position);
    }
}
