package com.sun.forte.st.glue;

/* A NetAddr that points to an Inet socket ("IN:<port>:<host>"). */

public class NetAddrInet extends NetAddr {
	NetAddrInet() 
	{
		super.type( NetType.INET );
		super.str( "IN:0:" );
	}

	NetAddrInet( String host, int port )
	{
		// A null host yields an empty host part, e.g. "IN:80:".
		String buf = "IN:" + port + ":" + (host == null ? "" : host);
		super.type( NetType.INET );
		super.str( buf );
	}
	
	/**
	 * Wildcard address with port 0 and no host.
	 */
	public static final NetAddr any = new NetAddrInet();

};
