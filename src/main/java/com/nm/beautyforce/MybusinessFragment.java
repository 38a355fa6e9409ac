/*
 * Empty fragment with no views or behaviour of its own.
 */
package com.nm.beautyforce;

import android.app.Fragment;

public class MybusinessFragment extends Fragment {
}
