/*
 * Holds a directory with its total and free byte counts, filled either through the setters or by
 * forPath, which reads the file system through StatFs. getAvailableBytes first checks that
 * external storage is mounted and then applies forPath to it.
 */
package com.tencent.storage;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.util.StorageUtils;

import java.io.File;

/**
 * 存储空间信息，包含目录，总容量，剩余空间
 */
public class StorageInfo {
    private File directory;
    private long totalBytes;
    private long freeBytes;

    public File getDirectory() {
        return directory;
    }

    public void setDirectory(File directory) {
        this.directory = directory;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getFreeBytes() {
        return freeBytes;
    }

    public void setFreeBytes(long freeBytes) {
        this.freeBytes = freeBytes;
    }

    /**
     * 获取指定目录的存储信息
     */
    public static StorageInfo forPath(File storageDirectory) {
        StorageInfo info = new StorageInfo();
        info.setDirectory(storageDirectory);

        // Free bytes come from available blocks, the blocks an app may use, not from all free
        // blocks. The int block values widen to long on assignment, so the products are computed
        // in long; for example, 1000 blocks of 4096 bytes give 4096000.
        StatFs storageStatFs = new StatFs(storageDirectory.getAbsolutePath());
        long blockSize = storageStatFs.getBlockSize();
        long totalBlocks = storageStatFs.getBlockCount();
        long freeBlocks = storageStatFs.getAvailableBlocks();
        info.setTotalBytes(totalBlocks * blockSize);
        info.setFreeBytes(freeBlocks * blockSize);
        return info;
    }

    /**
     * Free bytes on the external storage, 0 when it is not mounted.
     */
    public static long getAvailableBytes() {
        if (!StorageUtils.isSdCardMounted()) {
            return 0;
        }
        return forPath(Environment.getExternalStorageDirectory()).getFreeBytes();
    }

    @Override
    public String toString() {
        // This prints as "[path : free / total]". It calls getAbsolutePath on the directory, so it
        // needs an instance whose directory was set.
        return String.format("[%s : %d / %d]", getDirectory().getAbsolutePath(), getFreeBytes(), getTotalBytes());
    }
}
