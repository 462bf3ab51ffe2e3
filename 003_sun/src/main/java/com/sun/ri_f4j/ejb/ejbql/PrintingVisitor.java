package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.ListIterator;

public class PrintingVisitor extends VisitorAdapter {

    /** String buffer to hold the printstrings. */

    private StringBuffer printString_;

    private EjbQLQuery query_;

    private static final String SPACE = " ";

    public PrintingVisitor(EjbQLQuery query) {
        // The value 1 is passed to the adapter and governs the traversal order used by
        // getChildren(getTraversalType()).
        super(1);
        query_ = query;
    }

    /**
    *
    * prints the elements into a string representation
    * @return - the string representation of the element node.
    */

    public String printToString(Element element) {
        // The buffer is reset on every call, so one visitor can print several elements one after
        // another, but not from two threads at the same time.
        printString_ = new StringBuffer();
        element.accept(this);
        return printString_.toString();
    }

    /**
     * Prints the select clause
     */
    public void visitSelectClause(SelectClause obj) {

        printString_.append("SELECT " );

        Expression el = obj.getExpression();
        if (obj.isDistinct()) {
            printString_.append("DISTINCT ");
        }
        // Only an identification variable is wrapped, as in SELECT OBJECT(o); a path such as
        // o.name is printed bare.
        boolean bExprContainsIdentVar = el.isIdentificationVar();

        if (bExprContainsIdentVar) {
            printString_.append("OBJECT(");
        }
        // The superclass visits the selected expression, so it lands inside the OBJECT( ) wrapper
        // when there is one.
        super.visitSelectClause(obj);

        if (bExprContainsIdentVar) {
            printString_.append(")");
        }
        printString_.append(SPACE);

    }

    /**
     * visit the identificationVariables in a from clause
     */
    public void visitFromClause(FromClause obj) {

        printString_.append("FROM ");

        ListIterator identificationVars = obj.getChildren(getTraversalType());

        while (identificationVars.hasNext()) {

            IdentificationVar identificationVar = (IdentificationVar)identificationVars.next();

	    // A range variable prints as "Schema AS  o "; any other kind prints as an IN (path) AS l
	    // collection member.
	    if( identificationVar.isRangeIdentVar() ) {
		RangeIdentificationVar rangeIdentVar = (RangeIdentificationVar) identificationVar;

	    	AbstractSchemaName name = rangeIdentVar.getAbstractSchema();

            	    printString_.append(name + " AS ");
		    printString_.append(SPACE + rangeIdentVar.getName() + SPACE);
	    } else {
                    printString_.append( " IN (");
	    	    identificationVar.getExpression().accept( this );	    	
		    printString_.append( ") AS " + identificationVar.getName() + SPACE );	    	
	    }

            // A separator goes only between entries, never after the last one.
            if (identificationVars.hasNext()) {
                printString_.append(", ");
            }
        }
    }

    /**
     * visit the where clause
     */
    public void visitWhereClause(WhereClause obj) {

        printString_.append("WHERE ");
        super.visitWhereClause(obj);
    }

    /**
     * @see IdentificationVar
     */
    public void visitIdentificationVar(IdentificationVar obj) {
        printString_.append(obj.getName());
    }

    /**
     * For a navigation sub expression 'o.lineItem.product' we expect
     * a in string printable representation. (one expression, followed by one <dot>)
     * since the getChildren(getTraversalType()) method returns <expression1><Operator><expression2> etc..
     * we will just iterate over each 2 one for an expression and one for an
     * operator.
     */
    public void visitNavigationExpression(NavigationExpression obj) {

        ListIterator itor = obj.getChildren(getTraversalType());

        // The children alternate as operand, dot, operand, so each pass takes one expression plus
        // an optional dot; for o.lineItem.product this prints o.lineItem.product followed by one
        // space.
        while (itor.hasNext()) {

            // get the first operand
            Expression expression = (Expression)itor.next();
            expression.accept(this);

            // point to the next dot operator if we have one
            if (itor.hasNext()) {
                NavigationOperator navigationOp = (NavigationOperator)itor.next();
                printString_.append(navigationOp.getPrintString());
            }
        }

        printString_.append(SPACE);
    }

    /**
     * visit an operator. the elements will be visited during the iteration.
     */
    public void visitOperatorExpression(OperatorExpression obj) {

        Operator op = obj.getOperator();
        Iterator printstrings = obj.getPrintStrings();
        Iterator children = obj.getChildren(getTraversalType());
        String opPrintString;

        // Every operator expression is fully parenthesised, so the printed text keeps the tree's
        // grouping without any precedence rules.
        printString_.append("(");

        if (op.isFunction()) {
            // print the name of the function op.
            opPrintString = (String) printstrings.next();
            printString_.append(opPrintString);

            // print the actual args in the function
            printString_.append("(");
            while (children.hasNext()) {
                Expression el = (Expression) children.next();
                el.accept(this);
                if (children.hasNext()) {
                    printString_.append(" , ");
                }
            }
            printString_.append(") ");
        } else {
            if (op.isUnary()) {
                UnaryOperator unOp = (UnaryOperator) op;
                // A unary operator has exactly one child and one print string; the pre or post
                // flag decides which side the operator text goes on.
                Expression el = (Expression) children.next();
                opPrintString = (String) printstrings.next();

                if (unOp.isPreOperator()) {
                    printString_.append(opPrintString + SPACE);
                    el.accept(this);
                } else {
                    el.accept(this);
                    printString_.append(SPACE + opPrintString);
                }
            } else {
                // any other binary or n-ary operator
                while (children.hasNext()) {
                    Expression el = (Expression) children.next();
                    el.accept(this);
                    // Print strings go between operands while any remain, so BETWEEN can supply
                    // "BETWEEN" then "AND" for its three operands, and a binary operator supplies
                    // one.
                    if (printstrings.hasNext()) {
                        printString_.append(SPACE + printstrings.next() + SPACE);
                    }
                }
            }
        }
        printString_.append(")");
    }

    public void visitLiteral(Literal literal) {

        printString_.append(literal.toString());
    }

    /**
     * print the symbols that are being navigated over. symbols can be
     * part of navigations 'o.lineItem.quantity'. other symbols could be
     * the field names/ column names etc. etc.
     */
    public void visitSymbol(Symbol symbol) {

        printString_.append(symbol.getName());
    }
}
