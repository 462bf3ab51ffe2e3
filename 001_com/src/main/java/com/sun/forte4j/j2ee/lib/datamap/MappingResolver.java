/*
 * Maps a tree of data values onto deployment-descriptor bean graphs and writes edits back to them.
 * Construction reads the named data mapping and builds one parser-backed MapElement tree per
 * scope. Those trees are held in curParsers. startDataValue and endDataValue are then called in
 * nested pairs as the data value tree is walked: each moves the matching curParsers slot down to a
 * child or back up to its parent, and records a LocMapRef on the data value. update compares the
 * snapshot of the first data value with an edited copy and applies each difference to the bean
 * graphs through the stored locations.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.ChangeMap;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueImpl;
import com.sun.forte4j.j2ee.lib.data.DataValueInitializer;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataValueMapping;

import java.util.ArrayList;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.util.NbBundle;

public class MappingResolver implements DataValueInitializer {

    /**
     * A ddName equal to "." maps a data value onto the same graph node as its parent: resetParser
     * then shares the parent's parser, getValue reads the current object, and MapElement.hasMore
     * rejects it.
     */
    static final String EMPTY_DIR = ".";

    private MappingRegistry mapRegistry = null;
    private DDRegistry ddRegistry = null;

    /**
     * Holds one entry per scope that got a parser; each slot starts at that scope's root
     * MapElement and is replaced as data values are entered and left, so it always names the
     * current position in that tree; hasMore may also move entries to the front.
     */
    private ArrayList curParsers=null;

    /**
     * Set once in initialize when no scope produced a parser; start and end calls then only log.
     */
    private boolean noParser;

    private boolean skipMode;  // ignore datavalues tree till the specified name
    /**
     * Name of the data value that started skip mode; skip mode ends when endDataValue sees this
     * name.
     */
    private String skipName;

    // first data value seen and its name; cloned when its end is reached
    private DataValue dvClone;
    private String dvNameClone=null;
    
    // This data is instance specific.
    private DDRegistry.DDChangeMarker ddChangeMarker;
    
    /**
     * Without a cursor, every scope parser is created from the registry by path alone.
     */
    public MappingResolver( MappingRegistry mapRegistry, String clientName, DDRegistry ddRegistry) {
        initialize(mapRegistry, clientName, ddRegistry, null);
    }

    /**
    * If the use case is based on the DD client is a Cursor
    * it is better to call this constructor. It needs to know the cursor so the registry will be skipped
    * for any parsing resolution.
    *
    * @param mapRegistry   the mapping registry
    * @param clientName    the name of the datamap to use in the mapping registry
    * @param clientRef     the top level DDCursor to resolve target
    */
    public MappingResolver( MappingRegistry mapRegistry, String clientName, DDRegistryParser.DDCursor clientRef) {
        initialize(mapRegistry, clientName, clientRef.getRegistry(), clientRef);
    }

    private void initialize( MappingRegistry mapRegistry, String clientName, DDRegistry ddRegistry,
                                                                                            DDRegistryParser.DDCursor clientRef) {
        // Must exist before buildResolverMap, because addNewParser appends to it, and noParser is
        // read from its size afterwards.
        curParsers = new ArrayList();
        this.mapRegistry = mapRegistry;
        DataMapping dataMapping = this.mapRegistry.getDataMapping(clientName);
        buildResolverMap(dataMapping, ddRegistry, clientRef);

        noParser = (curParsers.size() == 0);
        this.ddRegistry = ddRegistry;
        // The marker starts empty and collects the bean roots reached in startDataValue;
        // getChangeMarker exposes it only once it is non-empty.
        ddChangeMarker = ddRegistry.createChangeMarker();
    }

    // Iterate through datamapping tree and create parsers
    // for each maping.
    private void buildResolverMap(DataMapping dataMapping, DDRegistry ddRegistry, DDRegistryParser.DDCursor ref) {
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 6, 1, 4, dataMapping.getName()+"\n"+dataMapping.dumpBeanNode());
        }
        String dvClientName = dataMapping.getDataValueName();
        DataMapDef[] dmap = dataMapping.getDataMapDef();
        DataMap[] dc = null;
        MapElement map;
        // Each DataMapDef gives one scope path, and each kept scope gets its own parser and
        // MapElement tree.
        for (int ix=0;ix<dmap.length;ix++) {
            String path = dmap[ix].getScope();

            // Skip an indexed scope whose graph is not in the registry.
            if ((path.indexOf('[') != -1) && !ddRegistry.hasGraph(path, ref)) {
                if (LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 6, 5, 22, path);
                }
                continue;
            }

            // addNewParser returns the empty placeholder level under the new root, so every
            // mapping of this def and of its named sub maps becomes a sibling at that level.
            map = addNewParser(dmap[ix].getScope(), ddRegistry, ref, dvClientName);
            String[] sub = dmap[ix].getDataMapName();
            dc = dmap[ix].getDataMap();
            // The first pass uses the def's own data maps, then each name in sub in order; for
            // example, with sub = {"A","B"} it populates the own maps, then A's, then B's, then
            // stops; it also stops early if a name resolves to null.
            for (int i=0;;) {
                for (int ii=0;ii<dc.length;ii++) {
                    populateMapElement(map, dc[ii]);
                }
                if (i < sub.length) {
                    dc = mapRegistry.getDataMap(sub[i++]);
                } else {
                    dc = null;
                }
                if (dc == null) {
                    break;
                }
            }
        }
    }

    /**
     * Creates the scope parser, registers a root MapElement carrying the data value client name in
     * curParsers, and hands back the root's empty child level rather than the root.
     */
    MapElement addNewParser(String graphPath, DDRegistry ddRegistry, DDRegistryParser.DDCursor ref, String root) {
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 6, 1, 1, graphPath);
        }

        DDRegistryParser parser;
        // With a cursor, the path is resolved relative to that cursor instead of by registry
        // lookup.
        if (ref == null) {
            parser = ddRegistry.newParser(graphPath);
        } else {
            parser = ddRegistry.newParser(ref, graphPath);
        }
        MapElement map = new MapElement(parser, root);
        curParsers.add(map);
        return map.addLevel();
    }

    /**
     * Adds the mappings of one DataMap at the level of map; a DataMap either refers to another map
     * by name or carries one DataValueMapping, and its nested maps go one level deeper.
     */
    private void populateMapElement(MapElement map, DataMap dm) {
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 6, 5, 10, map.parent+"\n" + dm.dumpBeanNode());
        }
        try {
            DataValueMapping dvm;
            DataMap[] dc;
            String dmap = dm.getDataMapName();
            // A referenced map is expanded in place, so its entries become siblings at the current
            // level.
            if (dmap != null) {
                dc = mapRegistry.getDataMap(dmap);
                // A name that resolves to nothing or to an empty array cannot be mapped and is
                // reported with a dump of the registry.
                if ((dc == null) || (dc.length == 0)) {
                    throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "ReferencedMapNotInRegistry_msg", dmap, mapRegistry.dump()));
                }
                for (int i=0;i<dc.length;i++) {
                    populateMapElement(map, dc[i]);
                }
            } else {
                dvm = dm.getDataValueMapping();
                // The first addMapping on a placeholder fills it in; later ones append a new
                // sibling at the end of the parent's child chain and return that sibling.
                map = map.addMapping(dvm.getDataValueName(),
                                    dvm.getDdName(),
                                    dvm.getValue());
            }
            // Nested maps hang under the element just added, or under the current level element
            // when this DataMap was a reference.
            dc = dm.getDataMap();
            if ((dc != null) && (dc.length > 0)) {
                map = map.addLevel();
                for (int i=0;i<dc.length;i++) {
                    populateMapElement(map, dc[i]);
                }
            }
        } catch (Exception e) {
            // Every failure, including the IllegalStateException above, is printed and rethrown as
            // a RuntimeException with a dump of this map; recursive calls wrap it again at each
            // enclosing level.
            e.printStackTrace();
            throw new RuntimeException(NbBundle.getMessage(MappingResolver.class, "ExceptionWhileParsingMap_msg", dm.dumpBeanNode()));
        }
    }

    /** Returns the tree elements for a specific data value name. Used for debug only
     */
    MapElement getByName(String name) {
        // Returns the first current slot whose data value name matches; when no slot matches, it
        // throws instead of returning null.
        for (int i=0;i<curParsers.size();i++) {
            MapElement map = (MapElement)curParsers.get(i);
            if (map.hasName(name)) {
                if (LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 6, 1, 12, name+" "+map);
                }
                return map;
            }
        }
        throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "NotCurrentElement_msg", name));
    }

    public DDRegistry.DDChangeMarker getChangeMarker() {
        // A marker with no recorded roots is reported as null.
        if (ddChangeMarker.size() != 0) {
            return ddChangeMarker;
        } else {
            return null;
        }
    }
    
    /**
     * Entering a data value moves each slot whose current element has a child of that name down to
     * that child, re-creates the child's parser from its parent, and stores the graph location on
     * dv; when no slot matches, the whole subtree is skipped.
     */
    public void startDataValue(String name, DataValue dv) {
        try {
            // Only the first data value ever started is kept; endDataValue snapshots it and update
            // compares against it.
            if (dvNameClone == null) {
                dvNameClone = name;
                dvClone = dv;
            }
            if ((skipMode) || (noParser)) {
                if (LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 6, 1, 17, name);
                }
            } else {
                MapElement map = (MapElement)curParsers.get(0);
                // The top-level data value carrying the client name matches the root itself, so
                // there is nothing to descend into.
                if (map.isRoot() && map.hasName(name)) {
                    // Don't do anything, we got to the parent here
                    if (map.hasName(name)) {
                        return;
                    }
                }
                boolean findMap = false;
                MapElement node = null;
                // Each slot is searched, so for a set the same name may move several parsers down
                // at once.
                for (int i=0;i<curParsers.size();i++) {
                    map = (MapElement)curParsers.get(i);
                    node = map.findChild(name);
                    if (node != null) {
                        findMap=true;
                        try {
                            // The child's parser is rebuilt relative to the parent's current
                            // position, which is why the parent must already sit on the right
                            // graph node.
                            node.resetParser();
                        } catch (Exception e) {
                            if (LogFlags.debug) {
                                e.printStackTrace();
                            }
                            // A parser that cannot be rebuilt ends the search and sends this data
                            // value into skip mode.
                            findMap=false;
                            break;
                        }
                        DDParser.DDLocation loc = node.getLocation();
                        // When the parser has no location, build one
                        // from the root of its cursor.
                        if (loc == null) {
                            // With no location, one is built from the root of the parser's cursor
                            // so that a LocMapRef can still be stored.
                            DDRegistryParser.DDCursor ref = node.getDDCursor();
                            if (ref != null) {
                                loc = new DDParser.DDLocation(ref.getRoot());
                            }
                        }
                        if (loc != null) {
                            BaseBean root = loc.getRoot();
                            // Update the change Map with this new bean root
                            ddChangeMarker.add(root.graphManager().getBeanRoot());
                        }
                        ((DataValueImpl)dv).setInfo("DDLocation", new LocMapRef(loc, node));
                        // The slot now points at the child; the matching endDataValue puts the
                        // parent back.
                        curParsers.set(i, node);
                        if (LogFlags.debug) {
                            LogFlags.lgr.put(7, LogFlags.module, 6, 1, 13, map+" -> "+node);
                        }
                        // element data value
                        if (dv.getType() == 2) {
                            // The value comes from the child's parser, or from its value path if
                            // one is mapped; an element is a leaf, so the search ends here.
                            String value = node.getValue();
                            if (LogFlags.debug) {
                                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 14, value);
                            }
                            ((DataValueElement)dv).setAsString(value);
                            break;
                        }
                        // For non-element data values, the loop goes on to the remaining slots.
                        if (!map.hasChild()) {
                            // This should not happen if the map is correctly configured.
                            // the map should leave in a parent so this value
                            // can try to find itself one more level below.
                            throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "ElementCantBeFinal_msg", name));
                        }
                    }
                }
                if (!findMap) {
                    // Skip mode lasts until endDataValue sees skipName; starts in between only
                    // log.
                    skipMode=true;
                    skipName=name;
                    if (LogFlags.debug) {
                        LogFlags.lgr.put(7, LogFlags.module, 6, 1, 17, name);
                    }

                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed and printed only in debug mode; skip mode is not entered in
            // that case.
            if (LogFlags.debug) {
                System.out.println("Got exception in StartDataValue "+name);
                e.printStackTrace();
            }
        }
    }

    public void endDataValue(String name) {
        // Requires a prior startDataValue, since dvNameClone is null until then; the first data
        // value is replaced by a clone when its own end is reached, freezing its state for update.
        if (dvNameClone.equals(name)) {
            dvClone = (DataValue)dvClone.clone();
        }
        if ((skipMode) || (noParser)) {
            // Only the end of the data value that began skipping clears skip mode.
            if ((skipName != null) && skipName.equals(name)) {
                skipMode=false;
            }
        } else {
            // Every slot whose current element carries this name steps back to its parent; a root
            // has no parent and stays.
            for (int i=0;i<curParsers.size();i++) {
                MapElement map = (MapElement)curParsers.get(i);
                if (map.hasName(name)) {
                    MapElement parent = map.getParent();
                    if (LogFlags.debug) {
                        LogFlags.lgr.put(7, LogFlags.module, 6, 1, 15, (parent == null ? "null" : parent.toString())+" <- "+map);
                    }
                    if (parent != null) {
                         curParsers.set(i, parent);
                     }
                }
            }
        }
    }

    /**
     * Finds the first slot whose current element has this name and asks it for more data, which
     * consumes one item from the parser or moves on to a later same-named sibling; mustBePresent
     * only selects the log code.
     */
    private boolean hasMore(String name, boolean mustBePresent) {
        MapElement parent;
        // At the first occurrence of the name return true
        // If there is another parent in the queue
        // this must be put in the first parent.
        parent=null;
        // The search stops at the first slot that reports more data; a matching slot with no more
        // data lets the search continue.
        for (int i=0;((i<curParsers.size()) && (parent == null));i++) {
            MapElement map = (MapElement)curParsers.get(i);
            if (map.hasName(name)) {
                parent = map.hasMore();
                if (LogFlags.debug) {
                    LogFlags.lgr.put(7, LogFlags.module, 6, 1, mustBePresent ? 16 : 18, name+" "+(parent != null));
                }
                // There are more datamap for this DataValue name and
                // this is not the current in the list.
                if ((parent != null) && ((i != 0) || (map != parent))) {
                    // A different sibling, or a match not already at index 0, is moved to the
                    // front so that later lookups that read index 0 see it.
                    curParsers.remove(i);
                    curParsers.add(0, parent);
                }
            }
        }
        return parent!=null;
    }

    /**
     * Differs from hasMoreDataValue only in the log code; both advance the parser when data
     * remains.
     */
    public boolean hasAnyDataValue(String name) {
        return hasMore(name, false);
    }

    public boolean hasMoreDataValue(String name) {
        return hasMore(name, true);
    }

    public DataValue getOriginalDataValue() {
        // Null until startDataValue is first called; after the first data value ends, this is its
        // snapshot clone.
        return dvClone;
    }
    
    /**
    * Commit modifications to the debug Data Value onto this Deployment Descriptor
    *
    * @return true if there were any changes, false otherwise
    */
    public boolean update(DataValue target) {
        try {
            // The differences come from comparing the frozen snapshot with target; each one is
            // handled by the first matching case below.
            ChangeMap change = dvClone.compare(target);
            boolean moreinfo = change.hasDifference();
            if (moreinfo) {
                for(Iterator it = change.iterator(); it.hasNext(); ) {
                    ChangeMap.Diff elmdiff = (ChangeMap.Diff) it.next();
                    DataValue original = elmdiff.getCurrent();
                    DataValue updated = elmdiff.getChanged();
                    DataValue parent = elmdiff.getCurrentParent();
                    // parent type 1 is a list
                    if ((original != null) && (updated == null) &&
                        (parent != null) && (parent.getType() == 1)) {
                        // An indexed bean was deleted!
                        LocMapRef ref = (LocMapRef)((DataValueImpl)original).getInfo("DDLocation");
                        // Removing the stored location deletes the indexed bean from the graph;
                        // nothing happens if the original carries no location.
                        if ((ref != null) && (ref.loc != null)) {
                            ref.loc.removeValue();
                        }
                    } else if ((original != null) && (original.getType() == 2)) {
                        // An element value was changed
                        LocMapRef ref = (LocMapRef)((DataValueImpl)updated).getInfo("DDLocation");
                        // The new string is written at the location that startDataValue stored on
                        // the data value.
                        if ((ref != null) && (ref.loc != null)) {
                            String value = ((DataValueElement)updated).getAsString();
                            ref.loc.setValue(value);
                        }
                    } else if ((original == null) && (updated != null)) {
                        // A new data value was added
                        updateAddElement(elmdiff.getCurrentParent(), updated);
                    }
                }
            }
            // Returns whether any difference was found, even if some differences had no stored
            // location; an exception prints and returns false.
            return moreinfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    // This method is not smart at all about the Element Path
    // Window path or multiple index are not resolved.
    void updateAddElement(DataValue parent, DataValue value) {
        // A parent without a stored location cannot be placed in the graph, so the addition is
        // dropped.
        LocMapRef lmRef = (LocMapRef)((DataValueImpl)parent).getInfo("DDLocation");
        if (lmRef == null) {
            return;
        }
        BaseBean rootbean = lmRef.loc.getRoot();
        String path = lmRef.map.ddName;
        // A leading bracketed id selects another document root; for example, "[d1]a/b/c" gives
        // docId "d1" and path "a/b/c".
        int index = path.indexOf(']');
        if (index != -1) {
            String docId = path.substring(1, index);
            path = path.substring(index+1);
            rootbean = ddRegistry.getRoot(docId);
        }
        // For "a/b/c", the prefix "a/b" is resolved against the parent element's cursor and "c" is
        // left as the property to add.
        index = path.lastIndexOf('/');
        if (index != -1) {
            DDRegistryParser.PathResolver name;
            name = new DDRegistryParser.PathResolver(lmRef.map.parent.parser.getCursor(), path.substring(0, index));
            path = path.substring(index+1);
            String cname = name.toString();
            DDParser ddparser = new DDParser(rootbean, cname);
            if (ddparser.hasNext()) {
                rootbean = (BaseBean)ddparser.next();
            } else {
                // When the plain path finds no bean, the same path with a trailing "!" is parsed
                // and its first result is used.
                cname = cname+"!";
                ddparser = new DDParser(rootbean, cname);
                rootbean = (BaseBean)ddparser.next();
            }
        }
        BaseBean elmbean;
        // An indexed property gets a fresh instance appended; a single property is reached through
        // the "!" form of its name.
        if (rootbean.getProperty(path).isIndexed()) {
            elmbean = rootbean.newInstance(path);
            rootbean.addValue(path, elmbean);
        } else {
            String ddName = path+"!";
            elmbean = (BaseBean)new DDParser(rootbean, ddName).next();
        }
        // The new bean is then filled from the data value, using the parent's mapping element to
        // find the child mappings.
        updateDD(elmbean, lmRef.map, value);
    }
    
    // Align DD/Target
    void updateDD(BaseBean root, MapElement map, DataValue target) {
        // Walks target and map together: an element becomes a "ddName=value!" parse on root, and a
        // set descends into its mapped bean and recurses for each member name that has a mapping.
        if (map == null) {
            return;
        }
        MapElement childMap = map.findChild(target.getName());
        if (childMap != null) {
            switch(target.getType()) {
            case 2 : // element
                DataValueElement elm = (DataValueElement)target;
                String value = elm.getAsString();
                // For example, ddName "x" with value "5" gives the path "x=5!".
                String path = childMap.ddName+"="+value+"!";
                DDParser ddparser = new DDParser(root, path);
                boolean changed = ddparser.hasNext();
                break;
            case 0 : // set
                BaseBean next;
                // An empty name (".") keeps the same bean; any other name is reached through its
                // "!" form.
                if (!childMap.isEmptyName()) {
                    path = childMap.ddName+"!";
                    next = (BaseBean)new DDParser(root, path).next();
                } else {
                    next = root;
                }
                DataValueSet set = (DataValueSet)target;
                // Members of the set without a mapping under childMap are left out.
                for(Iterator names = set.names(); names.hasNext(); ) {
                    String nextName = (String)names.next();
                    if (childMap.findChild(nextName) != null) {
                        updateDD(next, childMap, target.getDataValue(nextName));
                    }
                }
                break;
            default :
                break;
            }
        }
    }
    
    /**
     * For each slot, walks up to its root first, so the whole tree is printed even when the slot
     * sits deep inside it.
     */
    public String dump() {
        StringBuffer sb = new StringBuffer();
        MapElement el;
        for (int ix =0;ix<curParsers.size();ix++) {
            el = (MapElement)curParsers.get(ix);
            for (;el.parent != null; el = el.parent)
            ;
            sb.append("Parser n."+(ix+1)+" "+el+"\n");
            dumpChild(el.child, sb, "  ");
        }
        return sb.toString();
    }

    /**
     * Prints map and its siblings, each followed by its children, indented two more spaces per
     * level.
     */
    private void dumpChild(MapElement map, StringBuffer out, String tab) {
        if (map != null) {
            do {
                out.append(tab);
                out.append(map.toString()+"\n");
                dumpChild(map.child, out, tab+"  ");
                map = map.sibling;
            } while (map != null);
        }
    }

    /**
     * A node of the mapping tree: child points to the first child, sibling chains children of the
     * same parent, and parent points back; parser is set on roots and by resetParser.
     */
    static class MapElement {
        String dvName;
        String ddName;
        String value;
        DDRegistryParser parser;
        MapElement sibling;
        MapElement child;
        MapElement parent;

        /**
         * Placeholder created by addLevel; its null names let the first addMapping fill it in.
         */
        MapElement() {
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 11, "-");
            }
            parser=null;
            dvName=ddName=value=null;
        }

        /**
         * Root node of a scope; a null name becomes "-".
         */
        MapElement(DDRegistryParser parser, String dvName) {
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 11, "parser");
            }
            if (dvName == null) {
                this.dvName = "-";
            } else {
                this.dvName = dvName;
            }

            this.parser = parser;
        }

        /**
         * Leaf mapping node with no parser until resetParser gives it one.
         */
        MapElement(String dvName, String ddName, String value) {
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 11, dvName+" "+ddName);
            }
            this.parser = null;
            this.dvName=dvName;
            this.ddName=ddName;
            this.value=value;
        }

        // Recreate the parsers of this element and of its same-named
        // siblings from the parent parser.
        void resetParser() {
            // Starting at this node, rebuilds the parser of every later sibling that shares this
            // node's data value name, so hasMore can move on to them.
            if (parent != null) {
                MapElement map = this;
                do {
                    if (LogFlags.debug) {
                        LogFlags.lgr.put(7, LogFlags.module, 6, 1, 19, map+" using parent "+parent+": "+parent.parser.getRegistry().getID(parent.parser.getCursor()));
                    }
                    // The "." name reuses the parent's parser object, so the two stay on the same
                    // position.
                    if (map.isEmptyName()) {
                        map.parser = parent.parser;
                    } else {
                        map.parser = parent.parser.getRegistry().newParser(parent.parser, map.ddName);
                    }
                    // Skips siblings with other names; the outer loop ends when the chain runs
                    // out.
                    do {
                        map = map.sibling;
                    } while ((map != null) && (!map.hasName(dvName)));
                } while (map != null);
            }
        }

        /**
         * Requires a parser, which roots have and leaves get from resetParser.
         */
        public DDParser.DDLocation getLocation() {
            return parser.getLocation();
        }

        /**
        * This method can be used to know which graph this mapping element relies upon.
        *
        * @return the cursor of the parser of this element
        */
         public DDRegistryParser.DDCursor getDDCursor() {
             return parser.getCursor();
         }

        boolean isEmptyName() {
            return ddName.equals(EMPTY_DIR);
        }

        boolean hasName(String name) {
            return name.equals(dvName);
        }

        /**
         * An empty name reads the parser's current object, taking next only when there is none;
         * any other name takes next; a mapped value path is resolved against the cursor instead of
         * using the object, and failures give null.
         */
        String getValue() {
            try {
                Object o;
                if (isEmptyName()) {
                    o = parser.current();
                    if ((o == null) && (parser.hasNext())) {
                        o = parser.next();
                    }
                } else {
                    o = parser.next();
                }
                if ((value == null) && (o != null)) {
                    return o.toString();
                } else if (value != null) {
                    // When value is set, it is resolved as a path relative to the cursor and
                    // replaces the parsed object as the result.
                    DDRegistryParser.PathResolver res = new DDRegistryParser.PathResolver(parser.getCursor(), value);
                    return res.toString();
                }
            } catch (Exception e) {
                if (LogFlags.debug) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Searches only the siblings after this node; returns null when none has the name.
         */
        MapElement getSibling(String name) {
            MapElement sib = sibling;
            while (sib != null) {
                if (sib.hasName(name)) {
                    return sib;
                } else {
                    sib = sib.sibling;
                }
            }
            return sib;
        }

        // If the parser has no more element to give,
        // try to get a new value from the next sibling.
        // Return the null or the first sibling if there is more data.
        MapElement hasMore() {
            // An empty-name element shares its parent's parser, so it cannot act as a list entry.
            if (isEmptyName()) {
                throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "BadListElementMap_msg"));
            } else {
                MapElement ret = this;
                // With the parser used up, the search moves to the next same-named sibling and
                // asks it in turn; null means no sibling has data left.
                if (!parser.hasNext()) {
                    ret = getSibling(dvName);
                    if (ret != null) {
                        ret = ret.hasMore();
                    }
                } else {
                    // Consumes the next item, so each call that returns non-null advances one
                    // position.
                    parser.next();
                }
                return ret;
            }
        }

        boolean hasChild() {
            return child != null;
        }

        MapElement getParent() {
            return parent;
        }

        boolean isRoot() {
            return (parent == null);
        }

        /**
         * Returns the first child with the name, or null.
         */
        MapElement findChild(String name) {
            MapElement ret= null;
            for (MapElement map = child;map != null;map = map.sibling) {
                if (map.hasName(name)) {
                    ret = map;
                    break;
                }
            }
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 20, this+" -> "+ret);
            }
            return ret;
        }

        public String toString() {
            return (ddName != null) ? dvName+" "+ddName : dvName+" /";
        }

        /**
         * Sets a new empty placeholder as this node's child and returns it.
         */
        MapElement addLevel() {
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 2, "");
            }
            MapElement map = new MapElement();
            child = map;
            map.parent = this;
            return map;
        }

        MapElement addMapping(String dvName, String ddName, String value) {
            if (LogFlags.debug) {
                LogFlags.lgr.put(7, LogFlags.module, 6, 1, 3, dvName+" "+ddName);
            }
            // A node that already has a name gets a new sibling at the end of its parent's chain,
            // which needs a parent; an unnamed placeholder is filled in place.
            if ((this.ddName != null) || (this.dvName != null)) {
                MapElement map = new MapElement(dvName, ddName, value);
                MapElement sib;
                for (sib = parent.child;sib.sibling != null;sib = sib.sibling);
                sib.sibling = map;
                map.parent = parent;
                return map;
            } else {
                this.ddName = ddName;
                this.dvName = dvName;
                this.value = value;
                return this;
            }
        }
    }

    /**
     * Stored on a data value under "DDLocation", pairing its graph location with the mapping
     * element that found it, so update can write back and updateAddElement can find the ddName.
     */
    static class LocMapRef {
        DDParser.DDLocation loc;
        MapElement map;

        LocMapRef(DDParser.DDLocation loc, MapElement map) {
            this.loc = loc;
            this.map = map;
        }
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    static void trace( String s ) {
    }
 
}
