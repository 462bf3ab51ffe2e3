/*
 * Adds data-mapping commands to the DataValueTester command shell and runs them against two
 * registries that this tester owns. mapRegistry holds the mappings that registerMap loads, and
 * ddRegistry holds the bean graphs that scopeAdd builds. newResolver joins the two and stores the
 * resolver as a named initializer, which update later finds by that name. So registerMap must run
 * before newResolver, registerXmlGraph before scopeAdd for that type, and newResolver before
 * update.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueTester;
import com.sun.forte4j.j2ee.lib.data.GenericTester;

import java.io.FileInputStream;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDFactory;
import org.netbeans.modules.schema2beans.DDRegistry;

public class DataMapTester extends DataValueTester {

    /* command indexes (for the execCmd) */
	static final int CMD_BASE = 500;
	/**
	 * Indexes run from 501 to 510, and execCmd switches on them.
	 */
	static final int CMD_REGISTERMAP = CMD_BASE+1;
	static final String CMD_REGISTERMAP_STR = "registerMap";
	static final int CMD_LISTMAPPINGS = CMD_BASE+2;
	static final String CMD_LISTMAPPINGS_STR = "listMappings";
	static final int CMD_LISTDATAMAPS = CMD_BASE+3;
	static final String CMD_LISTDATAMAPS_STR = "listDataMaps";
	static final int CMD_DUMPMAPPING = CMD_BASE+4;
	static final String CMD_DUMPMAPPING_STR = "dumpMapping";
	static final int CMD_DUMPDATAMAP = CMD_BASE+5;
	static final String CMD_DUMPDATAMAP_STR = "dumpDataMap";
	static final int CMD_REGXMLGRAPH = CMD_BASE+6;
	static final String CMD_REGXMLGRAPH_STR = "registerXmlGraph";
	static final int CMD_SCOPEADD = CMD_BASE+7;
	static final String CMD_SCOPEADD_STR = "scopeAdd";
	static final int CMD_NEWRESOLVER = CMD_BASE+8;
	static final String CMD_NEWRESOLVER_STR = "newResolver";
	static final int CMD_UPDATE = CMD_BASE+9;
	static final String CMD_UPDATE_STR = "update";
	static final int CMD_DUMPDD = CMD_BASE+10;
	static final String CMD_DUMPDD_STR = "dumpdd";

	static final String RESULT = "-> ";

    /**
     * This is the scope registry shared by scopeAdd, newResolver and dumpdd.
     */
    DDRegistry	ddRegistry;
    MappingRegistry mapRegistry;
    
    public DataMapTester () {
        super();
		// In each argument spec, one letter stands for one argument. The S positions are the ones
		// that execCmd checks for null (string2 of newResolver, and string4 and string5 of
		// scopeAdd).
		addCommand(CMD_REGISTERMAP_STR, CMD_REGISTERMAP,
							"s","populate the mapping registry with the specified XML file map [mapping.reg]");
		addCommand(CMD_LISTMAPPINGS_STR, CMD_LISTMAPPINGS,
							"","print the list of all registered mappings [mapping.reg]");
		addCommand(CMD_LISTDATAMAPS_STR, CMD_LISTDATAMAPS,
							"","print the list of all registered data maps [mapping.reg]");
		addCommand(CMD_DUMPMAPPING_STR, CMD_DUMPMAPPING,
							"s","dump the specified mapping name [mapping.reg]");
		addCommand(CMD_DUMPDATAMAP_STR, CMD_DUMPDATAMAP,
							"s","dump the specified data map [mapping.reg]");
		addCommand(CMD_REGXMLGRAPH_STR,CMD_REGXMLGRAPH,
							"ss", "register a new name/class dd2beans graph for later populate the scope using the scopeAdd command [mapping.scope]");
		addCommand(CMD_SCOPEADD_STR,CMD_SCOPEADD,
							"sssSS", "add the dd2beans graph "+
							            "(XML file name s1) "+
										"of element type s2 "+
										"to the scope registry as scope type s3 "+
										"[S4 [S5]] [scope]");
		addCommand(CMD_NEWRESOLVER_STR,CMD_NEWRESOLVER,
							"sS", "create a new resolver using the mapping name specified (this uses the default scope registry). "+
										"Add the resolver to the initializer list using either the optional name (if specified) or the mapping name [mapping]");
		addCommand(CMD_UPDATE_STR,CMD_UPDATE,
							"ss", "update the dd2beans graph with the updated DV value specified and using the specified resolver [mapping]");
		addCommand(CMD_DUMPDD_STR,CMD_DUMPDD,
							"s", "print the bean graph representation of the dd2beans graph(s) specified. The graph name is read from the DDRegistry [mapping]");


        ddRegistry = new DDRegistry();
		mapRegistry = new MappingRegistry();
    }
        
    public void execCmd(GenericTester.UserCommand cmd) throws Exception{
        
       // Every case except dumpdd returns at once. dumpdd and any unmatched index go on to
       // super.execCmd.
       switch (cmd.cmdIndex) {
            case (CMD_REGISTERMAP) :
				{
					FileInputStream stream = new FileInputStream(cmd.string1);
					// All DataMapRef entries and DataMapping names in the file are added to the
					// registry, and a name that is already there is overwritten.
					mapRegistry.registerMapping(stream);
					stream.close();
					return;
				}
			case (CMD_LISTMAPPINGS) :
				{
					String[] mappings = mapRegistry.listDataMappings();
					for (int x = 0; x < mappings.length; x++)
						println(mappings[x]);
					return;
				}

			case (CMD_LISTDATAMAPS) :
				{
					String[] names = mapRegistry.listDataMaps();
					for (int x = 0; x < names.length; x++)
						println(names[x]);
					return;
				}

			case (CMD_DUMPMAPPING) :
				{
					// An unknown mapping name throws an IllegalArgumentException that lists the
					// registered names.
					println(mapRegistry.dumpDataMappings(cmd.string1));
					return;
				}

			case (CMD_DUMPDATAMAP) :
				{
					// It prints the literal "null" when no maps are registered under that name.
					println(mapRegistry.dumpDataMaps(cmd.string1));
					return;
				}

			case (CMD_REGXMLGRAPH) :
				{
					// This maps the type name in string1 to the class name in string2, so that
					// scopeAdd can later create graphs of that type.
					DDFactory.register(cmd.string1, cmd.string2);
					println("you might now use the type " + cmd.string1 + " with the scopeAdd command");
					return;
				}

			case (CMD_SCOPEADD) :
				{
					BaseBean bean = DDFactory.create(new FileInputStream(cmd.string1),
												cmd.string2);
					// string3 is passed for both of the entry arguments. The optional string4 and
					// string5 only add more types to the same bean.
					ddRegistry.createEntry(bean, cmd.string3, cmd.string3);
					if (cmd.string4 != null)
						ddRegistry.addType(bean, cmd.string4);
					if (cmd.string5 != null)
						ddRegistry.addType(bean, cmd.string5);
					return;
				}

			case (CMD_NEWRESOLVER) :
				{
					MappingResolver resolver =
							mapRegistry.newResolver(cmd.string1, ddRegistry);
					String resolverName = cmd.string2;
					// If no name is given, the resolver is stored under its mapping name. For
					// example, "newResolver m1" can then be used as "update dv1 m1".
					if (resolverName == null)
						resolverName = cmd.string1;
					addInitializer(resolverName, resolver);
					println(resolver.dump());
					return;
				}

			case (CMD_UPDATE) :
				{
					// Both lookups run before either is checked. When both are missing, only the
					// DataValue message is printed.
					DataValue dv = getDV(cmd.string1);
					MappingResolver resolver = (MappingResolver)
								getInitializer(cmd.string2);
					if (dv == null)
					{
						println("DataValue " + cmd.string1 + " not found");
						return ;
					}
					else if (resolver == null)
					{
						println("Resolver " + cmd.string2 + " not found");
						return;
					}
					else
						resolver.update(dv);
					return;
				}

			case (CMD_DUMPDD) :
				{
					// This prints every root registered under the given name, one dump per root.
					BaseBean roots[] = ddRegistry.getRoots(cmd.string1);
					for (int x = 0;x < roots.length; x++)
					{
						println(roots[x].dumpBeanNode());
					}
					break;
				}
        }
		super.execCmd(cmd);
    }
}
