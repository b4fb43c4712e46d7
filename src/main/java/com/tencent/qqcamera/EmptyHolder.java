/*
 * Declares a final class with no members, so it holds no state and has no behaviour.
 */
package com.tencent.qqcamera;

public final class EmptyHolder {
}
