/*
 * Keeps the WebLogic RDBMS relation entries in step with the standard ejb-jar relationships that
 * involve one entity EJB, and offers a property sheet for editing their mapping. The constructor
 * collects the relations in which this EJB is the source of a role, then builds a parallel array
 * of WebLogic relations, creating and pre-filling any that are missing, then builds a map from
 * relation and role names to WebLogic RDBMS beans. These three steps must run in that order,
 * because the last two iterate the relation array the first one fills. XPath listeners on the
 * relationships bean, each relation and each role then handle adds, removes, renames and
 * multiplicity changes, and they refresh the same cached fields.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ColumnMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.RelationshipMapPanel;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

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
 * Weblogic EJB Module Extension for Entity Ejb Documents.
 *
 */
class WeblogicEjbModuleEjbCustomData 
    implements EjbModuleCustomData.Ejb, WeblogicConstants
{
    /**
     * Supplies the sheet title, the property label and the paintable status texts.
     */
    static final ResourceBundle bundle = NbBundle.getBundle (WeblogicEjbModuleEjbCustomData.class);
    
    private EjbModuleStandardData.Module theEjbModule;
    private EjbModuleStandardData.EntityEjb theEjb;
    private Server server;

    /**
     * WebLogic RDBMS descriptor that receives relation entries created, renamed or removed here.
     */
    WeblogicRdbmsJar theRdbmsJarDD;
    
    private StandardDDBean theRelationDDBean;
    /**
     * Relations in which at least one role's source is this EJB; rebuilt by getRelationsBySource
     * whenever a relation is added or removed.
     */
    StandardDDBean[] theRelations;
    
    /**
     * Index-parallel to theRelations: entry i is the WebLogic relation with the same name as
     * theRelations[i].
     */
    WeblogicRdbmsRelation[] theWeblogicRelations;
    /**
     * Keys are a relation name joined directly to a role name, such as "Orders" + "customer"
     * giving "Orderscustomer"; each value is the WebLogic RDBMS bean of that role's source EJB.
     */
    HashMap theWeblogicRdbmsBeanMap;
    
    public final static String EJB_RELATION = "/ejb-jar/relationships/ejb-relation";
    
    public WeblogicEjbModuleEjbCustomData(
		Server server,
		EjbModuleStandardData.Module ejbModule,
	        EjbModuleStandardData.EntityEjb ejb,
		WeblogicRdbmsJar theRdbmsJar)
    {
	this.server = server;
	theEjbModule = ejbModule;
	theEjb = ejb;
	theRdbmsJarDD = theRdbmsJar;

	// The relationships bean is the parent of every ejb-relation, so a single listener on it sees
	// relations being added or removed.
	theRelationDDBean = 
	    ((EjbModuleStandardData.ModuleDDData) theEjbModule).getRelationships().getStandardDDBean();
	getRelationsBySource();
        getWeblogicRelations();
	getWeblogicRdbmsBeanMap();	
		
	// Listeners are registered only after the caches are built, because addListeners walks
	// theRelations.
	addListeners();
    }
    
    public Node[] getChildren(StandardData standardData){
	// Contributes no child nodes.
	return null;
    }
    
    private void addListeners() 
    {
	// Add a XpathListener for the Relation DD Bean
	addRelationDDBeanListener();
	// Only relations involving this EJB at construction time get listeners here; later additions
	// get them in the relationships listener.
	for (int i = 0; i < theRelations.length; i++) {
	    StandardDDBean rel = theRelations[i];
	    addRelationListener(rel);
	}
	
    }
    private void addRelationDDBeanListener()
    {
	theRelationDDBean.addXpathListener("", new XpathListener(){
	    public void fireXpathEvent(XpathEvent event) 
	    {
		StandardDDBean relation = event.getBean();
		// Events for other nodes under the relationships bean are ignored; only whole ejb-relation
		// elements are handled.
		if (relation.getXpath().equals(EJB_RELATION) == false) 
		{
		    // It is not the Xpath event for the node we want, return!
		    return;
		}

		// Relations that do not involve this EJB are left to the instance belonging to the EJB
		// they involve.
		if (isRelationForEjb(relation, ((EjbModuleStandardData.Ejb)theEjb).getEjbName())) {
		    String relationName = RelationHelper.getEjbRelationName(relation);
		    
		    if (event.isRemoveEvent()) {
			// Find the Weblogic Relation and Remove it
			WeblogicRdbmsRelation toBeRemoved = getWeblogicRelationByName(relationName);
			if (toBeRemoved != null) {
			    theRdbmsJarDD.removeWeblogicRdbmsRelation(toBeRemoved);
			}
		    } else if (event.isAddEvent()) {
			// This is an Add Event and we will add a group of listeners
			// to the relationship and Roles
			addRelationListener(relation);
		    }
		    // Re-set the information	
		    getRelationsBySource();
		    // Rebuilt after theRelations so that the parallel array and the name map match the new
		    // relation list.
		    getWeblogicRelations();
		    getWeblogicRdbmsBeanMap();
		}
	    }
	});
   }
    
    private void addRelationListener(StandardDDBean rel)
    {
	// One listener watches the relation itself for renames; each role then gets its own listener
	// for role renames and multiplicity changes.
	rel.addXpathListener("", new RelationXpathListener(rel));
	
	// Now add the listener to the Relationship Roles
	StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole(rel);
	for (int i = 0; i < roles.length; i++) {
	    StandardDDBean role =  roles[i];
	    addRelationshipRoleListener(role, rel);
	}
    }
    
    private void addRelationshipRoleListener(StandardDDBean aRole, StandardDDBean aRelation)
    {
	aRole.addXpathListener("", new RelationshipRoleXpathListener(aRole, aRelation));
    }
    
    
    /**
     * Remembers the role's last name and multiplicity so that a change event can be compared with
     * the earlier values.
     */
    class RelationshipRoleXpathListener implements XpathListener {
	
	private String roleName;
	private int multiplicity;
	private StandardDDBean relation;
	private StandardDDBean role;
		
	public RelationshipRoleXpathListener(StandardDDBean aRole, StandardDDBean aRelation) {
	    
	    relation = aRelation;
	    role = aRole;
	    roleName = RelationHelper.getEjbRelationshipRoleName(aRole);
	    multiplicity = RelationHelper.getMultiplicity(aRole);
	}
	
	public void fireXpathEvent(XpathEvent event) {
	    
	    // Only change events matter; add and remove events are handled by the relationships
	    // listener.
	    if (event.isChangeEvent()==false) {
		return;
	    }
	    
	    String relationName = RelationHelper.getEjbRelationName(relation);
	    String newRoleName = RelationHelper.getEjbRelationshipRoleName(role);
	    int newMultiplicity = RelationHelper.getMultiplicity(role);
	    
	    // This is the Weblogic Relationship Role associated with this Role
	    WeblogicRelationshipRole weblogicRole = getWeblogicRelationshipRoleByName(relationName, 
										      roleName);
	    
	    if (newRoleName.equals(roleName) == false) {
		// The name of the role has changed!
		if (weblogicRole != null)
		    weblogicRole.setRelationshipRoleName(newRoleName);
		// The name map is keyed by role name, so it has to be rebuilt after a rename.
		getWeblogicRdbmsBeanMap(); // We need to change the HashMap
	    }
	    
	    if (multiplicity != newMultiplicity) {
		// The multiplicity has changed
		WeblogicRdbmsRelation wr = getWeblogicRelationByName(relationName);
		// When the old multiplicity was above one and the new one is one, the join table and the
		// role's column map are cleared, so that no stale many-to-many mapping stays behind.
		if (multiplicity > 1 && newMultiplicity == 1) {
		    // If the roles change from Many to One, then we reset the information
		    // stored in Weblogic
		    wr.setTableName(null);
		    if (weblogicRole != null) {
			weblogicRole.setColumnMap(null);
		    }
		}
		// Any change of multiplicity marks the relation as unmapped, so the status text counts it
		// as needing mapping again.
		wr.setIsMapped("False");
	    }
	    
	    // Stores the new values so that the next event is compared with the current state.
	    roleName = newRoleName;
	    multiplicity = newMultiplicity;
	}
    }
    
    /**
     * Tracks one relation's name so that a rename can be carried over to its WebLogic entry.
     */
    class RelationXpathListener implements XpathListener {
	private StandardDDBean relation;
	private String relationName;
		
	public RelationXpathListener(StandardDDBean r) {
	    relation = r;
	    relationName = RelationHelper.getEjbRelationName(relation);
	}
	
	public void fireXpathEvent(XpathEvent event) {
	    
	    if (event.isChangeEvent() == false) {
		return;
	    }
	    
	    String newName = RelationHelper.getEjbRelationName(relation);
	    if (newName.equals(relationName) == false) {
		// The Relation Name has changed!
		WeblogicRdbmsRelation weblogicRelation = getWeblogicRelationByName(relationName);
		if (weblogicRelation != null) {
		    weblogicRelation.setRelationName(newName);
		}
		getWeblogicRdbmsBeanMap();  // We need to change the HashMap
		relationName = newName;
	    }
	}
    }
    
    /**
     * Finds a role inside the named WebLogic relation by exact role name; returns null when no
     * role matches.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRoleByName(String aRelationName, String aRoleName) {
	WeblogicRdbmsRelation wr = getWeblogicRelationByName(aRelationName);
	WeblogicRelationshipRole[] weblogicRoles = wr.getWeblogicRelationshipRole();
	for (int i = 0; i < weblogicRoles.length; i++) {
	    WeblogicRelationshipRole weblogicRole = weblogicRoles[i];
	    String theName = weblogicRole.getRelationshipRoleName();
	    if (aRoleName.equals(theName)) {
		return weblogicRole;
	    }
	}
	
	// Returns null if not found
	return null;
    }
    
    /**
     * Linear search of the descriptor's relations by exact name; returns null when nothing
     * matches.
     */
    private WeblogicRdbmsRelation getWeblogicRelationByName(String aRelationName) {
	WeblogicRdbmsRelation[] wrs = theRdbmsJarDD.getWeblogicRdbmsRelation();
	for (int i = 0; i < wrs.length; i++) {
	    WeblogicRdbmsRelation wr = wrs[i];
	    String name = wr.getRelationName();
	    if (name.equals(aRelationName)) {
		// We have found it
		return wr;
	    }
	}

	return null;
    }
    
    private void getWeblogicRelations() {
	// Creates a fresh array on each call, sized and ordered like theRelations.
	theWeblogicRelations = new WeblogicRdbmsRelation[theRelations.length];
	for (int i = 0; i < theRelations.length; i++) {
	    StandardDDBean rel = theRelations[i];
	    String relName = RelationHelper.getEjbRelationName(rel);
	
	    WeblogicRdbmsRelation wr = getWeblogicRelationByName(relName);
	    // A missing entry is created and added to the descriptor at once, so later lookups by name
	    // find it.
	    if (wr == null) {
		// We cannot find the correct Weblogic Relation by Name, so we 
		// need to create one.
		wr = new WeblogicRdbmsRelation();
		wr.setRelationName(relName);
		theRdbmsJarDD.addWeblogicRdbmsRelation(wr);
		// Now we need to add the appropriate RoleName and ColumnMap if there is one
		EjbModuleRelationInformation rinfo = theEjbModule.getDBInfo(rel);
		if (rinfo != null) {
		    EjbModuleRelationshipRoleInformation[] roles = rinfo.getRoles();
		    EjbModuleRelationshipRoleInformation roleA = roles[0];
		    EjbModuleRelationshipRoleInformation roleB = roles[1];
		    String tableName = roleA.getJoinTableName();
		    // A join table name on the first role means the relationship is many-to-many: both
		    // roles get a WebLogic role, and each mapping pairs the join-table column (foreign
		    // key) with the entity column (key).
		    if (tableName != null) {
			// The relationship is M to M relationship.
			wr.setTableName(tableName);
			for (int j = 0; j < 2; j++) {
			    EjbModuleRelationshipRoleInformation role = roles[j];
			    WeblogicRelationshipRole wrr = new WeblogicRelationshipRole();
			    wr.addWeblogicRelationshipRole(wrr);
			    wrr.setRelationshipRoleName(role.getRoleName());
			    EjbModuleRelationMapping[] mappings = role.getMapping();
			    for(int k = 0; k < mappings.length; k++) {
				EjbModuleRelationMapping m = mappings[k];
				ColumnMap c = new ColumnMap();
				c.setForeignKeyColumn(m.getJoinColumnName());
				c.setKeyColumn(m.getColumnName());
				wrr.addColumnMap(c);
			    }
			}
		    } else {
			// This is a 1-X relationship
			EjbModuleRelationshipRoleInformation manyRole;
			EjbModuleRelationshipRoleInformation singleRole;
			// Only the first mapping of role A is checked: if it is a foreign key column, role A
			// holds the foreign key and is treated as the many side, otherwise role B is.
			EjbModuleRelationMapping[] maps = roleA.getMapping();
			if (maps[0].isColumnFk()) {
			    // Role A has the Fk
			    manyRole = roleA;
			    singleRole = roleB;
			} else {
			    // Role B has the Fk
			    manyRole = roleB;
			    singleRole = roleA;
			}
			// In a one-to-X relation only the role holding the foreign key gets a WebLogic role
			// entry.
			WeblogicRelationshipRole wrr = new WeblogicRelationshipRole();
			wr.addWeblogicRelationshipRole(wrr);
			wrr.setRelationshipRoleName(manyRole.getRoleName());
			EjbModuleRelationMapping[] manyMaps = manyRole.getMapping();
			EjbModuleRelationMapping[] singleMaps = singleRole.getMapping();
			// Foreign key and primary key columns are paired by index, so the single role needs at
			// least as many mappings as the many role; for example, foreign key k on the many side
			// maps to key column k on the single side.
			for (int k = 0; k <  manyMaps.length; k++) {
			    EjbModuleRelationMapping mFk = manyMaps[k];
			    EjbModuleRelationMapping singlePk = singleMaps[k];
			    ColumnMap c = new ColumnMap();
			    c.setForeignKeyColumn(mFk.getColumnName());
			    c.setKeyColumn(singlePk.getColumnName());
			    wrr.addColumnMap(c);
			}
		    }
		    // Set only after a mapping has been derived from the database information.
		    wr.setIsMapped("True");
		}
	    }
	    theWeblogicRelations[i] = wr;
	}
    }
    
    private void getWeblogicRdbmsBeanMap() {
	EjbStandardData.Ejb[] ejbs = theEjbModule.getBaseEjbs();
	// A new map replaces the old one on every call; panels created later get the current map.
	theWeblogicRdbmsBeanMap = new HashMap();
	for (int i = 0; i < theRelations.length; i++) {
	    StandardDDBean rel = theRelations[i];
	    String relName = RelationHelper.getEjbRelationName(rel);
	    StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole(rel);
	    for (int j = 0; j < roles.length; j++) {
		StandardDDBean role = roles[j];
		String ejbName = RelationHelper.getRelationshipRoleSource(role);
		String roleName = RelationHelper.getEjbRelationshipRoleName(role);
		for (int k = 0; k < ejbs.length; k++) {
		    EjbStandardData.Ejb ejb = ejbs[k];
		    // The first EJB whose name equals the role's source wins; a role whose source matches
		    // no EJB gets no map entry.
		    if (ejb.getEjbName().equals(ejbName)) {
			// We've got the Ejb, get its Weblogic RDBMS bean
			WeblogicEjbItem item = (WeblogicEjbItem) ejb.getCustomData(server);
			theWeblogicRdbmsBeanMap.put(relName + roleName, item.getWeblogicRdbmsBean());
			break;
		    }
		}
	    }
	}
    }
    
    private boolean isRelationForEjb(StandardDDBean relation, 
						   String ejbName)
    {
	// True as soon as any role names the EJB as its source, so a relation between an EJB and
	// itself also counts.
	StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole(relation);
	for (int i = 0; i < roles.length; i++) {
	    StandardDDBean role = roles[i];
	    String theSource = RelationHelper.getRelationshipRoleSource(role);
	    if (theSource.equals(ejbName)) {
		// One of the roles has the Ejb as its source
		return true;
	    }
	}
	return false;
    }
    
    private void getRelationsBySource() {
	StandardDDBean[] allrels = RelationHelper.getEjbRelation(theRelationDDBean);
	ArrayList theFlattenRels = new ArrayList();
	String sourceName = ((EjbModuleStandardData.Ejb) theEjb).getEjbName();
	
	for (int i = 0; i < allrels.length; i++) {
	    StandardDDBean rel = allrels[i];
	    if (isRelationForEjb(rel, sourceName) == false) {
		// The relation is not for the selected Ejb
		continue;
	    }
	    
	    theFlattenRels.add(rel);
	}
	
	// Keeps the order of the relations as they appear under the relationships bean.
	theRelations = (StandardDDBean[]) theFlattenRels.toArray(new StandardDDBean[theFlattenRels.size()]);
    }
    

    /**
     * Helper method to create the relationship mapping property
     */
    private Node.Property createRelationshipMappingProperty() {
	// The property carries no value of its own; setValue ignores input and getValue returns null,
	// and all editing goes through the custom editor.
	return new PropertySupport.ReadWrite("RelationshipMapping",
						 com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation.class, 
						 bundle.getString("TTL_RelationshipMapping"), // name
						 bundle.getString("TTL_RelationshipMapping")) { // desc
		public void setValue(Object value){
		}
		public Object getValue(){
		    return null;
		}
		public PropertyEditor getPropertyEditor(){
		    WeblogicPropertyEditor sonyPropertyEditor = new WeblogicPropertyEditor(theRdbmsJarDD) {
											       public boolean supportsCustomEditor(){
												   // The custom editor is offered only when this EJB
												   // takes part in at least one relation.
												   if (theRelations.length > 0)
												       return true;
												   else
												       return false;
											       }
											       public Component getCustomEditor(){
												   // Hands the panel the current relation array, the
												   // parallel WebLogic array and the name map, so it
												   // works on the same objects the listeners keep up to
												   // date.
												   return new RelationshipMapPanel(theRelations, theWeblogicRelations, theWeblogicRdbmsBeanMap);
											       }
											       // Convinient method to find out the Map Status of
											       // a relation
											       private boolean isMapped(WeblogicRdbmsRelation r) {
												   // Only the exact string "True" counts as mapped;
												   // null or any other value counts as unmapped.
												   String isMapped = r.getIsMapped();
												   if (isMapped == null) {
												       return false;
												   }    
												   if (isMapped.equals("True")) {
												       return true;
												   } else {
												       return false;
												   }
											       }
											       protected String getPaintableString(){
												   int size = theRelations.length;
												   if (size == 0)
												       return bundle.getString("TXT_NoRelationship");
												   
												   // Get The Number of Relationship Mapped
												   int mappedRelations = 0;
												   // Relies on theWeblogicRelations being
												   // index-parallel to theRelations.
												   for (int i = 0; i < size; i++) {
												       if (isMapped(theWeblogicRelations[i])) {
													   mappedRelations++;
												       }
												   }
												   
												   // Picks the singular or plural message; for example,
												   // three relations with two mapped give the plural
												   // text with the numbers 2 and 3.
												   if (size == 1){
												       return org.openide.util.NbBundle.getMessage(WeblogicEjbModuleEjbCustomData.class, "TXT_NumberOfRelationshipMapped", new Integer(mappedRelations));
												   }
												   else{
												       return org.openide.util.NbBundle.getMessage(WeblogicEjbModuleEjbCustomData.class, "TXT_NumberOfRelationshipsMapped", new Integer(mappedRelations), new Integer(size));
												   }
											       }
											   };
		    return sonyPropertyEditor;
		}
	    };
    }
    
    public Sheet.Set[] createSheetSets(StandardData stdData){
        // One sheet set under the WebLogic tab, holding only the relationship mapping property.
        Sheet.Set ss = new Sheet.Set();
        ss.setName(bundle.getString("TTL_TabName"));
        ss.setValue("helpID", "weblogicplgn_related_ejb_prop_weblogic");
        
        ss.put(createRelationshipMappingProperty());
	
	return new Sheet.Set[] { ss };
    }
    
    public Component createCustomizer(StandardData s){
        return null;
    }
    
    public boolean forServer (org.netbeans.modules.j2ee.server.Server s){
	// Identity comparison: only the exact server instance passed to the constructor matches.
	return server == s;
    }
    
    public org.netbeans.modules.j2ee.server.Server getServer(){
	return server;
    }
    
    public void remove(){
    }
}
