/*
 * Keeps a shared registry of DataValueDefinition objects keyed by name, and builds them from XML
 * documents. register(InputStream) walks each definition in the parsed schema2beans graph and
 * finds whether its root entry is declared as an element, a set or a list. It then creates the
 * typed elements with their defaults and property bits, followed by the sets and lists and their
 * children. Finally it validates the result with checkDefinition and registers it under the
 * definition name. Lookups and every newInstance overload throw NoSuchElementException for an
 * unknown name, with the registered names in the message.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataProperty;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDefs;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueProperty;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValues;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.Element;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.List;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.Set;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class DataValueFactory implements Constants {

	static DataValueFactory factory = new DataValueFactory();
	/**
	 * Maps each registered name to its DataValueDefinition.
	 */
	private HashMap definitions = new HashMap();


	/** Get the shared {@link DataValueFactory}
	 */
	public static DataValueFactory getFactory() {
		return factory;
	}


	/** Register a {@link DataValueDefinition dvd} under a namespace <code>entry</code>.
	 */
	public void register(DataValueDefinition dvd, String entry) {
		// The first definition registered for a name is kept; a later one with the same name is
		// only logged and then dropped.
		if (definitions.get(entry) == null) {
			if (LogFlags.debug) {
				LogFlags.lgr.put(7, LogFlags.module, 2, 1, 11, new StringBuffer().append(" factory entry: ").append(entry).append(" - definition entry: ").append(dvd.getName()).toString());
			}
			definitions.put(entry, dvd);
		} else {
			if (LogFlags.debug) {
				LogFlags.lgr.put(7, LogFlags.module, 2, 1, 14, new StringBuffer().append(entry).append("already registered").toString());
			}
		}
	}


	/** Create and register a {@link DataValueDefinition dvd} initialized from an
	 * XML document stream.
	 */
	public void register(InputStream in) {
		if (in == null) {
			throw new IllegalArgumentException(NbBundle.getMessage(DataValueFactory.class, "NullInputStreamForXMLDataValue_msg"));
		}
		DataValueDefs graph = DataValueDefs.createGraph(in);
		int nb = graph.sizeDataValueDef();
		if (LogFlags.debug) {
			LogFlags.lgr.put(7, LogFlags.module, 2, 1, 9, new StringBuffer().append(" contains ").append(nb).append(" DV definition(s)").toString());
		}
		for (int i = 0; i < nb; i++) {
			DataValueDef dvDef = graph.getDataValueDef(i);
			String fName = dvDef.getName();
			String fEntry = dvDef.getDataEntry();
			if (LogFlags.debug) {
				LogFlags.lgr.put(7, LogFlags.module, 2, 1, 10, new StringBuffer().append(" factory entry: ").append(fName).append(" - definition entry: ").append(fEntry).toString());
			}
			BaseBean dvBean = (BaseBean) dvDef.getDataValues();
			// Exactly one property whose Name equals the data entry must exist; zero or several
			// matches throw IllegalStateException with the count.
			String[] props = dvBean.findPropertyValue("Name", fEntry);
			if (props.length == 1) {
				// The parent node's name of that property ("Element", "Set" or "List") selects the
				// structure code; any other name throws RuntimeException.
				String propPath = (((BaseBean) dvDef).graphManager()).getPropertyParentName(props[0]);
				// structure: 2 = element, 0 = set, 1 = list
				int structure;
				if (propPath.equals("Element")) {
					structure = 2;
				} else if (propPath.equals("Set")) {
					structure = 0;
				} else if (propPath.equals("List")) {
					structure = 1;
				} else {
					throw new RuntimeException(NbBundle.getMessage(DataValueFactory.class, "InvalidDataValueType_msg", propPath));
				}
				DataValueDefinition dvd = DataValueDefinition.createDefinition(fEntry, structure);
				DataValues values = dvDef.getDataValues();
				Element[] elts = values.getElement();
				for (int ii = 0; ii < elts.length; ii++) {
					String eltName = elts[ii].getName();
					// stringToDataType returns -1 for an unknown type name, which is reported with
					// the type, element, definition name and entry.
					int type = Common.stringToDataType(elts[ii].getDataType());
					if (type == -1) {
						throw new RuntimeException(MessageFormat.format(NbBundle.getMessage(DataValueFactory.class, "InvalidDataTypeParsingDataValue_msg"), new Object[] { elts[ii].getDataType(), eltName, fName, fEntry }));
					}
					dvd.createElement(eltName, type, elts[ii].getDefaultValue());
					DataProperty idsProp = elts[ii].getDataProperty();
					// The bits combine: 4 for lazy initialize, 1 for unique, 2 for case sensitive.
					// A unique, lazy element gets 5, and a mask of 0 is never stored.
					int props2 = getDataValueProperties(elts[ii]);
					if (idsProp != null) {
						// 1 = unique, 2 = case sensitive
						if (idsProp.isUnique()) {
							props2 |= 1;
						}
						if (idsProp.isCaseSensitive()) {
							props2 |= 2;
						}
					}
					if (props2 != 0) {
						dvd.setProperties(eltName, props2);
					}
				}

				Set[] sets = values.getSet();
				for (int ii = 0; ii < sets.length; ii++) {
					String dvName = sets[ii].getName();
					dvd.createSet(dvName);
					int props2 = getDataValueProperties(sets[ii]);
					if (props2 != 0) {
						dvd.setProperties(dvName, props2);
					}
					// Each child name of the set is added one call at a time; a list instead
					// passes its child value to addToList in a single call.
					String[] children = sets[ii].getChild();
					for (int jj = 0; jj < children.length; jj++) {
						dvd.addToSet(dvName, children[jj]);
					}
				}

				List[] lists = values.getList();
				for (int ii = 0; ii < lists.length; ii++) {
					String dvName = lists[ii].getName();
					dvd.createList(dvName);
					int props2 = getDataValueProperties(lists[ii]);
					if (props2 != 0) {
						dvd.setProperties(dvName, props2);
					}
					dvd.addToList(dvName, lists[ii].getChild());
				}
				StringBuffer sb = new StringBuffer();
				// checkDefinition writes its problems into sb; on failure the text goes into the
				// exception and nothing is registered.
				if (!dvd.checkDefinition(sb)) {
					throw new IllegalStateException(NbBundle.getMessage(DataValueFactory.class, "InvalidXMLDocumentDescribingStructure_msg", fName, sb.toString()));
				}
				// Registered under the definition's name fName, not under its data entry fEntry.
				register(dvd, fName);
			} else {
				throw new IllegalStateException(NbBundle.getMessage(DataValueFactory.class, "TooManyMatchingDescNames_msg", fName, fEntry, new Integer(props.length)));
			}
		}
	}

	private int getDataValueProperties(BaseBean dvBean) {
		// A missing DataValueProperty child leaves the mask at 0.
		DataValueProperty dv = (DataValueProperty) dvBean.getValue("DataValueProperty");
		int props = 0;
		if (dv != null) {
			// 4 = lazy initialize
			if (dv.isLazyInitialize()) {
				props|= 4;
			}
		}
		return (props);
	}

	/** Get a {@link DataValueDefinition} registered under this <code>entry</code>
	 */
	public DataValueDefinition getDataValueDefinition(String entry) {
		Object result = definitions.get(entry);
		DataValueDefinition dvd;
		if (result != null) {
			dvd = (DataValueDefinition) result;
			if (LogFlags.debug) {
				LogFlags.lgr.put(7, LogFlags.module, 2, 1, 12, new StringBuffer().append(" found ").append(dvd == null ? "<null>" : dvd.getName()).append(" for factory entry ").append(entry).toString());
			}
		} else {
			// The message lists every registered name, taken from dump().
			throw new NoSuchElementException(NbBundle.getMessage(DataValueFactory.class, "InvalidDataValueName_msg", entry, dump()));
		}
		return dvd;
	}

	/** Get a {@link DataValueDefinition} registered under this <code>entry</code>,<br>
	 * and dump its contents
	 */
	public String dump(String entry) {
		DataValueDefinition dvd;

		dvd = getDataValueDefinition(entry);
		// Element listing first, then the structure, separated by a blank line.
		return (dvd.dumpElements() + "\n\n" + dvd.dumpStructure());
	}

	/** Dump the namespaces of all registered {@link DataValueDefinition}
	 */
	public String dump() {
		// One name per line, in the map's iteration order.
		String[] dvds = listDataValueDefinitions();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dvds.length; i++) {
			sb.append((new StringBuffer()).append(dvds[i]).append("\n").toString());
		}
		return sb.toString();
	}

	/** Create a new {@link DataValue} instance from the {@link DataValueDefinition}
	 * registered under <code>entry</code>
	 */
	public DataValue newInstance(String entry) {
		return getDataValueDefinition(entry).newInstance();
			
	}

	/** Create a new {@link DataValue} instance from the {@link DataValueDefinition}
	 * registered under <code>entry</code>, using the <code>initializer</code>
	 */
	public DataValue newInstance(String entry, DataValueInitializer initializer) {
		return getDataValueDefinition(entry).newInstance(initializer);
	}

	public DataValue newInstance(String entry, DataValueInitializer initializer, DataValueLazyInitializer lazyInitializer) {
		return getDataValueDefinition(entry).newInstance(initializer, lazyInitializer);
	}

	/** List all registered namespaces
	 */
	public String[] listDataValueDefinitions() {
		// The array is sized from the map, and its order follows HashMap key iteration, so it is
		// not sorted.
		String[] names = new String[definitions.size()];
		Iterator iter = definitions.keySet().iterator();
		int index = 0;
		while (iter.hasNext()) {
			names[index++] = iter.next().toString();
		}
		return (names);
	}

}
