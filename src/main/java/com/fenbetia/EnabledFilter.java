package com.fenbetia;

class EnabledFilter implements Filter<Candidate> {

	/**
	 * The private constructor means only this class can create instances.
	 */
	private EnabledFilter() {
		/* making constructor private for this filter */
	}

	@Override
	public boolean matches(final Candidate candidate) {
		return candidate.enabled();
	}
}
