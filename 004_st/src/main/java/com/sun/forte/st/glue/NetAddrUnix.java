/*
 * Builds Unix-family NetAddr values whose raw string is "UN:" optionally followed by a socket
 * path.
 */
package com.sun.forte.st.glue;

/* A NetAddr that points to a Unix socket ("UN:<base>/<tail>"). */

public class NetAddrUnix extends NetAddr {
	NetAddrUnix() 
	{
		super.type( NetType.UNIX );
		super.str( "UN:" );
	}

	NetAddrUnix( String base, String tail )
	{
		super.type( NetType.UNIX );
		
		String buf = "UN:";
		// If this check fails, only "UN:" is stored, so full_path() later returns null.
		if ( tail != null && base != null && tail.indexOf('/') <= 0 && base.charAt( 0 ) == '/' ) {
			buf += base + "/" + tail;
		}
		super.str( buf );
	}

	public static final NetAddr any = new NetAddrUnix();
};
