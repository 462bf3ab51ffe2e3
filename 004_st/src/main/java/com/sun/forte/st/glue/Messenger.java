package com.sun.forte.st.glue;

import java.io.DataInputStream;
import java.io.IOException;

/* Sends and receives glue messages over one GlueSocket. */

public class Messenger {
	private GlueSocket socket;
	private int vminor;
	private boolean ready = true;

	public Messenger( GlueSocket socket, int vminor )
	{
		this.socket = socket;
		this.vminor = vminor;
	}

	public GlueSocket socket() { return socket; }

	public int vminor() { return vminor; }

	public boolean ready_to_send() { return ready; }

	public void set_ready( boolean ready ) { this.ready = ready; }

	/** Sends the message; false if it could not be sent. */
	public synchronized boolean send( MsgSnd m )
	{
		boolean ok = m.snd_via( socket );
		if ( ok ) {
			try {
				socket.getOutputStream().flush();
			} catch ( IOException x ) {
				return false;
			}
		}
		return ok;
	}

	/** Reads the next message, blocking; null at end of stream. */
	public MsgRcv receive() throws IOException
	{
		DataInputStream in = new DataInputStream( socket.getInputStream() );
		Msg.Hdr hdr = new Msg.Hdr();
		try {
			hdr.vmajor = in.readShort();
		} catch ( java.io.EOFException x ) {
			return null;
		}
		hdr.vminor = in.readShort();
		hdr.length = in.readInt();
		if ( hdr.length < 0 )
			throw new IOException( "glue: bad message length " + hdr.length ); // NOI18N
		byte[] payload = new byte[ hdr.length ];
		in.readFully( payload );
		return new MsgRcv( this, hdr, payload );
	}
}
