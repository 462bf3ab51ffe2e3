package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb20Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement;

import java.util.ArrayList;
import java.util.Vector;

import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

/**
 * Holds the RIEJBFinder objects for one bean's finder category. It shares the bean's CMP DD so
 * that finders can add or remove their SQL statements.
 */
public class RIEJBFinderCategory implements EjbCustomData.MethodCategory{
    // the following are set in the constructor  
    RIEJBTopItem topItem;
    EjbStandardData.MethodCategory ejbdo;
    Vector   finderMethods;  // of RIEJBFinder objects
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD;
    Ejb20Cmp cmp20DD;
        
    



    /**
     * Construct a RIEJBFinderCategory for the given top item and
     * method category standard data object.
     */
    public RIEJBFinderCategory(RIEJBTopItem EjbTopItem, EjbStandardData.MethodCategory ejbdo,
            com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb EjbDD, Ejb20Cmp CmpDD) {
        this.topItem = EjbTopItem;
        this.ejbdo = ejbdo;
        this.ejbDD = EjbDD;
        this.cmp20DD = CmpDD;  // for sql stmts
        finderMethods = new Vector();
    }
    
        
    /**
     * Creates a finder for a new method and adds it to the list.
     */
    public EjbCustomData.Method addChild( EjbStandardData.MethodCategory parent,
                                    EjbStandardData.Method ejbMethod) {

        if (Logger.debug) { 
            Logger.logger.println(7, Logger.id, 3, 150, 
                    "RIEJBFinderCategory : newChild(parent = " + parent 
                        + ", child = " + ejbMethod + ")");
        }

        if (finderMethods == null) {
            finderMethods = new Vector();
        }
        // Creating the finder may add a new SqlStatement to cmp20DD as a side effect.
        RIEJBFinder finder = new RIEJBFinder(this, ejbMethod, cmp20DD);
        finderMethods.addElement(finder);
        return finder;
    }

    /**
     * side-effect is to remove the SQL statement from the DD file
     * representing this finder, so we don't have a
     *  parameter list that stops matching the real
     * bean intf method or the method doesn't correspond
     * to an actual method (e.g., find(something-new))
     */
    public void removeChild( EjbStandardData.MethodCategory parent,
                              EjbStandardData.Method  child,
                              EjbCustomData.Method customMethod) {
        if (Logger.debug) { 
            Logger.logger.println(7, Logger.id, 3, 150, 
                "RIEJBFinderCategory : removeChild(parent = " + parent 
                + ", child = " + child + ")"); 
        }
        if (finderMethods == null) return;
        int i = 0;
        for (i=0; i < finderMethods.size(); i++) {
            RIEJBFinder nextFinder = (RIEJBFinder) finderMethods.elementAt(i);
            if (nextFinder.isFor(child) ) {
                finderMethods.removeElementAt(i);
                // Also removes the statement it was matched to, even one that was already in the
                // DD beforehand. Only the first finder that matches is removed.
                if (nextFinder.sqlStmt != null)   
                    cmp20DD.removeSqlStatement(nextFinder.sqlStmt);
                return;
            }
        }
    }




    /**
     * do nothing for the Category, doesn't need 
     * nodes
     */
    public Node[] getChildren(StandardData data) {
        return null;
    }


    /**
     * returns null for sheet sets. The children are what need
     * sheets.
     */
    public Sheet.Set[] createSheetSets(StandardData data) {
        return null;
    }
        

    
    /** 
     * returns null.
     */
    public java.awt.Component createCustomizer(StandardData dobj) {
        return null;
    } // end createCustomizer


   
    
    /**   call topItem.forServer()
    * @param server the server to check
    */
    public boolean forServer(Server server) {
        return (topItem.forServer(server));
    } // end forServer()

    /**  call topItem.getServer()
     */
    public Server getServer() {
        return topItem.getServer();
    } // end getServer()




