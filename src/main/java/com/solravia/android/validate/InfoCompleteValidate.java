/*
 * Runs a check supplied by a subclass and records its outcome. A normal return marks success and
 * keeps the returned string as the tip. A thrown exception marks failure and keeps its message as
 * the tip. The outcome goes to an optional listener and can be read back or shown as a toast
 * later.
 */
package com.solravia.android.validate;

import com.solravia.android.utils.UiUtils;

/**
 * 信息完整行校验
 * 不抛出异常，未成功为：isValidate() = false; 并且： tip = 为对应异常信息 否则为：isValidate() = true, tip = 校验方法的返回值
 */
@SuppressWarnings("WeakerAccess")
public abstract class InfoCompleteValidate {
    /** 为了提示错误字符串信息 */
    private String tip;
    private boolean isValidate;
    private OnValidateListener onValidateListener;

    public InfoCompleteValidate() {
        // This runs from the base constructor, before the subclass's own field initializers, so an
        // override cannot rely on those fields yet.
        defineInnerValidateLinkage();
    }

    /**
     * 子类重新定义其子校验项之间的联系
     */
    protected void defineInnerValidateLinkage() {}

    /**
     * 子类提供如何进行完整性校验方法
     * 若有异常请抛出
     * @return 错误字符串
     * @throws Exception 异常
     */
    protected abstract String defineValidateMethod() throws Exception;

    /**
     * 验证是否信息完整
     */
    public boolean validateComplete() {
        try {  // 校验结果的最终执行
            // On success the tip is whatever the method returns, including null, so showTipToast
            // can show it even when the check passed.
            tip = defineValidateMethod();
            isValidate = true;
        } catch (Exception e) {
            tip = e.getMessage();
            isValidate = false;
        } finally {
            if (onValidateListener != null) {
                // The listener is called on both paths, after the tip and the flag are set.
                onValidateListener.onValidate(this, isValidate);
            }
            return isValidate;
        }
    }

    /**
     * 若校验异常，提示该异常信息
     */
    public void showTipToast() {
        UiUtils.show(tip);
    }

    public void setOnValidateListener(OnValidateListener onValidateListener) {
        this.onValidateListener = onValidateListener;
    }

    /**
     * 获取验证是否成功状态
     * @return 验证是否成功状态，true 为：验证成功；false 为：验证失败
     */
    public boolean isValidate() {
        return isValidate;
    }

    public interface OnValidateListener {
        void onValidate(InfoCompleteValidate infoCompleteValidate, boolean isValidate);
    }
}
