/*
 * Keeps the WebLogic CMP relation mapping of one entity EJB in step with the module's standard
 * ejb-jar relationships, and offers a property sheet for editing that mapping. The constructor
 * collects the ejb-relations that have this EJB as a role source. For each one it finds or creates
 * a weblogic-rdbms-relation of the same name, seeding a new one from the module's database info.
 * It also builds a map from relation name plus role name to the role source's weblogic-rdbms-bean.
 * Xpath listeners on the relationships bean, on each relation and on each role then rebuild or
 * patch these three fields, and the property editor reads them.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.RelationshipRoleMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.RelationshipMapPanel;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.deployment.api.XpathEvent;
import org.netbeans.modules.j2ee.deployment.api.XpathListener;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationInformation;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Custom data of one entity EJB for one server; all derived state lives in the package-visible
 * arrays and map below, which the listeners replace or patch in place.
 */
class Wl70EjbModuleEjbCustomData implements EjbModuleCustomData.Ejb, WeblogicConstants {
    static final ResourceBundle bundle = NbBundle.getBundle (Installer.class);

    private EjbModuleStandardData.Module theEjbModule;
    private EjbModuleStandardData.EntityEjb theEjb;
    private Server server;
    /** weblogic-rdbms-jar */
    WeblogicRdbmsJar theRdbmsJarDD;
    /**
     * Standard relationships bean of the module; the relation list is re-read from it and the
     * add/remove listener is attached to it.
     */
    private StandardDDBean theRelationDDBean;
    /** relation ddbeans in which theEjb is the source of a relationship role */
    StandardDDBean[] theRelations;
    
    /** weblogic relation beans */
    WeblogicRdbmsRelation[] theWeblogicRelations;
    /** relation name + relationship role name => weblogic-rdbms-bean of the role source */
    HashMap theWeblogicRdbmsBeanMap;

    /**
     * Xpath of a single relation bean, used to ignore events fired for other beans under the
     * relationships element.
     */
    public static final String EJB_RELATION = "/ejb-jar/relationships/ejb-relation"; // NOI18N

    /**
     * The order of the calls below matters: theRelations must be filled first, because
     * getWeblogicRelations, getWeblogicRdbmsBeanMap and addListeners all iterate over it.
     */
    public Wl70EjbModuleEjbCustomData (Server server, EjbModuleStandardData.Module theEjbModule,
    EjbModuleStandardData.EntityEjb theEjb, WeblogicRdbmsJar theRdbmsJarDD) {
        this.server=server;
        this.theEjbModule = theEjbModule;
        this.theEjb = theEjb;
        this.theRdbmsJarDD = theRdbmsJarDD;
	    // The cast requires the module object to also implement ModuleDDData.
	    this.theRelationDDBean=((EjbModuleStandardData.ModuleDDData)theEjbModule).getRelationships().getStandardDDBean();

        getRelationsBySource ();/*get theRelations here*/
        getWeblogicRelations ();
        getWeblogicRdbmsBeanMap ();
        addListeners ();
    }
    
    /**
     * No child nodes are contributed for this EJB.
     */
    public Node[] getChildren (StandardData data) {
        return null;
    }
    
    /**
     * Attaches one listener to the relationships bean, plus one per current relation and one per
     * role of each of those relations.
     */
    private void addListeners () {
        addRelationDDBeanListener (); // handling create new relation
        for (int i = 0; i < theRelations.length; i++) {
            addRelationListener (theRelations [i]); // listen to the relations of this ejb as source
        }
    }
    
