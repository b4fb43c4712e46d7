/*
 * Accepts a file when its absolute path, lowercased, ends with one of seven image extensions:
 * .jpg, .jpeg, .gif, .png, .bmp, .wbmp or .webp. StatisticsReporter passes it to listFiles to
 * count camera pictures, so a directory whose name has such an ending also passes.
 */
package com.tencent.report;

import java.io.File;
import java.io.FileFilter;

class ImageFileFilter implements FileFilter {
    final StatisticsReporter owner;

    ImageFileFilter(StatisticsReporter owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        // Lowercasing first makes the match ignore case, so IMG_1.JPG is accepted just like
        // img_1.jpg.
        String path = file.getAbsolutePath().toLowerCase();
        if (!path.endsWith(".jpg")) {
            if (!path.endsWith(".jpeg")) {
                if (!path.endsWith(".gif")) {
                    if (!path.endsWith(".png")) {
                        if (!path.endsWith(".bmp")) {
                            if (!path.endsWith(".wbmp")) {
                                if (!path.endsWith(".webp"))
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
