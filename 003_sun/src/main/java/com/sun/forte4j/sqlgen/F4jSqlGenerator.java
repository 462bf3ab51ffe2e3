/*
 * Wraps SQL generation for a module of CMP entity beans. The constructor builds one EJB bundle
 * descriptor from the module, and every other method works on that shared descriptor. generateSQL
 * passes the bundle, the data source descriptor and the database type to the SQL generator. The
 * print methods log the statements held in the bundle's persistence descriptors when debugging is
 * on. The get methods wrap those descriptors in the inner statement-set classes for callers,
 * finding beans by name and leaving out relationships that have no join object.
 */
package com.sun.forte4j.sqlgen;

import com.sun.forte4j.replacements.Logger;
import com.sun.ri_f4j.ejb.sqlgen.SQLGenerator;
import com.sun.ri_f4j.enterprise.deployment.Descriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbDescriptor;
import com.sun.ri_f4j.enterprise.deployment.JoinObjectDescriptor;
import com.sun.ri_f4j.enterprise.deployment.MethodDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.QueryDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.openide.src.ConstructorElement;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;

/**
 *  This is facade class that encapsulates the calls to generate SQL
 *  from the SQL generator.  <p>
 *
 *  The SQL generation mechanism is broken into 2 pieces:
 *  <ol><li> create necessary descriptor objects for SQL generator </li>
 *      <li> generate SQL </li>
 *  </ol>
 *
 *  The descriptor creation code is contained in the
 *  DescriptorCreator class.  The SQL generation code is contained
 *  within this class. </p>
 *
 */
public class F4jSqlGenerator {

    /**
     * Built once in the constructor and shared by generateSQL and every lookup and print method.
     */
    EjbBundleDescriptor bundleDesc;
    EjbModuleStandardData.Module ejbMod;
    DataSourceDescriptor dsDesc;
    String databaseType;


    public F4jSqlGenerator(EjbModuleStandardData.Module ejbMod,
			   DataSourceDescriptor dsDesc,
			   boolean isVerifyOnly,
			   String  databaseType) {
	this.ejbMod= ejbMod;
	this.dsDesc= dsDesc;
	this.databaseType= databaseType;
	// isVerifyOnly is only passed through to the descriptor builder here; it is not kept in a
	// field.
	bundleDesc= DescriptorCreator.createEjbBundle(this.ejbMod, isVerifyOnly);

    }


    public void generateSQL() throws Exception{

	// The true flag and databaseType are passed on as given, and any exception from the generator
	// reaches the caller.
	SQLGenerator.generateSQL(bundleDesc, dsDesc, true,databaseType);
    }


    public void printSQLForEjb(String ejbName) {
        EjbDescriptor ejbDesc = null;

	// Returns at once unless Logger.debug is set, so nothing is looked up or logged then.
	if (!Logger.debug) 
	    return;

        // Find the EJB's deployment descriptor

        for (Iterator i = bundleDesc.getEjbs().iterator(); i.hasNext();) {
            Descriptor d = (Descriptor)i.next();
            // The scan takes the first bean whose name equals ejbName. ejbName must not be null,
            // because equals is called on it.
            if (ejbName.equals(d.getName()) ) {
                ejbDesc = (EjbDescriptor)d;
                break;
            }
        }

	if (ejbDesc== null) {
	    Logger.println(4,40,
			   "no ejbDesc found for " + ejbName);
	    return;
	}

	// The named bean must be a CMP entity, or this cast throws ClassCastException.
	PersistenceDescriptor pers= 
	    ((EjbCMPEntityDescriptor) ejbDesc).getPersistenceDescriptor();
        Logger.println(4,40,
		       "*********SQL Statements for " + ejbName + ":");

	// Logs the plain operation statements first, each keyed by its operation name.
	for (Iterator opit= pers.getSqlStatementedMethods().iterator();
	     opit.hasNext();) {
	    String op= (String)opit.next();
	    String stmt= pers.getSqlStatementFor(op);

	    Logger.println(4,40,
			   "\t op: " + op + "\t stmt: " + stmt);
	}
 
	// Logs each queried method next. EJB-QL and SQL queries both print getSQL under different
	// labels, and a query with neither is logged at level 80.
	for (Iterator methit= pers.getQueriedMethods().iterator();
	     methit.hasNext();) {
	    MethodElement meth= (MethodElement)methit.next();
	    QueryDescriptor qdesc= pers.getQueryFor(meth);
 
	    if (qdesc.getIsEjbQl()) {
		String stmt= qdesc.getSQL();
		Logger.println(4,40,
			       "\t method: "+meth+"\t stmt from EJBQL: "+stmt);
	    } else if (qdesc.getHasSQL()) {
		String stmt= qdesc.getSQL();
		Logger.println(4,40,
			       "\t method: "+meth+"\t stmt: "+stmt);
	    } else {
		Logger.println(4,80,
			       "\t method: "+meth+"\t has NO stmt.");
	    } 
	}
    }