    private void addRelationDDBeanListener () {
        // Registered with an empty path; the xpath check below keeps only whole ejb-relation
        // events and drops those of nested beans.
        theRelationDDBean.addXpathListener ("", new XpathListener () { // NOI18N
            public void fireXpathEvent (XpathEvent event) {
                StandardDDBean changedBean = (StandardDDBean) event.getBean ();
                if (! changedBean.getXpath ().equals (EJB_RELATION)) return;
                
                // Relations in which this EJB is not a role source are ignored, including on
                // remove, where the removed bean's roles are still read.
                if (isRelationForEjb (changedBean, theEjb.getEjbName ())) {
                    String relationName = RelationHelper.getEjbRelationName (changedBean);
                    if (event.isRemoveEvent ()) {
                        WeblogicRdbmsRelation wlRelation = getWeblogicRelationByName (relationName);
                        // The WebLogic relation with the same name is dropped from the
                        // weblogic-rdbms-jar so no orphan mapping remains.
                        if (wlRelation != null) theRdbmsJarDD.removeWeblogicRdbmsRelation (wlRelation);
                    }
                    else if (event.isAddEvent ()) addRelationListener (changedBean); // listen to this incoming relation
                    
                    // All three derived fields are rebuilt; for an added relation
                    // getWeblogicRelations also creates its WebLogic counterpart.
                    getRelationsBySource(); // update theRelations
                    getWeblogicRelations ();
                    getWeblogicRdbmsBeanMap ();
                }
            }
        });
    }
    
    private void addRelationListener (StandardDDBean relation) {
        relation.addXpathListener ("", new RelationXpathListener (relation)); // NOI18N
        
        StandardDDBean[] relationShipRoles = RelationHelper.getEjbRelationshipRole (relation);
        for (int i = 0; i < relationShipRoles.length; i++) {
            addRelationshipRoleListener (relationShipRoles [i], relation);
        }
    }
    
    /**
     * Remembers the last seen relation name, because after a rename only the old name can find the
     * matching WebLogic relation.
     */
    class RelationXpathListener implements XpathListener {
        private StandardDDBean relation;
        private String relationName;
        public RelationXpathListener (StandardDDBean relation) {
            this.relation = relation;
            relationName = RelationHelper.getEjbRelationName (relation);
        }
        public void fireXpathEvent (XpathEvent event) {
            // Add and remove events are handled by the relationships-bean listener, so only change
            // events matter here.
            if (! event.isChangeEvent ()) return;
            String newName = RelationHelper.getEjbRelationName (relation);
            // For example, renaming relation "A-B" to "A-C" renames the WebLogic relation "A-B" to
            // "A-C" and stores "A-C" for the next event.
            if (! newName.equals (relationName)) {
                WeblogicRdbmsRelation wlRelation = getWeblogicRelationByName (relationName);
                if (wlRelation != null) wlRelation.setRelationName (newName);
                // The bean map is keyed by relation name plus role name, so it must be rebuilt
                // after a rename.
                getWeblogicRdbmsBeanMap ();
                relationName = newName;
            }
        }
    }
    
    private void addRelationshipRoleListener (StandardDDBean role, StandardDDBean relation) {
        role.addXpathListener ("", new RelationshipRoleXpathListener (role, relation)); // NOI18N
    }

    /**
     * Remembers the role name and multiplicity seen last, so a change can be compared with them
     * and the WebLogic role found under its old name.
     */
    class RelationshipRoleXpathListener implements XpathListener {
        private StandardDDBean relation;
        private StandardDDBean role;
        private String roleName;
        private int multiplicity;

        public RelationshipRoleXpathListener (StandardDDBean role, StandardDDBean relation) {
            this.relation = relation;
            this.role = role;
            roleName = RelationHelper.getEjbRelationshipRoleName (role);
            multiplicity = RelationHelper.getMultiplicity (role);
        }
        public void fireXpathEvent (XpathEvent event) {
            if (! event.isChangeEvent ()) return;
            String relationName = RelationHelper.getEjbRelationName (relation);
            String newRoleName = RelationHelper.getEjbRelationshipRoleName (role);
            int newMultiplicity = RelationHelper.getMultiplicity (role);

            // Looked up with the old role name, before it is replaced below.
            WeblogicRelationshipRole wlRole = getWeblogicRelationshipRoleByName (relationName, roleName);
            if (! newRoleName.equals (roleName)) { // when the user changed the rolename
                if (wlRole != null) wlRole.setRelationshipRoleName (newRoleName);
                // Rebuilds the map because its keys contain the role name.
                getWeblogicRdbmsBeanMap ();
            }
            if (multiplicity != newMultiplicity) {
                // clear mapping info, if the multiplicity changed from one-many to one-one
                WeblogicRdbmsRelation wlRelation = getWeblogicRelationByName (relationName);
                // Only a drop from more than one to exactly one clears the join-table name and
                // this role's column map, for example 2 to 1; a rise such as 1 to 2 keeps the
                // mapping.
                if (multiplicity > 1 && newMultiplicity == 1) {
                    wlRelation.setTableName (null);
                    if (wlRole != null) wlRole.setRelationshipRoleMap (null);
                }
            }
            
            // Stored after handling so the next event compares against these values.
            roleName = newRoleName;
            multiplicity = newMultiplicity ;
        }
    }
    
