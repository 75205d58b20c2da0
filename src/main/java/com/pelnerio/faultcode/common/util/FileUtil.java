/*
 * Copies a stream into a file, creating the folder first if needed.
 */
package com.pelnerio.faultcode.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtil {
	/** 把输入流保存为dir目录下的name文件，成功返回true */
	public boolean saveFromIs(String dir, String name, InputStream is) throws IOException {
		File folder = new File(dir);
		// Returns false only when the folder is missing and cannot be created; other failures
		// surface as IOException.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		OutputStream os = new FileOutputStream(new File(folder, name));
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} finally {
			os.close();
			// The caller's input stream is closed here, so the caller must not reuse it
			// afterwards.
			is.close();
		}
		return true;
	}
}
