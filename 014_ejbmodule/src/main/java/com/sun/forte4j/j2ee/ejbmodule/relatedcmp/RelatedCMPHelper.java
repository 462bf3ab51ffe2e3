/*
 * Wraps a DbSchemaEjbGenerator to turn selected database tables into CMP bean sets and relations.
 * It keeps the target package, the module name and the table source. The source is either a given
 * SchemaElement or a live connection that is wrapped in a SchemaElementImpl. When the table
 * selection changes, the regenerate flag is set. The next getBeans or getRelations call then runs
 * buildCMPSet once, makes CMR field names and relation names unique, and clears the flag.
 * Connections registered with addDbConnection are kept until closeDbConnections disconnects them
 * all.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejb.wizard.WizardUtils;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBException;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.ConnectionProvider;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.SchemaElementImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.openide.TopManager;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObjectExistsException;
import org.openide.util.NbBundle;

/**
 *  Front door for generating related CMP beans and their relations from a
 *  database schema (through a DbSchemaEjbGenerator).
 *  Also holds the list of connections that this helper knows about.
 */
public class RelatedCMPHelper {
    
    /** the generator
     */
    DbSchemaEjbGenerator generator;
     
    /** if change false, done generating
     * if change true, cms, cmr, and relations need to be regenerated
     * because table closure has changed
     */
    boolean regenerate;
    
    /** this is the name of the ejbModule created.
     */
    private String ejbModName;
    /**
     * Stays as given to the constructor. determineEJBModName derives origDefaultName from it, and
     * the live schema is named after it.
     */
    private String origName; //copy of name user entered in the wizard, not the generated name
    private String origDefaultName;
    /**
     * Decides which name getEJBModName returns: origDefaultName while true, ejbModName once the
     * user has set one.
     */
    private boolean defaultName = true; //set false if user set a module name
    /**
     * Lets setDefaultPackage act only once, so a later default cannot override an earlier choice.
     * setPackage is not affected by it.
     */
    private boolean defaultPackageSet = false;
    
    private Map tables;
    private SchemaElementImpl schemaElementImpl;
    /**
     * Table names already loaded from the live connection. It is null after setDbSchemaElement and
     * empty right after setLiveConnection.
     */
    private List lastGenerated;
    private ConnectionProvider connectionProvider;
    private ConnectionNodeInfo connInfo;
    /** Holds value of property dbConnections.
     */
    private Vector dbConnections;
    
    private SchemaElement schemaElement;
    
    /**
     * Starts in the root folder of the default filesystem, which also computes the default module
     * name. If that folder object cannot be created, the exception is ignored and no package is
     * set here.
     */
    public RelatedCMPHelper(String name) {
        origName = name;
        ejbModName = name;
        generator = new DbSchemaEjbGenerator();
        try {
            setPackage(new DataFolder(TopManager.getDefault().getRepository().getDefaultFileSystem().getRoot()));
        }
        catch (DataObjectExistsException ee) {
            // ignored
        }
        // Forces the first getBeans or getRelations call to build the CMP set.
        regenerate = true;
    }
    
    
    //================= access to DataFolder =============================
    
    public DataFolder getPackage() {
        return generator.getPackage();
    }
    
    public String getPackageString() {
        // A root folder gets the localized root label, and any other folder gets its dotted
        // package name. When there is no folder or primary file, a "no package" label is returned
        // instead.
        if (getPackage() != null && getPackage().getPrimaryFile() != null) {
            if (getPackage().getPrimaryFile().isRoot())
                return NbBundle.getMessage(RelatedCMPHelper.class, "LBL_RootPackage");
            else return getPackage().getPrimaryFile().getPackageName('.');
        }
        else
            return NbBundle.getMessage(RelatedCMPHelper.class, "LBL_NoPackage");
    }
    
    public void setDefaultPackage(DataFolder newPackage) {
        // Only the first call takes effect; every later call returns at once.
        if (defaultPackageSet) return;
        defaultPackageSet = true;
        setPackage(newPackage);
    }
    
    public void setPackage(DataFolder newPackage) {
        generator.setPackage(newPackage);
        determineEJBModName(newPackage);
    }
    
