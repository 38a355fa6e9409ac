/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): the library's viewer
 * activity; only its toolbar and accept modes are used. */
package com.artifex.mupdflib;

public class MuPDFActivity {

	public enum TopBarMode {
		Main, More, Annot, Accept
	}

	public enum AcceptMode {
		CopyText
	}
}
