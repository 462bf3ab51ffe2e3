/*
 * Supplies JavaBeans introspection metadata for ValidateCompilerType: a display name from the
 * resource bundle, an icon chosen by the requested size, and descriptors for two properties. The
 * property descriptors are built by reflection against ValidateCompilerType, so each property name
 * must match accessor methods there.
 */
package com.sun.forte4j.j2ee.ejb.validate;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

import org.openide.ErrorManager;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;

public class ValidateCompilerTypeBeanInfo extends SimpleBeanInfo {

    /**
     * Loaded once for the class; every label and hint below is a key in this bundle, and a missing
     * key throws MissingResourceException when that method runs.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(ValidateCompilerTypeBeanInfo.class);
    
    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bd = new BeanDescriptor(getClass());
        bd.setDisplayName(bundle.getString("LBL_ValidateCompilerName"));
	return bd;
    }

    public Image getIcon(int type) {
	// Only the two 16x16 icon kinds get the small image; any other requested type, including both
	// 32x32 kinds, gets the larger one.
	if (type == BeanInfo.ICON_COLOR_16x16 || type == BeanInfo.ICON_MONO_16x16)
            return Utilities.loadImage( "com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16.gif" );
	else
            return Utilities.loadImage( "com/sun/forte4j/j2ee/ejb/resources/ejb32.gif" );
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
	try {
	    // This constructor requires a read method (isRequireCompilation or getRequireCompilation)
	    // and setRequireCompilation on ValidateCompilerType, otherwise it throws
	    // IntrospectionException.
	    PropertyDescriptor requireCompilationOption = 
		new PropertyDescriptor("requireCompilation", 
                ValidateCompilerType.class);
                requireCompilationOption.setDisplayName(bundle.getString("PROP_requireCompilation"));
                requireCompilationOption.setShortDescription(bundle.getString("HINT_requireCompilation"));
                
                PropertyDescriptor requireEjbQLOption = 
		    new PropertyDescriptor("requireEjbQL", 
                ValidateCompilerType.class);
                requireEjbQLOption.setDisplayName(bundle.getString("PROP_requireEjbQL"));
                requireEjbQLOption.setShortDescription(bundle.getString("HINT_requireEjbQL"));
                                
                return new PropertyDescriptor[] { requireCompilationOption , requireEjbQLOption };
                
	} catch (IntrospectionException ie) {
            // A missing accessor for either property is reported, and null is returned, which
            // tells the Introspector to fall back to plain reflection.
            ErrorManager.getDefault().notify(ie);
            return null;
	}
    }
}
