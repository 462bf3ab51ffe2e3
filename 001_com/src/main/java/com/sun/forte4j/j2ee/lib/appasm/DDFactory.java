package com.sun.forte4j.j2ee.lib.appasm;

import java.io.InputStream;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Makes the deployment descriptor graphs of one kind of assemblee.
 */
public interface DDFactory {

    /** @return the descriptor graph read from <code>in</code>. */
    public BaseBean createGraph(InputStream in);

    /** @return the class of the root bean of the descriptor graph. */
    public Class getRootClass();
}
