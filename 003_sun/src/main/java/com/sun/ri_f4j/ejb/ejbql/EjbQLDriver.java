package com.sun.ri_f4j.ejb.ejbql;

import com.sun.ri_f4j.ejb.ejbql.parser.EjbQLParser;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;

import org.openide.src.MethodElement;

/**
 * This class is responsible for the creation of the symbol table that
 * contains all the relationships that ounly the deployment descriptor
 * represents.
 *
 */
public class EjbQLDriver {

    /** The bundle that contains all the information*/
    private EjbBundleDescriptor ejbBundle_;
    
    /** The symboltable for all the classes */
    private SymbolTable symbolTable_;

    /**
     * Create the driver which will be used to parse all the ejb ql
     * statements of the |bundle.
     *
     * @param bundle The bundle whose ejb ql is being parsed
     */
    public EjbQLDriver(EjbBundleDescriptor bundle) 
    throws EjbQLParseException {
	
	ejbBundle_ = bundle;
	// The symbol table is built once per bundle and shared by every query later parsed through
	// this driver.
	symbolTable_ = new SymbolTable(ejbBundle_);
    }

    /**
     * @param descriptor The persistence descriptor of the queried bean
     * @param method The query method
     * @param query The EJB QL statement
     *  
     * @return The parsed query
     */
    public EjbQLQuery parse(PersistenceDescriptor descriptor, MethodElement method, String query) 
	throws EjbQLParseException {
	
	return EjbQLParser.parse(symbolTable_, descriptor, method, query);
    }

    /**
     * @return the string that represents the query in SQL
     */
    public String generateSql(EjbQLQuery query) 
    throws Exception {

	// The bundle decides whether identifiers in generated SQL are delimited.
	return new CodeGeneratingVisitor(query, ejbBundle_.useDelimiters()).generateSql();
    }

    /**
     * @return the visitor which contains the runtime description of the query
     */
    public RuntimeInfoVisitor getRuntimeInfo(EjbQLQuery query) 
    throws Exception {

	RuntimeInfoVisitor v = new RuntimeInfoVisitor(query);
	// Runtime info must be generated before the visitor is returned, so callers get a filled
	// visitor.
	v.generateRuntimeInfo();
	return v;
    }

    public EjbBundleDescriptor getEjbBundleDescriptor() {
	return ejbBundle_;
    }
}
