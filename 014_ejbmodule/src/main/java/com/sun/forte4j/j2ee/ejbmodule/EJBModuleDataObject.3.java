package com.sun.forte4j.j2ee.ejbmodule;

import com.sun.forte4j.j2ee.ejb.EJBConstants;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBeanEvents;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleProperties;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyContainerTransaction;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyDescription;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyEjbModuleRef;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyExtraFiles;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyLargeIcon;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyLibraryJars;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecurityRoles;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySecuritySettings;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyServerInstance;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertySmallIcon;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelation;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Relationships;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.dd.extrafiles.gen.ExtraFilesList;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.ExtraFilesConvert;
import com.sun.forte4j.j2ee.lib.util.XmlUtils;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import org.netbeans.modules.classclosure.ClassClosure;
import org.netbeans.modules.classclosure.ClassClosureException;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class EJBModuleDataObject extends J2eeDataObject implements EJBModuleProperties,
EJBConstants, EntJavaBeanEvents, AssembleeCookie {

    //------------------------------------------------------------
    // properties and fields that have to have 'transient' modifier
    //------------------------------------------------------------

    /** pointers to the ejbs and their beans */
    private transient EjbPointer ejbPointers;
    /** filesystem object for vendor specific overrides */
    private transient FileObject overrideFile;
    /** filesystem object for extra files */
    private transient FileObject extraContents;
    
    /** Parsed overrides */
    private transient EjbJar moduleOverrides;
    
    private transient JarContent jarContent;
    
    /** Handle on editor support. */
    private transient DeploymentDescriptorEditor openEditor;    
    
    /** Delegates the AppSvr-specific behavior to appropriate module */
    private transient EJBModuleAppSrvs appsrv;

    /** AppSrv-specific files from plugins */
    private transient Set appsrvFiles;

    /** flag indicates if DataObject was initialized properly
     * or not */
    private transient boolean initialized;
    
    //------------------------------------------------------------
    // misc. support methods
    //------------------------------------------------------------
    

    /** renames all occurrences in the override description */
    final void renameEJBInformation( String oldName, String newName) {
        
        
        EjbNode overrideNode = (EjbNode)getOverrideEjbByName( oldName);

        overrideNode.setEjbName( newName);

        AssemblyDescriptor ad = getOverrides().getAssemblyDescriptor();

        ContainerTransaction[] ct  = ad.getContainerTransaction();

        for( int i=0; i < ct.length; i++ ) {
            Method[] meth = ct[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( oldName) )
                    meth[j].setEjbName( newName);
        }

        MethodPermission[] mp = ad.getMethodPermission();

        for( int i=0; i < mp.length; i++ ) {
            Method[] meth = mp[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( oldName) )
                    meth[j].setEjbName( newName);
        }
	
        // The relationships section is optional and is null when the overrides have none.
        Relationships relationships = moduleOverrides.getRelationships();
	
        if( relationships != null ) {
            EjbRelation[] ejbr = relationships.getEjbRelation();
	    
            for( int i=0; i < ejbr.length; i++) 
                for( int j=0; j < 2; j++ ) { // an ejb-relation has exactly two roles
                    // Written as oldName.equals(...) so a role source without an ejb-name is
                    // skipped rather than failing.
                    if( oldName.equals( ejbr[i].getEjbRelationshipRole(j).getRelationshipRoleSource().getEjbName()) )
                        ejbr[i].getEjbRelationshipRole(j).getRelationshipRoleSource().setEjbName( newName);
                }
        }
        // The application-server module is renamed last, after every entry in the override
        // description already carries the new name.
        appsrv.renameSubcomponent(oldName, newName);
    }
    
    /** removes all references to the specified EJB from the override description */
    void deleteEJBInformation( String ejbName) {
        EjbNode overrideNode = getOverrideEjbByName( ejbName);
        EnterpriseBeans eb = moduleOverrides.getEnterpriseBeans();
        
        // Only session, entity and message-driven beans can be removed; any other node type ends
        // the delete with IllegalStateException before the assembly descriptor is touched.
        if( overrideNode instanceof Session )
            eb.removeSession( (Session)overrideNode);
        else if( overrideNode instanceof Entity )
            eb.removeEntity( (Entity)overrideNode);
        else if( overrideNode instanceof MessageDriven )
            eb.removeMessageDriven( (MessageDriven)overrideNode);
        else
            throw new IllegalStateException( 
                    EJBModuleBundle.getString( "TryToDeleteBadBeanType_msg", 
                    overrideNode.getClass().getName()));

        AssemblyDescriptor ad = getOverrides().getAssemblyDescriptor();
        ContainerTransaction[] ct  = ad.getContainerTransaction();

        for( int i=0; i < ct.length; i++ ) {
            Method[] meth = ct[i].getMethod();

            for( int j=0; j < meth.length; j++ ) 
                if( meth[j].getEjbName().equals( ejbName) )
                    ct[i].removeMethod( meth[j] );

            // A transaction whose only methods belonged to this bean is removed, so no empty
            // container-transaction is left in the descriptor.
            if( ct[i].sizeMethod() == 0 )
                ad.removeContainerTransaction( ct[i] );
        }
        // Method permissions for the bean are removed by the property helper rather than here.
        PropertyMethodPermissions.removePermissionsForEJB(ad, ejbName);
    }

    /** refreshes children list when attributes like ejb-name changes in bean */
    void refreshChildren() {
            // This does nothing until the object is both valid and initialized, so the node
            // delegate is never refreshed while it is being set up or after it becomes invalid.
            if (isValid() && isInitialized()) {
        ((EJBModuleNode)getNodeDelegate()).refresh( getEntJavaBeanArray());
	}

    }
    
    /** getter method for the module overrides
     *  @return - EjbJar containig a module overrides
     */
    public EjbJar getOverrides() {
        return  moduleOverrides;
    }
    
    void setLastChanceEditState( boolean lce) {
            if (isValid() && isInitialized()) {
        ((EJBModuleNode)getNodeDelegate()).setLastChanceEditState( lce);
	}

    }
    
    //------------------------------------------------------------
    // LCE manipulation
    //------------------------------------------------------------
    
    /** called to sync the information in the LCE file */
    void saveIndexXML() {
        FileObject file = getPrimaryEntry().getFile();
        
        // verify the ejb pointers before writing them
        ejbPointers.verify();
        
        // The index file is registered with the refresher before it is written, so our own write
        // does not trigger a reload.
        getRefresher().addFileToIgnore( file);
        ejbPointers.writeXML( file);
    }
    
    void saveLceFiles() throws IOException {
        // The LCE file is the sibling named "ejbjar-lce". It is ignored before the editor saves,
        // for the same reason.
        getRefresher().addFileToIgnore(
            FileUtil.findBrother( getPrimaryEntry().getFile(), "ejbjar-lce"));
	openEditor.saveDocument();
	
	DDHasChanged(4096, "LCE file written", false);
    }
    
    /** called to sync the information in the override file */
    public void saveOverridesXML() {
        FileObject file = overrideFile;
        BaseBean   bean = moduleOverrides;

        // keep the refresher from reacting to our own write
        getRefresher().addFileToIgnore( file);
        writeXML( file, bean);
    }
    
    /** writes the extra files content to its XML file */
    public void saveExtraFiles() {
        
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO.saveExtraFiles");
        
        // The extra files object must already be set, because the XML is written to it.
        ASSERT(extraContents != null, "no extra contenst fileObject?");
        ExtraFilesList jarContentsInXml = ExtraFilesConvert.jarContentToXml(jarContent);
        getRefresher().addFileToIgnore( extraContents);
        writeXML( extraContents, jarContentsInXml);
    }
    
    void setUseUserDD(boolean on) {
        ejbPointers.setUseUserDD( on);
	
        DDHasChanged( 4096, 
                      "LCE state set to " + on, false);
    }
    
    public boolean getUseUserDD() {
        return ejbPointers.getUseUserDD();
    }
    
    public void setLibraryJars( String libs) {
        ejbPointers.setLibJars( libs);
        // This only marks the index file dirty. Unlike setUseUserDD, it does not report a
        // descriptor change.
        setIndexFileDirty();
    }
    
    public String getLibraryJars() {
        return ejbPointers.getLibJars();
    }
    
    
    //------------------------------------------------------------
    // XML manipulation methods
    //------------------------------------------------------------

    static void writeXML( FileObject file, BaseBean bean) {
        
        XmlUtils.writeXml( file, bean); 
        
        if(LogFlags.debug) 
            logXML( bean, "XML written to file " + file);
    }
    
    //------------------------------------------------------------
    // methods related to DataObject functionality
    //------------------------------------------------------------
    
    protected Node createNodeDelegate() {
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: createNodeDelegate called");
        
        return new EJBModuleNode(this);
    }
    
    /** support of property sheet */
    public void fillInSheet(final Sheet theSheet, Sheet.Set propSheet) {

        // An invalid object gets an empty sheet.
        if (!isValid()) return;
        
        propSheet.put(new PropertySupport.Name(getNodeDelegate(), EJBModuleBundle.getString("PROP_display-name"), 
                EJBModuleBundle.getString("PROP_HINT_display-name")));
	propSheet.setValue("helpID", "propertysheets_ejb_module_properties_html");

        // Templates show only the name property.
        if (isTemplate()) return;  // nothing else to fill
    
        if(!isBroken()) {
		if ( appsrv != null ) {
		    try {
			appsrv.addTabsToSheet(theSheet);
		    } catch (RuntimeException ex) {
			if (LogFlags.debug) {
			    LogFlags.lgr.putLine(7, LogFlags.module,
				1, 100, "EJBModuleDO: addTabsToSheet got exception " + ex);
			    ex.printStackTrace();
			}
			// A failure in the plugin's tabs is not passed on. It only clears the initialized
			// flag.
			initialized = false;
		    }
		}
	}

        // isBroken is asked again instead of reusing the earlier result, so a failure above can
        // still switch to the alternate sheet.
        if( isBroken() ) { // not initialized - alternate sheet
            try {
                // This is a read-only property (null setter) backed by the isBroken getter. A
                // missing getter is treated as an internal error.
                PropertySupport.Reflection psr = new PropertySupport.Reflection( this, boolean.class, "isBroken", null);
                psr.setName( EJBModuleBundle.getString("PROP_MODULE_isBroken"));
                propSheet.put( psr);
                return;
            }
            catch( NoSuchMethodException e) {
                throw new InternalError( e.getMessage());
            }
        }
        
        propSheet.put(new PropertyDescription( this));
        propSheet.put(new PropertySmallIcon( this));
        propSheet.put(new PropertyLargeIcon( this));
        propSheet.put(new PropertySecurityRoles( this));
        propSheet.put(new PropertySecuritySettings(this));
        propSheet.put(new PropertyEjbModuleRef( this, PropertyEjbModuleRef.RefType.LOCAL));
        propSheet.put(new PropertyEjbModuleRef( this, PropertyEjbModuleRef.RefType.REMOTE));    
        propSheet.put(new PropertyContainerTransaction( this));
        propSheet.put(new PropertyExtraFiles( this));
        propSheet.put(new PropertyLibraryJars( this));

        // The server instance property is left out in the assembly tool.
        if ( !UtilityMethods.isAssemblyTool() )
            propSheet.put(new PropertyServerInstance( this));

    }
    
    public String getTemplateName() {
        return getPrimaryFile().getName();
    }
    
    protected FileObject handleRename( String name) 
    throws IOException 
    {
        // Waits until construction has finished, so the pointers, overrides and appsrv are
        // available.
        waitForConstructor();
        
        // An unacceptable name leaves the file as it is and returns it without throwing.
        if( !isValidRename( name) ) return getPrimaryFile();
        
        // Both old values are captured before super.handleRename, which changes the primary file.
        String oldName = getName();
        String oldPackageNameExt = getPrimaryFile().getPackageNameExt( '/', '.');
        
        FileObject fo = super.handleRename( name);
        
        ejbPointers.handleRename( oldPackageNameExt, name);
        saveIndexXML();

        // The display name follows the rename only while it still matches the old file name, so a
        // display name the user chose is kept.
        if( moduleOverrides.getDisplayName().equals( oldName) ) {
            moduleOverrides.setDisplayName( name);
            DDHasChanged( 131072, "EJBModule renamed", true);
            
            saveOverridesXML();
        }

        appsrv.rename(name);

        return fo;
    }
    
    protected void postCopyFixup() {
        // A copy takes its file name as its display name, and the overrides are written at once.
        moduleOverrides.setDisplayName( getPrimaryFile().getName()); 
        saveOverridesXML();
    }
    
    protected void handleDelete() throws IOException {
        waitForConstructor();
        
        if( LogFlags.debug )
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: handleDelete");
        
        // Assemblees are notified before any file is deleted.
        notifyAssembleeReferences( 65536, "delete");
          
        // ejbPointers, appsrv and openEditor may be null here; each is skipped when it is.
        if (ejbPointers != null)
            ejbPointers.handleDelete();
        
        // resets DD changed flags
        setSaveCookie(false);
        setModifiedAbsolute( false);
        
        super.handleDelete();
        
        // Plugin cleanup and closing the editor happen only after the data object's files are
        // deleted.
        if( appsrv != null ) appsrv.handleDelete();
        if ( openEditor!= null ) openEditor.close();
    }
    
   /** 
    * Returns the list of files packaged with the module, one per line:
    * the module files found through the class closure, followed by the
    * AppSrv-specific files from plugins.
    *
    *  @param cl - class closure to be used
    *  @return list of files contained in the JAR 
    */
    public String getCalculatedFileList( ClassClosure cl)
    throws ClassClosureException                           
    {
        StringBuffer list   = new StringBuffer( "");
        EntJavaBean[] entJavaBeans = getEntJavaBeanArray();
        SortedSet fileObjects = null;
        JarContent validExtraFiles = null;
        
        // When some extra files are invalid, only the valid subset is packaged and the user is
        // notified. Otherwise validExtraFiles stays null.
        if( anyInvalidExtraFiles() ) {
           
            validExtraFiles = getValidExtraFiles();
            notifyInvalidExtraFiles( getInvalidExtraFiles(), EJBModuleBundle.getString(
                "MSG_Missing_Extra_Files_In_View_Classes"));
        }
        
        fileObjects = getModuleFiles( null, null, entJavaBeans, cl, validExtraFiles);

        // put contained files into the list
        for( Iterator i = fileObjects.iterator(); i.hasNext() ; ) {
            // Each entry is followed by a newline, so two files give "a\nb\n", and an empty module
            // gives "".
            FileObject fo = (FileObject)i.next();
            
            list.append( fo.toString());
            list.append( "\n");
        }

        // Plugin files come after the module files and are listed by their archive entry names.
        if( appsrvFiles != null && appsrvFiles.size() > 0) {

            for(Iterator iter = appsrvFiles.iterator(); iter.hasNext();) {
                 ArchiveEntry entry = (ArchiveEntry)iter.next();
                 list.append(entry.getName());
                 list.append("\n");
            }
        }

        if(LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                1, 1, "EJBModuleDO: getCalculatedFiles return \n" + list);
        
        return list.toString();
    }
    
    //------------------------------------------------------------
    // accessor methods to complex properties
    //------------------------------------------------------------
    
    public JarContent getExtraFilesContent() {
        return jarContent;
    }

    public void setExtraFilesContent(JarContent jc) {
        // This only replaces the in-memory content. saveExtraFiles converts it and writes it out.
        jarContent = jc;
    }
    
    //------------------------------------------------------------
    // accessor methods to simple properties
    //------------------------------------------------------------
    
    public String getDescription() {
        // These accessors only read and change the in-memory overrides bean. saveOverridesXML
        // writes it to the file.
        return getOverrides().getDescription();
    }
    
    public void setDescription( String desc) {
        getOverrides().setDescription( desc);
    }
    
    public String getSmallIcon() {
        return getOverrides().getSmallIcon();
    }

    public void setSmallIcon( String icon) {
        getOverrides().setSmallIcon( icon);
    }
    
    public String getLargeIcon() {
        return getOverrides().getLargeIcon();
    }

    public void setLargeIcon( String icon) {
        getOverrides().setLargeIcon( icon);
    }
    
}
