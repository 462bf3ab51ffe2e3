/* Stand-in for the host IDE's bean node: a node showing a JavaBean's properties. */
package org.openide.nodes;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class BeanNode extends AbstractNode {

    private final Object bean;

    public BeanNode(Object bean) throws IntrospectionException {
        this(bean, Children.LEAF);
    }

    protected BeanNode(Object bean, Children children) throws IntrospectionException {
        super(children);
        this.bean = bean;
        BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
        setName(bi.getBeanDescriptor().getDisplayName());
        Sheet s = Sheet.createDefault();
        Sheet.Set ps = s.get(Sheet.PROPERTIES);
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            // Hidden and expert properties all go into the one Properties set here; the IDE's bean
            // node leaves hidden ones out and puts expert ones in a set of their own.
            if (pds[i].getReadMethod() == null || pds[i].getName().equals("class")) continue; // NOI18N
            PropertySupport.Reflection p = new PropertySupport.Reflection(bean, pds[i].getPropertyType(), pds[i].getReadMethod(), pds[i].getWriteMethod());
            p.setName(pds[i].getName());
            p.setDisplayName(pds[i].getDisplayName());
            p.setShortDescription(pds[i].getShortDescription());
            if (pds[i].getPropertyEditorClass() != null) p.setPropertyEditorClass(pds[i].getPropertyEditorClass());
            ps.put(p);
        }
        setSheet(s);
    }

    protected Object getBean() {
        return bean;
    }

    public boolean canRename() {
        return false;
    }

    public boolean canDestroy() {
        return false;
    }
}