    private void determineEJBModName(DataFolder pack) {
        // start with the handler's name
        origDefaultName = origName;
        int count = 0;
        // The suffix is always added to origName, never to the previous candidate. For example,
        // with origName "Emp" and Emp.ejbmodule present, the candidates run "Emp_1", "Emp_2" and
        // so on until no such file exists.
        while (WizardUtils.doesFileExist(pack, origDefaultName, "ejbmodule")) {
            origDefaultName = origName.concat("_" + (++count));
        }
    }
    
    public void setEJBModName(String name) {
        // Switches getEJBModName to the user's name. setUseDefaultName(true) can switch back to
        // the derived default.
        defaultName = false;
        ejbModName = name;
    }
    
    public String getEJBModName() {
        if (defaultName)
            return origDefaultName;
        else
            return ejbModName;
    }
    
    public boolean isDefaultName() {
        return defaultName;
    }
    
    
    public void setUseDefaultName(boolean b) {
        defaultName = b;
    }
    
    //==============  access to database tables =====================
    
    public void setDbSchemaElement(SchemaElement schemaElement) {
        // The same non-null schema keeps the cached state. Any other value, null included, drops
        // all live-connection state, so table lookups fall back to schemaElement.
        if (schemaElement != null && schemaElement.equals(this.schemaElement)) return;
        this.schemaElement = schemaElement;
        schemaElementImpl = null;
        lastGenerated = null;
        connectionProvider = null;
        connInfo = null;
    }
    
    public ConnectionNodeInfo getLiveConnection() {
        return connInfo;
    }
    
    public void setLiveConnection(ConnectionNodeInfo connInfo) throws SQLException, DBException {
        // If the connection is equal to the current one, nothing is rebuilt. The casts below
        // require a DatabaseNodeInfo; any other ConnectionNodeInfo fails with ClassCastException.
        if (connInfo != null && connInfo.equals(this.connInfo)) return; // no change
        this.connInfo = connInfo;
        connectionProvider = new ConnectionProvider(((DatabaseNodeInfo)connInfo).getConnection(), ((DatabaseNodeInfo)connInfo).getDriver());
        connectionProvider.setSchema(((DatabaseNodeInfo)connInfo).getSchema());
        schemaElementImpl = new SchemaElementImpl(connectionProvider);
        schemaElementImpl.setName(DBIdentifier.create(origName));
        schemaElement = new SchemaElement(schemaElementImpl);
        // An empty list, rather than null, lets initLiveConnection's containsAll check run and
        // load the first selection.
        lastGenerated = Collections.EMPTY_LIST;
    }
    
    private boolean initLiveConnection(boolean force) {
        // Works only with a live connection. Tables are reloaded only when the selection holds a
        // name not loaded before. For example, if lastGenerated is [A] and the selection is [A,B],
        // both tables are passed to initTables and lastGenerated becomes [A,B]. A selection of [A]
        // alone loads nothing. Returns true only when tables were loaded.
        if (schemaElementImpl != null) {
            // only load the tables that have not been loaded yet
            List included = Arrays.asList(generator.getIncludedTables());
            if (!lastGenerated.containsAll(included)) {
                schemaElementImpl.initTables(
                        connectionProvider,
                        new LinkedList(included),
                        new LinkedList(),
                        force);
                lastGenerated = included;
                return true;
            }
        }
        return false;
    }
    
    List getAllTables() throws SQLException {
        // Asks the JDBC metadata for every object of type TABLE in the connection's current
        // catalog and the provider's schema, using the "%" pattern. It needs connectionProvider,
        // which only setLiveConnection creates.
        ResultSet rs = connectionProvider.getDatabaseMetaData().getTables(
                connectionProvider.getConnection().getCatalog(),
                connectionProvider.getSchema(), "%", new String[] {"TABLE"} // NOI18N
                );
        List list = new ArrayList();
        if (rs != null) {
            while (rs.next()) {
                list.add(rs.getString("TABLE_NAME").trim()); // NOI18N
            }
            rs.close();
        }
        
        return list;
    }
    
    
    
    /** Adds a db connection to the list of known connections.
     */
    public void addDbConnection( java.sql.Connection dbConnection ) {
        // The vector is created on first use and takes duplicates.
        if( dbConnections == null ) dbConnections = new Vector();
        dbConnections.add( dbConnection );
    }
    
