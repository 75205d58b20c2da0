// Stand-in for the xUtils 2 library: only the members this app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Body parameters of a request, in the order added; a file makes the body multipart. */
public class RequestParams {
	/** One body parameter: either a text value or a file with its MIME type. */
	public static final class Param {
		public final String name;
		public final String value;
		public final File file;
		public final String mimeType;

		Param(String name, String value, File file, String mimeType) {
			this.name = name;
			this.value = value;
			this.file = file;
			this.mimeType = mimeType;
		}
	}

	private final List<Param> params = new ArrayList<Param>();

	/**
	 * Only body parameters are kept; xUtils' RequestParams also holds headers and query-string
	 * parameters.
	 */
	public void addBodyParameter(String name, String value) {
		params.add(new Param(name, value, null, null));
	}

	public void addBodyParameter(String name, File file, String mimeType) {
		params.add(new Param(name, null, file, mimeType));
	}

	public List<Param> getBodyParams() {
		return params;
	}

	public boolean hasFile() {
		for (Param p : params) {
			if (p.file != null) {
				return true;
			}
		}
		return false;
	}
}
