/* Stand-in for the host's schema2beans runtime: the comparator type that generated beans register
 * for merging graphs. The callers only register and unregister instances of it. */
package org.netbeans.modules.schema2beans;

/**
 * Unlike the schema2beans class, this stub has no compareBean or compareProperty methods.
 */
public class BeanComparator {
    public BeanComparator() {
    }
}
