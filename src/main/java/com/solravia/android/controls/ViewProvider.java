/*
 * Supplies an item count and a view per position, where convertView is an earlier view offered for
 * reuse.
 */
package com.solravia.android.controls;

import android.view.View;
import android.view.ViewGroup;

public interface ViewProvider {
    int getCount();
    View getView(int position, View convertView, ViewGroup parent);
}
