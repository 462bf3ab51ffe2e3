package com.sun.forte4j.j2ee.ejbmodule.properties;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The tree of container-managed transaction settings of a module. Its children are one S1 node
 * per bean (the bean as a whole); an S1 holds one S2 node per method name; an S2 holds one S3
 * node per signature (name, parameter types and interface). S3 extends S2 extends S1, so every
 * node below the root can be handled as an S1.
 */
public class ContainerTransactionTree extends ContainerTransactionNode {

    /** A bean as a whole ("*" method); also the base of the method nodes. */
    public static class S1 extends ContainerTransactionNode implements Comparable {

        private String description;
        /**
         * Set only when the node is newly added to a tree; lookup keys and raw S3 nodes keep null,
         * so they inherit no setting.
         */
        ContainerTransactionNode parent;

        S1(String ejbName, String description, String[] dropDown) {
            super(ejbName, null, dropDown);
            this.description = description;
        }

        public ContainerTransactionNode getParent() {
            return parent;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String s) {
            description = s;
        }

        public String UIgetDescription() {
            // Null shows as an empty string, and UIsetDescription maps the empty string back to
            // null.
            return description == null ? "" : description; // NOI18N
        }

        public void UIsetDescription(String s) {
            description = (s == null || s.length() == 0) ? null : s;
        }

        /**
         * With <code>inherited</code> set, a node without a setting of its own shows the setting
         * it inherits from the nodes above it, in parentheses.
         */
        public String UIgetTransactionType(boolean inherited) {
            String own = super.UIgetTransactionType(false);
            // A node's own setting always wins; without inherited, an empty own setting stays
            // empty instead of showing the parents' value.
            if (own.length() > 0 || !inherited)
                return own;
            String up = getInheritedTransactionType();
            // For example, a bean set to Required with a method that has no setting: the method
            // shows "(Required)".
            return up == null ? "" : "(" + up + ")"; // NOI18N
        }

        /** @return the nearest setting of the nodes above this one, or null */
        public String getInheritedTransactionType() {
            ContainerTransactionNode p = parent;
            while (p != null) {
                if (p.getTransactionType() != null)
                    return p.getTransactionType();
                // Only S1 nodes and their subclasses carry a parent link, so the walk ends after
                // checking the root's own setting.
                p = (p instanceof S1) ? ((S1) p).parent : null;
            }
            return null;
        }

        public int compareTo(Object o) {
            // Beans are ordered by name, with a null name first.
            return compareStrings(getEjbName(), ((ContainerTransactionNode) o).getEjbName());
        }
    }

    /** A method name of a bean: all its signatures. */
    public static class S2 extends S1 {

        private String methodName;

        S2(String ejbName, String description, String methodName, String[] dropDown) {
            super(ejbName, description, dropDown);
            this.methodName = methodName;
        }

        public String getMethodName() {
            return methodName;
        }

        public int compareTo(Object o) {
            // Compares only the method name, as all S2 nodes of one list belong to the same bean;
            // the cast means only S2 nodes can be compared.
            return compareStrings(methodName, ((S2) o).methodName);
        }

        public String toString() {
            return methodName;
        }
    }

    /** One signature of a method: name, parameter types and interface (Home, Remote, ...). */
    public static class S3 extends S2 {

        private String[] methodParms;
        private String methodIntf;
        private String beanType;

        S3(String ejbName, String description, String beanType, String methodName,
           String[] methodParms, String methodIntf, String[] dropDown) {
            super(ejbName, description, methodName, dropDown);
            this.beanType = beanType;
            // Null parameters become an empty array, so compareTo and toString can use the length
            // without a check.
            this.methodParms = methodParms == null ? new String[0] : methodParms;
            this.methodIntf = methodIntf;
        }

        public String[] getMethodParms() {
            return methodParms;
        }

        public String getMethodIntf() {
            return methodIntf;
        }

        public String getBeanType() {
            return beanType;
        }

        public int compareTo(Object o) {
            S3 other = (S3) o;
            // Order: method name, then parameter types one by one, then parameter count, then
            // interface. So foo(int) sorts before foo(int, String).
            int c = super.compareTo(other);
            if (c != 0)
                return c;
            int n = Math.min(methodParms.length, other.methodParms.length);
            for (int i = 0; i < n; i++) {
                c = compareStrings(methodParms[i], other.methodParms[i]);
                if (c != 0)
                    return c;
            }
            if (methodParms.length != other.methodParms.length)
                return methodParms.length - other.methodParms.length;
            // Same name and parameters but a different interface make distinct signatures.
            return compareStrings(methodIntf, other.methodIntf);
        }

