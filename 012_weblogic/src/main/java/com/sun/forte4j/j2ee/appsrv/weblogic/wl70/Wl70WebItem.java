/*
 * Holds a web module's WebLogic 7.0 deployment descriptor graph, lets the IDE edit it, saves it,
 * and produces the packaged descriptor file for the web archive. The constructor sorts the config
 * streams by file extension, loads the 7.0 graph, falls back to a 6.x stream when an upgrade is
 * wanted, and otherwise starts an empty graph. Two listeners connect it to the IDE: edits to the
 * graph mark the module's custom data as modified, and changes to the standard security roles
 * prune stale role assignments. Property sheets and reference dialogs edit the shared graph dd,
 * mostly through lazy getters. The packager works on a clone of dd, fills in missing EJB JNDI
 * names from the application's EJBs and writes it as a UTF-8 entry under WEB-INF.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.UTF8ArchiveEntry;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicEjbRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicResourceRef;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetMapping;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.CharsetParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ContainerDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.InputCharset;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SecurityRoleAssignment;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

/**
 * Acts as the web configurator for the 7.0 server; all editing, saving and packaging goes through
 * the single graph held in dd.
 */
public class Wl70WebItem implements WebCustomData.WebConfigurator, WeblogicConstants {

    /**
     * Classpath resource read at packaging time; its doctype ids are stamped on the packaged graph
     * and its file name names the archive entry.
     */
    private String WEBLOGIC_WAR_XML_DESC = "com/sun/forte4j/j2ee/appsrv/weblogic/resources/War70Desc.xml";

    /**
     * Supplies property titles and tooltips, the sheet tab name, and the validation message text.
     */
    ResourceBundle bundle =
        NbBundle.getBundle(Installer.class);

    /**
     * The live descriptor graph: property editors and dialogs change it, saved writes it out, and
     * the packager clones it.
     */
    WeblogicWebApp dd;
    /**
     * The server this item was made for; forServer compares against it by identity.
     */
    Wl70Server server;
    WebStandardData.WebModule theModule;

