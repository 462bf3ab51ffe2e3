/*
 * Supplies a do-nothing implementation of EjbQLParserVisitor in which every visit overload hands
 * back its data argument untouched. Nothing here reads the node or calls into its children, so a
 * walk driven through this class stops at whatever node it is given. A subclass can override just
 * the overloads for the node kinds it handles and inherit this pass-through for the rest, but it
 * must perform any descent into child nodes itself. No state is held, so calls may come in any
 * order and one instance can serve many queries.
 */
package com.sun.forte4j.j2ee.ejbmodule.compiler;

import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTAbs;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTAbstractSchemaName;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTApproxNumericLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTArithmeticExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTArithmeticFactor;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTArithmeticPrimary;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTArithmeticTerm;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTArithmeticValue;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTBetweenExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTBooleanExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTBooleanLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTBooleanValue;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCharLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCmpField;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCollectionMemberDecl;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCollectionMemberExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCollectionValuedCmrField;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTCollectionValuedPathExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTComparisonExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTConcat;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTConditionalExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTConditionalFactor;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTConditionalPrimary;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTConditionalTerm;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTEmptyCollectionComparisonExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTEntityExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTEntityValue;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTExactNumericLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTFromClause;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTIdentificationVar;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTIdentificationVarDecl;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTInExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTInputParam;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTLength;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTLikeExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTLocate;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTNewIdentificationVar;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTNullComparisonExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTNumericFunctions;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTNumericLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTQuery;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTRangeVarDecl;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSelectClause;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSimpleConditionalExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSingleValuedCmrField;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSingleValuedField;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSingleValuedNavigation;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSingleValuedPathExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSqrt;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTStringExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTStringFunctions;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTStringLiteral;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTStringPrimary;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTStringValue;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTSubstring;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTUntypedExpr;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.ASTWhereClause;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.EjbQLParserVisitor;
import com.sun.forte4j.j2ee.lib.ejbql.ejb2.SimpleNode;

/**
 * Because every overload has a body, an extending visitor writes only the cases it needs; any
 * overload it leaves alone returns its input, which keeps an accumulator object flowing unchanged
 * through a chain of visits.
 */
