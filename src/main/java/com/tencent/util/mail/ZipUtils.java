/*
 * Writes a list of files into one zip archive, each stored under its bare file name, either to a
 * path or to an already open stream.
 */
package com.tencent.util.mail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	public static void zipFiles(String[] files, String destPath)
			throws IOException {
		FileOutputStream out = new FileOutputStream(destPath);
		zipFiles(files, out);
	}

	public static void zipFiles(String[] files, FileOutputStream out)
			throws IOException {
		ZipOutputStream zop = new ZipOutputStream(new BufferedOutputStream(out));
		String filename;
		FileInputStream in;
		BufferedInputStream bin;
		final int BUFFER = 2048;
		byte[] buff = new byte[BUFFER];
		int len;
		for (int i = 0; i < files.length; i++) {
			in = new FileInputStream(files[i]);
			bin = new BufferedInputStream(in, BUFFER);
			// Entries are flat: /a/b/x.log becomes x.log, so two inputs with the same name clash
			// as duplicate entries.
			filename = files[i].substring(files[i].lastIndexOf("/") + 1);
			zop.putNextEntry(new ZipEntry(filename));
			while ((len = bin.read(buff, 0, BUFFER)) != -1) {
				zop.write(buff, 0, len);
			}
			bin.close();
		}
		// Closing the zip stream also closes the output stream passed in.
		zop.close();
	}
}
