package com.solravia.android.utils.support;

/**
 * 关键字位置记录
 */
@SuppressWarnings("WeakerAccess")
public final class KeyWordPosition {
    /** 含keyword的开始索引 */
    public int start;

    /** 含keyword的结尾索引 */
    public int end;
}
