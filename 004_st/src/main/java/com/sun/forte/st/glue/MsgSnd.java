package com.sun.forte.st.glue;

import java.io.OutputStream;

/* Class representing an outgoing message.

   Usage:

     MsgSnd o = new MsgSnd( messenger, "foo" );
     o.p_foo( foo );
     o.snd_via( S );

   */

public class MsgSnd extends Msg {
	/* Create a MsgSnd of the given name. */
	public MsgSnd( Messenger m, String n ) 
	    {
		// A null messenger is allowed and skips the readiness check; the minor version then
		// defaults to 0.
		super( m );
		
		if ( m != null && ! m.ready_to_send() )
		    GErr.panic( "MsgSnd.MsgSnd(): cannot send messages from within Servant constructor -- send them from your own overriden Servant.svc_available()" );
		
		m_name = n;
		m_hdr.vmajor = 1;
		m_hdr.vminor = m != null ? (short)m.vminor() : (short)0;

		// The buffer starts at 128 bytes and grows through extend_by(); embuf always tracks mbuf's
		// length.
		mbuf = new byte[ 128 ];
		embuf = 128;
		cursor = 0;
		
		// Will never change size...
		off_name = reserve_zstr( n );
		
		// Change on-the-fly...
		off_flags = reserve_short( (short)0 );
		// These offsets point at placeholder bytes that wrapup() overwrites, so nothing may move
		// the bytes already written.
		off_version = reserve_short( (short)0 );
		
		// ...for later patch-up! ...
		p_int( 0 );
	    }
	
	
	/**
	 * Size is the payload length only; the 8-byte header written by snd_via() is not counted.
	 */
	public int size() { return cursor; }

	// Following methods set msg options.
	public void reply_required()    {    m_flags |= 1;    }
	/**
	 * Flag values are bit masks, so options accumulate and calling one twice has no further
	 * effect.
	 */
	public void accept_callbacks()  {    m_flags |= 8;    }
	public void response()          {    m_flags |= 2;    }
	public void be_error()          {    m_flags |= 4;    }

	// Following methods patch message payload.

	public boolean p_zstr( String str )
	{
		// A null string is sent as length 0 with no bytes; any other string sends length = byte
		// count + 1 for the terminating zero.
		int len = 0;
		byte[] bytes = null;
		
		if ( str != null ) {
			bytes = str.getBytes();
			len = bytes.length + 1;
		}
		
		if ( ! p_int( len ) )
			return false;
		
		if ( len == 0 )
			return true;
		
		// Grow before copying so the arraycopy cannot run past the buffer end.
		extend_by( len );
		
		// Don't copy trailing zero byte.
		System.arraycopy( bytes, 0, mbuf, cursor, len - 1 );
		
		cursor += len;
		
		// The zero byte is written separately because getBytes() gives no terminator.
		mbuf[ cursor - 1 ] = 0;
		
		return true;
	}
	
	public boolean p_float( float f )
	{
		// Floats travel as their IEEE bit pattern in an int, so the receiver must read them back
		// with intBitsToFloat.
		return p_int( Float.floatToIntBits( f ) );
	}
	
	public boolean p_double( double d )
	{
		return p_long( Double.doubleToLongBits( d ) );
	}
	
	public boolean p_byte( byte b )
	{
		align( 1 );
		extend_by( 1 );
		
		mbuf[ cursor++ ] = b;
		
		return true;
	}
	
	public boolean p_short( short b )
	{
		align( 2 );
		extend_by( 2 );
		
		// Multi-byte values are written big-endian, most significant byte first; 0x1234 gives 0x12
		// then 0x34.
		mbuf[ cursor++ ] = (byte)( b >>> 8 );
		mbuf[ cursor++ ] = (byte)( b >>> 0 );
		
		return true;
	}
	
	public boolean p_int( int i )
	{
		align( 4 );
		extend_by( 4 );
		
		mbuf[ cursor++ ] = (byte)( i >>> 24 );
		mbuf[ cursor++ ] = (byte)( i >>> 16 );
		mbuf[ cursor++ ] = (byte)( i >>>  8 );
		mbuf[ cursor++ ] = (byte)( i >>>  0 );
		
		return true;
	}
	
	public boolean p_long( long l )
	{
		align( 8 );
		extend_by( 8 );
		
		mbuf[ cursor++ ] = (byte)( l >>> 56 );
		mbuf[ cursor++ ] = (byte)( l >>> 48 );
		mbuf[ cursor++ ] = (byte)( l >>> 40 );
		mbuf[ cursor++ ] = (byte)( l >>> 32 );
		mbuf[ cursor++ ] = (byte)( l >>> 24 );
		mbuf[ cursor++ ] = (byte)( l >>> 16 );
		mbuf[ cursor++ ] = (byte)( l >>>  8 );
		mbuf[ cursor++ ] = (byte)( l >>>  0 );
		
		return true;
	}
	
	public boolean p_bool( boolean b )
	{
		return p_int( b ? 1 : 0 );
	}
	
