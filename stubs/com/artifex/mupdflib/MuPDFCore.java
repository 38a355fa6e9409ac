/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): the document core. Nothing is
 * rendered. It opens the file it is given (throws, as the real one does, when the file is missing or not a PDF) and
 * counts its pages by counting the page objects ("/Type /Page", not "/Pages"), including those packed in
 * Flate-compressed object streams. */
package com.artifex.mupdflib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class MuPDFCore {

	private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	private final int numPages;

	public MuPDFCore(Context context, String filename, int docId, String email, String token, String pushToken, String fcmToken,
			String apiStage, MuPDFReaderView reader) throws Exception {
		byte[] data = readFile(filename);
		if (data.length < 4 || !new String(data, 0, 4, StandardCharsets.ISO_8859_1).equals("%PDF"))
			throw new Exception("Cannot open file: " + filename);
		// Counts page objects rather than reading the page tree as MuPDF does, so unreferenced or
		// undecodable pages skew the count.
		numPages = countPageObjects(data);
	}

	public int countPages() {
		return numPages;
	}

	/**
	 * Does nothing here; in MuPDF it frees the native document.
	 */
	public void onDestroy() {
	}

	private static byte[] readFile(String filename) throws Exception {
		InputStream in = new FileInputStream(new File(filename));
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static int countPageObjects(byte[] data) {
		String text = new String(data, StandardCharsets.ISO_8859_1);
		int count = count(text);
		// PDF 1.5+ may pack objects, pages among them, in compressed object streams
		int at = 0;
		while ((at = text.indexOf("/ObjStm", at)) >= 0) {
			int start = text.indexOf("stream", at);
			if (start < 0)
				break;
			start += "stream".length();
			if (start < text.length() && text.charAt(start) == '\r')
				start++;
			if (start < text.length() && text.charAt(start) == '\n')
				start++;
			int end = text.indexOf("endstream", start);
			if (end < 0)
				break;
			count += count(new String(inflate(data, start, end - start), StandardCharsets.ISO_8859_1));
			at = end;
		}
		return count;
	}

	private static int count(String text) {
		int count = 0;
		Matcher m = PAGE_OBJECT.matcher(text);
		while (m.find())
			count++;
		return count;
	}

	private static byte[] inflate(byte[] data, int offset, int length) {
		Inflater inflater = new Inflater();
		inflater.setInput(data, offset, length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			// not Flate data: nothing to count
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
