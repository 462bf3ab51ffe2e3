/*
 * Holds the J2EE RI deployment settings for an assembled application. They are loaded from the
 * "appj2eeri" config stream in the constructor and written back by saved. buildJ2eeRiInfo combines
 * those settings with each EJB's and each web module's RI custom data into a new
 * J2eeRiSpecificInformation. The packager writes that result as META-INF/sun-j2ee-ri.xml, and
 * getClientSupport returns it together with the stubs jar path. The packager's validate checks
 * that ejb-link values resolve to exactly one EJB name across all EJB modules, and that unlinked
 * remote refs have a JNDI name. The nested property classes edit the server name and role mapping
 * held in the shared info bean, then mark the standard data modified.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EjbRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Groups;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.PluginData;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Principal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Principals;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceEnvRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.ResourceRef;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Role;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Rolemapping;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Servlet;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Web;
import com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleData;
import com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleEditor;
import com.sun.forte4j.j2ee.appsrv.RI.web.RIWebTopItem;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Packager;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyCustomData;
import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.datamodel.WebStandardData;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Model for aggregating enterprise applications.
 */

public class RIAppAsmItem implements AppAssemblyCustomData.App
{
    /**
     * Attribute key used for the role name on Role beans and for group names on Groups entries.
     */
    private static final String NAME_ATTR = "Name";
    private static final String GROUP_PROP = "Group";
    private static final ResourceBundle bundle = NbBundle.getBundle (RIAppAsmItem.class);

    /**
     * The server this item belongs to; forServer compares against it by identity, and it is the
     * key for reading other items' custom data.
     */
    private Server server;
    /**
     * Persisted RI settings. After the constructor it is non-null, has a non-null server name, and
     * has a role mapping at index 0.
     */
    private J2eeRiSpecificInformation info = null;
    /**
     * Last destination chosen for exporting client stubs; it seeds the export panel and is updated
     * only after a successful copy.
     */
    File prevExportLocation;

    /**
     * Reads the first non-null stream whose extension is "appj2eeri". A missing stream or a parse
     * failure leaves info null, which is then replaced by an empty bean, so construction still
     * succeeds.
     */
    RIAppAsmItem (Server server, StandardData data, ConfigInputStream [] in)
        throws IOException
    {
 	this.server = server;
	InputStream is = null;
	if (in != null)
	{
 	    for (int i = 0; i < in.length; ++i)
	    {
	        // Null entries are skipped, and the first matching stream wins even if later ones also
	        // match.
	        if (in [i] != null && in [i].getFileExtension ().equals ("appj2eeri"))
	        {
		    is = in [i].getInputStream ();
	            break;
	        }
	    }
	}
	if (is != null)
	{
	    try
	    {
		info = J2eeRiSpecificInformation.createGraph (is);
		// A null graph is treated like a parse exception, so both routes lead to the same
		// MSG_BadFile dialog.
		if (info == null)
		    throw new Exception ();
	    }
	    catch (Exception e)
	    {
		// The failure is reported to the user rather than rethrown. The message casts data to
		// J2eeAppStandardData to name the application.
		TopManager.getDefault ().notify (new NotifyDescriptor.Message (
		    MessageFormat.format (bundle.getString ("MSG_BadFile"), new String []
			{((J2eeAppStandardData) data).getAppName (), "appj2eeri"})));
	    }
	}
	
	if (info == null)
	    info = new J2eeRiSpecificInformation ();
	if (info.getServerName () == null)
	    info.setServerName ("");
        // Guarantees index 0 exists, because PropertySecurityRoles.getValue and setValue read
        // getRolemapping(0) directly.
        if (info.sizeRolemapping() == 0 || info.getRolemapping(0) == null)
            info.addRolemapping(new Rolemapping());
    }
    
    // ------------------------------------------------------------------------
    // 'App.AppModule' interface
    // ------------------------------------------------------------------------
    public AppAssemblyCustomData.AppModule addAppModule (J2eeAppStandardData.AppModule mod)
    {
	// No per-module custom item is kept at the application level, so callers receive null.
	return null;
    }

    public void removeModule (J2eeAppStandardData.AppModule mod)
    {
    }

    public AppAssemblyCustomData.AppModule getModuleItem (J2eeAppStandardData.AppModule mod)
    {
	return null;
    }

    public ConfigBean
	getConfigBean (DeploymentStandardData client)
    {
	return null;
    }

    public ConfigBean
	addClientModule (DeploymentStandardData module)
    {
	return null;
    }

    public void removeClientModule (DeploymentStandardData module)
    {
    }

    /**
     * Creates PluginData on first use. The document is marked modified only when the stored path
     * actually changes, so repeating the same path leaves it clean.
     */
    void setStubsFile (String stubsFile, J2eeAppStandardData std)
    {
	PluginData pd = info.getPluginData ();
	if (pd == null)
	{
	    pd = new PluginData ();
	    info.setPluginData (pd);
	}
	if (pd.getClientJarPath () == null || !pd.getClientJarPath ().equals (stubsFile))
	{
	    pd.setClientJarPath (stubsFile);
	    std.itemModified ();
	}
    }

