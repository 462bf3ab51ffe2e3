package com.sun.forte.st.glue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.Socket;

/* A channel carrying glue messages: a socket, or the stdin/stdout pair
   of a process started with "-g ...,stdio". */

public class GlueSocket implements Waitable {
	private PushbackInputStream in;
	private OutputStream out;
	private Socket socket;

	public GlueSocket( InputStream in, OutputStream out )
	{
		this.in = new PushbackInputStream( in, 1 );
		this.out = out;
	}

	public GlueSocket( Socket s ) throws IOException
	{
		this( s.getInputStream(), s.getOutputStream() );
		socket = s;
	}

	public InputStream getInputStream() { return in; }

	public OutputStream getOutputStream() throws IOException { return out; }

	public boolean await_event() throws IOException
	{
		int c = in.read();
		if ( c < 0 )
			return false;
		in.unread( c );
		return true;
	}

	public void close()
	{
		try {
			if ( socket != null )
				socket.close();
			in.close();
			out.close();
		} catch ( IOException x ) {
			// already closed
		}
	}
}
