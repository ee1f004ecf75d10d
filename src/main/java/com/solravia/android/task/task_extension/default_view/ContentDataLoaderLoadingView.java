/*
 * Both constructors run init, which inflates the loading layout as children of this FrameLayout
 * and caches its progress bar and tip text view. setTipMessage then writes into that cached text
 * view, so it depends on init having run first, which every constructor guarantees.
 */
package com.solravia.android.task.task_extension.default_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solravia.android.R;

/**
 * 这控件用于加载数据的时候提示等待加载
 * <br>使用它默认提供选择{@link TextView}，来显示消息
 * <br>使用它默认提供选择{@link android.widget.ProgressBar}，来显示正在等待数据加载
 */
public class ContentDataLoaderLoadingView extends FrameLayout {
    private ProgressBar ulfyAndroidLoadingPB;
    private TextView ulfyAndroidTipTV;

    public ContentDataLoaderLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ContentDataLoaderLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views to this frame, which is why
        // the two findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ulfy_android_view_content_data_loader_loading, this);
        ulfyAndroidLoadingPB = findViewById(R.id.ulfyAndroidLoadingPB);
        ulfyAndroidTipTV = findViewById(R.id.ulfyAndroidTipTV);
    }

    /**
     * 设置提示消息
     * @param message 消息
     * @return 当前视图对象
     */
    public ContentDataLoaderLoadingView setTipMessage(String message) {
        // Null is ignored rather than shown as "null", so callers can pass an optional tip
        // straight through and keep the default text.
        if (message != null) {
            ulfyAndroidTipTV.setText(message);
        }
        return this;
    }
}
