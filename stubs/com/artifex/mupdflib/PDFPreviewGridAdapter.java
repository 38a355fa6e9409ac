/* Stand-in for the MuPDF viewer library (com.artifex.mupdflib, not on Maven Central): the page grid. Each cell is
 * the page number (from 1), activated when the page is marked watched (a GridView resets its cells' selected state);
 * a tap opens that page in the reader and swaps the grid block for the pager block. */
package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PDFPreviewGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final MuPDFCore mCore;
	private final LinearLayout mGridBlock;
	private final FrameLayout mPagerBlock;
	private final MuPDFReaderView mReader;
	private final boolean[] mWatched;
	private final ImageView mGridImage;

	public PDFPreviewGridAdapter(Context context, MuPDFCore core, int unused, LinearLayout gridBlock, FrameLayout pagerBlock,
			MuPDFReaderView reader, boolean[] watched, int docId, ImageView gridImage) {
		mContext = context;
		mCore = core;
		mGridBlock = gridBlock;
		mPagerBlock = pagerBlock;
		mReader = reader;
		mWatched = watched;
		mGridImage = gridImage;
	}

	@Override
	public int getCount() {
		return mCore.countPages();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView cell = new TextView(mContext);
		cell.setText(String.valueOf(position + 1));
		cell.setActivated(position < mWatched.length && mWatched[position]);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mReader.setDisplayedViewIndex(position);
				mGridBlock.setVisibility(View.GONE);
				mPagerBlock.setVisibility(View.VISIBLE);
				mGridImage.setVisibility(View.VISIBLE);
			}
		});
		return cell;
	}
}
