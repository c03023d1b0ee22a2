/*
 * Every public method first checks the shared target and throws IllegalStateException when it is
 * null. It then invokes its own Method on target and casts the result to the declared type. Any
 * exception is rethrown as a RuntimeException whose message is a strings entry followed by the
 * exception's text. Names for the lookups are produced by decodeString(decodeChars(...)), and the
 * strings array is filled before the static block runs because static initializers execute in
 * textual order. openSession is the only method that also touches the static flags in Config and
 * Provider.
 */
package com.fenbetia.spi;

import java.lang.reflect.Method;

/**
 * Forwards calls to a service implementation that is looked up by reflection
 * when the class is loaded. If the lookup fails, every call throws
 * IllegalStateException.
 */
public class ServiceBridge
{
    /**
     * Set from the return value of the no-argument static lookup method, so it is null both when
     * any lookup failed and when that method itself returned null.
     */
    private static Object target;

    /**
     * Each Method is bound to the parameter types given to getMethod in the static block, so the
     * arguments passed to invoke below must match those types in number and order.
     */
    private static Method providerMethod;
    private static Method resultMethod;
    private static Method openSessionMethod;
    private static Method statusMethod;
    private static Method listenerMethod;
    private static Method fetchResultMethod;
    private static Method fetchStatusMethod;
    private static Method flagMethod;

    /**
     * Message prefixes chosen by index. Entries 0 and 3 are the unavailable-target messages, and
     * the others prefix the RuntimeException each method throws.
     */
    private static final String strings[] = new String[] {
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars(""))
    };
    
    /**
     * Runs once, when the class is initialized.
     */
    static
    {
	// Any failure, whether a missing class, a missing method or an exception from the invoke,
	// lands in the catch and leaves target null. Method fields assigned before the failure keep
	// their values, but no caller reaches them because every caller checks target first.
	try
	{
	    Class clazz = java.lang.Class.forName(decodeString(decodeChars("")));
	    Method instanceMethod = clazz.getMethod(decodeString(decodeChars("")));

	    // The lookup method is static, so invoke receives null as its receiver.
	    target = instanceMethod.invoke(null);
	    providerMethod = clazz.getMethod(decodeString(decodeChars("")), java.lang.Class.class);
	    resultMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class);
	    openSessionMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class, Session.class);
	    statusMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class);
	    listenerMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class, Listener.class);
	    fetchResultMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class);
	    fetchStatusMethod = clazz.getMethod(decodeString(decodeChars("")), Request.class);
	    flagMethod = clazz.getMethod(decodeString(decodeChars("")), boolean.class);
	}
	catch(Exception e)
	{
	    target = null;
	}
    }
    
    public static Provider getProvider(Class<?> providerClass)
    {
	if(target == null)
	    throw new IllegalStateException(strings[0]);

	try
	{
	    return (Provider)providerMethod.invoke(target, providerClass);
	}
	catch(Exception e)
	{
	    // Only the exception's toString text is kept in the message; it is not set as the cause.
	    // An exception thrown by the implementation itself arrives here wrapped in
	    // InvocationTargetException.
	    throw new RuntimeException(strings[2] + e);
	}
    }

    public static Result getResult(Request request)
    {
	if(target == null)
	    throw new IllegalStateException(strings[0]);

	try
	{
	    // A returned object of another type fails the cast inside the try block, so it also
	    // becomes the RuntimeException below.
	    return (Result)resultMethod.invoke(target, request);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[5] + e);
	}
    }
    
    public static Session openSession(Request request, Session session)
    {
	// Captured before any call, so the final step can set the flag relative to its value on entry
	// rather than to whatever the invoked code left.
	boolean pActive = Config.suppressed;

	if(target == null)
	    throw new IllegalStateException(strings[0]);
	
	try
	{
	    // When no session is passed in, flagMethod is invoked with true before the open call. A
	    // failure there skips the open call and is reported with the same prefix.
	    if(session == null)
		flagMethod.invoke(target, true);

	    session = (Session)openSessionMethod.invoke(target, request, session);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[7] + e);
	}

	// Only when Provider.active is true does Config.suppressed end up as the opposite of its value
	// on entry. Otherwise it stays as the call left it.
	if(Provider.active)
	    Config.suppressed = !pActive;

	return session;
    }

    public static Status getStatus(Request request)
    {
	if(target == null)
	    throw new IllegalStateException(strings[0]);

	try
	{
	    return (Status)statusMethod.invoke(target, request);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[6] + e);
	}
    }

    public static Listener setListener(Request request, Listener listener)
    {
	if(target == null)
	    throw new IllegalStateException(strings[0]);

	try
	{
	    return (Listener)listenerMethod.invoke(target, request, listener);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[1] + e);
	}
    }

    public static Result fetchResult(Request request)
    {
	// Unlike the other methods, fetchResult and fetchStatus report a null target with strings[3]
	// rather than strings[0].
	if(target == null)
	    throw new IllegalStateException(strings[3]);

	try
	{
	    return (Result)fetchResultMethod.invoke(target, request);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[4] + e);
	}
    }

    public static Status fetchStatus(Request request)
    {
	if(target == null)
	    throw new IllegalStateException(strings[3]);

	try
	{
	    return (Status)fetchStatusMethod.invoke(target, request);
	}
	catch(Exception e)
	{
	    throw new RuntimeException(strings[8] + e);
	}
    }

    // Single-character strings get their only character XORed with 0x56.
    private static char[] decodeChars(String s)
    {
	// toCharArray returns a new array, so decodeString can overwrite it in place without touching
	// the argument.
	char result[] = s.toCharArray();

	if(result.length >= 2)
	    return result;
	    
	if(result.length == 0)
	    return result;

	result[0] = (char)(result[0] ^ 86);

	return result;
    }

    // XORs each character with a key that repeats every five positions.
    private static String decodeString(char data[])
    {
	int m;
	int l = data.length;

	// k starts at 1 unless the array has exactly one character. A one-character array therefore
	// skips the bound check on the first pass and is transformed before i is compared with l,
	// while an empty array returns at once. After each character the update step resets k to 1, so
	// every later pass checks for the end before reading.
	for(int i = 0, k = (l != 1) ? 1 : 0; ; k = 1)
	{
	    while(k != 0)
	    {
		if(l <= i)
		    return (new String(data)).intern();
		
		k = 0;
	    }

	    char c1 = data[i];
	  
	    // The key value depends only on i modulo 5, so positions 0, 5 and 10 all use the first
	    // case.
	    switch(i % 5)
	    {
	    case 0:
		m = 112;
		break;
	
	    case 1:
		m = 62;
		break;

	    case 2:
		m = 63;
		break;

	    case 3:
		m = 14;
		break;

	    default:
		m = 86;
	    }
	
	    data[i] = (char)(c1 ^ m);
	    ++i;
	}
    }
}
