package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 * Base implementation of a data value.
 */
public abstract class DataValueImpl implements DataValue, Constants, Cloneable {
    /**
     * Shared counter behind getUniqueKeyId; every constructed data value takes the next value, so
     * keys stay distinct within one run unless copyFrom reuses a key.
     */
    static int keyCount = 0;

    private String name;
    /**
     * Clones keep the key of their source (see copyFrom), which is how list comparison pairs
     * matching elements across two trees.
     */
    private int key;                // object unique key
    private DataValue root;         // root of the data set built above data value
    private DataValue parent;       // parent container, can be null
    private DataValueDefinition.DataValueStructure dataValueStructure;
    /**
     * In these files 0 is treated as a set, 1 as a list and 2 as an element.
     */
    private int type;               // type of the data value instance that contains definition
    /**
     * User index (rank) inside a parent list, -1 when the value is not held by a list; it is
     * separate from the physical position in the list.
     */
    private int arrayIndex;         // index for direct access in list
    private Object info;            // information field
    private DataValueInitializer initializer; // initializer of dataset
    private DataValueLazyInitializer lazyInitializer; // lazy initializer
    /**
     * Bit flags tested with hasProperty; bit 4 marks a value whose content is still waiting for
     * lazy initialization.
     */
    private int property;           // various flags
    private boolean dirty;

    // Comparison modes
    final static int COMPARE_EQUALS = 1; // verify equals
    final static int COMPARE_DIFFS  = 2; // computes deeper diffs

    /**
     * @param name the name of the data value.
     * @param type the type of the data value.
     */
    public DataValueImpl(String name, int type) {
        init(name);
        this.parent = null;
        this.root = null;

        this.type = type;
        // A fresh value has no root until setHierarchy or copyFrom assigns one, so isRoot is false
        // and the root-delegating accessors cannot be used yet.
        this.arrayIndex = -1;   // not in a list
        this.property = 0;
    }

    private void init(String name) {
        this.name = name;
        this.key = getUniqueKeyId();
    }

    /**
     * Synchronized so that concurrent constructors never receive the same key; the counter is an
     * int and wraps after about 2^31 allocations.
     */
    synchronized static int getUniqueKeyId() {
        return keyCount++;
    }

    //======================================================================
    // Infos
    void setArrayIndex(int idx) {
        this.arrayIndex = idx;
    }

    public int getArrayIndex() {
        return this.arrayIndex;
    }

    public void setDataValueStructure(DataValueDefinition.DataValueStructure dvs) {
        this.dataValueStructure = dvs;
    }

    public DataValueDefinition.DataValueStructure getDataValueStructure() {
        return this.dataValueStructure;
    }

    /**
     * Only the root stores the initializer; every other node asks its root, so the root must
     * already be set.
     */
    public DataValueInitializer getInitializer() {
        if (isRoot())
            return this.initializer;
        return getRoot().getInitializer();
    }

    /**
     * Set the initializer on the root of the hierarchy
     */
    void setInitializer(DataValueInitializer dvi) {
        // Delegates to the root so the whole tree shares one initializer; before a root is set,
        // getRoot returns null and the cast call fails.
        if (isRoot())
            this.initializer = dvi;
        else
            ((DataValueImpl)getRoot()).setInitializer(dvi);
    }

    void setLazyInitializer(DataValueLazyInitializer dvi) {
        if (isRoot())
            this.lazyInitializer = dvi;
        else
            ((DataValueImpl)getRoot()).setLazyInitializer(dvi);
    }

    public DataValueLazyInitializer getLazyInitializer() {
        if (isRoot())
            return lazyInitializer;
        else
            return ((DataValueImpl)getRoot()).getLazyInitializer();
    }

    /**
     * Initialiaze the object if lazy initialization is required
     */
    DataValue lazyInitialize(DataValue dv) {
        // property 4 marks a data value still waiting for lazy initialization
        if (dv != null && dv.hasProperty(4)) {
            // With no lazy initializer the flag stays set and the value is returned uninitialized;
            // initialization is retried on a later access.
            DataValueLazyInitializer dvlz = getLazyInitializer();
            if (dvlz != null) {
                // The flag is cleared only after the initializer has filled the value, so a
                // failing setDataValue leaves the value marked for another attempt.
                dvlz.setDataValue(dv.getName(), dv);
                ((DataValueImpl) dv).setProperty(4, false);
            }
        }

        return dv;
    }

