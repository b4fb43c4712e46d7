/*
 * Called once a bus response has been parsed, whether or not its rows were stored.
 */
package com.tencent.advert;

public interface BusDataListener {
	public void onBusDataLoaded();
}
