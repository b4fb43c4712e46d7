/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package com.tencent.camera.ui;

public abstract interface Rotatable
{
}