    public void printSQLForRelationships() {
	if (!Logger.debug) 
	    return;

	Logger.println(4,40,
		       "*********SQL Statements for JoinObjects ***********");

	// A relationship with a null join descriptor is logged and skipped, because only join objects
	// are printed here.
	for (Iterator i = bundleDesc.getRelationships().iterator();
	     i.hasNext();) {
	    RelationshipDescriptor r = (RelationshipDescriptor)i.next();

	    JoinObjectDescriptor joinDesc = r.getJoinDescriptor();

	    if (joinDesc == null) {
		Logger.println(4,40,
			       "NULL joinDesc found for "+r); 
		continue;
	    }

	    String sourceName = r.getSource().getOwner().getName();
	    String sourceFieldName = r.getSource().getCMRField();

	    String sinkName = r.getSink().getOwner().getName();
	    String sinkFieldName = r.getSink().getCMRField();

	    Logger.println(4,40,
			   "*********SQL Statements for Join "+joinDesc.getName()+
			   ":");

	    PersistenceDescriptor persDesc= 
		joinDesc.getPersistenceDescriptor();

	    for (Iterator opit= persDesc.getSqlStatementedMethods().iterator();
		 opit.hasNext();) {
		String op= (String)opit.next();
		String stmt= persDesc.getSqlStatementFor(op);

		Logger.println(4,40,
			       "\t op: " + op + "\t stmt: " + stmt);
	    }
	}
    }
   
    /**
     * Returns null, after logging, when no bean has this name; otherwise it wraps that bean's
     * persistence descriptor.
     */
    public EjbStatementSet getSqlForEjb(String ejbName) {
        EjbDescriptor ejbDesc = null;
	
        // Find the EJB's deployment descriptor

        for (Iterator i = bundleDesc.getEjbs().iterator(); i.hasNext();) {
            Descriptor d = (Descriptor)i.next();
            if (ejbName.equals(d.getName()) ) {
                ejbDesc = (EjbDescriptor)d;
                break;
            }
        }

	if (ejbDesc== null) {
	    Logger.println(4,40,
			   "no ejbDesc found for " + ejbName);
	    return null;
	} 
	// Has the same CMP-entity precondition as printSQLForEjb.
	PersistenceDescriptor pers= 
	    ((EjbCMPEntityDescriptor) ejbDesc).getPersistenceDescriptor();

	EjbStatementSet retval= new EjbStmtSetImpl(pers);

	return retval;
    }
   
    public RelationStatementSet [] getRelationsForModule() {
      
	Set relations= bundleDesc.getRelationships();
	Iterator it= relations.iterator();
	Vector retval= new Vector();

	// The loop is bounded by the set's size while the elements come from the iterator, so each
	// relationship is visited once.
	for (int i= 0; i < relations.size(); i++) {
	    RelationshipDescriptor r = (RelationshipDescriptor)it.next();

	    JoinObjectDescriptor joinDesc = r.getJoinDescriptor();

	    // A null join descriptor is treated as a one-to-one relationship and left out, so the
	    // returned array may be empty.
	    if (joinDesc == null) {
		if (Logger.debug) {
		    Logger.println(4,30,
				   "skipping 1-1 relationship "+r.getName());
		}
		continue;
	    }

	    retval.add(new RelationStmtSetImpl(r, joinDesc));
	}

	return (RelationStatementSet [])retval.toArray(new RelationStatementSet[retval.size()]);
    }

