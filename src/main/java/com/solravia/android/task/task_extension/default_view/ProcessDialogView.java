/*
 * Content view for a progress dialog: the constructor inflates its layout into this frame and
 * caches the progress bar and message text, which setLoadingMessage later updates.
 */
package com.solravia.android.task.task_extension.default_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solravia.android.R;

public class ProcessDialogView extends FrameLayout {
    private ProgressBar loadingPB;
    private TextView loadingTV;

    public ProcessDialogView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ulfy_android_process_dialog, this);
        loadingPB = findViewById(R.id.ulfyAndroidLoadingPB);
        loadingTV = findViewById(R.id.ulfyAndroidLoadingTV);
    }

    public ProcessDialogView setLoadingMessage(String message) {
        // A null message leaves the layout's default text in place.
        if (message != null) {
            loadingTV.setText(message);
        }
        return this;
    }
}