	/* Sends msg via given GlueSocket: an 8-byte header (major, minor,
	   length) followed by the payload.
	 */
	public boolean snd_via( GlueSocket socket )
	{
		// A message flagged as erroneous is dropped rather than sent half-built.
		if ( m_err ) {
			// Mustn't send partially-constructed/invalid msg.
			GErr.warn( "MsgSnd.snd_via(): msg '" + name() + "' erroneous -- dropped" );
			return false;
		}
		if ( socket == null ) {
			GErr.warn( "MsgSnd.snd_via(): no socket -- msg '" + name() + " dropped" );
			return false;
		}
		
		// wrapup() must run before the header is built, because it sets m_hdr.length from the
		// cursor.
		wrapup();
		
		//// With 'wrapup()', msg payload/header is complete.
		
		OutputStream os;
		try {
			os = socket.getOutputStream();
		} catch( Exception x ) {
			GErr.warn( "MsgSnd.snd_via(): no socket OutputStream -- msg '" + name() + " dropped" );
			x.printStackTrace();
			return false;
		}

		try {
		    // Header is written big-endian.
		    byte[] hbuf = new byte[ 2 + 2 + 4 ];
		    int hx = 0;
		    hbuf[ hx++ ] = (byte) ( m_hdr.vmajor >>> 8 );
		    hbuf[ hx++ ] = (byte) ( m_hdr.vmajor >>> 0 );
		    hbuf[ hx++ ] = (byte) ( m_hdr.vminor >>> 8);
		    hbuf[ hx++ ] = (byte) ( m_hdr.vminor >>> 0);
		    hbuf[ hx++ ] = (byte) ( m_hdr.length >>> 24 );
		    hbuf[ hx++ ] = (byte) ( m_hdr.length >>> 16 );
		    hbuf[ hx++ ] = (byte) ( m_hdr.length >>> 8 );
		    hbuf[ hx++ ] = (byte) ( m_hdr.length >>> 0 );
		    os.write( hbuf );
		    // Only the first length bytes are written; the rest of mbuf is unused capacity.
		    os.write( mbuf, 0, m_hdr.length );
		} catch( Exception x ) {
			GErr.warn( "MsgSnd.snd_via(): socket write failed -- msg '" + name() + " incomplete" );
			return false;
		}

		return true;
	}
	
	
	// Following do in-buffer reservation for patch-up...
	
	private int reserve_short( short s )
	{
		align( 2 );
		extend_by( 2 );
		
		int off = cursor;
		mbuf[ cursor++ ] = (byte)( s >>> 8 );
		mbuf[ cursor++ ] = (byte)( s >>> 0 );
		
		return off;
	}
	
	/**
	 * The returned offset points at the string bytes, just after the int length prefix.
	 */
	private int reserve_zstr( String str )
	{
		int  len   = 0;
		byte bytes[] = null;
		
		if ( str != null ) {
			bytes = str.getBytes();
			len = bytes.length + 1;
		}
		
		if ( ! p_int( len ) )
			return -1;
		
		int off = cursor;
		
		extend_by( len );
		// The loop copies len - 1 bytes, leaving the final slot for the zero terminator; a null
		// string copies nothing and writes just a zero.
		for ( int bx = 0; --len > 0; ) {
			mbuf[ cursor++ ] = bytes[ bx++ ];
		}
		mbuf[ cursor++ ] = 0;
		
		return off;
	}
	
	
	/* Patch up the changed parts of the message.
	 */
	public void wrapup()
	{
		// Patch up message length.
		m_hdr.length = cursor;
		
		// Patch up message name.
		System.arraycopy( m_name.getBytes(), 0, mbuf, off_name, m_name.length() );
		// The name is rewritten in place, so it must fit the space reserved at construction; a
		// longer name overruns into the following fields.
		mbuf[ off_name + m_name.length() ] = 0;
		
		// Patch up flag bits.
		mbuf[ off_flags + 0 ] = (byte)( m_flags >>>  8 );
		mbuf[ off_flags + 1 ] = (byte)( m_flags >>>  0 );
		
		// Patch up version major/minor numbers.
		mbuf[ off_version + 0 ] = (byte)( m_version >>>  8 );
		mbuf[ off_version + 1 ] = (byte)( m_version >>>  0 );
	}
	
	
	// Following provide buffer management...

	private void extend_by( int n )
	{
		GErr.ASSERT( "MsgSnd.extend_by(): n >= 0", n >= 0 );
		
		// The buffer only grows when the next n bytes would pass the current capacity.
		if ( cursor + n <= embuf )
			return;
		
		int cx    = cursor;
		int newsz = calc_new_size( n );
		
		mbuf = realloc( mbuf, newsz );
		
		// The cursor is saved and restored around the reallocation, so writing resumes at the same
		// offset.
		cursor = cx;
		embuf  = newsz;
	}
	
	private byte[] realloc( byte src[], int newsz )
	{
		byte dst[] = new byte[ newsz ];
		
		System.arraycopy( src, 0, dst, 0, src.length );
		
		return dst;
	}
	
	/* Inserts pad bytes in mbuf to achieve proper alignment of next
	   appended element.
	 */
	private void align( int bytes )
	{
		// Padding is reserved by extending the buffer by the size prim_align() reports for this
		// alignment.
		extend_by( prim_align( bytes ) );
	}
}
