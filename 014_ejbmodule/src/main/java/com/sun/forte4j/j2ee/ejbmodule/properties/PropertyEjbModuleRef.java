package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.EJBRefOverrideCustomData;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbNodeIterator;
import com.sun.forte4j.j2ee.ejbmodule.util.EjbRefComparator;
import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.editors.EJBRefOverrideEditor;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Iterator;

import org.openide.nodes.PropertySupport;

//=========+=========+=========+=========+=========+=========+=========+=========+

/**
 * Property for maintaining the overrides of local or remote EJB references
 * of all beans in a module.
 * <p>
 */
public class PropertyEjbModuleRef extends PropertySupport.ReadWrite implements EJBModuleProperties {
//=========+=========+=========+=========+=========+=========+=========+=========+
    private EJBModuleDataObject moduleDO;
    /**
     * Only RefType.LOCAL or RefType.REMOTE are handled; any other value makes the reference
     * lookups and clearEjbReferences throw IncorrectRefTypeException.
     */
    private RefType referenceType;

    /**
     * Constructor, builds property used for multiple referencing.
     * @param moduleDO
     * @param referenceType
     * @see EJBModuleDataObject
     */
    public PropertyEjbModuleRef(EJBModuleDataObject moduleDO, RefType referenceType) {
        // The property name includes the reference type, giving "ejb-ref Local" or "ejb-ref
        // Remote", so the two properties of one module get distinct names. The value type is the
        // EnvEntryOverrideList class.
        super("ejb-ref " + referenceType,
            EnvEntryOverrideList.class, " ", " ");
        this.moduleDO = moduleDO;
        this.referenceType = referenceType;
        String displayName;
        String tooltip;
        if (this.referenceType == RefType.LOCAL) {
            displayName = EJBModuleBundle.getString("LBL_Local_References");
            tooltip = EJBModuleBundle.getString("LBL_Local_References_Tip");
        } else if (this.referenceType == RefType.REMOTE) {
            displayName = EJBModuleBundle.getString("LBL_Remote_References");
            tooltip = EJBModuleBundle.getString("LBL_Remote_References_Tip");
        } else {
            // Not reachable through the public constants, since RefType has a private constructor;
            // empty text keeps the display name and tooltip non-null.
            displayName = new String();
            tooltip = new String();
        }
        super.setDisplayName(displayName);
        super.setShortDescription(tooltip);
    }

    /**
     * Shared by sorting and binary search; both must use this same comparator or findOverrideRef
     * may miss matches.
     */
    public static EjbRefComparator ejbRefComparator = new EjbRefComparator();

    /**
     * Sorts in place, so the caller's array is reordered.
     */
    static void sortEjbRefsByName(NormalizedEJBReference[] refs) {
        Arrays.sort(refs,ejbRefComparator);
    }

    /**
     * Look for a reference in refs that matches the given reference and
     * return it. Uses a binary search, so refs must be sorted with
     * {@link #sortEjbRefsByName}.
     * @param ref1 the reference to look for
     * @param refs collection of references that are to be searched
     * @return the matching reference, or null if there is none
     */
    static NormalizedEJBReference findOverrideRef(NormalizedEJBReference ref1,
            NormalizedEJBReference[] refs) {
        NormalizedEJBReference ret = null;
        // A null or empty array means the bean has no overrides, so null is returned without
        // searching.
        if (refs != null && refs.length > 0) {
            // A negative result means no match, for example -1 when ref1 sorts before every
            // element.
            int pos = Arrays.binarySearch(refs,ref1,ejbRefComparator);
            if (pos >= 0) {
                ret = refs[pos];
            }
        }
        return ret;
    }

    /**
     * Retrieve the normalized references of this property's reference type,
     * using the {@link #getNormalizedReferenceByType} method.
     * @param ejb EjbNode to read.
     * @return Normalized array of references.
     * @throws IncorrectRefTypeException if this object's reference type is not LOCAL or REMOTE.
     */
    private NormalizedEJBReference[] getNormalizedReference(EjbNode ejb) {
        return getNormalizedReferenceByType(ejb, referenceType);
    }

    /**
     * Get the NormalizedEJBReference from the given EJB for the referenceType
     * @param ejb EjbNode in which to retrieve the EJBRef. This can be the EjbNode
     * from the original EJBModule or from the overridden one.
     * @param type Get local or remote refs
     */
    public static NormalizedEJBReference[] getNormalizedReferenceByType(EjbNode ejb, RefType type) {
        if (type == RefType.LOCAL)
            return (NormalizedEJBReference[]) ejb.getEjbLocalRef();
        else if (type == RefType.REMOTE)
            return (NormalizedEJBReference[]) ejb.getEjbRef();
        else
            throw new IncorrectRefTypeException();
    }

