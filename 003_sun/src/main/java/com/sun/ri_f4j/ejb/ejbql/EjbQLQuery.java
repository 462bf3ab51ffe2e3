package com.sun.ri_f4j.ejb.ejbql;

import com.sun.forte4j.replacements.Logger;
import com.sun.forte4j.replacements.ReflectionHelper;
import com.sun.ri_f4j.enterprise.deployment.EjbAbstractDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.QueryDescriptor;

import java.util.ListIterator;
import java.util.Vector;

import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * This class represents an EJB QL query. It contains the SelectClause,
 * the FromClause and the WhereClause of the query, along with the
 * descriptors of the bean and of the query method.
 *
 */
public class EjbQLQuery implements Element {

    private PersistenceDescriptor persDescriptor_;
    private EjbCMPEntityDescriptor ejbDescriptor_;
    private MethodElement queryMethod_;
    private QueryDescriptor queryDesc_;
    private FromClause fromClause_;
    private SelectClause selectClause_;
    private WhereClause whereClause_;
    private boolean subQuery_;

    /**
     * Create a query whose EJB bean's descriptor is the S-R mapping
     *
     * @param descriptor The persistence descriptor containing all
     * information needed for this query
     *
     * @param queryMethod The method for this query
     */
    public EjbQLQuery(PersistenceDescriptor descriptor, MethodElement queryMethod) {
	this(descriptor, queryMethod, false);
    }

    /**
     * Created for subqueries
     * @param descriptor
     * @param queryMethod
     * @param subquery
     */
    public EjbQLQuery(PersistenceDescriptor descriptor, MethodElement queryMethod, boolean subquery) {
	persDescriptor_ = descriptor;
	// The parent of the persistence descriptor is assumed to be a CMP entity descriptor; any other
	// type fails with ClassCastException.
	ejbDescriptor_ = (EjbCMPEntityDescriptor) persDescriptor_.getParentDescriptor();
	queryMethod_ = queryMethod;
	queryDesc_ = descriptor.getQueryFor(queryMethod);
        // A missing query descriptor is only reported; later calls that read queryDesc_ then throw
        // NullPointerException.
        if (queryDesc_ == null) {
            System.err.println("Internal error: null query descriptor for " + queryMethod);
        }
	fromClause_ = new FromClause();
	selectClause_ = null;
	whereClause_ = null;
	subQuery_ = subquery;
    }

    public boolean isSubQuery() {
	return subQuery_;
    }

    /**
     * @return The abstract schema name represented by the persistence descriptor
     */
    public AbstractSchemaName getAbstractSchema() {
	return new AbstractSchemaName(persDescriptor_);
    }

    /**
     * @return true if a local mapping has been given to this query
     */
    public boolean hasLocalReturnTypeMapping() {
	// No return type mapping counts as a local mapping, so local is the default.
	return queryDesc_.getHasNoReturnTypeMapping() || queryDesc_.getHasLocalReturnTypeMapping();
    }

    /**
     * @return true if a remote mapping has been given to this query
     */
    public boolean hasRemoteReturnTypeMapping() {
        return queryDesc_.getHasRemoteReturnTypeMapping();
    }

    /**
     * @return The method of the query
     */
    public MethodElement getQueryMethod() {
	return queryMethod_;
    }

