/*
 * Reacts to network state events. When the event reports a connection, it dismisses the dialog
 * registered under BaseTransponder's network error id.
 */
package com.solravia.android.ulfybus.globle_subcriber;

import com.solravia.android.task.task_extension.transponder.BaseTransponder;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.ulfybus.globle_event.OnNetworkStateChangedEvent;
import com.solravia.android.utils.DialogUtils;

public class GlobleSubscriber {

    // 设备网络状态改变
    @Subscribe
    public void onNetworkStateChanged(OnNetworkStateChangedEvent event){
        // A disconnected event does nothing here; only reconnection closes the dialog.
        if (event.connected) {
            DialogUtils.dismissDialog(BaseTransponder.NET_ERROR_DIALOG_ID);
        }
    }
}
