package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.security.KeyStoreException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.openide.util.NbBundle;

/**
  * This class is used by the EJBSecurityRole model to communicate
  * with the underlying model object
  */
public class EJBSecurityRoleDVData extends EJBSecurityRoleData {

    /**
      * Define the constants for using the DataValue API
      */
    public static final String DATA_VALUE_CONTEXT = "dv-data-value-context";
        /**
         * Keys of the two lists held in theData; the more deeply indented constants are field keys
         * inside each entry of the reference list.
         */
        public static final String ROLE_LIST = "SecurityRoleList";
        public static final String REF_LIST = "SecurityRoleRefList";
            public static final String REF_ROLE_NAME = "ref-role-name";
            public static final String REF_DESCRIPTION = "ref-description";
            public static final String REFERENCED_BY = "dv-referenced-by";
            public static final String EQUIVALENT_TO = "dv-equivalent-to";

    /**
      * Instance variables
      */
    DataValueSet theData;
    DataValueList roleList;
    DataValueList refList;
    HashMap roleMap;
    HashMap refMap;

    /**
      * Create a new security role data object from an existing set
      *
      * @param theData - The DataValueSet to use
      */
    public EJBSecurityRoleDVData(DataValueSet theData) {

        /**
          * create roleList and refList
          */
        this.theData = theData;
        // The two lists are looked up here and in setValue, and every other method works on these
        // cached lists.
        roleList
            = (DataValueList)this.theData.getDataValue(ROLE_LIST);
        refList
            = (DataValueList)this.theData.getDataValue(REF_LIST);

        // Column index -> field name
        refMap = new HashMap();
        // Column index to field key for the reference table. The order sets the columns: 0
        // referenced-by, 1 role name, 2 equivalent-to, 3 description.
        refMap.put(new Integer(0),
                   new String(REFERENCED_BY));
        refMap.put(new Integer(1),
                   new String(REF_ROLE_NAME));
        refMap.put(new Integer(2),
                   new String(EQUIVALENT_TO));
        refMap.put(new Integer(3),
                   new String(REF_DESCRIPTION));

        // Role table columns: 0 is the role name, 1 is the description.
        roleMap = new HashMap();
        roleMap.put(new Integer(0),
                    new String(UtilityMethods.TAG_ROLE_NAME));
        roleMap.put(new Integer(1),
                    new String(UtilityMethods.TAG_DESCRIPTION));
    }

    /**
      * Create a clone of this data
      *
      * @return An EJBSecurityRoleData object that is an exact copy of this one
      */
    public EJBSecurityRoleData getClone() {
        // The copy is built from a cloned set, so its lists are read from that clone and not from
        // this object's lists.
        return new EJBSecurityRoleDVData((DataValueSet)theData.clone());
    }

    /**
      * Retrieve the model type
      *
      * @return an int representing the model type
      */
    public int getModelType() {
        // The model type is kept as an int in the set under DATA_VALUE_CONTEXT.
        return theData.getInt(DATA_VALUE_CONTEXT);
    }

    /**
      * Retrieve the value of this property
      *
      * @return an object that represents this propert value
      */
    public Object getPropertyValue() {
        // Returns the live set held by this object, not a copy.
        return theData;
    }

    /**
      * Retrieve the number of RoleReferences that are linked to the given role
      *
      * @param role - the name of the role
      * @param removeLink - set to true to unlink the reference(s) at the same time
      * @return an int representing the number of role references
      */
    public int getRefToRoleCount(String role, boolean removeLink) {
        // Counts references whose equivalent-to field equals role exactly. References with a null
        // link never match, and a null role throws NullPointerException.
        int refCount = 0;

        for(Iterator i = refList.iterator() ; i.hasNext() ; ) {

            DataValueSet tempSet = (DataValueSet)i.next();

            if(role.equals(tempSet.getString(EQUIVALENT_TO))) {
                refCount++;
                // A cleared link becomes null, so that reference is counted afterwards by
                // getUnlinkedCount.
                if(removeLink)
                    tempSet.setString(EQUIVALENT_TO, null);
            }
        }

        return refCount;
    }

    /**
      * Retrieve the value of a located at the given coordinates
      * in the RoleRef table
      *
      * @param row - the row of the value in the table
      * @param column - the column of the value in the table
      * @return an object that represents the value for the given cell
      */
    public Object getRoleRefValueAt(int row, int column) {
        Integer i = new Integer(column);
        DataValueSet roleRefSet = ((DataValueSet)refList.getDataValue(row));
        // A column outside 0-3 has no entry in refMap, so a null key is passed to getUIString.
        return roleRefSet.getUIString((String)refMap.get(i));
    }

    /**
      * Retrieve the value of a located at the given coordinates
      * in the Role table
      *
      * @param row - the row of the value in the table
      * @param column - the column of the value in the table
      * @return an object that represents the value for the given cell
      */
    public Object getRoleValueAt(int row, int column) {
        Integer i = new Integer(column);
        DataValueSet roleSet = ((DataValueSet)roleList.getDataValue(row));
        return roleSet.getUIString((String)roleMap.get(i));
    }

    /**
      * Retrieve the roles that are defined for this bean
      *
      * @return A List containing all of the names
      */
    public List getRoles() {
        ArrayList tempList = new ArrayList();

        // Loop through and get each name
        for(Iterator i = roleList.iterator() ; i.hasNext() ; ) {
            DataValueSet tempSet = (DataValueSet)i.next();
            // Names come back in list order, so a list index is also the row passed to
            // getRoleValueAt.
            tempList.add(tempSet.getUIString(UtilityMethods.TAG_ROLE_NAME));
        }

        return tempList;
    }

