/*
 * Maps a page position to its fragment and keeps one instance per position in a static cache, so
 * repeated calls return the same object until clear() is called.
 */
package com.melreza.group.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 实例化Fragment并按位置缓存
 *
 */
public class FragmentFactory {

	/**
	 * Static, so the cache is shared by every caller and outlives any single activity until it is
	 * cleared.
	 */
	private static Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();

	/**
	 * 按位置创建一个fragment，已创建过的直接复用
	 * 
	 * @param pos 页面位置
	 * @return 对应的fragment，位置未知时为null
	 */
	public static Fragment createFragmet(Integer pos) {
		Fragment fragment = mFragments.get(pos);
		if (fragment == null) {
			// pos is unboxed here, so a null position throws NullPointerException. An unknown
			// position leaves fragment null, and that null is neither cached nor kept.
			switch (pos) {
			case 0:
				fragment = new FragmentPage1();
				break;
			case 1:
				fragment = new EquipemntFragment();
				break;
			case 2:
				fragment = new MessageInfoFragment();
				break;
			case 3:
				fragment = new FragmentPage4();
				break;
			case 4:
				fragment = new FragmentPage5();
				break;
			default:
				break;
			}
			if (fragment != null)
				mFragments.put(pos, fragment);
		}
		return fragment;
	}

	public static void clear() {
		mFragments.clear();
	}

}
