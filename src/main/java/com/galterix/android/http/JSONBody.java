/*
 * Holds a JSON string as a multipart content body: the string is encoded once in the given
 * charset, and the body reports MIME type application/json with 8BIT transfer encoding and no
 * filename.
 */
package com.galterix.android.http;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.ContentBody;

public class JSONBody implements ContentBody {
	private String charsetName;
	private byte[] bytes;

	public JSONBody(String json, Charset charset) {
		charsetName = charset.displayName();
		// Encoding once at construction keeps getContentLength equal to the bytes writeTo sends;
		// for example, {"a":"é"} is 9 characters but 10 bytes in UTF-8.
		bytes = json.getBytes(charset);
	}

	@Override
	public String getCharset() {
		return charsetName;
	}

	@Override
	public long getContentLength() {
		return bytes.length;
	}

	@Override
	public void writeTo(OutputStream os) throws IOException {
		os.write(bytes);
	}

	@Override
	public String getFilename() {
		return null;
	}

	@Override
	public String getMediaType() {
		return null;
	}

	@Override
	public String getMimeType() {
		return "application/json";
	}

	@Override
	public String getSubType() {
		return null;
	}

	@Override
	public String getTransferEncoding() {
		return "8BIT";
	}
}