    public void addDbConnection( ConnectionNodeInfo dbConnection ) {
        if( dbConnections == null ) dbConnections = new Vector();
        dbConnections.add( dbConnection ) ;
    }
    
    /** Closes all open db connections
     */
    public void closeDbConnections() {
        // Failures to close or disconnect are printed only in debug mode and otherwise skipped, so
        // one bad connection does not stop the rest. The list is then dropped, so later adds start
        // a new one.
        if( dbConnections == null ) return;
        for( int i=0; i < dbConnections.size(); i++ ) {
            Object o = dbConnections.elementAt(i);
            if( o instanceof java.sql.Connection ) {
                Connection con = (Connection) o;
                try { con.close(); } catch (SQLException exc) { if(Logger.debug) exc.printStackTrace(); }
            }
            else if (o instanceof ConnectionNodeInfo ) {
                ConnectionNodeInfo nb = (ConnectionNodeInfo) o;
                try { nb.disconnect(); } catch (DatabaseException exc) { if(Logger.debug) exc.printStackTrace(); }
            }
        }
        dbConnections = null;
    }
    
    public String[] getTableNames() {
        // A live connection reads names straight from the database, and any SQLException yields an
        // empty array instead of propagating.
        if (schemaElementImpl != null) {
            try {
                return (String[])getAllTables().toArray(new String[0]);
            }
            catch (SQLException exc) {
                return new String[0];
            }
        }
        
        // Offline, the names come from the schema model, and only elements whose isTable() is true
        // are kept.
        TableElement[] tableElements = schemaElement.getTables();
        if (tableElements == null || tableElements.length == 0) {
            return new String[0];
        }
        
        List l = new ArrayList(tableElements.length);
        for (int i = 0; i < tableElements.length; i++) {
            if (tableElements[i].isTable())
                l.add(((DBElement)tableElements[i]).getName().getName());
        }
        return (String[])l.toArray(new String[l.size()]);
    }
    
    public void setSelectedTables(String[] tableNames) {
        String[] vold = generator.getIncludedTables();
        // An empty previous selection or a change in length always counts as a change. At equal
        // length, the new names are compared by containment in the old ones, so [A,B] replaced by
        // [B,A] leaves regenerate untouched.
        if (vold == null || vold.length == 0 || vold.length != tableNames.length) {
            generator.setIncludedTables(tableNames, schemaElement);
            regenerate = true;
        }
        else {
            Vector oldsv = new Vector(Arrays.asList(vold));
            if (oldsv.containsAll(Arrays.asList(tableNames))) {
                //  same lists
                // do nothing
            }
            else { // these lists actually differ
                generator.setIncludedTables(tableNames, schemaElement);
                regenerate = true;
            }
        }
    }
    
    
    //################ generate CMP descriptions, InfoImpls, etc. ###################
    
    
    /** @return uniquified CMP beans.
     */
    private CmpSetBean[] makeBeansUnique() {
        // For each bean, member names are made unique first. Each CMR field name is then checked
        // against those member names and the CMR names already handled in the same bean. For
        // example, a member "dept" and a CMR "dept" give the CMR the name "dept1".
        CmpSetBean[] cmpSets = generator.getBeans();
        for (int i = 0; i < cmpSets.length; i++) {
            ((CreateEJBWizardHelper)cmpSets[i]).makeMembersUnique();
            
            // make sure that CMRs do not conflict with CMPs
            List names = ((CreateEJBWizardHelper)cmpSets[i]).getMembers();
            // The initial capacity only sizes the list; it does not limit how many names it holds.
            List l = new ArrayList(cmpSets.length + names.size());
            Iterator itr = names.iterator();
            while (itr.hasNext()) {
                l.add(((EntityMember)itr.next()).getMemberName());
            }
            Iterator roleItr = cmpSets[i].getRoles().iterator();
            while (roleItr.hasNext()) {
                CmrField f = ((RelationshipInfoImpl)roleItr.next()).getRelationship().getCmrField();
                String uniquename = uniqueAlgorithm(l, f.getCmrFieldName(), null);
                f.setCmrFieldName(uniquename);
            }
        }
        return cmpSets;
    }
    
    
    /**
     * Uniquify entries in a list on themselves, or as names of tables,
     * or as foreign keys, whatever.
     * @param l -- list of java.lang.Strings
     * @param candidate -- a name to be uniquified.
     * @param sep -- separator put between the candidate and the number, may be null
     * @return the uniquified string. <i>l</i> now contains the uniquified string.
     */
    private String uniqueAlgorithm(List l, String candidate, String sep) {
        // If l is [a, a1] and candidate is "a" with a null sep, the candidate "a1" is already
        // taken, so the method returns "a2" and adds it to l. A candidate not in l comes back
        // unchanged but is still added.
        String un = candidate;
        int idx = 0;
        while (l.contains(un)) {
            if (sep == null)
                sep = "";
            un = candidate + sep + String.valueOf(++idx);
        }
        l.add(un);
        return un;
    }
    
