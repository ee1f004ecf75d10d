/*
 * Immutable event that bundles a request code, two integer settings and a list of media entities.
 * The list reference is stored as given rather than copied.
 */
package com.solravia.android.ulfybus.globle_event;

import com.solravia.android.multi_media_picker.MultiMediaEntity;

import java.util.List;

public class OnPickMediaEvent {
    public final int requestCode;
    public final int search;
    public final int max;
    public final List<MultiMediaEntity> entities;

    public OnPickMediaEvent(int requestCode, int search, int max, List<MultiMediaEntity> entities){
        this.requestCode = requestCode;
        this.search = search;
        this.max = max;
        this.entities = entities;
    }
}
