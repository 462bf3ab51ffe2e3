package com.sun.forte.st.glue;

/* Common base for all concrete NetAddr's.  The raw form is a string
   prefixed with the type ("IN:", "UN:" or "NO:"). */
public class NetAddr {
	/* Make a NetAddr decoded from the given message. */
	public NetAddr( MsgRcv m ) { na_str = null; decode( m ); }
	
	/* Returns default (NONE) NetAddr */
	public NetAddr() 
	{
		// The default address is type NONE with raw form "NO:"; is_none() compares against this.
		na_type = NetType.NONE;
		na_base = null;
		na_str = "NO:";
	}

	// Assigns to NetAddr presented raw by given String.
	public boolean parse( String s )
	{
		// Strings shorter than two characters throw from substring; only IN needs the ':' at index
		// 2 to be checked.
		if ( s.substring( 0, 2 ).equals( "IN" ) ) {
			if ( ! s.substring( 2, 3 ).equals( ":" ) )
				return false;
			type( NetType.INET );
			str( s );
		} else if ( s.substring( 0, 2 ).equals( "UN" ) ) {
			type( NetType.UNIX );
			str( s );
		} else if ( s.substring( 0, 2 ).equals( "NO" ) ) {
			type( NetType.NONE );
			// A parsed NO address gets a null raw string; equals() still treats it as NONE.
			str( null );
		} else {
			return false;
		}
		return true;
	}


	/** Returns raw NetAddr */
	public String str() {  return na_str;  }

	/** Returns flavor, or type of NetAddr
	  * @return NetType.NONE, NetType.UNIX or NetType.INET */
	public int type() { return na_type; }


	/** For type == NetType.INET, return host info */
	public String host()
	{
		if ( type() != NetType.INET || str() == null )
			return null;
		// find the LAST ':'; everything after it is the host
		int colonx = na_str.lastIndexOf( ':', na_str.length() );
		if ( colonx == -1 )
		    return null;
		if ( colonx == na_str.length() )
		    return null; // no host after delimiter
		return na_str.substring( colonx + 1 );
	}

	
	/** For type == NetType.INET, return port information */
	public int port()
	{
		if ( type() != NetType.INET || str() == null )
			return 0;
		
		// The port sits between the first ':' after the prefix and index 3; "IN:80:h" gives "80".
		int colonx = na_str.indexOf( ':', 3 );
		
		String ports = str().substring( 3, colonx );
		
		return new Integer( ports ).intValue();
	}	
	

	/** For type == NetType.UNIX, return complete socket file path. */
	public String full_path()
	{
		if ( type() != NetType.UNIX || na_str == null )
			return null;
		
		GErr.ASSERT( "na_str[2] == ':'", na_str.charAt( 2 ) == ':' );
		
		// skip first 3 chars, being type and ':' delimiter...
		return na_str.length() == 3 ? null : na_str.substring( 3 );
	}	


	/** Not implemented. */
	public String base()
	{
		GErr.panic( "NetAddr.base(): NOT IMPLEMENTED" );
		return null;
	}

	

	/** Not implemented. */
	public String tail()
	{
		GErr.panic( "NetAddr.tail(): NOT IMPLEMENTED" );
		return null;
	}
	
	public void encode( MsgSnd m )
	{
		m.p_int( na_type );
		m.p_zstr( na_str );
		// An empty string follows the address on the wire, and decode() reads and discards it to
		// stay in step.
		m.p_zstr( null );
	}
	
	public void decode( MsgRcv m )
	{
		na_type = m.p_int();
		na_str = m.p_zstr();
		m.p_zstr();
	}
	
	// Returns true if self represents empty NetAddr.
	public boolean is_none() { return equals( __none ); }

	private static final NetAddr __none = new NetAddr();
	
	public boolean equals( NetAddr na ) 
	{ 
		// All NONE addresses are equal; na_str is null after parsing "NO".
		return na_type == na.na_type && ( na_type == NetType.NONE || na_str.equals( na.na_str ) );
	}

	private int     na_type;
	private String na_str;
	private String na_base;

	protected void type( int type )  {  na_type = type;  }
	protected void str( String s )   {  na_str = s;      }
	protected void base( String s )  {  na_base = s;     }

};
