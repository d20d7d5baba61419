package cn.galvetor.teacher.jewelbox.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;

/**
 * 缓存 tab of the song screen. Like its story and book siblings it shows no view.
 */
@SuppressLint("NewApi")
public class JewelBoxSongCacheFragment extends Fragment {
}
