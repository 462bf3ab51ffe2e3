package com.sun.forte.st.ipe.debugger;

import java.beans.PropertyChangeListener;

/** class to represent the source of information for modules */
public interface DataSource {

    /**
     * Property name fired to listeners when the data source changes.
     */
    public static final String PROP_SOURCE_CHANGED = "source-change";

    public void addPropertyChangeListener(PropertyChangeListener what) ;
    public void removePropertyChangeListener(PropertyChangeListener what) ;

    // Get the name of the end of device where data comes from
    public String getShortName() ;

} // class DataSource
