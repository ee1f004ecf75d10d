/*
 * Lays out views from a ViewProvider in a TableLayout grid of rowSize cells per TableRow, filled
 * row by row, so position p sits in row p / rowSize and column p % rowSize. refresh grows, rebinds
 * or shrinks rows and cells to match the provider's count, passing each existing cell view back to
 * the provider as convertView, then reapplies divider spacing. In placeholder mode each cell is an
 * AutoScaleLayout holding the item view; otherwise item views sit directly in the rows. The
 * operator itself is the click listener on item views and maps a click back to its position.
 */
package com.solravia.android.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.solravia.android.utils.UiUtils;

public final class TableLayoutOperator implements View.OnClickListener {
    private TableLayout tableLayout;
    private ViewProvider viewProvider;
    /**
     * Spacing passed to UiUtils.fixLinearLayoutChildViewSpaceByOrientation for every row and for
     * the table itself; starts at zero.
     */
    private int dividerSize;
    /**
     * Cells per TableRow, that is, the column count; every constructor replaces this default.
     */
    private int rowSize = 3;
    private OnItemClickListener onItemClickListener;
    private boolean usePlaceHolder;
    /**
     * Both ratios go to each new AutoScaleLayout and are only used in placeholder mode.
     */
    private int widthRatio;///< 宽度比例
    private int heightRatio;///< 高度比例

    public TableLayoutOperator(TableLayout tableLayout, int rowSize) {
        this(tableLayout, false, rowSize);
    }

    public TableLayoutOperator(TableLayout tableLayout, boolean usePlaceHolder, int rowSize) {
        this(tableLayout, usePlaceHolder, rowSize, 0, 0);
    }

    /**
     * rowSize divides positions into rows, so zero or less is rejected; nothing is laid out until
     * a ViewProvider is set.
     */
    public TableLayoutOperator(TableLayout tableLayout, boolean usePlaceHolder, int rowSize, int widthRatio, int heightRatio) {
        if (rowSize <= 0) {
            throw new IllegalArgumentException("row size must larger than zero");
        }
        this.tableLayout = tableLayout;
        this.usePlaceHolder = usePlaceHolder;
        this.rowSize = rowSize;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Fills the table at once; passing null leaves the current views in place, because refresh
     * returns early.
     */
    public TableLayoutOperator setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
        refresh();
        return this;
    }

    /**
     * Re-spaces only when the size changes; the stored value is also what refresh applies to rows
     * and cells added later.
     */
    public TableLayoutOperator setDividerSize(int dividerSize) {
        if (this.dividerSize != dividerSize) {
            for (int i = 0; i < tableLayout.getChildCount(); i++) {
                TableRow row = (TableRow) tableLayout.getChildAt(i);
                UiUtils.fixLinearLayoutChildViewSpaceByOrientation(row, dividerSize);
            }
            UiUtils.fixLinearLayoutChildViewSpaceByOrientation(tableLayout, dividerSize);
            this.dividerSize = dividerSize;
        }
        return this;
    }