public class DefaultEjbQLVisitor implements EjbQLParserVisitor {
  /**
   * The data argument is the result: visit(queryNode, buf) with some StringBuilder buf returns
   * that same buf, and visit(queryNode, null) returns null; the node is never dereferenced, so a
   * null node is accepted as well.
   */
  public Object visit(ASTQuery node, Object data){
    return data;
  }
  /**
   * The node is ignored, so any subexpressions under it are skipped unless an override walks them.
   */
  public Object visit(ASTStringExpr node, Object data){
    return data;
  }
  public Object visit(ASTUntypedExpr node, Object data){
    return data;
  }
  public Object visit(ASTCollectionMemberExpr node, Object data){
    return data;
  }
  public Object visit(ASTStringFunctions node, Object data){
    return data;
  }
  public Object visit(ASTEmptyCollectionComparisonExpr node, Object data){
    return data;
  }
/**
 * An override that computes a value for this term must return it in place of data, or callers will
 * see only what they passed in.
 */
public Object visit(ASTArithmeticTerm node, Object data){
    return data;
  }
  public Object visit(ASTRangeVarDecl node, Object data){
    return data;
  }
  public Object visit(ASTConditionalTerm node, Object data){
    return data;
  }
  public Object visit(ASTSubstring node, Object data){
    return data;
  }
  public Object visit(ASTStringLiteral node, Object data){
    return data;
  }
  /**
   * The operands of this node are not visited; an override that needs them must reach them itself
   * before returning.
   */
  public Object visit(ASTBetweenExpr node, Object data){
    return data;
  }
  public Object visit(ASTInExpr node, Object data){
    return data;
  }
  public Object visit(ASTConditionalExpr node, Object data){
    return data;
  }
  public Object visit(ASTFromClause node, Object data){
    return data;
  }
  public Object visit(ASTIdentificationVar node, Object data){
    return data;
  }
  public Object visit(ASTNullComparisonExpr node, Object data){
    return data;
  }
  public Object visit(ASTArithmeticValue node, Object data){
    return data;
  }
  public Object visit(ASTIdentificationVarDecl node, Object data){
    return data;
  }
  public Object visit(ASTAbstractSchemaName node, Object data){
    return data;
  }
  public Object visit(ASTSingleValuedPathExpr node, Object data){
    return data;
  }
  public Object visit(ASTConcat node, Object data){
    return data;
  }
  public Object visit(ASTCmpField node, Object data){
    return data;
  }
  public Object visit(ASTAbs node, Object data){
    return data;
  }
  public Object visit(ASTStringPrimary node, Object data){
    return data;
  }
  /**
   * A caller that expects a type or value for the comparison gets back only the object it
   * supplied.
   */
  public Object visit(ASTComparisonExpr node, Object data){
    return data;
  }
  public Object visit(ASTSingleValuedField node, Object data){
    return data;
  }
  public Object visit(ASTConditionalPrimary node, Object data){
    return data;
  }
  public Object visit(ASTCharLiteral node, Object data){
    return data;
  }
  public Object visit(ASTLength node, Object data){
    return data;
  }
  /**
   * No lookup of the parameter happens here; the object returned is exactly the one supplied.
   */
  public Object visit(ASTInputParam node, Object data){
    return data;
  }
  public Object visit(ASTNumericLiteral node, Object data){
    return data;
  }
  public Object visit(ASTCollectionMemberDecl node, Object data){
    return data;
  }
  public Object visit(ASTSqrt node, Object data){
    return data;
  }
  public Object visit(ASTExactNumericLiteral node, Object data){
    return data;
  }
  public Object visit(ASTSingleValuedCmrField node, Object data){
    return data;
  }
  /**
   * No pattern or operand is examined.
   */
  public Object visit(ASTLikeExpr node, Object data){
    return data;
  }
  public Object visit(ASTCollectionValuedPathExpr node, Object data){
    return data;
  }
  public Object visit(ASTBooleanValue node, Object data){
    return data;
  }
  public Object visit(ASTBooleanLiteral node, Object data){
    return data;
  }
  public Object visit(ASTSimpleConditionalExpr node, Object data){
    return data;
  }
  public Object visit(ASTSingleValuedNavigation node, Object data){
    return data;
  }
  public Object visit(ASTStringValue node, Object data){
    return data;
  }
  public Object visit(ASTCollectionValuedCmrField node, Object data){
    return data;
  }
  public Object visit(ASTArithmeticExpr node, Object data){
    return data;
  }
  public Object visit(ASTNumericFunctions node, Object data){
    return data;
  }
  /**
   * The clause contents are not traversed; a visitor that collects selected paths must override
   * this and descend on its own.
   */
  public Object visit(ASTSelectClause node, Object data){
    return data;
  }
  public Object visit(ASTArithmeticPrimary node, Object data){
    return data;
  }
  /**
   * Left unoverridden, no condition beneath this clause is ever reached through this class.
   */
  public Object visit(ASTWhereClause node, Object data){
    return data;
  }
 /**
  * Java chooses among these overloads by the declared type of the argument, so a call made with a
  * reference whose static type is SimpleNode lands here rather than in another overload, whatever
  * the node's runtime class; overriding a specific overload does not catch such calls.
  */
 public Object visit(SimpleNode node, Object data){
   return data;
 }
 public Object visit(ASTConditionalFactor node, Object data){
   return data;
 }
 public Object visit(ASTLocate node, Object data){
   return data;
 }
  public Object visit(ASTApproxNumericLiteral node, Object data){
    return data;
  }
  public Object visit(ASTBooleanExpr node, Object data){
    return data;
  }
  public Object visit(ASTArithmeticFactor node, Object data){
    return data;
  }
  /**
   * Nothing is declared or recorded for the node; data comes back as received.
   */
  public Object visit(ASTNewIdentificationVar node, Object data){
    return data;
  }
  public Object visit(ASTEntityValue node, Object data){
    return data;
  }
  /**
   * Like all the others, this returns data as received and leaves any child nodes unvisited.
   */
  public Object visit(ASTEntityExpr node, Object data){
    return data;
  }
 
}