    /**
     * The key argument is ignored; a data value holds one info object, and each call replaces it.
     */
    public void setInfo(String dmyKey, Object theInfo) {
        info = theInfo;
    }

    public Object getInfo(String dmyKey) {
        return info;
    }

    //======================================================================
    // Definition of the data value
    void setHierarchy(DataValue rootDV, DataValue parent) {
        this.parent = parent;
        // Set the new root; this result in a full search
        parse(new SetRoot(rootDV));
    }

    public DataValue getParent() {
        return parent;
    }

    public boolean isRoot() {
        return (root == this);
    }

    void setRoot(DataValue root) {
        this.root = root;
    }

    public DataValue getRoot() {
        return this.root;
    }

    public int getType() {
        return type;
    }

    public String getStringType() {
        return Common.structTypeToString(type);
    }

    /**
     * Returns true if requested property is on
     */
    public boolean hasProperty(int wantedProperty) {
        // True only when every bit of wantedProperty is set; for example with property 6,
        // hasProperty(4) is true and hasProperty(5) is false.
        return ((property & wantedProperty) == wantedProperty);
    }

    int getProperty() {
        return property;
    }

    public void setProperty(int wantedProperty, boolean op) {
        // Clears the bits first so that op false turns them off and op true sets them again,
        // leaving the other bits untouched.
        property = property & ~wantedProperty; // unset the value
        if (op == true) // will set the value on
            property |= wantedProperty;
    }

    /**
     * For example, name "item" with key 12 at user index 3 that is still lazy gives "item.12[3]
     * lazyinit".
     */
    public String getDumpName(boolean showKey) {
        String n = name;
        if (showKey)
            n = n + "." + this.key;
        if (arrayIndex != -1)
            n = n + "[" + this.arrayIndex + "]";
        if (this.hasProperty(4))
            n += " lazyinit";
        return n;
    }

    public String getName() {
        return this.name;
    }

    public int getKey() {
        return this.key;
    }

    boolean hasName(String text) {
        return name.equals(text);
    }

