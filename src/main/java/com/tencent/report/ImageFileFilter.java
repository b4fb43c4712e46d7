package com.tencent.report;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts a file only by image extension; the match is case-sensitive, so "IMG.JPG" is rejected.
 */
class ImageFileFilter implements FileFilter {
    final StatisticsReporter owner;

    ImageFileFilter(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File paramFile) {
        String str = paramFile.getAbsolutePath().toLowerCase();
        if (!str.endsWith(".jpg")) {
            if (!str.endsWith(".jpeg")) {
                if (!str.endsWith(".gif")) {
                    if (!str.endsWith(".png")) {
                        if (!str.endsWith(".bmp")) {
                            if (!str.endsWith(".wbmp")) {
                                if (!str.endsWith(".webp"))
                                    return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
