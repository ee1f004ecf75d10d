/*
 * Moves one target view between a source container and a placeholder container that is installed
 * as a non-selectable ListView header. The target can then sit either in the list header, where it
 * scrolls with the list, or in the source container. The header container is attached once in the
 * constructor; targetToHeader and targetToSource re-parent the target and return this for
 * chaining.
 */
package com.solravia.android.linkage;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solravia.android.utils.UiUtils;

/**
 * ListView的添加头部和删除头部下沉和顶起
 * 解决ListView加头部会导致子项的Item错乱的问题
 */
public final class ListViewHeaderLinkage {
    private FrameLayout sourceFL;
    private FrameLayout headerFL;
    private View targetV;

    /**
     * @param sourceFL 原始的父容器，不能为空
     * @param headerFL 作为ListView的Header的占位容器，不能为空
     * @param targetV 源父容器中的一个View对象，不能为空
     * @param listView 需要做处理的ListView，不能为空
     * 注意：TargetV不需要设置宽高
     *      如果属于Header的View的优先级比属于Source的会更高，所以Source里面的TargetV应该放碎片容器或者视图容器的底部
     * */
    public ListViewHeaderLinkage(FrameLayout sourceFL, FrameLayout headerFL, View targetV, ListView listView) {
        if (sourceFL == null) {
            throw new NullPointerException("source fl can not be null");
        } else if (headerFL == null) {
            throw new NullPointerException("header fl can not be null");
        } else if (targetV == null) {
            throw new NullPointerException("target v can not be null");
        } else if (listView == null) {
            throw new NullPointerException("list view can not be null");
        }
        this.sourceFL = sourceFL;
        this.headerFL = headerFL;
        this.targetV = targetV;
        init(listView);
    }

    private void init(ListView listView) {
        // The header container is first detached from any earlier parent and given AbsListView
        // layout params, the type a ListView child needs, so the list can adopt it as a header.
        UiUtils.clearParent(headerFL);
        headerFL.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(headerFL, null, false);
    }

    public ListViewHeaderLinkage targetToHeader() {
        // Returning early when the target is already in place means repeated calls do not detach
        // the view and add it again.
        if (headerFL.indexOfChild(targetV) != -1) { // 目标view已经在Header中了
            return this;
        }
        UiUtils.clearParent(targetV);
        UiUtils.displayViewOnViewGroup(targetV, headerFL, true);
        return this;
    }

    public ListViewHeaderLinkage targetToSource() {
        if (sourceFL.indexOfChild(targetV) != -1) { // 目标view已经在Source中了
            return this;
        }
        UiUtils.clearParent(targetV);
        UiUtils.displayViewOnViewGroup(targetV, sourceFL, true);
        return this;
    }
}
