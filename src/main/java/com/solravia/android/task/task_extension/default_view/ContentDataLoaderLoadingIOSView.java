/*
 * Loading indicator view: each constructor inflates the indicator layout into this frame, keeps
 * its image and text views, and has Glide load the loading drawable into the image; setTipMessage
 * then changes the text shown under it.
 */
package com.solravia.android.task.task_extension.default_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solravia.android.R;

public class ContentDataLoaderLoadingIOSView extends FrameLayout {
    private ImageView loadingIV;
    private TextView loadingTV;

    public ContentDataLoaderLoadingIOSView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ContentDataLoaderLoadingIOSView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ulfy_android_dialog_data_loader_ios_style, this);
        loadingIV = findViewById(R.id.loadingIV);
        loadingTV = findViewById(R.id.loadingTV);
        // Glide is started from the given context, so the image load runs as soon as the view is
        // constructed, before it is attached to any window.
        Glide.with(context).load(R.drawable.loading).into(loadingIV);
    }

    /**
     * A null message keeps the layout's own text; returning this lets the call chain onto the
     * constructor.
     */
    public ContentDataLoaderLoadingIOSView setTipMessage(String message) {
        if (message != null) {
            loadingTV.setText(message);
        }
        return this;
    }
}
