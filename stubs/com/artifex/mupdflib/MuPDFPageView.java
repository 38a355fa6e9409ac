/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): the view of one page. Nothing
 * is rendered and it has no text layer, so there is never a selection to copy. */
package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;

public class MuPDFPageView extends View implements MuPDFView {

	public MuPDFPageView(Context context, int page) {
		super(context);
	}

	@Override
	public boolean copySelection() {
		return false;
	}

	@Override
	public void deselectText() {
	}

	@Override
	public void cancelDraw() {
	}
}
