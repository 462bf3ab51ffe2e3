/* Stand-in for the host's schema2beans runtime: makes bean graphs of registered types from XML. A
 * type names a generated root bean class, whose static createGraph(InputStream) reads the XML. */
package org.netbeans.modules.schema2beans;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class DDFactory {
    private static Hashtable types = new Hashtable();

    private DDFactory() {
    }

    /** Registers the root bean class className under the name type. */
    public static void register(String type, String className) {
        types.put(type, className);
    }

    /** Reads in into a new graph of the bean class registered as type (or named type). */
    public static BaseBean create(InputStream in, String type) throws Schema2BeansException {
        String className = (String) types.get(type);
        if (className == null)
            className = type;
        try {
            Class c = Class.forName(className);
            Method m = c.getMethod("createGraph", new Class[] {InputStream.class});  // NOI18N
            return (BaseBean) m.invoke(null, new Object[] {in});
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw new Schema2BeansException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));  // NOI18N
        } catch (Exception e) {
            throw new Schema2BeansException(Common.getMessage("CantInstantiateBean_msg", className, e.toString()));  // NOI18N
        }
    }
}
