/*
 * Flattens a tree of group models into one list that a list view can show, and maps row clicks
 * back to models. setData and notifyDataSetChanged rebuild linearModelList from groupModelList by
 * a depth-first walk; getCount, getView and getItem then read only the flat list. When the flat
 * list is empty and isHaveEmptyView() is true, one row holding getEmptyView() is shown and the
 * click handlers ignore it. Listeners get the index into the flat list, with header rows taken
 * off.
 */
package com.solravia.android.data_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solravia.android.model.IGroupViewModel;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 树状列表Adapter
 */
public final class GroupAdapter extends UlfyBaseAdapter {
    /**
     * Top-level entries; each must be an IGroupViewModel, which is checked again on every rebuild.
     */
    private List<Object> groupModelList; // 树状数据模型列表
    /**
     * Rows in display order, cleared and refilled on each rebuild, so after the first rebuild
     * getLinearModelList() keeps returning the same list object.
     */
    private List<IViewModel> linearModelList; // 列表数据模型列表
    /**
     * Read by the wrapping handler at click time; while it is null, clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * 构造函数
     */
    public GroupAdapter() {}

    /**
     * 构造函数
     * @param groupModelList 需要显示的数据组
     */
    public GroupAdapter(List<Object> groupModelList) { setData(groupModelList); }

    /**
     * 设置树状结构数据组
     */
    public GroupAdapter setData(List<Object> groupModelList) {
        // Null is rejected here so the rebuild below can walk the list without further checks.
        if (groupModelList == null) {
            throw new NullPointerException("group model list can not be null");
        }
        this.groupModelList = groupModelList;
        convertTreeModelToListModel();
        return this;
    }

    /**
     * 将树状数据组转化为线性数据组
     */
    private void convertTreeModelToListModel() {
        if (linearModelList == null) {
            linearModelList = new ArrayList<IViewModel>();
        } else {
            linearModelList.clear();
        }
        for (int i = 0; i < groupModelList.size(); i++) {
            Object object = groupModelList.get(i);
            // A null or non-group top-level entry stops the rebuild with IllegalStateException,
            // and any rows added before it stay in the list.
            if (!(object instanceof IGroupViewModel)) {
                throw new IllegalStateException("model must be a instance of IViewGroupModel");
            }
            addTreeModelToListModel((IGroupViewModel) object);
        }
    }

    /**
     * 添加节点下的叶子节点
     * @param groupModel 开始添加叶子节点的分组节点
     */
    private void addTreeModelToListModel(IGroupViewModel groupModel) {
        if (groupModel == null) {
            return;
        }
        // Pre-order: a group comes before its children. Example: group A with children [x, group B
        // with [y]] gives A, x, B, y.
        linearModelList.add(groupModel);
        // A group with no children adds only its own row.
        if (groupModel.getChildGroupViewModelList() == null || groupModel.getChildGroupViewModelList().size() == 0) {
            return;
        }
        for (int i = 0; i < groupModel.getChildGroupViewModelList().size(); i++) {
            Object object = groupModel.getChildGroupViewModelList().get(i);
            if (object instanceof IGroupViewModel) {
                addTreeModelToListModel((IGroupViewModel) object);
            } else {
                // Leaf children are cast, so a child that is not an IViewModel throws
                // ClassCastException.
                linearModelList.add((IViewModel) object);
            }
        }
    }

    /**
     * True for every group row, nested groups included, not only top-level entries.
     */
    private static boolean isRootModel(IViewModel viewModel) {
        return viewModel instanceof IGroupViewModel;
    }

    /**
     * 设置列表条目点击监听器，含有表头和应有空布局时的处理
     */
    public void setOnItemClickListener(final AbsListView listView, OnItemClickListener onItemClickListener) {
        if (listView == null) {
            throw new NullPointerException("list view can not be null");
        }
        this.onItemClickListener = onItemClickListener;
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                if (GroupAdapter.this.onItemClickListener == null) { // 没有监听事件，没有必要进行处理
                    return;
                }
                // While the empty view is showing, the single row has no model behind it.
                if (isHaveEmptyView() && (linearModelList == null || linearModelList.size() == 0)) {
                    // 有应有空布局且条目为0的时候不做处理
                    return;
                }
                // ListView counts header rows in position, so subtracting them gives the flat-list
                // index. Example: two headers and a click at position 3 give index 1. Other
                // AbsListView types are not adjusted.
                if (listView instanceof ListView) {
                    position = position - ((ListView) listView).getHeaderViewsCount();
                }
                if (position < 0 || position >= linearModelList.size()) {
                    return; // a header or footer row has no model
                }
                IViewModel model = linearModelList.get(position);
                // The adjusted index, not the raw position, is passed on.
                GroupAdapter.this.onItemClickListener.onItemClick(adapterView, view, position, model, isRootModel(model));
            }
        });
    }

    /**
     * 设置列表条目长按点击监听器，含有表头和应有空布局时的处理
     */
    public void setOnItemLongClickListener(final AbsListView listView, OnItemLongClickListener onItemLongClickListener) {
        if (listView == null) {
            throw new NullPointerException("list view can not be null");
        }
        this.onItemLongClickListener = onItemLongClickListener;
        listView.setOnItemLongClickListener(new AbsListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (GroupAdapter.this.onItemLongClickListener == null) { // 没有监听事件，没有必要进行处理
                    return false;
                }
                // Same filtering as the click handler; returning false leaves the long press
                // unconsumed.
                if (isHaveEmptyView() && (linearModelList == null || linearModelList.size() == 0)) {
                    // 有应有空布局且条目为0的时候不做处理
                    return false;
                }
                if (listView instanceof ListView) {
                    position = position - ((ListView) listView).getHeaderViewsCount();
                }
                if (position < 0 || position >= linearModelList.size()) {
                    return false; // a header or footer row has no model
                }
                IViewModel model = linearModelList.get(position);
                // The listener's return value decides whether the long press is consumed.
                return GroupAdapter.this.onItemLongClickListener.onItemLongClick(adapterView, view, position, model, isRootModel(model));
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount() reports one row in this case, so this is the only view shown.
        if (isHaveEmptyView() && (linearModelList == null || linearModelList.size() == 0)) {
            return getEmptyView(); // 有应有空布局且条目为0的时候显示应有空布局
        }
        IViewModel viewElement = linearModelList.get(position);
        // Creating the view and reusing convertView are left to UiUtils.createView.
        convertView = UiUtils.createView(parent.getContext(), convertView, viewElement);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before notifying means observers already see changes made to the group models
        // when they read the count and rows.
        convertTreeModelToListModel();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (linearModelList != null && linearModelList.size() != 0) {
            return linearModelList.size();
        }
        return isHaveEmptyView() ? 1 : 0; // 有应有空布局且条目为0的时候显示应有空布局
    }

    @Override
    public Object getItem(int position) { return linearModelList.get(position); }

    /**
     * Ids are positions, so a row's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) { return position; }

    public List<Object> getGroupModelList() { return groupModelList; }

    public List<IViewModel> getLinearModelList() { return linearModelList; }


    /**
     * 条目点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the flat-list index with headers taken off; isRoot is true for any group
         * row.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, Object model, boolean isRoot);
    }

    /**
     * 条目长按点击监听器
     */
    public interface OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, Object model, boolean isRoot);
    }
}
