package com.sun.forte4j.persistence.internal.ui.modules.settings;

import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import org.openide.options.ContextSystemOption;
import org.openide.options.SystemOption;
import org.openide.util.HelpCtx;
import org.openide.util.SharedClassObject;

/**
 * Global system options for transparent persistence.
 *
 */
public class TransparentPersistenceSettings extends ContextSystemOption {
    static final ResourceManager res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.settings.Bundle", "transparentpersistence");
    public static final String PROP_CONTINUOUS_VALIDATION = "globalContinuousValidation";

    /** Constructs default options. Adds the Java generation settings as a
     * sub-option when that class is available.
     */
    public TransparentPersistenceSettings() {
        try {
            // The Java generation settings are added as a sub-option only when that class can be
            // loaded; otherwise the exception is ignored and these options stand alone.
            Class sectionClass = Class.forName("com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings");
            if (sectionClass != null)
                ((ContextSystemOption)this).addOption((SystemOption)(Object) SharedClassObject.findObject (sectionClass, true));
        } catch (ClassNotFoundException e) {
        }
    }

     /** Getter for property globalContinuousValidation.
     * @return Value of property globalContinuousValidation.
     */
    public boolean isContinuousValidation () {
        Boolean v = (Boolean) getProperty (PROP_CONTINUOUS_VALIDATION);
        
        // If the property was never set, continuous validation defaults to on.
        return v != null ? v.booleanValue () : true;
    }
        
    /** Setter for property globalContinuousValidation.
     * @param validation New value of property globalContinuousValidation.

     */
    public void setContinuousValidation (boolean validation) {
        putProperty (PROP_CONTINUOUS_VALIDATION, new Boolean (validation), true);
    }


    @Override
    public String displayName () {
        return  res.getString ("title"); // NOI18N
    }

    /** Retrives help context for this object
    * @return help context
    */
    @Override
    public HelpCtx getHelpCtx () {
        return HelpUtils.getHelpCtx (this);
    }
}