        public String toString() {
            StringBuffer sb = new StringBuffer(getMethodName());
            sb.append('(');
            for (int i = 0; i < methodParms.length; i++) {
                if (i > 0)
                    sb.append(", "); // NOI18N
                sb.append(methodParms[i]);
            }
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Null sorts before any string; two nulls are equal.
     */
    static int compareStrings(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        return a.compareTo(b);
    }

    /**
     * @param description text of the root (shown for the tree as a whole)
     * @param tranType the module-wide setting, normally null
     */
    public ContainerTransactionTree(String description, String tranType) {
        super(description, tranType, new String[0]);
    }

    /** Adds (or finds) the node of a bean as a whole. */
    public S1 addS1node(String ejbName, String[] dropDown) {
        // The new node doubles as the lookup key. When put reports an earlier node of the same
        // bean, that node is returned and the new one never gets a parent.
        S1 key = new S1(ejbName, null, dropDown);
        S1 old = (S1) getChildrenList().put(key);
        if (old != null)
            return old;
        // The parent link is set only for a newly added node.
        key.parent = this;
        return key;
    }

    /** Adds the node of one method signature, with the nodes of its bean and method name. */
    public S3 addS3node(String ejbName, String description, String beanType, String methodName,
                        String[] methodParms, String methodIntf, String[] dropDown) {
        S1 s1 = addS1node(ejbName, dropDown);
        // Same find-or-add step for the method name node.
        S2 s2 = new S2(ejbName, null, methodName, dropDown);
        S2 old = (S2) s1.getChildrenList().put(s2);
        if (old != null)
            s2 = old;
        else
            s2.parent = s1;
        S3 s3 = createRawS3(ejbName, description, beanType, methodName, methodParms, methodIntf);
        // createRawS3 gives the node the root's drop-down; the caller's list replaces it before
        // insertion.
        s3.dropDown = dropDown;
        S3 oldS3 = (S3) s2.getChildrenList().put(s3);
        if (oldS3 != null)
            return oldS3;
        s3.parent = s2;
        return s3;
    }

    /** Creates a signature node that belongs to no tree (a key or a list element). */
    public S3 createRawS3(String ejbName, String description, String beanType, String methodName,
                          String[] methodParms, String methodIntf) {
        return new S3(ejbName, description, beanType, methodName, methodParms, methodIntf,
                      getDropDown());
    }

    public ContainerTransactionNode getS1Node(String ejbName) {
        // The key has no parent or drop-down; only its bean name is compared.
        return getChildrenList().get(new S1(ejbName, null, null));
    }

    public S2 getS2Node(String ejbName, String methodName) {
        ContainerTransactionNode s1 = getS1Node(ejbName);
        if (s1 == null)
            return null;
        return (S2) s1.getChildrenList().get(new S2(ejbName, null, methodName, null));
    }

    public S3 getS3Node(String ejbName, String methodName, String[] methodParms,
                        String methodIntf) {
        S2 s2 = getS2Node(ejbName, methodName);
        if (s2 == null)
            return null;
        // Description and bean type stay null in the key, since compareTo ignores them.
        return (S3) s2.getChildrenList().get(
            new S3(ejbName, null, null, methodName, methodParms, methodIntf, null));
    }

    /** Iterates over all nodes below the root: each bean, then its methods and signatures. */
    public Iterator treeIterator() {
        // Collected eagerly, so the iterator is a snapshot: nodes added afterwards are not
        // visited.
        ArrayList all = new ArrayList();
        collect(this, all);
        return all.iterator();
    }

    /**
     * Depth first, parent before children: a bean, its first method name and that name's
     * signatures, then the next method name.
     */
    private static void collect(ContainerTransactionNode node, ArrayList all) {
        Iterator it = node.iterator();
        while (it.hasNext()) {
            ContainerTransactionNode child = (ContainerTransactionNode) it.next();
            all.add(child);
            collect(child, all);
        }
    }
}