    public AppAssemblyCustomData.ClientSupport getClientSupport (J2eeAppStandardData std)
    {
 	// The RI information is rebuilt from the current modules on each call, not taken from the
 	// persisted info bean.
 	return new ClientSupport (getClientJarPath (), buildJ2eeRiInfo (std));
    }

    /**
     * Returns null when there is no plugin data or no recorded path; exportClientSupport treats
     * that as "not yet deployed".
     */
    String getClientJarPath ()
    {
	String stubsFile = null;
	PluginData pd = info.getPluginData ();
	if (pd != null)
	    stubsFile = pd.getClientJarPath ();
	return stubsFile;
    }

    public void exportClientSupport (J2eeAppStandardData std)
    {
	File stubs = null;
	String stubsFile = getClientJarPath ();
	if (stubsFile != null)
	    stubs = new File (stubsFile);
	// stubs is null only when no path was recorded; whether the file exists on disk is not checked
	// here.
	if (stubs == null)
	{
	    // deployment has not been done - no stubs generated
	    TopManager.getDefault ().notify (new NotifyDescriptor.Message (bundle.getString ("MSG_ExportNoDeploy")));
	    return;
	}
	// A null selection means the user cancelled, so nothing is copied and the remembered location
	// stays unchanged.
	File loc = new RIExportStubsPanel (stubs, prevExportLocation).getSelectedFile ();
	if (loc == null)
	    return;
	try
	{
	    RIUtil.copyFile (stubs, loc);
	}
	catch (IOException e)
	{
	    TopManager.getDefault ().notify (new NotifyDescriptor.Message (
		bundle.getString ("MSG_ExportIOException") + e));
	    return;
	}
	// Reached only after the copy succeeds, so a failed export never replaces the remembered
	// folder.
	prevExportLocation = loc;
	TopManager.getDefault ().setStatusText (bundle.getString ("MSG_ExportFinished"));
    }

    /**
     * Writes the persisted settings bean, not the generated descriptor, to the first "appj2eeri"
     * output. It throws IOException when no such stream is supplied.
     */
    public void saved (ConfigOutputStream [] outs) throws IOException
    {
	OutputStream os = null;
	if (outs != null)
	{
	    for (int i = 0; i < outs.length; ++i)
	    {
		if (outs[i] != null && outs[i].getFileExtension().equals("appj2eeri"))
		{
		    os = outs[i].getOutputStream ();
		    break;
		}
	    }
	}
	if (os == null)
	    throw new IOException (NbBundle.getMessage (RIAppAsmItem.class, "InvalidOutputFiles"));
	((org.netbeans.modules.schema2beans.BaseBean) info).write(os);
    }
    
    /**
     * No stored value depends on the application name.
     */
    public void rename (String name)
    {
	// Nothing to do on rename.
    }
    
