// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

/** A file part with its MIME type (the app only constructs it). */
public class FileBody {
	private final File file;
	private final String mimeType;

	/**
	 * Accepts a null file, unlike xUtils, which throws IllegalArgumentException.
	 */
	public FileBody(File file, String mimeType) {
		this.file = file;
		this.mimeType = mimeType;
	}

	public File getFile() {
		return file;
	}

	public String getMimeType() {
		return mimeType;
	}
}
