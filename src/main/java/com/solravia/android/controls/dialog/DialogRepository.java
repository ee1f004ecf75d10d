/*
 * Process-wide singleton map from a dialog id to the dialog now showing under it. The dialogs'
 * show methods fill it, and their dismiss listeners empty it.
 */
package com.solravia.android.controls.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 对话框仓库，保存正在显示的对话框，以id区分
 */
public final class DialogRepository {
    private static final DialogRepository instance = new DialogRepository();
    private final Map<String, IDialog> dialogMap = new HashMap<String, IDialog>();

    private DialogRepository() {
    }

    public static DialogRepository getInstance() {
        return instance;
    }

    /**
     * 获取正在显示的对话框，没有则返回null
     */
    public IDialog getDialogById(String dialogId) {
        return dialogMap.get(dialogId);
    }

    /** 对话框显示时加入 */
    void addDialog(IDialog dialog) {
        dialogMap.put(dialog.getDialogId(), dialog);
    }

    /** 对话框关闭时移除，同id的新对话框不受影响 */
    void removeDialog(IDialog dialog) {
        // Identity check. If dialog A is dismissed after dialog B with the same id was shown, B
        // has already replaced A in the map and stays there.
        if (dialogMap.get(dialog.getDialogId()) == dialog) {
            dialogMap.remove(dialog.getDialogId());
        }
    }
}
