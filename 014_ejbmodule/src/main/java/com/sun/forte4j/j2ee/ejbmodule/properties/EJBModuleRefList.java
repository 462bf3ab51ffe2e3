/*
 * Keeps EJBModuleRef rows of one reference kind in a SortedList and gives typed get and put over
 * its protected methods. The stored kind is passed to the probe object that get(beanName,
 * ejbRefName) builds for its lookup.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;

/**
 * utility class to make building tab lists more efficient
 */
public class EJBModuleRefList extends SortedList
{
        
    private PropertyEjbModuleRef.RefType referenceType; // local or remote reference
							// to make identification easier    
    public EJBModuleRefList(PropertyEjbModuleRef.RefType refType) {
	referenceType = refType;
    }
    
    public EJBModuleRef get(int anIndex)
    {
        return (EJBModuleRef) super.protectedGet(anIndex);
    }

    public EJBModuleRef get(String beanName, String ejbRefName)
    {
        // The probe fills in only the referring bean and reference name, the two fields that
        // compareTo and getKey read.
        EJBModuleRef ref = new EJBModuleRef(referenceType); // lookup key
        ref.setReferringEJB(beanName);
        ref.setEJBRefName(ejbRefName);
        return (EJBModuleRef) super.protectedGet(ref);
    }

    public EJBModuleRef put(EJBModuleRef anObject)
    {
        return (EJBModuleRef) super.protectedPut (anObject);
    }
    
    public PropertyEjbModuleRef.RefType getRefType() {
	return referenceType;
    }
}