    /**
     * To be called only after the queryMethod's select clause has
     * been set.
     *
     * @return The full string of the type of this query. 
     */
    public String getQueryReturnType() {
	if (selectClause_ == null) {
	    throw new IllegalStateException(Logger.getString("MSG_queryNotInit"));
	}
	String javaType = null;
	Expression expr = selectClause_.getExpression();

	// Finders return the bean's component interface, chosen from the home where the method is
	// declared rather than from the select expression's own type.
	if (isFinderQuery()) {
	    // the select expression can be an identification var or a
	    // navigation expression ending in a cmr field
	    AbstractSchemaName schemaName = null;
	    if (expr.isIdentificationVar()) {
		IdentificationVar ident = (IdentificationVar) expr;
		schemaName = ident.getAbstractSchema();
	    } else if (expr.isNavigationExpression()) {
		NavigationExpression navExpr = (NavigationExpression) expr;
		// Only a path ending in a CMR field yields a schema; a path ending in a CMP field leaves
		// it null and is rejected below.
		boolean singleValExpr = navExpr.endsInCmrField();

		schemaName = 
		    (singleValExpr) ? navExpr.getAbstractSchema() : null;
	    }
	    if (schemaName == null) {
		throw new IllegalStateException(Logger.getString("MSG_finderQueryTypeMismatched"));
	    }

	    // The remote home is checked first, so a home assignable to both bases gives the remote
	    // class.
	    if (isRemoteFinderQuery()) {
		javaType = schemaName.getEjbDescriptor().getRemoteClassName();
	    } else if (isLocalFinderQuery()) {
		javaType = schemaName.getEjbDescriptor().getLocalClassName();
	    } else {  
		// the finder is declared in neither a remote nor a local home
		throw new IllegalStateException(Logger.getString(
		      "MSG_noEjbInterfaces", new Object[] {schemaName.getName()}));
	    }
	} else {
	    // the topmost expression whose return type contains this query
	    // result
	    javaType = expr.getJavaType();

	    // Entity-valued results of select methods are also mapped to an interface; CMP values keep
	    // the expression's Java type.
	    if (expr.isIdentificationVar() ||
		expr.isNavigationExpression() && ((NavigationExpression) expr).endsInCmrField()) {

		// expected types with user mapping ... if it does not have the
		// corresponding interface throw an exception ...
		AbstractSchemaName schemaName = (expr.isIdentificationVar()) ?
		    ((IdentificationVar) expr).getAbstractSchema() :
		    ((NavigationExpression) expr).getAbstractSchema();

		EjbAbstractDescriptor ejbDescriptor = schemaName.getEjbDescriptor();
		// Same default as hasLocalReturnTypeMapping: no mapping means local.
		if (queryDesc_.getHasNoReturnTypeMapping() || queryDesc_.getHasLocalReturnTypeMapping()) {
		    if (ejbDescriptor.isLocalInterfacesSupported()) {
			javaType = schemaName.getEjbDescriptor().getLocalClassName();
		    } else {
			throw new IllegalStateException(Logger.getString("MSG_needLocalInterface"));
		    }
		} else {
		    if (ejbDescriptor.isRemoteInterfacesSupported()) {
			javaType = schemaName.getEjbDescriptor().getRemoteClassName();
		    } else {
			throw new IllegalStateException(Logger.getString("MSG_needRemoteInterface"));
		    }
		}
	    }
	}
	return javaType;
    }

    /**
     * @return The type of the method 
     */
    public Type getQueryMethodReturnType() {
	return queryMethod_.getReturn();
    }

    /**
     * @return true if the return type of the query method is not a
     * collection or a set
     */
    public boolean queryMethodReturnsSingleValue() {
	String javaType = getQueryMethodReturnType().getFullString();
	// Any return type other than these two exact names counts as single-valued, so a subtype such
	// as java.util.List is treated as single.
	return !javaType.equals("java.util.Collection") 
	    && !javaType.equals("java.util.Set");
    }

    /**
     * @return true if the return type of the query method is java.util.Set
     */
    public boolean queryMethodReturnsSet() {
	return getQueryMethodReturnType().getFullString().equals("java.util.Set");
    }

    /**
     * @return true if the return type of the query method is java.util.Collection
     */
    public boolean queryMethodReturnsCollection() {
	return getQueryMethodReturnType().getFullString().equals("java.util.Collection");
    }

    /**
     * @return true if the query is a finder query
     */
    public boolean isFinderQuery() {
	String methodName = ((MemberElement) queryMethod_).getName().getName();
	// Matches both bean-side ejbFind and home-side find names; any method whose name starts this
	// way counts as a finder.
	return methodName.startsWith("ejbFind") 
	    || methodName.startsWith("find");
    }

