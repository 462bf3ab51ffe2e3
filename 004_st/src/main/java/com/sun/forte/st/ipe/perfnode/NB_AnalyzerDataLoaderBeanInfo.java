/*
 * Supplies JavaBeans metadata for NB_AnalyzerDataLoader: getIcon returns the Analyzer image, and
 * getPropertyDescriptors calls initializeDescriptors whenever its cached descriptors array is
 * still null.
 */
package com.sun.forte.st.ipe.perfnode;

import java.awt.Image;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * BeanInfo for NB_AnalyzerDataLoader
 *
 */
public class NB_AnalyzerDataLoaderBeanInfo extends SimpleBeanInfo {

    private void trace(String s) {
    }

    private Image icon;
    private Image icon32;
    private PropertyDescriptor[] descriptors;
    
  
    /** Constructor */
    public NB_AnalyzerDataLoaderBeanInfo() {
    }
  
  
    // Property Descriptors
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (descriptors == null)
            initializeDescriptors();
        return descriptors;
    }
    
    public java.awt.Image getIcon(int type) {
	trace("getIcon");
	// The type argument is ignored, so small, large, color and mono requests all receive the same
	// image.
	return org.openide.util.Utilities.loadImage("com/sun/forte/st/ipe/perfnode/icons/Analyzer.gif");
    }

    // Private methods
    private void initializeDescriptors() {


	NbBundle.getBundle(NB_AnalyzerDataLoaderBeanInfo.class);
	    
	    trace("initializeDescriptors");
    }

}