    /**
     * The in array may list its streams in any order and may contain null elements;
     * WebInputStreams picks them out by file extension.
     */
    public Wl70WebItem(WebStandardData.WebModule theModule, Wl70Server server,
            ConfigInputStream[] in) {
        this.theModule = theModule;
        this.server = server;
        WebInputStreams ins = new WebInputStreams(in);
        try {
            // An empty 7.0 stream means no 7.0 descriptor has been saved yet, so nothing is parsed
            // from it; a stream that has data but yields no graph is treated as a load failure.
            if (ins.web7In != null && ins.web7In.available() > 0) {
                dd = WeblogicWebApp.createGraph(ins.web7In);
                if (dd == null)
                    throw new IllegalArgumentException(
                        "failed to load WeblogicWebApp!");
            }
            // The 6.x descriptor is used only when the 7.0 graph is missing or empty, an upgrade
            // is wanted, and the 6.x stream has data. For example, a module with an empty 7.0
            // stream and a saved 6.x file gets its graph parsed from the 6.x stream.
            if ((dd == null || WeblogicUtil.isEmptyBean(dd)) &&
                    Installer.isUpgradeDesired() && ins.web6In != null &&
                    ins.web6In.available() > 0)
                dd = WeblogicWebApp.createGraph(ins.web6In);
        } catch (java.io.IOException e) {
            // IOExceptions from available() or from parsing are rethrown unchecked, and only the
            // exception's text is kept.
            throw new RuntimeException(e.toString());
        }

        // When neither stream produced a graph, a fresh one is created with an empty
        // ReferenceDescriptor attached, so reference lookups find a descriptor from the start.
        if (dd == null) {
            dd = WeblogicWebApp.createGraph();
            dd.setReferenceDescriptor(new ReferenceDescriptor());
        }
        // we need to link to listen changes on data model in order to perform
        // changes on SecurityRoleAssignments.
        dd.addPropertyChangeListener(new PropertyChangeListener() {
            // The listener is added only after loading, so building the graph from a stream does
            // not mark the module as modified.
            public void propertyChange(PropertyChangeEvent evt) {
                // any changes in the graph > notify j2eeserver!
                Wl70WebItem.this.theModule.customDataModified();
            }
        });
        // Listens on the standard web descriptor. Any property whose name contains "SecurityRole"
        // triggers pruning; for example, removing the standard role "admin" also drops the
        // WebLogic assignment for "admin".
        theModule.getDD().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().indexOf("SecurityRole") != -1)
                    updateSecurityRoleAssignments();
            }
        });
    }

    /**
     * Removes each WebLogic role assignment whose role name no longer matches a standard security
     * role. The loop runs over the array fetched once before any removal.
     */
    private void updateSecurityRoleAssignments() {
        SecurityRoleAssignment[] items = dd.getSecurityRoleAssignment();
        for (int i = 0; i < items.length; i++) {
            SecurityRoleAssignment item = items[i];
            if (getSecurityRole(item.getRoleName()) == null)
                dd.removeSecurityRoleAssignment(item);
        }
    }

    /**
     * Scans the standard security roles in order and returns the first whose name equals roleName
     * exactly, case included, or null when there is none.
     */
    private WebStandardData.SecurityRoleData getSecurityRole(String roleName) {
        WebStandardData.SecurityRoleData[] roles = theModule.getDD().getSecurityRoles();
        for (int i = 0; i < roles.length; i++) {
            WebStandardData.SecurityRoleData role = roles[i];
            if (role.getRoleName().equals(roleName))
                return role;
        }
        return null;
    }

    /** create Sets of Properties
     * @return Sheet SetArray
     */
    public Sheet.Set[] createSheetSets(StandardData ignoreit) {
        // Builds a single property set; each property gets this item so its editor can reach dd
        // through the getters below.
        Sheet.Set prop = new Sheet.Set();
        prop.setName(
            bundle.getString("TTL_TabName70"));
        prop.setValue("helpID", "weblogic7plgn_web_module_prop");
        prop.put(new Wl70WebSecurityRoleAssignmentProperty(this,
                "SecurityRoleAssignmentProperty",
                SecurityRoleAssignment.class,
                bundle.getString("TTL_SecurityRoleAssignment"),
                bundle.getString("TTL_SecurityRoleAssignment_Tip")));
        prop.put(new Wl70SessionDescriptorProperty(this, "SessionDescriptorProperty",
                SessionDescriptor.class,
                bundle.getString("TTL_SessionDescriptor"),
                bundle.getString("TTL_SessionDescriptor_Tip")));
        prop.put(new Wl70JspDescriptorProperty(this, "JspDescriptorProperty",
                SessionDescriptor.class,
                bundle.getString("TTL_JspDescriptor"),
                bundle.getString("TTL_JspDescriptor_Tip")));
        prop.put(new Wl70InputCharsetProperty(this, "InputCharsetProperty",
                InputCharset.class,
                bundle.getString("TTL_InputCharset"),
                bundle.getString("TTL_InputCharset_Tip")));
        prop.put(new Wl70CharsetMappingProperty(this, "CharsetMappingProperty",
                CharsetMapping.class,
                bundle.getString("TTL_CharsetMapping"),
                bundle.getString("TTL_CharsetMapping_Tip")));
        prop.put(new Wl70ContainerDescriptorProperty(this, "ContainerDescriptorProperty",
                ContainerDescriptor.class,
                bundle.getString("TTL_ContainerDescriptor"),
                bundle.getString("TTL_ContainerDescriptor_Tip")));
        prop.put(new Wl70AuthFilterProperty(this, "AuthFilterProperty",
                java.lang.String.class,
                bundle.getString("TTL_AuthFilter"),
                bundle.getString("TTL_AuthFilter_Tip")));
        // The security permission spec and context root properties are added last, through the two
        // helpers.
        createSecurityPermissionSpecProperty(prop);
        createContextRootProperty(prop);
        return new Sheet.Set[] {prop};
    }

    private void createSecurityPermissionSpecProperty(final Sheet.Set prop) {
        prop.put(new Wl70WebSecurityPermissionSpecProperty(this,
            "SecurityPermissionSpec",
            String.class,
            bundle.getString("TTL_SecurityPermissionSpec"),
            bundle.getString("TTL_SecurityPermissionSpec_Tip"))
        );
    }

    private void createContextRootProperty(final Sheet.Set prop) {
        prop.put(new Wl70ContextRootProperty(this,
            "ContextRoot",
            String.class,
            bundle.getString("TTL_ContextRoot"),
            bundle.getString("TTL_ContextRoot_Tip"))
        );
    }

    /**
     * Tells whether this item belongs to the given server.
     */
    public boolean forServer(Server serv) {
        // Compares by reference, so an equal but distinct server object does not match.
        return server == serv;
    }

    /**
     * Get the corresponding J2eeServer.
     */
    public Server getServer() {
        return server;
    }

    /**
     * Get Child Node in the Data Model Hierarchy
     */
    public Node[] getChildren(StandardData ignoreIt) {
        // Null here means the module gets no extra child nodes from this configurator.
        return null;
    }

    /** Create Customizer Component to customize the module
     */
    public Component createCustomizer(StandardData ignoreIt) {
        // Null here means there is no custom customizer component.
        return null;
    }


    /**
     * Notify object it was saved. Provides way for any pending I/O to
     * be completed.
     * @throws IOException this stream has thrown an I/O exception
     */
    public void saved(ConfigOutputStream[] outs) throws IOException {
        // Only the first stream is written, and it receives the whole 7.0 graph, so the caller
        // must put this descriptor's stream first; an empty array throws.
        dd.write(outs[0].getOutputStream());
    }

    /**
     * Extra class path entries are ignored.
     */
    public void setExtraClassPath(File[] extraClassPath) {}


    public CustomDialogData getServletJspCustomData(
            WebStandardData.ServletJspData wsd) {
        // No WebLogic dialog data is offered for servlets or JSPs.
        return null;
    }

    /**
     * Looks up the WebLogic description for the EJB ref by name. When none matches, or the name is
     * null, a new description holding the name is built and passed to the dialog together with rd;
     * it is not added to rd here.
     */
    public CustomDialogData getEjbRefCustomData(WebStandardData.EjbRefData wsd) {
        String refName = ((StandardData.EjbRef)wsd).getEjbRefName();
        EjbReferenceDescription ejbRef = null;
        ReferenceDescriptor rd = getReferenceDescriptor();
        if (refName != null) {
            EjbReferenceDescription[] ejbRefArr =
                rd.getEjbReferenceDescription();
            if (ejbRefArr != null)
                for (int i = 0; i < ejbRefArr.length; i++)
                    if (refName.equals(ejbRefArr[i].getEjbRefName())) {
                        ejbRef = ejbRefArr[i];
                        break;
                    }
        }
        if (ejbRef == null) {
            ejbRef = new EjbReferenceDescription();
            ejbRef.setEjbRefName(refName);
        }
        return new WeblogicEjbRef(this, wsd, rd, ejbRef);
    }

    public CustomDialogData getEjbLocalRefCustomData(
        WebStandardData.EjbLocalRefData wsd) {
        // Local EJB refs get no WebLogic dialog data.
        return null;
    }

    /**
     * Same lookup as for EJB refs, keyed on the resource env ref name; an unmatched name gets a
     * new description that is not added to rd here.
     */
    public CustomDialogData getResourceEnvRefCustomData(
            WebStandardData.ResourceEnvRefData wsd) {
        String refName = ((StandardData.ResourceEnvRef)wsd).getResourceEnvRefName();
        ResourceEnvDescription resEnvRef = null;
        ReferenceDescriptor rd = getReferenceDescriptor();
        if (refName != null) {
            ResourceEnvDescription[] resEnvRefArr =
                rd.getResourceEnvDescription();
            if (resEnvRefArr != null)
                for (int i = 0; i < resEnvRefArr.length; i++)
                    if (refName.equals(resEnvRefArr[i].getResEnvRefName())) {
                        resEnvRef = resEnvRefArr[i];
                        break;
                    }
        }
        if (resEnvRef == null) {
            resEnvRef = new ResourceEnvDescription();
            resEnvRef.setResEnvRefName(refName);
        }
        return new WeblogicResourceEnvRef(this, wsd, rd, resEnvRef);
    }

    public CustomDialogData getEnvEntryCustomData(
        WebStandardData.EnvironmentEntryData wsd) {
        // Environment entries get no WebLogic dialog data.
        return null;
    }

    /**
     * Same lookup as for EJB refs, keyed on the resource ref name; an unmatched name gets a new
     * description that is not added to rd here.
     */
    public CustomDialogData getResourceRefCustomData(
            WebStandardData.ResourceRefData wsd) {
        String refName = ((StandardData.ResourceRef)wsd).getResRefName();
        ResourceDescription resRef = null;
        ReferenceDescriptor rd = getReferenceDescriptor();
        if (refName != null) {
            ResourceDescription[] resRefArr =
                rd.getResourceDescription();
            if (resRefArr != null)
                for (int i = 0; i < resRefArr.length; i++)
                    if (refName.equals(resRefArr[i].getResRefName())) {
                        resRef = resRefArr[i];
                        break;
                    }
        }
        if (resRef == null) {
            resRef = new ResourceDescription();
            resRef.setResRefName(refName);
        }
        return new WeblogicResourceRef(this, wsd, rd, resRef);
    }

    public CustomData getJarCustomData(WebStandardData.WebJar wsd) {
        // No extra custom data is supplied for jars in the web module.
        return null;
    }

    // utilitities... ==================
    public static boolean nullString(String s) {
        // True for null, empty or whitespace-only text; for example "  " trims to length 0 and
        // returns true.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * see if the module data is valid and put all messages in rep
     */
    public boolean validate(MessageReporter rep) {
        // Checks only resource descriptions. Every one with a blank JNDI name reports its own
        // message, naming the ref and the module's display name, and the loop keeps going so all
        // of them are reported.
        boolean ok = true;
        ReferenceDescriptor rd = dd.getReferenceDescriptor();
        if (rd != null) {
            ResourceDescription[] rra = rd.getResourceDescription();
            for (int i = 0; i < rra.length; i++) {
                ResourceDescription rr = rra[i];
                if (nullString(rr.getJndiName())) {
                    rep.message(bundle, "MSG_NoWebResourceRefJNDIName",
                        new Object[] {rr.getResRefName(),
                        theModule.getDD().getDisplayName()});
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Get J2eePackager Object that supplies metadata for packaging the
     * jar- or war-file doe this .dd.
     */
    public Packager getPackagingData(final J2eeAppStandardData appData) {
        // The packager contributes nothing at the first jar stage; the descriptor file is produced
        // only at the final stage.
        return new Packager() {

            public ArchiveEntry[] getJarInput(StandardData standardData,
                    Collection appFileObjects) {
                return null;
            }

            public ArchiveEntry[] getFinalJarInput(StandardData standardData,
                        Collection appFileObjects) {
                // The order matters: load the resource descriptor, clone dd, resolve references on
                // the clone, then serialize. Filled-in JNDI names therefore reach the archive
                // without being written into dd.
                WeblogicXmlDescriptor wald =
                    getWeblogicXmlDescriptor(WEBLOGIC_WAR_XML_DESC);
                WeblogicWebApp ww = createWeblogicWebApp(wald);

                resolveEjbRefs(ww, appData);

                return createArchiveEntries(ww, wald);
            }

            public boolean validate(
                    StandardData standardData,
                    Collection appFileObjects,
                    MessageReporter repor) {
                // Packaging validation uses the same check as the module, the blank resource JNDI
                // names.
                return Wl70WebItem.this.validate(repor);
            }

            public void archiveCreated(StandardData standardData) {}

            // Matches by home interface name: the ref's home is compared with the home of each
            // session or entity EJB in every EJB module of the application. Null entries and other
            // EJB kinds are skipped, and the first match's 7.0 custom data is returned, or null
            // when none matches.
            private Wl70EjbItem getEjbCustomData(
                    J2eeAppStandardData appData,
                    WebStandardData.EjbRefData erd) {
                String refName = ((StandardData.EjbRef)erd).getHome();
                J2eeAppStandardData.AppModule[] appModules = appData.getAppModules();
                for (int i = 0; i < appModules.length; i++) {
                    J2eeAppStandardData.AppModule appModule = appModules[i];
                    if (!appModule.isEjbModule())
                        continue;
                    EjbModuleStandardData.Module emsd = (EjbModuleStandardData.Module)
                        appModule.getModuleStandardData();
                    EjbStandardData.Ejb[] ejbs = emsd.getBaseEjbs();
                    for (int j = 0; j < ejbs.length; j++) {
                        EjbStandardData.Ejb ej = ejbs[j];
                        if (ej == null)
                            continue;
                        if (ej instanceof EjbStandardData.SessionEjb || ej instanceof EjbStandardData.EntityEjb) {
                            EjbStandardData.SessionOrEntityEjb ejse = (EjbStandardData.SessionOrEntityEjb)ej;
                            if (ejse.getHome().equals(refName))
                                return (Wl70EjbItem)ej.getCustomData(server);
                        }
                    }
                }
                return null;
            }

            // Finds the standard EJB ref with exactly this name, or null when there is none.
            private WebStandardData.EjbRefData getEjbRefData(String ejbRefName) {
                WebStandardData.EjbRefData[] ejbRefDatas = theModule.getDD().getEjbRefs();
                for (int i = 0; i < ejbRefDatas.length; i++) {
                    WebStandardData.EjbRefData ejbRefData = ejbRefDatas[i];
                    if (((StandardData.EjbRef)ejbRefData).getEjbRefName().equals(ejbRefName))
                        return ejbRefData;
                }
                return null;
            }

            // Finds the WebLogic EJB ref description with exactly this name, or null when there is
            // none.
            private EjbReferenceDescription getEjbReferenceDescription(
                    ReferenceDescriptor refr,
                    String refName) {
                EjbReferenceDescription[] ejrs = refr.getEjbReferenceDescription();
                for (int i = 0; i < ejrs.length; i++) {
                    EjbReferenceDescription ejbRefDesc = ejrs[i];
                    if (ejbRefDesc.getEjbRefName().equals(refName))
                        return ejbRefDesc;
                }
                return null;
            }

            // Makes sure each standard EJB ref has a WebLogic description, creating the
            // ReferenceDescriptor if needed. For example, with standard refs "ejb/A" and "ejb/B"
            // and only "ejb/A" described, a description for "ejb/B" with no JNDI name is added for
            // resolveEjbRefs to fill.
            private void validateEjbRefs(WeblogicWebApp ww) {
                WebStandardData.EjbRefData[] wserd = theModule.getDD().getEjbRefs();

                if (wserd.length > 0) {
                    ReferenceDescriptor refr = ww.getReferenceDescriptor();
                    if (refr == null) {
                        refr = new ReferenceDescriptor();
                        ww.setReferenceDescriptor(refr);
                    }
                    for (int i = 0; i < wserd.length; i++) {
                        String refName = ((StandardData.EjbRef)wserd[i]).getEjbRefName();
                        if (getEjbReferenceDescription(refr, refName) == null) {
                            EjbReferenceDescription ejrefdesc = new EjbReferenceDescription();
                            ejrefdesc.setEjbRefName(refName);
                            refr.addEjbReferenceDescription(ejrefdesc);
                        }
                    }
                }
            }

            // Only blank JNDI names are filled, so names the user set are kept.
            private void resolveEjbRefs(
                    WeblogicWebApp ww,
                    J2eeAppStandardData appData) {
                validateEjbRefs(ww);
                ReferenceDescriptor refr = ww.getReferenceDescriptor();
                // This is reached only when the module has no standard EJB refs, since
                // validateEjbRefs creates the descriptor whenever there are some.
                if (refr == null)
                    return;
                EjbReferenceDescription[] ejbRefDescs = refr.getEjbReferenceDescription();
                for (int i = 0; i < ejbRefDescs.length; i++) {
                    EjbReferenceDescription ejbRefDesc = ejbRefDescs[i];
                    String jndiName = ejbRefDesc.getJndiName();
                    if (jndiName == null || jndiName.trim().equals("")) {
                        // A description with no matching standard ref, or whose home matches no
                        // EJB in the application, keeps its blank JNDI name.
                        WebStandardData.EjbRefData ejbRefData = getEjbRefData(ejbRefDesc.getEjbRefName());
                        if (ejbRefData == null)
                            continue;
                        Wl70EjbItem ei = getEjbCustomData(appData, ejbRefData);
                        if (ei == null)
                            continue;
                        // The name comes from the target EJB's WebLogic 7.0 descriptor.
                        jndiName = ei.getEjbDD().getJndiName();
                        ejbRefDesc.setJndiName(jndiName);
                    }
                }
            }

            private WeblogicXmlDescriptor getWeblogicXmlDescriptor(String path) {
                // The resource is loaded through the class loader of this packager class; a
                // missing resource gives null.
                ClassLoader cl = this.getClass().getClassLoader();
                InputStream is = cl.getResourceAsStream(path);
                if (is != null)
                    return WeblogicXmlDescriptor.createGraph(is);
                else
                    return null;
            }

            private WeblogicWebApp createWeblogicWebApp(
                    WeblogicXmlDescriptor wald) {
                // The clone takes the doctype public and system ids from the resource descriptor,
                // so the written XML carries the 7.0 doctype.
                WeblogicWebApp ww = (WeblogicWebApp)dd.clone();
                BaseBean bbean = (BaseBean)ww;
                bbean.graphManager().setDoctype(wald.getDoctypePublicId(),
                        wald.getDoctypeSystemId());
                return ww;
            }

            private ArchiveEntry[] createArchiveEntries(
                    WeblogicWebApp ww,
                    WeblogicXmlDescriptor wald) {
                // Always returns a one-element array. If writing fails, the stack trace is printed
                // and the element stays null.
                UTF8ArchiveEntry[] ae = new UTF8ArchiveEntry[1];
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    BaseBean dnbb = (BaseBean)ww;
                    dnbb.write(baos);
                    // The entry is placed under WEB-INF with the file name from the resource
                    // descriptor, and the serialized bytes are decoded as UTF-8.
                    ae[0] = new UTF8ArchiveEntry("WEB-INF/" +
                            wald.getFileName(), baos.toString("UTF8"));
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                return ae;
            }
        };
    }

// utility methods

    // commonly used getters
    private ReferenceDescriptor getReferenceDescriptor() {
        // Each of these getters creates the sub-descriptor and attaches it to dd when it is
        // missing, so callers get a node that is part of the graph and their edits are saved with
        // it.
        ReferenceDescriptor rd = dd.getReferenceDescriptor();
        if (rd == null) {
            rd = new ReferenceDescriptor();
            dd.setReferenceDescriptor(rd);
        }
        return rd;
    }
    /**
     * Used by the session descriptor property; it creates and attaches the node on first access.
     */
    final SessionDescriptor getSessionDescriptor() {
        SessionDescriptor sd = dd.getSessionDescriptor();
        if (sd == null) {
            sd = new SessionDescriptor();
            dd.setSessionDescriptor(sd);
        }
        return sd;
    }
    /**
     * Used by the JSP descriptor property; it creates and attaches the node on first access.
     */
    final JspDescriptor getJspDescriptor() {
        JspDescriptor jd = dd.getJspDescriptor();
        if (jd == null) {
            jd = new JspDescriptor();
            dd.setJspDescriptor(jd);
        }
        return jd;
    }
    /**
     * The input charset and charset mapping properties both work inside this shared node.
     */
    final CharsetParams getCharsetParams() {
        CharsetParams cp = dd.getCharsetParams();
        if (cp == null) {
            cp = new CharsetParams();
            dd.setCharsetParams(cp);
        }
        return cp;
    }

    /** A tool class to pack the streams for weblogic config files.
     */
    public static class WebOutputStreams {
        /**
         * Output stream whose file extension is "webwl70".
         */
        public OutputStream web7Out;
        /**
         * Output stream whose file extension is "webweblogic".
         */
        public OutputStream web6Out;

        /** creates an instance of the WEB*Out
         * configOutStreams is a array , which contains the output streams
         * according to the fileExts.
         */
        public WebOutputStreams(ConfigOutputStream[] configOutStreams) {
            // Null elements are skipped, and the loop stops once both streams are found. Before
            // that, a later stream with the same extension replaces an earlier one.
            for (int i = 0; i < configOutStreams.length; i++) {
                if (configOutStreams[i] == null)
                    continue;
                String fileExt = configOutStreams[i].getFileExtension();
                if ("webwl70".equals(fileExt))
                    web7Out = configOutStreams[i].getOutputStream();
                else if ("webweblogic".equals(fileExt))
                    web6Out = configOutStreams[i].getOutputStream();
                if (web7Out != null && web6Out != null)
                    break;
            }
        }
    }
    /** A tool class to pack the streams for weblogic config files.
     */
    public static class WebInputStreams {
        /**
         * Input stream whose file extension is "webwl70"; the constructor reads the 7.0 graph from
         * it.
         */
        public InputStream web7In;
        /**
         * Input stream whose file extension is "webweblogic"; the constructor reads it only in the
         * upgrade fallback.
         */
        public InputStream web6In;

        /** creates an instance of the WEB*In
         * configInStreams is a array , which contains the input streams
         * according to the fileExts.
         */
        public WebInputStreams(ConfigInputStream[] configInStreams) {
            // Null elements are skipped, and the loop stops once both streams are found. A stream
            // with any other extension is ignored, and a field stays null when no stream matches.
            for (int i = 0; i < configInStreams.length; i++) {
                if (configInStreams[i] == null)
                    continue;
                String fileExt = configInStreams[i].getFileExtension();
                if ("webwl70".equals(fileExt))
                    web7In = configInStreams[i].getInputStream();
                else if ("webweblogic".equals(fileExt))
                    web6In = configInStreams[i].getInputStream();
                if (web7In != null && web6In != null)
                    break;
            }
        }
    }
}
