/*
 * Tree node for one enterprise bean, named and labelled by the key's ejb name, with the bean's
 * interface nodes as its children.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import org.openide.nodes.AbstractNode;

public class EJBJarBeanNode extends AbstractNode {
    
    private static final String ICON_BASE="com/sun/forte4j/j2ee/lib/resources/EnterpriseJavaBean16";
    
    public EJBJarBeanNode(Object key) {
	// The key must be an EJBJarBeanKey, or a ClassCastException is thrown here.
	super(new EJBJarBeanChildren((EJBJarBeanKey)key));
	setName(((EJBJarBeanKey)key).getEjbName());
	setDisplayName(((EJBJarBeanKey)key).getEjbName());
	setIconBase(ICON_BASE);
    }

}
