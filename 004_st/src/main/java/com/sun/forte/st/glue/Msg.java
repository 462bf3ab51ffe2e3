package com.sun.forte.st.glue;

/* Common part of glue messages.

   On the wire a message is an 8-byte header (major, minor: shorts;
   length: int, all big-endian) followed by 'length' payload bytes.  The
   payload starts with the message name (int length incl. the zero byte,
   the bytes, a zero), the flags (short), the version (short) and a
   reserved int; then come the message's own fields, each aligned to its
   own size.
   */

public class Msg {
	/* The wire header. */
	public static class Hdr {
		public short vmajor;
		public short vminor;
		public int length;
	}

	public static final int HDR_SIZE = 8;

	protected Hdr m_hdr = new Hdr();
	protected String m_name;
	protected int m_flags;
	protected int m_version;
	protected boolean m_err;

	protected byte[] mbuf;
	protected int embuf;
	protected int cursor;

	protected int off_name;
	protected int off_flags;
	protected int off_version;

	protected Messenger messenger;

	protected Msg( Messenger m )
	{
		messenger = m;
		m_version = m != null ? m.vminor() : 0;
	}

	/** Name of the message (a GType name). */
	public String name() { return m_name; }

	public int flags() { return m_flags; }
	public boolean is_reply_required() { return ( m_flags & 1 ) != 0; }
	public boolean is_response()       { return ( m_flags & 2 ) != 0; }
	public boolean is_error()          { return ( m_flags & 4 ) != 0; }

	/** Marks the message as erroneous: it will not be sent. */
	public void error() { m_err = true; }
	public boolean erroneous() { return m_err; }

	/* New buffer size able to hold n more bytes after the cursor. */
	protected int calc_new_size( int n )
	{
		int sz = embuf <= 0 ? 128 : embuf;
		while ( sz < cursor + n )
			sz *= 2;
		return sz;
	}

	/* Moves the cursor to the next multiple of 'bytes' and returns the
	   number of pad bytes skipped. */
	protected int prim_align( int bytes )
	{
		if ( bytes <= 1 )
			return 0;
		int pad = ( bytes - ( cursor % bytes ) ) % bytes;
		cursor += pad;
		return pad;
	}
}
