package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;
import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.util.Iterator;

import org.openide.src.Identifier;

/** This is the base class for the hierarchy of ACT objects which comprise
    the tree, or that part of the tree which reports on the Container-Managed
    Transactions.
    <p>
    Only UI components should be using the methods in the class.
*/

public abstract class ContainerTransactionNode {

    /**
     * Children are kept sorted by SortedList; the owner reference is held but not read by any
     * method here.
     */
    public static class List extends SortedList {
    
    // private instance fields
                                                                                                              
    private final ContainerTransactionNode owner;
                                                                                                              
    public List(ContainerTransactionNode anOwner) {
        owner = anOwner;
    }
                                                                                                              
    public ContainerTransactionNode get(int anIndex) {
        return (ContainerTransactionNode) super.protectedGet(anIndex);
    }
 
   public ContainerTransactionNode get(ContainerTransactionNode aKey) {
        return (ContainerTransactionNode) super.protectedGet(aKey);
    }
 
    /**
     * Protected so that only subclasses in this hierarchy can add children to a node's list.
     */
    protected ContainerTransactionNode put(ContainerTransactionNode anObject) {
        return (ContainerTransactionNode) super.protectedPut (anObject);
    }
 
    }; // List Class

    // private instance fields
    
    private String ejbName;
    private String transactionType;
    private List children = new List(this);
    
    static final Identifier SESSION_SYNCHRONIZATION = 
	Identifier.create("javax.ejb.SessionSynchronization");
	
    /**
     * The drop-down array is stored as given, not copied, and getDropDown returns that same array.
     */
    public ContainerTransactionNode(String ejbName, String tranType, 
			 String[] dropDownList) {
        this.ejbName = ejbName;
        this.transactionType = tranType;
	this.dropDown = dropDownList;
    }
    
    protected String[] dropDown;
    
    public String[] getDropDown() {
        return dropDown;
    }
    
    public ContainerTransactionNode getChild(int anIndex) {
          return children.get(anIndex);
    }
    
    public int getChildCount() {
        return children.size();
    }
    
    public List getChildrenList() {
	return children;
    }
    
    public String getEjbName() {
        return ejbName;
    }

    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * Nodes carry no description of their own; this setter always throws, while UIsetDescription
     * silently ignores input.
     */
    public void setDescription(String s) {
        // should never be called!!!
        throw new RuntimeException(
                EJBModuleBundle.getString("UnexpectedCall_msg"));
    }

    public String toString() {
        return getEjbName();
    }



    //**** UI Methods ****
    
    public String UIgetDescription() {
        // Always empty, matching UIsetDescription, which discards whatever it is given.
        return "";
    }

    public void UIsetDescription(String s) {
    }

    /**
     * The pretty flag is not used here; null is shown as an empty string and an empty string is
     * stored back as null.
     */
    public String UIgetTransactionType(boolean pretty) {
        return UIFilter.nullToEmpty(getTransactionType());
    }

    public void UIsetTransactionType(String s) {
        setTransactionType(UIFilter.emptyToNull(s));
    }

    // iterator
    
    public Iterator iterator() {
        return children.iterator();
    }
    
    // static variables used for determining what a legal drop down can be
    
    static final String[] regularDropDown = {
	"Mandatory",
	"Required",
	"RequiresNew",
	"Never",
	"NotSupported",
	"Supports"
    };
    
    static final String[] mdbDrop = {
	"Required",
	"NotSupported"
    };
    
    /**
     * Offered only for session beans whose class implements javax.ejb.SessionSynchronization,
     * which restricts them to these three types.
     */
    static final String[] sessionSyncDrop = {
    	"Mandatory",
    	"Required",
    	"RequiresNew"
    };
    
    // static function to determine what the drop down list could be
    
    static String[] getDropDownList(EntJavaBean ejb) {
	// if a Message driven bean 'Required' and 'NotSupported' are the only legal values
	EjbNode ddNode = ejb.getDDBean();
	// Message-driven beans are checked first, so they get only Required and NotSupported whatever
	// interfaces they implement.
	if (ddNode instanceof MessageDriven) {
	    return mdbDrop;
	}
	// not a session bean
	if(!(ddNode instanceof Session)) {
	    return regularDropDown; // just return the standard drop list
	}
	// if of Session bean the bean may have a SessionSynchronization element
	Identifier id[] = ejb.getEjbClassElement().getInterfaces();
	// without interfaces there is no possibility of a
	// SessionSynchronization interface!!
	if(id == null) {
	    // A null interface array means no SessionSynchronization, so the full list applies.
	    return regularDropDown;
	}
	// run through the array looking for SessionSynchronization
	for(int i = 0; i < id.length; ++i) {
	    // Only a direct match in the class's own interface list counts; the check does not look at
	    // superinterfaces.
	    if(id[i].equals(SESSION_SYNCHRONIZATION)) {
		return sessionSyncDrop;
	    }
	}
	// have guarded against nulls so fall through to standard drop
	return regularDropDown;
    }
}
