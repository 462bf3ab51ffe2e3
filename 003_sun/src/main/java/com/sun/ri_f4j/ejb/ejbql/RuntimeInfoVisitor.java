package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.forte4j.replacements.ReflectionHelper;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;

import java.util.List;
import java.util.Vector;

import org.openide.src.Type;

/**
 * 1. Traverse the query and generate QueryParam's
 * 2. Record what the query returns: a cmp field or an ejb object.
 */
public class RuntimeInfoVisitor extends VisitorAdapter {

    private static final boolean debug = false ;

    private EjbQLQuery query_;

    // These two members will only have a value if the query result
    // is a vector of field or persistent object values.
    private PersistentFieldInfo cmpFieldInfo_;
    private PersistenceDescriptor ejbObjReturnDesc_;

    // This list will hold QueryParam instances, one per
    // parameter or boolean literal found in the query.
    private List queryParams_;

    public RuntimeInfoVisitor( EjbQLQuery query ) {
        super( 1 );
        query_ = query;

        queryParams_ = new Vector();
        cmpFieldInfo_ = null;
        ejbObjReturnDesc_ = null;
    }

    public void generateRuntimeInfo() {
        query_.accept( this );
    }

    public boolean getReturnsCmpField() {
        return ( cmpFieldInfo_ != null );
    }

    public boolean getReturnsEjb() {
        return ( ejbObjReturnDesc_ != null );
    }

    public int getCmpFieldReturnJdbcType() {
        if( ! getReturnsCmpField() ) {
            // Fails unless the select clause chose a cmp field, so check getReturnsCmpField first.
            throw new IllegalStateException( );
        }
        return cmpFieldInfo_.jdbcType;
    }

    public PersistenceDescriptor getEjbDescriptor() {
        if( ! getReturnsEjb() ) {
            throw new IllegalStateException();
        }
        return ejbObjReturnDesc_;
    }

    public Type getQueryMethodReturnType() throws Exception {
        return query_.getQueryMethodReturnType();
    }

    public boolean getQueryMethodReturnsSingleValue( ) {
        return query_.queryMethodReturnsSingleValue( );
    }

    public boolean getQueryMethodReturnsCollection( ) {
        return query_.queryMethodReturnsCollection();
    }

    public boolean getQueryMethodReturnsSet( ) {
        return query_.queryMethodReturnsSet();
    }

    public boolean hasLocalReturnTypeMapping() {
        // Only meaningful for a select query that returns an EJB; any other case throws, and
        // hasRemoteReturnTypeMapping inherits that rule.
        if( query_.isSelectQuery() && getReturnsEjb() ) {
            return query_.hasLocalReturnTypeMapping();
        }
        throw new IllegalStateException( Logger.getString( "MSG_onlyApplicableToSelectEjb") ) ;
    }

    public boolean hasRemoteReturnTypeMapping() {
        return ( ! hasLocalReturnTypeMapping() );
    }

    public boolean getQueryHasDistinctResults( ) {
        return query_.hasDistinctResults();
    }

    public Type getReturnObjectType() throws Exception {
        Type type = getQueryMethodReturnType();

        // A single-value method returns its declared type; for collection or set methods, the
        // element type is the cmp field type or the EJB interface type.
        if( ! getQueryMethodReturnsSingleValue() ) {
            if( getReturnsCmpField() ) {
                type = cmpFieldInfo_.type;
            } else if( getReturnsEjb() ) {
                // This is a query method that returns either a
                // collection or a Set, so we need to generate the
                // remote or local class.
                type = ReflectionHelper.getType( query_.getQueryReturnType() );
            }
        }
        return type;
    }

    public List getQueryParams() {
        return queryParams_;
    }

    public void visitMemberOfExpression( OperatorExpression expr ) {
        //traverse and consult the operator to parse it for us.
        BinaryOperatorExpression binExpr = (BinaryOperatorExpression) expr;

        // Get the left expression and check whether it is an inputParam
        Expression leftExpr = binExpr.getFirstExpression();
        if( leftExpr.isInputParam() ) {

            // This assumes the right side of MEMBER OF is a navigation expression; any other kind
            // of expression fails the cast.
            AbstractSchemaName identOrNavigationExpr = ((NavigationExpression)binExpr.getSecondExpression()).getAbstractSchema();
            addPersistentObjectQueryParams( (InputParam)leftExpr,
                identOrNavigationExpr.getPersDescriptor() );
        }
    }


