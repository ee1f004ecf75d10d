/*
 * Sample screen: a vertical layout holds a list container and a result TextView.
 * LinearLayoutOperator fills the container with one FruitView per FruitVM, supplied by
 * SimpleViewProvider. Its click callback gives the zero-based position, which indexes the same
 * models list to name the fruit picked.
 */
package com.solravia.android.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravia.android.U;
import com.solravia.android.controls.LinearLayoutOperator;
import com.solravia.android.controls.SimpleViewProvider;
import com.solravia.android.model.IView;
import com.solravia.android.model.IViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The example: a screen that lists three fruits through LinearLayoutOperator and tells which one was clicked.
 */
public class ExampleActivity extends Activity {
    LinearLayout listLL;
    TextView resultTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the library with the application before any of its controls are created.
        U.init(getApplication());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listLL = new LinearLayout(this);
        listLL.setOrientation(LinearLayout.VERTICAL);
        resultTV = new TextView(this);
        root.addView(listLL);
        root.addView(resultTV);
        setContentView(root);

        // Final so the anonymous listener can read it. The provider gets this same list, so a
        // click position matches a model index.
        final List<Object> models = new ArrayList<>();
        for (String fruit : new String[]{"Apple", "Banana", "Cherry"}) {
            models.add(new FruitVM(fruit));
        }
        new LinearLayoutOperator(listLL).setOnItemClickListener(new LinearLayoutOperator.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayout linearLayout, ViewGroup parent, View view, int position) {
                // Position is zero-based. A click on Banana at position 1 shows "You picked Banana
                // (item 2)".
                resultTV.setText("You picked " + ((FruitVM) models.get(position)).name + " (item " + (position + 1) + ")");
            }
        }).setViewProvider(new SimpleViewProvider(models));
    }

    /** The model: a fruit's name, shown by FruitView. */
    public static class FruitVM implements IViewModel {
        final String name;

        FruitVM(String name) {
            this.name = name;
        }

        @Override
        public Class<? extends View> getViewClass() {
            // Names FruitView as the view class for this model.
            return FruitView.class;
        }
    }

    /** The view of a FruitVM. */
    public static class FruitView extends TextView implements IView {
        public FruitView(Context context) {
            super(context);
        }

        @Override
        public void bind(Object object) {
            // Assumes only FruitVM models are bound to this view.
            setText(((FruitVM) object).name);
        }
    }
}
