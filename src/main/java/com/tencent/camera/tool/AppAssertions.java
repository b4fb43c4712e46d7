package com.tencent.camera.tool;

/**
 * Adds nothing to Assertions.
 */
public final class AppAssertions extends Assertions
{
}