    /**
     * Only the first two weblogic roles are checked; null is returned if neither name matches, or
     * if the relation has no roles yet (not mapped). The relation must exist.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRoleByName (String relationName, String roleName) {
        WeblogicRdbmsRelation relation = getWeblogicRelationByName (relationName);
        if (relation.sizeWeblogicRelationshipRole () == 0) return null;
        WeblogicRelationshipRole role1 = relation.getWeblogicRelationshipRole (0);
        WeblogicRelationshipRole role2 = null;
        if (relation.sizeWeblogicRelationshipRole () > 1)
            role2 = relation.getWeblogicRelationshipRole (1);
        // role1 is tested first, so if both roles share the name, role1 is returned.
        if (roleName.equals (role1.getRelationshipRoleName ())) return role1;
        if (role2 != null && roleName.equals (role2.getRelationshipRoleName ()))
            return role2;
        return null;
    }
    
    /**
     * Linear scan of the weblogic-rdbms-jar; returns the first relation whose name matches
     * exactly, or null when none does.
     */
    private WeblogicRdbmsRelation getWeblogicRelationByName (String relationName) {
        WeblogicRdbmsRelation wlRelations[] = theRdbmsJarDD.getWeblogicRdbmsRelation ();
        for (int i = 0; i < wlRelations.length; i++) {
            WeblogicRdbmsRelation wlRelation = wlRelations [i];
            if (wlRelation.getRelationName ().equals (relationName))
                return wlRelation;
        }
        return null;
    }

    /**
     * Matches by object identity, not by equality.
     */
    public boolean forServer (Server aServer) {return this.server == aServer;}
    public Server getServer() {return server;}
    
    /** Creates a PropertySet for this Ejb. */
    public Sheet.Set[] createSheetSets (StandardData data) {
        // One property set with a single relationship-mapping property; the help ID ties the tab
        // to its help page.
        Sheet.Set sheet = new Sheet.Set ();
        sheet.setName (bundle.getString ("TTL_TabName70"));
        sheet.setValue("helpID","weblogic7plgn_related_ejb_prop_weblogic");
        sheet.put(createRelationshipMappingProperty ());
        return new Sheet.Set[] {sheet};
    }

    /** No customizer is provided. */
    public Component createCustomizer (StandardData data) {return null;}

    /**
     * The property holds no value: setValue ignores its argument and getValue returns null;
     * editing happens in the custom editor, which works on the shared arrays and map.
     */
    private Node.Property createRelationshipMappingProperty () {
	    return new PropertySupport.ReadWrite ("RelationshipMapping", WeblogicRdbmsRelation.class,   // NOI18N
	        bundle.getString("TTL_RelationshipMapping"), bundle.getString("TTL_RelationshipMapping")) { // NOI18N
            public void setValue (Object value) {}
            public Object getValue () {return null;}
            public PropertyEditor getPropertyEditor () {
                return new WeblogicPropertyEditor (theRdbmsJarDD) {
                    public boolean supportsCustomEditor () {
                        // The custom editor is offered only when this EJB is the source of at
                        // least one relation.
                        return theRelations.length > 0;
                    }
    
                    public java.awt.Component getCustomEditor () {
                        // The panel receives the live arrays and map, with theWeblogicRelations
                        // parallel to theRelations by index.
                        return new RelationshipMapPanel (theRelations, theWeblogicRelations, theWeblogicRdbmsBeanMap);
                    }
        
                    // For example, 3 relations of which 2 are mapped use the plural message with
                    // arguments 2 and 3; a single relation uses the singular message with only the
                    // mapped count.
                    protected String getPaintableString () {
                        int numberOfRelations = theRelations.length;
                        if (numberOfRelations == 0) return bundle.getString("TXT_NoRelationship");
                        int numberOfMappedRelations = 0;
                        for (int i = 0; i < numberOfRelations; i++) {
                            // Indexing theWeblogicRelations with i relies on it being built
                            // parallel to theRelations.
                            if (Wl70EjbModuleItem.isMapped (theWeblogicRelations [i])) numberOfMappedRelations++;
                        }
                        return (numberOfRelations == 1) ?
                            NbBundle.getMessage (Installer.class, "TXT_NumberOfRelationshipMapped", new Integer (numberOfMappedRelations)) : // NOI18N
                            NbBundle.getMessage (Installer.class, "TXT_NumberOfRelationshipsMapped", new Integer (numberOfMappedRelations), new Integer (numberOfRelations)); // NOI18N
                    }
                };
            }
        };
    }
    
