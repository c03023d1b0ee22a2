package com.fenbetia;

import java.util.Comparator;

final class ComparatorMatcher implements Filter {
	final Comparator comparator;
	final Object element;

	ComparatorMatcher(Comparator comparator, Object element) {
		this.comparator = comparator;
		this.element = element;
	}

	@Override
	public boolean matches(Object value) {
		// Uses the comparator, not equals, so a zero comparison means a match.
		return comparator.compare(value, element) == 0;
	}
}
