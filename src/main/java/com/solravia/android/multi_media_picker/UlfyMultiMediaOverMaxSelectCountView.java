/*
 * Inflates a fixed layout into this frame and shows the tip text from its view model in one text
 * view. Tapping the other text view calls DialogUtils.dismissDialog. init must inflate the layout
 * before initListener runs, or the click target would be null. bind expects an
 * UlfyMultiMediaOverMaxSelectCountVM and throws ClassCastException for any other type.
 */
package com.solravia.android.multi_media_picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solravia.android.R;
import com.solravia.android.model.IView;
import com.solravia.android.utils.DialogUtils;

public final class UlfyMultiMediaOverMaxSelectCountView extends FrameLayout implements IView, View.OnClickListener {
    private UlfyMultiMediaOverMaxSelectCountVM vm;
    private TextView maxCountTV;
    private TextView haveKonwTV;

    public UlfyMultiMediaOverMaxSelectCountView(Context context) {
        super(context);
        init(context);
        initListener();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ulfy_android_view_multi_media_over_max_select_count, this);
        maxCountTV = findViewById(R.id.maxCountTV);
        haveKonwTV = findViewById(R.id.haveKonwTV);
    }

    private void initListener() {
        haveKonwTV.setOnClickListener(this);
    }

    @Override
    public void bind(Object object) {
        vm = (UlfyMultiMediaOverMaxSelectCountVM)object;
        maxCountTV.setText(vm.getTipText());
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
