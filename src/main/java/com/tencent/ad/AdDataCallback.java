package com.tencent.ad;

/**
 * The camera screen's receiver of ad data; the screen keeps one as a field.
 */
public interface AdDataCallback extends com.tencent.advert.BusDataListener {
}
