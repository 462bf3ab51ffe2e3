package com.sun.forte.st.glue;

/* Glue error reporting: warnings go to stderr, fatal errors and failed
   assertions throw. */

public class GErr {
	public static void warn( String msg )
	{
		System.err.println( "glue: warning: " + msg ); // NOI18N
	}

	public static void panic( String msg )
	{
		throw new IllegalStateException( "glue: panic: " + msg ); // NOI18N
	}

	public static void fatal( String msg )
	{
		throw new IllegalStateException( "glue: fatal: " + msg ); // NOI18N
	}

	public static void ASSERT( String what, boolean cond )
	{
		if ( ! cond )
			throw new IllegalStateException( "glue: assertion failed: " + what ); // NOI18N
	}
}
