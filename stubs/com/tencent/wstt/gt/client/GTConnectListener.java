/*
 * Stand-in for the GT tuning tool's connection callback (com.tencent.wstt.gt.client), which no
 * package registry serves.
 */
package com.tencent.wstt.gt.client;

public interface GTConnectListener {

    void onGTConnected();

    void onGTServiceBinded();
}
