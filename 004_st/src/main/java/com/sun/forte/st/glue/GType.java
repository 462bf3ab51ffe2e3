package com.sun.forte.st.glue;

import java.lang.reflect.Field;

/* A glue message or data type: its name and its ordinal within its table.
   Making one also sets the owner's public field of the same name to it,
   so the Ord* tables give each type a field (OrdDbx.o.stack). */

public class GType {
	private String name;
	private int ordinal = -1;
	private int size;
	private int align;

	public GType( Object owner, String name, int size, int align )
	{
		this.name = name;
		this.size = size;
		this.align = align;
		if ( owner != null ) {
			try {
				Field f = owner.getClass().getField( name );
				f.set( owner, this );
			} catch ( Exception x ) {
				GErr.warn( "GType: no field " + name + " in " + owner.getClass().getName() ); // NOI18N
			}
		}
	}

	public String name() { return name; }

	public int ordinal() { return ordinal; }

	void ordinal( int o ) { ordinal = o; }

	public int size() { return size; }

	public int align() { return align; }

	public String toString() { return name; }
}
