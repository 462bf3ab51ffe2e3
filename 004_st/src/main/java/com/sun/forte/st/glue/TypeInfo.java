package com.sun.forte.st.glue;

import java.util.Hashtable;

/* A table of glue types.  The ordinals of a table continue after those of
   its parent table. */

public class TypeInfo {
	private GType[] items;
	private TypeInfo parent;
	private Hashtable byName = new Hashtable();

	public TypeInfo( GType[] items, TypeInfo parent )
	{
		this.items = items;
		this.parent = parent;
		int base = parent == null ? 0 : parent.count();
		for ( int i = 0; i < items.length; i++ ) {
			if ( items[ i ] == null )
				continue;
			items[ i ].ordinal( base + i );
			byName.put( items[ i ].name(), items[ i ] );
		}
	}

	/** Number of types, the parent's included. */
	public int count()
	{
		return items.length + ( parent == null ? 0 : parent.count() );
	}

	/** The type of the given name, here or in the parent; null if none. */
	public GType lookup( String name )
	{
		GType t = (GType) byName.get( name );
		if ( t == null && parent != null )
			t = parent.lookup( name );
		return t;
	}

	/** The type of the given ordinal; null if none. */
	public GType lookup( int ordinal )
	{
		int base = parent == null ? 0 : parent.count();
		if ( ordinal < base )
			return parent.lookup( ordinal );
		ordinal -= base;
		return ordinal < items.length ? items[ ordinal ] : null;
	}
}
