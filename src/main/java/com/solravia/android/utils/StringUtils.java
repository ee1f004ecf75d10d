/*
 * String helpers: a null-or-length-zero check and a left-to-right search that records each
 * non-overlapping keyword hit as a start and inclusive end index.
 */
package com.solravia.android.utils;

import com.solravia.android.utils.support.AllKeyWordPosition;
import com.solravia.android.utils.support.KeyWordPosition;

/**
 * 字符串工具
 */
public final class StringUtils {
    /** null或没有字符 */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 从左到右查找关键字的所有出现位置，不重叠；end为最后一个字符的索引。关键字为空时没有位置
     */
    public static AllKeyWordPosition findAllKeyWordPositionInString(String text, String keyWord) {
        AllKeyWordPosition allKeyWordPosition = new AllKeyWordPosition();
        // Without this guard an empty keyword would match at the same index forever, because
        // indexOf("", i) returns i and the next search starts at i + 0.
        if (isEmpty(keyWord)) {
            return allKeyWordPosition;
        }
        int index = text.indexOf(keyWord);
        while (index >= 0) {
            KeyWordPosition keyWordPosition = new KeyWordPosition();
            keyWordPosition.start = index;
            // end is inclusive: "aa" found at 4 gives end 4 + 2 - 1 = 5.
            keyWordPosition.end = index + keyWord.length() - 1;
            allKeyWordPosition.keyWordPositionList.add(keyWordPosition);
            // Resuming after the whole match keeps hits from overlapping: in "aaaXaa" the hit at 0
            // is followed by a search from 2, which finds 4 and skips 1.
            index = text.indexOf(keyWord, index + keyWord.length());
        }
        return allKeyWordPosition;
    }
}
