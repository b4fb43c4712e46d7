package com.tencent.camera.tool;

import com.tencent.camera.tool.util.BaseAssertions;

/**
 * Adds nothing to BaseAssertions.
 */
public final class AppAssertions extends BaseAssertions
{
}
