/*
 * Provides a default walk. Each visit method either descends into its element's children, handing
 * each child to accept so that its own kind picks the method, or does nothing for a leaf.
 * Subclasses override only the kinds they process and can call the default to keep descending.
 */
package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;

/**
 * A visitor that walks the whole query, the children of each element in the traversal
 * order it was made with; subclasses override what they need.
 */
public class VisitorAdapter implements Visitor {

    private int traversalType_;

    public VisitorAdapter(int traversalType) {
	traversalType_ = traversalType;
    }

    public int getTraversalType() {
	return traversalType_;
    }

    /**
     * Passes the stored traversal type to getChildren; each element decides what that value means.
     */
    protected void visitChildren(Element element) {
	for (Iterator i = element.getChildren(traversalType_); i.hasNext();) {
	    ((Element) i.next()).accept(this);
	}
    }

    public void visitQuery(EjbQLQuery query) {
	visitChildren(query);
    }

    /**
     * Visits only the expression, which is also the clause's sole child, so the walk matches
     * visitChildren.
     */
    public void visitSelectClause(SelectClause selectClause) {
	selectClause.getExpression().accept(this);
    }

    public void visitFromClause(FromClause fromClause) {
	visitChildren(fromClause);
    }

    public void visitWhereClause(WhereClause whereClause) {
	whereClause.getExpression().accept(this);
    }

    public void visitIdentificationVar(IdentificationVar identificationVar) {
    }

    public void visitAbstractSchemaName(AbstractSchemaName schemaName) {
    }

    public void visitNavigationExpression(NavigationExpression navigationExpression) {
	visitChildren(navigationExpression);
    }

    public void visitOperatorExpression(OperatorExpression operatorExpression) {
	visitChildren(operatorExpression);
    }

    public void visitMemberOfExpression(OperatorExpression operatorExpression) {
	visitChildren(operatorExpression);
    }

    public void visitOperator(Operator operator) {
    }

    public void visitLiteral(Literal literal) {
    }

    public void visitSymbol(Symbol symbol) {
    }
}
