/*
 * Immutable event that pairs a request code with a file, both set once in the constructor.
 */
package com.solravia.android.ulfybus.globle_event;

import java.io.File;

public class OnCropPictureEvent {
    public final int requestCode;
    public final File file;

    public OnCropPictureEvent(int requestCode, File file){
        this.requestCode = requestCode;
        this.file = file;
    }
}