    // ------------------------------------------------------------------------
    // 'App' interface
    // ------------------------------------------------------------------------
    public Packager getPackagingData (final J2eeAppStandardData std)
    {
	// The packager adds nothing to the ordinary jar input. It contributes only the generated
	// descriptor in getFinalJarInput, and its validate checks references across modules.
	return new Packager()
	{
	    private final ResourceBundle bundle = NbBundle.getBundle (RIAppAsmItem.class);
            
            public ArchiveEntry [] getJarInput (StandardData std, Collection exposed)
            {
 		return null;
	    }
	    
            public ArchiveEntry [] getFinalJarInput (StandardData std, Collection exposed)
            {
 		// The descriptor is generated fresh from the current modules each time the final jar is
 		// built.
 		BaseBean sunjbbean = buildJ2eeRiInfo ((J2eeAppStandardData) std);
		ArchiveEntry [] arr = new UTF8ArchiveEntry [1];
		try
		{
		    ByteArrayOutputStream out = new ByteArrayOutputStream ();
		    sunjbbean.write (out);
		    // The bean's bytes are decoded as UTF-8 into the entry's text. The fixed name places
		    // the descriptor under META-INF in the archive.
		    arr [0] = new UTF8ArchiveEntry (
			"META-INF/sun-j2ee-ri.xml", out.toString ("UTF8"));
		}
		catch (IOException e)
		{
		    e.printStackTrace();
		    // The method cannot throw checked exceptions, so a write failure becomes a
		    // RuntimeException carrying the FailedToAddSunXml message.
		    throw new RuntimeException (
			NbBundle.getMessage (RIAppAsmItem.class, "FailedToAddSunXml") + e);
		}
 		return arr;
	    }
	    
	    // Uses two passes over the modules. The first collects EJB names; the second checks module
	    // data, ejb refs, ejb-local refs and web context roots. Every problem is reported, not
	    // just the first, and the result is false if any check fails.
	    public boolean validate (StandardData std, Collection exposed, MessageReporter reporter)
	    {
		// Example: modules A and B both declare "Cart" and A also has "Order". Then allEjbNames is
		// {Cart, Order} and ambiguousEjbNames is {Cart}, so any link to "Cart" is reported as
		// ambiguous.
		final HashSet allEjbNames = new HashSet ();
		final HashSet ambiguousEjbNames = new HashSet ();
		// Maps a base EJB name to its base EJB. A later module with the same base name overwrites
		// the earlier entry.
		final HashMap baseEjbNameMap = new HashMap ();

		J2eeAppStandardData.AppModule[] mods = ((J2eeAppStandardData) std).getAppModules ();
		boolean valid = true;
 		for (int i = 0; i < mods.length; ++i)
		{
		    if (mods[i].isEjbModule ())
		    {
			EjbModuleStandardData.Module eb = (EjbModuleStandardData.Module) mods[i].getModuleStandardData ();
			if (eb != null)
			{
			    EjbStandardData.Ejb[] ebs = eb.getBaseEjbs ();
			    for (int j = 0; j < ebs.length; ++j)
				baseEjbNameMap.put (ebs[j].getEjbName (), ebs[j]);
			}
			EjbModuleStandardData.ModuleDDData ddb = (EjbModuleStandardData.ModuleDDData) mods[i].getAltDDData ();
			
			EjbModuleStandardData.Ejb[] ejbs = ddb.getEjbs ();
			if (ejbs != null)
			{
			    // gather all ejb names
			    for (int j = 0; j < ejbs.length; ++j)
			    {
				// HashSet.add returns false for a name already seen, which marks it as ambiguous.
				if (!allEjbNames.add (ejbs[j].getEjbName ()))
				    ambiguousEjbNames.add (ejbs[j].getEjbName ());
			    }
			}
		    }
		}
		// Each base EJB must carry RI custom data for this server and pass its own validation;
		// missing custom data counts as invalid.
		for (Iterator it = baseEjbNameMap.values ().iterator (); it.hasNext ();)
		{
		    EjbStandardData.Ejb cd = (EjbStandardData.Ejb) it.next ();
		    
		    RIEJBTopItem data = (RIEJBTopItem) cd.getCustomData (getServer ());
		    if (data == null || !data.validate (reporter))
			valid = false;
		}
		// The second pass needs the complete name sets from the first pass, so that links can
		// point to EJBs in modules listed later.
		for (int i = 0; i < mods.length; ++i)
		{
		    if (mods[i].isEjbModule ())
		    {
			EjbModuleStandardData.Module eb = (EjbModuleStandardData.Module) mods[i].getModuleStandardData ();
			if (eb != null)
			{
			    RIEJBModuleItem d = (RIEJBModuleItem) eb.getCustomData (getServer ());
			    if (!d.validate (reporter))
				valid = false;
			}
			EjbModuleStandardData.ModuleDDData ddb = (EjbModuleStandardData.ModuleDDData) mods[i].getAltDDData ();
			
			String moduleName = ddb.getDisplayName ();
			EjbModuleStandardData.Ejb[] ejbs = ddb.getEjbs ();
			if (ejbs != null)
			    for (int j = 0; j < ejbs.length; ++j)
			    {
				EjbRef[] dref = null;
				// The RI descriptor refs of the base EJB with the same name supply JNDI names for
				// unlinked refs. When no such EJB or custom data exists, dref stays null and every
				// unlinked remote ref fails.
				EjbStandardData.Ejb ebb = (EjbStandardData.Ejb) baseEjbNameMap.get (ejbs[j].getEjbName ());
				if (ebb != null)
				{
				    RIEJBTopItem data = (RIEJBTopItem) ebb.getCustomData (server);
				    if (data != null)
					dref = data.getEjbDD ().getEjbRef ();
				}
				
				if (!validateEjbRefs (moduleName, (StandardData.EjbRef[]) ejbs[j].getEjbRef (), dref, allEjbNames, ambiguousEjbNames, reporter))
				    valid = false;
				// Local refs get no descriptor refs, because an empty link cannot be made good by
				// a JNDI name.
				if (!validateEjbLocalRefs (moduleName, (StandardData.EjbLocalRef[]) ejbs[j].getEjbLocalRef (), allEjbNames, ambiguousEjbNames, reporter))
				    valid = false;
			    }
		    }
		    else if (mods[i].isWebModule ())
		    {
			WebStandardData.WebDDData wdd = (WebStandardData.WebDDData) mods[i].getAltDDData ();
			String moduleName = wdd.getDisplayName ();
			EjbRef[] dref = null;
			WebStandardData.WebModule wm = (WebStandardData.WebModule) mods[i].
			    getModuleStandardData ();
			if (wm != null)
			{
			    RIWebTopItem wd = (RIWebTopItem) wm.getCustomData (server);
			    if (wd != null)
				dref = wd.getWebDD ().getEjbRef ();
			}
			if (!validateEjbRefs (moduleName, (StandardData.EjbRef[]) wdd.getEjbRefs (), dref, allEjbNames, ambiguousEjbNames, reporter))
			    valid = false;
			if (!validateEjbLocalRefs (moduleName, (StandardData.EjbLocalRef[]) wdd.getEjbLocalRefs (), allEjbNames, ambiguousEjbNames, reporter))
			    valid = false;
			
			// An empty or missing context root makes the application invalid. A leading slash only
			// produces a warning and leaves valid unchanged.
			String contextRoot = mods[i].getApplicationDDData ().getWeb ().getContextRoot ();
                        if (contextRoot == null || contextRoot.equals(""))
                        {
                            reporter.message(bundle, "MSG_NoContextRoot", new Object[] {moduleName});
                            valid = false;
                        }
                        else if (contextRoot.startsWith("/"))
                        {
                            // Warn user that the context root starts with a '/' char
                            reporter.message(bundle, "MSG_ContextRootSlash", new Object[] {contextRoot});
                        }
		    }
		}
		return valid;
	    }
	    
	    // A null ref array counts as valid. A ref with a link must name exactly one known EJB. A
	    // ref without a link passes only if the descriptor ref with the same ejb-ref-name has a
	    // non-empty JNDI name. Example: ref "ejb/Cart" with no link passes only when dref holds
	    // "ejb/Cart" with a JNDI name such as "CartHome".
	    private boolean validateEjbRefs (String moduleName, StandardData.EjbRef[] eref, EjbRef[] dref, HashSet all, HashSet amb, MessageReporter reporter)
	    {
		boolean valid = true;
		if (eref == null)
		    return valid;

		for (int i = 0; i < eref.length; ++i)
		{
		    String linkName = eref[i].getEjbLink ();
		    if (linkName != null && !linkName.equals (""))
		    {
			// link to the module level
			if (amb.contains (linkName))
			{
			    // multiple matching ejb names
			    reporter.message (bundle, "MSG_AmbiguousEjbRef", new Object[] {linkName, eref[i].getEjbRefName (), moduleName});
			    valid = false;
			}
			else if (!all.contains (linkName))
			{
			    // link is not found anywhere ...
			    reporter.message (bundle, "MSG_NoEjbMatchingLink", new Object[] {linkName, eref[i].getEjbRefName (), moduleName});
			    valid = false;
			}
		    }
		    else
		    {
			// jndi name is required when the link is not set
			boolean hasJn = false;
			String refname = eref[i].getEjbRefName ();
			if (dref != null && refname != null)
			{
			    // Only the first descriptor ref with a matching name is considered; the loop stops
			    // there even if its JNDI name is empty.
			    for (int j = 0; j < dref.length; ++j)
				if (refname.equals (dref[j].getEjbRefName ()))
				{
				    String jn = dref[j].getJndiName ();
				    if (jn != null && !jn.equals (""))
					hasJn = true;
				    break;
				}
			}
			if (!hasJn)
			{
			    reporter.message (bundle, "MSG_EmptyEjbRefLink", new Object[] {eref[i].getEjbRefName (), moduleName});
			    valid = false;
			}
		    }
		}
		return valid;
	    }

	    // Same link checks as validateEjbRefs, except that a missing or empty link is always an
	    // error.
	    private boolean validateEjbLocalRefs (String moduleName, StandardData.EjbLocalRef[] eref, HashSet all, HashSet amb, MessageReporter reporter)
	    {
		boolean valid = true;
		if (eref == null)
		    return valid;

		for (int i = 0; i < eref.length; ++i)
		{
		    String linkName = eref[i].getEjbLink ();
		    if (linkName != null && !linkName.equals (""))
		    {
			// link to the module level
			if (amb.contains (linkName))
			{
			    // multiple matching ejb names
			    reporter.message (bundle, "MSG_AmbiguousEjbRef", new Object[] {linkName, eref[i].getEjbRefName (), moduleName});
			    valid = false;
			}
			else if (!all.contains (linkName))
			{
			    // link is not found anywhere ...
			    reporter.message (bundle, "MSG_NoEjbMatchingLocalLink", new Object[] {linkName, eref[i].getEjbRefName (), moduleName});
			    valid = false;
			}
		    }
		    else
		    {
			reporter.message (bundle, "MSG_EmptyEjbLocalRefLink", new Object[] {eref[i].getEjbRefName (), moduleName});
			valid = false;
		    }
		}
		return valid;
	    }
    
    // Nothing is done after the archive is written.
    public void archiveCreated (StandardData data)
	{
	}
	};
    }
    
