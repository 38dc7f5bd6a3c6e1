package org.ixvoro.viewpagerindicator;

/**
 * Per-page icons for indicators that support it.
 */
public interface IconPagerAdapter {
	/**
	 * Icon represented as a resource id.
	 * @param index -- page index.
	 * @return int reference to drawable resource.
	 */
	int getIconResId(int index);

	/**
	 * Get count of items / icons.
	 * @return count of items in adapter.
	 */
	int getCount();
}
