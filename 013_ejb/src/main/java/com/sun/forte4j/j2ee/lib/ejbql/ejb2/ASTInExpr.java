package com.sun.forte4j.j2ee.lib.ejbql.ejb2;

/** Node of an EJB QL syntax tree (see EjbQLParser). */
public class ASTInExpr extends SimpleNode {

    public ASTInExpr(int id) {
        super(id);
    }

    public ASTInExpr(EjbQLParser p, int id) {
        super(p, id);
    }

    /**
     * Calls the visitor's ASTInExpr overload with data and returns its result unchanged.
     */
    public Object jjtAccept(EjbQLParserVisitor visitor, Object data) {
        return visitor.visit(this, data);
    }
}