    /**
     * Builds the descriptor in three passes. Pass one gathers EJBs and their app-level names from
     * every EJB module. Pass two creates one EnterpriseBeans per EJB module and fills it with that
     * module's EJBs. Pass three adds one Web per web module. The persisted info bean is read but
     * never modified.
     */
    protected J2eeRiSpecificInformation buildJ2eeRiInfo (J2eeAppStandardData d)
    {
	if (Logger.debug)
	    Logger.logger.println (7, Logger.id, 8, 150, "RIAppAsmItem: Generating sun-j2ee-ri.xml");
	
	// Counter for EnterpriseBeans unique ids. It is consumed only by EJB modules that have
	// standard data. Example: modules [ejbA with data, web, ejbB without data, ejbC with data]
	// give ids 1 and 2, and ejbB gets none.
	int id = 1;
	J2eeAppStandardData.AppModule[] mods = d.getAppModules ();
        J2eeRiSpecificInformation sunjb = new J2eeRiSpecificInformation();
        sunjb.setServerName(getStringValue(info.getServerName()));
        // Role mapping 0 is cloned, so changes to the generated descriptor do not reach the
        // persisted settings.
        if (info.getRolemapping() != null)
            sunjb.addRolemapping((Rolemapping) ((BaseBean) info.getRolemapping(0)).clone());
        else
            sunjb.addRolemapping(new Rolemapping());
	// allAppEjbs and ejbModuleNames are keyed by the deployment-descriptor EJB name. sunjbEjbs is
	// keyed by the app-level name produced by getNameInApp.
	HashMap allAppEjbs = new HashMap ();
	HashMap sunjbEjbs = new HashMap ();
	HashMap ejbModuleNames = new HashMap ();
        J2eeAppStandardData.NameMapping[] appMappings = d.getEjbNameMappings();
	    
	// DUMP ALL ENTERPRISE BEANS TO MAP
	// from both the base-ejb and sun-ejb-jar
	// find all ejbs mapped to jndi name and add to
	// global map after setting jndi name.
	for (int i = 0; i < mods.length; ++i)
	{
	    if (mods[i].isEjbModule ())
	    {
	        gatherEjbs(mods[i], allAppEjbs, sunjbEjbs, ejbModuleNames,
                    appMappings);
                
                EjbModuleStandardData.Module moduleStandardData =
                    (EjbModuleStandardData.Module) mods[i].getModuleStandardData();
                if (moduleStandardData != null)
                {
	            RIEJBModuleItem moduleItem =
	                (RIEJBModuleItem) moduleStandardData.getCustomData (getServer ());
                    // This runs in the first pass, before any module's getEJBModuleData call in
                    // the second pass.
                    moduleItem.copyCmpToCmpresource ();
                }
	    }
	}
	// ADD ALL EJBS TO A SINGLE xxxEnterpriseBeans per ejb-jar
	for (int i = 0; i < mods.length; ++i)
	{
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "EnterpriseBeans ejb module loop: start");
	    if (mods[i].isEjbModule ())
	    {
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "EnterpriseBeans ejb module loop: ejb module");
		EnterpriseBeans ebs = new EnterpriseBeans ();
		String moduleDisplayName = ((EjbModuleStandardData.ModuleDDData) mods[i].
		    getAltDDData ()).getDisplayName ();
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "EnterpriseBeans ejb module: ejb module name: " + moduleDisplayName);
	        EjbModuleStandardData.Module moduleStandardData =
		    (EjbModuleStandardData.Module) mods[i].getModuleStandardData ();
		RIEJBModuleItem moduleItem = null;
		if (moduleStandardData != null) {
		    moduleItem = (RIEJBModuleItem) moduleStandardData.getCustomData (getServer ());
	            // The unique id is assigned only when the module item is available to fill in the
	            // module data.
	            ebs.setUniqueId (String.valueOf (id++));
		    moduleItem.getEJBModuleData (ebs);
		}
		// Every gathered RI EJB is checked on every EJB module's pass, but it is added only to the
		// module whose display name matches. Matching is done by display name.
		for (Iterator it = sunjbEjbs.values ().iterator (); it.hasNext ();)
		{
		    Ejb sj = (Ejb) it.next ();
		    String ejbName = sj.getEjbName ();
		    EjbModuleStandardData.Ejb ejb = (EjbModuleStandardData.Ejb) allAppEjbs.get (ejbName);
		    if (ejb == null)
			throw new RuntimeException (NbBundle.getMessage (RIAppAsmItem.class, "MSG_UnmatchedEjb", ejbName));
		    String moduleName = (String) ejbModuleNames.get (ejbName);
		    if (moduleName == null)
			throw new RuntimeException (NbBundle.getMessage (RIAppAsmItem.class, "MSG_UnmatchedEjb", ejbName));
		    
		    if (moduleDisplayName.equals (moduleName))
		    {
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "RIAppAsmItem: getting EjbRefs for ejb " + ejbName);
			// JNDI names are set on sj before it is cloned, so the copy added below carries them.
			// sj is the instance stored in sunjbEjbs.
			setRefJndiNames (ejb.getEjbRef (), sj, sunjbEjbs);
			if (moduleItem != null) {
                            // The app-level name is mapped back to the module-level name, because
                            // the module item looks up its EJB-QL by that name.
                            moduleItem.getEJBSQL(sj, getNameInModule(appMappings, moduleDisplayName, ejbName));
                        }
			ebs.addEjb ((Ejb) ((BaseBean) sj).clone ());
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 14, 150, "RIAppAsmItem: ejb added");
		    }
		}
		sunjb.addEnterpriseBeans (ebs);
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 14, 150, "RIAppAsmItem: EnterpriseBeans added");
	    }
	    else
	    {
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "EnterpriseBeans ejb module loop: not an ejb module");
	    }
	}
	// GET ALL WEBS TO ARRAY
	for (int i = 0; i < mods.length; ++i)
	{
	    if (mods[i].isWebModule ())
	    {
		Web wb = new Web ();
		WebStandardData.WebDDData wdd = (WebStandardData.WebDDData) mods[i].getAltDDData ();
		wb.setDisplayName (getStringValue (wdd.getDisplayName ()));
		wb.setContextRoot (getStringValue (mods[i].getApplicationDDData ().getWeb ().getContextRoot ()));
		
		WebStandardData.WebModule wm = (WebStandardData.WebModule) mods[i].getModuleStandardData ();
		if (wm != null)
		{
		    RIWebTopItem wData = (RIWebTopItem) wm.getCustomData (server);
		    if (wData != null)
		    {
			// Each ref array is cloned element by element, so the Web bean shares no beans with
			// the web module's custom data.
			ResourceRef[] refs = wData.getWebDD ().getResourceRef ();
			if (refs != null)
			{
			    ResourceRef[] newrefs = new ResourceRef [refs.length];
			    for (int j = 0; j < refs.length; ++j)
				newrefs [j] = (ResourceRef) ((BaseBean) refs [j]).clone ();
			    wb.setResourceRef (newrefs);
			}
			EjbRef[] erefs = wData.getWebDD ().getEjbRef ();
			if (erefs != null)
			{
			    EjbRef[] newrefs = new EjbRef [erefs.length];
			    for (int j = 0; j < erefs.length; ++j)
				newrefs [j] = (EjbRef) ((BaseBean) erefs [j]).clone ();
			    wb.setEjbRef (newrefs);
			}
			ResourceEnvRef[] rerefs = wData.getWebDD ().getResourceEnvRef ();
			if (rerefs != null)
			{
			    ResourceEnvRef[] newrefs = new ResourceEnvRef [rerefs.length];
			    for (int j = 0; j < rerefs.length; ++j)
				newrefs [j] = (ResourceEnvRef) ((BaseBean) rerefs [j]).clone ();
			    wb.setResourceEnvRef (newrefs);
			}
                        
                        // Update the servlet principal mapping before
                        // copying the servlets.
                        wData.updateServletPrincipalMapping();
                        // The servlets are read only after the principal mapping update above, so
                        // the copies include it.
                        Servlet[] wservlets = wData.getWebDD ().getServlet();
                        if (wservlets != null) {
			    Servlet[] newwservlets = new Servlet [wservlets.length];
			    for (int j = 0; j < wservlets.length; ++j)
				newwservlets [j] = (Servlet) ((BaseBean) wservlets [j]).clone ();
			    wb.setServlet (newwservlets);
                        }
		    }
		}
		// This runs after the cloned refs are placed on wb, so JNDI names are written to the
		// copies. When the module has no custom data, new EjbRef entries are created on wb
		// instead.
		setRefJndiNames (((StandardData.EjbRef[]) wdd.getEjbRefs ()), wb, sunjbEjbs);
		sunjb.addWeb (wb);
	    }
	}
	return sunjb;
    }
    
    /**
     * Records every descriptor EJB with its module display name, then fills sunjbEjbs with one RI
     * Ejb per EJB. For duplicate EJB names, later modules overwrite earlier entries in all three
     * maps.
     */
    protected void gatherEjbs (J2eeAppStandardData.AppModule mod, HashMap allAppEjbs, HashMap sunjbEjbs, HashMap ejbModuleNames, J2eeAppStandardData.NameMapping[] appMappings)
    {
	EjbModuleStandardData.ModuleDDData ddb =
	    (EjbModuleStandardData.ModuleDDData) mod.getAltDDData ();
	EjbModuleStandardData.Ejb[] ejbs = ddb.getEjbs ();
	if (ejbs == null)
	    return;
	// gather all ejb names
	for (int i = 0; i < ejbs.length; ++i)
	{
	    allAppEjbs.put (ejbs [i].getEjbName (), ejbs [i]);
	    ejbModuleNames.put (ejbs [i].getEjbName (), ddb.getDisplayName ());
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "adding to allAppEjbs: " + ejbs [i].getEjbName () + " moduleDisplayName " + ddb.getDisplayName ());
	}
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150, "allAppEjbs has size " + allAppEjbs.size ());
	// no module standard data means no custom data to define names ...
	EjbModuleStandardData.Module eb =
	    (EjbModuleStandardData.Module) mod.getModuleStandardData ();
	// Without module standard data there are no RI settings, so each EJB gets its own name as its
	// JNDI name.
	if (eb == null)
	{
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150,
            "RIAppAsmItem: Found an EJBModule with no StandardData:"+" creating default JNDI names");
	    // use ejb names as global jndi names!
	    ejbs = ddb.getEjbs ();
	    for (int i = 0; i < ejbs.length; ++i)
	    {
		Ejb sj = new Ejb ();
		String egn = ejbs [i].getEjbName ();
		sj.setJndiName (egn);
		sj.setEjbName (egn);
		sunjbEjbs.put (sj.getEjbName (), sj);
	    }
	    return;
	}
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150,
        "RIAppAsmItem: Found an EJBModule with StandardData: " 
            + ((EjbModuleStandardData.ModuleDDData) eb).getName());
	// iterate over custom data for each ejb
	EjbStandardData.Ejb[] ebs = eb.getBaseEjbs ();
	if (ebs == null)
	    return;
	for (int i = 0; i < ebs.length; ++i)
	{
if (Logger.debug)
    Logger.logger.println (7, Logger.id, 8, 150,
        "RIAppAsmItem: processing ejb " + ebs[i].getEjbName ());
	    RIEJBTopItem ejbData = (RIEJBTopItem) ebs [i].getCustomData (server);
	    if (ejbData != null)
	    {
		// The RI descriptor is cloned before it is renamed, so the EJB's own custom data keeps its
		// module-level name.
		Ejb sj =
		    (Ejb) ((BaseBean) ejbData.getEjbDD ()).clone ();
		if (Logger.debug)
		{
Logger.logger.println(7, Logger.id, 8, 150,
    "RIAppAsmItem: results of Ejb clone:\n" + sj.dumpBeanNode ());

		}
		String ejbName = sj.getEjbName ();
		// Example: module "Orders" with EJB "Cart" and a mapping to "OrdersCart" is stored under
		// "OrdersCart". buildJ2eeRiInfo then needs "OrdersCart" in allAppEjbs too.
		sj.setEjbName (getNameInApp (appMappings,
			((EjbModuleStandardData.ModuleDDData) eb).getName (),
			ejbName));
		
		sunjbEjbs.put (sj.getEjbName (), sj);
	    }
	    else if (Logger.debug)
	    {
Logger.logger.println(7, Logger.id, 8, 1,
	"RIAppAsmItem: no custom data found for ejb " + ebs[i].getEjbName ());
            }
	}
    }
    
    /**
     * Returns the app-level name from the first mapping whose module name and in-module name both
     * match. Without a match, or with null mappings, the EJB name is returned unchanged.
     */
    protected String getNameInApp (J2eeAppStandardData.NameMapping[] appMappings,
				    String mod, String ejb)
    {
	String result = ejb;
	if (appMappings != null)
	{
	    for (int i = 0; i < appMappings.length; ++i)
	    {
		if (mod.equals (appMappings[i].getModuleName ()) && ejb.equals (appMappings[i].getNameInModule ()))
		{
		    result = appMappings[i].getNameInApp ();
		    break;
		}
	    }
	}
	return result;
    }

    /**
     * This is the inverse of getNameInApp: it matches the app-level name and returns the in-module
     * name, and falls back to the given name.
     */
    protected String getNameInModule (J2eeAppStandardData.NameMapping[] appMappings,
				    String mod, String ejb)
    {
	String result = ejb;
	if (appMappings != null)
	{
	    for (int i = 0; i < appMappings.length; ++i)
	    {
		if (mod.equals (appMappings[i].getModuleName ()) && ejb.equals (appMappings[i].getNameInApp ()))
		{
		    result = appMappings[i].getNameInModule ();
		    break;
		}
	    }
	}
	return result;
    }

    /**
     * For each standard ref whose ejb-link names a known RI EJB, it sets that EJB's JNDI name on
     * dc's EjbRef with the same ref name, creating and adding the ref if none exists. Refs with no
     * link, or with an unknown link, are skipped. dc must be an Ejb or a Web.
     */
    protected void setRefJndiNames (StandardData.EjbRef[] erefs, BaseBean dc, HashMap sunjbEjbs)
    {
	EjbRef[] dcRefs;
	if (dc instanceof Ejb)
	    dcRefs  = ((Ejb) dc).getEjbRef ();
	else
	    dcRefs  = ((Web) dc).getEjbRef ();
	if (erefs == null || erefs.length == 0)
	    return;
	for (int j = 0; j < erefs.length; ++j)
	{
	    String egn = erefs [j].getEjbLink ();
	    if (egn == null)
		continue;
	    Ejb sun =
		(Ejb) sunjbEjbs.get (egn);
	    if (sun != null)
	    {
		String gn = sun.getJndiName ();
		// When the target EJB has no JNDI name, the link name itself is used.
		if (gn == null)
		    gn = egn;
		EjbRef newRef = null;
		if (dcRefs != null)
		    for (int k = 0; k < dcRefs.length; ++k)
			if (erefs[j].getEjbRefName ().equals (dcRefs[k].getEjbRefName ()))
			{
			    newRef = dcRefs [k];
			    break;
			}
		if (newRef == null)
		{
		    newRef = new EjbRef ();
		    newRef.setEjbRefName (erefs [j].getEjbRefName ());
		    if (dc instanceof Ejb)
			((Ejb) dc).addEjbRef (newRef);
		    else
			((Web) dc).addEjbRef (newRef);
		}
		newRef.setJndiName (gn);
	    }
	}
    }

    /**
     * Turns null into an empty string, so generated beans and property values never hold a null
     * string.
     */
    private String getStringValue (String s)
    {
	return s == null ? "" : s;
    }
    
    // ------------------------------------------------------------------------
    // 'AppAssemblyCustomData.App' interface
    // ------------------------------------------------------------------------
    public Node[] getChildren(StandardData data) {
        return null;
    }

    /**
     * Builds a single property set containing only the security roles property.
     */
    public Sheet.Set[] createSheetSets (StandardData std)
    {
	Sheet.Set s = new Sheet.Set ();
	s.setName (bundle.getString ("TTL_TabName"));
        s.setValue ("helpID", "propertysheets_j2ee_app_prop_ri_html"); // NOI18N
        s.put (new PropertySecurityRoles (this, (J2eeAppStandardData) std));	
	return new Sheet.Set [] {s};
    }

    public Component createCustomizer(StandardData std) {
        return null;
    }

    /**
     * Matches only the exact Server instance given at construction.
     */
    public boolean forServer(Server myServer) {
        return (myServer == this.server);
    }

    public Server getServer() {
        return server;
    }
    
    public void securityRolesModified (J2eeAppStandardData std, J2eeAppStandardData.NameMapping[] mapping)
    {
    }
    
    /**
     * Sub-class of PropertySupport that handles ui for server name
     */
    public static class PropertyServerName extends PropertySupport.ReadWrite
    {
	/**
	 * Reads and writes the server name directly in the owning item's info bean. setValue rejects
	 * anything that is not a String and then marks the document modified.
	 */
	J2eeAppStandardData standardData;
	private final RIAppAsmItem item;
	
	PropertyServerName (RIAppAsmItem item, J2eeAppStandardData sd)
	{
	    super ("propertyServerName", String.class, // NOI18N
		   bundle.getString ("Label_ServerName"),
		   bundle.getString ("Label_ServerName_Hint"));
	    this.item = item;
	    this.standardData = sd;
	}
	
	public Object getValue ()
	{
	    // A missing server name is shown as an empty string.
	    return item.getStringValue (item.info.getServerName ());
	}
	
	public void setValue (Object val) throws IllegalArgumentException 
	{
	    if (!(val instanceof String))
		throw new IllegalArgumentException ();
 	    item.info.setServerName ((String) val);
	    standardData.itemModified ();
	}
    }

    /**
     * Sub-class of PropertySupport that handles ui for security roles
     */
    public static class PropertySecurityRoles extends PropertySupport.ReadWrite
    {
	/**
	 * Edits role mapping 0 of the owning item's info bean through SecurityRoleEditor, pairing it
	 * with the application's standard security roles.
	 */
	J2eeAppStandardData standardData;
	private final RIAppAsmItem item;
	
	PropertySecurityRoles (RIAppAsmItem item, J2eeAppStandardData sd)
	{
	    super ("propertySecurityRoles", PropertySecurityRoles.class,
		   bundle.getString ("Label_SecurityRoles"),
		   bundle.getString ("Label_SecurityRoles_Hint"));
	    this.item = item;
	    this.standardData = sd;
	}
	
	public Object getValue ()
	{
	    // Index 0 is present because the constructor adds a role mapping whenever none exists.
	    return new SecurityRoleData (standardData.getSecurityRole (),
                    item.info.getRolemapping(0));
	}
	
	/**
	 * Builds a completely new Rolemapping from the editor data. Roles removed in the editor are
	 * therefore dropped, not merged with the old mapping.
	 */
	public void setValue (Object val) throws IllegalArgumentException 
	{
	    if (!(val instanceof SecurityRoleData))
		throw new IllegalArgumentException ();
 	    SecurityRoleData srd = (SecurityRoleData) val;

            Rolemapping newRolemapping = new Rolemapping();
            
 	    for (Iterator it = srd.getSecurityRoles ().iterator (); it.hasNext ();)
	    {
		SecurityRoleData.SecurityRole role = (SecurityRoleData.SecurityRole) it.next ();
		Role r = new Role ();
		Principals p = new Principals ();
		Groups g = new Groups ();

		// Every role gets Principals and Groups containers, even when they are empty.
		r.setAttributeValue (NAME_ATTR, role.getRoleName ());
		r.setPrincipals (p);
		r.setGroups (g);
                
		for (Iterator it2 = role.getUsers ().iterator (); it2.hasNext ();)
		{
		    String user = (String) it2.next ();
		    Principal pr = new Principal ();
		    pr.setName (user);
		    p.addPrincipal (pr);
		}
		for (Iterator it2 = role.getGroups ().iterator (); it2.hasNext ();)
		{
		    // The index returned by addGroup selects the new Groups entry, whose Name attribute is
		    // set to the group name.
		    g.setAttributeValue (GROUP_PROP, g.addGroup (true),
					   NAME_ATTR, (String) it2.next ());
		}

                newRolemapping.addRole(r);
            }
            // Replaces mapping 0 if present, otherwise adds it, then marks the document modified
            // so the change is saved.
            if (item.info.getRolemapping(0) == null)
                item.info.addRolemapping(newRolemapping);
            else
                item.info.setRolemapping(0, newRolemapping);
	    standardData.itemModified ();
	}
	
	public PropertyEditor getPropertyEditor ()
	{
	    return new SecurityRoleEditor ();
	}
    }

    /**
     * Data object that contains deployment information for ejbs/web modules
     */
    public static class ClientSupport implements AppAssemblyCustomData.ClientSupport
    {
	/**
	 * Holds the stubs jar path and the generated descriptor for client support; the
	 * package-private getters expose them to other RI code.
	 */
	private String stubsFileName;
	private J2eeRiSpecificInformation info;
	
	ClientSupport (String stubsFileName, J2eeRiSpecificInformation info)
	{
	    this.stubsFileName = stubsFileName;
	    this.info = info;
	// When debugging is on, the full descriptor tree is logged as it is handed out.
	if (Logger.debug)
	    Logger.logger.println (7, Logger.id, 8, 150, "RIAppAsmItem.ClientSupport: \n" + info.dumpBeanNode ());
	}
	
	String getStubsFileName ()
	{
	    return stubsFileName;
	}
	J2eeRiSpecificInformation getJ2eeRiInfo ()
	{
	    return info;
	}
    }
}
