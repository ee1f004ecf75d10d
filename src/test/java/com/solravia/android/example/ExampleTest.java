/*
 * Starts ExampleActivity with Robolectric, prints and collects each row's text, clicks the second
 * row and checks the result text. The test sits in the activity's package so it can read the
 * package-private listLL and resultTV fields directly.
 */
package com.solravia.android.example;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example under Robolectric and prints its screen and what a click on the second item did.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    @Test
    public void showsThreeItemsAndReactsToAClick() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        StringBuilder screen = new StringBuilder();
        for (int i = 0; i < activity.listLL.getChildCount(); i++) {
            String text = ((TextView) activity.listLL.getChildAt(i)).getText().toString();
            System.out.println("item " + (i + 1) + ": " + text);
            screen.append(text).append(' ');
        }
        activity.listLL.getChildAt(1).performClick();
        System.out.println("click on item 2: " + activity.resultTV.getText());
        // The loop appends a space after every item, so the expected string ends with one.
        assertEquals("Apple Banana Cherry ", screen.toString());
        assertEquals("You picked Banana (item 2)", activity.resultTV.getText().toString());
    }
}