    //======================================================================
    // Operations
    /**
     * Compare this dv against an input DataValue.
     * Data values with different names cannot be compared and cause an
     * IllegalArgumentException.
     * @param changeMap if not null, the output diffs are put here.
     * @param compareMode defines its way we want to compare the dataValue:
     * {@link #COMPARE_EQUALS} or {@link #COMPARE_DIFFS}.
     */
    boolean compareDV(DataValue dv, ChangeMap changeMap, int compareMode) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3, 1, 25,
                             getName() + " - " + dv.getName());
        // Only the names are compared here; subclasses call this first and then compare their
        // content. A name mismatch never returns false: it always throws.
        if (hasName(dv.getName()))
            return true;

        // The structures of both roots go into the message so that the mismatch can be diagnosed.
        DataValueDefinition.DataValueStructure dvs1 = ((DataValueImpl)this.getRoot()).getDataValueStructure();
        DataValueDefinition.DataValueStructure dvs2 = ((DataValueImpl)dv.getRoot()).getDataValueStructure();
        throw new IllegalArgumentException(
                MessageFormat.format(
                        NbBundle.getMessage(DataValueImpl.class, "CannotCompareTwoElements_msg"),
                        new Object[] { getName(), dv.getName(),
                                       DataValueDefinition.dumpStructure(dvs1),
                                       DataValueDefinition.dumpStructure(dvs2) }));

    }

    abstract Object cloneDV(DataValue parent);

    public abstract void parse(Parser p);

    /**
     * Clone a data value and its children.
     * @return a deep clone of this data value object.
     */
    public Object clone() {
        return cloneDV(null);
    }

    /**
     * Compare a DataValue against this DataValue. This method returns a
     * an object ChangeMap
     */
    public ChangeMap compare(DataValue dv) {
        // COMPARE_DIFFS keeps comparing after the first mismatch so that every difference reaches
        // the returned map.
        ChangeMap changeMap = new ChangeMap();
        compareDV(dv, changeMap, COMPARE_DIFFS);
        return changeMap;
    }

    /**
     * Collect all instances of the passed name.
     */
    public DataValue[] list(String name) {
        ArrayList list = new ArrayList();
        ((DataValueImpl)root).parse(new CollectNames(name, list));
        return (DataValue[]) list.toArray(new DataValue[list.size()]);
    }

    /**
     * Retrieve a tag by its names
     * and if the text corresponds to the input text
     */
    public DataValue[] find(String name, String text) {
        DataValue[] list = list(name);
        ArrayList retVal = new ArrayList();

        // Only the first match is type-checked; the rest are cast on the assumption that all
        // values with one name share the same kind.
        if (list.length > 0) {
            // Verify that tag is an instance of a DataValueElement
            if (!(list[0] instanceof DataValueElement))
                throw new IllegalArgumentException(
                        NbBundle.getMessage(DataValueImpl.class, "InvalidDataValueElement_msg", name));

            for (int i = 0; i < list.length; i++) {
                if (((DataValueElementImpl) list[i]).compareTo(text) == 0)
                    retVal.add(list[i]);
            } // end of for ()
        } // end of if ()

        return (DataValue[]) retVal.toArray(new DataValue[retVal.size()]);
    }

    public DataValue[] find(String name, DataValue dv) {
        DataValue[] list = list(name);
        ArrayList retVal = new ArrayList();

        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(dv))
                retVal.add(list[i]);
        } // end of for ()

        return (DataValue[]) retVal.toArray(new DataValue[retVal.size()]);
    }

    /**
     * Two data value are equals if the passed object is an instance of
     * this class and the comparison in {@link #COMPARE_EQUALS} mode
     * succeeds. Any exception during the comparison means not equal.
     */
    public boolean equals(Object o) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3, 1, 24,
                             getName()
                             + " - " + this.getClass() + "/" + o.getClass());

        // A different runtime class is simply unequal. A null argument still fails earlier, when
        // debug logging calls o.getClass().
        if (o == null || !this.getClass().isInstance(o))
            return false;

        try {
            // COMPARE_EQUALS is called with no change map and stops at the first difference; a
            // name mismatch throws and is turned into false below.
            return (compareDV((DataValue) o, null, COMPARE_EQUALS));
        }
        catch(Exception ex) {
            // No throw. If there was an Miss(matching) Exception, we
            // assume that the contract is not fullfilled.
            if (LogFlags.debug)
                ex.printStackTrace();
        }
        return false;
    }

    static class SetRoot extends Parser {
        DataValue root;

        SetRoot(DataValue root) {
            this.root = root;
        }

        public void parse(DataValue n) {
            ((DataValueImpl)n).setRoot(root);
        }
    }

    static class CollectNames extends Parser {
        String name;
        ArrayList list;

        CollectNames(String name, ArrayList list) {
            this.name = name;
            this.list = list;
        }

        public void parse(DataValue n) {
            if (n.getName().equals(name))
                list.add(n);
        }
    }

    public DataValue getDataValue(String name) {
        // A null name is reported with a stack dump and an exception rather than returning null,
        // so callers can tell a bad request from an absent value.
        if (name == null) {
            // dump calling stack
            Thread.dumpStack();
            throw new RuntimeException(
                    NbBundle.getMessage(DataValueImpl.class, "DataValueCannotBeNull_msg"));
        }

        // A plain value can only answer for its own name; subclasses that hold children search
        // further.
        if (name.equals(this.name))
            return this;
        return null;
    }

    /**
     * Copy the state of dv, keeping the same key, while setting the
     * reference to the new root and parent.
     * A null parent makes this data value a root.
     */
    void copyFrom(DataValue parent, DataValueImpl dv) {
        // Root and parent are taken from the new parent rather than from dv, so the copy joins the
        // tree it is being cloned into.
        if (parent == null) {
            this.root = this;
            this.parent = null;
        }
        else {
            this.root = parent.getRoot();
            this.parent = parent;
        }

        // The key is kept on purpose so that a clone and its source pair up by key during
        // comparison.
        this.key = dv.getKey();
        this.dataValueStructure = dv.getDataValueStructure();
        this.arrayIndex = dv.getArrayIndex();
        this.info = dv.getInfo(null);
        this.property = dv.getProperty();

        // Only a root stores the initializers; a non-root copy reaches them through its root.
        if (isRoot()) {
            // keep the same reference to the initializer
            this.initializer = dv.getInitializer();
            this.lazyInitializer = dv.getLazyInitializer();
        }
    }

    abstract void internalDump(StringBuffer out, String prefix,
                               boolean showKey);

    public String dump() {
        StringBuffer sb = new StringBuffer();
        internalDump(sb, "", true);
        return sb.toString();
    }

    public String value() {
        StringBuffer sb = new StringBuffer();
        internalDump(sb, "", false);
        return sb.toString();
    }

    public void setDirty() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    static abstract public class Parser {
        abstract public void parse(DataValue n);
    }
}
