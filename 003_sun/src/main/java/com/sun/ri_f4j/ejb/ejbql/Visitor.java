package com.sun.ri_f4j.ejb.ejbql;

/**
 * A walk over a parsed EJB QL query; each element calls the method for its kind.
 */
public interface Visitor {

    /**
     * Handed by walkers to getChildren to choose the order of children.
     */
    public int getTraversalType();

    public void visitQuery(EjbQLQuery query);

    public void visitSelectClause(SelectClause selectClause);

    public void visitFromClause(FromClause fromClause);

    public void visitWhereClause(WhereClause whereClause);

    public void visitIdentificationVar(IdentificationVar identificationVar);

    public void visitAbstractSchemaName(AbstractSchemaName schemaName);

    public void visitNavigationExpression(NavigationExpression navigationExpression);

    public void visitOperatorExpression(OperatorExpression operatorExpression);

    /** The MEMBER OF operator hands its expression here instead of to visitOperatorExpression. */
    public void visitMemberOfExpression(OperatorExpression operatorExpression);

    public void visitOperator(Operator operator);

    /**
     * Called by string literals and input parameters alike.
     */
    public void visitLiteral(Literal literal);

    public void visitSymbol(Symbol symbol);
}
