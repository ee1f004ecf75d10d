/*
 * Immutable event that pairs a request code, stored in reuqestCode, with a file; both are set in
 * the constructor.
 */
package com.solravia.android.ulfybus.globle_event;

import java.io.File;

public class OnTakePhotoOrPickPictureEvent {
    public final int reuqestCode;
    public final File file;

    public OnTakePhotoOrPickPictureEvent(int requestCode, File file){
        this.reuqestCode = requestCode;
        this.file = file;
    }
}