    /**
     * Base statement set over a persistence descriptor. A null descriptor gives an empty operation
     * set and null for every statement; RelationStmtSetImpl passes null when it gets no join
     * descriptor.
     */
    class SqlStmtSetImpl implements SqlStatementSet {
	PersistenceDescriptor persDesc;

	SqlStmtSetImpl (PersistenceDescriptor pers) {
	    this.persDesc= pers;
	}

	public Set getSqlStmtOperations() {
	    if (persDesc == null)
		return new HashSet();
	    return persDesc.getSqlStatementedMethods();
	}
	public String getSqlStmtForOperation(String op) {
	    if (persDesc == null)
		return null;
	    return persDesc.getSqlStatementFor(op);
	}
    }
    class RelationStmtSetImpl extends SqlStmtSetImpl 
	implements RelationStatementSet { 
    
	JoinObjectDescriptor joinDesc= null;
	RelationshipDescriptor relDesc= null;

	RelationStmtSetImpl(RelationshipDescriptor relDesc,
			    JoinObjectDescriptor joinDesc) {
	    super((joinDesc != null) ? 
		  joinDesc.getPersistenceDescriptor() : null);
	    this.joinDesc= joinDesc;
	    this.relDesc= relDesc;
	}
	/**
	 * Uses the join object class name first, then the relationship name, then an empty string.
	 * getRelnName instead returns null when there is no relationship.
	 */
	public String getName() {
	    if (this.joinDesc != null)
		return this.joinDesc.getJoinObjectClass();
	    else if (this.relDesc != null)
		return relDesc.getName();
	    else
		return "";
	}
	public String getRelnName() {
	    if (this.relDesc != null)
		return relDesc.getName();
	    else
		return null;
	}
	/**
	 * Each link of the source chain is null-checked, so a partial relationship gives null instead
	 * of throwing.
	 */
	public String getSourceName() {
	    if (this.relDesc != null && 
		relDesc.getSource() != null &&
		relDesc.getSource().getOwner() != null)
		return relDesc.getSource().getOwner().getName();
	    else 
		return null;
	}
	public String getSourceField() {
	    if (this.relDesc != null && relDesc.getSource() != null)
		return relDesc.getSource().getCMRField();
	    else
		return null;
	}
	/**
	 * Mirrors getSourceName for the sink end.
	 */
	public String getSinkName() {
	    if (this.relDesc != null && 
		relDesc.getSink() != null &&
		relDesc.getSink().getOwner() != null)
		return relDesc.getSink().getOwner().getName();
	    else 
		return null;
	}
	public String getSinkField() {
	    if (this.relDesc != null && relDesc.getSink() != null)
		return relDesc.getSink().getCMRField();
	    else
		return null;
	}
    }

