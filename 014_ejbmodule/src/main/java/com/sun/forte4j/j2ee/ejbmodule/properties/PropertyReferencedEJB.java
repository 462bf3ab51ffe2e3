package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;

import org.openide.filesystems.FileObject;
import org.openide.nodes.PropertySupport;

/**
 * Read-only property of a bean in a module: the enterprise bean it refers to, by the full name
 * of the bean's descriptor file (package and name).
 */
public class PropertyReferencedEJB extends PropertySupport.ReadOnly {

    private EntJavaBean bean;

    public PropertyReferencedEJB(EntJavaBean bean) {
        super("referenced-ejb", String.class, // NOI18N
              EJBModuleBundle.getString("PROP_referenced-ejb"),
              EJBModuleBundle.getString("PROP_HINT_referenced-ejb"));
        this.bean = bean;
    }

    public Object getValue() {
        FileObject fo = bean.getPrimaryFile();
        // A bean without a descriptor file falls back to its bean name.
        if (fo == null)
            return bean.getEjbName();
        // Folders and file name joined with dots, e.g. a descriptor Account in folder com/acme
        // gives com.acme.Account.
        return fo.getPackageName('.');
    }
}
