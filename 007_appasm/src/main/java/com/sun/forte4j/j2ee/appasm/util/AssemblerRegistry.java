/*
 * Declares what an assembler exposes to callers: its registries and data value factory, a changed
 * flag, a post-processing step for a single data value edit, and a refresh of data at a DD
 * registry cursor.
 */
package com.sun.forte4j.j2ee.appasm.util;

import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueFactory;
import com.sun.forte4j.j2ee.lib.datamap.MappingRegistry;

import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;

// Top level connection point to the assembler's mapping registry,
// DD registry and data value factory.

public interface AssemblerRegistry
{
		
	public MappingRegistry getMappingRegistry();

	public DDRegistry getDDRegistry();
	

	public DataValueFactory getDataValueFactory();
	

	public void setChangedFlag(boolean changed);


	/**
	 * Takes both the old and the new value of one edit, plus a flag that says whether the update
	 * is dynamic.
	 */
	public boolean asmPostProcessDataValue(DescriptionAccessor access,
                                            DataValue oldValue,
                                            DataValue newValue,
                                            boolean dynamicUpdate);

	public void refreshData(DDRegistryParser.DDCursor ddCursor);
}
