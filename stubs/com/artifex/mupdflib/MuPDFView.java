/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): a page view's text selection
 * and drawing. */
package com.artifex.mupdflib;

public interface MuPDFView {

	boolean copySelection();

	void deselectText();

	void cancelDraw();
}
