/*
 * Gives NB_AnalyzerExecutor a bean descriptor whose display name and tooltip come from a resource
 * bundle, plus the Analyzer icon. The descriptor is built once in the constructor; each
 * getBeanDescriptor call only sets its name again from the same bundle.
 */
package com.sun.forte.st.ipe.perfnode;

import com.sun.forte.st.ipe.debugger.actions.NB_AnalyzerExecutor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import org.openide.util.NbBundle;

/**
 * BeanInfo for NB_AnalyzerExecutor
 *
 */

public class NB_AnalyzerExecutorBeanInfo extends SimpleBeanInfo {

    private void trace(String s) {	}

        private Image icon;
        private Image icon32;

    private PropertyDescriptor[] desc;
    private BeanDescriptor descr;

    /** Constructor */

    public NB_AnalyzerExecutorBeanInfo() {

	// The bundle is looked up through NB_AnalyzerExecutor.class, so these keys must exist in that
	// class's package bundle rather than in this package.
	final java.util.ResourceBundle bundle = NbBundle.getBundle(NB_AnalyzerExecutor.class);  
	descr = new BeanDescriptor(NB_AnalyzerExecutor.class);
	descr.setDisplayName (bundle.getString ("ANALYZER_EXECUTION_DISPLAYNAME"));
	descr.setShortDescription (bundle.getString ("ANALYZER_EXECUTION_TOOLTIP"));
    
    }

    public BeanDescriptor getBeanDescriptor() {
	final java.util.ResourceBundle bundle = NbBundle.getBundle(NB_AnalyzerExecutor.class);  
	descr.setName (bundle.getString ("ANALYZER_EXECUTION_DISPLAYNAME"));
	return descr;
    }

    public java.awt.Image getIcon(int type) {
	return org.openide.util.Utilities.loadImage("com/sun/forte/st/ipe/perfnode/icons/Analyzer.gif");
    }
}
