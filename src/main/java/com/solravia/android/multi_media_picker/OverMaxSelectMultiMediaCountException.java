/*
 * Checked exception with no fields or message, visible only in this package.
 */
package com.solravia.android.multi_media_picker;

class OverMaxSelectMultiMediaCountException extends Exception {
}
