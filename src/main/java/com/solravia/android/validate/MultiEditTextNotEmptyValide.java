/*
 * Checks several EditText fields for emptiness, in the order they were added. It toasts the tip of
 * the first empty field and reports whether all of them were filled.
 */
package com.solravia.android.validate;

import android.widget.EditText;

import com.solravia.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多文本不为空校验
 */
@SuppressWarnings("WeakerAccess")
public final class MultiEditTextNotEmptyValide {
    /** 校验列表 */
    private List<EditTextNotEmptyValide> valideList = new ArrayList<>();

    /** 校验实体 */
    class EditTextNotEmptyValide {
        private EditText editText;
        private String tip;

        public EditTextNotEmptyValide(EditText editText, String tip) {
            this.editText = editText;
            this.tip = tip;
        }

        /**
         * 校验方法
         * @return true: 成功, false: 失败
         */
        public boolean validate() {
            boolean isEmpty = UiUtils.isEmpty(editText);
            // Each entry shows its own tip as soon as its field is found empty.
            if (isEmpty) {  // 异常情况弹出显示
                UiUtils.show(tip);
            }
            return !isEmpty;
        }
    }

    /**
     * 添加校验项
     * @param editText 校验项
     * @param tip      错误提示
     * @return 校验器
     */
    public MultiEditTextNotEmptyValide add(EditText editText, String tip) {
        valideList.add(new EditTextNotEmptyValide(editText, tip));
        return this;
    }

    /**
     * @return true:  均验证通过
     * false: 有失败项
     */
    public boolean validate() {
        // The loop stops at the first failure, so only one tip is shown and later fields are not
        // checked. An empty list returns true.
        for (EditTextNotEmptyValide valide : valideList) {
            if (!valide.validate()) {
                return false;
            }
        }
        return true;
    }
}
