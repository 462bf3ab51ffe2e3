package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class represent the base functionality of all EJBQL operators.
 * It provides the common functionality that applies to all operators
 */
public abstract class OperatorBase implements Operator {

    /**
     * 
     * list of JavaTypes that are of the numeric type
     */
    private static Vector numericTypes_;

    /**
     *
     * list of JavaTypes that are of boolean type
     */
    private static Vector booleanTypes_ ;

    /**
     * canonical representation of some frequently used types.
     */
    protected static final String STRING_TYPE_NAME = String.class.getName();
    /**
     * These names are used as keys in the typing tests below, so they must match the strings an
     * Expression returns from getJavaType().
     */
    protected static final String BOOLEAN_OBJECT_TYPE_NAME = Boolean.class.getName();
    protected static final String BOOLEAN_PRIMITIVE_TYPE_NAME = boolean.class.getName();
    protected static final String INTEGER_OBJECT_TYPE_NAME = Integer.class.getName();
    protected static final String INTEGER_PRIMITIVE_TYPE_NAME = int.class.getName();
    protected static final String LONG_OBJECT_TYPE_NAME = Long.class.getName();
    protected static final String LONG_PRIMITIVE_TYPE_NAME = long.class.getName();
    protected static final String FLOAT_OBJECT_TYPE_NAME = Float.class.getName();
    protected static final String FLOAT_PRIMITIVE_TYPE_NAME = float.class.getName();
    protected static final String DOUBLE_OBJECT_TYPE_NAME = Double.class.getName();
    protected static final String DOUBLE_PRIMITIVE_TYPE_NAME = double.class.getName();

    /**
     * Static initializer for the numeric and boolean type lists
     */
    static {
        // Only Byte, Short, Integer, Long, Float and Double and their primitives count as numeric;
        // any other type name fails hasNumericType.
        numericTypes_ = new Vector();
        /** Note: the order in which the types appear in the Vector determine comparisons
         * based on indexOf so the smaller type must preceed the larger type
         */
        numericTypes_.add(Byte.class.getName());
        // Each wrapper and its primitive sit next to each other, so java.lang.Integer (index 4)
        // and int (index 5) rank as nearly equal widths, while int still ranks below
        // java.lang.Long (index 6).
        numericTypes_.add(byte.class.getName());
        numericTypes_.add(Short.class.getName());
        numericTypes_.add(short.class.getName());
        numericTypes_.add(INTEGER_OBJECT_TYPE_NAME);
        numericTypes_.add(INTEGER_PRIMITIVE_TYPE_NAME);
        numericTypes_.add(LONG_OBJECT_TYPE_NAME);
        numericTypes_.add(LONG_PRIMITIVE_TYPE_NAME);
        numericTypes_.add(FLOAT_OBJECT_TYPE_NAME);
        numericTypes_.add(FLOAT_PRIMITIVE_TYPE_NAME);
        numericTypes_.add(DOUBLE_OBJECT_TYPE_NAME);
        numericTypes_.add(DOUBLE_PRIMITIVE_TYPE_NAME);

        // Both the wrapper and the primitive boolean name count as boolean types.
        booleanTypes_ = new Vector();
        booleanTypes_.add(BOOLEAN_OBJECT_TYPE_NAME);
        booleanTypes_.add(BOOLEAN_PRIMITIVE_TYPE_NAME);
    }

    /**
     * static helper comparison of Expression 'expr' type and the string 'javaTypeName'.
     * Returns true if the expression's type comes before 'javaTypeName'
     * in the numeric type ordering.
     */
    protected static boolean hasSmallerNumericType(Expression expr, String javaTypeName) {
        // A type missing from the list gets indexOf == -1, so an unknown type for expr ranks
        // smaller than any numeric javaTypeName, and an unknown javaTypeName is never larger than
        // anything.
        boolean result = false;
        String type_a = expr.getJavaType();
        int indexA = numericTypes_.indexOf(type_a);
        int indexB = numericTypes_.indexOf(javaTypeName);
        // The test is strict: for example, java.lang.Long (index 6) against long (index 7) is
        // true, but long against java.lang.Long is false.
        if (indexA < indexB) {
            result = true;
        }
        return result;
    }

    //==============================================================
    // Static convenience methods for dealing with numeric types
    //==============================================================

    protected static boolean hasNumericType(Expression expr) {
        // The match is by exact type name string, so a subclass or another numeric class such as
        // BigDecimal is not numeric here.
        return numericTypes_.contains(expr.getJavaType());
    }

