/*
 * Holds an ordered list of special-effect resources behind index-checked accessors that return
 * null or zero instead of throwing, and that treat a null backing list as empty. The filter and
 * effect hooks do nothing.
 */
package org.ixvoro.slideshow.filter.effect;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;

/*
 * Filter/Effect List
 */
public class SpecialEffectList implements IFilterEffect {
	List<SpecialEffectRes> elements = new ArrayList<SpecialEffectRes>();

	/**
	 * Stores the caller's list reference itself, so later adds and removes change that list.
	 * Passing null turns add, remove and clear into no-ops.
	 */
	public void setItems(List<SpecialEffectRes> items) {
		elements = items;
	}

	/**
	 * An out-of-range index returns null rather than throwing. For example, with three items,
	 * index 3 or -1 gives null.
	 */
	public SpecialEffectRes removeItem(int index) {
		if (elements != null) {
			if (index >= 0 && index < elements.size()) {
				return elements.remove(index);
			}
		}

		return null;
	}

	public void clearItems() {
		if (elements != null) {
			elements.clear();
		}
	}

	public void clear() {
		if (elements != null) {
			elements.clear();
		}
	}

	/**
	 * Null items are ignored, so addItem never puts a null into the list.
	 */
	public void addItem(SpecialEffectRes item) {
		if (item == null) {
			return;
		}

		if (elements != null) {
			elements.add(item);
		}
	}

	public int size() {
		return elements != null ? elements.size() : 0;
	}

	public SpecialEffectRes getItem(int index) {
		if (elements != null && elements.size() > 0) {
			if (index >= 0 && index < elements.size()) {
				return elements.get(index);
			}
		}

		return null;
	}

	@Override
	public void filter() {
	}

	@Override
	public void effect() {
	}
}