    /**
     * @return true if the query is defined in the remote home
     */
    public boolean isRemoteFinderQuery() {
        String interfaceName = ((MemberElement) ((MemberElement) queryMethod_).getDeclaringClass()).
	    getName().getFullName();
	// Type names are compared by assignability, so a home extending EJBHome indirectly also counts
	// as remote.
	return isFinderQuery() && ReflectionHelper.isAssignableFrom(
	                         "javax.ejb.EJBHome", interfaceName);
    }

    /**
     * @return true if the query is defined in the local home
     */
    public boolean isLocalFinderQuery() {
        String interfaceName = ((MemberElement) ((MemberElement) queryMethod_).getDeclaringClass()).
	    getName().getFullName();
	return isFinderQuery() && ReflectionHelper.isAssignableFrom(
		       "javax.ejb.EJBLocalHome", interfaceName);
    }

    /**
     * @return true if the query is a select query
     */
    public boolean isSelectQuery() {
	String methodName = ((MemberElement) queryMethod_).getName().getName();
	// Select methods are recognized by name alone.
	return methodName.startsWith("ejbSelect");
    }

    /**
     * @return true if DISTINCT is used in the SELECT part of the query
     * or if a set is returned by the query method
     */
    public boolean hasDistinctResults() {
	// Requires the select clause to be set; otherwise NullPointerException.
	return selectClause_.isDistinct() || queryMethodReturnsSet();
    }

    /**
     * @return the persistence descriptor for that query
     */
    public PersistenceDescriptor getPersistenceDescriptor() {
	return persDescriptor_;
    }

    /**
     * @return the class loader of the current ejb jar, always null
     */
    public ClassLoader getEjbBundleClassLoader() {
	return null;
    }

    /**
     * @return The ejb bundle that contains all the information related
     * to this query
     */
    public EjbBundleDescriptor getEjbBundleDescriptor() {
	return ejbDescriptor_.getEjbBundleDescriptor();
    }

    /**
     * @return the FromClause by direct reference
     */
    public FromClause getFromClause() {
	return fromClause_;
    }

    /**
     * @return the WhereClause by direct reference
     */
    public WhereClause getWhereClause() {
	return whereClause_;
    }

    /**
     * @param whereClause The where clause 
     */
    public void setWhereClause(WhereClause whereClause) {
	whereClause_ = whereClause;
    }
  
    /**
     * @return the SelectClause by direct reference
     */
    public SelectClause getSelectClause() {
	return selectClause_;
    }

    /**
     * @param selectClause The select clause for that query
     */
    public void setSelectClause(SelectClause selectClause) {
	selectClause_ = selectClause;
    }

    /**
     * @return true if the Where clause exists for this query
     */
    public boolean hasWhereClause() {
	return whereClause_ != null;
    }

    /**
     * @param visitor The visitor of this EJB QL Query
     */
    public void accept(Visitor visitor) {
	visitor.visitQuery(this);
    }

    /**
     * Get the children from left to right
     *
     * @param direction Left to right direction
     *
     * @return The children of the select, from and where clause
     */
    public ListIterator getChildren(int direction) {
	Vector result = new Vector();
	// Order is select, from, where, regardless of direction; where is left out when absent.
	result.add(selectClause_);
	result.add(fromClause_);
	if (hasWhereClause()) {
	    result.add(whereClause_);
	}
	return result.listIterator();
    }

    /**
     * @param o Triggers the check on the whole query where all the
     * submembers are checked for equality.
     *
     * @return true if o is a query object and if all the components
     * of the query are equal.
     */
    public boolean equals(Object o) {
	boolean equality = false;
	if (o instanceof EjbQLQuery) {
	    EjbQLQuery q = (EjbQLQuery) o;
	    // Needs a select clause on both sides; where clauses are compared only when both queries
	    // have one.
	    boolean equal = selectClause_.equals(q.selectClause_) 
		&& fromClause_.equals(q.fromClause_) 
		    && (hasWhereClause() == q.hasWhereClause())
			&& (hasWhereClause() ? whereClause_.equals(q.whereClause_) : true);
	    equality = equal;
	}
	return equality;
    }

    /**
     * @return The string representation of the query as semanitical
     * analysis sees it.
     */
    public String toString() { 
	return new PrintingVisitor(this).printToString(this);
    }
}