    //==============================================================
    // Static convenience methods for dealing with boolean types
    //==============================================================

    protected static boolean hasBooleanType(Expression expr) {
        return booleanTypes_.contains(expr.getJavaType());
    }
    //==============================================================
    // Static convenience methods for quickly running typing tests
    //==============================================================

    protected static boolean hasStringType(Expression expr) {
        // getJavaType() must not return null here, or this throws NullPointerException.
        return expr.getJavaType().equals(STRING_TYPE_NAME);
    }

    protected static boolean hasIntegerType(Expression expr) {
        return (expr.getJavaType().equals(INTEGER_OBJECT_TYPE_NAME) ||
        expr.getJavaType().equals(INTEGER_PRIMITIVE_TYPE_NAME));
    }

    protected static boolean hasLongType(Expression expr) {
        return (expr.getJavaType().equals(LONG_OBJECT_TYPE_NAME) ||
        expr.getJavaType().equals(LONG_PRIMITIVE_TYPE_NAME));
    }

    protected static boolean hasFloatType(Expression expr) {
        return (expr.getJavaType().equals(FLOAT_OBJECT_TYPE_NAME) ||
        expr.getJavaType().equals(FLOAT_PRIMITIVE_TYPE_NAME));
    }

    protected static boolean hasDoubleType(Expression expr) {
        return (expr.getJavaType().equals(DOUBLE_OBJECT_TYPE_NAME) ||
        expr.getJavaType().equals(DOUBLE_PRIMITIVE_TYPE_NAME));
    }

    /**
     * Accept an EJBQL Visitor.
     * <p>
     * @param  visitor to be accepted.
     */
    public void accept(Visitor visitor) {
        // Double dispatch: the visitor gets this operator, not the expression that holds it.
        visitor.visitOperator(this);
    }

    /**
     * Accept an EJBQL Visitor, passing an argument.
     * <p>
     * @param  visitor to be accepted.
     * @param operatorExpression argument that needs to be passed to the visitor.
     */
    public void acceptOperatorExpression(Visitor visitor, OperatorExpression operatorExpression) {
        // The expression is handed on, not this operator, so a visitor can reach the operands
        // through it.
        visitor.visitOperatorExpression(operatorExpression);
    }

    /** Get a list iterator of the children of this Element
     * @param traversalType Type of traversal. Defined in Visitor interface
     * @return an iterator of all the children. The iterator will be empty.
     */
    public ListIterator getChildren(int traversalType) {
        // Return a ListIterator of empty Vector.
        return new Vector().listIterator();
    }

    /**
     * Returns true if this operator is a unary (one operand) operator
     * @return true if this operator is a unary operator.
     */
    public boolean isUnary() {
        // Each of these flags defaults to false; subclasses turn on the one that matches their
        // arity, and PrintingVisitor uses them to choose a layout.
        return false;
    }

    /**
     * Returns true if this operator is a binary (two operand) operator
     * @return true if this operator is a binary operator.
     */
    public boolean isBinary() {
        return false;
    }

    /**
     * Returns true if this operator is an Nary (n operands) operator
     * which is neither unary nor binary
     * @return true if this operator is a Nary operator.
     */
    public boolean isNary() {
        return false;
    }

    /**
     * Returns true if this operator is a function operator
     * @return true if this operator is a function operator.
     */
    public boolean isFunction() {
        return false;
    }

    /**
     * Compares to objects that are either both Operators or not.
     * Will return true only if both objects refer to the same
     * operator object.
     * @param o - the object to compare
     * @return returns true if both objects refer to the same operator object, false otherwise. 
     */
    public boolean equals(Object o) {
        boolean result = false;
        // Identity comparison, so two distinct instances are never equal even if they have the
        // same state; callers such as RuntimeInfoVisitor rely on comparing against shared constant
        // operators.
        if (o instanceof OperatorBase) {
            result = (this == (OperatorBase) o);
        }
        return result;
    }

    /**
     * Returns an iterator for the print strings of this operator.
     * @param children a vector containing Expression elements
     * @return the iterator
     */
    public abstract Iterator getPrintStrings(Vector children);

    /**
     * Returns a String corresponding to the JAVA type of the result of applying
     * this operator to the given children
     * @param children a vector containing Expression elements
     * @return a String corresponding to the JAVA type of the result  
     */
    public abstract String getResultType(Vector children);

    /**
     * Returns true if the operator can operate on the given children
     * @param children a vector containing Expression elements
     * @return true if the operator can operate on the given children
     */
    public abstract boolean operatesOn(Vector children);

}
