/*
 * Empty fragment with no view or behaviour of its own.
 */
package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;

@SuppressLint("NewApi")
public class JewelBoxStoryCacheFragment extends Fragment {
}
