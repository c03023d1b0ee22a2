/*
 * Maps a key lookup to its resolved fix paired with -1, or null when nothing resolves.
 */
package com.fenbetia;

public class LookupResultMapper implements LookupMapper {
	final DebugFlags flags;

	public LookupResultMapper(DebugFlags flags) {
		this.flags = flags;
	}

	@Override
	public Pair<Fix, Integer> lookup(final Key key, final Query query) throws DecodeException {
		final Fix fix = key.resolve(query);
		return fix == null ? null : Pair.of(fix, -1);
	}
}
