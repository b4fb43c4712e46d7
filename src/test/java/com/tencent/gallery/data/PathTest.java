package com.tencent.gallery.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PathTest {
    @Test
    public void pathsAreInternedAndSplitOutsideBraces() {
        Path2 p = Path2.fromString("/scan/item/12/a.jpg");
        assertSame(p, Path2.fromString("/scan/item/12").getChild("a.jpg"));
        assertSame(Path2.fromString("/scan/item/12"), p.getParent());
        assertEquals("scan", p.getPrefix());
        assertEquals("a.jpg", p.getSuffix());
        assertArrayEquals(new String[] {"cluster", "{/local/image/5}", "mytime"},
                Path2.split("/cluster/{/local/image/5}/mytime"));
        assertEquals("/cluster/{/local/image/5}/mytime",
                Path2.fromString("/cluster/{/local/image/5}/mytime").toString());
    }

    @Test
    public void matcherPrefersExactSegmentsAndReadsWildcards() {
        PathMatcher m = new PathMatcher();
        m.add("/scan", 0);
        m.add("/scan/*", 1);
        m.add("/scan/item/*/*", 2);
        assertEquals(0, m.match(Path2.fromString("/scan")));
        assertEquals(1, m.match(Path2.fromString("/scan/-42")));
        assertEquals(-42, m.getIntVar(0));
        assertEquals(2, m.match(Path2.fromString("/scan/item/7/b%20c.jpg")));
        assertEquals(7, m.getIntVar(0));
        assertEquals("b%20c.jpg", m.getVar(1));
        assertEquals(PathMatcher.NOT_FOUND, m.match(Path2.fromString("/tag/1")));
        assertEquals("/scan/item/*/*", m.getPattern(2));
    }
}
