/*
 * Empty Fragment subclass that adds no members and inherits all behavior from
 * android.app.Fragment.
 */
package com.nm.beautyforce;

import android.app.Fragment;

public class ProfileFragment extends Fragment {
}
