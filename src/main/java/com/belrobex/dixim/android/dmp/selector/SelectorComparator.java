/*
 * Adapts a selector's compareInfo to the raw Comparator that Collections.sort needs, casting both
 * arguments to ResInfo before delegating.
 */
package com.belrobex.dixim.android.dmp.selector;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.Comparator;

class SelectorComparator implements Comparator {
	final ResSelectorBase selector;

	SelectorComparator(ResSelectorBase selector) {
		this.selector = selector;
	}

	@Override
	public int compare(Object from, Object to) {
		return compareInfo((ResInfo)from, (ResInfo)to);
	}

	public int compareInfo(ResInfo from, ResInfo to) {
		return selector.compareInfo(from, to);
	}
}
