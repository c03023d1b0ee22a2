/*
 * Filter that accepts a value the comparator ranks equal to one fixed element.
 */
package com.fenbetia;

import java.util.Comparator;

final class ComparatorMatcher<T> implements Filter<T> {
	final Comparator comparator;
	final Object element;

	ComparatorMatcher(Comparator comparator, Object element) {
		this.comparator = comparator;
		this.element = element;
	}

	@Override
	public boolean matches(T value) {
		// Raw Comparator: value is passed first, element second.
		return comparator.compare(value, element) == 0;
	}
}
