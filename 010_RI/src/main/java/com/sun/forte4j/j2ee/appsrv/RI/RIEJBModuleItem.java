package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Cmpresource;
import com.sun.forte4j.j2ee.appsrv.RI.dd.DefaultResourcePrincipal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb20Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.JoinObject;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Method;
import com.sun.forte4j.j2ee.appsrv.RI.dd.MethodParams;
import com.sun.forte4j.j2ee.appsrv.RI.dd.PluginData;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Sink;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Source;
import com.sun.forte4j.j2ee.appsrv.RI.dd.SqlStatement;
import com.sun.forte4j.sqlgen.DataSourceDescriptor;
import com.sun.forte4j.sqlgen.EjbQLStatement;
import com.sun.forte4j.sqlgen.EjbStatementSet;
import com.sun.forte4j.sqlgen.F4jSqlGenerator;
import com.sun.forte4j.sqlgen.RelationStatementSet;
import com.sun.forte4j.sqlgen.SqlStatementSet;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import org.netbeans.modules.j2ee.deployment.api.ConfigBean;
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
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * This class manages the RI specific deployment data of an EJB module.
 * It ensures that the file is loaded, and then isolates the entity ejb data from it.
 *
 */
public class RIEJBModuleItem implements EjbModuleCustomData.Module {
    
    private static final String NAME_ATTR = "Name";
    private static final String GROUP_PROP = "Group";

    private static final ResourceBundle bundle = NbBundle.getBundle(RIEJBModuleItem.class);

    /** the server plug-in which requested this manager.
     */
    private Server server;
    
    /** the standardized view of this module.
     */
    EjbModuleStandardData.Module theModule;
    
    /** the RI specific deployment data of this module.
     */
    private J2eeRiSpecificInformation info = null;

    /** the DD section for all entity Ejbs in the
     *  ejb jar.
     */
    private EnterpriseBeans ebDD = null;
    
    /** the DD section for all properties relating
     *  to this tool.
     */
    PluginData pluginDD = null;

    private Cmpresource cmpresourceDD = null;
    
    private PropertyChangeListener weakListener = null;
    
    /** the string which the DBMS uses in the DBMS table to denote PointBase.
     */
    private static final String POINTBASE = "PointBase";

    /** the string which the DBMS uses in the DBMS table to denote Oracle.
     */
    private static final String ORACLE = "Oracle";
    
    /** the string which the DBMS uses in the DBMS table to denote MySQL.
     */
    private static final String MYSQL = "MySQL";
    
    /** the string which the DBMS uses in the DBMS table to denote Microsoft.
     */
    private static final String MICROSOFT_STORED = "microsoft";
    
    /** the string to display in the UI for the Microsoft DBMS.
     */
    private static final String MICROSOFT_DISPLAY = "Microsoft SQL Server";
    
    /** the display names of the supported database types.
     */
    static final String databaseStrings[] = {
        POINTBASE, ORACLE, MICROSOFT_DISPLAY, MYSQL};

    /** the mapping between the key and the relationship name for this item.
     *  This is set when the join information is extracted from the generator
     *  and looked up through getRelNameForJoinName.
     */
    Hashtable relNameMapping = new Hashtable();

