/*
 * Collects the abstract schema names a parsed EJB-QL query refers to. Visiting the query root
 * starts a fresh set. From-clause, identification-variable and range-variable nodes pass the walk
 * on to their children, and each abstract schema name node adds its name. getSchemaRefs returns
 * the set from the most recent query.
 */
package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTAbstractSchemaName;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTFromClause;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTIdentificationVarDecl;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTQuery;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTRangeVarDecl;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.SimpleNode;

import java.util.Collection;
import java.util.HashSet;

/** The Visitor class for the ejb-ql parser.
*/
public class EjbQLVisitor extends DefaultEjbQLVisitor {
    /**
     * Null until a query root is visited; getSchemaRefs hands out this live set, so a caller's
     * removals change it.
     */
    private Collection references;

    public Collection getSchemaRefs() {
        return references;
    }

    public Object visit(ASTQuery node, Object data) {
        // A new set per query keeps names from an earlier query out of this one.
        references = new HashSet();
        ((SimpleNode) node).childrenAccept(this, data);
        return data;
    }

    public Object visit(ASTRangeVarDecl node, Object data) {
        ((SimpleNode) node).childrenAccept(this, data);
        return data;
    }

    public Object visit(ASTFromClause node, Object data) {
        ((SimpleNode) node).childrenAccept(this, data);
        return data;
    }

    public Object visit(ASTIdentificationVarDecl node, Object data) {
        ((SimpleNode) node).childrenAccept(this, data);
        return data;
    }

    public Object visit(ASTAbstractSchemaName node, Object data) {
        // Held in a set, so a name referenced several times appears once.
        references.add(node.getName());
        return data;
    }
}
