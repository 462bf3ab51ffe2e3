package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.editors.EnvEntryOverrideCustomData;
import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryOverrideEditor;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.openide.nodes.PropertySupport;

//=========+=========+=========+=========+=========+=========+=========+=========+

/**
 * Property for maintaining the Environment Entry overrides of one bean.
 * <p>
 */
public class PropertyEnvEntryOverride extends PropertySupport.ReadWrite
implements EJBModuleProperties {

    EJBModuleDataObject moduleDO;
    /**
     * Its env entries form the base list; overrides are matched to them by entry name.
     */
    EntJavaBean entJavabean;

    /**
     * Constructor, builds property used for overriding a particular ENV ENTRY.
     * @param entJavaBean the bean whose entries are overridden
     * @param moduleDO the main Module Data Object.
     * @see EJBModuleDataObject
     */
    public PropertyEnvEntryOverride(EntJavaBean entJavaBean, EJBModuleDataObject moduleDO) {
        // The value type is the EnvEntryOverrideList class.
        super("description",
            EnvEntryOverrideList.class,
            EJBModuleBundle.getString("PROP_env-entry-overrides"),
           EJBModuleBundle.getString("PROP_HINT_env-entry-overrides"));
        this.moduleDO = moduleDO;
        this.entJavabean = entJavaBean;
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
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, "PropEEOverride: getVal");
        }

        // building a list of environment entry overrides
        EnvEntryOverrideList ret = new EnvEntryOverrideList();
        try {
            // retreive the EnvEntries in this bean
            EnvEntry[] envEntries = (EnvEntry[]) entJavabean.getEnvEntry();

            // Put all of them in our list, not yet overridden
            for (int i=0; i<envEntries.length; ++i) {
                EnvEntry ee = envEntries[i];
                EnvEntryOverride eeo = new EnvEntryOverride(
                ee.getEnvEntryName(),
                ee.getEnvEntryType(),
                ee.getEnvEntryValue(),
                ee.getDescription(),
                false, null);
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                        "PropEEOverride: bean EE=["+ee.getEnvEntryName()+"='"+ee.getEnvEntryValue()+"'].");
                }
                // Keyed by entry name; a later entry with the same name replaces the earlier one.
                ret.put(eeo.getKey(), eeo);
            }

            // now make a pass over the overrides of this bean, marking the
            // matching entries in ret as overridden.
            EnterpriseBeans newEnterpriseBeans = moduleDO.getOverrides().getEnterpriseBeans();

            String ejbName = entJavabean.getEjbName();
            EjbNode overEjbNode = EJBModuleDataObject.getEjbByName(newEnterpriseBeans, ejbName);
            if (overEjbNode != null) {
                envEntries = overEjbNode.getEnvEntry();
                for (int i=0; i<envEntries.length; ++i) {
                    EnvEntry ee = envEntries[i];
                    // Overrides are matched to bean entries by name only.
                    EnvEntryOverride eeo = ret.get(ee.getEnvEntryName());
                    if (eeo != null) {
                        String oldValue = eeo.getEnvEntryValue();
                        // The bean's original value is kept; the override value is stored next to
                        // it.
                        eeo.setEnvOverrideValue(ee.getEnvEntryValue());
                        eeo.setEnvEntryOverridden(true);
                        if (LogFlags.debug) {
                            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                "PropEEOverride: override EE=["+ee.getEnvEntryName()
                                   +"='"+ee.getEnvEntryValue()+"'"
                                   +" (overrides '"+oldValue+"')"+"].");
                        }
                    } else {
                        // this entry isn't used, get rid of it.
                        if (LogFlags.debug) {
                            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                                "PropEEOverride: deleting override "
                                    +" for a non-existent Environment "
                                    +" Entry with name="+ee.getEnvEntryName());
                        }
                        // Reading the value changes the override descriptor: overrides whose name
                        // no longer exists in the bean are removed. The array being walked was
                        // fetched before removal, so the loop is not affected.
                        overEjbNode.removeEnvEntry(ee);
                    }
                }
            } else {
                if (LogFlags.debug) {
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                       "PropEEOverride: no overrides "
                            +" for EJB with name= "+ejbName );
                }
            }
        } catch (Exception ex) {
            // On error the partly built list is still returned.
            ex.printStackTrace();
        }
        return new EnvEntryOverrideCustomData(ret);
    }

    /**
     * Sets the value of the property.
     * <p>
     * Just put the overriden entries in as env entries of the override bean
     * @param val value to which to set the property
     * @exception IllegalArgumentException arguments are invalid
     * @exception IllegalAccessException cannot access the property or its set method
     * @exception InvocationTargetException an error occurred calling the property set method
     * @see #getValue
     */
    @Override
    public void setValue(Object val)
    throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Iterator iter = null;
        SortedList eejList = null;
        try {
            eejList = (EnvEntryOverrideList) val;
        } catch (ClassCastException e) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                    "PropEEOverride: caught =" + e);
            }
            throw new IllegalArgumentException(
                EJBModuleBundle.getString("BadSetValueArg3_msg", val));
        }
        if (LogFlags.debug) {
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                "PropEEOverride: setVal =" + val);
        }
        // Iterate through our arguments, keeping only the overrides and
        // marking these as overrides in the associated override EJB.
        iter=eejList.iterator();
        ArrayList ml = new ArrayList();
        while (iter.hasNext()) {
            EnvEntryOverride eeo = (EnvEntryOverride) iter.next();
            // Entries that are not marked as overridden are dropped, so clearing the flag removes
            // the override when the value is set.
            if (!eeo.isEnvEntryOverridden()) { continue; } // Keep only overrides.
            EnvEntry ee = new EnvEntry();
            ee.setEnvEntryName(eeo.getEnvEntryName());
            // Writes the override value, not the bean's original value. The description is not
            // copied.
            ee.setEnvEntryValue(eeo.getEnvOverrideValue());
            ee.setEnvEntryType(eeo.getEnvEntryType());
            ml.add(ee);
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, LogFlags.module, 1, 1,
                    "PropEEOverride: setVal override "
                        +" name="+eeo.getEnvEntryName()
                        +" bean-val="+eeo.getEnvEntryValue()
                        +" override="+eeo.getEnvOverrideValue()
                        );
            }
        }
        String ejbName = entJavabean.getEjbName();
        // Used without a null check.
        EjbNode overEjbNode = moduleDO.getOverrideEjbByName(ejbName);
        EnvEntry[] envArray = new EnvEntry[ml.size()];
        ml.toArray(envArray);
        // Replaces every env entry of the override bean, so the list passed in must hold all
        // overrides that should remain.
        overEjbNode.setEnvEntry(envArray); // replace (destroys old EEO's)
        ((J2eeDataObject) moduleDO).DDPropHasChanged();
    }

    /**
    * Returns the property editor for this property if there is one.
    * @return a property editor for this property.
    * @return null if there is no editor
    */
    @Override
    public PropertyEditor getPropertyEditor() {
        if (((J2eeDataObject) moduleDO).canBeModified()) {
            return new EnvEntryOverrideEditor();
        } else {
            return null;
        }

    }

    /**
    * Whether this property can be written to.
    * @return <code>true</code> if it can be written
    */
    @Override
    public boolean canWrite() {
        // Editing is allowed only with exactly one node selected.
        if (UtilityMethods.getSelectedNodes().length != 1) {
            return false;
        }
        return super.canWrite();

    }

}
