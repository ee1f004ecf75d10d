/*
 * Plain JUnit tests, with no Android runtime, for keyword search, Switch change notification and
 * PictureEntity equality.
 */
package com.solravia.android;

import static org.junit.Assert.*;

import com.solravia.android.logic.Switch;
import com.solravia.android.multi_media_picker.PictureEntity;
import com.solravia.android.utils.StringUtils;
import com.solravia.android.utils.support.KeyWordPosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class PlainUtilsTest {
    @Test
    public void keyWordPositions() {
        // Hits come at 0-1 and 4-5; index 1 is skipped because the search resumes after each hit.
        List<KeyWordPosition> list = StringUtils.findAllKeyWordPositionInString("aaaXaa", "aa").keyWordPositionList;
        assertEquals(2, list.size());
        assertEquals(0, list.get(0).start);
        assertEquals(1, list.get(0).end);
        assertEquals(4, list.get(1).start);
        assertEquals(5, list.get(1).end);
        // Empty, null and absent keywords each give an empty list.
        assertTrue(StringUtils.findAllKeyWordPositionInString("abc", "").keyWordPositionList.isEmpty());
        assertTrue(StringUtils.findAllKeyWordPositionInString("abc", null).keyWordPositionList.isEmpty());
        assertTrue(StringUtils.findAllKeyWordPositionInString("abc", "x").keyWordPositionList.isEmpty());
    }

    @Test
    public void switchFiresOnChangeOnly() {
        final List<Boolean> fired = new ArrayList<>();
        final boolean[] allow = {true};
        Switch sw = new Switch(false, (s, on) -> fired.add(on), on -> on || !allow[0]);
        // The listener records each change that is applied; repeating the current state fires
        // nothing, so five calls give three events.
        sw.setOn(false).setOn(true).setOn(true).setOn(false).setOn(true);
        allow[0] = false;
        // With allow cleared this change is refused, so the switch stays on and nothing more is
        // recorded.
        sw.setOn(false);
        assertTrue(sw.isOn());
        assertEquals(Arrays.asList(true, false, true), fired);
    }

    @Test
    public void mediaEntitiesWithOneIdAreOneInASet() {
        // Two entities that differ in every argument but the first collapse into one set entry.
        assertEquals(1, new HashSet<>(Arrays.asList(new PictureEntity(1, "a", "/x", 1), new PictureEntity(1, "b", "/y", 2))).size());
    }
}
