/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): the page reader. It shows the
 * adapter's view of the current page (0 first); pages are changed with setDisplayedViewIndex (the preview grid does
 * so, tests may too). */
package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class MuPDFReaderView extends FrameLayout {

	public enum Mode {
		Viewing, Selecting
	}

	private Adapter mAdapter;
	private int mCurrent;

	public MuPDFReaderView(Context context) {
		super(context);
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mCurrent = 0;
		showCurrent();
	}

	/**
	 * The mode is ignored here, unlike MuPDF, which switches text selection.
	 */
	public void setMode(Mode mode) {
	}

	public void setDisplayedViewIndex(int i) {
		if (mAdapter != null && i >= 0 && i < mAdapter.getCount()) {
			mCurrent = i;
			showCurrent();
		}
	}

	public View getDisplayedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private void showCurrent() {
		removeAllViews();
		if (mCurrent < mAdapter.getCount())
			addView(mAdapter.getView(mCurrent, null, this));
	}
}
