/*
 * Supplies positioning engines: an existing shared instance derives them, otherwise the current
 * default provider type chooses how one is built.
 */
package com.fenbetia;

public abstract class PositioningEngine extends ListenerHolder {
	private static PositioningEngine instance = null;

	protected abstract PositioningEngine createFor(ProviderConfig config);

	public abstract boolean supports(String name);

	public abstract void reset();

	public static PositioningEngine getInstance(ProviderConfig config) {
		return instance == null ? create(config) : instance.createFor(config);
	}

	private static PositioningEngine create(final ProviderConfig config) {
		switch (DefaultProviderType.current) {
		case VANILLA:
			return createDefault(config);
		case PROXIED:
			// Wraps a freshly built default engine in the bridge.
			return ServiceBridge.execute(config, createDefault(config));
		case NONET:
		// These types give the bridge no engine.
		case DISABLED:
			return ServiceBridge.execute(config, null);
		default:
			return null;
		}
	}

	private static PositioningEngine createDefault(final ProviderConfig config) {
		// Legacy platforms get a simple engine, and the config goes unused.
		return PlatformCheck.isLegacy()
				? new SimpleEngine(null)
				: new ContextEngine(config);
	}
}
