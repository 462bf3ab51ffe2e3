package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/**
 * Base of the nodes of an EJB QL syntax tree: its children, its parent, and the text of the
 * token it stands for (a name, a literal, an operator), if any.
 */
public class SimpleNode implements Node {

    protected Node parent;
    protected Node[] children;
    protected int id;
    protected EjbQLParser parser;
    /** Name, literal text or operator of the node; null if none. */
    private String name;
    /** Whether a NOT (or DISTINCT for a select clause) was given. */
    private boolean not;

    public SimpleNode(int i) {
        id = i;
    }

    public SimpleNode(EjbQLParser p, int i) {
        this(i);
        parser = p;
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    /**
     * Grows the array to exactly i + 1 slots and copies the old children; slots below i that were
     * never set stay null. For example, children at 0 and 1, then one added at 4, give length 5
     * with slots 2 and 3 null.
     */
    public void jjtAddChild(Node n, int i) {
        if (children == null) {
            children = new Node[i + 1];
        } else if (i >= children.length) {
            Node[] c = new Node[i + 1];
            System.arraycopy(children, 0, c, 0, children.length);
            children = c;
        }
        children[i] = n;
    }

    public Node jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        // Counts array slots, so a gap left by jjtAddChild counts as a child too.
        return children == null ? 0 : children.length;
    }

    public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }

    /** Lets the visitor visit each child. */
    public Object childrenAccept(EjbQLParserVisitor visitor, Object data) {
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                // The same data goes to every child and is returned unchanged; each child's result
                // is dropped.
                children[i].jjtAccept(visitor, data);
            }
        }
        return data;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Same as getName: the literal text or operator of the node. */
    public String getValue() {
        return name;
    }

    public boolean isNot() {
        return not;
    }

    public void setNot(boolean not) {
        this.not = not;
    }

    /** The kind of node, from its class name (without the AST prefix). */
    public String toString() {
        String n = getClass().getName();
        // lastIndexOf gives -1 for a class in no package, so the whole name is kept.
        n = n.substring(n.lastIndexOf('.') + 1);
        if (n.startsWith("AST")) { // NOI18N
            n = n.substring(3);
        }
        return name == null ? n : n + " " + name; // NOI18N
    }

    /** The tree below this node, one node a line, indented by prefix. */
    public String dump(String prefix) {
        StringBuffer sb = new StringBuffer(prefix).append(toString()).append('\n');
        for (int i = 0; i < jjtGetNumChildren(); i++) {
            // Each child must be a SimpleNode or the cast fails; every level is indented one space
            // more.
            sb.append(((SimpleNode) children[i]).dump(prefix + " ")); // NOI18N
        }
        return sb.toString();
    }
}