    /**
     * True when any role names ejbName as its source; a relation whose two roles both have this
     * EJB as source is still reported once.
     */
    private boolean isRelationForEjb (StandardDDBean relation, String ejbName) {
        StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole (relation);
        for (int j = 0; j < roles.length; j++) {
            String role_source = RelationHelper.getRelationshipRoleSource (roles [j]);
            if (role_source.equals (ejbName)) return true;
        }
        return false;
    }

    /**
     * Builds an array parallel to theRelations: an existing WebLogic relation with the same name
     * is reused untouched, otherwise a new one is added to the jar and seeded from the module's
     * database info.
     */
    private void getWeblogicRelations () {
        theWeblogicRelations = new WeblogicRdbmsRelation [theRelations.length];
        for (int i = 0; i < theRelations.length; i++) {
            StandardDDBean relation = theRelations [i];
            String relationName = RelationHelper.getEjbRelationName (relation);
            WeblogicRdbmsRelation wlRelation = getWeblogicRelationByName (relationName);
            
            if (wlRelation == null) {
                wlRelation = new WeblogicRdbmsRelation ();
                wlRelation.setRelationName (relationName);
                theRdbmsJarDD.addWeblogicRdbmsRelation (wlRelation);
                // With no database info the new relation keeps only its name.
                EjbModuleRelationInformation relationInfo = (EjbModuleRelationInformation) theEjbModule.getDBInfo (relation);
                if (relationInfo != null) {
                    EjbModuleRelationshipRoleInformation [] roles = relationInfo.getRoles ();
                    // The seeding reads exactly two roles from the relation info.
                    EjbModuleRelationshipRoleInformation eroles0_ = roles [0];
                    EjbModuleRelationshipRoleInformation eroles1_ = roles [1];
                    String tableName = eroles0_.getJoinTableName ();
                    // A null join table on the first role is taken as a foreign-key mapping.
                    if (tableName == null) { // assume the foreign key mapping
                        EjbModuleRelationshipRoleInformation role0, role1;
                        // The foreign-key flag of the first role's first column decides which role
                        // owns the key; the owning role becomes role0.
                        boolean m_multiplicitySet = eroles0_.getMapping ()[0].isColumnFk (); // if true role0 owns the key, otherwise role1 does
                        if (m_multiplicitySet) { role0 = roles [0]; role1 = roles [1]; }
                        else { role0 = roles [1]; role1 = roles [0]; }

                        // The foreign-key case produces a single WebLogic role, named after the
                        // owning role.
                        WeblogicRelationshipRole[] wlRolesArr0 = new WeblogicRelationshipRole[1];
                        wlRolesArr0 [0] = new WeblogicRelationshipRole ();
                        wlRelation.setWeblogicRelationshipRole (wlRolesArr0);
                        wlRolesArr0 [0].setRelationshipRoleName (role0.getRoleName ());
                        RelationshipRoleMap roleMap = new RelationshipRoleMap ();
                        wlRolesArr0 [0].setRelationshipRoleMap (roleMap);

                        EjbModuleRelationMapping[] mappings0 = role0.getMapping ();
                        EjbModuleRelationMapping[] mappings1 = role1.getMapping ();
                        // Columns are paired by index: with owner columns [A_ID] and other columns
                        // [ID], the column map gets foreign key A_ID and key ID.
                        for (int j = 0; j < mappings0.length; j++) {
                            EjbModuleRelationMapping mapping0 = mappings0 [j];
                            EjbModuleRelationMapping mapping1 = mappings1 [j];
                            ColumnMap columnMap = new ColumnMap ();
                            columnMap.setForeignKeyColumn (mapping0.getColumnName ());
                            columnMap.setKeyColumn (mapping1.getColumnName ());
                            roleMap.addColumnMap (columnMap);
                        }
                    }
                    else {
                        // The join-table case records the table and builds one WebLogic role for
                        // each of the two roles.
                        wlRelation.setTableName (tableName);
                        WeblogicRelationshipRole[] wlRolesArr = new WeblogicRelationshipRole[2];
                        wlRolesArr [0] = new WeblogicRelationshipRole ();
                        wlRolesArr [1] = new WeblogicRelationshipRole ();
                        setRelationshipMapCaseJointTable (wlRolesArr [0], eroles0_);
                        setRelationshipMapCaseJointTable (wlRolesArr [1], eroles1_);
                        wlRelation.setWeblogicRelationshipRole (wlRolesArr);
                    }
                }    // end of modifying relationShip.
            }
            theWeblogicRelations [i] = wlRelation;
        }
    }

