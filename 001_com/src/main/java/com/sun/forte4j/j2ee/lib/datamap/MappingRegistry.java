package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRef;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMappings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.util.NbBundle;

public class MappingRegistry {
	
	/** singleton */
    static MappingRegistry factory = null;
    
    /** values maps */
    private HashMap dataMaps;
    private HashMap mappings;
    
	
    /** Creates new MappingRegistry */
    public MappingRegistry() {
        dataMaps = new HashMap();
		mappings = new HashMap();
    }

	
    /** obtain a reference to the Registry singleton */
    public static MappingRegistry getDefault() { 
        // The check and assignment are not synchronized, so two threads calling this together
        // could each build their own instance.
        if (null == factory)
            factory = new MappingRegistry();
        return factory;
    }

	
	/** register the dataMappings XML doc found on input stream */
    public void registerMapping(InputStream is) {
		// The local name hides the mappings field, which is why the field is reached through this
		// below.
		DataMappings mappings = DataMappings.createGraph(is);
		
		if (LogFlags.debug)
			LogFlags.lgr.put(7,
					LogFlags.module, 6,
					1, 9,
					mappings);

		DataMapRegistry dmr = mappings.getDataMapRegistry();
		if (dmr != null)
		{
			DataMapRef[] refs = dmr.getDataMapRef();
			for (int x = 0; x < refs.length; x++)
			{
				DataMap[] map = refs[x].getDataMap();
				// A later document with the same ref name replaces the earlier entry, because the
				// map is keyed by name.
				dataMaps.put(refs[x].getName(),map);
			}
		}
		DataMapping[] maps = mappings.getDataMapping();
		for (int x = 0; x < maps.length; x++)
		{
			String name = maps[x].getName();
			// Mappings are keyed by name too, so registering a second document with the same name
			// replaces the first mapping.
			this.mappings.put(name,maps[x]);
		}
    }
	
    /** register the dataMappings XML doc given as a string */
    public void registerMapping(String toParse) {
		InputStream is=null;
		try {
			is = new ByteArrayInputStream(toParse.getBytes("UTF8"));
		} catch (UnsupportedEncodingException uex) {
			uex.printStackTrace();
			throw new RuntimeException(NbBundle.getMessage(
				MappingRegistry.class,
				"EncodingExceptionReading_msg",toParse));
		}
		registerMapping(is);
    }

	/** return the named data mapping 
	 */
	public DataMapping getDataMapping(String name) {
		DataMapping  map = (DataMapping) mappings.get(name);
		// An unknown name throws instead of returning null, and the message lists every registered
		// name to help spot a mistyped one.
		if (map == null)
			throw new IllegalArgumentException(
				NbBundle.getMessage(
					MappingRegistry.class,
					"UnknownMappingName_msg",
					name,
					dump()));
		return map;
	}

	/** return the dataMap elements registered under the named map ref */
	public DataMap[] getDataMap(String name) {
		return (DataMap[]) dataMaps.get(name);
	}

	/** return the keys of the given map as strings */
	private String[] listFromHash(HashMap map) {
		// The array is sized from the map before iterating, so the order of names follows the
		// HashMap and is not sorted.
		int size = map.size();
		String ret[]= new String[size];
		Iterator i = map.keySet().iterator();
		int x = 0;
		while (i.hasNext())
			ret[x++] = i.next().toString();
		return ret;
	}

	/** return a list of all mapping data names defined */
	public String[] listDataMappings() {
		return listFromHash(mappings);
	}

	/** return a list of all map refs names defined */
	public String[] listDataMaps() {
		return listFromHash(dataMaps);
	}

	/** return a debug listing of the registered mapping and map ref names */
    public String dump() {
		String maps[]=listDataMappings();
		StringBuffer b = new StringBuffer("Maps:\n");
		for (int x = 0; x < maps.length; x++)
			b.append(maps[x]+"\n");
		String refs[]=listDataMaps();
		b.append("\nMap refs:\n");
		for (int x = 0; x < refs.length; x++)
			b.append(refs[x]+"\n");
		return b.toString();
	}

	/** return a new MappingResolver set up with the named dataMapping
	 * using the given registry
	 */
	public MappingResolver newResolver(String name, DDRegistry reg) {
		MappingResolver ret = new MappingResolver(this, name, reg);
		return ret;
	}

	/** return a new MappingResolver set up with the named dataMapping
	 * using the given cursor
	 */
	public MappingResolver newResolver(String name, DDRegistryParser.DDCursor cursor) {
		MappingResolver ret = new MappingResolver(this, name, cursor);
		return ret;
	}
	
	public String dumpDataMappings(String name) {
		// getDataMapping throws on an unknown name, so the "null" branch is not reached for a
		// missing mapping.
		DataMapping map =	getDataMapping(name);
		if (map != null)
			return map.dumpBeanNode();
		else
			return "null";
	}
	public String dumpDataMaps(String name) {
		DataMap maps[] =	getDataMap(name);
		if (maps != null && maps.length > 0)
			return ((BaseBean)maps[0]).parent().dumpBeanNode();
		else
			return "null";
	}


}
