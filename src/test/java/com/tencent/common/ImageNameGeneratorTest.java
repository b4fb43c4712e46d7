package com.tencent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ImageNameGeneratorTest {

    @Test
    public void namesInOneSecondAreNumberedAndEditedOnesEndInF() {
        long second = 1_700_000_000_000L;
        String first = ImageNameGenerator.nextName(second);
        assertTrue(first, first.matches("IMG_\\d{8}_\\d{6}"));
        assertEquals(first + "_1", ImageNameGenerator.nextName(second + 300));
        assertEquals(first + "_2_f", ImageNameGenerator.nextNameWithSuffix(second + 600));
        String next = ImageNameGenerator.nextName(second + 1000);
        assertTrue(next, next.matches("IMG_\\d{8}_\\d{6}") && !next.equals(first));
    }
}