    /**
      * Count the number of RoleRefs that are not linked to a role
      */
    public int getUnlinkedCount() {
        int count = 0;
        for(Iterator i = refList.iterator() ; i.hasNext() ; ) {
            DataValueSet setTest = (DataValueSet)i.next();
            // A reference counts as unlinked only when its equivalent-to field is null, which is
            // the state getRefToRoleCount leaves when removeLink is true.
            if(setTest.getString(EQUIVALENT_TO) == null)
                count++;
        }
        return count;
    }

    /**
      * Add a role to the underlying model
      *
      * @param name - the name of new role
      * @param description - the description for the new role
      * @return the offset of the new role, or -1 if an error occurred
      *         passing back the offset simplifies the code
      * @throws KeyStoreException if there is already a role with the same name
      */
    public int putRole(String name, String description)
        throws KeyStoreException {

        /**
          * Loop through and see if there is a role that matches this one
          * in name
          */
        for(Iterator i = roleList.iterator() ; i.hasNext() ; ) {
            DataValueSet test = (DataValueSet)i.next();
            // The match is exact and case sensitive. A stored role with a null name, or a null
            // name argument, throws NullPointerException.
            if(test.getString(UtilityMethods.TAG_ROLE_NAME).compareTo(name) == 0) {
                MessageFormat format = new MessageFormat(
                    NbBundle.getMessage(getClass(), "MSG_DuplicateRoleName"));
                Object[] args = { name };

                String errMessage = format.format(args);
                // A duplicate is reported as a KeyStoreException carrying the localized message,
                // and nothing is added to the list.
                throw new KeyStoreException(errMessage);
            }
        }

        /**
          * Create a new DataValueSet
          */
        DataValueSet newSet = (DataValueSet)roleList.addDataValue();

        /**
          * Fill in the pertinent information
          */
        newSet.setUIString(UtilityMethods.TAG_ROLE_NAME, name);
        newSet.setUIString(UtilityMethods.TAG_DESCRIPTION, description);

        /**
          * This loop is inefficient - but it works
          */
        for(int i = 0 ; i < roleList.size() ; i++) {
            if((roleList.getString(i, UtilityMethods.TAG_ROLE_NAME)).compareTo(name) == 0)
                return i;
        }

        return -1;
    }

    /**
      * Remove a role from the underlying model
      * Code assumes that the indexes from the grid match those of the model
      *
      * @param index - the index of the role to be removed
      */
    public void removeRole(int index) {
        // References naming this role keep their equivalent-to value; getRefToRoleCount(name,
        // true) is what clears them.
        roleList.removeDataValue(index);
    }

    /**
      * Return the number of RoleReferences currently defined
      *
      * @return an int representing the number of role references
      */
    public int roleRefsSize() {
        return refList.size();
    }

    /**
      * Return the number of Roles currently defined
      *
      * @return an int representing the number of roles
      */
    public int rolesSize() {
        return roleList.size();
    }

    /**
      * Set the value of a given field in the RoleRef table
      *
      * @param value - the contents of the field
      * @param row - the row of the value in the table
      * @param column - the column of the value in the table
      * @return boolean representing success of failure
      */
    public boolean setRoleRefValueAt(Object value, int row, int column) {
        Integer i = new Integer(column);
        DataValueSet roleRefSet = ((DataValueSet)refList.getDataValue(row));
        // value must be a String or the cast throws ClassCastException; the method always returns
        // true.
        roleRefSet.setUIString((String)refMap.get(i), (String)value);
        return true;
    }

    /**
      * Set the value of a given field in the Role table
      *
      * @param value - the contents of the field
      * @param row - the row of the value in the table
      * @param column - the column of the value in the table
      * @return boolean representing success of failure
      */
    public boolean setRoleValueAt(Object value, int row, int column) {
        Integer i = new Integer(column);
        DataValueSet roleSet = ((DataValueSet)roleList.getDataValue(row));
        roleSet.setUIString((String)roleMap.get(i), (String)value);
        return true;
    }

    /**
      * Set the value of the property in the underlying model
      *
      * @param theObj - an object that represents this property value
      */
    public void setValue(Object theObj) {
        // theData is replaced here, and roleList and refList are read again from the new set.
        theData = (DataValueSet)theObj;
        roleList
            = (DataValueList)theData.getDataValue(ROLE_LIST);
        refList
            = (DataValueList)theData.getDataValue(REF_LIST);
        if (LogFlags.debug) {
            // These locals shadow the fields and exist only to list the role names in the debug
            // log.
            DataValueSet theData = (DataValueSet)theObj;
            DataValueList roleList
                = (DataValueList)theData.getDataValue("SecurityRoleList");

            ArrayList tempList = new ArrayList();
            for(Iterator i = roleList.iterator() ; i.hasNext() ; ) {
                DataValueSet tempSet = (DataValueSet)i.next();
                tempList.add(tempSet.getUIString(UtilityMethods.TAG_ROLE_NAME));
            }
            LogFlags.lgr.putLine(
                7, LogFlags.module, 7, 1,
                "EJBSecurityRoleDVData::setValue() theData " + tempList);
        }
    }

    /**
     * Always returns null.
     */
    public ArrayList getEjbNameForRunasIdentity(String runasIdentity) {
        return null;
    }

    /**
     * Always returns false.
     */
    public boolean roleHasMethodPermissions(String roleName) {
        return false;
    }
}
