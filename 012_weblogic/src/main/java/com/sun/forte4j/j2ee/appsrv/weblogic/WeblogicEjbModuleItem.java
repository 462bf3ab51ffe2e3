/*
 * Holds the WebLogic-specific deployment settings for one EJB module and turns them into
 * deployment descriptors when the module is packaged. A WeblogicEjbJar graph is read from the
 * first config input stream, or created empty, and carries a nested WeblogicRdbmsJar. Both are
 * shared by the property sheet, the per-bean custom data objects and the saved output. A listener
 * marks the module modified on every change to that graph. Container-managed entity beans are
 * counted so the sheet can show or hide the CMP-only properties. getPackagingData returns a
 * Packager that clones the stored graphs, merges each bean's own WebLogic data into them, fills in
 * references and field groups, and emits one or two XML archive entries.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceType;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.PersistenceUse;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WeblogicEjbModuleItem
    implements EjbModuleCustomData.Module, WeblogicConstants 
{

    /**
     * Supplies the property titles, tooltips and validation messages used below.
     */
    static final ResourceBundle bundle = NbBundle.getBundle(WeblogicEjbModuleItem.class);

    private Server server;
    /**
     * The graph that saved writes out. theRdbmsJarDD is the object nested inside it, set by the
     * constructor, so edits made through either field land in the same saved document.
     */
    WeblogicEjbJar  theEjbJarDD;
    WeblogicRdbmsJar theRdbmsJarDD;
    /**
     * The standard data of the owning module. It is told of changes through itemModified, and it
     * gives the bean list and assembly descriptor.
     */
    EjbModuleStandardData.Module theEjbModule;
    
    /**
     * Maps an EJB name to its WeblogicEjbModuleEjbCustomData. Entries exist only for
     * container-managed entity beans, added by addEjb and removed by removeEjb.
     */
    private Hashtable ejbCustomDataTable;

    /**
     * The property set made by createSheetSets. It stays null until the sheet is first built, and
     * updatePropertySheet does nothing while it is null.
     */
    private Sheet.Set set;
    /**
     * Incremented by each addEjb and decremented by each removeEjb for a CMP bean. A value above
     * zero makes the CMP-only properties appear on the sheet.
     */
    private int numberOfCmpEjbs;
    
    /**
     * Only the first input stream is read. A null or empty stream, or one the parser cannot turn
     * into a graph, leaves the module with a new empty graph.
     */
    WeblogicEjbModuleItem(Server server, EjbModuleStandardData.Module em,
			  ConfigInputStream[] inStreams) throws IOException {
        theEjbModule = em;
        this.server = server;
        numberOfCmpEjbs = 0;
        InputStream inStream = inStreams[0].getInputStream();

        boolean dirty = false;
        
        // available() of zero is treated as "no saved descriptor", so a zero-length stream takes
        // the same path as a null one.
        if ((inStream != null) && (inStream.available() > 0)) {
            theEjbJarDD = WeblogicEjbJar.createGraph(inStream);
	    
	    // A failed parse is only reported on the console; the null check below then replaces it
	    // with an empty graph.
	    if (theEjbJarDD ==null) {
                System.out.println("Can't crate theEjbJarDD from inStream !!");	    
	    }
        }
        
        // Without this, a module with no saved descriptor would have no graph to edit or save.
        if (theEjbJarDD == null) {
            theEjbJarDD = new WeblogicEjbJar();
            dirty = true;
        }
	
	theRdbmsJarDD = theEjbJarDD.getWeblogicRdbmsJar();
	// A missing nested RDBMS jar gets a default one with CreateDefaultDbmsTables "False". It is
	// attached to the ejb jar so it is saved inside it.
	if (theRdbmsJarDD == null) {
	    theRdbmsJarDD = new WeblogicRdbmsJar();
	    theRdbmsJarDD.setCreateDefaultDbmsTables("False");
	    theEjbJarDD.setWeblogicRdbmsJar(theRdbmsJarDD);
	    dirty = true;
	}

        // Defaults are added before the listener exists, so they fire no change event. The module
        // is therefore marked modified here so that the new defaults get saved.
        if (dirty) {
            theEjbModule.itemModified();
        }
	
	// The listener is registered only after the defaults are in place; from now on, every edit to
	// the graph reaches itemModified through it.
	addListeners();

        ejbCustomDataTable = new Hashtable();
    }

    /**
     * Any property change anywhere in the ejb-jar graph marks the module modified. In debug mode
     * it also logs the property name with its new and old values, and at the higher trace level a
     * stack backtrace.
     */
    private void addListeners() {
	((BaseBean)theEjbJarDD).addPropertyChangeListener(new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent ch) {
		    if (Logger.debug) {
			Logger.println(3, 175,
				       "WeblogicEjbModuleItem.DDPropListener: "+
				       "\tname = "+ch.getPropertyName()+
				       "\n\tnewValue = "+ch.getNewValue()+
				       "\n\toldValue = "+ch.getOldValue());
			if (Logger.test(3, 200)) {
			    Logger.println(3, 200,
					   Logger.backtrace());
			}
		    }
		    theEjbModule.itemModified();
		}
	    });
    }
    
    /**
     * Drops each stored role assignment whose role name no longer matches a security role in the
     * module's assembly descriptor. For example, with assignments for "admin" and "guest" and only
     * "admin" still declared, the "guest" assignment is removed.
     */
    private void updateSecurityRoleAssignments() {
        // The array is fetched once before the loop, so removing entries from the graph during the
        // loop does not shift the indexes being walked.
        SecurityRoleAssignment[] roleAssignments = theEjbJarDD.getSecurityRoleAssignment();
        for(int i = 0; i < roleAssignments.length; i++) {
            SecurityRoleAssignment roleAssignment = roleAssignments[i];
            EjbModuleStandardData.SecurityRole role = getSecurityRole(roleAssignment.getRoleName());
            if (role == null) {
                theEjbJarDD.removeSecurityRoleAssignment(roleAssignment);
            }
        }
    }
    
    /**
     * Linear search using exact, case-sensitive String.equals on the role name; returns null when
     * no role matches.
     */
    private EjbModuleStandardData.SecurityRole getSecurityRole(String name) {

        EjbModuleStandardData.SecurityRole[] roles = 
	    ((EjbModuleStandardData.ModuleDDData)theEjbModule).getAssemblyDescriptor().getSecurityRole();
        for(int i=0; i < roles.length; i++) {
	    EjbModuleStandardData.SecurityRole role = roles[i];
            if (role.getRoleName().equals(name)) {
                return role;
            }
        }
        return null;
    }
    
    /**
     * Finds the base EJB with the same name as the given module EJB and returns its custom data
     * for this server. Returns null if the module has no such bean.
     */
    private WeblogicEjbItem getCustomData(EjbModuleStandardData.Ejb ejb) {
        EjbStandardData.Ejb[] ejbs = ejb.getModuleData().getBaseEjbs();
        for(int i = 0; i < ejbs.length; i++) {
            EjbStandardData.Ejb my = ejbs[i];
            if (my.getEjbName().equals(ejb.getEjbName())) {
                return (WeblogicEjbItem) my.getCustomData(server);
            }
        }
        return null;
    }

    /**
     * True only for an entity bean whose persistence type is exactly "Container"; session beans
     * and bean-managed entities give false.
     */
    private boolean isCmpEjb(EjbModuleStandardData.Ejb ejb) {
        if (ejb instanceof EjbModuleStandardData.EntityEjb &&
                ((EjbModuleStandardData.EntityEjb)ejb).getPersistenceType().equals("Container")) {
            return true;
        }
        return false;
    }


	/**
	 * Returns null, so this item adds no child nodes.
	 */
	public org.openide.nodes.Node[] getChildren(StandardData data) {
	return null;
    }	

    /**
     * Non-CMP beans get no custom data and null is returned. A CMP bean increments the counter and
     * gets a new object bound to the shared RDBMS jar, which is stored under its EJB name and
     * replaces any earlier entry with that name. The sheet is then refreshed, so the first CMP
     * bean makes the CMP properties appear.
     */
    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb ejb) {
        if (isCmpEjb(ejb)) {
            numberOfCmpEjbs++;
            EjbModuleStandardData.EntityEjb my = (EjbModuleStandardData.EntityEjb) ejb;
            WeblogicEjbModuleEjbCustomData outReturn = new WeblogicEjbModuleEjbCustomData(server,
																	theEjbModule, my,theRdbmsJarDD);
            ejbCustomDataTable.put(ejb.getEjbName(), outReturn);
            updatePropertySheet();
            return outReturn;
        }
        return null;
    }
    
    /**
     * The counter is decremented for a CMP bean even when no table entry exists. When it reaches
     * zero, updatePropertySheet hides the CMP properties and resets their values in the RDBMS jar.
     */
    public void removeEjb(EjbModuleStandardData.Ejb ejb) {
        if (isCmpEjb(ejb)) {
            numberOfCmpEjbs--;

            String ejbName = ejb.getEjbName();
            WeblogicEjbModuleEjbCustomData item = (WeblogicEjbModuleEjbCustomData)ejbCustomDataTable.remove(ejbName);
            if (item != null) {
                // Lets the removed custom data undo its own entries in the shared RDBMS jar.
                item.remove();
            }

            updatePropertySheet();
        }
    }
    
    /**
     * Creates the custom data on first request. The addEjb call therefore also raises the CMP
     * counter and refreshes the sheet.
     */
    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb ejb) {
        if (isCmpEjb(ejb)) {
            EjbModuleCustomData.Ejb outReturn = (EjbModuleCustomData.Ejb) ejbCustomDataTable.get(ejb.getEjbName());
            if (outReturn == null) {
                outReturn = addEjb(ejb);
            }
            return outReturn;
        }
        return null;
    }

   /**
    * Writes the whole ejb-jar graph, nested RDBMS jar included, to the first output stream only.
    */
   public void saved(ConfigOutputStream[] outStreams) throws IOException {

      OutputStream outStream = outStreams[0].getOutputStream();
      ((BaseBean)theEjbJarDD).write(outStream);

   }


    public void rename(String newDName) {
    }

	public ConfigBean getRelationshipsConfigBean(DeploymentStandardData data) {
		return null;
	}

    /**
     * Validates every base bean's WebLogic item without stopping at the first failure, so all
     * problems are reported in one pass. It then reports each RDBMS relation whose IsMapped flag
     * is null or "False".
     */
    public boolean validate(MessageReporter msgr) {
        boolean valid = true;
        
        EjbStandardData.Ejb[] ejbsStd = theEjbModule.getBaseEjbs();
	
        for(int i = 0; i < ejbsStd.length; i++) {
	    // Assumes every base bean has a WeblogicEjbItem for this server, because the result is
	    // used without a null check.
	    WeblogicEjbItem computedEjbItem = (WeblogicEjbItem)ejbsStd[i].getCustomData(server);
            if (!computedEjbItem.validate(msgr)) {
                valid = false;
            }
        }
        
        if (theRdbmsJarDD != null) {
	    WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
	    int i;

	    // Check the Rels to see if they 've been mapped !!!
	    for(i=0; i<relations.length; i++) {
		String ri = relations[i].getIsMapped();
		if (ri == null || ri.equals("False")) {
		    msgr.message(bundle, "MSG_RelationshipNotMapped",
			new Object[] {relations[i].getRelationName(), ((EjbModuleStandardData.ModuleDDData) theEjbModule).getName()});
		    valid = false;
		}
	    }
        }
        
        return valid;
    }

    /**
     * Returns each ejb-relation in the standard relationships that has at least one role whose
     * source is ejbName. The break stops a relation being added twice when both of its roles have
     * that bean as source.
     */
    private StandardDDBean[] getRelationsBySource(String ejbName) {
	StandardDDBean[] ejbRelations = RelationHelper.getEjbRelation(((EjbModuleStandardData.ModuleDDData)theEjbModule).getRelationships().getStandardDDBean());

	ArrayList outReturn = new ArrayList();

	for(int i = 0; i < ejbRelations.length; i++) {
	    StandardDDBean ejbRelation = ejbRelations[i];
	    StandardDDBean[] roles = RelationHelper.getEjbRelationshipRole(ejbRelation);
	    for(int j = 0; j < roles.length; j++) {
		if (RelationHelper.getRelationshipRoleSource(roles[j]).equals(ejbName)) {
		    outReturn.add(ejbRelation);
		    break;
		}
	    }
	}
        return (StandardDDBean[]) outReturn.toArray(new StandardDDBean[outReturn.size()]);
	  }

    
    /**
     * Returns the first WebLogic relationship role that matches both the relation name and the
     * role name, or null if none matches. The lookup runs against the stored RDBMS jar, not a
     * packaging copy.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRolesByName(String ejbRelationName, String ejbRelationshipRoleName) {
        WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
        for(int i = 0; i < relations.length; i++) {
            WeblogicRdbmsRelation relation = relations[i];
            if (ejbRelationName.equals(relation.getRelationName())) {
		WeblogicRelationshipRole[] roles = relation.getWeblogicRelationshipRole();
		for(int j= 0; j < roles.length; j++) {
		    WeblogicRelationshipRole role = roles[j];
                    if (ejbRelationshipRoleName.equals(role.getRelationshipRoleName())) {
                        return role;
                    }
                }
            }
        }
        return null;
    }

    
    /**
     * The returned Packager is an inner object, so it reads this item's current graphs and server
     * at packaging time. appData is used only to search the other EJB modules of the application
     * when resolving references.
     */
    public Packager getPackagingData(final EjbModuleStandardData.Module module, 
				     final J2eeAppStandardData appData) 
    {
	return new Packager() {

	    private final ResourceBundle bundle = 
		NbBundle.getBundle(WeblogicEjbModuleItem.class);

	    // Class-path resource paths of the descriptors that give the doctype, file name and
	    // persistence type data for each output file.
	    private String WEBLOGIC_EJB_JAR_XML_DESC = 
		"com/sun/forte4j/j2ee/appsrv/weblogic/resources/EjbJarDesc.xml";
	    private String WEBLOGIC_RDBMS_JAR_XML_DESC = 
		"com/sun/forte4j/j2ee/appsrv/weblogic/resources/CmpEjbJarDesc.xml";
	    // Root element name of the RDBMS descriptor; it is used both to find the node to write and
	    // as the DOCTYPE name.
	    private String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar";
						    
	    public ArchiveEntry[] getJarInput(StandardData module, Collection beanRefs) {
		// no sub-jar files
		return null;
	    }

	    // Builds the ejb-jar output first, with all beans merged and references resolved, and then
	    // builds the RDBMS output. A failure while collecting CMP beans is only printed, so
	    // packaging goes on with whatever RDBMS beans were added before it.
	    public ArchiveEntry[] getFinalJarInput(StandardData module, Collection beanRefs) {
		EjbStandardData.Ejb[] ejbs = 
		    ((EjbModuleStandardData.Module)module).getBaseEjbs();
		
		WeblogicXmlDescriptor ejbJarXmlDesc = getWeblogicXmlDescriptor(WEBLOGIC_EJB_JAR_XML_DESC);
		WeblogicXmlDescriptor rdbmsXmlDesc  = getWeblogicXmlDescriptor(WEBLOGIC_RDBMS_JAR_XML_DESC);
		
		WeblogicEjbJar weblogicEjbJar =  createWeblogicEjbJar(ejbJarXmlDesc);
		collectEjbs(weblogicEjbJar, ejbs, rdbmsXmlDesc);
		
		WeblogicRdbmsJar weblogicRdbmsJar = createWeblogicRdbmsJar(rdbmsXmlDesc);
		    
		try {
		    collectCmpEjbs(weblogicRdbmsJar, ejbs, rdbmsXmlDesc);
		} catch (Exception ex) {
		    ex.printStackTrace();
		}

		return createArchiveEntries(weblogicEjbJar, weblogicRdbmsJar, ejbJarXmlDesc, rdbmsXmlDesc);
	    }

	    public boolean validate(StandardData module, Collection beanRefs, 
				    org.netbeans.modules.j2ee.server.MessageReporter msgr) {
		return WeblogicEjbModuleItem.this.validate(msgr);
	    }

	    public void archiveCreated(StandardData module) {
		// do nothing
	    }
	    
	    // load resources -----------------------------------------------------

	    private WeblogicXmlDescriptor getWeblogicXmlDescriptor(String filename) {
		// Loads through the class loader of this Packager class and yields null when the resource
		// is not found.
		InputStream descIs = getClass().getClassLoader().getResourceAsStream(filename);
		if (descIs != null) {
		    return WeblogicXmlDescriptor.createGraph(descIs);
		}
		return null;
	    }
	    
	    
	    // cloneEjbJar form deployment descriptor -----------------------------
	    private WeblogicEjbJar createWeblogicEjbJar(WeblogicXmlDescriptor ejbJarXmlDesc) {

		// Works on a clone, so packaging changes neither alter the edited graph nor fire its
		// modification listener. The nested RDBMS jar is detached because it is written as a
		// separate file.
		WeblogicEjbJar ejbJar = (WeblogicEjbJar) ((BaseBean)theEjbJarDD).clone();
		((BaseBean)ejbJar).graphManager().setDoctype(
		    ejbJarXmlDesc.getDoctypePublicId(), 
		    ejbJarXmlDesc.getDoctypeSystemId());
		ejbJar.setWeblogicRdbmsJar(null);
		return ejbJar;
	    }

	    // The result keeps only the relations and the CreateDefaultDbmsTables setting from the
	    // stored jar. RDBMS beans are added later by collectCmpEjbs.
	    private WeblogicRdbmsJar createWeblogicRdbmsJar(WeblogicXmlDescriptor rdbmsXmlDesc) {
		WeblogicRdbmsJar rdbmsJar = new WeblogicRdbmsJar();
		
		WeblogicRdbmsJar origRdbmsJar = (WeblogicRdbmsJar)
		    ((BaseBean)theEjbJarDD.getWeblogicRdbmsJar()).clone();
		
		if (origRdbmsJar != null)  {
		    WeblogicRdbmsRelation[] rbdmsRelations = origRdbmsJar.getWeblogicRdbmsRelation();
		    // The cloned relations are reused directly, and the mapped flag is cleared on those
		    // copies only, so validate still sees the stored values.
		    rdbmsJar.setWeblogicRdbmsRelation(rbdmsRelations);
		    for (int i = 0; i < rbdmsRelations.length; i++) {
			rbdmsRelations[i].setIsMapped(null);
		    }
		    rdbmsJar.setCreateDefaultDbmsTables(origRdbmsJar.getCreateDefaultDbmsTables());
		    return rdbmsJar;
		} else {
		    return rdbmsJar;
		}
	    }
	    
	    // Produces one entry for the ejb-jar descriptor and a second one only when at least one
	    // RDBMS bean was collected. For example, a module with only session beans yields an array
	    // of length 1. Both entries are placed under META-INF/ with the file names from the
	    // descriptors.
	    private ArchiveEntry[] createArchiveEntries(
		    WeblogicEjbJar ejbJar, WeblogicRdbmsJar rdbmsJar,
		    WeblogicXmlDescriptor ejbJarDesc,
		    WeblogicXmlDescriptor rdbmsJarDesc)
	    {
		UTF8ArchiveEntry[] outArchiveEntries = null;

		boolean generateRdbms = (rdbmsJar.getWeblogicRdbmsBean().length > 0);

		if (generateRdbms) {
		    outArchiveEntries = new UTF8ArchiveEntry[2];
		} else {
		    outArchiveEntries = new UTF8ArchiveEntry[1];
		}	
	    
		try {
		    ByteArrayOutputStream ejbXmlBOs = new ByteArrayOutputStream();
		    ((BaseBean)ejbJar).write(ejbXmlBOs);
		    // The ejb-jar bytes are captured before the RDBMS jar is attached below, so that
		    // element stays out of this file.
		    outArchiveEntries[0] = new 
			UTF8ArchiveEntry("META-INF/"+ejbJarDesc.getFileName(), ejbXmlBOs.toString("UTF8"));

		    if (generateRdbms) {
			ByteArrayOutputStream rdbmsXmlBOs = new ByteArrayOutputStream();
			// Attaching the RDBMS jar to the ejb-jar graph places it in that graph's XML document,
			// which writeRdbmsJar then searches for the node to write.
			ejbJar.setWeblogicRdbmsJar(rdbmsJar);
			 writeRdbmsJar(rdbmsXmlBOs, ejbJar, rdbmsJarDesc);
			outArchiveEntries[1] = new 
			    UTF8ArchiveEntry("META-INF/"+rdbmsJarDesc.getFileName(), rdbmsXmlBOs.toString("UTF8"));
		    }
		} catch (java.io.IOException e) {
		    e.printStackTrace();
		    // An I/O failure is turned into an unchecked exception carrying a message from the
		    // WeblogicAppAsmItem bundle with the cause text appended.
		    throw new RuntimeException(
			NbBundle.getMessage(WeblogicAppAsmItem.class, "FailedToAddEjbJarXml")+e);
		}
		return outArchiveEntries;
	    }

	    // this method writes out weblogic-rdbms-jar.xml taking ROOT element from computed ejb-jar.xml
	    private void writeRdbmsJar(
		    OutputStream os, 
		    WeblogicEjbJar ejbJar, 
		    WeblogicXmlDescriptor rdbmsXmlDesc) throws java.io.IOException {
		
		((BaseBean)ejbJar).reindent();
		
		// Looks among the children of the document's first node for the element named
		// weblogic-rdbms-jar, which is written as the root of its own file.
		GraphManager gm = ((BaseBean)ejbJar).graphManager();
		NodeList nl = ((Node) gm.getXmlDocument()).getFirstChild().getChildNodes();
		Node rdbmsJarNode = null;
		
		// when no weblogic-rdbms-jar element is found the last child is written
		for (int i = 0; i < nl.getLength(); i++) {
		    Node n = nl.item(i);
		    rdbmsJarNode = n;
		    if (n.getNodeName().equals(WEBLOGIC_RDBMS_JAR)) {
			break;
		    }
		}

		BufferedWriter bow = new BufferedWriter(new OutputStreamWriter(os));
		// The XML declaration and DOCTYPE are written by hand because only a sub-node of the
		// document is written below, which gets no prologue of its own.
		bow.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		bow.write("<!DOCTYPE "+WEBLOGIC_RDBMS_JAR+" PUBLIC \""+
			  rdbmsXmlDesc.getDoctypePublicId()+"\" \""+
			  rdbmsXmlDesc.getDoctypeSystemId()+"\">\n");
		try {
		    gm.write(bow, rdbmsJarNode);
		} catch (Schema2BeansException ex) {
		    // Only the message of the schema2beans error is kept in the unchecked exception.
		    throw new RuntimeException(ex.getMessage());
		}

		// The buffered writer wraps the caller's byte stream and is never closed, so without this
		// flush the bytes would stay in its buffer.
		bow.flush();
	    }

	    // add all ejbs from ejbs array into ejbJar ------------------------------------------------
	    
	    private void addTransactionIsolation(WeblogicEjbJar ejbJar, TransactionIsolation tiSource) {
		// Merges by isolation level: an existing element with the same level receives the source's
		// methods; otherwise the source element is added as it is. For example, two beans that
		// both use "TransactionSerializable" end up under one element that lists both beans'
		// methods.
		TransactionIsolation[] tis = ejbJar.getTransactionIsolation();
		TransactionIsolation tiDest = null;

		String isolLevel = tiSource.getIsolationLevel();
		
		for(int i = 0; i < tis.length; i++) {
		    if (tis[i].getIsolationLevel().equals(isolLevel)) {
			tiDest = tis[i];
			break;
		    }
		}

		if (tiDest == null) {
		    ejbJar.addTransactionIsolation(tiSource);
		} else {
		    Method[] methods = tiSource.getMethod();
		    for(int i = 0; i < methods.length; i++) {
			tiDest.addMethod(methods[i]);
		    }
		}
	    }
	    
	    // First pass: appends a clone of each bean's WebLogic data and, for entity beans, makes
	    // sure an entity descriptor exists. Second pass: runs only after every bean is present, so
	    // references can be resolved across the full bean list.
	    private void collectEjbs(WeblogicEjbJar ejbJar, EjbStandardData.Ejb[] ejbs,
				    WeblogicXmlDescriptor rdbmsXmlDesc)
	    {
		int i;
		
		// Append each WeblogicEnterpriceBean in the collection to the output
		for(i = 0; i < ejbs.length; i++) {
		    EjbStandardData.Ejb ejb = ejbs[i];
		    WeblogicEjbItem computedEjbItem =
			(WeblogicEjbItem) ejb.getCustomData(server);
		    WeblogicEnterpriseBean wlEjb = computedEjbItem.cloneWeblogicEnterpriseBean();
		    ejbJar.addWeblogicEnterpriseBean(wlEjb);

		    if (ejb instanceof EjbStandardData.EntityEjb) {

			EntityDescriptor ed = wlEjb.getEntityDescriptor();

			if (ed == null) {
			    ed = new EntityDescriptor();
			    wlEjb.setEntityDescriptor(ed);
			}			    

			InvalidationTarget it = ed.getInvalidationTarget();

			// An invalidation target with a null or blank EJB name is dropped from the output.
			if ( it != null ) {
			    String it_ejbName = it.getEjbName();
			    if ( (it_ejbName == null) || (it_ejbName.trim().length() == 0) ) {
				ed.setInvalidationTarget(null);
			    }
			} 
			
			// Container-managed entity beans get a persistence type and persistence use, both
			// built from the RDBMS descriptor's identifier and version, with storage set on the
			// type only.
			if (((EjbStandardData.EntityEjb)ejb).getPersistenceType().equals("Container"))
			{
			    Persistence pn = ed.getPersistence();
			    if (pn == null) {
				pn = new Persistence();
				ed.setPersistence(pn);
			    }
			    
			    PersistenceType pt = new PersistenceType();
			    pt.setTypeIdentifier(rdbmsXmlDesc.getPersistenceTypeId());
			    pt.setTypeVersion(rdbmsXmlDesc.getPersistenceTypeVersion());
			    pt.setTypeStorage(rdbmsXmlDesc.getPersistenceTypeStorage());
			    pn.addPersistenceType(pt);
			    
			    PersistenceUse pu = new PersistenceUse();
			    pu.setTypeIdentifier(rdbmsXmlDesc.getPersistenceTypeId());
			    pu.setTypeVersion(rdbmsXmlDesc.getPersistenceTypeVersion());
			    pn.setPersistenceUse(pu);
			}

		    }
		    // The bean's transaction isolation, if any, is merged into the jar-level list by
		    // level.
		    TransactionIsolation ti = computedEjbItem.cloneTransactionIsolation();
		    if (ti != null) {
			addTransactionIsolation(ejbJar, ti);
		    }
		}
		
		//  resolve ejb-refs and ejb-local-refs
		WeblogicEnterpriseBean[] webLBeans = ejbJar.getWeblogicEnterpriseBean();
		for(int k = 0; k < webLBeans.length; k++) {
		    WeblogicEnterpriseBean wlSBean = webLBeans[k];
		    EjbStandardData.Ejb ejbStd = lookupEjb(wlSBean.getEjbName(), ejbs);

		    // --  ejb-refs ----------------------------------------------------------

		    resolveEjbRefs(wlSBean, ejbStd, ejbs);

		    // --  ejb-local-refs ---------------------------------------------

		    resolveEjbLocalRefs(wlSBean, ejbStd, ejbs);
		}
	    }

	    /******************************************************************
	     *		resolving Weblogic RDBMS beans
	     ******************************************************************/

	    private void resolveFieldGroups(WeblogicRdbmsBean wlCmpEjb) {
		// For each relation this bean is source of, looks up the WebLogic role by relation and
		// role name. If that role names a group, the role's CMR field is added to the bean's field
		// group with that name. Roles with no WebLogic entry or no group name are skipped.
		String ejbName = wlCmpEjb.getEjbName();
		StandardDDBean[] ejbRelations = WeblogicEjbModuleItem.this.getRelationsBySource(ejbName);

		for(int i = 0; i < ejbRelations.length; i++) {
		    StandardDDBean ejbRelationDDB = ejbRelations[i];
		    StandardDDBean[] relRoles = RelationHelper.getEjbRelationshipRole(ejbRelationDDB);

		    for(int j = 0; j < relRoles.length; j++) {
			StandardDDBean relRole = relRoles[j];
			String sourceId = RelationHelper.getRelationshipRoleSource(relRole);
                
			if (ejbName.equals(sourceId)) {
			    WeblogicRelationshipRole wlRel = WeblogicEjbModuleItem.this
				.getWeblogicRelationshipRolesByName(RelationHelper
				.getEjbRelationName(ejbRelationDDB),
				RelationHelper.getEjbRelationshipRoleName(relRole));
			    
			    if (wlRel == null) {
				continue;
			    }

			    String groupName = wlRel.getGroupName();
			    if (groupName == null) {
				continue;
			    }

			    FieldGroup fg = null;
			    FieldGroup[] fgs = wlCmpEjb.getFieldGroup();
			    
			    for (int k = 0; k < fgs.length; k++) {
				if (groupName.equals(fgs[k].getGroupName())) {
				    fg = fgs[k];
				    break;
				}
			    }

			    // A group not yet declared on the bean is made and added to it, so the cmr field
			    // reaches the output.
			    if (fg == null) {
				fg = new FieldGroup();
				fg.setGroupName(groupName);
				wlCmpEjb.addFieldGroup(fg);
			    }
				
			    //add CMR field to field-group
			    fg.addCmrField(RelationHelper.getCmrFieldName(relRole));
			}
		    }
		}
	    }
	    
	    // Removes each query whose six listed settings are all null, since such an entry carries
	    // nothing to emit. The array is taken before removal, so the loop still visits every
	    // original entry.
	    private void resolveWeblogicQueries(WeblogicRdbmsBean wlCmpEjb) {
		WeblogicQuery[] wls = wlCmpEjb.getWeblogicQuery();
		for (int i = 0; i < wls.length; i++) {
		    WeblogicQuery wl = wls[i];
		    if (wl.getDescription() == null &&
			wl.getWeblogicQl() == null &&
			wl.getGroupName() == null &&
			wl.getMaxElements() == null &&
			wl.getIncludeUpdates() == null &&
			wl.getSqlSelectDistinct() == null) {

			wlCmpEjb.removeWeblogicQuery(wl);
		    }
		}		
	    }

	    // Collects one RDBMS bean per bean whose item returns a non-null clone. Each has its
	    // DbSchema cleared and its field groups and queries resolved. Afterwards, field groups
	    // with neither CMP nor CMR fields are dropped. This runs after resolveFieldGroups, so
	    // groups that only gained CMR fields are kept.
	    private void collectCmpEjbs(
		    WeblogicRdbmsJar rdbmsJar, 
		    EjbStandardData.Ejb[] ejbs,
		    WeblogicXmlDescriptor rdbmsXmlDesc)
	    {

		int i;
		
		// Append each WeblogicRdbmsBean in the collection to the output
		for(i = 0; i < ejbs.length; i++) {
		    EjbStandardData.Ejb wlStdEjb = ejbs[i];
		    WeblogicRdbmsBean wlCmpEjb =
			((WeblogicEjbItem) wlStdEjb.getCustomData(server)).cloneWeblogicRdbmsBean();
		    if (wlCmpEjb != null) {
			wlCmpEjb.setDbSchema(null);

			resolveFieldGroups(wlCmpEjb);
			resolveWeblogicQueries(wlCmpEjb);

			rdbmsJar.addWeblogicRdbmsBean(wlCmpEjb);
		    }
		}
		
		WeblogicRdbmsBean[] wls = rdbmsJar.getWeblogicRdbmsBean();
		for(int k =0; k < wls.length; k++) {
		    WeblogicRdbmsBean wl = wls[k];
                    FieldGroup[] fgs = wl.getFieldGroup();
                    for(int p = 0; p < fgs.length; p++) {
                        FieldGroup fg = fgs[p];
                        if (fg.getCmpField().length == 0 && fg.getCmrField().length == 0) {
                            wl.removeFieldGroup(fg);
                        }
                    }
                }
	    }
      
	    /******************************************************************
	     *		resolving Weblogic EJB Refs
	     ******************************************************************/

	    // ---- comon helper functions

	    private EjbStandardData.EjbRef getEjbRef(EjbStandardData.Ejb ejb, String name) {
		// Linear search by exact ejb-ref name; returns null if none matches.
		EjbStandardData.EjbRef[] ejbrs = ejb.getEjbRefCategory().getEjbRef();
		for(int i = 0; i < ejbrs.length; i++) {
		    EjbStandardData.EjbRef ejbr = ejbrs[i];
		    if (ejbr.getEjbRefName().equals(name)) {
			return ejbr;
		    }
		}
		return null;
	    }

	    // Find-or-create. The bean's reference descriptor is created if missing, and a new
	    // description holds only the ref name, so its JNDI name is null.
	    private EjbReferenceDescription getEjbReferenceDescription(WeblogicEnterpriseBean wlEjb, 
									String name)
	    {
		ReferenceDescriptor rd = wlEjb.getReferenceDescriptor();

		EjbReferenceDescription ejbrd = null;
		
		if (rd == null) {
		    rd = new ReferenceDescriptor();
		    wlEjb.setReferenceDescriptor(rd);
		}
		
		EjbReferenceDescription[] rds = rd.getEjbReferenceDescription();

		for(int i = 0; i < rds.length; i++) {
		    ejbrd = rds[i];
		    if (ejbrd.getEjbRefName().equals(name)) {
			return ejbrd;
		    }
		}
		
                ejbrd = new EjbReferenceDescription();
                ejbrd.setEjbRefName(name);
                rd.addEjbReferenceDescription(ejbrd);
                return ejbrd;
	    }
	    
	    // For each standard ejb-ref, a description with a null or blank JNDI name gets the JNDI
	    // name of the bean whose remote home matches the ref's home. If no bean matches, the name
	    // stays empty.
	    private void resolveEjbRefs(WeblogicEnterpriseBean wlEjb,
					EjbStandardData.Ejb ejb, EjbStandardData.Ejb[] stdEjbs) {

		EjbStandardData.EjbRefCategory ejbrs = ejb.getEjbRefCategory();
		
		if (ejbrs == null) {
		    return;
		}

		EjbStandardData.EjbRef[] ejbrefs = ejbrs.getEjbRef();

		for(int i = 0; i < ejbrefs.length; i++) {
		    StandardData.EjbRef ejbref = (StandardData.EjbRef)ejbrefs[i];
		    // Get EJB Reference Description for Weblogic
		    EjbReferenceDescription ejbrd = getEjbReferenceDescription(wlEjb, ejbref.getEjbRefName());
		    
		    // if there is no jndi-name in descrition, try 
		    // derive it from assembly 
		    
		    String jndiName = ejbrd.getJndiName();

		    if (jndiName == null || jndiName.trim().equals("")) {
			EjbStandardData.Ejb derivedFromEjb = lookupEjbByHome(ejbref.getHome(),
									      stdEjbs, true);
			if (derivedFromEjb != null) {
			    WeblogicEjbItem derivedFromItem =
				(WeblogicEjbItem)derivedFromEjb.getCustomData(server);
			    ejbrd.setJndiName(derivedFromItem.getEjbDD().getJndiName());
			}
		    }
		}
	    }

	    // Same search as getEjbRef, over the local references.
	    private EjbStandardData.EjbLocalRef getEjbLocalRef(EjbStandardData.Ejb ejb, String name) {
		EjbStandardData.EjbLocalRef[] ejbrs = ejb.getEjbLocalRefCategory().getEjbLocalRef();
		for(int i = 0; i < ejbrs.length; i++) {
		    EjbStandardData.EjbLocalRef ejbr = ejbrs[i];
		    if (ejbr.getEjbRefName().equals(name)) {
			return ejbr;
		    }
		}
		return null;
	    }

	    // Same find-or-create as getEjbReferenceDescription, for local references.
	    private EjbLocalReferenceDescription getEjbLocalReferenceDescription(WeblogicEnterpriseBean wlEjb, 
										  String name) 
	    {
		
		ReferenceDescriptor rd = wlEjb.getReferenceDescriptor();

		EjbLocalReferenceDescription ejbrd = null;
		
		if (rd == null) {
		    rd = new ReferenceDescriptor();
		    wlEjb.setReferenceDescriptor(rd);
		}
		
		EjbLocalReferenceDescription[] rds = rd.getEjbLocalReferenceDescription();

		for(int i = 0; i < rds.length; i++) {
		    ejbrd = rds[i];
		    if (ejbrd.getEjbRefName().equals(name)) {
			return ejbrd;
		    }
		}
		
                ejbrd = new EjbLocalReferenceDescription();
                ejbrd.setEjbRefName(name);
                rd.addEjbLocalReferenceDescription(ejbrd);
                return ejbrd;
	    }
	    
	    // Mirrors resolveEjbRefs, but matches the ref's local home against each bean's local home
	    // and copies the local JNDI name.
	    private void resolveEjbLocalRefs(WeblogicEnterpriseBean wlEjb, 
					     EjbStandardData.Ejb ejb,
					     EjbStandardData.Ejb[] stdEjbs) 
	    {
		
		EjbStandardData.EjbLocalRefCategory ejbrs = ejb.getEjbLocalRefCategory();

		if (ejbrs == null) {
		    return;
		}

		EjbStandardData.EjbLocalRef[] ejbrefs = ejbrs.getEjbLocalRef();
		
		for(int i = 0; i < ejbrefs.length; i++) {
		    StandardData.EjbLocalRef ejbref = (StandardData.EjbLocalRef) ejbrefs[i];
		    
		    // Get EJB Reference Description for Weblogic
		    EjbLocalReferenceDescription ejbrd = 
			getEjbLocalReferenceDescription(wlEjb, 
			ejbref.getEjbRefName());


		    String jndiName = ejbrd.getJndiName();

		    if (jndiName == null || jndiName.trim().equals("")) {
			EjbStandardData.Ejb derivedFromEjb = lookupEjbByHome(ejbref.getLocalHome(),
									      stdEjbs, false);
			if (derivedFromEjb != null) {
			    WeblogicEjbItem derivedFromItem =
				(WeblogicEjbItem)derivedFromEjb.getCustomData(server);
			    ejbrd.setJndiName(derivedFromItem.getEjbDD().getLocalJndiName());
			}
		    }
		}
	    }
	    
	    /******************************************************************
	     *		comon helper functions
	     ******************************************************************/
	    
	    private EjbStandardData.Ejb lookupEjb(String id, EjbStandardData.Ejb[] stdEjbs) {
		for(int i = 0; i < stdEjbs.length; i++) {
		    EjbStandardData.Ejb stdEjb = stdEjbs[i];
		    if (id.equals(stdEjb.getEjbName())) {
			return stdEjb;
		    }
		}
		return null;
	    }
	    
	    // Searches this module's beans first, at index -1, then each EJB module of the application
	    // in order, skipping other module kinds. It returns the first session or entity bean whose
	    // remote or local home equals the given name. With null appData only this module is
	    // searched. For example, three app modules, one of them a web module, give the index run
	    // -1, 0, 1, 2 with the web module skipped.
	    private EjbStandardData.Ejb lookupEjbByHome(String tryLookUpHome,  
							EjbStandardData.Ejb[] stdEjbs,
							boolean remoteHome) {
		int appModules = 0;
		J2eeAppStandardData.AppModule[] theAppModules = null;	
		if (appData != null) {
		    theAppModules = appData.getAppModules();
		    appModules = theAppModules.length;
		}
		
		for(int moduleNdex = -1; moduleNdex < appModules; moduleNdex++) {
		    EjbStandardData.Ejb[] ejbs = null;
		    if (moduleNdex == -1) {
			ejbs = stdEjbs;
		    } else {
			J2eeAppStandardData.AppModule moduleAux = theAppModules[moduleNdex];
			if (moduleAux.isEjbModule()) {
			    EjbModuleStandardData.Module module = 
				(EjbModuleStandardData.Module)moduleAux.getModuleStandardData();
			    ejbs = module.getBaseEjbs();
			} else {
			    continue;
			}
		    }
		    
		    // Now check 
		    for(int i = 0; i < ejbs.length; i++) {
			EjbStandardData.Ejb ejb = ejbs[i];
			if (ejb instanceof EjbStandardData.SessionEjb ||
			    ejb instanceof EjbStandardData.EntityEjb)
			{
			    EjbStandardData.SessionOrEntityEjb eject = 
				(EjbStandardData.SessionOrEntityEjb)ejb;
			    
			    String home = null;
			    if (remoteHome) {
				home = eject.getHome();
			    } else {
				home = eject.getLocalHome();
			    }
			    
			    if (tryLookUpHome.equals(home)) {
				return ejb;
			    }
			}
		    }
		}
		return null; // Not found
	    }
	};
    }

	/**
	 * Maps null to the empty string and returns any other value unchanged.
	 */
	private String getStringValue(String str_) {
		return str_ == null ? "" : str_;
	}

	/**
	 * Whether the CreateDefaultDbmsTables property is present marks whether the CMP properties are
	 * shown. For example, when the count moves from 0 to 1 with no property, both are added; when
	 * it returns to 0 with the property present, both are removed.
	 */
	private void updatePropertySheet() {
		if (set == null) {
			return;
		}
        org.openide.nodes.Node.Property cmpProp = set.get("CreateDefaultDbmsTables");        
        if (numberOfCmpEjbs > 0 && cmpProp == null) {
            createCMPSpecificProperties(set);
        } else if (numberOfCmpEjbs == 0 && cmpProp != null) {
            removeCMPSpecificProperties(set);
        }
	}

	/**
	 * Both properties are bound to this item and are shown together.
	 */
	private void createCMPSpecificProperties(Sheet.Set set) {
        set.put(new CreateDefaultDbmsTablesProperty(this, "CreateDefaultDbmsTables", String.class,
                bundle.getString("TTL_CreateDefaultDbmsTables"),
                bundle.getString("TTL_CreateDefaultDbmsTables_Tip")));

        set.put(new ValidateDbSchemaWithProperty(this, "ValidateDbSchemaWith", String.class,
                bundle.getString("TTL_ValidateDbSchemaWith"),
                bundle.getString("TTL_ValidateDbSchemaWith_Tip")));
    }

    /**
     * Besides hiding the properties, this resets their stored values. The graph listener sees
     * those changes, so the module is marked modified.
     */
    private void removeCMPSpecificProperties(Sheet.Set set) {
        set.remove("CreateDefaultDbmsTables");
        set.remove("ValidateDbSchemaWith");
        theRdbmsJarDD.setCreateDefaultDbmsTables("False");
        theRdbmsJarDD.setValidateDbSchemaWith(null);
    }

    /**
     * Builds a new set on each call and keeps it in the field for later updates. The security role
     * assignment property is always present; the CMP properties appear only while the CMP count is
     * above zero.
     */
    public Sheet.Set[] createSheetSets(StandardData data) {
        set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName"));
		set.setValue("helpID", "weblogicplgn_ejb_module_prop_weblogic"); // NOI18N

        set.put(new EjbModuleSecurityRoleAssignmentProperty(this, "SecurityRoleAssignment", SecurityRoleAssignment.class,
                bundle.getString("TTL_SecurityRoleAssignment"),
                bundle.getString("TTL_SecurityRoleAssignment_Tip")));

        if (numberOfCmpEjbs > 0) {
            createCMPSpecificProperties(set);
        }

        return new Sheet.Set[]{set};
    }

    public Component createCustomizer(StandardData data) {
        return null;
    }

    public Server getServer() {
        return server;
    }

    /**
     * Compares by reference identity, not equals.
     */
    public boolean forServer(Server server) {
        return server == this.server;
    }

    /**
     * The arguments are not used; the call only prunes role assignments whose role no longer
     * exists.
     */
    public void securityRolesModified(J2eeAppStandardData j2eeAppStandardData, J2eeAppStandardData.NameMapping[] nameMapping) {
        updateSecurityRoleAssignments();
    }

}
