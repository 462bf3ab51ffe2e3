/*
 * Builds a schema of named nodes and creates DataValue trees that follow it. The create and add
 * calls make or look up DVStruct nodes in a map keyed by name. They give each node a structural
 * type (0 set, 1 list, 2 element) and link the nodes into a child/sibling/parent tree whose root
 * is the node named at creation. Parser walks that tree depth first, calling startDataValue before
 * a node's children and endDataValue after them, and hands each node's returned context to its
 * children. DVInstanciator uses this walk to build DataValueImpl objects, asking an optional
 * initializer how often a list's child repeats; StructDump uses it to print the tree.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.HashMap;
import java.util.Iterator;

import org.openide.util.NbBundle;

public class DataValueDefinition implements Constants {

    /**
     * Every node of the definition, keyed by its trimmed name; new nodes enter through
     * getDVStruct, which calls updateElements, so each name maps to one node.
     */
    private HashMap elements;
    /**
     * Root node named by createDefinition; every instance is built from it, and checkDefinition
     * exempts it from needing a parent.
     */
    private DVStruct structure;

    public String getName() {
        return structure.getName();
    }

    /**
     * Defaults to overall type 0, so the root is a set.
     */
    public static DataValueDefinition createDefinition(String overallName) {
        return createDefinition(overallName, 0);
    }

    /**
     * Types 0, 1 and 2 make the root a set, a list, or an element with data type 0; any other
     * value throws before a root is stored. The root is made with the user flag false, so a later
     * public create of the same name does not raise the already-exists error, though a different
     * type still fails checkType.
     */
    public static DataValueDefinition createDefinition(String overallName, int overallType) {
        DataValueDefinition dvd = new DataValueDefinition();
        dvd.elements = new HashMap();
        switch (overallType) {
        case 0:
            dvd.createSet(overallName, false);
            break;

        case 1:
            dvd.createList(overallName, false);
            break;

        case 2:
            dvd.createElement(overallName, 0, false);
            break;

        default:
            throw new IllegalArgumentException(NbBundle.getMessage(DataValueDefinition.class, "UnknownStructuralType_msg", Common.structTypeToString(overallType)));
        }
        // A lookup with create false just reads back the node that the switch inserted.
        dvd.structure = dvd.getDVStruct(overallName, false, false);
        return dvd;
    }

    /**
     * Creates a DataValue instance that abides to this DataValue definition.
     *
     * @see #newInstance(DataValueInitializer)
     * @see #newInstance(DataValueInitializer, DataValueLazyInitializer)
     * @see com.sun.forte4j.j2ee.lib.data.DataValueDefinition.DataValueStructure#newInstance
     */
    public DataValue newInstance() {
        // Builds a fresh tree on each call; with no initializer, DVInstanciator reports no list
        // elements, so every list comes out empty.
        return structure.newInstance();
    }

    /**
     * Creates a DataValue instance that abides to this DataValue definition,
     * using the given DataValueInitializer.
     *
     * @see #newInstance
     * @see #newInstance(DataValueInitializer, DataValueLazyInitializer)
     * @see com.sun.forte4j.j2ee.lib.data.DataValueDefinition.DataValueStructure#newInstance(DataValueInitializer)
     */
    public DataValue newInstance(DataValueInitializer dvi) {
        return structure.newInstance(dvi, null);
    }

    /**
     * This method creates a DataValue instance.
     *
     * @see #newInstance
     * @see #newInstance(DataValueInitializer)
     * @see com.sun.forte4j.j2ee.lib.data.DataValueDefinition.DataValueStructure#newInstance(DataValueInitializer, DataValueLazyInitializer)
     */
    public DataValue newInstance(DataValueInitializer dvi, DataValueLazyInitializer lazyInit) {
        return structure.newInstance(dvi, lazyInit);
    }

    /**
     * Look up a name in the elements map. If it's missing and create is set,
     * create it and insert the newly created object.
     */
    DVStruct getDVStruct(String node, boolean create, boolean isUserCreate) {

        // Trimming makes " a" and "a" the same node, and the trimmed form is the stored name.
        node = node.trim();
        DVStruct o = (DVStruct) elements.get(node);
        if (o == null) {
            if (create) {
                o = new DVStruct(node);
                o.setCreateFlag(isUserCreate);
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 2, 1, 4, node);
                updateElements(o);
            }
        } else {
            // A repeated user create throws only if the existing node was itself made by a user
            // call; a node first made by a definition call (flag false) passes, and its flag stays
            // false.
            if (create && isUserCreate && o.getCreateFlag())
                throw new IllegalStateException(NbBundle.getMessage(DataValueDefinition.class, "CantCreateDataValueAlreadyExists_msg",node));
        }
        // Null when the name is absent and create is false.
        return o;
    }

    /**
     * throw an IllegalArgumentException if it's an attempt to reset the type
     */
    private void checkType(DVStruct o, int type) {
        // -1 is the unset marker from the DVStruct constructor, so the first type sticks and
        // repeating the same type is allowed; createSet then createList on one name throws here.
        int oldType = o.getType();
        if (oldType != -1 && oldType != type)
            throw new IllegalArgumentException(
                    NbBundle.getMessage(DataValueDefinition.class, "CantResetType_msg", Common.structTypeToString(type), o.getName(), Common.structTypeToString(oldType)));
    }

    /**
     * throw an IllegalArgumentException if it's an attempt to reset the datatype
     */
    private void checkDataType(DVStruct o, int dataType) {
        // Same rule for the data type: -1 means unset, and an element may be redeclared only with
        // its first data type.
        int type = o.getDataType();
        if (type != -1 && type != dataType)
            throw new IllegalArgumentException(
                    NbBundle.getMessage(DataValueDefinition.class, "CantResetDataType_msg", Common.dataTypeToString(dataType), o.getName(), Common.dataTypeToString(type)));
    }

    /**
     * Put object o in hash table elements
     */
    private void updateElements(DVStruct o) {
        String mine = o.getName();
        // Callers pass the node they got from getDVStruct, so the map normally already holds this
        // very object and copyFrom copies it onto itself. copyFrom carries only the name, data
        // type and structural type, not the default value, properties or links.
        DVStruct mineAlreadyThere = (DVStruct) elements.get(mine);
        if (mineAlreadyThere == null) {
            elements.put(mine, o);
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 2, 1, 5, mine);
        } else {
            mineAlreadyThere.copyFrom(o);
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 2, 1, 6, mine);
        }
    }

    public void createSet(String name) {
        createSet(name, true);
    } // createSet

    private void createSet(String name, boolean isUserCreate) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 1, name + " " + isUserCreate);

        // The user flag decides whether an existing user-made node with this name makes
        // getDVStruct throw.
        DVStruct result = getDVStruct(name, true, isUserCreate);
        checkType(result, 0);
        result.setType(0);
        updateElements(result);
    } // createSet

    public void createList(String name) {
        createList(name, true);
    } // createList

    private void createList(String name, boolean isUserCreate) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 3, name + " " + isUserCreate);

        DVStruct result = getDVStruct(name, true, isUserCreate);
        checkType(result, 1);
        result.setType(1);
        updateElements(result);
    } // createList

    /**
     * Creates an element without a default value.
     */
    public void createElement(String name, int dataType) {
        createElement(name, dataType, null, true);
    }

    public void createElement(String name, int dataType, String defaultValue) {
        createElement(name, dataType, defaultValue, true);
    }

    /**
     * Creates an element without a default value.
     */
    private void createElement(String name, int dataType, boolean isUserCreate) {
        createElement(name, dataType, null, isUserCreate);
    }

    /**
     * Checks that neither the type nor the data type is being reset
     */
    private void createElement(String name, int dataType, String defaultValue, boolean isUserCreate) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 2, name + " - " + Common.dataTypeToString(dataType) + (defaultValue == null ? " no default" : (" defValue=" + defaultValue)) + " " + isUserCreate);

        // Both checks run before any setter, so a rejected call leaves the node unchanged. The
        // default value is replaced on every call, so a repeat without a default resets it to
        // null.
        DVStruct result = getDVStruct(name, true, isUserCreate);
        checkType(result, 2);
        checkDataType(result, dataType);
        result.setType(2);
        result.setDataType(dataType);
        result.setDefaultValue(defaultValue);
        updateElements(result);
    } // createElement

    /**
     * Add a othername (a set or a list) hash object to myname hash object
     */
    public void addToSet(String myname, String othername) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 7, myname + " <- " + othername);

        // Forces myname to be a set, throwing if it already has another type. othername is created
        // untyped if absent and takes its type from a later create call.
        createSet(myname, false); // created by def
        DVStruct s = getDVStruct(othername, true, false); // created by def
        // add ignores a child already linked under this set, so repeating the call has no effect.
        getDVStruct(myname, false, false).add(s);
    } // addToSet

    /**
     * Add a othername (a set or a list) hash object to myname hash object
     */
    public void addToList(String myname, String othername) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 8, myname + " <- " + othername);

        // A list holds one child definition, repeated per instance.
        createList(myname, false); // created by def
        DVStruct s = getDVStruct(othername, true, false); // created by def
        // setArray throws on a second call even with the same othername, because it only checks
        // that children is unset.
        getDVStruct(myname, false, false).setArray(s);

    } // addToList

    public void setProperties(String name, int propertyOrProperties) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 2, 1, 13, name + ": " + propertyOrProperties);
        //
        // Not created by def
        //
        getDVStruct(name, true, false).setProperty(propertyOrProperties);
    }

    /**
     * Test the consistency of the definition:
     * <p/>
     * each element has a valid data type, <br> each element other than
     * overall has a parent, <br> each set has at least one child,
     * <br> each element has a structural type.
     * Errors are only reported when emsg is not null.
     */
    public boolean checkDefinition(StringBuffer emsg) {

        /* do the check of struct/global consistency */

        boolean noerror = true;
        // Visits every map entry, including names only mentioned by addToSet, addToList or
        // setProperties and never given a type, which the -1 check below flags.
        for (Iterator i = elements.values().iterator(); i.hasNext();) {
            DVStruct o = (DVStruct) i.next();

            if (o.getType() == 2) {
                if (!Common.isValidDataType(o.getDataType())) {
                    if (emsg != null) {
                        noerror = false;
                        emsg.append(NbBundle.getMessage(DataValueDefinition.class, "BadStructuralDataValueElementType_msg", o.getName(), new Integer(o.getDataType())));
                    }
                }
            }
            // Only the root may lack a parent; a node that was named but never added to a set or
            // list fails here.
            if (o.parent == null && o != structure) {
                if (emsg != null) {
                    noerror = false;
                    emsg.append(NbBundle.getMessage(DataValueDefinition.class, "BadStructureDataValueNotInOverall_msg", o.getName()));
                }
            }
            // Only sets need a child; an empty list passes.
            if ((o.getType() == 0) && ((o.children == null))) {
                if (emsg != null) {
                    noerror = false;
                    emsg.append(NbBundle.getMessage(DataValueDefinition.class, "BadStructureDataValueNoElement_msg", o.getName()));
                }
            }
            if (o.getType() == -1) {
                if (emsg != null) {
                    noerror = false;
                    emsg.append(NbBundle.getMessage(DataValueDefinition.class, "BadStructureDataValueWrongStructureType_msg", o.getName()));
                }
            }
        }
        // Both dumps follow the messages only when a check failed.
        if (!noerror && emsg != null) {
            emsg.append("\n--- DataValue elements: \n");
            emsg.append(dumpElements());

            emsg.append("\n--- DataValue structure: \n");
            emsg.append(dumpStructure());

            emsg.append("\n----------------------------");
        }
        // noerror is cleared only inside the emsg branches, so with a null buffer the result is
        // true whatever the loop finds.
        return noerror;
    }

    /**
     * methods for debug only
     */
    public String dumpElements() { // debug only
        StringBuffer ret = new StringBuffer();
        // Follows HashMap order, which need not match the order of definition.
        for (Iterator i = elements.values().iterator(); i.hasNext();) {
            DVStruct o = (DVStruct) i.next();
            ret.append(o.dump());
        }
        return ret.toString();
    } // dumpElements

    public String dumpStructure() {
        // Prints only what is reachable from the root, unlike dumpElements, which prints every map
        // entry, including unlinked ones.
        StructDump sd = new StructDump(structure);
        sd.parse();
        return sd.toString();
    }

    /**
     * Same printout for any structure, such as a subtree or a structure held by an instance.
     */
    public static String dumpStructure(DataValueStructure structure) {
        StructDump sd = new StructDump(structure);
        sd.parse();
        return sd.toString();
    }

    // no use I18N on this (only used by developers for debug)
    static class StructDump extends Parser {

        private StringBuffer str = new StringBuffer();

        public StructDump(DataValueStructure s) {
            super(s);
        }

        public Object startDataValue(DataValueStructure structure, Object ctx) {

            // The context is the indent string: null at the root becomes two spaces, and a set or
            // list passes two more spaces to its children while an element keeps its own. A root
            // set prints at "  " and its children at "    ".
            String indent = (String) ctx;
            if (indent == null) {
                indent = "  ";
            }

            String name = structure.getName();
            int nodeType = structure.getType();

            str.append(indent);
            str.append(name + " " + Common.structTypeToString(nodeType));
            if (nodeType == 2) {
                str.append(" - " + Common.dataTypeToString(structure.getDataType()));
            } else {
                indent = indent + "  ";
            }
            // hasProperty(4) tests for bit 4, which the dump labels lazyinit.
            if (structure.hasProperty(4))
                str.append(" lazyinit");

            str.append("\n");
            return indent;
        }

        /**
         * Always true, so Parser prints a list's child once; hasListMoreElements keeps its false
         * default, so the child is not repeated.
         */
        public boolean hasListAnyElement(DataValueStructure parent, DataValueStructure children) {
            return true;
        }

        public String toString() {
            return str.toString();
        }
    }

    static class DVInstanciator extends Parser {

        /**
         * First node built, which is the instance of the structure the walk started from;
         * getDataValue returns it.
         */
        private DataValue rootDV = null;
        private DataValueInitializer dvi = null;
        /**
         * Non-null while the walk is inside a node with property 4. It holds that node's parent
         * DataValue, the ctx it started with, so endDataValue can tell when the lazy node itself
         * ends.
         */
        private Object lazyCtx = null;

        public DVInstanciator(DataValueStructure s, DataValueInitializer dvi) {
            super(s);
            this.dvi = dvi;
        }

        private DataValueImpl newDataValue(DataValueStructure dv) {
            // Maps the structural type to an implementation; an untyped (-1) node throws.
            switch (dv.getType()) {
            case 0:
                return new DataValueSetImpl(dv.getName());
            case 1:
                return new DataValueListImpl(dv.getName());
            case 2:
                return new DataValueElementImpl(dv.getName(), dv.getDataType(), dv.getDefaultValue());
            }
            throw new IllegalStateException(NbBundle.getMessage(DataValueDefinition.class, "UnknownType_msg", new Integer(dv.getType())));

        }

        public Object startDataValue(DataValueStructure dv, Object ctx) {

            // ctx is the parent DataValue, null for the root; the DataValue returned below becomes
            // the ctx for this node's children.
            DataValue parentDV = (DataValue) ctx;
            DataValueImpl dv2 = newDataValue(dv);
            dv2.setDataValueStructure(dv);

            /* a known (set at this level or set at an upper level)
             * lazyInit property has been found.
             */
            if ((lazyCtx == null) && dv.hasProperty(4)) {
                // Set before the initializer check below, so the lazy node itself is also skipped
                // by dvi and marked lazy. At the root ctx is null, which leaves the marker unset.
                lazyCtx = ctx;
            }

            if (rootDV == null) {
                // The first node created is the root, and every later node gets it as its
                // hierarchy root. Set before the initializer runs, which
                // may set a unique value (checked against the whole tree).
                rootDV = dv2;
            }
            dv2.setHierarchy(rootDV, parentDV);

            // Nodes inside a lazy subtree get property 4 instead of initializer calls; with no
            // initializer, neither happens.
            if (dvi != null) {
                if (lazyCtx == null) {
                    dvi.startDataValue(dv.getName(), dv2);
                } else {
                    dv2.setProperty(4, true);
                }
            }

            // Attachment follows initialization. Lists append children in walk order, sets insert
            // them, and any other parent type cannot hold children, so it throws.
            if (parentDV != null) {
                switch (parentDV.getType()) {
                case 1:
                    ((DataValueListImpl) parentDV).addDataValue(dv2);
                    break;
                case 0:
                    ((DataValueSetImpl) parentDV).insertDataValue(dv2);
                    break;
                default:
                    throw new IllegalStateException(NbBundle.getMessage(DataValueDefinition.class, "BadContainerTypeWhileParsing_msg", parentDV.getClass().getName()));
                }
            }
            return dv2;
        }

        public void endDataValue(DataValueStructure dv, Object ctx) {

            // Skipped inside a lazy subtree, matching the skipped start call.
            if (dvi != null && lazyCtx == null) {
                dvi.endDataValue(dv.getName());
            }
            // The lazy node ends with the same ctx it started with (its parent), so this clears
            // the marker exactly when its subtree is done; nested nodes carry their own parents as
            // ctx.
            if (lazyCtx == ctx) {
                lazyCtx = null;
            }
        }

        public boolean hasListAnyElement(DataValueStructure parent, DataValueStructure children) {
            // Asked once per list instance, keyed by the list's name, and still consulted inside
            // lazy subtrees; true makes Parser build the first child.
            if (dvi == null) {
                return false;
            }
            return dvi.hasAnyDataValue(parent.getName());
        }

        public boolean hasListMoreElements(DataValueStructure parent, DataValueStructure children) {
            // Each true builds one more child instance, so the initializer must eventually answer
            // false or the walk does not end.
            if (dvi == null) {
                return false;
            }
            return dvi.hasMoreDataValue(parent.getName());
        }

        public DataValue getDataValue() {
            return rootDV;
        }

    }

    static class DVStruct implements DataValueStructure {

        String name;
        /**
         * -1 until set; only element (type 2) nodes get a data type through createElement.
         */
        int dataType;
        /**
         * -1 until set, then 0 set, 1 list, 2 element.
         */
        int dataValueType;
        String defaultValue;
        /**
         * Bit mask tested by hasProperty and replaced whole by setProperty.
         */
        int prop;

        /**
         * Next child of the same parent; children points only to the first child, so a set's
         * children form a singly linked chain.
         */
        DVStruct sibling;
        DVStruct children;
        /**
         * Set by add and setArray; checkDefinition uses null here to find nodes not linked under
         * the root.
         */
        DVStruct parent;

        /**
         * True when a public create call made the node; getDVStruct uses it to reject a second
         * such create.
         */
        boolean created;

        // constructor
        public DVStruct(String name) {
            this.name = name;
            this.dataValueType = -1;
            this.dataType = -1;
            this.sibling = null;
            this.children = null;
            this.prop = 0;
        }

        void setCreateFlag(boolean flag) {
            this.created = flag;
        }

        boolean getCreateFlag() {
            return this.created;
        }

        public String getName() {
            return name;
        }

        void setType(int type) {
            this.dataValueType = type;
        }

        void setDataType(int type) {
            this.dataType = type;
        }

        void setProperty(int property) {
            this.prop = property;
        }

        public boolean hasProperty(int property) {
            // Every bit of the argument must be set: with prop 6, hasProperty(4) is true (6 & 4 =
            // 4); with prop 2 it is false.
            return (this.prop & property) == property;
        }

        public int getType() {
            return dataValueType;
        }

        public int getDataType() {
            return dataType;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public DataValueStructure getChildren() {
            return children;
        }

        public DataValueStructure getSibling() {
            return sibling;
        }

        public DataValue newInstance() {
            return newInstance(null);
        }

        public DataValue newInstance(DataValueInitializer dvi) {
            return newInstance(dvi, null);
        }

        public DataValue newInstance(DataValueInitializer dvi, DataValueLazyInitializer lazyInit) {
            // The walk starts from this node, so calling it on a child structure yields an
            // instance of just that subtree; only the returned root records the initializer and
            // lazy initializer.
            DVInstanciator instanciator = new DVInstanciator(this, dvi);
            instanciator.parse();
            DataValue dv = instanciator.getDataValue();
            ((DataValueImpl) dv).setInitializer(dvi);
            ((DataValueImpl) dv).setLazyInitializer(lazyInit);
            return dv;
        }

        void add(DVStruct s) {
            // Appends s at the end of the sibling chain, returning early if s is already the first
            // child or anywhere in the chain, so a child is never linked twice under one parent.
            // s.parent is overwritten with this node.
            if (children != null) { // if I already have children
                if (children == s)
                    return;

                DVStruct cur = children;
                while (cur.sibling != null) {
                    if (cur.sibling == s)
                        return;
                    cur = cur.sibling;
                }
                while (cur.sibling != null) {
                    cur = cur.sibling;
                }
                cur.sibling = s;
            } else {
                children = s;
            }
            s.parent = this;
        } // add

        void setArray(DVStruct s) {
            // A list's single child; a second assignment throws, even with the same node.
            if (children == null) {
                children = s;
                children.parent = this;
            } else
                throw new IllegalStateException(NbBundle.getMessage(DataValueDefinition.class, "BadArrayElement_msg", name, children.getName(),s.getName()));
        } // setArray


        void copyFrom(DVStruct s1) {
            // Copies only these three fields; updateElements is the only caller shown.
            this.name = s1.name;
            this.dataType = s1.dataType;
            this.dataValueType = s1.dataValueType;
        }

        /**
         * methods for debug only
         */
        String dump() { // debug only
            // One line for the node, plus a tab-indented line for each non-null link.
            String s = name + " " + Common.structTypeToString(dataValueType);
            if (dataValueType == 2)
                s += " " + Common.dataTypeToString(dataType);
            if (sibling != null)
                s += "\n\tsibling = " + sibling.getName();
            if (children != null)
                s += "\n\tchildren = " + children.getName();
            if (parent != null)
                s += "\n\tparent = " + parent.getName();
            return s + "\n";
        } // dump
    }

    public interface DataValueStructure {
        String getName();

        int getType();

        int getDataType();

        String getDefaultValue();

        DataValueStructure getChildren();

        DataValueStructure getSibling();

        DataValue newInstance(DataValueInitializer dvi, DataValueLazyInitializer lazyInit);

        DataValue newInstance(DataValueInitializer dvi);

        DataValue newInstance();

        boolean hasProperty(int property);
    }

    /**
     * Subclasses supply startDataValue. The other hooks default to no end action and no list
     * elements, so a bare Parser visits a list but none of its children.
     */
    public abstract static class Parser {

        private DataValueStructure dvs;

        public Parser(DataValueStructure dvs) {
            this.dvs = dvs;
        }

        public abstract Object startDataValue(DataValueStructure dvs, Object ctx);

        public void endDataValue(DataValueStructure dvs, Object ctx) {
        }

        public boolean hasListAnyElement(DataValueStructure parent, DataValueStructure children) {
            return false;
        }

        public boolean hasListMoreElements(DataValueStructure parent, DataValueStructure children) {
            return false;
        }

        /**
         * Starts with a null context, which subclasses treat as the root.
         */
        public void parse() {
            parseStructure(dvs, null);
        }

        /**
         * The recursion also follows sibling links, so stack depth grows with both nesting and the
         * number of siblings.
         */
        private void parseStructure(DataValueStructure s, Object ctx) {
            if (s != null) {
                boolean hasListChildren = false;
                Object parserCtx = null;
                int dvsType = s.getType();

                // Start always fires before the children; its return value is the context for the
                // children, while siblings reuse ctx.
                parserCtx = startDataValue(s, ctx);

                // Elements end right away, before their (normally null) children are walked.
                if (dvsType == 2) {
                    endDataValue(s, ctx);
                }

                // A list's child is walked once if hasListAnyElement says so, then again for each
                // true from hasListMoreElements, always with the list's context. Answers true,
                // then true, true, false give three walks of the child.
                if (dvsType == 1) {
                    hasListChildren = hasListAnyElement(s, s.getChildren());
                    if (hasListChildren) {
                        parseStructure(s.getChildren(), parserCtx);
                    }

                } else {
                    //
                    // We recurse down only two-cases :
                    //
                    // - It's a set
                    // - It's an element
                    //
                    // In both case, we traverse the single child(ren).
                    //
                    parseStructure(s.getChildren(), parserCtx);
                }

                // Sets end after all their children; an untyped (-1) node gets no end call at all.
                if (dvsType == 0) {
                    endDataValue(s, ctx);
                }

                if (dvsType == 1) {
                    if (hasListChildren) {
                        while (hasListMoreElements(s, s.getChildren())) {
                            parseStructure(s.getChildren(), parserCtx);
                        }
                    }
                    // A list ends even when it had no elements.
                    endDataValue(s, ctx);
                }

                // Siblings get the parent's ctx, not this node's.
                parseStructure(s.getSibling(), ctx);

            }
        }
    }
}