    /** constructor.
     *  @param server the server which is invoking the manager.
     *  @param data the standardized view of this module.
     *  @param files the files which hold the data for the entity ejbs.
     */
    public RIEJBModuleItem(Server server, StandardData data, ConfigInputStream[] files) throws IOException {
        // The caller must pass the module view; the cast fails for any other StandardData.
        theModule = (EjbModuleStandardData.Module)data;
        boolean needsSave = false;
		this.server = server;
        
        // read in the RI specific file.
        if (files != null && files[0] != null) {
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 14, 150,
                    "RIEJBModuleItem.RIEJBModuleItem: files "+files +
                    " files[0] "+files[0].getFileExtension());
            }
	    // Only the first file is read; any further entries in the array are ignored.
	    InputStream input = files[0].getInputStream();
	    if (input != null) {
                try {
                    if (Logger.debug) {
                        Logger.logger.println(7, Logger.id, 14, 150,
                            "RIEJBModuleItem.RIEJBModuleItem: files[0].getInputStream() "+input);
                    }
                    info = J2eeRiSpecificInformation.createGraph(input);
                    if (info == null) {
                        if (Logger.debug) {
                            Logger.logger.println(7, Logger.id, 14, 150,
                                "RIEJBModuleItem.RIEJBModuleItem: J2eeRiSpecificInformation.createGraph(" +
                                "input) == null");
                        }
                        // A null graph is thrown here so it reaches the catch below, which tells
                        // the user the file is bad; info then stays null and a fresh graph is
                        // built further down.
                        throw new Exception();
                    } 
                    ebDD = info.getEnterpriseBeans(0);  
                    if(ebDD == null){
                    if (Logger.debug)
                        Logger.logger.println(7, Logger.id, 14, 150,
                        "RIEJBModuleItem.RIEJBModuleItem: info.getEnterpriseBeans(0) == null");
                        // An existing file without an enterprise-beans section gets an empty one,
                        // so the code below can treat ebDD as non-null.
                        ebDD = new EnterpriseBeans();
                        info.setEnterpriseBeans(0, ebDD);
                     }
                    cmpresourceDD = ebDD.getCmpresource();
                    if(cmpresourceDD == null) {
                    if (Logger.debug)
                        Logger.logger.println(7, Logger.id, 14, 150,
                        "RIEJBModuleItem.RIEJBModuleItem: ebDD.getCmpresource() == null");
                        cmpresourceDD = new Cmpresource();
                        // An empty JNDI name rather than null, so the property sheet and the blank
                        // checks see a string.
                        cmpresourceDD.setDsJndiName("");
                        ebDD.setCmpresource(cmpresourceDD);
                     }
                    
                } catch (Exception ex) {
                    // fall through.
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(
                        MessageFormat.format(bundle.getString("MSG_BadFile"),
                             new Object[] { 
                                ((EjbModuleStandardData.ModuleDDData)data).getName(),
                                files[0].getFileExtension()})));
                }
	    }
        }       

        // if not loaded, create the file from scratch
        if (info == null) {
            // A new graph is written back on the next save, so the module is flagged as modified.
            info = new J2eeRiSpecificInformation();
            needsSave = true;
        }else{
        // Read again because the catch above may have left info set while ebDD was never assigned.
        ebDD = info.getEnterpriseBeans(0);
        }
        pluginDD = info.getPluginData();
            if (pluginDD == null) {
                // New plug-in data defaults to generated SQL, delimited identifiers and PointBase.
                pluginDD = new PluginData();
                pluginDD.setAutoGenerateSql(RIEJBTopItem.boolTrue);
                pluginDD.setUseDelimitedIdentifiers(RIEJBTopItem.boolTrue);
                pluginDD.setDatabaseType(POINTBASE);
                info.setPluginData(pluginDD);
                needsSave = true;
            } else if (pluginDD.getDatabaseType() == null) {
                // Filling in a missing database type alone does not set needsSave, so the file is
                // not flagged as modified for this.
                pluginDD.setDatabaseType(POINTBASE);
            }
            
        // read in ejb root or create one and add it to the file.
        if (ebDD == null) {
                ebDD = new EnterpriseBeans();
                info.addEnterpriseBeans(ebDD);
                needsSave = true;
            }
        if (cmpresourceDD == null) {    
                cmpresourceDD = new Cmpresource();
                cmpresourceDD.setDsJndiName("");
                DefaultResourcePrincipal dflPpl = new DefaultResourcePrincipal();
                dflPpl.setName("");
                dflPpl.setPassword("");
                cmpresourceDD.setDefaultResourcePrincipal(new DefaultResourcePrincipal());
                 ebDD.setCmpresource(cmpresourceDD);
                 needsSave = true;
            }
        if (ebDD.getModuleName() == null){
                ebDD.setModuleName("");
                needsSave = true;
            }
        if (info.getServerName() == null){
                // A missing server name is filled in without setting needsSave, like the database
                // type above.
                info.setServerName("");
            }
            
       
        // mark the module modified if defaults had to be added.
        if (needsSave) {
            // The defaults are set before the listener below is registered, so they raise no
            // change events. needsSave is the only way these additions mark the module modified.
            if (Logger.debug)
                Logger.println(14, 150,
                    "RIEJBModuleItem : needsSave during <init>");
            ((EjbModuleStandardData.Module)data).itemModified();
        }
        // update the save status if any of the internal data changes,
        // so we can use the data to generate a new save.
        PropertyChangeListener realListener = new DDPropListener();
        // From here on, every change anywhere in the graph marks the module modified (see
        // DDPropListener).
        info.addPropertyChangeListener(realListener);

        if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 14, 150,
                    "RIEJBModuleItem.RIEJBModuleItem: server"+ server.getID());
        }
    }
    
    /*
     * does nothing.
     */
    public EjbModuleCustomData.Ejb addEjb(EjbModuleStandardData.Ejb bean) {
        return null;
    }
    
    /*
     * does nothing.
     */
    public EjbModuleCustomData.Ejb getEjbItem(EjbModuleStandardData.Ejb bean) {
        return null;
    }

    /*
     * does nothing.
     */
    public ConfigBean getRelationshipsConfigBean(DeploymentStandardData data) {
        return null;
    }

    /*
     * does nothing.
     */
    public void removeEjb(EjbModuleStandardData.Ejb bean) {
    }

    /*
     * does nothing.
     */
    public void rename(java.lang.String newName) {
    }

    /** fill the EJB module data
     *
     */
    public void getEJBModuleData(EnterpriseBeans ejbModData) {
        // copy stuff directly from theModule data here...
        // neither copy theModule nor DD because they will be changed
        // by the caller... and it will change the module's image
                
        // check to see if we have an EJB.
	boolean hasEntityEjbs = hasCmp(theModule);
        if (hasEntityEjbs) {           
          // The caller gets clones and may change them freely; the module's own DD is not altered
          // through them.
          ejbModData.setCmpresource((Cmpresource)cmpresourceDD.clone());
			// update the sql before copying the joins.
			updateSql(false,true);
	
			JoinObject[] joins = ebDD.getJoinObject();
			// if we have joins
			if(joins != null){
			    JoinObject[] joinTemp = new JoinObject[joins.length];
			    for (int t = 0; t < joins.length; t++) {
				joinTemp[t] = (JoinObject)joins[t].clone();
			    }
			    ejbModData.setJoinObject(joinTemp);
			}
        }
    }

    /** fill the EJB's SQL statements
     *  @param ejbData bean to fill in.
     *  @param name of the bean to fill in.
     */
    public void getEJBSQL(com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbData, String name) {
        // A null name is not an error; ejbData is left as it was.
        if (name == null) {
        	return;
        }
        // find the ejb with the name.
        com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejb[] = ebDD.getEjb();
        for (int i = 0; i < ejb.length; i++) {
            // Only the first bean with a matching name is used. If it has no Ejb20Cmp, ejbData is
            // left unchanged.
            if (ejb[i] != null && name.equals(ejb[i].getEjbName())) {
                Ejb20Cmp cmp = ejb[i].getEjb20Cmp();
                if (cmp == null) {
        	        return;
        	    }
                ejbData.setEjb20Cmp((Ejb20Cmp)cmp.clone());
                if (Logger.debug) {
                    Logger.println(4, 100,
                        "getEjbSQL: Setting ejb20Cmp for "+name);
                }
                break;
            }
        }
    }

    /** @see org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleCustomData
     */
    public void saved(ConfigOutputStream[] files) throws IOException {
        OutputStream out = null;
	// Missing output files or a null stream abort the save with an IOException before anything is
	// written.
	if (files == null || files[0] == null ||
            (out = files[0].getOutputStream()) == null) {
	    throw new IOException(NbBundle.getMessage(RIEJBModuleItem.class, "InvalidOutputFiles"));
	}

       	((BaseBean)info).write(out);
    }
    
    /** method to construct customize screen.
     *  @param attrs the standard data of the module.
     *  @return null, no customizer is provided.
     */
    public Component createCustomizer(StandardData attrs) {
        return null;
    }
    
    /** method to construct the property sheet.
     *  @param attrs the standard data of the module.
     *  @return an array of Sheet.Set objects to update the sheet with.
     */
    public Sheet.Set[] createSheetSets(StandardData attrs) {
        Sheet.Set set = new Sheet.Set();
        String helpID="propertysheets_ejb_module_prop_ri_html";
        set.setName(bundle.getString("TTL_TabName"));
        set.setValue("helpID",helpID);

        try {
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 14, 150,
                "RIEJBModuleItem.createSheetSets: data = "+attrs);
            }
            Sheet.Set sets[] = new Sheet.Set[] { set };
            EjbModuleStandardData.Module module = (EjbModuleStandardData.Module)attrs;
            
            if (Logger.debug) {
                
                if(cmpresourceDD == null){
                    Logger.logger.println(7, Logger.id, 14, 150,
                    "RIEJBModuleItem.createSheetSets: cmpresourceDD == null");
                }else{
                    Logger.logger.println(7, Logger.id, 14, 150,
                    "RIEJBModuleItem.createSheetSets: cmpresourceDD "+cmpresourceDD);
                }
                
            }
            
            
            // The JNDI name is set to an empty string before the property is built, so the sheet
            // never shows null.
            if(cmpresourceDD.getDsJndiName() == null){
                cmpresourceDD.setDsJndiName("");
            }
            HandleNullStringProp snp = new HandleNullStringProp(this, 
                        cmpresourceDD, "dsJndiName");
            snp.setName("dsJndiName");
            snp.setDisplayName(bundle.getString("TTL_DsJndiName"));
            set.put(snp);
            
            // The principal and its name and password are filled in here too, because a file read
            // from disk may lack them.
            DefaultResourcePrincipal dflRef13 = cmpresourceDD.getDefaultResourcePrincipal();
             if(dflRef13 == null){
               dflRef13 = new DefaultResourcePrincipal();
               cmpresourceDD.setDefaultResourcePrincipal(dflRef13);
               dflRef13.setName("");
               dflRef13.setPassword("");
            }
             if(dflRef13.getName() == null)
              dflRef13.setName("");
           
         if(dflRef13.getPassword() == null)
            dflRef13.setPassword("");
        // Bound by reflection to the principal's name accessors; edits go straight into the DD and
        // fire the change listener.
        PropertySupport.Reflection name =  new PropertySupport.Reflection(dflRef13, String.class, "name");
        name.setName("name");
        name.setDisplayName(bundle.getString("TTL_ResourcePrincipalName"));
        set.put(name);
        // The password is shown masked; see PasswordProp.
        PasswordProp pswProp = new PasswordProp(this, dflRef13, String.class, "password");         
        pswProp.setName("password");
        pswProp.setDisplayName(bundle.getString("TTL_ResourcePrincipalPassword"));
        set.put(pswProp);

          
            set.put(createCmpSqlProperty());
            set.put(createAutoGenProperty());
            set.put(createUseDelimsProperty());
            set.put(createSQLTargetProperty());
            return sets;

        } catch (NoSuchMethodException ex) {
            // The reflection properties throw NoSuchMethodException only if an accessor is
            // missing; this is reported as an unchecked error.
            throw new RuntimeException(bundle.getString("RIEJBTopItemCantFindMethod") + ex);
        }
    }
    
    
    /** Creates a CMP sql source property
     * @return Node.Property that fulfills the above requirements
     */
    public Node.Property createCmpSqlProperty() {
        CmpSqlProperty cmpsql = new CmpSqlProperty(this, "cmpsql",
                EnterpriseBeans.class,
                bundle.getString("TTL_CMPSql"),
                bundle.getString("ToolTip_CMPSql"));

        // don't want the strings - just the icon
        cmpsql.setValue("canEditAsText", Boolean.FALSE); // NOI18N

        return cmpsql;
    }
    
    /** Creates a Auto generated sql property
     * @return Node.Property that fulfills the above requirements
     */
    public Node.Property createAutoGenProperty() {
        return new AutoGenerateSqlProperty(this, "autogen",
                Boolean.class,
                bundle.getString("TTL_AutoGenerateSQL"),
                bundle.getString("ToolTip_AutoGenerateSQL"));
    }
    
    /** Creates a Delimited ids property
     * @return Node.Property that fulfills the above requirements
     */
    public Node.Property createUseDelimsProperty() {
        return new UseDelimitedIdsProperty(this, "useDelimitedIds",
                Boolean.class,
                bundle.getString("TTL_UseDelims"),
                bundle.getString("ToolTip_UseDelims"));
    }

    /** Creates a SQL target property
     * @return Node.Property that fulfills the above requirements
     */
    private Node.Property createSQLTargetProperty() {
        return new SqlTargetProperty(this, "sqlTarget",
                String.class,
                bundle.getString("TTL_SQLTarget"),
                bundle.getString("ToolTip_SQLTarget"));
    }
    

    /** used to map a relnName to the JoinName.
     *  This method must be invoked after the joins have been fetched,
     *  before the relationship children are fetched.
     *  @param joinName the unique name identifying the join relationship.
     *  @return the public name of the relationship.
     */
    public String getRelNameForJoinName(String joinName) {
        // Falls back to the join name itself when no relationship name has been recorded. That
        // happens for unknown keys and before the first SQL generation.
        String relName = (String)relNameMapping.get(joinName);
        if (relName == null) {
            relName = joinName;
        }
        return relName;
    }

    /** for nodes interested in the SQL content of the ejbs...*/
    public EnterpriseBeans copySqlStatements() {
       // Works on clones, so a caller can edit the statements without touching the DD until it
       // calls applySqlStatements.
       EnterpriseBeans ebs = new EnterpriseBeans();
        // Only beans that have an Ejb20Cmp are copied here.
        ebs.setEjb(cloneEjbs(ebDD.getEjb(), true));
        ebs.setJoinObject(cloneJoins(ebDD.getJoinObject()));
        return ebs;
    }

    void applySqlStatements(EnterpriseBeans ebs) {
        if (Logger.debug) {
            Logger.println(16, 40, 
                 "RIEJBModuleItem.applySqlStatements called for " +
                ((EjbModuleStandardData.ModuleDDData)theModule).getName() +
                " with arrays of size " + ebs.sizeEjb() + ", " + ebs.sizeJoinObject());
        }

        // Every bean is taken over, with or without an Ejb20Cmp, and the DD gets clones rather
        // than the caller's objects.
        ebDD.setEjb(cloneEjbs(ebs.getEjb(), false));
        ebDD.setJoinObject(cloneJoins(ebs.getJoinObject()));
    }

    /**
     * A null array gives an empty array, never null. With cmpOnly, beans without an Ejb20Cmp are
     * dropped: three beans of which one has CMP data give one clone.
     */
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[] cloneEjbs(com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[] origEjbs, boolean cmpOnly) {
        if (origEjbs == null) {
            return new com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[0];
        }

        Vector ejbTemp = new Vector();
        for (int t = 0; t < origEjbs.length; t++) {
            if (!cmpOnly || origEjbs[t].getEjb20Cmp() != null) {
                ejbTemp.add(((BaseBean)origEjbs[t]).clone());
            }
        }
        
        return (com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[])ejbTemp.toArray(new com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[ejbTemp.size()]);
    }

    /**
     * A null array gives an empty array. Every element is cloned, so a null element would fail
     * here.
     */
    JoinObject[] cloneJoins(JoinObject[] origJoins) {
        if (origJoins == null) {
            return new JoinObject[0];
        }
        // clone each join.
        JoinObject joinTemp[] = new JoinObject[origJoins.length];
        for (int t = 0; t < origJoins.length; t++) {
            joinTemp[t] = (JoinObject)origJoins[t].clone();
        }
        return joinTemp;
    }
        
    /*
     * Checks whether this manager is created for the given server.
     * @param server server we ask for
     * @return true if the manager is created for the server, false otherwise
     */
    public boolean forServer (Server server) {
        // Compares by identity: the manager belongs only to the very server instance that created
        // it.
        return server == this.server;
    }
    
    /*
     * does nothing.
     */
    public Node[] getChildren(StandardData attrs) {
        return null;
    }
   
  /**Returns the server which the module belongs to
   *
   * @return Returns the server which the module belongs to
   */    
    public Server getServer() {
        return server;
    }
    
   /** Get packaging information
    * @param module the module item which will be packaged
    * @param j2eeApp an J2eeApp item which will include the packaged module item
    * @return null, no packaging information is provided.
    */
    public Packager getPackagingData(EjbModuleStandardData.Module module, J2eeAppStandardData j2eeApp) {
        return null;
    }
	

    
    /** Checks whether an Ejb item is 1.x cmp or not */
    boolean isCmp1x(EjbStandardData.Ejb ejb) {
        // True only for a container-managed entity bean whose CMP version is exactly "1.x".
        if (!(ejb instanceof EjbStandardData.EntityEjb)) {
            return false;
        }
	EjbStandardData.EntityEjb eEjb = (EjbStandardData.EntityEjb)ejb;

        if (eEjb.getPersistenceType().equals("Container") &&
                        "1.x".equals(eEjb.getCmpVersion())) {
	    	return true;
        } else {
            return false;
        }
    }
    
    /** validate the SQL in an EJBs.
     */
    public boolean validate(MessageReporter mr) {
        // All problems are reported through mr; checking continues after each one, so one call
        // lists every problem.
        boolean isValid = true;

        // show user string
        String name = fullName(theModule);

        if(Logger.debug) {
            Logger.println(14, 150,
                "RIEJBModuleItem.validate called on " + name);
        }


		// if we have entity beans..
		if(hasCmp(theModule)){

            // The DataSource JNDI name is not null
            if (cmpResourceDsJndiNameBlank(cmpresourceDD)) {
                mr.message(bundle, "MSG_NoModuleDataSource", new Object[] { name });
                isValid = false;
            }

			int numJoins = ebDD.sizeJoinObject();

			JoinObject joinDD[] = ebDD.getJoinObject();
            
            // Relationship source field is not null
            // Relationships exist as join Objects within the ejb element
			for (int k=0; k < numJoins; k++) {
                if (joinDD[k] != null) {
                    Source source = joinDD[k].getSource();
                    // A join whose source names no field is reported. A join with no source at all
                    // is not.
                    if ((source != null)&& 
                        (source.getField() == null || 
                         source.getField().equals(""))) {
                        mr.message(bundle, "MSG_RelationshipBug",
                                   new Object[] { joinDD[k].getName(), name });
                        isValid = false;
                    }
                }
			}       
	
	
            EjbStandardData.Ejb[] eMod = theModule.getBaseEjbs();
				
			for(int j = 0; j < eMod.length; j++) {
				
				// Only CMP 1.x beans have finder SQL to check here; a 1.x bean with no matching DD
				// entry is skipped.
				if(isCmp1x(eMod[j])) { // locate CMP 1.x beans
				
					String ejbName = eMod[j].getEjbName();
					
					if(ejbName != null) {
                      				
						// find sqlstmts
					 
						com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejb = null;
						com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbs[] =  ebDD.getEjb();
					 
						for(int l = 0; l < ejbs.length; l++) {
							if(ejbName.equals(ejbs[l].getEjbName())) {
								ejb = ejbs[l];
								break;
							}
						}
					 
						if(ejb == null) {
							if(Logger.debug) Logger.println(14, 50, "couldn't find ejb for " + ejbName);
                            		continue;
							
						}
					 
						// validate the 1.x finder sql
					
						SqlStatement[] stmts = null;
						if(ejb.getEjb20Cmp()!=null)
						{
						 stmts = ejb.getEjb20Cmp().getSqlStatement();
						}
					 
						if(stmts == null) continue;

						for(int m = 0; m < stmts.length; m++) {
							
							if(stmts[m] == null) continue;
				
							Method meth = stmts[m].getMethod();

							if(meth == null) continue;
					
							String nm = meth.getMethodName();

							if(nm == null) continue;

							// Methods whose names do not start with "find" are only traced; they
							// are still validated.
							if (Logger.debug && nm.indexOf("find") != 0) {
								Logger.println(3, 100, "RIEJBModuleItem.validate: !!!found unknown method " + nm);
							}
							
						String fullName = RIEJBTopItem.fullName(eMod[j]);
                             if (!RIEJBFinder.validateFinderSQL(stmts[m], fullName, name, mr))
								isValid = false;

						}
					}
				}
			}
		
		}

       return isValid;
    }

    
    /**
     * Copies the data source of the first CMP bean that has one into the
     * module's cmp resource, if the cmp resource has none.
     */
    void copyCmpToCmpresource() {
	
        if(hasCmp(theModule)) {
            
            // This method also fills in any missing cmp resource, principal, name and password
            // with empty values before copying.
            if(cmpresourceDD==null) {
                cmpresourceDD=new Cmpresource();//making sure we have a cmpresourceDD
            }
            
            if(cmpresourceDD.getDsJndiName()==null) {
                cmpresourceDD.setDsJndiName("");
            }
            if(cmpresourceDD.getDefaultResourcePrincipal()==null) {
                cmpresourceDD.setDefaultResourcePrincipal(new DefaultResourcePrincipal());
            }
            if(cmpresourceDD.getDefaultResourcePrincipal().getName()==null ) {
                cmpresourceDD.getDefaultResourcePrincipal().setName("");
            }
            if(cmpresourceDD.getDefaultResourcePrincipal().getPassword()==null) {
                cmpresourceDD.getDefaultResourcePrincipal().setPassword("");
            }
            
            // Copies only when the module has no data source name of its own. The first
            // container-managed bean with a non-blank name wins, and the method returns after it.
            if (cmpResourceDsJndiNameBlank(cmpresourceDD)){
			
		    //if cmpresource does not have any values, then use the first cmp with non-empty values
                EjbStandardData.Ejb[] eMod = theModule.getBaseEjbs();
                  for(int j = 0; j < eMod.length; j++){
    		            // beans may be null
                           if (eMod[j] == null) continue;
				
				// one of eMod[j] is not EntityEjb here
				    if( eMod[j] instanceof EjbStandardData.EntityEjb ) {
					     if( ((EjbStandardData.EntityEjb)eMod[j]).getPersistenceType().equals("Container") ) {
					         if( !cmpDsJndiNameBlank(eMod[j]) ) {
                                   Cmp cmp = null;
                                   RIEJBTopItem ejbItem = (RIEJBTopItem)eMod[j].getCustomData(server);
						    if(ejbItem!=null){
							    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD = ejbItem.getEjbDD(); 								
							    if(ejbDD!=null) { 
                                           cmp = ejbDD.getCmp();
							    }
						    }
                                    if(cmp!=null) {
							    //update cmpresourceDD
							    cmpresourceDD.setDsJndiName(cmp.getDsJndiName());
							
							    if(cmp.getDefaultResourcePrincipal()!=null) {
								
								String name = cmp.getDefaultResourcePrincipal().getName();
								
								// Empty name or password values from the bean do not overwrite the
								// module's values.
								if(name!=null && !name.equals("")) {
								     cmpresourceDD.getDefaultResourcePrincipal().setName(name);
								}
								
								String passwd = cmp.getDefaultResourcePrincipal().getPassword();
								
								if(passwd!=null && !passwd.equals("")) {
								     cmpresourceDD.getDefaultResourcePrincipal().setPassword(passwd);
								}							
							}
						   return;
                               }
                          }
                     }
                 }
                
                }
            }//end of if (cmpResourceDsJndiNameBlank(cmpresourceDD))
       }//end of if(hasCmp(theModule))
    }//end of copyCMPToCmpresource

    /** returns the display name of the module.
     * @param module the module to calculate the name for.
     */
    private String fullName(EjbModuleStandardData.Module module) {
        if (module == null) {
            // Used only for messages, so a null module gets a placeholder instead of an exception.
            return "<null>";
        }
        return ((EjbModuleStandardData.ModuleDDData)module).getDisplayName();
    }


    private boolean nullOrBlank(String str) {
        // Whitespace-only strings count as blank here. The JNDI checks below treat only null and
        // "" as blank.
        if (str == null || str.trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    private boolean cmpDsJndiNameBlank(Cmp cmp ) {
	
        if (cmp == null || cmp.getDsJndiName() == null || cmp.getDsJndiName().equals("") ) {
            return true;
        } else {
            return false;
        }
    }
		
    private boolean cmpDsJndiNameBlank(EjbStandardData.Ejb eMod) {
        // A bean without custom data for this server counts as blank.
        RIEJBTopItem ejbItem = (RIEJBTopItem)eMod.getCustomData(server);
	 if(ejbItem!=null){
		return cmpDsJndiNameBlank((ejbItem.getEjbDD()).getCmp());
        }
        return true;
    }
    
    private boolean cmpResourceDsJndiNameBlank(Cmpresource CMPresource ) {
	
        if ((CMPresource) == null || (CMPresource).getDsJndiName() == null || (CMPresource).getDsJndiName().equals("") ) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns true at the first container-managed entity bean. An empty module, or one with only
     * session or bean-managed beans, gives false.
     */
    private boolean hasCmp(EjbModuleStandardData.Module eMod) {
	EjbStandardData.Ejb[] mods = eMod.getBaseEjbs();
	
	boolean has = false;
	
	for (int i = 0; i < mods.length; i++) {

    if (Logger.debug) {
      Logger.logger.println(7, Logger.id, 14, 150,
       "RIEJBModuleItem.hasCmp:  baseEjbs.length = " + mods.length);
    }
    
	   if (Logger.debug) {
            Logger.logger.println(7, Logger.id, 14, 150,
             "RIEJBModuleItem.hasCmp:  baseEjbs = " + mods[i]);
            }
        EjbStandardData.Ejb child = mods[i];

		
		if (child instanceof EjbStandardData.EntityEjb) {
		    EjbStandardData.EntityEjb entEjb = (EjbStandardData.EntityEjb) mods[i];
		    if (entEjb.getPersistenceType().equals("Container")) {
		        has = true;
		    }
            if (Logger.debug) {
                Logger.logger.println(7, Logger.id, 14, 150,
                    "RIEJBModuleItem.hasCmp:  hasCmp  = "+has);
            } 	
		if (has) {
                return has;
            }
		}
    }
	   return has;
    }

    /** refreshes the SQL for an Entity Ejb, if appropriate
     *   @param forceUpdate if true, ignores the state of theAutoUpdateSQL
     *   @param displayOut if true, display the actual SQL to the command window.
     */
    public void updateSql(boolean forceUpdate, boolean displayOut) {
        EjbModuleStandardData.Module eMod = theModule;
        // if we don't have any SQL, don't even try.
        if (!hasCmp(eMod)) {
            return;
        }

        if (Logger.debug) {
            Logger.println(4, 20,
                "entering RIEJBModuleItem.updateSql for " + 
                ((EjbModuleStandardData.ModuleDDData)eMod).getName());
        }

        // Only display runs obey the auto-generate switch. With displayOut false, SQL is
        // regenerated even when auto-generation is off, and newCmpInfo then keeps the stored
        // statements.
        if (displayOut && autoGenIsOff()) {
            // auto generation is off, so leave the SQL alone
            return;
        }

        if (false && !forceUpdate) {
            return;
        }

        if (Logger.debug) {
            Logger.println(4, 20,
                "re-generating SQL for " + 
                ((EjbModuleStandardData.ModuleDDData)eMod).getName());
        }

        // we want the info from the DD put in 
        // the java structure, even if a person is to update the
        // java first, so that we can preserve the 1.x parts...
        Hashtable ejbCmps = new Hashtable();
              // key:name   value:Ejb20Cmp

        Hashtable joinCmps = new Hashtable();
              // key:name   value:Ejb20Cmp

        com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[] ejbs = ebDD.getEjb();
        for (int t = 0; t < ejbs.length; t++) {
            if (ejbs[t] != null && ejbs[t].getEjb20Cmp() != null) {
                ejbCmps.put(
                      ejbs[t].getEjbName(), 
                      ejbs[t].getEjb20Cmp());
            }
        }

        JoinObject[] joins = ebDD.getJoinObject();
        for (int t = 0; t < joins.length; t++) {
            if (joins[t] != null && joins[t].getEjb20Cmp() != null) {
                joinCmps.put(
                      joins[t].getName(), 
                      joins[t].getEjb20Cmp());
            }
        }

        // so we can generate the dummy cmps properly.
        Hashtable cmp1xOps = new Hashtable();
             // key:name  value:Ejb20Cmp

        EjbStandardData.Ejb[] eList = theModule.getBaseEjbs();
        for (int t = 0; t < eList.length; t++) {
            if (isCmp1x(eList[t])) {
                // find the local or ds sqlStmts
                String ejbName = eList[t].getEjbName();
                // The module DD is looked up first; the bean's own custom data is the fallback.
                Ejb20Cmp cmp = (Ejb20Cmp)ejbCmps.get(ejbName);
                if (cmp == null) {
                    RIEJBTopItem ejbItem = (RIEJBTopItem)eList[t].getCustomData(server);
                    if (ejbItem != null) {
                        cmp = ejbItem.getEjbDD().getEjb20Cmp();
                    }
                }
                if (cmp == null) {
                    if (Logger.debug) {
                        Logger.println(4, 50,
                            "creating dummy CMP1x sqlstmts");
                    }
                    cmp = new Ejb20Cmp();
                }
                cmp1xOps.put(ejbName, cmp);
            }
        }

        F4jSqlGenerator sqlGen = null;
        PrintStream stream = null;
        try {
            sqlGen = new F4jSqlGenerator(theModule,
                                   new DataSourceImpl(cmpresourceDD),
                                   useDelims(),
				   pluginDD.getDatabaseType());
            if (displayOut) {
                String flags = "(cfg:" + Logger.moduleString + ":" +
                               2 + ")";
                // Generator tracing is diverted into a throwaway buffer while it runs, and the
                // stream is detached in finally.
                stream = new PrintStream(new ByteArrayOutputStream());
                Logger.logger.modifyFlags(stream, "+" + flags);
            }
            sqlGen.generateSQL();
        } catch (Exception ex) {
            ErrorManager manager = TopManager.getDefault().getErrorManager();                
            manager.notify(16, 
                 manager.annotate(new Exception(MessageFormat.format(
                     bundle.getString("MSG_SqlGenError"), 
                    new Object[] { ((EjbModuleStandardData.ModuleDDData)eMod).getName(), ex.toString()
                   })), ex));
            if (Logger.debug) {
                if (Logger.test(4, 200))
                    Logger.println(4, 200,
                        Logger.getStackTrace(ex));
            }
        } finally {
            if (stream != null) {
                // turn off the tracing again..
                Logger.logger.removeLogStream(stream);
            }
        }
        if (sqlGen == null) {
            return;
        }
        
        // Beans are stored before joins. Joins also rebuild relNameMapping, which relationship
        // children read afterwards.
        storeEjbSqlStatements(sqlGen, ejbCmps, cmp1xOps);

        storeJoinSqlStatements(sqlGen, joinCmps);
    }

    public boolean autoGenIsOff() {
        if (pluginDD == null) {
            return false;
        }
        String autoGen = pluginDD.getAutoGenerateSql();

        // Only the exact boolFalse string turns generation off; null or any other value leaves it
        // on.
        if (autoGen == null || !autoGen.equals(RIEJBTopItem.boolFalse)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean useDelims() {
        if (pluginDD == null) {
            return true; // default
        }
        String useDelims = pluginDD.getUseDelimitedIdentifiers();

        // Delimited identifiers are on unless the value is exactly boolFalse, matching the default
        // set in the constructor.
        if (useDelims == null || !useDelims.equals(RIEJBTopItem.boolFalse)) {
            return true;
        } else {
            return false;
        }
    }



    /** get all the SQL statments for this ejb, and save them into the DD
     *  @param sqlGen the generator to query for statements.
     *  @param ejbCmps the current d.d. info of the ejbs, by ejb name.
     *  @param cmp1xOps the 1.x statements of the 1.x cmp ejbs, by ejb name.
     */
    void storeEjbSqlStatements(F4jSqlGenerator sqlGen, 
        Hashtable ejbCmps, Hashtable cmp1xOps) {
        EjbStandardData.Ejb[] eList = theModule.getBaseEjbs();
        
        // keep each statement around, combining 1.x and 2.0 when applicable...
        Vector ejbs = new Vector();

        // The ejb list is rebuilt from container-managed entity beans only. DD entries for any
        // other beans are dropped from ebDD.
        for (int t = 0; t < eList.length; t++) {
            if (eList[t] instanceof EjbStandardData.EntityEjb) {
                EjbStandardData.EntityEjb entityBean = (EjbStandardData.EntityEjb)eList[t];
                if (entityBean.getPersistenceType().equals("Container")) {
                    // store the info
                    String ejbName = ((EjbStandardData.Ejb)entityBean).getEjbName();

                    // dump the sql to the screen...
                    if (Logger.debug && Logger.test(4, 40)) {
                        sqlGen.printSQLForEjb(ejbName);
                    }
                    // add each type of statement to the ejb Cmp
                    ejbs.add(storeCmpInfo(ejbName, sqlGen.getSqlForEjb(ejbName),
                         (Ejb20Cmp)ejbCmps.get(ejbName), (Ejb20Cmp)cmp1xOps.get(ejbName)));
                }
            }
        }
        // Now update the DD with this knowledge.
        com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[] oldEjbs = (com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[])ejbs.toArray(new com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb[ejbs.size()]);
        ebDD.setEjb(oldEjbs);
    }

    /** get all the SQL statments for the relationships, and save them into the DD
     *  in addition to generating SQL for relationships, this function fills
     *  in the Join info the the EJB relationship interface.
     *  @param sqlGen the generator to query for statements.
     *  @param joinCmps the current d.d. info of the joins, by join name.
     */
    void storeJoinSqlStatements(F4jSqlGenerator sqlGen, Hashtable joinCmps) {
        
        // add each relationship
        // dump the sql to the screen...
        if (Logger.debug && Logger.test(4, 40)) {
            sqlGen.printSQLForRelationships();
        }

        RelationStatementSet[] joins = sqlGen.getRelationsForModule();

        // keep each statement around, combining 1.x and 2.0 when applicable...
        Vector deployedJoins = new Vector();

        // Cleared so that mappings from an earlier generation do not survive. Until the loop below
        // finishes, lookups fall back to the join name.
        relNameMapping.clear();

        for (int t = 0; t < joins.length; t++) {
            if (joins[t] == null) {
                if (Logger.debug) {
                    Logger.println(4, 30,
                        "found null relSet member");
                }
            } else {
                // Null relation sets are traced and skipped, so the join array can be shorter than
                // the generator's array.
                deployedJoins.add(storeCmpInfo(joins[t], joinCmps));
            }
        }

        JoinObject[] oldJoins = (JoinObject[])deployedJoins.toArray(
                                      new JoinObject[deployedJoins.size()]);
        ebDD.setJoinObject(oldJoins);
    }


    /** retrieve current info for this EJB if we are preserving it, creating
     *  a new one of our own if not.
     *  @param stmts contains the data.
     *  @param ejbCmp contains current d.d. info, if there is any.
     *  @param cmp1xCmp contains the 1.x info, if there is any.
     */
    Ejb20Cmp newCmpInfo(SqlStatementSet stmts, Ejb20Cmp ejbCmp, Ejb20Cmp cmp1xCmp) {
               
         // A new object is built when auto-generation is on or nothing is stored. Otherwise the
         // stored object is cloned and its SQL kept, with the DD 2.0 data preferred over the 1.x
         // data.
         if(!autoGenIsOff() || (ejbCmp == null && cmp1xCmp == null)) {
                     
                    //recreate the object, and lose the stored sql statements.
                    Ejb20Cmp cmp = new Ejb20Cmp();

                    if (ejbCmp == null && cmp1xCmp == null) {
                        cmp.setCreateTableDeploy(RIEJBTopItem.CREATE_DEPLOY_DEFAULT);
                        cmp.setDeleteTableUndeploy(RIEJBTopItem.DELETE_UNDEPLOY_DEFAULT);
                   } else {     
                        // The create and delete table flags are carried over from the stored
                        // object, and the defaults fill any that are null.
                        Ejb20Cmp tempCmp = (ejbCmp != null)? ejbCmp : cmp1xCmp;
                       if (tempCmp.getCreateTableDeploy() != null) {
                            cmp.setCreateTableDeploy(tempCmp.getCreateTableDeploy());        
                        } else {
                            cmp.setCreateTableDeploy(
                                RIEJBTopItem.CREATE_DEPLOY_DEFAULT);
                        } 
                        if (tempCmp.getDeleteTableUndeploy() != null) {
                            cmp.setDeleteTableUndeploy(tempCmp.getDeleteTableUndeploy());
                        } else {
                           cmp.setDeleteTableUndeploy(
                               RIEJBTopItem.DELETE_UNDEPLOY_DEFAULT);
                            
                       }
                    }
                    // Only a newly built object receives the generator's operation statements; a
                    // kept clone retains its stored ones.
                    storeCmpInfo(stmts, cmp);                
                    
                    return cmp;
                }
                
                Ejb20Cmp cmp = null;                
                // if we have a DD ejb 2.0 cmp, we try to preserve it, else preserve the cmp 1.x
                cmp = (ejbCmp != null) ? (Ejb20Cmp)ejbCmp.clone() : (Ejb20Cmp)cmp1xCmp.clone();                
                
		return cmp;
	}

    /** move the SQL statements to the passed in Ejb20Cmp
     *  @param stmts contains the data.
     *  @param cmp an already existing Ejb20Cmp item which will be updated.
     */
    void storeCmpInfo(SqlStatementSet stmts, Ejb20Cmp cmp) {
        // Each operation in the set becomes one statement. Statements are added, never replaced,
        // so the target must not already hold these operations.
        Set ops = stmts.getSqlStmtOperations();
        
        //store all statements from SqlStatementSet into Ejb20Cmp 
        for (Iterator comb = ops.iterator(); comb.hasNext();) {
            String op = (String)comb.next();
            String stmt = stmts.getSqlStmtForOperation(op);

            // now update the DD with the info
	    SqlStatement cmpStmt = new SqlStatement();
	    cmpStmt.setOperation(op);
	    cmpStmt.setSql(stmt);
            cmp.addSqlStatement(cmpStmt);
	}
    }
    
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb storeCmpInfo(String ejbName, EjbStatementSet stmts, Ejb20Cmp ejbCmp, Ejb20Cmp cmp1xOps) {
        // create a new Ejb.
        com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejb = new com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb();
        ejb.setEjbName(ejbName);
        Ejb20Cmp cmp = newCmpInfo(stmts, ejbCmp, cmp1xOps);
                
        //now iterate through the ejbQL statements 
        if (autoGenIsOff()) {
            // With auto-generation off, the stored EJB QL statements are merged with the generated
            // ones. With it on, all generated ones are appended to the new object.
            copyEjbQL(cmp, stmts, cmp1xOps);
	} else {
	    storeEjbQL(cmp, ejbName, stmts, cmp1xOps);
        }
        ejb.setEjb20Cmp(cmp);
            
        return ejb;
    }



    /** move the SQL statements to a new JoinObject's Ejb20Cmp
     *  @param stmts contains the data.
     *  @param joinCmps the current d.d. info of the joins, by join name.
     *  @return the new JoinObject.
     */
    JoinObject storeCmpInfo(RelationStatementSet stmts, Hashtable joinCmps) {
        // construct the join object instance.
        Source src = new Source();
        src.setName(stmts.getSourceName());
        String sourceField = stmts.getSourceField();
        if (sourceField != null) {
            src.setField(sourceField);
        } else {
            // Null fields become empty strings; validate reports a join whose source field is
            // empty.
            src.setField("");
        }
        Sink sink = new Sink();
        sink.setName(stmts.getSinkName());
        String sinkField = stmts.getSinkField();
        if (sinkField != null) {
            sink.setField(sinkField);
        } else {
            sink.setField("");
        }
        JoinObject join = new JoinObject();

        // use the key for the name here so we can look it up later on..
        String key = stmts.getName();
        join.setName(key);
        join.setSource(src);
        join.setSink(sink);

        // keep the mapping so we can find the desired name (reln name) later
        relNameMapping.put(key, stmts.getRelnName());


        join.setEjb20Cmp(newCmpInfo(stmts, (Ejb20Cmp)joinCmps.get(key), null));

        return join;
    }


    void storeEjbQL(Ejb20Cmp cmp, String ejbName, EjbStatementSet ejb, 
            Ejb20Cmp ejb1xValues) {
		EjbQLStatement[] ejbQLStatements =
			ejb.getAllEjbQLStatements();
		for(int k = 0; k < ejbQLStatements.length; k++) {
			cmp.addSqlStatement(createStmt(ejbQLStatements[k],ejb1xValues));
		}
    }

    /** replace or add ejbql statements to the cmp.
     *  @param cmp the Ejb20Cmp object to update.
     *  @param ejbSet the interface to the generated sql statements.
     *  @param old1xValues the old 1.x values.

     */
    void copyEjbQL(Ejb20Cmp cmp, EjbStatementSet ejbSet, Ejb20Cmp old1xValues) {
        // old is taken before any removal, so the loop below still sees every original statement
        // even as cmp shrinks.
        SqlStatement[] old /*"old"=existing in DD*/ = cmp.getSqlStatement();
        EjbQLStatement[] newStmts = ejbSet.getAllEjbQLStatements();

        Vector stmts = new Vector();

        for (int i=0; i < newStmts.length; i++) {
            stmts.add(newStmts[i]);
        }

        int numOld = cmp.sizeSqlStatement();
        for (int k=0; k < numOld; k++) {
            Method meth1 = null;
            if (old[k] != null) {
                meth1= old[k].getMethod();
            }

            // Statements without a method are kept as they are.
            if (meth1 == null) {
                // no judgement here...just skip over...
                continue;
            }

            boolean cont = false;

            for(int i=0; i < newStmts.length; i++) {
                if (newStmts[i] == null) {
                    continue;
                }

                EjbQLStatement temp = newStmts[i];

                // A stored statement survives only if a generated statement has the same name and
                // parameter list. The matched generated one is then taken off the to-add list, so
                // the stored SQL wins.
                if (matchesMeth(meth1, temp.getMethodName(), temp.getParameterTypeNames())) {
                    // found match
                    cont = true;
                    stmts.removeElement(temp);
                    break;
                }
            }

            // A stored statement with no generated counterpart is removed.
            if (!cont) {
                // we introduced a new method, or changed a name/sig
                int row = cmp.removeSqlStatement(old[k]);
                if (Logger.debug) {
                    Logger.println(4, 100,
                    "removed method " + meth1.getMethodName() + " at index " + row);
                }

            }

        }

        // add stmts for all remaining methods.
        Iterator iter = stmts.iterator();
        // Generated statements with no stored counterpart are added, with 1.x WHERE handling when
        // old1xValues is set.
        while (iter.hasNext()) {
            cmp.addSqlStatement(createStmt((EjbQLStatement)iter.next(), old1xValues));
        }
    }

    /**
     * The match depends on order: ("int","String") does not match ("String","int"). A null
     * parameter array, an empty one and missing DD parameters all count as "no parameters".
     */
    boolean matchesMeth(Method theDDMeth, String theName, String params[]) {
        
        if (theDDMeth == null) {
            return false;
        }
        
        // theName must not be null; it is dereferenced here.
        if (!theName.equals(theDDMeth.getMethodName())) {
            return false;
        }
        Vector ddParams = new Vector();
        MethodParams methPrms = theDDMeth.getMethodParams();
        String mParams[] = null;
        if(methPrms!=null) 
        mParams = methPrms.getMethodParam();

        if (methPrms == null || mParams == null) {
            if (params == null || params.length == 0) {
                return true;
            }
            return false;
        } else {
            if (params == null) {
                return mParams.length == 0;
            }

            //so iterate throught the list and store all parameters into a vector.
            for(int l=0; l<mParams.length; l++){
                String str = mParams[l];
                ddParams.add(str);
            }

            String[] ddParamArray = new String[ddParams.size()];
            ddParamArray = (String[])ddParams.toArray(ddParamArray);

            
            if (params.length != ddParamArray.length) {
                return false;
            }
            
            boolean diff = false;
            for (int l=0; l < params.length; l++) {
                if (!params[l].equals(ddParamArray[l])) {
                    diff = true;
                }
            }
            if (!diff) {
                return true;
            }
            return false;
        }
    }

        SqlStatement createStmt(EjbQLStatement q,Ejb20Cmp old1xValues) {
		// create the stmt
		Method meth = new Method();
		String methodName = q.getMethodName();
		meth.setMethodName(methodName);

		meth.setMethodIntf(q.getMethodIntf());

		String[] tmp = q.getParameterTypeNames();
		MethodParams methPrms = new MethodParams();

		for (int g = 0; g < tmp.length; g++) {
			methPrms.addMethodParam(tmp[g]);
		}
		meth.setMethodParams(methPrms);
		
		String sqlStmtStr = q.getSqlStmt();
                // For 1.x beans the generated SQL gets the stored WHERE clause appended; see
                // preserve1xWhereClause.
                if (old1xValues != null) {
                    sqlStmtStr = preserve1xWhereClause(sqlStmtStr, methodName, tmp, old1xValues);
                }

		// no sql stmt here...so place temp message in stmt
		if (sqlStmtStr==null || sqlStmtStr.equals("")) {
        	sqlStmtStr = bundle.getString("MSG_EJBQLhadError");
		}

		SqlStatement stmt = new SqlStatement();
		stmt.setMethod(meth);
		stmt.setSql(sqlStmtStr);

		return stmt;
	}	
	
    /** @param ejbql the SQL string generated from converting the ejbql into SQL.
     *  @param methodName the name of the method (finder) we are interested in.
     *  @param params the parameter types of the method.
     *  @param old1xValues the old 1.x values.
     */
    String preserve1xWhereClause(String ejbql, String methodName, 
        String params[], Ejb20Cmp old1xValues) {

        String finderSql = ejbql;

        // now, copy the WHERE clause back in...
        // find the method that matches the methodName and send that in.
        SqlStatement sqlStmt = null;
        SqlStatement[] oldStmts = old1xValues.getSqlStatement();
        for (int t = 0; t < old1xValues.sizeSqlStatement(); t++) {
            Method tempMeth = null;
            if (oldStmts[t] != null) {
                tempMeth = oldStmts[t].getMethod();
            }

            if (matchesMeth(tempMeth, methodName, params)) {
                sqlStmt = oldStmts[t];
                break;
            }
        }

        // if the statement doesnt exist or doesnt have sql, create 
        // an empty stmt.
        if (sqlStmt == null || 
            sqlStmt.getSql() == null) {
            // With no stored SQL, a bare " WHERE " is appended. Example: "SELECT a FROM T" becomes
            // "SELECT a FROM T WHERE ".
            finderSql += " WHERE "; // try to preserve the old way of doing this.
        } else {
            String temp = sqlStmt.getSql();
            // Case-insensitive search for the first WHERE. Example: stored "SELECT b FROM T where
            // b = ?1" added to generated "SELECT a FROM T" gives "SELECT a FROM T where b = ?1".
            // Stored SQL without a WHERE adds nothing.
            int ind = temp.toUpperCase().indexOf("WHERE");
            if (ind != -1) {
                String clause = temp.substring(ind);
                finderSql += (" " + clause);
                if (Logger.debug) {
                    Logger.println(4, 100,
                        "preserved WHERE clause '" +
                    clause + "' for method " + methodName);
                }
            }
        }

        if (Logger.debug) {
            Logger.println(4, 40,
                "final 1x finder stmt is: "+finderSql);
        }

        return finderSql;
    }
    
    /** marks the module modified whenever the deployment data changes.
     */
    class DDPropListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent ev) {
            if (Logger.debug) {
                Logger.println(14, 175,
                    "RIEJBModuleItem.DDPropListener: "+
                    "\tname = " + ev.getPropertyName() +
                    "\n\tnewValue = " + ev.getNewValue() +
                    "\n\toldValue = " + ev.getOldValue());
                if (Logger.test(14, 200)) {
                    Logger.println(14, 200,
                        Logger.backtrace());
                }
            }

            // mark the module modified.
            theModule.itemModified();
        }
    }
    
	static class PasswordProp extends PropertySupport.Reflection {
        private final RIEJBModuleItem moduleItem;

		PasswordProp(RIEJBModuleItem rieJBModuleItem, Object instance, Class valueType, String valueName) throws NoSuchMethodException {
			super(instance,valueType,valueName);
      moduleItem = rieJBModuleItem;
    }
		
		/**
		 * The display value is one "*" per character: "abc" shows as "***". realValue returns the
		 * text itself.
		 */
		public Object getValue() {
			// convert the password to "*"s to show what length it is.
			StringBuffer retVal = new StringBuffer();

			String value = realValue();

			for (int t = 0, top = value.length(); t < top; t++) {
				retVal.append("*");
			}
			return retVal.toString();
      }
		
		public String realValue() {
			// Goes through the reflection getter of the superclass, so the real password is read
			// rather than the masked one.
			try {
          // use parent method to access behavior installed by setters.
			return (String)super.getValue();
			} catch (IllegalAccessException e) {
        throw new RuntimeException(e.toString());
			} catch (IllegalArgumentException e) {
        throw new RuntimeException(e.toString());
			} catch (InvocationTargetException e) {
        throw new RuntimeException(e.toString());
      }
    }
		
		public PropertyEditor getPropertyEditor() {
			return new PasswordEditor(this);
      }

    static class PasswordEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {
        final PasswordProp prop;

      PasswordEditor(PasswordProp passwordProp) {
        prop = passwordProp;
      }
			
      public void setAsText(String text) {
				// Text typed in goes through setValue like any other edit.
				setValue(text);
      }
      
      public boolean supportsEditingTaggedValues() {
				return false;
      }
      
			public boolean hasInPlaceCustomEditor() { return true;}
      
      public Component getInPlaceCustomEditor() {
				ModuleSelectAllPasswordField editor = new ModuleSelectAllPasswordField(this);	
        editor.setText(getAsText());
				editor.addActionListener(new ModulePasswordEnterListener(this));
				editor.addKeyListener(new ModulePasswordEscapeListener(this));
				editor.addFocusListener(new ModulePasswordFocusLostListener(this));
				return editor;
      }

    }
    }

    /**
     * Same as a plain reflection property, except that a null value is shown as "".
     */
    static class HandleNullStringProp extends PropertySupport.Reflection {
        private final RIEJBModuleItem moduleItem;

        HandleNullStringProp(RIEJBModuleItem rieJBModuleItem, Object instance, String valueName) throws NoSuchMethodException {
            super(instance, String.class, valueName);
      moduleItem = rieJBModuleItem;
    }
		
		public Object getValue() throws IllegalAccessException,
                                        IllegalArgumentException,
                                        InvocationTargetException {
			Object result = super.getValue();
            if (result == null) {
                result = "";
            }
			return result;
		}
    }

    /** convenience class for passing information to the generator
     */
    class DataSourceImpl implements DataSourceDescriptor,
            DataSourceDescriptor.ResourcePrincipal {
        private Cmpresource cmpResDD;

        DataSourceImpl(Cmpresource cmpres) {
            cmpResDD = cmpres;
        }
        
        public String getDsJndiName() {
            return cmpResDD.getDsJndiName();
        }

        public DataSourceDescriptor.ResourcePrincipal getDefaultResourcePrincipal() {
            // The descriptor acts as its own resource principal, so the generator gets one object
            // for both roles.
            return this;
        }
        
        public String getName() {
            
            // Reads the module's current cmpresourceDD, so a principal set after construction is
            // seen; a missing principal or name gives "".
            DefaultResourcePrincipal psPl = 
                 cmpresourceDD.getDefaultResourcePrincipal();
            
            if(psPl != null && psPl.getName()!=null){
                return psPl.getName();
            }else{
                return "";
            }            
        }
                    
        public String getPassword() {
      		DefaultResourcePrincipal psPl =	cmpresourceDD.getDefaultResourcePrincipal();
            
            if(psPl!= null && psPl.getPassword()!=null){
                return psPl.getPassword();
            }else{
                return "";
            }            
        }
    }
    
}
