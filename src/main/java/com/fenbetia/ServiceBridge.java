/*
 * Forwards type, session, engine and channel calls to a service object that is reached only
 * through reflection. When the class loads, the static block loads the service class, gets its
 * instance from a static no-argument method and looks up one Method for each operation, with every
 * name decoded by xorToChars and then xorToString. Each public method checks serviceInstance,
 * invokes its Method with the given arguments and casts the result. A null serviceInstance makes
 * every call throw IllegalStateException, and any exception thrown while invoking or casting is
 * rethrown as a RuntimeException whose message is a decoded prefix followed by the cause's text.
 */
package com.fenbetia;

import java.lang.reflect.Method;

public class ServiceBridge {
	private static Object serviceInstance;
	private static Method resolveTypeMethod;
	private static Method createSessionMethod;
	private static Method executeMethod;
	private static Method fetchResultMethod;
	private static Method transformMethod;
	private static Method openChannelMethod;
	private static Method readResponseMethod;
	private static Method setEnabledMethod;
	// Looks up the service and its methods by reflection; any failure leaves serviceInstance null
	static {
		String cl = xorToString(xorToChars(""));
		try {
			Class<?> c = Class.forName(cl);
			String ir = xorToString(xorToChars(""));
			Method instanceMethod = c.getMethod(ir);
			serviceInstance = instanceMethod.invoke(null);
			String rt = xorToString(xorToChars(""));
			resolveTypeMethod = c.getMethod(rt, Class.class);
			String csm = xorToString(xorToChars(""));
			createSessionMethod = c.getMethod(csm, new Class<?>[] { ProviderConfig
					.class });
			String em = xorToString(xorToChars(""));
			executeMethod = c.getMethod(em, new Class<?>[] { ProviderConfig.class,
					PositioningEngine.class });
			String erm = xorToString(xorToChars(""));
			fetchResultMethod = c.getMethod(erm, new Class<?>[] { ProviderConfig
					.class });
			String tm = xorToString(xorToChars(""));
			transformMethod = c.getMethod(tm, new Class<?>[] { ProviderConfig.class,
					LocationProvider2.class });
			String ocm = xorToString(xorToChars(""));
			openChannelMethod = c.getMethod(ocm, new Class<?>[] { ProviderConfig.class,
					});
			String dcrm = xorToString(xorToChars(""));
			readResponseMethod = c.getMethod(dcrm, new Class<?>[] { ProviderConfig
					.class });
			String sem = xorToString(xorToChars(""));
			setEnabledMethod = c.getMethod(sem, new Class<?>[] { boolean.class
					});
		} catch (Exception e) {
			serviceInstance = null;
		}
	}
	/**
	 * These message prefixes are decoded once, after the static block above has run, which does
	 * not use them. Indices 0 and 4 begin the IllegalStateException for a missing service, and the
	 * other indices begin each method's RuntimeException.
	 */
	private static final String[] encodedStrings = {
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
		xorToString(xorToChars("")),
	};
	public static SdkTypeHandle resolveType(Class<?> type) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[0]);
		try {
			// The cast sits inside the try, so a result of the wrong type is reported as a
			// RuntimeException and not as a bare ClassCastException.
			return (SdkTypeHandle) resolveTypeMethod
					.invoke(serviceInstance, new Object[] { type });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[7] + e);
		}
	}
	public static LocationProvider createSession(ProviderConfig config) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[0]);
		try {
			return (LocationProvider) createSessionMethod.invoke(
					serviceInstance, new Object[] { config });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[5] + e);
		}
	}
	public static PositioningEngine execute(ProviderConfig config, PositioningEngine engine) {
		// count is read from SdkFlowState before the service is checked or invoked. The value
		// written back below is therefore this snapshot plus one, not a fresh read.
		int count = SdkFlowState.count;
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[0]);
		PositioningEngine executed;
		try {
			// For a null engine, setEnabled(true) is invoked on the service first, and execute
			// then still receives that null engine. A non-null engine skips this step.
			if (engine == null) ServiceBridge.setEnabledMethod.invoke(serviceInstance, new Object[] { true });
			executed = (PositioningEngine) executeMethod.invoke(
					serviceInstance, new Object[] { config, engine });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[2] + e);
		}
		// Flow-state counter update, only taken when the flag is set
		if (SdkTypeHandle.flowFlag != 0) {
			count++;
			// If execute throws, the RuntimeException leaves before this point, so the counter is
			// only written after a successful call.
			SdkFlowState.count = count;
		}
		return executed;
	}
	public static SdkResponse fetchResult(ProviderConfig config) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[0]);
		try {
			return (SdkResponse) fetchResultMethod.invoke(
					serviceInstance, new Object[] { config });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[8] + e);
		}
	}
	public static LocationProvider2 transform(ProviderConfig config, LocationProvider2 provider) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[0]);
		try {
			return (LocationProvider2) transformMethod.invoke(serviceInstance,
					new Object[] { config, provider });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[1] + e);
		}
	}
	public static LocationProvider openChannel(ProviderConfig config) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[4]);
		try {
			return (LocationProvider) openChannelMethod.invoke(
					serviceInstance, new Object[] { config });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[6] + e);
		}
	}
	public static SdkResponse readResponse(ProviderConfig config) {
		if (serviceInstance == null)
			throw new IllegalStateException(encodedStrings[4]);
		try {
			return (SdkResponse) readResponseMethod.invoke(
					serviceInstance, new Object[] { config });
		} catch (Exception e) {
			throw new RuntimeException(encodedStrings[3] + e);
		}
	}
	// First decoding step: only a single-character string gets its character xored
	private static char[] xorToChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			// A single character is xored with 0x37 here and then with 118 at index 0 in
			// xorToString, a net xor of 0x41 (65). Empty and longer strings pass through this step
			// unchanged.
			cs[0] ^= 0x37;
		}
		return cs;
	}
	// Second decoding step: xors every character with a five-value repeating key
	private static String xorToString(char[] cs) {
		int i = 0;
		while (i < cs.length) {
			int key;
			// The key depends on the index modulo 5. For example, index 7 gives 7 % 5 = 2 and so
			// key 108. Because xor undoes itself, applying the same keys a second time restores
			// the input.
			switch (i % 5) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 55;
					break;
			}
			cs[i] ^= key;
			i++;
		}
		// Interning makes every equal decoded string share one instance.
		return new String(cs).intern();
	}
}
