/*
 * Keeps the WebLogic-specific settings of one web module as a WeblogicWebApp bean graph. The graph
 * is read from the first config stream, or built empty, and is edited through a property sheet and
 * through EJB and resource reference dialogs. It is written back to the first output stream on
 * save. Two listeners link it to the module: any change in the graph marks the module's custom
 * data modified, and security-role changes in the standard descriptor prune stale role
 * assignments. At packaging time a clone gets a doctype from a bundled template, has blank EJB
 * JNDI names filled from EJB modules, and becomes one UTF-8 entry under WEB-INF.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.web;

import com.sun.forte4j.j2ee.appsrv.weblogic.Logger;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetMapping;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ContainerDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.InputCharset;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.j2ee.server.web.WebCustomData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

public class WeblogicWebItem implements WebCustomData.WebConfigurator {
    /**
     * The WebLogic descriptor graph being edited; the constructor leaves it non-null, and the lazy
     * getters below attach missing child elements to it.
     */
    WeblogicWebApp dd;
    WeblogicServer server;
    WebStandardData.WebModule theModule;
    /**
     * The bundle is looked up through WeblogicEjbItem, not this class, so every TTL_ and MSG_ key
     * used here must exist in that class's bundle.
     */
    ResourceBundle bundle = NbBundle.getBundle(WeblogicEjbItem.class);

    /**
     * Only inputStreams[0] is read, so the array needs at least one element; outputs in saved are
     * indexed the same way.
     */
    public WeblogicWebItem(WebStandardData.WebModule theModule, WeblogicServer server, ConfigInputStream[] inputStreams) throws IOException {
        this.theModule = theModule;
        this.server = server;
        InputStream ins0 = inputStreams[0].getInputStream();
        // An empty stream counts as no saved settings, as does a parse that returns null; either
        // case falls through to building a fresh graph below.
        if(ins0 != null && ins0.available() > 0) {
            dd = WeblogicWebApp.createGraph(ins0);
            if(dd == null)
                System.out.println("failed to load WeblogicWebApp!");
        }
        if(dd == null) {
            dd = WeblogicWebApp.createGraph();
            // A fresh graph starts with an empty reference descriptor so that reference lookups
            // have a parent element to search.
            dd.setReferenceDescriptor(new ReferenceDescriptor());
        }
        ((BaseBean)dd).addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                WeblogicWebItem.this.theModule.customDataModified();
            }
        });
        ((StandardData)this.theModule.getDD()).addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent ev) {
                // The match is a substring test on the event's property name, so any property
                // whose name contains SecurityRole triggers the prune.
                if(ev.getPropertyName().indexOf("SecurityRole") != -1)
                    updateSecurityRoleAssignments();
            }
        });
    }

    /**
     * Drops each WebLogic role assignment whose role name no longer matches a role declared in the
     * standard web descriptor, keeping the two descriptors consistent after a role is renamed or
     * deleted.
     */
    private void updateSecurityRoleAssignments() {
        SecurityRoleAssignment[] assignments = dd.getSecurityRoleAssignment();
        for(int i = 0; i < assignments.length; i++) {
            SecurityRoleAssignment assignment = assignments[i];
            if(getSecurityRole(assignment.getRoleName()) == null)
                dd.removeSecurityRoleAssignment(assignment);
        }
    }

    /**
     * Linear search with case-sensitive equals; returns the first role with that name, or null
     * when none matches.
     */
    private WebStandardData.SecurityRoleData getSecurityRole(String roleName) {
        WebStandardData.SecurityRoleData[] roles = theModule.getDD().getSecurityRoles();
        for(int i = 0; i < roles.length; i++) {
            WebStandardData.SecurityRoleData role = roles[i];
            if(role.getRoleName().equals(roleName))
                return role;
        }
        return null;
    }

    /**
     * Builds a single tab holding seven properties, each bound to this item so that it can reach
     * the graph and the lazy getters; the tab carries a help ID for context help.
     */
    public Sheet.Set[] createSheetSets(StandardData dd) {
        Sheet.Set set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName"));
        set.setValue("helpID", "weblogicplgn_web_module_prop");
        set.put(new WebSecurityRoleAssignmentProperty(this, "SecurityRoleAssignmentProperty", SecurityRoleAssignment.class, bundle.getString("TTL_SecurityRoleAssignment"), bundle.getString("TTL_SecurityRoleAssignment_Tip")));
        set.put(new SessionDescriptorProperty(this, "SessionDescriptorProperty", SessionDescriptor.class, bundle.getString("TTL_SessionDescriptor"), bundle.getString("TTL_SessionDescriptor_Tip")));
        set.put(new JspDescriptorProperty(this, "JspDescriptorProperty", JspDescriptor.class, bundle.getString("TTL_JspDescriptor"), bundle.getString("TTL_JspDescriptor_Tip")));
        set.put(new InputCharsetProperty(this, "InputCharsetProperty", InputCharset.class, bundle.getString("TTL_InputCharset"), bundle.getString("TTL_InputCharset_Tip")));
        set.put(new CharsetMappingProperty(this, "CharsetMappingProperty", CharsetMapping.class, bundle.getString("TTL_CharsetMapping"), bundle.getString("TTL_CharsetMapping_Tip")));
        set.put(new ContainerDescriptorProperty(this, "ContainerDescriptorProperty", ContainerDescriptor.class, bundle.getString("TTL_ContainerDescriptor"), bundle.getString("TTL_ContainerDescriptor_Tip")));
        set.put(new AuthFilterProperty(this, "AuthFilterProperty", String.class, bundle.getString("TTL_AuthFilter"), bundle.getString("TTL_AuthFilter_Tip")));
        return new Sheet.Set[] {
            set
        };
    }

    /**
     * Compares by identity, so only the exact server instance given to the constructor matches.
     */
    public boolean forServer(Server server) {
        return this.server == server;
    }

    public Server getServer() {
        return server;
    }

    public Node[] getChildren(StandardData dd) {
        return null;
    }

    public java.awt.Component createCustomizer(StandardData dd) {
        return null;
    }

    /**
     * Serializes the whole current graph, including elements added by the lazy getters, to the
     * first output stream.
     */
    public void saved(ConfigOutputStream[] outputs) throws IOException {
        dd.write(outputs[0].getOutputStream());
    }

    public void setExtraClassPath(File cps[]) {
    }

    public CustomDialogData getServletJspCustomData(WebStandardData.ServletJspData dd) {
        return null;
    }

    /**
     * Looks up the WebLogic description for this EJB reference by name, creating the reference
     * descriptor if the graph lacks one. If nothing matches, including when the name is null, a
     * new description carrying that name is built; it is not added to rd here, but rd is handed to
     * WeblogicEjbRef along with it.
     */
    public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData ref) {
        if(Logger.debug)
            Logger.logger.println(7, Logger.id, 9, 100, (new StringBuffer()).append("entering RIWebTopItem.getEjbRefCustomData for ").append(theModule).append(" with Ref named ").append(ref.getEjbRefName()).toString());
        EjbReferenceDescription ejbRefD = null;
        String refName = ref.getEjbRefName();
        ReferenceDescriptor rd = getReferenceDescriptor();
        if(refName != null) {
            EjbReferenceDescription ejbRefs[] = rd.getEjbReferenceDescription();
            if(ejbRefs != null) {
                for(int i = 0; i < ejbRefs.length; i++)
                    if(refName.equals(ejbRefs[i].getEjbRefName())) {
                        ejbRefD = ejbRefs[i];
                        break;
                    }

            }
        }
        if(ejbRefD == null) {
            ejbRefD = new EjbReferenceDescription();
            ejbRefD.setEjbRefName(refName);
        }
        return new WeblogicEjbRef(this, ref, rd, ejbRefD);
    }

    public CustomDialogData getEjbLocalRefCustomData(WebStandardData.EjbLocalRefData dd) {
        return null;
    }

    public CustomDialogData getResourceEnvRefCustomData(WebStandardData.ResourceEnvRefData dd) {
        return null;
    }

    public CustomDialogData getEnvEntryCustomData(WebStandardData.EnvironmentEntryData dd) {
        return null;
    }

    /**
     * Same lookup as getEjbRefCustomData, keyed on the resource reference name and wrapped in a
     * WeblogicResourceRef.
     */
    public CustomDialogData getResourceRefCustomData(WebStandardData.ResourceRefData ref) {
        if(Logger.debug)
            Logger.logger.println(7, Logger.id, 9, 100, (new StringBuffer()).append("entering RIWebTopItem.getResourceRefCustomData for ").append(theModule).append(" with Ref named ").append(ref.getResRefName()).toString());
        ResourceDescription resourceD = null;
        String refName = ref.getResRefName();
        ReferenceDescriptor rd = getReferenceDescriptor();
        if(refName != null) {
            ResourceDescription resources[] = rd.getResourceDescription();
            if(resources != null) {
                for(int i = 0; i < resources.length; i++)
                    if(refName.equals(resources[i].getResRefName())) {
                        resourceD = resources[i];
                        break;
                    }

            }
        }
        if(resourceD == null) {
            resourceD = new ResourceDescription();
            resourceD.setResRefName(refName);
        }
        return new WeblogicResourceRef(this, ref, rd, resourceD);
    }

    public CustomData getJarCustomData(WebStandardData.WebJar dd) {
        return null;
    }

    /**
     * True for null, for an empty string, and for whitespace only; for example "  " trims to
     * length 0 and counts as null.
     */
    public static boolean nullString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Checks only resource references: each one with a blank JNDI name is reported, with its name
     * and the module display name, and the loop goes on so that every gap is listed. EJB reference
     * JNDI names are not checked here because packaging fills them in.
     */
    public boolean validate(MessageReporter errors) {
        boolean valid = true;
        ReferenceDescriptor rd = dd.getReferenceDescriptor();
        if(rd != null) {
            ResourceDescription ress[] = rd.getResourceDescription();
            for(int i = 0; i < ress.length; i++) {
                ResourceDescription res = ress[i];
                if(nullString(res.getJndiName())) {
                    errors.message(bundle, "MSG_NoWebResourceRefJNDIName", new Object[] {
                        res.getResRefName(), theModule.getDD().getDisplayName()
                    });
                    valid = false;
                }
            }

        }
        return valid;
    }

    /**
     * appData is captured by the anonymous packager and used when the final archive input is
     * built.
     */
    public Packager getPackagingData(J2eeAppStandardData appData) {
        return new Packager() {
            // Finds the EJB that a web reference points to by matching home interface names across
            // the session and entity beans of every EJB module in the application. Returns the
            // first match's WebLogic custom data for this server, or null when no bean matches.
            private WeblogicEjbItem getEjbCustomData(J2eeAppStandardData appData, WebStandardData.EjbRefData refData) {
                String home = ((StandardData.EjbRef)refData).getHome();
                J2eeAppStandardData.AppModule modules[] = appData.getAppModules();
                for(int i = 0; i < modules.length; i++) {
                    J2eeAppStandardData.AppModule module = modules[i];
                    if(module.isEjbModule()) {
                        EjbModuleStandardData.Module ejbModule = (EjbModuleStandardData.Module)module.getModuleStandardData();
                        EjbStandardData.Ejb ejbs[] = ejbModule.getBaseEjbs();
                        for(int j = 0; j < ejbs.length; j++) {
                            EjbStandardData.Ejb ejb = ejbs[j];
                            if(ejb != null) {
                                if((ejb instanceof EjbStandardData.SessionEjb) || (ejb instanceof EjbStandardData.EntityEjb)) {
                                    EjbStandardData.SessionOrEntityEjb entityEjb = (EjbStandardData.SessionOrEntityEjb)ejb;
                                    if(entityEjb.getHome().equals(home))
                                        return (WeblogicEjbItem)ejb.getCustomData(server);
                                }
                            }
                        }

                    }
                }

                return null;
            }

            // Linear search of the standard descriptor's EJB references by exact name; null when
            // absent.
            private WebStandardData.EjbRefData getEjbRefData(String refName) {
                WebStandardData.EjbRefData refs[] = theModule.getDD().getEjbRefs();
                for(int i = 0; i < refs.length; i++) {
                    WebStandardData.EjbRefData ref = refs[i];
                    if(((StandardData.EjbRef)ref).getEjbRefName().equals(refName))
                        return ref;
                }

                return null;
            }

            // Linear search of a reference descriptor for the EJB description with the given name;
            // null when absent.
            private EjbReferenceDescription getEjbReferenceDescription(ReferenceDescriptor rd, String refName) {
                EjbReferenceDescription descs[] = rd.getEjbReferenceDescription();
                for(int i = 0; i < descs.length; i++) {
                    EjbReferenceDescription desc = descs[i];
                    if(desc.getEjbRefName().equals(refName))
                        return desc;
                }

                return null;
            }

            // Makes sure every EJB reference in the standard descriptor has a description in the
            // given graph. Missing ones are added with only a name, and the reference descriptor
            // is created first when needed; nothing changes when there are no references.
            private void validateEjbRefs(WeblogicWebApp dd) {
                WebStandardData.EjbRefData refs[] = theModule.getDD().getEjbRefs();
                if(refs.length > 0) {
                    ReferenceDescriptor rd = dd.getReferenceDescriptor();
                    if(rd == null) {
                        rd = new ReferenceDescriptor();
                        dd.setReferenceDescriptor(rd);
                    }
                    for(int i = 0; i < refs.length; i++) {
                        WebStandardData.EjbRefData ref = refs[i];
                        String refName = ((StandardData.EjbRef)ref).getEjbRefName();
                        if(getEjbReferenceDescription(rd, refName) == null) {
                            EjbReferenceDescription desc = new EjbReferenceDescription();
                            desc.setEjbRefName(refName);
                            rd.addEjbReferenceDescription(desc);
                        }
                    }

                }
            }

            // validateEjbRefs runs first so that references with no description yet still get one
            // and can be resolved. rd can be null only when there are no EJB references and the
            // graph had no reference descriptor.
            private void resolveEjbRefs(WeblogicWebApp dd, J2eeAppStandardData appData) {
                validateEjbRefs(dd);
                ReferenceDescriptor rd = dd.getReferenceDescriptor();
                if(rd == null)
                    return;
                EjbReferenceDescription ejbRefDs[] = rd.getEjbReferenceDescription();
                for(int i = 0; i < ejbRefDs.length; i++) {
                    EjbReferenceDescription ejbRefD = ejbRefDs[i];
                    String jndiName = ejbRefD.getJndiName();
                    // fill in a missing JNDI name from the referenced EJB's descriptor
                    if(jndiName == null || jndiName.trim().equals("")) {
                        // When no standard reference or no bean with the same home is found, the
                        // JNDI name stays blank and is written out that way.
                        WebStandardData.EjbRefData refData = getEjbRefData(ejbRefD.getEjbRefName());
                        if(refData != null) {
                            WeblogicEjbItem cd = getEjbCustomData(appData, refData);
                            if(cd != null)
                                ejbRefD.setJndiName(cd.getEjbDD().getJndiName());
                        }
                    }
                }

            }

            // Loads the packaging template from the class path through this class's loader;
            // returns null when the resource is absent.
            private WeblogicXmlDescriptor getWeblogicXmlDescriptor(String resourceName) {
                InputStream is = getClass().getClassLoader().getResourceAsStream(resourceName);
                if(is != null)
                    return WeblogicXmlDescriptor.createGraph(is);
                else
                    return null;
            }

            // Packaging works on a clone of dd, and the doctype public and system IDs are taken
            // from the template rather than kept from the edited graph.
            private WeblogicWebApp createWeblogicWebApp(WeblogicXmlDescriptor wmd) {
                WeblogicWebApp winst = (WeblogicWebApp)dd.clone();
                ((BaseBean)winst).graphManager().setDoctype(wmd.getDoctypePublicId(), wmd.getDoctypeSystemId());
                return winst;
            }

            // Writes the graph into memory and decodes the bytes as UTF-8 for one entry named
            // WEB-INF/ plus the template's file name. On an IOException the trace is printed and
            // the array is returned holding a null entry.
            private ArchiveEntry[] createArchiveEntries(WeblogicWebApp winst, WeblogicXmlDescriptor wmd) {
                UTF8ArchiveEntry entries[] = new UTF8ArchiveEntry[1];
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ((BaseBean)winst).write(baos);
                    entries[0] = new UTF8ArchiveEntry((new StringBuffer()).append("WEB-INF/").append(wmd.getFileName()).toString(), baos.toString("UTF8"));
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
                return entries;
            }

            // Class-path location of the template that supplies the doctype and the output file
            // name.
            private String WEBLOGIC_WAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/WarDesc.xml";

            public void archiveCreated(StandardData stdData) {
            }

            // Contributes nothing to the first packaging pass; the descriptor is supplied only as
            // final input.
            public ArchiveEntry[] getJarInput(StandardData stdData, Collection prepared) {
                return null;
            }

            // The order matters: the template is needed for the clone's doctype, and names must be
            // resolved on the clone before it is serialized.
            public ArchiveEntry[] getFinalJarInput(StandardData stdData, Collection prepared) {
                WeblogicXmlDescriptor wmd = getWeblogicXmlDescriptor(WEBLOGIC_WAR_XML_DESC);
                WeblogicWebApp winst = createWeblogicWebApp(wmd);
                resolveEjbRefs(winst, appData);
                return createArchiveEntries(winst, wmd);
            }

            // Ignores the data and entries passed in and repeats the item's own resource-reference
            // check.
            public boolean validate(StandardData stdData, Collection archiveEntries, MessageReporter errors) {
                return WeblogicWebItem.this.validate(errors);
            }

        };
    }

    /**
     * Returns the graph's reference descriptor, attaching a new empty one first when it is
     * missing, so callers never get null.
     */
    private ReferenceDescriptor getReferenceDescriptor() {
        ReferenceDescriptor rd = dd.getReferenceDescriptor();
        if(rd == null) {
            rd = new ReferenceDescriptor();
            dd.setReferenceDescriptor(rd);
        }
        return rd;
    }

    /**
     * Returns the session descriptor, attaching a new empty one to the graph when absent; every
     * later call then sees the same element.
     */
    final SessionDescriptor getSessionDescriptor() {
        SessionDescriptor sOwn = dd.getSessionDescriptor();
        if(sOwn == null) {
            sOwn = new SessionDescriptor();
            dd.setSessionDescriptor(sOwn);
        }
        return sOwn;
    }

    /**
     * Same lazy pattern for the JSP descriptor: the existing element, or a newly attached empty
     * one.
     */
    final JspDescriptor getJspDescriptor() {
        JspDescriptor jspDOwn = dd.getJspDescriptor();
        if(jspDOwn == null) {
            jspDOwn = new JspDescriptor();
            dd.setJspDescriptor(jspDOwn);
        }
        return jspDOwn;
    }

    /**
     * Same lazy pattern for the charset parameters element.
     */
    final CharsetParams getCharsetParams() {
        CharsetParams cpOwn = dd.getCharsetParams();
        if(cpOwn == null) {
            cpOwn = new CharsetParams();
            dd.setCharsetParams(cpOwn);
        }
        return cpOwn;
    }

}