    private RelationInformationImpl[] makeRelationsUnique() {
        // Role names are made unique within each relation first. Relation names are then made
        // unique across all relations with a "-" separator, so a second "Emp-Dept" becomes
        // "Emp-Dept-1".
        RelationInformationImpl[] relations = generator.getRelations();
        ArrayList l = new ArrayList(relations.length);
        for (int i = 0; i < relations.length; i++) {
            relations[i].makeRoleNamesUnique();
            String typicalname = relations[i].getRelation().getEjbRelationName();
            relations[i].getRelation().setEjbRelationName(uniqueAlgorithm(l, typicalname, "-"));
        }
        return relations;
    }
    
    /** Includes all tables if no tables have been selected yet.
     */
    public void checkTables() {
        // Only a null or empty selection is filled, using getTableNames, so the live or the
        // offline source is used as set.
        String[] oldTables = generator.getIncludedTables();
        if (oldTables != null && oldTables.length > 0) {
            return;
        }
        else {
            // include all tables if no tables have been specified
            generator.setIncludedTables(getTableNames(), schemaElement);
        }
    }
    
    /** @return List of table names relating chosenTables to the input ones
     */
    public Collection getReferencedTables() {
        // Tables are loaded and the closure computed only while a regeneration is pending;
        // otherwise the result is an empty list. The flag itself is not cleared here.
        if (regenerate) {
            initLiveConnection(false);
            return generator.calculateTableClosure();
        }
        else {
            return Collections.EMPTY_LIST;
        }
    }
    
    public void addAdditionalTables(Collection additionalTables) {
        // The current selection is merged into the caller's collection itself, which must
        // therefore accept addAll. An empty collection leaves the selection unchanged.
        if (!additionalTables.isEmpty()) {
            additionalTables.addAll(Arrays.asList(generator.getIncludedTables()));
            generator.setIncludedTables((String[])additionalTables.toArray(new String[additionalTables.size()]), schemaElement);
        }
    }
    
    private void regenerate() {
        // The flag ends up false in both branches, so repeated getters reuse the generator's beans
        // and relations until the selection changes.
        if (regenerate) {
            generator.buildCMPSet();
            makeBeansUnique();
            makeRelationsUnique();
        }
        regenerate = false;
    }
    
    /**
     * Reports whether the next getBeans or getRelations call will rebuild.
     */
    public boolean regenerateBeans() {
        return regenerate;
    }
    
    public CmpSetBean[] getBeans() {
        regenerate();
        return generator.getBeans();
    }
    
    public RelationInformationImpl[] getRelations() {
        regenerate();
        return generator.getRelations();
    }
    
    public boolean isEjbNameUnique(String ejbName) {
        return generator.isEjbNameUnique(ejbName);
    }
    
    public boolean isAbstractSchemaNameUnique(String abstractSchemaName) {
        // Calling getBeans here may trigger regeneration before the names are compared.
        CmpSetBean[] beans = getBeans();
        for (int i = 0; i < beans.length; i++)
            if (((CreateEJBWizardHelper)beans[i]).getAbstractSchemaName().equals(abstractSchemaName))
                return false;
        return true;
    }
    
    public boolean isRelationNameUnique(String relationName) {
        // As with schema names, getRelations may rebuild first, so the check sees names after they
        // were made unique.
        RelationInformationImpl[] relations = getRelations();
        for (int i = 0; i < relations.length; i++) {
            if (relations[i].getRelationName().equals(relationName))
                return false;
        }
        return true;
    }
    
}
