/*
 * Keeps the WebLogic 7.0 deployment settings of one EJB module as two descriptor graphs: a
 * weblogic-ejb-jar graph and a weblogic-rdbms-jar graph. The constructor loads both graphs from
 * config streams picked by file extension. Where a graph is missing, it is converted by XSL from
 * the older "ejbmodweblogic" stream or created empty. Property listeners on both graphs mark the
 * module modified, and `saved` writes the graphs back to their streams. A count of
 * container-managed entity beans decides whether the CMP properties appear on the module's
 * property sheet. At packaging time, the anonymous Packager clones both graphs and merges each
 * bean's own data into the clones. It resolves blank reference JNDI names, prunes empty elements
 * and returns the results as META-INF archive entries.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.RelationHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRelationshipRole;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.PersistenceUse;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/** WebLogic 7.0 custom data of an EJB module.
 * <P>
 * Holds the weblogic-ejb-jar and weblogic-rdbms-jar descriptors of the module,
 * provides its property sheet and packages the descriptors into the jar.
 *
 * NOTE : uses schema.beans generated config/deployment model beans
 */
public class Wl70EjbModuleItem implements EjbModuleCustomData.Module, WeblogicConstants {

    /**
     * Shared bundle for every localized label, tooltip and validation message in this class, and
     * for the first entry of dbTypes.
     */
    final static ResourceBundle bundle = NbBundle.getBundle(Installer.class);

    /**
     * Server this data belongs to; forServer compares against it by identity, and it is the key
     * used to fetch each bean's custom data.
     */
    private Wl70Server server;
    /**
     * Edited weblogic-ejb-jar graph; the constructor guarantees it is non-null, and packaging only
     * ever works on clones of it.
     */
    WeblogicEjbJar theEjbJarDD;
    /**
     * Edited weblogic-rdbms-jar graph; also non-null after construction, and reset to defaults by
     * removeCMPSpecificProperties when the last CMP bean goes away.
     */
    WeblogicRdbmsJar theRdbmsJarDD;
    EjbModuleStandardData.Module theEjbModule;
    /**
     * Maps an ejb name to its Wl70EjbModuleEjbCustomData; only container-managed entity beans are
     * ever put here.
     */
    private Hashtable ejbCustomDataTable;
    /**
     * Property set built by createSheetSets; while it is null, updatePropertySheet does nothing,
     * so CMP properties are added only once a sheet exists.
     */
    private Sheet.Set set;
    /**
     * Number of container-managed entity beans counted by addEjb minus those taken off by
     * removeEjb; zero versus non-zero decides whether the three CMP properties are shown.
     */
    private int numberOfCmpEjbs;

    /**
     * Database type names offered to the module, with the localized "none" label as the first
     * entry ahead of the fixed upper-case type names.
     */
    static final String[] dbTypes = {
        bundle.getString("LBL_None"),
        "POINTBASE",
        "ORACLE",
        "SYBASE",
        "INFORMIX",
        "DB2",
        "SQL_SERVER"
    };


    /**
     * Loads the descriptors from the given streams, upgrading from the WebLogic 6
     * module or creating empty ones when they are missing.
     */
    Wl70EjbModuleItem(
        Wl70Server server,
        EjbModuleStandardData.Module theEjbModule,
        ConfigInputStream[] streams) throws IOException {
        // Both fields are set before any stream is read because addListeners and the marking of
        // the module as modified both use theEjbModule.
        this.theEjbModule = theEjbModule;
        this.server = server;
        // Starts at zero; the count grows only as beans are registered through addEjb or
        // getEjbItem.
        numberOfCmpEjbs = 0;
        // Set when a graph is upgraded or created empty, so the module is marked modified and the
        // new content gets saved.
        boolean somethingUpdated = false;
        // Sorts the incoming streams by extension into the WebLogic 7 ejb stream, the WebLogic 7
        // cmp stream and the older module stream; any of these may stay null.
        EjbModInputStreams inputStreams = new EjbModInputStreams(streams);

        // An empty stream (available() of zero) counts as absent, which lets the upgrade or
        // empty-graph paths below take over; a non-empty stream that cannot be parsed aborts
        // construction instead.
        if ((inputStreams.ejbIn != null) && (inputStreams.ejbIn.available() > 0)) {
            if ((theEjbJarDD = WeblogicEjbJar.createGraph(inputStreams.ejbIn)) == null) {
                throw new IllegalArgumentException("Can't create theEjbJarDD from inStream !!");
            }
        }

        // Holds the old module's bytes once read, because a stream can be consumed only once while
        // both the ejb-jar and the rdbms-jar conversions need the same content.
        byte[] xmlBytes = null;

        // upgrade from "ejbcmp6" module
        if (theEjbJarDD == null &&
            Installer.isUpgradeDesired() &&
            (inputStreams.ejbcmp6In != null) &&
            (inputStreams.ejbcmp6In.available() > 0) ) {
            // Reached only when no WebLogic 7 ejb descriptor was loaded and the installer allows
            // upgrading; the whole old descriptor is buffered here.
            xmlBytes = WeblogicUtil.bytesFromInputStream(inputStreams.ejbcmp6In);

            // Converts the old XML into a WebLogic 7 weblogic-ejb-jar through the bundled
            // stylesheet; a null result leaves theEjbJarDD null so the empty-graph fallback below
            // runs.
            theEjbJarDD = WeblogicEjbJar.createGraph(
                WeblogicUtil.xslTransform(
                    "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-ejb-jar.xsl",
                    new ByteArrayInputStream(xmlBytes)
                )
            );

            // Only a successful conversion counts as an update; a failed one is covered by the
            // fallback, which sets the flag itself.
            if (theEjbJarDD != null)
                somethingUpdated = true;
        }

        // Last resort: with no stream and no usable upgrade, the module starts with an empty
        // ejb-jar graph, so theEjbJarDD is never null afterwards.
        if (theEjbJarDD == null) {
            theEjbJarDD = new WeblogicEjbJar();
            somethingUpdated = true;
        }

        // create rdbms ejbjar

        if ((inputStreams.cmpIn != null) && (inputStreams.cmpIn.available() > 0)) {
            // Same rule as for the ejb stream: an empty cmp stream is skipped, but an unparsable
            // one throws.
            if ((theRdbmsJarDD = WeblogicRdbmsJar.createGraph(inputStreams.cmpIn)) == null) {
                throw new IllegalArgumentException("Can't create theRdbmsJarDD from inStream !!");
            }
        }
        
        // upgrade from "ejbcmp6" module
        if (theRdbmsJarDD == null &&
            Installer.isUpgradeDesired() &&
            (xmlBytes != null ||
             ((inputStreams.ejbcmp6In != null) &&
              (inputStreams.ejbcmp6In.available() > 0)))) {

            // The bytes are read here only when the ejb-jar upgrade did not run. For example, a
            // module with an ejbmodwl7 stream but no cmpmodwl7 stream skips the first conversion,
            // so xmlBytes is still null and the old stream is read now.
            if (xmlBytes == null)
                xmlBytes = WeblogicUtil.bytesFromInputStream(inputStreams.ejbcmp6In);

            // Converts the same old XML into a weblogic-rdbms-jar through the second stylesheet.
            theRdbmsJarDD = WeblogicRdbmsJar.createGraph(
                WeblogicUtil.xslTransform(
                    "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-rdbms-jar.xsl",
                    new ByteArrayInputStream(xmlBytes)
                )
            );

            // As with the ejb-jar, a null conversion result falls through to the empty graph
            // below.
            if (theRdbmsJarDD!= null)
                somethingUpdated = true;
        }

        // A fresh rdbms graph is created here with default-table creation explicitly set to
        // "False".
        if (theRdbmsJarDD == null) {
            theRdbmsJarDD = new WeblogicRdbmsJar();
            // default value is false
            theRdbmsJarDD.setCreateDefaultDbmsTables("False");
            somethingUpdated = true;
        }

        // Marking the module modified ensures freshly upgraded or created descriptors are
        // persisted on the next save, even if the user edits nothing.
        if (somethingUpdated)
            theEjbModule.itemModified();

        // Must run after both graphs exist, because it registers listeners on each of them.
        addListeners();
        ejbCustomDataTable = new Hashtable();
    }

