/*
 * Holds keyword hit positions in order of occurrence, as filled by the StringUtils search.
 */
package com.solravia.android.utils.support;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字在文本中的所有位置，从左到右
 */
public final class AllKeyWordPosition {
    public List<KeyWordPosition> keyWordPositionList = new ArrayList<KeyWordPosition>();
}
