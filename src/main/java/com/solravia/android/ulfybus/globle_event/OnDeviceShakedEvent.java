/*
 * Empty marker event with no fields, so its type alone carries the message.
 */
package com.solravia.android.ulfybus.globle_event;

public class OnDeviceShakedEvent {
}