    /**
     * Attaches this operator to every current item view, the first child of each AutoScaleLayout
     * in placeholder mode, while the refresh paths attach it to views added later. Passing null
     * detaches nothing; onClick simply returns.
     */
    public TableLayoutOperator setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View clickView = null;
                if (usePlaceHolder) {
                    clickView = ((AutoScaleLayout) row.getChildAt(j)).getChildAt(0);
                } else {
                    clickView = row.getChildAt(j);
                }
                if (clickView != null) {
                    clickView.setOnClickListener(this);
                }
            }
        }
        return this;
    }

    /**
     * Spacing is reapplied after the rebuild because newly added rows and cells have not been
     * spaced yet.
     */
    public void refresh() {
        if (viewProvider == null) {
            return;
        }
        if (usePlaceHolder) {
            refreshUsePlaceHolder();
        } else {
            refreshNoPlaceHolder();
        }
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            UiUtils.fixLinearLayoutChildViewSpaceByOrientation(row, dividerSize);
        }
        UiUtils.fixLinearLayoutChildViewSpaceByOrientation(tableLayout, dividerSize);
    }

    private void refreshUsePlaceHolder() {
        final int needSize = viewProvider.getCount();
        // Ceiling division: 7 items with rowSize 3 give 7 / 3 = 2 rows plus one for the remainder
        // 1, so 3 rows.
        int needLineCount = needSize / rowSize;
        needLineCount = needSize % rowSize > 0 ? needLineCount + 1 : needLineCount;
        for (int line = 0; line < needLineCount; line++) {
            // getChildAt returns null past the last row, so missing rows are appended in order.
            TableRow row = (TableRow) tableLayout.getChildAt(line);
            if (row == null) {///< 数据不能完全占据一行则补齐占位
                row = new TableRow(tableLayout.getContext());
                tableLayout.addView(row);
            }
            // A row whose slot count differs from rowSize gets rowSize new equal-weight
            // AutoScaleLayouts appended; a new row starts empty, so it ends with exactly rowSize.
            if (row.getChildCount() != rowSize) {
                for (int i = 0; i < rowSize; i++) {
                    AutoScaleLayout layout = new AutoScaleLayout(tableLayout.getContext());
                    layout.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    layout.setWidthRatio(widthRatio);
                    layout.setHeightRatio(heightRatio);
                    row.addView(layout);
                }
            }
        }
        // Visits every slot of every row, including rows left from a larger earlier count; with 7
        // items and rowSize 3, positions 7 and 8 (row 2, columns 1 and 2) are emptied.
        final int allSize = tableLayout.getChildCount() * rowSize;
        for (int position = 0; position < allSize; position++) {
            TableRow row = (TableRow) tableLayout.getChildAt(position / rowSize);
            int columNumber = position % rowSize;
            AutoScaleLayout layout = (AutoScaleLayout) row.getChildAt(columNumber);
            if (position < needSize) {
                View originalView = layout.getChildAt(0);
                // The slot's current item view is offered for reuse; only when a different view
                // comes back is the slot replaced and the click listener set.
                View newView = viewProvider.getView(position, originalView, layout);
                if (newView == null) {
                    throw new NullPointerException("view provider cannot provide a null view");
                }
                if (originalView != newView) {///< view發生改變，充分利用列表復用功能
                    layout.removeAllViews();///< 布局只提供一個占位屬性，不具有放置多個控件的需求
                    layout.addView(newView);
                    if (onItemClickListener != null) {
                        newView.setOnClickListener(this);
                    }
                }
            } else if (layout != null) {
                layout.removeAllViews();
            }
        }
        ///< 處理空余行(實質上removeViewAt也調用已經去掉了view，這裡只是多此一舉，為了邏輯清晰)
        for (int line = 0; line < tableLayout.getChildCount(); line++) {
            TableRow row = (TableRow) tableLayout.getChildAt(line);
            int rowCount = 0;
            for (int i = 0; i < row.getChildCount(); i++) {
                AutoScaleLayout layout = (AutoScaleLayout) row.getChildAt(i);
                if (layout.getChildCount() > 0) {
                    rowCount++;
                }
            }
            // A row with no filled slot is removed, and line is stepped back because removeViewAt
            // shifts the following rows up one index.
            if (rowCount == 0) {
                row.removeAllViews();
                tableLayout.removeViewAt(line);
                line--;
            }
        }
    }

    private void refreshNoPlaceHolder() {
        // Counting existing cells across all rows decides between growing, which fills forward and
        // creates rows as needed, and the backward pass, which rebinds or removes.
        final int needSize = viewProvider.getCount();
        int currentSize = 0;
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            currentSize += ((TableRow)tableLayout.getChildAt(i)).getChildCount();
        }
        // Positions are visited in ascending order, so a row is appended exactly when a position
        // reaches a row not yet present, and each insert at columNumber never skips a column.
        if (needSize > currentSize) {
            for (int position = 0; position < needSize; position++) {
                TableRow row = (TableRow) tableLayout.getChildAt(position / rowSize);
                int columNumber = position % rowSize;
                if (row == null) {///< 如果原先这一行都不够转化为需要的列数
                    row = new TableRow(tableLayout.getContext());
                    tableLayout.addView(row);
                }
                View originalView = row.getChildAt(columNumber);
                // The existing cell, or null past the row's end, is offered as convertView; a null
                // result aborts the refresh.
                View newView = viewProvider.getView(position, originalView, row);
                if (newView == null) {
                    throw new NullPointerException("view provider cannot provide a null view");
                }
                if (originalView != newView) {///< view發生改變，充分利用列表復用功能
                    if (originalView != null) {
                        row.removeViewAt(columNumber);
                    }
                    row.addView(newView, columNumber);///< 必須按順序添加，固定列結構
                    if (onItemClickListener != null) {
                        newView.setOnClickListener(this);
                    }
                }
            }
        } else {
            for (int position = currentSize - 1; position >= 0; position--) {///< 從後面開始移除，防止通過原生Tablelayout的removeViewAt方法導致后续子view前移
                TableRow row = (TableRow) tableLayout.getChildAt(position / rowSize);
                int columNumber = position % rowSize;
                View originalView = row.getChildAt(columNumber);
                // Equal counts also take this branch and only rebind. Shrinking 8 cells to 5 with
                // rowSize 3 removes positions 7, 6 and 5, that is row 2 columns 1 and 0, then row
                // 1 column 2; the emptied TableRow itself stays in the table.
                if (position < needSize) {
                    View newView = viewProvider.getView(position, originalView, row);
                    if (newView == null) {
                        throw new NullPointerException("view provider cannot provide a null view");
                    }
                    if (originalView != newView) {///< view發生改變，充分利用列表復用功能
                        if (originalView != null) {
                            row.removeViewAt(columNumber);
                        }
                        row.addView(newView, columNumber);///< 必須按順序添加，固定列結構
                        if (onItemClickListener != null) {
                            newView.setOnClickListener(this);
                        }
                    }
                } else if (row.getChildAt(columNumber) != null) {
                    row.removeViewAt(columNumber);
                }
            }
        }
    }

    /**
     * Scans every row for the clicked view; position is line * rowSize + column, so row 1 column 2
     * with rowSize 3 gives 5. The container passed on is the AutoScaleLayout in placeholder mode
     * and the TableRow otherwise.
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListener == null) {
            return;
        }
        for (int i = 0; i < tableLayout.getChildCount(); i++) {
            TableRow row = (TableRow) tableLayout.getChildAt(i);
            if (usePlaceHolder) {
                for (int j = 0; j < row.getChildCount(); j++) {
                    AutoScaleLayout layout = (AutoScaleLayout) row.getChildAt(j);
                    View holderView = layout.getChildAt(0);
                    if (holderView == view) {
                        onItemClickListener.onItemClick(tableLayout, layout, view, i * rowSize + j, i, j);
                    }
                }
            } else {
                int column = row.indexOfChild(view);
                if (column >= 0) {
                    onItemClickListener.onItemClick(tableLayout, row, view, i * rowSize + column, i, column);
                }
            }
        }
    }

    /**
     * position is the flat index the provider was asked for; line and column locate it in the
     * grid.
     */
    public interface OnItemClickListener {
        void onItemClick(TableLayout parent, ViewGroup container, View clickedView, int position, int line, int column);
    }
}
