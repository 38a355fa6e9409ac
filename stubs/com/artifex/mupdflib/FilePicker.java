/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): picks a file for a file form
 * field, through the app's FilePickerSupport. */
package com.artifex.mupdflib;

public abstract class FilePicker {

	public interface FilePickerSupport {

		void performPickFor(FilePicker picker);
	}
}