    public void visitOperatorExpression( OperatorExpression expr ) {

        //traverse and consult the operator to parse it for us.

        Operator op = expr.getOperator();
        // The iterator returned here is not used.
        expr.getChildren( getTraversalType() );

        boolean skipSuper = false;

        // Only = and <> against an entity value are expanded to primary key params; every other
        // operator falls through to the normal traversal.
        if( op.equals(BinaryOperator.EQUAL) || op.equals(BinaryOperator.NOT_EQUAL) ) {
            BinaryOperatorExpression binExpr = (BinaryOperatorExpression)expr;

            Expression leftExpr = binExpr.getFirstExpression();
            Expression rightExpr = binExpr.getSecondExpression();

            if( rightExpr.isInputParam() ) {
                // The right side is a pkey, we need to know the type of obj that is the pkey value.
                if( leftExpr.isIdentificationVar() ) {
                    // a = $1


                    // This identification variable is for an ejb object
                    IdentificationVar identVar = (IdentificationVar)leftExpr;
                    AbstractSchemaName persDesc = identVar.getAbstractSchema();

                    // We can add query params with this descriptor
                    // This may result in more than one param.
                    addPersistentObjectQueryParams( (InputParam)rightExpr, persDesc.getPersDescriptor() );


                    // The subtree is not visited again, so visitLiteral does not also add a
                    // PRIMITIVE_INPUT_PARAM for the same input param.
                    skipSuper = true;

                } else if( leftExpr.isNavigationExpression() ) {

                    // Is this a navigation expression ending in a CMR
                    // field? (That's the only way it would result in an
                    // pkey obj value.
                    NavigationExpression navExpr = (NavigationExpression)leftExpr;
                    // A path ending in a cmp field compares plain values, so it is traversed
                    // normally and its input param becomes a primitive param.
                    if( navExpr.endsInCmrField() ) {
                        CmrField field = navExpr.getLastExpressionCmr();
                        addPersistentObjectQueryParams( (InputParam)rightExpr,
                            field.getSinkPersistenceDescriptor() );
                        skipSuper = true;
                    }
                }
            }
        }
        if( ! skipSuper ) {
            super.visitOperatorExpression( expr );
        }
    }


    private void addPersistentObjectQueryParams( InputParam inputParam,
        PersistenceDescriptor pers )
    {
        int paramIndex = inputParam.getParamIndex();

        // One param is added per primary key field.
        // TODO: Deal with multi-field pkeys.
        PersistentFieldInfo[] pkFields = pers.getPkeyFieldInfo();
        // Adds one param per key field, all with the same index, so a key made of two fields gives
        // two entries for one input param.
        for( int i = 0; i < pkFields.length; i++ ) {
            QueryParam qparam = new QueryParam( QueryParam.PKEY_INPUT_PARAM );
            qparam.setParamIndex( paramIndex );
            qparam.setPersistenceDescriptor( pers );
            if( ! pers.primaryKeyIsOneField() ) {
            }
            queryParams_.add( qparam );
        }
    }


    public void visitLiteral( Literal literal ) {
        // We only recognize between
        // InputParam and BooleanLiteral
        QueryParam qp = null;
        if( literal.isInputParam() ) {
            InputParam param = (InputParam)literal;
            // Input params reached here compare plain values, and the value is bound later by
            // index.
            qp = new QueryParam( QueryParam.PRIMITIVE_INPUT_PARAM );
            qp.setParamIndex( param.getParamIndex() );
        } else if ( literal instanceof BooleanLiteral ) {
            BooleanLiteral param = (BooleanLiteral)literal;
            qp = new QueryParam( QueryParam.BOOLEAN_LITERAL );
            // Boolean literals are also recorded as params, so they take a place in the ordered
            // parameter list.
            qp.setBooleanValue( (Boolean)param.getLiteral() );
        }
        if( qp != null ) {
            queryParams_.add( qp );
        }
    }


    public void visitSelectClause( SelectClause selectClause  ) {

        // Record whether the selected expression is a cmp field
        // or an ejb object.
        Expression expr = selectClause.getExpression();

        PersistenceDescriptor persDesc = null;

        // This should be either a CMP field, or an ejb obj
        if( expr.isNavigationExpression() ) {
            NavigationExpression navExpr = (NavigationExpression)expr;

            // This sholud either end in a cmpField, or a cmr
            if( navExpr.endsInCmpField() ) {
                cmpFieldInfo_ = navExpr.getLastExpressionCmp().getPersistentFieldInfo();
            } else {
                CmrField cmrField = navExpr.getLastExpressionCmr();
                ejbObjReturnDesc_ = cmrField.getSinkPersistenceDescriptor();
            }
        } else {
            // It should be an identification var
            IdentificationVar var = (IdentificationVar)expr;
            ejbObjReturnDesc_ = var.getAbstractSchema().getPersDescriptor();
        }
    }
}