    /**
     * Fills a WebLogic role for a join table: each mapping's join column becomes the foreign-key
     * column and its own column becomes the key column.
     */
    private static void setRelationshipMapCaseJointTable (
    WeblogicRelationshipRole role, EjbModuleRelationshipRoleInformation roleData) {
        RelationshipRoleMap roleMap = new RelationshipRoleMap ();
        role.setRelationshipRoleName (roleData.getRoleName ());
        role.setRelationshipRoleMap (roleMap);
        
        EjbModuleRelationMapping[] mappings = roleData.getMapping ();
        for (int j = 0; j < mappings.length; j++) {
            EjbModuleRelationMapping mapping = mappings [j];
            ColumnMap cm = new ColumnMap ();
            cm.setForeignKeyColumn (mapping.getJoinColumnName ());
            cm.setKeyColumn (mapping.getColumnName ());
            roleMap.addColumnMap (cm);
        }
    }

    /**
     * Rebuilt from scratch on each call; keys are the relation name and role name joined with no
     * separator, so "Order-Item" and "items" give "Order-Iteminems" style keys such as
     * "Order-Itemitems".
     */
    private void getWeblogicRdbmsBeanMap () {
        EjbStandardData.Ejb [] ejbs = theEjbModule.getBaseEjbs ();
        theWeblogicRdbmsBeanMap = new java.util.HashMap ();
        /* For each relation, for each role, find the ejb named as the role source
         * and put its weblogic-rdbms-bean to the map */
        for (int i = 0; i < theRelations.length; i++) {
            StandardDDBean rel = theRelations [i];
            String relName = RelationHelper.getEjbRelationName (rel);
            StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole (rel);
            for (int j = 0; j < roles.length; j++) {
                StandardDDBean role = roles [j];
                String role_source = RelationHelper.getRelationshipRoleSource (role);
                String roleName = RelationHelper.getEjbRelationshipRoleName (role);
                for (int k = 0; k < ejbs.length; k++) {
                    EjbStandardData.Ejb ejb = ejbs [k];
                    // The first EJB whose name equals the role source wins; its custom data for
                    // this server must be a Wl70EjbItem.
                    if (ejb.getEjbName ().equals (role_source)) {
                        Wl70EjbItem data = (Wl70EjbItem) ejb.getCustomData (server);
                        theWeblogicRdbmsBeanMap.put (relName + roleName, data.getWeblogicRdbmsBean ());
                        break;
                    }
                }
            }
        }
    }
    /**
     * Keeps the relations in document order, so indexes stay aligned with the arrays built from
     * this one.
     */
    private void getRelationsBySource () {
        StandardDDBean[] allRelations = RelationHelper.getEjbRelation(theRelationDDBean);
        java.util.List vec = new ArrayList ();
        String ejbName = theEjb.getEjbName ();
        /* Get all the relation where this ejb is the source */
        for (int i = 0; i < allRelations.length; i++) {
            StandardDDBean relation = allRelations [i];
            if (isRelationForEjb (relation, ejbName))
                vec.add (relation);
        }
        theRelations = (StandardDDBean[]) vec.toArray (new StandardDDBean[vec.size ()]);
    }

    /**
     * Does nothing here.
     */
    public void remove() {
    }

}