    /**
     * Statement set for one bean that adds access to its query methods. Unlike the base methods,
     * these methods expect a non-null persistence descriptor.
     */
    class EjbStmtSetImpl extends SqlStmtSetImpl 
	implements EjbStatementSet { 
	EjbStmtSetImpl(PersistenceDescriptor pers) {
	    super(pers);
	}
	/**
	 * Collects only the queried methods whose query reports getHasSQL. Each entry keeps the method
	 * and the descriptor and reads its SQL later, when asked.
	 */
	public EjbQLStatement [] getAllEjbQLStatements() {
	    Vector v= new Vector();

	    for (Iterator methit= persDesc.getQueriedMethods().iterator();
		 methit.hasNext();) {
		MethodElement meth= (MethodElement)methit.next();
		QueryDescriptor qdesc= persDesc.getQueryFor(meth);
		if (!qdesc.getHasSQL())
		    continue;
		v.add(new EjbQLStmtImpl(meth, persDesc));
	    }
	    return (EjbQLStatement [])v.toArray(new EjbQLStatement[v.size()]);
	}

	/**
	 * Finds the first queried method that has SQL, whose simple name equals methodName and whose
	 * parameter full type strings match paramTypeNames in order. For example, "findByName" with
	 * {"java.lang.String"} matches findByName(String) but not findByName(String, int). Returns
	 * null when either argument is null or nothing matches.
	 */
	public String getSqlStmtForQueryMethod(String methodName, 
					       String [] paramTypeNames) {
	    if (methodName == null || paramTypeNames == null)
		return null;

	    String stmt= null;
	    for (Iterator methit= persDesc.getQueriedMethods().iterator();
		 methit.hasNext();) {
		MethodElement meth= (MethodElement)methit.next();
		QueryDescriptor qdesc= persDesc.getQueryFor(meth);
		if (!qdesc.getHasSQL())
		    continue;

		if (!methodName.equals(meth.getName().getName()))
		    continue;

		MethodParameter [] mparams= 
		    meth.getParameters();
		if (paramTypeNames.length != mparams.length)
		    continue;
		boolean paramsMatch= true;
		for (int i= 0; i < mparams.length; i++) {
		    String mpname= 
			mparams[i].getType().getFullString();
		    if (!paramTypeNames[i].equals(mpname)) {
			paramsMatch= false;
		    }
		}
		if (!paramsMatch)
		    continue;
		else {
		    stmt= qdesc.getSQL();
		    break;
		}
	    }
	    return stmt;
	}
    }
  
    /**
     * Represents one queried method as a statement. Its parameter types and interface are computed
     * on the first request and cached in the fields.
     */
    class EjbQLStmtImpl implements EjbQLStatement {
	MethodElement meth;
	PersistenceDescriptor persDesc;
	String intfName= null;
	String [] types= null;

	EjbQLStmtImpl(MethodElement meth, PersistenceDescriptor pers) {
	    this.meth= meth;
	    this.persDesc= pers;
	}

	public String getMethodName() {
	    return meth.getName().getName();
	}
	/**
	 * Builds full type strings, such as java.lang.String, in declared parameter order.
	 */
	public String [] getParameterTypeNames() {
	    if (this.types != null)
		return this.types;

	    MethodParameter [] mparams= meth.getParameters();
	    String [] types= new String[mparams.length];
	
	    for (int i= 0; i < mparams.length; i++) {
		String tname= mparams[i].getType().getFullString();
		types[i]= tname;
	    }
	    this.types= types;
	    return types;
	}
	public String getMethodIntf() {
	    if (this.intfName != null)
		return this.intfName;

	    String mname= getMethodName();
	    String interf= "";
	    // ejbSelect methods belong to the bean. find methods belong to the remote home when
	    // declared in the bean's home class, and to the local home otherwise. Any other name gives
	    // an empty string, which is cached like the others.
	    if (mname.startsWith("ejbSelect")) {
		interf= MethodDescriptor.EJB_BEAN; 
	    } else if (mname.startsWith("find")) {
		String cname= meth.getDeclaringClass().getName().getFullName();
		if (cname.equals(((EjbDescriptor)persDesc.
				  getParentDescriptor()).
				 getHomeClassName())) {
		    interf= MethodDescriptor.EJB_HOME;
		} else {
		    interf= MethodDescriptor.EJB_LOCALHOME;
		}
	    }
	    this.intfName= interf;
	    return interf;
	}

	/**
	 * Reads the query again on each call, returning an empty string when the query has no SQL.
	 */
	public String getSqlStmt(){
	    QueryDescriptor qdesc= persDesc.getQueryFor(meth);

	    if (!qdesc.getHasSQL())
		return "";
	    else
		return qdesc.getSQL();
	}
    }
   
}