    /**
    * Gets the value of the property.
    * <p>
     * Calulate this on-the-fly using both the existing and overriden DD
     * beans
     * @return the value of the property
     */
    @Override
    public Object getValue() {

        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 200, "PropEjbModuleRef: getVal");
        }

        // Our return value.
        EJBModuleRefList ret = new EJBModuleRefList(referenceType);

        try {
            // Read before the loop so every bean is matched against the same override tree.
            EnterpriseBeans newEnterpriseBeans = moduleDO.getOverrides().getEnterpriseBeans();

            EntJavaBean[] ejbArray = moduleDO.getEntJavaBeanArray();

            // Walk over the beans of the module, pulling out the references
            // of a particular type.

            for (int i = 0; i < ejbArray.length; i++) {
                EntJavaBean bean = ejbArray[i];

                NormalizedEJBReference[] refList =
                    getNormalizedReference(bean.getDDBean());

                // Retrieve the EJB name
                String ejbName = bean.getEjbName();

                NormalizedEJBReference[] refOverride = null;
                // Null when the bean has no entry in the override descriptor; every reference of
                // that bean is then reported as not overridden.
                EjbNode overrideEjb = EJBModuleDataObject.getEjbByName(newEnterpriseBeans, ejbName);

                if (overrideEjb != null) {
                    refOverride = getNormalizedReference(overrideEjb);
                    // Required before findOverrideRef, which uses binary search.
                    sortEjbRefsByName(refOverride);
                }

                // Add one EJBModuleRef per reference of the bean
                for (int j = 0; j < refList.length; j++) {
                    NormalizedEJBReference origRef = refList[j];
                    // Null when refOverride is null or holds no reference equal to origRef under
                    // the comparator.
                    NormalizedEJBReference refOverride1 = findOverrideRef(origRef, refOverride);

                    // Create an equivalent of the EJBRef.
                    EJBModuleRef newRef = new EJBModuleRef(referenceType);
                    newRef.setReferringEJB(ejbName);
                    newRef.setEJBRefName(origRef.getEjbRefName());
                    newRef.setEJBRefType(origRef.getEjbRefType());
                    newRef.setDescription(origRef.getDescription());
                    newRef.setHome(origRef.getHome());
                    newRef.setRemote(origRef.getRemote());
                    newRef.setOriginalEJBRef(origRef.getEjbLink());
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                "PropEJbRefOverride: getVal ref[" + j + "]=" + newRef.getEJBRefName()
                                + " original ink=" + origRef.getEjbLink());
                    }
                    // Every row shares the same bean array.
                    newRef.setEJBArray(ejbArray);
                    String ejbRefLink = null;
                    if (refOverride1 != null) {
                        // Set from the presence of an override entry alone, so a row can be
                        // overridden while its link is null.
                        newRef.setOverride(true);
                        ejbRefLink = refOverride1.getEjbLink();
                        // An empty link in the override is treated like no link, so callers see
                        // null rather than "".
                        if (ejbRefLink != null && ejbRefLink.equals(""))
                            ejbRefLink = null;
                        newRef.setOverrideEJBRef(ejbRefLink);
                    }
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                "PropEjbRefOverride: getVal link=" + ejbRefLink
                                        + " override=" + newRef.isOverride());
                    }
                    ret.put(newRef);
                }
            }
        } catch (Exception ex) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                    "PropEjbModuleRef.getVal: exception" + ex);
            }
            // Errors are printed and the rows built so far are still returned, so a failure gives
            // a partial or empty table rather than an exception.
            ex.printStackTrace();
        }
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 200,
                "PropEjbModuleRef: getVal rets " + ret.size() + " rows");
        }
        return new EJBRefOverrideCustomData(ret);
    }

    /**
     * A simple implementation of the DELETE semantics.
     * Method is applied to all Ejbs.
     * @param eb the EnterpriseBeans in which to delete references.
     */
    private void clearEjbReferences(EnterpriseBeans eb) {
        EjbNodeIterator ejbIter = new EjbNodeIterator(eb);
        while (ejbIter.hasNext()) {
            // Only the references of this property's type are removed; the other type is left as
            // is.
            EjbNode ejb = (EjbNode) ejbIter.next();
            // delete the [local] or [remote] reference for this bean
			if (referenceType == RefType.LOCAL)
				ejb.setEjbLocalRef(null);
			else if (referenceType == RefType.REMOTE)
				ejb.setEjbRef(null);
			else
				throw new IncorrectRefTypeException();
		}
    }

    /**
     * Sets the value of the property.
     * @param val value to which to set the property
     * @exception IllegalArgumentException arguments are invalid
     * @exception IllegalAccessException cannot access the property or its set method
     * @exception InvocationTargetException an error occurred calling the property set method
     * @see #getValue
     */
    @Override
    public void setValue(Object val)
    throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        EnterpriseBeans newEnterpriseBeans = moduleDO.getOverrides().getEnterpriseBeans();
        Iterator iter = null;
        SortedList ejbList = null;
        try {
            // Only the static type is checked here; the list elements are cast to EJBModuleRef
            // later in the loop.
            ejbList = (EJBModuleRefList) val;
        } catch (ClassCastException e) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                    "PropEjbModuleRef: caught =" + e);
            }
            throw new IllegalArgumentException(
                EJBModuleBundle.getString("BadSetValueArg2_msg", val));
        }
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "PropEjbModuleRef: setVal =" + val);
        }
        // Setting the value replaces everything: all overrides of this type are removed from every
        // bean, and only rows marked as overridden are written back. A row that is no longer
        // marked is therefore dropped.
        clearEjbReferences(newEnterpriseBeans);
        for (iter = ejbList.iterator(); iter.hasNext();) {
            EJBModuleRef ref = (EJBModuleRef) iter.next();
            String overedLink = ref.getOverrideEJBRef();
            boolean overrided = ref.isOverride();
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "PropEJbRefOverride: setVal "
                        +" name=" + ref.getEJBRefName()
                        +" link=" + overedLink
                        +" override=" + overrided);
            }
            // Rows that are not overridden leave nothing in the override descriptor.
            if (!overrided) {
                continue;
            }
            String refBeanName = ref.getReferringEJB();
            // The override bean is looked up by the referring bean's name and is used without a
            // null check.
            EjbNode curBean = moduleDO.getOverrideEjbByName(refBeanName);
            if (referenceType == RefType.LOCAL) {
                EjbLocalRef newRef = new EjbLocalRef();
                // The link may be null when the override has no target, which is how getValue
                // reports an empty link.
                newRef.setEjbLink(overedLink);
                newRef.setEjbRefName(ref.getEJBRefName());
                curBean.addEjbLocalRef(newRef);
            } else if (referenceType == RefType.REMOTE) {
                EjbRef newRef = new EjbRef();
                newRef.setEjbLink(overedLink);
                newRef.setEjbRefName(ref.getEJBRefName());
                curBean.addEjbRef(newRef);
            } else {
                throw new IncorrectRefTypeException();
            }
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "PropEJbRefOverride: setVal "
                        +" name=" + ref.getEJBRefName()
                        +" link=" + overedLink);
            }
        }
        ((J2eeDataObject) moduleDO).DDPropHasChanged();
    }

    /**
    * Returns the property editor for this property if there is one.
    * @return a property editor for this property.
    * @return null if there is no editor
    */
    @Override
    public PropertyEditor getPropertyEditor() {
        // Read-only modules get no editor.
        if (((J2eeDataObject) moduleDO).canBeModified())
            return new EJBRefOverrideEditor();
        else
            return null;
    }

    /**
     * Return true if there is an EJB with the given reference type.
     * @return true if there is an EJB with a defined ref.
     */
    public boolean hasEJBReference() {
        EntJavaBean[] ejb = moduleDO.getEntJavaBeanArray();
        for (int i = 0; i < ejb.length; i++) {
            EjbNode ejbNode = ejb[i].getDDBean();
            // Only the original descriptor beans are checked, not the overrides.
            if (referenceType == RefType.REMOTE && ejbNode.getEjbRef().length > 0)
                return true;
            else if (referenceType == RefType.LOCAL && ejbNode.getEjbLocalRef().length > 0)
                return true;
        }
        return false;
    }

    /**
    * Whether this property can be written to.
    * @return <code>true</code> if it can be written
    */
    @Override
    public boolean canWrite() {
        // Editing is allowed only when exactly one node is selected and at least one bean has a
        // reference of this type.
        if (UtilityMethods.getSelectedNodes().length == 1 && hasEJBReference()) {
            return super.canWrite();
        } else {
            return false;
        }

    }

    /**
     * Only use one of these constants when constructing this object to ensure referenceType
     * is only allowed one of two values.
     */
    public static class RefType {
        private final String name;
        private RefType(String name) { this.name = name; }
        public String toString() { return name; }
        /**
         * These two instances are the only RefType values and are compared by identity throughout
         * the class.
         */
        public static final RefType LOCAL = new RefType("Local");
        public static final RefType REMOTE = new RefType("Remote");
    }

    public static class IncorrectRefTypeException extends RuntimeException {
        IncorrectRefTypeException() { super("EJB Reference made to a bean that is not Local or Remote"); }

    }
}
