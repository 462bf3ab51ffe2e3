package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.openide.util.NbBundle;

/**
 * The class <code>DataValueList</code> implements list of data value.
 * A list instance contains a list of data values, all of the same type.
 * <br> Handle index on a list
 * <ul><li> DataValueList messages takes an index parameter, the user index
 * (rank) that was assigned when the child was added.
 * <li> The children are stored in an array with their own physical index.
 * </ul>
 * So a list has a dual view where its children have the user index as
 * well as the physical index.
 */
public class DataValueListImpl extends DataValueImpl implements DataValueList {
    /**
     * Physical storage in insertion order; the user order lives in each child's arrayIndex, so the
     * two orders can differ.
     */
    private ArrayList list;

    /**
     * Define a list of DataValue element of the same kind.
     */
    public DataValueListImpl(String name) {
        super(name, 1);
        this.list = new ArrayList();
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3,
                             1, 3, name);
    }

    /**
     * Add a DataValue element in the list at the given user index.
     * The user indexes of the elements at or above that index are
     * shifted by one.
     *
     * @return the user index of that element of the array.
     */
    public int addDataValue(DataValue dv, int index) {
        synchronized (list) {
            // Existing ranks at or above index are shifted up before the new child takes that
            // rank, so ranks stay unique; for example, with ranks 0,1,2, inserting at 1 turns them
            // into 0,2,3 and the new child gets 1. No bound check is done here, so an index above
            // size leaves a gap in the ranks.
            adjustIndexes(index, 1);
            list.add(dv);
            ((DataValueImpl)dv).setArrayIndex(index);
        }
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3,
                             5, 18, getName() + " " + dv.getName()
                             + " of type " + dv.getStringType());
        return index;
    }

    public int addDataValue(DataValue dv) {
        // Appending at size gives the next free rank as long as the ranks are contiguous from 0.
        return addDataValue(dv, list.size());
    }

    public DataValue addDataValue(int index)
    {
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3,
                             5, 19, getName());
        // A new child is built from the structure of this list's children and attached to the same
        // root before it is inserted.
        DataValue newNode =
            getDataValueStructure().getChildren().newInstance();
        ((DataValueImpl)newNode).setHierarchy(getRoot(), this);
        addDataValue(newNode, index);
        return newNode;
    }

    public DataValue addDataValue()
    {
        return addDataValue(list.size());
    }

    /**
     * Adjust all indexes in a list when a new element is added or
     * an existing one is removed.
     */
    private void adjustIndexes(int index, int diff) {
        for (int i = 0; i < list.size(); i++) {
            DataValue n = (DataValue)list.get(i);
            int idx = n.getArrayIndex();
            // Each rank at or above index moves by diff, so +1 opens a slot and -1 closes the gap
            // left by a removal.
            if (idx >= index)
                ((DataValueImpl)n).setArrayIndex(idx + diff);
        }
    }

    /**
     * Scan the list and returns the position of the node that matching
     * the wanted user index.
     */
    private int getPosition(int wantedIdx) {
        int size = list.size();
        // Linear search by rank, because the physical order does not follow the rank order.
        for (int i = 0; i < size; i++)
            if (((DataValue)list.get(i)).getArrayIndex() == wantedIdx)
                return i;
        // Set of children do not match the wanted ranking order.

        throw new IndexOutOfBoundsException(
                NbBundle.getMessage(DataValueListImpl.class, "IndexOutOfRange_msg", new Integer(wantedIdx), getName(), new Integer(size)));
    }

    /**
     * Remove in the array the indicated dataValue thru its physical index.
     * We know that the object exists. Then we deduce it user
     * index, then the others relative rank are adjusted.
     */
    private void removeByPosition(int pidx) {
        synchronized (list) {
            DataValue n = (DataValue)list.get(pidx);
            if (n != null) {
                int uidx = n.getArrayIndex();
                // The rank is read before removal so that the higher ranks can be moved down by
                // one afterwards.
                list.remove(pidx);  // Remove the dataValue from the list
                adjustIndexes(uidx, -1);
            }
        }
    }


    /**
     * Remove the first element of the list that is equal to dv,
     * as defined by its equals method.
     */
    public void removeDataValue(DataValue dv) {
        synchronized (list) {
            // Matching uses equals, that is a COMPARE_EQUALS comparison, so an equal but different
            // instance can be the one removed.
            int idx = list.indexOf(dv); // index could be -1

            if (idx != -1) {
                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 3,
                                     1, 20,
                                     getName() + " " + dv.getName()
                                     + " userIdx=" + dv.getArrayIndex()
                                     + " - phyIdx=" + idx);
                removeByPosition(idx);
            }
        }
    }

    public void removeDataValue(int index) {
        synchronized (list) {

            // the index is the user one; retrieve its physical position.

            int pidx = getPosition(index);
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 3,
                                 1, 21,
                                 getName() + " userIdx=" + index
                                 + " - phyIdx " + pidx);
            removeByPosition(pidx);
        }
    }

    public DataValue getDataValue(int index) {
        int pidx;               // physical index
        DataValue n;
        synchronized (list) {
            pidx = getPosition(index);
            n = (DataValue)list.get(pidx);
            if (LogFlags.debug)
                LogFlags.lgr.put(7, LogFlags.module, 3,
                                 1, 22,
                                 getName()
                                 + n.getName() + " - userIdx=" + index
                                 + " - phyIdx " + pidx);
            // The child is lazily initialized on access before it is returned.
            return lazyInitialize(n);
        }
    }

    /**
     * Create and initialize an iterator on the list, ordered by user index.
     */
    public Iterator iterator() {
        return new DVListIterator(getDataValues(true));
    }

    DataValue[] getDataValues(boolean lazyInit) {
        // The snapshot is in physical order; callers that need rank order, such as the iterator,
        // must search by arrayIndex.
        DataValue[] retVal = (DataValue[]) list.toArray(new DataValue[list.size()]);

        for (int i = 0; i < retVal.length; i++) {
            if (lazyInit == true)
                retVal[i] = lazyInitialize(retVal[i]);
        }

        return retVal;
    }

    /**
     * @return the number of element
     */
    public int size() {
        synchronized (list) {
            return list.size();
        }
    }

    /**
     * Retrieve the element that match the wanted index. If necessary,
     * checks that the element is of the right type.
     * @param index the user index of the DataValueElement
     */
    DataValueElement getDataValueElement(int index, String name) {
        DataValue n = getDataValue(index);
        DataValueElement dve = null;
        // Type 2 is returned directly; type 0 is treated as a set and the named element is looked
        // up inside it; any other type is rejected.
        if (n.getType() == 2) {
            dve = (DataValueElement) n;
        }
        else if (n.getType() == 0) {
            DataValueSet accessor = (DataValueSet) n;
            dve = accessor.getDataValueElement(name);
        }
        else {
            // We assume that only an element or an accessor can handle
            // a get methods with such a signature.
            throw new IllegalStateException(
                    MessageFormat.format(NbBundle.getMessage(DataValueListImpl.class, "AccessorMethodCannotAccess_msg"),
                                         new Object[] { n.getClass().getName(),
                                                        new Integer(n.getType()),
                                                        new Integer(index), name }));
        }
        if (LogFlags.debug)
            LogFlags.lgr.put(7, LogFlags.module, 3,
                             1, 23,
                             getName() + " - " + dve);
        return dve;
    }

    // ==============================================================
    public String getString(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getString();
    }

    public String getUIString(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getUIString();
    }

    public String getAsString(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getAsString();
    }

    public String getAsUIString(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getAsUIString();
    }

    public int getInt(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getInt();
    }

    public boolean getBoolean(int idx, String name) {
        DataValueElement node = getDataValueElement(idx, name);
        return node.getBoolean();
    }

    // ==============================================================
    public String getString(int idx) {
        // Unlike the named variants, the child is cast without a type check, so a non-element
        // child throws ClassCastException.
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getString();
    }

    public String getUIString(int idx) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getUIString();
    }

    public String getAsString(int idx) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getAsString();
    }

    public String getAsUIString(int idx) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getAsUIString();
    }

    public int getInt(int idx) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getInt();
    }

    public boolean getBoolean(int idx) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        return node.getBoolean();
    }

    // ============================================================
    // Set Operations
    public void setString(int idx, String name, String value) {
        DataValueElement node = getDataValueElement(idx, name);
        node.setString(value);
    }

    public void setUIString(int idx, String name, String value) {
        DataValueElement node = getDataValueElement(idx, name);
        node.setUIString(value);
    }

    public void setInt(int idx, String name, int value) {
        DataValueElement node = getDataValueElement(idx, name);
        node.setInt(value);
    }

    public void setBoolean(int idx, String name, boolean value) {
        DataValueElement node = getDataValueElement(idx, name);
        node.setBoolean(value);
    }

    // ============================================================
    // Set Operations
    public void setString(int idx, String value) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        node.setString(value);
    }

    public void setUIString(int idx, String value) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        node.setUIString(value);
    }

    public void setInt(int idx, int value) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        node.setInt(value);
    }

    public void setBoolean(int idx, boolean value) {
        DataValueElement node = (DataValueElement) getDataValue(idx);
        node.setBoolean(value);
    }

    //======================================================================
    // Define bunch of helper for the list

    /**
     * Two data value list are comparable if each data of both list have
     * a corresponding unique entry in the other. The matching process is
     * based on the the number of element that appear to be unique between
     * the two list. So, users must be careful to keep the same number of
     * occurence of each unique DataValue (between both list)
     *
     * We have four cases:
     * <br> 1/ The two elements are equals: continue,
     * <br> 2/ The i1 element is not in the i2 list:
     *   ==> C1 the i1 has no corresponding i2 value (WE must remove in i1),
     *   ==> C2 the i1 corresponds to a different value than the i2's one.
     * <br> 3/ The i1 element is present in i2 list:
     *   ==> C3 every elements of i2 that are not in i1 are removed
     *   ==> C4 the value of i1 is not the corresponding value of i2 (skip)
     *
     * Elements are first aligned by comparing their key id, then the
     * remaining ones by equality.
     */
    boolean compareDV(DataValue dv, ChangeMap changeMap, int compareMode) {
        // The name check throws on a mismatch, so the rest runs only for lists with the same name.
        super.compareDV(dv, changeMap, compareMode);

        DataValueListImpl dvList = (DataValueListImpl) dv;
        DataValue[] list1 = getDataValues(false);
        DataValue[] list2 = dvList.getDataValues(false);

        int n1 = list1.length;
        int n2 = list2.length;
        boolean[] used1 = new boolean[n1];
        boolean[] used2 = new boolean[n2];
        // used1 true means matched. used2 has the opposite meaning: true means still unmatched.
        Arrays.fill(used1, false); // set tags set used to false
        Arrays.fill(used2, true); // set tags set unused to true
        boolean updateRoot = false;

        // Save initial number of difference
        int nbPrevDiffs = 0;
        int nbDiffs = 0;
        if (changeMap != null)
            nbDiffs = nbPrevDiffs = changeMap.countDifference();

        for (int i1 = 0; i1 < n1; i1++) {
            for (int i2 = 0; i2 < n2; i2++) {

                // Only try a case where keys are equivalent
                if (list1[i1].getKey() != list2[i2].getKey())
                    continue;

                // Every elements with the same key are compared
                used1[i1] = true;
                used2[i2] = false;

                // Recurcively compare both elements
                boolean val = ((DataValueImpl)list1[i1]).
                    compareDV(list2[i2], changeMap, compareMode);

                if (LogFlags.debug)
                    LogFlags.lgr.put(7, LogFlags.module, 3,
                                     5, 27,
                                     "i1:" + i1 + "[u:" + list1[i1].getArrayIndex()
                                     + "] <=> i2:" + i2 + "[u:" + list2[i2].getArrayIndex()
                                     + "] - " + val);

                if (!val) {     // the two elements does not match
                    if (compareMode == COMPARE_EQUALS)
                        return false;
                    updateRoot = true;
                }
                // A key is expected to appear at most once in list2, so the search stops at the
                // first key match.
                break;
            }
        }

        // comparison does not match for every elements at the same (key)
        // position.
        // So, we search each i1 tag that not already processed (same order)
        // if its content match with any unused tags of i2.
        // Pay attention that, at this time, the physical ranking order
        // do not match anymore. The ranking enumeration is not sure.
        // Only the keys are stable

        for (int i1 = 0; i1 < n1; i1++) {
            if (used1[i1] == true) // tags were already matched
                continue;

            for (int i2 = 0; i2 < n2; i2++) {
                if (used2[i2] == false) // tags were already matched
                    continue;

                // Second pass: an element left over after key matching is paired with any
                // still-unmatched element of list2 that is equal to it.
                if (list1[i1].equals(list2[i2])) {
                    // We found a perfect match
                    used1[i1] = true;
                    used2[i2] = false;
                    if (LogFlags.debug)
                        LogFlags.lgr.put(7, LogFlags.module, 3,
                                         5, 28,
                                         "i1:" + i1 + "[u:" + list1[i1].getArrayIndex()
                                         + "] = i2:" + i2 + "[u:" + list2[i2].getArrayIndex() + "]");
                    break;
                }
            }/* for (int i2 = 0;... */
        }/* for (int i1 = 0;... */

        // Every dataValue list1 reminding must be removed
        // in i2
        // For every unused tags of dv1, its count its assumed
        // to be bigger the corresponding tags in list2

        for (int i1 = 0; i1 < n1; i1++) {
            // A list1 element with no partner is recorded as removed (new value null). The map is
            // expected to be non-null here because COMPARE_EQUALS has already returned.
            if (used1[i1] == false) {
                updateRoot = true;
                if (compareMode == COMPARE_EQUALS)
                    return false;
                // reciprocal unknown by the set
                changeMap.add(this, list1[i1], null);
            }
        }

        // After checking that i1 doesn't contain discarded tag, we must
        // check if i2 has the same consistency.
        for (int i2 = 0; i2 < n2; i2++) {
            // A list2 element with no partner is recorded as added (old value null).
            if (used2[i2] == true) {
                updateRoot = true;
                if (compareMode == COMPARE_EQUALS)
                    return false;
                // reciprocal unknown by the set
                changeMap.add(this, null, list2[i2]);
            }
        }

        if (updateRoot == true && changeMap != null) {
            // The list itself is recorded against the root as changed once any difference has been
            // found.
            changeMap.add(this.getRoot(), this, dv);
            // recompute if we added unique node in the difference list.
            nbDiffs = changeMap.countDifference();
        }

        // Without a map, reaching this point means equal. With a map, the result is true only if
        // no new difference was added during this call.
        return (changeMap == null) ? true : (nbPrevDiffs == nbDiffs);
    }

    Object cloneDV(DataValue parent) {
        DataValueListImpl dvl = new DataValueListImpl(getName());
        dvl.copyFrom(parent, this);

        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                DataValue n = (DataValue) list.get(i);
                DataValueImpl clone = (DataValueImpl) ((DataValueImpl) n).cloneDV(dvl);
                // The clone is stored directly, without shifting the ranks of earlier clones, and
                // takes the source's rank on the next line so that it keeps the same user order.
                dvl.list.add(clone);
                // We must force the same index as the source element
                clone.setArrayIndex(n.getArrayIndex());
            }
            return dvl;
        }
    }

    void internalDump(StringBuffer sb, String currentIndent, boolean showKey) {
        sb.append(currentIndent + getDumpName(showKey));
        if (showKey)
            sb.append(" (list) has " + list.size() + " element(s)\n");
        else
            sb.append("\n");

        int size = list.size();
        for (int i = 0; i < size; i++) {
            DataValueImpl n = (DataValueImpl) list.get(i);
            n.internalDump(sb, currentIndent + "  ", showKey);
        }
    }

    public void parse(Parser p)
    {
        // Pre-order traversal: the visitor sees the list before its children, in physical order.
        p.parse(this);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DataValueImpl n = (DataValueImpl) list.get(i);
            n.parse(p);
        }
    }

    static class DVListIterator implements Iterator {
        private DataValue[] array = null;
        private int index = 0;

        public DVListIterator(DataValue[] array) {
            this.array = array;
        }

        public boolean hasNext() {
            if (array == null)
                return false;
            return (index < array.length);
        }

        /**
         * Returns children in rank order by searching the whole array for the current rank each
         * time, so a full iteration costs O(n^2). A gap in the ranks throws
         * NoSuchElementException.
         */
        public Object next() {
            if (hasNext()) {

                // The problem is that the retrieval must be based
                // on the user index and not on the rank (physical).
                // We assume that is a little bit tricky in access
                for (int i = 0; i < array.length; i++) {
                    if (array[i].getArrayIndex() == index) {
                        index++;
                        return array[i];
                    }
                }

                throw new NoSuchElementException(
                        NbBundle.getMessage(DataValueListImpl.class, "MissingArrayElement_msg", new Integer(index)));
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            // Throw the unsupported operation exception
            throw new UnsupportedOperationException();
        }
    }
}
