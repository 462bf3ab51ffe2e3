package com.sun.forte4j.j2ee.appsrv.RI;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;

/**
* Options for RI.
*
* @see RIInstanceData
*/
public class RIOptions extends SystemOption {
    /** Serial number */
    private static final long serialVersionUID =1234L;

    /** property constants */ 
    public static final String PROPERTY_HOME = "home"; // NOI18N
    public static final String PROPERTY_INST = "instances"; // NOI18N

    /** Constructor */
    public RIOptions() {
    }

    /** get the home */
    public String getHome() {
        // Until setHome is called this may be null; setHome itself stores "" in place of null.
        return (String)getProperty(PROPERTY_HOME);
    }
  
    /** set the Home */
    public void setHome(String home) {
        if (home == null) home = "";
	// The final true asks SystemOption to notify listeners of the change.
	putProperty(PROPERTY_HOME, home, true);
    }
  
    /** get the array of instances */
    public RIInstanceData[] getInstances() {
    	// Never returns null: with no stored instances an empty array comes back.
    	RIInstanceData[] ret = (RIInstanceData[])getProperty(PROPERTY_INST);
    	if (ret == null)
    	    ret = new RIInstanceData[0];
        return ret;
    }
  
    /** set the instances */
    public void setInstances(RIInstanceData[] instances) {
        if (instances == null) { instances = new RIInstanceData[0]; }
        putProperty(PROPERTY_INST, instances, true);
    }

    /** Notify everybody else that the instances have changed */
    public void instanceDataChanged() {
        // The old value is null so listeners are always notified, even when the array is the same
        // object that was changed in place.
        firePropertyChange(PROPERTY_INST, null, getInstances());
    }
  
    /** return the display name of the option */
    public String displayName() {
	return NbBundle.getMessage(RIOptions.class, "RIPluginOptions");
    }
}
