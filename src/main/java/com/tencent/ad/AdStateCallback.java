package com.tencent.ad;

/**
 * The camera screen's receiver of ad state changes; the screen keeps one as a field.
 */
public interface AdStateCallback extends com.tencent.advert.DialogHost {
}
