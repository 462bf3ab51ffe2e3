package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.openide.util.NbBundle;

/** Represents compound properties of <I>Data Value Model</I>.
 */
public class DataValueSetImpl extends DataValueImpl implements DataValueSet {

    /** The map that will maintain the DataValue elements. */
    private HashMap dataValueMap;

    /** Constructs a <CODE>DataValueSetImpl</CODE> with a specified name.
     *
     * @param name the name of this <code>DataValueSetImpl</code>
     * @see DataValueImpl#DataValueImpl
     */
    public DataValueSetImpl(String name) {
        super(name, 0);
        dataValueMap = new HashMap();
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 3, 1, 1,
                name);
        }
    }

    /**
     * Looks up the named value and lazily initializes it before it is returned.
     */
    public DataValue getDataValue(String name) {
        return getDataValue(name, true);
    }

    public DataValue getDataValue(String name, boolean init) {
        // The lookup on the parent comes first, so a name it resolves hides an element of the same
        // name stored in this set.
        DataValue dv = super.getDataValue(name);
        if (dv == null)
            dv = (DataValue)dataValueMap.get(name);
        // When init is false nothing is initialized. The comparison below uses this so that it
        // only sees the current state and does not trigger initialization.
        if (init)
            lazyInitialize(dv);
        return dv;
    }

    public DataValueElement getDataValueElement(String name) {
        DataValue dv = getDataValue(name);
        // The type is checked before the null check. A value that exists but is not an element
        // gives IllegalArgumentException, and an unknown name gives NoSuchElementException.
        if (dv != null && !(dv instanceof DataValueElement))
            throw new IllegalArgumentException(NbBundle.getMessage(DataValueSetImpl.class,
                "DataValueIsNotElement_msg", name, dv.getClass().getName())); // NOI18N
        if (dv == null)
            throw new NoSuchElementException(NbBundle.getMessage(DataValueSetImpl.class,
                "UnknownDataValue_msg", name)); // NOI18N
        if (LogFlags.debug) {
            LogFlags.lgr.put(7, LogFlags.module, 3, 5, 15,
                name + " found " + dv.getName() + " of type " + dv.getStringType() + "." + // NOI18N
                    ((DataValueElement)dv).getStringDataType());
        }
        return (DataValueElement)dv;
    }

    /**
     * Returns the names held in this set only. Values the parent resolves are not included, and
     * the iteration order is not defined.
     */
    public Iterator names() {
        return dataValueMap.keySet().iterator();
    }

    /** Inserts an <CODE>DataValue</CODE> element in this <code>DataValueSetImpl</code>.
     *
     * @param dv the <code>DataValue</code> to be inserted
     */
    void insertDataValue(DataValue dv) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3, 1, 16,
                getName() + " <- " + dv.getName() + " of type " + dv.getStringType()); // NOI18N
        // The map is keyed by the value's name, so inserting a second value with the same name
        // replaces the first one.
        dataValueMap.put(dv.getName(), dv);
    }

    /** Removes a <CODE>DataValue</CODE> element from this <code>DataValueSetImpl</code>.
     *
     * @param dv the <code>DataValue</code> to be removed
     */
    void removeDataValue(DataValue dv) {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3, 1, 17,
                getName() + " -> " + dv.getName() + " of type " + dv.getStringType()); // NOI18N
        // Removal goes by name alone. Whatever value is stored under that name is dropped, even if
        // it is a different object from dv.
        dataValueMap.remove(dv.getName());
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getString()</BLOCKQUOTE> */
    public String getString(String name) {
        return getDataValueElement(name).getString();
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getUIString()</BLOCKQUOTE> */
    public String getUIString(String name) {
        return getDataValueElement(name).getUIString();
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getAsString()</BLOCKQUOTE> */
    public String getAsString(String name) {
        return getDataValueElement(name).getAsString();
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getAsUIString()</BLOCKQUOTE> */
    public String getAsUIString(String name) {
        return getDataValueElement(name).getAsUIString();
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getInt()</BLOCKQUOTE> */
    public int getInt(String name) {
        return getDataValueElement(name).getInt();
    }

    /** Gets <BLOCKQUOTE>getDataValueElement(name).getBoolean()</BLOCKQUOTE> */
    public boolean getBoolean(String name) {
        return getDataValueElement(name).getBoolean();
    }

    /** Sets <BLOCKQUOTE>getDataValueElement(name).setString(value)</BLOCKQUOTE> */
    public void setString(String name, String value) {
        getDataValueElement(name).setString(value);
    }

    /** Sets <BLOCKQUOTE>getDataValueElement(name).setUIString(value)</BLOCKQUOTE> */
    public void setUIString(String name, String value) {
        getDataValueElement(name).setUIString(value);
    }

    /** Sets <BLOCKQUOTE>getDataValueElement(name).setInt(value)</BLOCKQUOTE> */
    public void setInt(String name, int value) {
        getDataValueElement(name).setInt(value);
    }

    /** Sets <BLOCKQUOTE>getDataValueElement(name).setBoolean(value)</BLOCKQUOTE> */
    public void setBoolean(String name, boolean value) {
        getDataValueElement(name).setBoolean(value);
    }

    /**
     * Returns true when no difference was recorded. If cm is null, it returns true unless an early
     * exit was requested, because without a map nothing is counted.
     */
    boolean compareDV(DataValue referenced, ChangeMap cm, int firstDiffExit) {
        super.compareDV(referenced, cm, firstDiffExit);
        // The referenced value must be a DataValueSetImpl, since it is cast below. Any other type
        // throws ClassCastException.
        DataValueSet ref = (DataValueSet)referenced;

        boolean isDiff = false;
        int initSize = 0;
        int sizeCha = 0;
        if (cm != null)
            initSize = sizeCha = cm.countDifference(); // for use in case something is added and needs to be undone

        Iterator iter = dataValueMap.keySet().iterator();
        while (iter.hasNext()) {
            String dvName = (String)iter.next();
            DataValue dv1 = getDataValue(dvName, false);
            // Children are looked up in the reference with init false, so neither side is
            // initialized by the comparison. If the reference has no value of this name, dv2 is
            // null.
            DataValue dv2 = ((DataValueSetImpl)ref).getDataValue(dvName, false);
            boolean cur = ((DataValueImpl)dv1).compareDV(dv2, cm, firstDiffExit);
            if (!cur) {
                // --> if we have a DataValueSet and an exit was required (1: stop at the first difference)
                if (firstDiffExit == 1)
                    return false;
                else
                    isDiff = true;
            }
        }

        // --> if we have a DataValueSet and we need to report difference
        if ((isDiff) && (cm != null)) {
            // Once all children have been compared, one entry for the whole set is added on top of
            // the entries the children added.
            cm.add(getRoot(), this, referenced);
            sizeCha = cm.countDifference();
        }

        if (cm == null)
            return true;
        return (initSize == sizeCha);
    }

    /**
     * Makes a deep copy. Each child is cloned with the new set as its parent and then inserted
     * into it, so the new children point back to the copy and not to this set.
     */
    Object cloneDV(DataValue parent) {
        DataValueSetImpl dv = new DataValueSetImpl(getName());
        dv.copyFrom(parent, this);
        Iterator iter = dataValueMap.values().iterator();
        while (iter.hasNext()) {
            DataValueImpl dvi = (DataValueImpl)iter.next();
            dv.insertDataValue((DataValue)dvi.cloneDV(dv));
        }
        return dv;
    }

    /** Appends the proper format and information for dumping this <code>DataValueSet</code>
     * data into a <code>StringBuffer</code>.
     *
     * @param sb the <code>StringBuffer</code> to receive the information
     * @param prefix the specified prefix to be used for format
     * @param full if <code>true</code> a full dump will be issued, otherwise a short information
     *        will be appended
     */
    void internalDump(StringBuffer sb, String prefix, boolean full) {
        // Each nesting level adds two spaces to the prefix, so a dump shows the tree by
        // indentation.
        sb.append(prefix + getDumpName(full));
        if (full)
            sb.append(" (set) has " + dataValueMap.size() + " element(s)\n"); // NOI18N
        else
            sb.append("\n");
        Iterator iter = dataValueMap.values().iterator();
        while (iter.hasNext()) {
            DataValueImpl dv = (DataValueImpl)iter.next();
            dv.internalDump(sb, prefix + "  ", full); // NOI18N
        }
    }

    /*
     * @see com.sun.forte4j.j2ee.lib.data.DataValue#parse
     */
    public void parse(Parser parser) {
        // The set itself is parsed first and its children afterwards, in the map's undefined
        // order.
        parser.parse(this);
        Iterator iter = dataValueMap.values().iterator();
        while (iter.hasNext()) {
            DataValueImpl dvi = (DataValueImpl)iter.next();
            dvi.parse(parser);
        }
    }
}
