/*
 * Logger that discards everything: it accepts no request type and returns itself for any class.
 */
package com.fenbetia;

final class NoOpMonitor extends Logger {
	@Override
	public boolean accepts(Request type) {
		return false;
	}

	@Override
	protected void onEvent(Request type, String descr) {
		/** do nothing */
	}

	@Override
	protected Logger forClass(Class<?> klass) {
		return this;
	}
}
