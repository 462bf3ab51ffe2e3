package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/** A node of an EJB QL syntax tree. */
public interface Node {
    public void jjtOpen();
    public void jjtClose();
    public void jjtSetParent(Node n);
    public Node jjtGetParent();
    /**
     * i is the child's index. EjbQLParser always passes the current child count, so children are
     * appended.
     */
    public void jjtAddChild(Node n, int i);
    public Node jjtGetChild(int i);
    public int jjtGetNumChildren();
    public Object jjtAccept(EjbQLParserVisitor visitor, Object data);
}
