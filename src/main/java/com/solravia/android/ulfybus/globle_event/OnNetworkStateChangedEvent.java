/*
 * Event carrying one mutable flag that says whether the network is connected.
 */
package com.solravia.android.ulfybus.globle_event;

public class OnNetworkStateChangedEvent {
    public boolean connected;

    public OnNetworkStateChangedEvent(boolean connected){
        this.connected = connected;
    }
}