    /**
     * return the sorted key field names from the top item,
     * or an empty list if there is no top item.
     */
    ArrayList getSortedKeyNames() {
        if (topItem != null) {
            return topItem.getSortedKeyNames();
        } 
        // With no top item, an empty key list means the built SQL selects no fields.
        return new ArrayList();
    } // getSortedKeyNames()
        
    
    /** return the name of the underlying table.
     */
    String getTableName() {
        if (topItem != null) {
            return topItem.getTableName();
        }
        // Used when there is no top item, so the SQL can still be built.
        return "Table"; // default
    } //  getTableName()
    
        

    /**
     * Rebuilds the SQL statements of the finder methods if needed,
     * otherwise checks them.
     * @param RIFieldsChanged true if the mapping changed, false otherwise.
     *      If this is true, all SQL statements are rebuilt, since field ordering
     *      and # of fields may have changed.
     */
    public void buildSql(boolean RIFieldsChanged){
        // Finders are created lazily. Without this call, finderMethods could still be empty here.
        topItem.initFinderMethods(); // make sure the finders have been created
        if (finderMethods == null) {
            if (Logger.debug) { 
                Logger.println(4, 100, 
                        "RI.buildSql found null finderMethods! for "
                                + RIEJBTopItem.fullName(topItem.theBean));
            }
            return; 
        }
        
        int i, n = finderMethods.size();
        
        boolean force = RIFieldsChanged;
        RIEJBFinder finder;
        SqlStatement SQl;

        /* Force a rebuild of all finders if the key fields are out of
        * date or the findByPrimaryKey SQL has no statement or the
        * wrong number of "?" parameters.
        */
        if (!force) {
            // Any stale key field forces every finder to rebuild, not just findByPrimaryKey.
            if (topItem.keyFieldsOutOfDate()) {
                force = true;
                if (Logger.debug)                                   
                    Logger.println(4, 100, 
                    "RI.buildSql: key fields are out of date");
            } else {   // check to see if the findByPK is out of date
                for (i=0; i < n; i++) {   //still not forced
                    finder=(RIEJBFinder)(finderMethods.elementAt(i));
                    if (finder.isFindByPrimaryKey()) {
                        SQl = finder.sqlStmt;
                        String tmpsql;
                        // call it out of date if the WHERE clause has the
                        // wrong number of WHERe ?
                        if (SQl == null || (tmpsql=SQl.getSql()) == null) {
                            force = true;
                        } else {
                            int idx = -1; int noOfArgs = -1;
                            // Counts "?" characters. noOfArgs starts at -1 because the last
                            // search, which returns -1, also increments it. For example, "a = ?
                            // AND b = ?" gives 2.
                            do {
                                idx = tmpsql.indexOf('?', idx + 1 );
                                noOfArgs ++;
                            } while (idx != -1);
                            // findByPrimaryKey needs exactly one "?" per key field; any other
                            // count forces a rebuild.
                            if (noOfArgs!=topItem.getSortedKeyNames().size()) {
                                force = true;
                                if (Logger.debug)                                   
                                    Logger.println(4, 100, 
                                    "RI.buildSql: SQL is out of date");
                            }
                        }
                        // Only the first findByPrimaryKey finder is checked.
                        break;
                    }
                }
            }

            if (Logger.debug && force) {                                   
                Logger.println(4, 100, 
                "RI.buildSql: have set force to true for "
                    +   RIEJBTopItem.fullName(topItem.theBean));
            }
        } // if !force

        for (i=0; i < n; i++) {
            finder = (RIEJBFinder)(finderMethods.elementAt(i));
            // When force is false, each finder only runs its checks and keeps its SQL unchanged.
            finder.rebuild(force);
        }
    } // buildSql()



    /** Call RIEJBFinder.updateEjbName(ejbName) 
     */
    public void updateEjbName(String ejbName) {
        topItem.initFinderMethods(); // make sure the finders have been created
        if (finderMethods == null) {
            if (Logger.debug) { 
                Logger.println(4, 100, 
                "RI.updateEjbName found null finderMethods! for "
                        + RIEJBTopItem.fullName(topItem.theBean));
            }
            return; 
        }
        int i, n = finderMethods.size();
        
        for (i=0; i < n; i++) {
            RIEJBFinder finder = (RIEJBFinder)(finderMethods.elementAt(i));
            finder.updateEjbName(ejbName);
        }
    } // updateEjbName()




} // RIEJBFinderCategory
