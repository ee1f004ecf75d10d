/*
 * Checks the validators: a failing rule returns false and shows its message as a toast, and the
 * multi-field check stops at the first empty field.
 */
package com.solravia.android.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solravia.android.U;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidateTest {
    @Before
    public void setUp() {
        // U.init sets U.appContext, which the EditText constructors below need.
        U.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void failingRuleGivesFalseAndToastsItsMessage() {
        InfoCompleteValidate ok = new InfoCompleteValidate() {
            protected String defineValidateMethod() { return "fine"; }
        };
        InfoCompleteValidate bad = new InfoCompleteValidate() {
            // The exception's message becomes the tip text that showTipToast shows.
            protected String defineValidateMethod() throws Exception { throw new Exception("name missing"); }
        };
        assertTrue(ok.validateComplete());
        assertFalse(bad.validateComplete());
        bad.showTipToast();
        // The looper has to run before ShadowToast can see the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("name missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiEditTextStopsAtFirstEmptyField() {
        EditText a = new EditText(U.appContext), b = new EditText(U.appContext), c = new EditText(U.appContext);
        a.setText("x");
        // Text of only spaces counts as empty, so b fails; c is empty too but is never reached, so
        // there is just one toast, named "b".
        b.setText("  ");
        assertFalse(new MultiEditTextNotEmptyValide().add(a, "a").add(b, "b").add(c, "c").validate());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
    }
}
