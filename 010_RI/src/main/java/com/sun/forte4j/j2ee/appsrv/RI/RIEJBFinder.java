package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb20Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Method;
import com.sun.forte4j.j2ee.appsrv.RI.dd.MethodParams;
import com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ConstructorElement;
import org.openide.src.Element;
import org.openide.src.Identifier;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.util.NbBundle;

/**
 * Wraps one finder method of a CMP 2.0 entity bean and keeps its SqlStatement in the DD in step
 * with the method. sqlStmt stays null only when the constructor returns early because cmp20DD is
 * null; every other path leaves it non-null.
 */
public class RIEJBFinder implements EjbCustomData.Method {
    EjbStandardData.Method ejbdo;
    MethodElement finder;       // method element of the finder
    RIEJBFinderCategory parent;
    Ejb20Cmp cmp20DD;
    SqlStatement sqlStmt; // current DD cmp statement for finder

    /*
     * ResourceBundle instances which will be used to retrieve internationalized
     * (localized) messages.
     */
    private static final ResourceBundle bundle =
        NbBundle.getBundle(RIEJBFinder.class);



    void checkKeyFields() { // stub
    }
    
    class FinderDDChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            if (Logger.debug) { 
                Logger.logger.println(7, Logger.id, 6, 150,
                                        "RIEJBFinder : Property Change"
                        + "\n\tname = " + propName
                        + "\n\tnewValue = " + evt.getNewValue()
                        + "\n\toldValue = " + evt.getOldValue()
                        + "\n\ton object-type: " + evt.getSource().getClass()
                        + ". Received by: " + methodName()
                        );
            }
            // Only a rename of the finder's own method element is carried into the DD. Other
            // property changes and other sources are ignored.
            if (propName.equals("name")) {
                if (finder == evt.getSource()) {
                    // the name has changed on the low-level element, Make
                    // the change in the DD
                    String newName = ((Identifier)evt.getNewValue()).getName();
                    // Assumes sqlStmt is non-null. If the statement has no Method yet, setSqlStmt
                    // builds one with the new name already in place.
                    com.sun.forte4j.j2ee.appsrv.RI.dd.Method findmethod = sqlStmt.getMethod();
                    if (findmethod == null) {
                        setSqlStmt();
                    } else {
                        findmethod.setMethodName(newName);
                    }
                    if (Logger.debug) {
                        Logger.println(6, 150,
                                "FinderDDChangeListener: "+
                                    "updating name to " + evt.getNewValue());
                    }
                }
            }
        } // propertyChange
    } // class FinderDDChangeListener

    
    public class FinderKeyPropListener implements PropertyChangeListener {
        /** Rebuilds the SQL when the fields of the primary key class change.
         */
        public void propertyChange (final PropertyChangeEvent evt) {
            if (Logger.debug) { 
                Logger.println(6, 150, 
                                        "RIEJBFinder.FinderKeyPropListener: " 
                        +   "\tname = " + evt.getPropertyName()
                        + "\n\tnewValue = " + evt.getNewValue()
                        + "\n\toldValue = " + evt.getOldValue()
                        );
                if (Logger.test(6, 200)) {
                    Logger.println(6, 200, Logger.backtrace());
                }
            }
            // Any change to the key class's "fields" forces a full rebuild. The old WHERE clause
            // of a regular finder is kept and its parameter list is refreshed.
            if (evt.getPropertyName().equals("fields")) {
                rebuild(true);
            }
        } // propertyChange
    } // class FinderKeyPropListener

    

    /** Constructor */
    public RIEJBFinder(RIEJBFinderCategory parent, 
                        EjbStandardData.Method ejbdo, Ejb20Cmp cmp20DD) {
        if (Logger.debug) { 
            Logger.logger.println(7, Logger.id, 2, 100, 
                                        "creating RIEJBFinder") ; 
        }
        this.parent = parent;
        this.ejbdo = ejbdo;
        this.cmp20DD = cmp20DD;
        this.finder = ejbdo.getMethodElement();
        // With no CMP DD there is no place to look up or store SQL. No listeners are registered
        // and sqlStmt stays null.
        if (this.cmp20DD == null) {
            return;  // no sql stmt, specified, can't build.
        }
        SqlStatement[] sqlStmts = cmp20DD.getSqlStatement();
        // now try to find the matching SQL statement element in the CMP 2.0 DD
        MethodParameter[] fParams = null;
        String[] DDfParams;
        com.sun.forte4j.j2ee.appsrv.RI.dd.Method DDfinder;
        // Worked out once outside the loop, since it decides how each statement is matched.
        boolean ifindByPrimaryKey = (isFindByPrimaryKey());
        sqlStmt = null;
        for (int i=0; i < sqlStmts.length; i++) {
            DDfParams = null;
            if (ifindByPrimaryKey) {
                //  findByPrimaryKey is different from regular finders in that 
                // its SQL statement is keyed by the "operation" field 
                // rather than by a "method" element.
                if ("findByPrimaryKey".equals(sqlStmts[i].getOperation())) {
                    sqlStmt = sqlStmts[i];
                    break;
                }
            } else  {  // it's a regular finder stmt
                DDfinder = sqlStmts[i].getMethod();
                // A statement with no method element belongs to another operation, such as
                // findByPrimaryKey, so it is skipped.
                if (DDfinder != null && // there's no sql method element 
                        // here. continue incrementing i
                        finder.getName().getName().equals(DDfinder.getMethodName())) {
                    // okay the found finder has the same name, now search through
                    // the list of parameters.
                    if (fParams == null) { // initializes fParams
                        // The cast assumes the method element also implements ConstructorElement.
                        // The parameters are fetched lazily, once, on the first name match.
                        fParams = ((ConstructorElement)finder).getParameters();
                    }
                    MethodParams DDMethParams = DDfinder.getMethodParams();
                    if (DDMethParams != null) {
                        DDfParams = DDMethParams.getMethodParam();
                    }
                    // the DD lists no parameters
                    if (DDfParams == null || DDfParams.length == 0) {
                        // A DD entry with no parameters matches only a finder that has no
                        // parameters either. Overloads must match exactly.
                        if (fParams == null || fParams.length ==0) {
                            sqlStmt = sqlStmts[i];
                            break;
                        } else {
                            continue; // methods don't match
                        }
                    }
                    // ok, we got parameter types. Don't let
                    // a null fParams[] throw the api.
                    if (fParams == null || DDfParams.length != fParams.length) { 
                        continue; // methods don't match
                    }
                    int j;
                    // Each DD type string must equal the full type name of the parameter at the
                    // same position. For example "java.lang.String" matches a String parameter,
                    // but a bare "String" does not.
                    for (j=0; j < fParams.length; j++) {
                        if (DDfParams[j] == null
                                || !DDfParams[j].equals(fParams[j].getType().getFullString())) {
                            // Setting j to -1 means it can never reach fParams.length, so the
                            // check below fails.
                            j=-1;  // mark the mismatch
                            break; // match didn't pan out, at least on this param
                        }
                    } // end for (j=0;...)
                    if (j == fParams.length) { // no mismatch, we got a match
                        sqlStmt = sqlStmts[i];
                        break; // and  sqlStmt is set properly
                    }
                }
                // otherwise, either DDfinder is null (different operation)
                // or we didn't get to this point, and sqlStmt is still null.
                // continue the loop on i.
            }
        }
        
        if (Logger.debug) {
            if (sqlStmt == null) {
                Logger.logger.println(7, Logger.id, 4, 100, 
                        "RIEJBFinder: didn't find SQL for "+
                        finder.getName().getName());
            }
        }
        // Make sure we have a SQL statement for the finder.
        String sql;
        // A matching statement with null SQL is treated as missing and gets SQL generated for it.
        // The result of getSql is only tested for null; the local variable is not used again.
        if (sqlStmt != null && (sql=sqlStmt.getSql()) != null) {
            checkKeyFields();
        } else { 
            // Reuses sqlStmt if a match was found and only its SQL was null; otherwise it adds a
            // new statement to the DD.
            setSqlStmt();   // creates the statement and adds it to the DD
        }
        // check if the method parameters are okay.
        checkMethodParams(); 

        // Property Listeners
        ((StandardData)this.ejbdo).addPropertyChangeListener(
                                    new FinderDDChangeListener());

        // Rebuild the SQL when the primary key class changes.
        EjbStandardData.EntityEjb elem = getEntityEJB();
        if (elem != null) {
            Element pkClassElem = elem.getPrimaryKeyClassElement();
            if (pkClassElem != null) {
                // Listens to the primary key class so that changes to its fields rebuild the SQL
                // (see FinderKeyPropListener).
                pkClassElem.addPropertyChangeListener(
                            new FinderKeyPropListener());
            }
        }
    } // constructor

    /** Returns the finder name qualified by the ejb name,
     * for log messages.
    */
    String methodName() {
        String beanstr=null;
        String methodstr=null;
        if (parent.topItem != null) {
            if (parent.topItem.theBean != null) {
                beanstr = parent.topItem.theBean.getEjbName();
            }
        }
        if (finder != null && finder.getName() != null) {
            methodstr = finder.getName().getName();
        }
        // Either part may be missing, giving "Bean.find", "find", "Bean." or "".
        return   (beanstr != null? (beanstr+"."):"")
                +(methodstr != null? methodstr:"");
    }
    
    /** Set MethodParams in the passed in DD Method.
    */
    void setMethodParams(com.sun.forte4j.j2ee.appsrv.RI.dd.Method DDm) {
        // Set up the parameter list
        MethodParams DDparams = new MethodParams();
        // Parameter types are written in declaration order as full type strings. The constructor
        // matches against this same format.
        MethodParameter[] fParams = ((ConstructorElement)finder).getParameters();
        for (int i=0; i < fParams.length; i++) {
            DDparams.addMethodParam(fParams[i].getType().getFullString());
        }
        DDm.setMethodParams(DDparams);
    } // setMethodParams()
    

    void checkMethodParams() { // stub
    }



    
    /**
     * Creates the DD statement if needed and fills it from the method element. Any existing method
     * entry or SQL is replaced. Needs a non-null cmp20DD.
     */
    void setSqlStmt() {
        if (sqlStmt == null) {
            sqlStmt = new SqlStatement();
            cmp20DD.addSqlStatement(sqlStmt);
        }
        if (isFindByPrimaryKey()) {
            // the SQL statement is keyed by "findByPrimaryKey" operation, not method
            sqlStmt.setOperation("findByPrimaryKey");
        } else {
            // The Method is attached before it is filled in, so the statement refers to the same
            // object that gets updated here.
            com.sun.forte4j.j2ee.appsrv.RI.dd.Method finderM = new com.sun.forte4j.j2ee.appsrv.RI.dd.Method();
            sqlStmt.setMethod(finderM);
            finderM.setMethodName(finder.getName().getName());
            // Finders are always recorded against the "Home" interface.
            finderM.setMethodIntf("Home");
            setMethodParams(finderM);
            // set the ejb name from the owning bean
            if (parent.topItem != null) {
                if (parent.topItem.theBean != null) {
                    String ejbName = parent.topItem.theBean.getEjbName();
                    finderM.setEjbName(ejbName);
                }
            }
        }
        // Passing true ends the SQL with a bare WHERE for regular finders. validateFinderSQL
        // reports that as an error until the user finishes the clause.
        String theSql = buildSqlStatement(true);
        sqlStmt.setSql(theSql);
    } // setSqlStmt()
    
    
    /** Returns the underlying bean if it is an entity bean, otherwise null.
     */
    EjbStandardData.EntityEjb getEntityEJB() {
        RIEJBTopItem topItem = parent.topItem;
        if (topItem != null && topItem.theBean != null) {
            if (topItem.theBean instanceof EjbStandardData.EntityEjb) {
                return (EjbStandardData.EntityEjb) topItem.theBean;
            }
        }
        return null;
    }



    public Node[] getChildren(StandardData dobj) {
        return null; // has no children
    }


    /** Creates the property sheet set holding the finder's SQL statement.
     *
     * @return an array with the single sheet set for this finder
     */
    public Sheet.Set[] createSheetSets(StandardData dobj) {
        Sheet.Set cmpSet = new Sheet.Set();
        cmpSet.setName(bundle.getString("TTL_TabName"));
        try {
            // The property reads and writes getSql/setSql on sqlStmt through reflection. A missing
            // accessor is rethrown as a RuntimeException.
            Node.Property p =  new PropertySupport.Reflection(sqlStmt, String.class, "sql");
            p.setName("Sql");
            p.setDisplayName(bundle.getString("TTL_Finder_Sql"));
            cmpSet.put(p);
        } catch (NoSuchMethodException e) {
            throw
                new RuntimeException(NbBundle.getMessage(RIEJBFinder.class,
                                                        "CantGetPropertySql") +
                                     e);
        }
        

        // Find the helpID for the sql pane. If it's a findByPrimaryKey
        // method, use the findByPrimaryKey HelpID and if it's not,
        // use the normal finder.
        if (isFindByPrimaryKey()) {
            cmpSet.setValue("helpID",
                         "propertysheets_findbyprimarykey_method_prop_ri_html");
        } else {
            cmpSet.setValue("helpID","propertysheets_finder_method_prop_ri_html");
        }
        Sheet.Set[] retSet = new Sheet.Set[1];
        retSet[0] = cmpSet;
        return retSet;
    }

    

    /** 
     * Finders have no customizer; returns null.
     */
    public java.awt.Component createCustomizer(StandardData dobj) {
        return null;
    } // end createCustomizer




    /**   Calls RIEJBFinderCategory.forServer()
     * @param server the server to check
     */
    public boolean forServer(Server server) {
        return (parent.forServer(server)); 
    } // end forServer()


    /**   Calls RIEJBFinderCategory.getServer() 
     */
    public Server getServer() {
        return parent.getServer();
    } // end getServer()



    /** Which method is this for ? if ejbdo (the method DO is
     * is the same, then it's the same method. 
     */
    public boolean isFor(EjbStandardData data) {
        // Compares by identity: only the same method data object counts as a match.
        return (data == ejbdo);
    }

    
    /** Is this method a findByPrimaryKey method? 
     */
    public boolean isFindByPrimaryKey() {
        String mName;
        if (finder != null && finder.getName() != null) {
            if ((mName = finder.getName().getName()) != null) {
                if (mName.equals("findByPrimaryKey")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** calculate the SQL statement from the sorted key fields and
     * the table name. For findByPrimaryKey the WHERE clause is
     * complete; for other finders only the "WHERE" keyword is
     * appended, and only if doAdd is true.
     */
    public String buildSqlStatement(boolean doAdd) {
        StringBuffer sql = new StringBuffer("SELECT ");
        int i, j;
        if (Logger.debug) { 
            Logger.logger.println(7, Logger.id, 4, 100, "entering buildSqlStatement"); 
        }
        
        // First the fields that have been selected.
        ArrayList fieldname = parent.getSortedKeyNames();
        
        // The key fields go in the given order. For findByPrimaryKey the "?" placeholders bind in
        // this order. For example, keys [a, b] on table T give: SELECT a, b FROM "T" WHERE a = ?
        // AND b = ?
        j = fieldname.size();
        for (i = 0; i < j; i++) {
            if (i > 0)
                sql.append(", ");           // split fields with commas
            sql.append(fieldname.get(i));
        }

        String tableName = parent.getTableName();
        // The table name is double-quoted, which keeps its exact case for the database.
        sql.append(" FROM \"");
        sql.append(tableName);
        sql.append("\"");
        
        // With no key fields, findByPrimaryKey still ends in a bare " WHERE ".
        if (isFindByPrimaryKey()) {
            sql.append(" WHERE ");
            for (i = 0; i < j; i++) {
                if (i > 0) {
                    sql.append(" AND "); // join the conditions with AND
                }
                sql.append(fieldname.get(i));
                sql.append(" = ?");
            }
        } else if (doAdd) { // add the WHERE clause??
            sql.append(" WHERE ");
        }

        String retval = sql.toString();
        if (Logger.debug) {
            String msg = "SQL Statement for method " + methodName() + ": " + retval;
            Logger.logger.println(7, Logger.id, 4, 50, msg);
        }
        return retval;
    } // buildSQLStatement




    /** This method is called when something happens in field
    * settings and the SQL needs to be rebuilt. The existing
    * WHERE clause, if any, is kept.
    */
    public void rebuild(boolean rebuildSQL) {
        if (rebuildSQL) {
            rebuildSqlStatement();
            // refresh the parameter list from the method element
            if (!isFindByPrimaryKey()) {
                // The constructor always leaves a Method on regular finders, so this cast-free
                // call assumes getMethod is non-null.
                setMethodParams(sqlStmt.getMethod());
            }
        } else {
            checkKeyFields();
            checkMethodParams();
        }
    } // rebuild()


    /** Cause a rebuild of the SqlStatement on the underlying
     * cmp DD if necessary.
     */
    public void rebuildSqlStatement() {
        boolean doAdd=true;
        String oldWfClause=null;
        // First, save the old sql statement.
        String oldsql = sqlStmt.getSql();
        if (oldsql != null && !isFindByPrimaryKey()) {
            // Finds the first "WHERE" in any case, even inside a name. Everything from that point
            // on is kept, and only the SELECT/FROM part is regenerated.
            int index = oldsql.toUpperCase().indexOf("WHERE");
            if (index != -1) {
                doAdd = false;
                oldWfClause = oldsql.substring(index);
            }
        }
        String newsql = buildSqlStatement(doAdd);
        if (!doAdd) { // old SQL statement has WHERE clause
            // The kept clause already starts with WHERE, so doAdd was false and no second WHERE
            // was added.
            newsql = newsql.concat(" ").concat(oldWfClause);
        }
        sqlStmt.setSql(newsql);
        if (Logger.debug) { 
            String msg = "New Statement for method " + methodName() + ": "
                        + newsql;
            Logger.logger.println(7, Logger.id, 4, 50, msg);
            Logger.logger.println(7, Logger.id, 4, 50, 
                        "Old Statement for method " + methodName() + ": "
                        + oldsql);
        }
    } // rebuildSqlStatement
            

    /**
     * Checks that a finder's sql statement has been filled out and
     * that the parameters of its WHERE clause are well formed.
     * Problems are reported to dest.
     * @param sqlStmt  the finder's corresponding sql statement from the DD
     * @param ejbName  the name of the ejb this finder belongs to (for messages)
     * @param helpMsg  the help message added to reported problems
     * @param dest     messages go here.
     * @return boolean  true if valid (nothing wrong) and false otherwise
     */
    public static boolean
                validateFinderSQL(
                                SqlStatement sqlStmt, 
                                String ejbName,
                                String helpMsg,
                                MessageReporter dest)
    {
        String operationName = null;
        if (dest == null) {
            throw new IllegalArgumentException();
        }

        if (sqlStmt == null) {
            throw new IllegalArgumentException();
        }
        com.sun.forte4j.j2ee.appsrv.RI.dd.Method DDm;
        // A statement must carry either a Method or an operation; if it has neither, the call is
        // rejected.
        if ((DDm = sqlStmt.getMethod()) == null) {
            if ((operationName = sqlStmt.getOperation()) == null) {
                throw new IllegalArgumentException();
            }
        }

        boolean valid = true;
        String sql = sqlStmt.getSql();
        String methodName;
        if (DDm != null) {
            methodName = DDm.getMethodName();
        } else {
            methodName = operationName;
        }
        // see if it's empty or gone.
        if (RIEJBTopItem.nullString(sql)) {
            dest.message(bundle, "MSG_NoFinderSQL",
                 new Object[]{ejbName,
                        methodName,
                        bundle.getString("MSG_FinderDirections"),
                        helpMsg
                        });
                valid = false;
        } else {
            boolean isFindBy = false;
            if (methodName != null && methodName.equals("findByPrimaryKey")) {
                isFindBy = true;
            }
            
            boolean whereError = false;
            // a statement ending with a bare "WHERE" is an error
            String trimSql = sql.trim();
            int whereIndex = trimSql.toUpperCase().indexOf("WHERE");
            // Flags SQL that ends in "WHERE" (5 characters). This only looks at the first WHERE
            // found, so a WHERE earlier in the text hides one at the end.
            if (whereIndex == (trimSql.length() -5 )) {
                whereError = true;
            }
            // check the character following each "?"
            int lastidx = sql.length()-1;
            int index = sql.indexOf("?");
            while (index !=-1 && !whereError) {
                if (isFindBy) {
                    // the character following the '?' must be blank.
                    if (index < lastidx && !Character.isWhitespace(sql.charAt(index +1))) {
                        whereError = true;
                        break;
                    }
                } else {
                    // the character following the '?' must be a digit.
                    if (index == lastidx) {
                        whereError = true;
                        break;
                    }
                    if (!Character.isDigit(sql.charAt(index+1))) {
                        whereError = true;
                        break;
                    }
                }
                index = sql.indexOf("?",index+1);
            }
            
            if (whereError) {
                valid = false;
                String wfClause;
                if (whereIndex != -1) { 
                    // Searches the untrimmed SQL again, because whereIndex was measured on the
                    // trimmed copy.
                    wfClause = sql.substring(sql.toUpperCase().indexOf("WHERE")); 
                } else {
                    wfClause = "";
                }
                if (isFindBy) {
                    dest.message(bundle, "MSG_BadFindByPK",
                             new Object[]{ejbName, wfClause });
                } else {
                    dest.message(bundle, "MSG_NoFinderWHERE",
                         new Object[]{ejbName,
                                methodName,
                                wfClause,
                                bundle.getString("MSG_FinderDirections"),
                                helpMsg
                                });
                }
            }
        }
        return valid;
    } // validateFinderSQL


    /**
     * set the ejbName portion of the sql method. called by
     * RIEJBFinderCategory.updateEjbName
     */
    public void updateEjbName(String ejbName) {
        // findByPrimaryKey statements have no Method, so they keep no ejb name.
        com.sun.forte4j.j2ee.appsrv.RI.dd.Method DDm = sqlStmt.getMethod();
        if (DDm != null) {
            DDm.setEjbName(ejbName);
        }
    } // updateEjbName()
} // RIEJBFinder