    /**
     * Removes the role assignments whose security role no longer exists.
     */
    protected void updateSecurityRoleAssignments() {
        // The array is fetched once before the loop, so removing entries from the graph while
        // iterating cannot shift or skip elements.
        SecurityRoleAssignment[] securityRoleAssignment=theEjbJarDD.getSecurityRoleAssignment();
        for(int i=0; i<securityRoleAssignment.length; i++) {
            SecurityRoleAssignment sra =securityRoleAssignment[i];
            // An assignment is dropped when getSecurityRole finds no role of that name in the
            // standard assembly descriptor.
            if(getSecurityRole(sra.getRoleName())==null) {
                theEjbJarDD.removeSecurityRoleAssignment(sra);
            }
        }
    }
   
    //
    // EjbModuleCustomData.Module
    //

    protected Wl70EjbItem getCustomData(EjbModuleStandardData.Ejb ejb) {
        // Scans the base ejbs of the given ejb's own module for one with the same name and returns
        // that ejb's custom data for this server; returns null when no name matches.
        EjbStandardData.Ejb[] ejbs=ejb.getModuleData().getBaseEjbs();
        for (int i=0; i<ejbs.length; i++) {
            EjbStandardData.Ejb e=ejbs[i];
            if (e.getEjbName().equals(ejb.getEjbName())){
                return (Wl70EjbItem)e.getCustomData(server);
            }
        }
        return null;
    }

    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb ejb) {
        // Only container-managed entity beans get module-level CMP data; for every other bean,
        // null is returned and nothing is counted.
        if (isCmpEjb(ejb)) {
            numberOfCmpEjbs++;
            
            EjbModuleStandardData.EntityEjb cmpEjb = (EjbModuleStandardData.EntityEjb)ejb;
            Wl70EjbModuleEjbCustomData data = new Wl70EjbModuleEjbCustomData(server, theEjbModule, cmpEjb, theRdbmsJarDD);
            // The entry is keyed by ejb name; putting the same name again replaces the earlier
            // entry.
            ejbCustomDataTable.put(ejb.getEjbName(), data);
            // When the count has just gone from zero to one and a sheet exists, this adds the CMP
            // properties.
            updatePropertySheet();
            return data;
        }
        else
            return null;
    }

    public void removeEjb(EjbModuleStandardData.Ejb ejb) {
        if (isCmpEjb(ejb)) {

            // The count is lowered before the sheet update so that removing the last CMP bean
            // takes the CMP properties off the sheet.
            numberOfCmpEjbs--;

            String ejbName = ejb.getEjbName();
            Wl70EjbModuleEjbCustomData data = (Wl70EjbModuleEjbCustomData)ejbCustomDataTable.remove(ejbName);
            // The entry may be missing if the bean was never registered; only an existing entry
            // has its remove called.
            if (data != null)
                data.remove();
            // When the count reaches zero, this removes the CMP properties and resets the rdbms
            // settings to their defaults.
            updatePropertySheet();
        }
    }

    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb ejb) {
        if (isCmpEjb(ejb)) {
            // Looks the bean up by name; on a miss it is registered through addEjb, which also
            // counts it and may update the sheet.
            EjbModuleCustomData.Ejb item = (EjbModuleCustomData.Ejb)ejbCustomDataTable.get(ejb.getEjbName());

            if (item == null)
                item = addEjb(ejb);
            
            return item;
        }

        return null;
    }

    public boolean validate(MessageReporter reporter) {
        // Every bean is checked even after one fails, so the reporter collects all messages in a
        // single run.
        EjbStandardData.Ejb[] baseEjbs = theEjbModule.getBaseEjbs();
        boolean ok = true;
        
        for (int i = 0; i < baseEjbs.length; i++) {
            // Each base ejb is expected to carry Wl70EjbItem custom data for this server.
            Wl70EjbItem data = (Wl70EjbItem)baseEjbs[i].getCustomData(server);
            if (!data.validate(reporter))
                ok = false;
        }

        if (theRdbmsJarDD != null) {
            // Each WebLogic relation must have its role maps set; every unmapped relation reports
            // its relation name and the module name.
            WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
            WeblogicRdbmsRelation r;
            
            for(int i=0; i<relations.length; i++) {
                r = relations[i];
	    
                if (!isMapped(r)) {
                    reporter.message(bundle, "MSG_RelationshipNotMapped", new Object[]{r.getRelationName(), ((EjbModuleStandardData.ModuleDDData)theEjbModule).getName()});
                    ok = false;
                }
            }

            return ok;
        }
        
        return ok;
    }
    
    /**
     * Needs at least one role, and the first role must have a role map; a second role, when
     * present, needs one too. Examples: zero roles gives false; one role with a map gives true;
     * two roles where only the first has a map gives false.
     */
    public static boolean isMapped(WeblogicRdbmsRelation relation) {
        
        if (relation.sizeWeblogicRelationshipRole() == 0)
            return false;
        
        WeblogicRelationshipRole roleA = relation.getWeblogicRelationshipRole(0);
        
        if ((roleA == null) || (roleA.getRelationshipRoleMap() == null))
            return false;
        else {
            WeblogicRelationshipRole roleB = null;
            
            if (relation.sizeWeblogicRelationshipRole() > 1) {
                roleB = relation.getWeblogicRelationshipRole(1);
            }
            
            if ((roleB != null) && (roleB.getRelationshipRoleMap() == null))
                return false;
        }
        
        return true;
    }
    
    /**
     * Retrieves the relations in which the given ejb is the source of a role.
     *
     * @param ejbName name of the source ejb
     * @return the matching relations, possibly empty
     */
    private StandardDDBean[] getRelationsBySource(String ejbName) {
        // Reads the standard ejb-jar relationships through RelationHelper and keeps each relation
        // in which at least one role has ejbName as its source.
        StandardDDBean[] ejbRelations = RelationHelper.getEjbRelation(((EjbModuleStandardData.ModuleDDData)theEjbModule).getRelationships().getStandardDDBean());
        ArrayList relations = new ArrayList();
        
        for(int i=0; i<ejbRelations.length; i++) { // for all ejb relations
            StandardDDBean ejbRelation = ejbRelations[i];
	    
            // get ejb relationship roles
            StandardDDBean[] relationRoles = RelationHelper.getEjbRelationshipRole(ejbRelation);
            
            for(int j=0; j<relationRoles.length; j++) {
                // The break adds a relation only once, even when both of its roles name the same
                // source, as in a bean related to itself.
                if (RelationHelper.getRelationshipRoleSource(relationRoles[j]).equals(ejbName)) {
                    relations.add(ejbRelation);
                    break;
                }
            }
        }
        
        // The result is empty, not null, when the bean is the source of no relation.
        return (StandardDDBean[])relations.toArray(new StandardDDBean[relations.size()]);
    }
    
    
    /**
     *  Returns weblogic relationship roles of a relation by name.
     */
    private WeblogicRelationshipRole getWeblogicRelationshipRolesByName(String relationName, String roleName) {
        // Searches the WebLogic relations for one with a matching relation name, then checks its
        // first and its optional second role by role name.
        WeblogicRdbmsRelation[] relations = theRdbmsJarDD.getWeblogicRdbmsRelation();
        
        for(int i=0; i<relations.length; i++) {
            WeblogicRdbmsRelation relation = relations[i];
            
            if (relationName.equals(relation.getRelationName())) { // the relation we are looking for?
                // The first role is read without a size check, so each relation searched here is
                // expected to hold at least one role.
                WeblogicRelationshipRole roleA = relation.getWeblogicRelationshipRole(0);
                WeblogicRelationshipRole roleB = null;
  
                if (relation.sizeWeblogicRelationshipRole() > 1) {
                    roleB = relation.getWeblogicRelationshipRole(1);
                }
                
                // If the relation name matches but neither role name does, the search goes on to
                // any later relation of the same name; null means nothing matched anywhere.
                if (roleName.equals(roleA.getRelationshipRoleName())) {
                    return roleA;
                } else if ((roleB != null) && (roleName.equals(roleB.getRelationshipRoleName()))) {
                    return roleB;
                }
            }
        }
        
        return null;
    }

    /////////// PACKAGE JAR //////////////////
    public Packager getPackagingData(final EjbModuleStandardData.Module module, final J2eeAppStandardData appData) {

        // The packager keeps `module` and `appData` from the enclosing call; appData is what lets
        // reference lookups reach the other EJB modules of the application.
        return new Packager() {
            // Classpath resources describing each packaged descriptor: its file name, doctype and,
            // for the rdbms one, the persistence type data.
            private String WEBLOGIC_EJB_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/EjbJar70Desc.xml";
            private String WEBLOGIC_RDBMS_JAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/RdbmsJar70Desc.xml";
            private String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar";

            // Contributes no entries at this stage; the descriptors are produced in
            // getFinalJarInput.
            public ArchiveEntry[] getJarInput(StandardData stdData, Collection s) {
                return null;
            }

            public ArchiveEntry[] getFinalJarInput(StandardData s, Collection c) {
                // Supply the data of each EJB to
                // appropriate DD controller.

                EjbStandardData.Ejb[] baseEjbs = ((EjbModuleStandardData.Module)s).getBaseEjbs();

                // Both descriptors are loaded from the classpath on each call; a missing resource
                // yields null.
                WeblogicXmlDescriptor ejbJarDesc = getWeblogicXmlDescriptor(WEBLOGIC_EJB_JAR_XML_DESC);
                WeblogicXmlDescriptor rdbmsJarDesc = getWeblogicXmlDescriptor(WEBLOGIC_RDBMS_JAR_XML_DESC);

                // The work is done on clones, so the beans, resolved JNDI names and pruning added
                // during packaging never reach the edited graphs or the saved configuration.
                WeblogicEjbJar weblogicEjbJarGraph = (WeblogicEjbJar)theEjbJarDD.clone();
                weblogicEjbJarGraph.graphManager().setDoctype(ejbJarDesc.getDoctypePublicId(),
                                                              ejbJarDesc.getDoctypeSystemId());

                // Runs before the rdbms step and takes the rdbms descriptor because CMP entity
                // beans get their persistence-use values from it.
                collectEjbs(weblogicEjbJarGraph, baseEjbs, rdbmsJarDesc);

                WeblogicRdbmsJar weblogicRdbmsJarGraph = (WeblogicRdbmsJar)theRdbmsJarDD.clone();
                weblogicRdbmsJarGraph.graphManager().setDoctype(rdbmsJarDesc.getDoctypePublicId(),
                                                                rdbmsJarDesc.getDoctypeSystemId());

                // Any exception during CMP collection is printed and swallowed, so the jar is
                // still built from whatever had been collected into the rdbms clone.
                try {
                    collectCmpEjbs(weblogicRdbmsJarGraph, baseEjbs, rdbmsJarDesc);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return createArchiveEntries(weblogicEjbJarGraph, weblogicRdbmsJarGraph, ejbJarDesc, rdbmsJarDesc);
            }

            public boolean validate(
                StandardData s,
                Collection c,
                MessageReporter reporter) {

                return Wl70EjbModuleItem.this.validate(reporter);
            }

            public void archiveCreated(StandardData s) {
            }

            // Uses the class loader of the anonymous packager class and returns null when the
            // resource cannot be found.
            private WeblogicXmlDescriptor getWeblogicXmlDescriptor(String descFileName) {
                InputStream in = getClass().getClassLoader().getResourceAsStream(descFileName);
                if(in != null)
                        return WeblogicXmlDescriptor.createGraph( in );
                else
                        return null;
            }

            private ArchiveEntry[] createArchiveEntries(
                                   WeblogicEjbJar weblogicEjbJarGraph,
                                   WeblogicRdbmsJar weblogicRdbmsJarGraph,
                                   WeblogicXmlDescriptor ejbJarDesc,
                                   WeblogicXmlDescriptor rdbmsJarDesc) {
                // The rdbms descriptor is packaged only when at least one rdbms bean was
                // collected; otherwise the array has room for the ejb-jar entry alone.
                boolean rdbmsEntry = (weblogicRdbmsJarGraph.getWeblogicRdbmsBean().length > 0);
                UTF8ArchiveEntry[] entries = rdbmsEntry ? new UTF8ArchiveEntry[2]
                                                        : new UTF8ArchiveEntry[1];
                                                 
                try {
                    // create the ejb jar descriptor as ArchiveEntry
                    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
                    weblogicEjbJarGraph.write(byteOS);
                    // Each descriptor is placed under META-INF with the file name given by its
                    // resource descriptor, and the written bytes are decoded as UTF-8 text.
                    entries[0] = new UTF8ArchiveEntry("META-INF/" + ejbJarDesc.getFileName(), byteOS.toString("UTF8"));

                    // create the rdbms jar descriptor as ArchiveEntry
                    if (rdbmsEntry) {
                        byteOS = new ByteArrayOutputStream();
                        weblogicRdbmsJarGraph.write(byteOS);
                        entries[1] = new UTF8ArchiveEntry("META-INF/" + rdbmsJarDesc.getFileName(), byteOS.toString("UTF8"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure is turned into an unchecked exception carrying the localized
                    // message, which stops packaging.
                    throw new RuntimeException(NbBundle.getMessage(Installer.class, "FailedToAddEjbJarXml")+e);
                }
                
                return entries;
            }

            // Merges by isolation level. If the jar already has an element for the same level, the
            // new element's methods are appended to it; otherwise the new element is added whole.
            // Example: two beans both using one level end up as a single element listing both
            // beans' methods.
            private void addTransactionIsolation(WeblogicEjbJar weblogicEjbJar, TransactionIsolation ti) {
                TransactionIsolation[] tis = weblogicEjbJar.getTransactionIsolation();
                TransactionIsolation tiToAdd = null;
                String level = ti.getIsolationLevel();

                // see if we need to update an existing level
                for (int i=0; i<tis.length; i++) {
                    if (tis[i].getIsolationLevel().equals(level)) {
                        tiToAdd = tis[i];
                        break;
                    }
                }

                if (tiToAdd == null) {
                    weblogicEjbJar.addTransactionIsolation(ti);
                    return;
                }

                Method[] methods = ti.getMethod();
                for (int i=0; i<methods.length; i++) {
                    tiToAdd.addMethod(methods[i]);
                }
            }

            // Works in two passes. First, each base ejb's cloned WebLogic bean and isolation data
            // are added. Second, references are resolved, once every bean in the module is present
            // in the jar.
            private void collectEjbs(
                    WeblogicEjbJar weblogicEjbJar,
                    EjbStandardData.Ejb[] baseEjbs,
                    WeblogicXmlDescriptor rdbmsJarDesc) {
                Wl70EjbItem ejbData;
                WeblogicEnterpriseBean weblogicEnterpriseBean;

                // first collect our data
                for (int i = 0; i < baseEjbs.length; i++) {
                    EjbStandardData.Ejb ejb = baseEjbs[i];
                    ejbData = (Wl70EjbItem)ejb.getCustomData(server);

                    // A clone is added so that the packaging edits below leave the bean's own data
                    // untouched.
                    weblogicEnterpriseBean = ejbData.cloneWeblogicEnterpriseBean();
                    weblogicEjbJar.addWeblogicEnterpriseBean(weblogicEnterpriseBean);

                    if (ejb instanceof EjbStandardData.EntityEjb) {
                        EntityDescriptor entity = weblogicEnterpriseBean.getEntityDescriptor();

                        // Entity beans always get an entity descriptor in the packaged jar,
                        // created empty when absent.
                        if (entity == null) {
                            entity = new EntityDescriptor();
                            weblogicEnterpriseBean.setEntityDescriptor(entity);
                        }

                        InvalidationTarget invalidEjb = entity.getInvalidationTarget();

                        // An invalidation target whose ejb name is null or blank is removed, so no
                        // empty element is written.
                        if (invalidEjb != null) {
                            String ejbName = invalidEjb.getEjbName();
                            if (ejbName == null || ejbName.trim().length() == 0)
                                entity.setInvalidationTarget(null);
                        }

                        // For container-managed persistence, a new persistence-use built from the
                        // rdbms descriptor's type identifier, version and storage replaces any
                        // existing one.
                        if (((EjbStandardData.EntityEjb)ejb).getPersistenceType().equals("Container")) {
                            Persistence persistence = entity.getPersistence();

                            if (persistence == null) {
                                persistence = new Persistence();
                                entity.setPersistence(persistence);
                            }
                            
                            PersistenceUse persistenceUse = new PersistenceUse();
                            persistenceUse.setTypeIdentifier(rdbmsJarDesc.getPersistenceTypeId());
                            persistenceUse.setTypeVersion(rdbmsJarDesc.getPersistenceTypeVersion());
                            persistenceUse.setTypeStorage(rdbmsJarDesc.getPersistenceTypeStorage());
                            persistence.setPersistenceUse(persistenceUse);
                        }

                    }

                    TransactionIsolation ti = ejbData.cloneTransactionIsolation();
                    if (ti != null) {
                        addTransactionIsolation(weblogicEjbJar, ti);
                    }
                }

                // now resolve refs
                WeblogicEnterpriseBean[] enterpriseBeans = weblogicEjbJar.getWeblogicEnterpriseBean();

                for (int i=0; i<enterpriseBeans.length; i++) {
                    WeblogicEnterpriseBean eb = enterpriseBeans[i];
                    EjbStandardData.Ejb ejb = lookupEjb(eb.getEjbName(), baseEjbs);

                    resolveEjbRefs(eb, ejb, baseEjbs);
                    resolveEjbLocalRefs(eb, ejb, baseEjbs);
                }
            }

            // For each relation where this bean is a role source, finds the matching WebLogic role
            // by relation and role name. If that role names a group, the role's cmr field is added
            // to the field group of that name, which is created when missing. Example: a role with
            // group name "g" and cmr field "items" adds cmr-field "items" to group "g".
            private void resolveFieldGroups(WeblogicRdbmsBean eb) {
                String weblogicEjbName = eb.getEjbName();
                StandardDDBean[] relations = getRelationsBySource(weblogicEjbName);

                for(int i=0; i<relations.length; i++) {
                    StandardDDBean ejbRelation = relations[i];
                    StandardDDBean[] ejbRelationshipRoles = RelationHelper.getEjbRelationshipRole(ejbRelation);

                    for(int j=0; j<ejbRelationshipRoles.length; j++) {
                        StandardDDBean ejbRelationshipRole = ejbRelationshipRoles[j];
                        
                        if (weblogicEjbName.equals(RelationHelper.getRelationshipRoleSource(ejbRelationshipRole))) {
                            // Roles with no WebLogic counterpart, or with no group name, add
                            // nothing.
                            WeblogicRelationshipRole relationRole = getWeblogicRelationshipRolesByName(RelationHelper.getEjbRelationName(ejbRelation), RelationHelper.getEjbRelationshipRoleName(ejbRelationshipRole));
                            
                            if (relationRole != null) {
                                String groupName = relationRole.getGroupName();
                                
                                if (groupName != null) {
                                    FieldGroup[] fgs = eb.getFieldGroup();
                                    FieldGroup match = null;
                                    FieldGroup fg;
                 
                                    for(int k=0; k<fgs.length; k++) {
                                        fg = fgs[k];
                                        
                                        if (groupName.equals(fg.getGroupName())) {
                                            match = fg;
                                            break;
                                        }
                                    }
                                    
                                    if (match == null) {
                                        match = new FieldGroup();
                                        match.setGroupName(groupName);
                                        eb.addFieldGroup(match);
                                    }
                                    
                                    // add the cmr field to a corresponding group
                                    match.addCmrField(RelationHelper.getCmrFieldName(ejbRelationshipRole));
                                }
                            }
                        }
                    }
                }
            }
            
            // Drops each query whose description, QL, group name, max elements, include-updates
            // and select-distinct values are all null, since such a query carries none of these
            // settings.
            private void resolveWeblogicQueries(WeblogicRdbmsBean eb) {
                WeblogicQuery[] weblogicQuerys = eb.getWeblogicQuery();
                WeblogicQuery weblogicQuery;
                
                // The array is a snapshot taken before the loop, so removing queries from the bean
                // does not disturb the iteration.
                for(int i=0; i<weblogicQuerys.length; i++) {
                    weblogicQuery = weblogicQuerys[i];
                    
                    if (weblogicQuery.getDescription() == null && weblogicQuery.getWeblogicQl() == null && weblogicQuery.getGroupName() == null && weblogicQuery.getMaxElements() == null && weblogicQuery.getIncludeUpdates() == null && weblogicQuery.getSqlSelectDistinct() == null) {
                        eb.removeWeblogicQuery(weblogicQuery);
                    }
                }
            }
            
            private void collectCmpEjbs(
                    WeblogicRdbmsJar weblogicRdbmsJar,
                    EjbStandardData.Ejb[] baseEjbs,
                    WeblogicXmlDescriptor rdbmsJarDesc) {
                Wl70EjbItem ejbData;
                WeblogicRdbmsBean weblogicRdbmsBean;

                // first collect our data
                for (int i = 0; i < baseEjbs.length; i++) {
                    EjbStandardData.Ejb ejb = baseEjbs[i];
                    ejbData = (Wl70EjbItem)ejb.getCustomData(server);
                    // Beans whose clone is null contribute no rdbms bean and are skipped.
                    weblogicRdbmsBean = ejbData.cloneWeblogicRdbmsBean();
                    
                    if (weblogicRdbmsBean != null) {
                        // delete db-schema element
                        weblogicRdbmsBean.setDbSchema(null);
                        
                        // Groups are filled from relations before they are added, so the
                        // empty-group pruning below sees the cmr fields added here.
                        resolveFieldGroups(weblogicRdbmsBean);
                        resolveWeblogicQueries(weblogicRdbmsBean);
                        
                        weblogicRdbmsJar.addWeblogicRdbmsBean(weblogicRdbmsBean);
                    }
                }

                // A field group left with neither cmp nor cmr fields is removed from the packaged
                // bean.
                WeblogicRdbmsBean[] beans = weblogicRdbmsJar.getWeblogicRdbmsBean();
                FieldGroup[] fieldGroups;
                FieldGroup fieldGroup;
            
                for(int i=0; i<beans.length; i++) {
                    weblogicRdbmsBean = beans[i];
                    
                    fieldGroups = weblogicRdbmsBean.getFieldGroup();
                    for(int j=0; j<fieldGroups.length; j++) {
                        fieldGroup = fieldGroups[j];
                    
                        if (fieldGroup.getCmpField().length == 0 && fieldGroup.getCmrField().length == 0) {
                            weblogicRdbmsBean.removeFieldGroup(fieldGroup);
                        }
                    }
                }
                
                // This only affects the clone; the edited graph keeps the flag that isMapped and
                // validation rely on.
                WeblogicRdbmsRelation[] relations = weblogicRdbmsJar.getWeblogicRdbmsRelation();
                
                for(int i=0; i<relations.length; i++) {
                    WeblogicRdbmsRelation relation = relations[i];
                    // drop the is-mapped flag from the packaged descriptor
                    relation.setIsMapped(null);
                }
            }

            // Returns the standard ejb-ref with the given name, or null when the bean has none.
            private EjbStandardData.EjbRef getEjbRef(EjbStandardData.Ejb ejb, String refName) {
                EjbStandardData.EjbRef[] refs = ejb.getEjbRefCategory().getEjbRef();

                for (int i=0; i<refs.length; i++) {
                    EjbStandardData.EjbRef ref = refs[i];
                    if (ref.getEjbRefName().equals(refName))
                        return ref;
                }

                return null;
            }

            // Get-or-create: it builds the reference descriptor when absent and returns the
            // existing description for refName, or appends a new one. This way each ref name has
            // exactly one description.
            private EjbReferenceDescription getEjbReferenceDescription(WeblogicEnterpriseBean caller, String refName) {
                ReferenceDescriptor refDescriptor = caller.getReferenceDescriptor();

                if (refDescriptor == null) {
                    refDescriptor = new ReferenceDescriptor();
                    caller.setReferenceDescriptor(refDescriptor);
                }

                EjbReferenceDescription[] descriptors = refDescriptor.getEjbReferenceDescription();

                // check first if it's not there
                for (int i=0; i<descriptors.length; i++) {
                    EjbReferenceDescription desc = descriptors[i];
                    if (desc.getEjbRefName().equals(refName))
                        return desc;
                }
                
                // not there, so add it
                EjbReferenceDescription desc = new EjbReferenceDescription();
                desc.setEjbRefName(refName);
                refDescriptor.addEjbReferenceDescription(desc);
                return desc;
            }

            // A bean with no ejb-ref category is left unchanged.
            private void resolveEjbRefs(WeblogicEnterpriseBean caller, EjbStandardData.Ejb ejb, EjbStandardData.Ejb[] baseEjbs) {
                EjbStandardData.EjbRefCategory ejbRefCategory = ejb.getEjbRefCategory();

                if (ejbRefCategory == null)
                    return;
                
                EjbStandardData.EjbRef[] refs = ejbRefCategory.getEjbRef();
                EjbReferenceDescription refDescriptor;

                for (int i=0; i<refs.length; i++) {
                    StandardData.EjbRef ref = refs[i];
                    refDescriptor = getEjbReferenceDescription(caller, ref.getEjbRefName());

                    String jndiName = refDescriptor.getJndiName();
                    
                    // Only blank JNDI names are filled in, so values the user entered explicitly
                    // are kept.
                    if( jndiName == null || jndiName.trim().equals("") ) {
                        // Looks up the target by its remote home in this module first, then in the
                        // other modules; the found bean's own JNDI name is copied in. Without a
                        // match, the description holds just the ref name.
                        EjbStandardData.Ejb refEjb = lookupEjbByHome(ref.getHome(), baseEjbs, true);
                        if (refEjb != null) {
                            Wl70EjbItem weblogicEjb = (Wl70EjbItem)refEjb.getCustomData(server);
                            refDescriptor.setJndiName(weblogicEjb.getEjbDD().getJndiName());
                        }
                    }
                }
            }

            // Local counterpart of getEjbRef, matching local references by ref name and returning
            // null when none match.
            private EjbStandardData.EjbLocalRef getEjbLocalRef(EjbStandardData.Ejb ejb, String refName) {
                EjbStandardData.EjbLocalRef[] refs = ejb.getEjbLocalRefCategory().getEjbLocalRef();

                for (int i=0; i<refs.length; i++) {
                    EjbStandardData.EjbLocalRef ref = refs[i];
                    if (ref.getEjbRefName().equals(refName))
                        return ref;
                }
                
                return null;
            }
            
            // Local counterpart of getEjbReferenceDescription, with the same get-or-create rule
            // for local reference descriptions.
            private EjbLocalReferenceDescription getEjbLocalReferenceDescription(WeblogicEnterpriseBean caller, String refName) {
                ReferenceDescriptor refDescriptor = caller.getReferenceDescriptor();

                if (refDescriptor == null) {
                    refDescriptor = new ReferenceDescriptor();
                    caller.setReferenceDescriptor(refDescriptor);
                }

                EjbLocalReferenceDescription[] descriptors = refDescriptor.getEjbLocalReferenceDescription();

                // check first if it's not there
                for (int i=0; i<descriptors.length; i++) {
                    EjbLocalReferenceDescription desc = descriptors[i];
                    if (desc.getEjbRefName().equals(refName))
                        return desc;
                }

                // not there, so add it
                EjbLocalReferenceDescription desc = new EjbLocalReferenceDescription();
                desc.setEjbRefName(refName);
                refDescriptor.addEjbLocalReferenceDescription(desc);
                return desc;
            }

            // Same as resolveEjbRefs for local references, except that the target is matched by
            // local home and its local JNDI name is copied.
            private void resolveEjbLocalRefs(WeblogicEnterpriseBean caller, EjbStandardData.Ejb ejb, EjbStandardData.Ejb[] baseEjbs) {
                EjbStandardData.EjbLocalRefCategory ejbLocalRefCategory = ejb.getEjbLocalRefCategory();

                if (ejbLocalRefCategory == null)
                    return;

                EjbStandardData.EjbLocalRef[] refs = ejbLocalRefCategory.getEjbLocalRef();
                EjbLocalReferenceDescription refDescriptor;

                for (int i=0; i<refs.length; i++) {
                    StandardData.EjbLocalRef ref = refs[i];
                    refDescriptor = getEjbLocalReferenceDescription(caller, ref.getEjbRefName());
                    String jndiName = refDescriptor.getJndiName();
                    
                    if( jndiName == null || jndiName.trim().equals("") ) {
                        EjbStandardData.Ejb refEjb = lookupEjbByHome(ref.getLocalHome(), baseEjbs, false);
                        
                        if (refEjb != null) {
                            Wl70EjbItem weblogicEjb = (Wl70EjbItem)refEjb.getCustomData(server);
                            refDescriptor.setJndiName(weblogicEjb.getEjbDD().getLocalJndiName());
                        }
                    }
                }
            }
        
            // Returns the first base ejb with the given name, or null.
            private EjbStandardData.Ejb lookupEjb(String name, EjbStandardData.Ejb[] baseEjbs) {
                for (int i=0; i<baseEjbs.length; i++) {
                    EjbStandardData.Ejb ejb = baseEjbs[i];
                    if (name.equals(ejb.getEjbName()))
                        return ejb;
                }

                return null;
            }

            /**
             * Looks up the ejb with the given (local) home first in this module,
             * then in the other ejb modules of the application.
             */
            private EjbStandardData.Ejb lookupEjbByHome(
                    String home,
                    EjbStandardData.Ejb[] baseEjbs,
                    boolean remote) {
                // With no application data, the size stays zero and only this module's beans are
                // searched.
                int appModulesSize = 0;
                J2eeAppStandardData.AppModule[] appModules = null;
                EjbStandardData.Ejb[] ejbs = null;

                if (appData != null) {
                    appModules = appData.getAppModules();
                    appModulesSize = appModules.length;
                }

                // Starting at -1 searches the given module's beans first, before the application's
                // modules in order; modules that are not EJB modules are skipped.
                for (int j=-1; j<appModulesSize; j++) {
                    EjbModuleStandardData.Module ejbModule = null;

                    if (j==-1)
                        ejbs = baseEjbs;
                    else {
                        J2eeAppStandardData.AppModule appModule = appModules[j];
                        
                        if (!appModule.isEjbModule())
                            continue;
                    
                        ejbModule = (EjbModuleStandardData.Module)appModule.getModuleStandardData();
                        ejbs =  ejbModule.getBaseEjbs();
                    }

                    for (int i=0; i<ejbs.length; i++) {
                        EjbStandardData.Ejb ejb = ejbs[i];
                        // Only session and entity beans have homes, so all other kinds are
                        // skipped. The first bean whose remote or local home, depending on
                        // `remote`, equals `home` wins.
                        if (ejb instanceof EjbStandardData.SessionEjb ||
                            ejb instanceof EjbStandardData.EntityEjb) {
                            EjbStandardData.SessionOrEntityEjb ejb21 = (EjbStandardData.SessionOrEntityEjb)ejb;
                            String refClass = null;
                            
                            if (remote)
                                refClass = ejb21.getHome();
                            else
                                refClass = ejb21.getLocalHome();
                            
                            if (home.equals(refClass))
                                return ejb;
                        }
                    }
                }

                return null;
            }
        };
    }

    private String getStringValue(String value) {
        // Turns null into the empty string and returns any other value unchanged.
        return value==null?"":value;
    }

    public Node[] getChildren(StandardData data) {
        return null;
    }

    /**
     * Adds/Remove cmp specific properties depending on numberOfCmpEjbs.
     */
    private void updatePropertySheet() {
        // Without a built sheet there is nothing to update; the CMP properties are added later by
        // createSheetSets if the count calls for them.
        if (set == null)
            return;
        
        // The presence of CreateDefaultDbmsTables serves as the marker for whether the CMP group
        // is on the sheet. For example, going from one CMP bean to zero with the property present
        // removes all three properties; going from zero to one with it absent adds them.
        Node.Property property = set.get("CreateDefaultDbmsTables");

        if (numberOfCmpEjbs > 0 && property == null)
            createCMPSpecificProperties(set);
        else if (numberOfCmpEjbs == 0 && property != null)
            removeCMPSpecificProperties(set);
    }
    
    /**
     * Adds the three CMP properties (default table creation, schema validation, database type),
     * each bound back to this object.
     */
    private void createCMPSpecificProperties(Sheet.Set set) {
        //
        //  Create property CreateDefaultDbmsTables
        //
        set.put(new Wl70CreateDefaultDbmsTablesProperty(this, "CreateDefaultDbmsTables", String.class, bundle.getString("TTL_CreateDefaultDbmsTables"), bundle.getString("TTL_CreateDefaultDbmsTables_Tip")));
        
        //
        //  Create property ValidateDbSchemaWith
        //
        set.put(new Wl70ValidateDbSchemaWithProperty(this, "ValidateDbSchemaWith", String.class, bundle.getString("TTL_ValidateDbSchemaWith"), bundle.getString("TTL_ValidateDbSchemaWith_Tip")));

        //
        //  Create property DatabaseType
        //
        set.put(new Wl70DatabaseTypeProperty(this, "DatabaseType", String.class, bundle.getString("TTL_DatabaseType"), bundle.getString("TTL_DatabaseType_Tip")));
    }

    /**
     * Besides removing the three properties, this resets the rdbms settings to "False" and null,
     * so no CMP settings remain without a CMP bean to use them.
     */
    private void removeCMPSpecificProperties(Sheet.Set set) {
        set.remove("CreateDefaultDbmsTables");
        set.remove("ValidateDbSchemaWith");
        set.remove("DatabaseType");

        theRdbmsJarDD.setCreateDefaultDbmsTables("False");
        theRdbmsJarDD.setValidateDbSchemaWith(null);
        theRdbmsJarDD.setDatabaseType(null);
    }

    public Sheet.Set[] createSheetSets(StandardData data ){
        // A new set is built on each call and stored, so later updatePropertySheet calls edit the
        // most recently created sheet.
        set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName70"));
        set.setValue("helpID", "weblogic7plgn_ejb_module_prop_weblogic");
        
        // The security properties are always present; the CMP ones are added only while at least
        // one CMP bean is counted.
        createSecurityRoleProperty(set);
        createSecurityPermissionSpecProperty(set);

        if (numberOfCmpEjbs > 0)
            createCMPSpecificProperties(set);
        
        return new Sheet.Set[]{set};
    }

    public Component createCustomizer(StandardData modData) {
        return null;
    }

    public Server getServer() {
        return server;
    }

    public boolean forServer(Server server) {
        // Identity comparison: only the exact server instance given to the constructor matches.
        return server==this.server;
    }

    /**
     * Any property change on either graph marks the module modified. A change on the standard
     * module whose property name contains "SecurityRole" prunes role assignments that no longer
     * have a matching role.
     */
    private void addListeners() {
        ((BaseBean)theEjbJarDD).addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
              theEjbModule.itemModified();
          }
        });
    
        ((BaseBean)theRdbmsJarDD).addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
              theEjbModule.itemModified(); 
          }
        });
	
        ((StandardData)theEjbModule).addPropertyChangeListener(new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent event) {
              if(event.getPropertyName().indexOf("SecurityRole")!=-1) {
                  updateSecurityRoleAssignments();
              }
          }
        });

    }

    private void createSecurityRoleProperty(Sheet.Set set) {
        set.put(new Wl70EjbSecurityRoleAssignmentProperty(this, "SecurityRoleAssignment", SecurityRoleAssignment.class, bundle.getString("TTL_SecurityRoleAssignment"), bundle.getString("TTL_SecurityRoleAssignment_Tip")));
    }

    private void createSecurityPermissionSpecProperty(Sheet.Set set) {
        set.put(new Wl70EjbSecurityPermissionSpecProperty(this, "SecurityPermissionSpec", String.class, bundle.getString("TTL_SecurityPermissionSpec"), bundle.getString("TTL_SecurityPermissionSpec_Tip")));
    }

    private EjbModuleStandardData.SecurityRole getSecurityRole(String roleName) {
        // Searches the standard assembly descriptor's roles by name and returns null when none
        // matches.
        EjbModuleStandardData.SecurityRole[] securityRole = ((EjbModuleStandardData.ModuleDDData)theEjbModule).getAssemblyDescriptor().getSecurityRole();
        for(int i=0; i<securityRole.length; i++) {
            EjbModuleStandardData.SecurityRole sr = securityRole[i];
            if(sr.getRoleName().equals(roleName)) {
                return sr;
            }
        }
        return null;
    }

    private boolean isCmpEjb(EjbModuleStandardData.Ejb ejb) {
        // True only for entity beans whose persistence type is exactly "Container".
        if (ejb instanceof EjbModuleStandardData.EntityEjb && ((EjbModuleStandardData.EntityEjb)ejb).getPersistenceType().equals("Container"))
            return true;
        else
            return false;
    }

    public void saved(ConfigOutputStream[] streams) throws IOException {
        // Writes the ejb graph to the "ejbmodwl7" stream and the rdbms graph to the "cmpmodwl7"
        // stream. The older "ejbmodweblogic" content is not written back, so an upgraded module is
        // saved in the WebLogic 7 form.
        EjbModOutputStreams outputStreams = new EjbModOutputStreams(streams);
        ((BaseBean)theEjbJarDD).write(outputStreams.ejbOut);
        ((BaseBean)theRdbmsJarDD).write(outputStreams.cmpOut);
    }

    public void rename(String newName) {
        return;
    }


    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData data) {
        return null;
    }

    /**
     * Picks output streams by file extension; a later stream with the same extension replaces an
     * earlier one until both have been found.
     */
    public static class EjbModOutputStreams {
        public OutputStream ejbOut;
        public OutputStream cmpOut;

        public EjbModOutputStreams(ConfigOutputStream[] streams) {
            String extension;

            for (int i=0; i<streams.length; i++) {
                // Null entries in the array are skipped.
                if (streams[i] == null) continue;
                extension = streams[i].getFileExtension();

                if ("ejbmodwl7".equals(extension))
                    this.ejbOut = streams[i].getOutputStream();
                else if ("cmpmodwl7".equals(extension))
                    this.cmpOut = streams[i].getOutputStream();

                // Stops at the first point where both streams are set, so any later streams are
                // ignored.
                if ((this.ejbOut != null) && (this.cmpOut != null))
                    return;
            }
        }
    }
    
    /**
     * Picks input streams by extension: the two WebLogic 7 descriptors plus the older
     * "ejbmodweblogic" stream that the constructor uses for upgrading.
     */
    public static class EjbModInputStreams {
        public InputStream ejbIn;
        public InputStream cmpIn;
        public InputStream ejbcmp6In;

        public EjbModInputStreams(ConfigInputStream[] streams) {
            String extension;

            for (int i=0; i<streams.length; i++) {
                if (streams[i] == null)
                    continue;

                extension = streams[i].getFileExtension();

                if ("ejbmodwl7".equals(extension))
                    this.ejbIn = streams[i].getInputStream();
                else if ("cmpmodwl7".equals(extension))
                    this.cmpIn = streams[i].getInputStream();
                else if ("ejbmodweblogic".equals(extension))
                    this.ejbcmp6In = streams[i].getInputStream();
                
                // Returns as soon as all three are found; otherwise every entry is examined, and
                // missing ones stay null.
                if ((this.ejbIn != null) && (this.cmpIn != null) && (this.ejbcmp6In != null))
                    return;
            }
        }
    }
}
