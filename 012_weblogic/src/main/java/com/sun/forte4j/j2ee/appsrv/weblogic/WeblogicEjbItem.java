/*
 * Keeps the WebLogic deployment descriptor for one EJB in step with the standard EJB data and
 * shows its settings as IDE property sheets. The constructor reads the descriptor graph from the
 * first config stream, or creates an empty one. It then runs getEjbDD, setDefaultProperties and
 * getBeanDescriptor in that order to fill in missing elements, setting needsSave and reporting a
 * single itemModified. Two listeners share state through disableListener: one copies name, query,
 * session-type and CMP-field changes from the standard EJB into the descriptor, and the other
 * marks the item modified on any descriptor change. Sheet building, validation and saved all work
 * on the cached elements dd, ejbDD, beanDescriptor and cmpDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.AutomaticKeyGeneration;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.QueryMethod;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * Holds the WebLogic custom data for one standard EJB; the fields below cache descriptor elements
 * that are found or created during construction and reused by every later call.
 */
public class WeblogicEjbItem implements EjbCustomData.Ejb, WeblogicConstants
    {
    /**
     * Root of the descriptor graph, parsed or created in the constructor; saved writes it out.
     */
    WeblogicEjbJar      dd;
    /**
     * First weblogic-enterprise-bean under dd, cached by getEjbDD; most methods assume it is
     * non-null after construction.
     */
    WeblogicEnterpriseBean  ejbDD;
    /**
     * Type-specific descriptor (stateful, stateless, entity or message-driven) under ejbDD; stays
     * null for any other EJB kind and is re-resolved when the session type changes.
     */
    BaseBean                beanDescriptor; 
    /**
     * First weblogic-rdbms-bean, set only for container-managed entities; a non-null value is what
     * enables the CMP tab, CMP validation, query merging and field-map pruning.
     */
    WeblogicRdbmsBean   cmpDD;
    EjbStandardData.Ejb         theEjb;
    /**
     * Looked up from the rdbms bean's db-schema name, and only when an existing rdbms bean was
     * found.
     */
    SchemaElement       theSchema;

    WeblogicServer      server;
    /**
     * Raised by every default filled in during construction; the constructor reports it once and
     * clears it.
     */
    boolean             needsSave = false;
    /**
     * Set while EjbDDChangeListener calls itemModified, so that DDPropListener skips its own
     * report.
     */
    boolean                             disableListener;
    boolean                             isWl7;

    /**
     * Suffix for the default local JNDI name, e.g. ejb "Account" gets "AccountLocal".
     */
    private static String LOCAL_INTF_EXTENSION = "Local";
    
    static final ResourceBundle bundle = NbBundle.getBundle (WeblogicEjbItem.class);


    /**
     * Only inStreams[0] is read, so the array must hold at least one stream.
     */
    public WeblogicEjbItem (EjbStandardData.Ejb theEjb, WeblogicServer server, ConfigInputStream[] inStreams)
	    throws IOException
        {
	this.theEjb = theEjb;
        this.server = server;

	InputStream inStream = inStreams[0].getInputStream();
	// An empty stream is handled like a missing one, and a fresh graph is created below.
	if (inStream != null && inStream.available() > 0)
	    {
	    dd = WeblogicEjbJar.createGraph(inStream);
	    // A null graph falls through to the fresh-graph branch below rather than failing.
	    if (dd == null)
		System.out.println("Can't create dd from inStream!!");
	    }
	

	// A new graph has none of the required content, so needsSave makes sure the additions are
	// reported.
	if (dd == null)
	    {
	    dd = WeblogicEjbJar.createGraph();	
	    needsSave = true;
	    }
	
	// ejbDD must exist before the next two calls, which dereference it without a null check.
	getEjbDD ();			// verify contents & set default values
	setDefaultProperties();
	
	// Called for its side effects: it caches beanDescriptor and, for container-managed entities,
	// cmpDD.
	getBeanDescriptor();

	// The listeners are attached only after this point, so changes made during construction reach
	// the IDE through this single itemModified call instead of per-property events.
	if (needsSave)
	    {
	    if (Logger.debug)
		Logger.println (3, 150, "WeblogicEjbItem : needsSave during <init>");

	    theEjb.itemModified();
	    needsSave = false;
	    }
	
	((StandardData) this.theEjb).addPropertyChangeListener(new EjbDDChangeListener());
	((BaseBean) dd).addPropertyChangeListener (new DDPropListener());
	// Cleared here so that the first real descriptor change after construction marks the item
	// modified.
	disableListener = false;
	}
    
    
    /**
     * Returns the cached bean, or the first bean in dd. When dd has none, it adds one named after
     * the standard EJB, e.g. "Account", and sets needsSave. Any later beans in dd are never used.
     */
    public WeblogicEnterpriseBean getEjbDD()
	{
	if (ejbDD != null)
	    return ejbDD;
	
	WeblogicEnterpriseBean[] beans = dd.getWeblogicEnterpriseBean();
	if ((beans == null) || (beans.length == 0))
	    {
	    ejbDD = new WeblogicEnterpriseBean();
	    ejbDD.setEjbName(theEjb.getEjbName());
	    dd.addWeblogicEnterpriseBean(ejbDD);
	    
	    needsSave = true;
	    }
	else
	    {
	    if (beans != null)
		ejbDD = beans[0]; 
	    }
	return ejbDD;
	}

    
    public EjbStandardData.Ejb getStandardEjb()
	{ return theEjb; }
    
    
    // Set default values for some properties
    //
    private void setDefaultProperties()
	{
	// Session and entity beans get a JNDI default only for the interfaces they have. E.g.
	// "Account" with a local home and no remote home gets local JNDI "AccountLocal" and no
	// jndi-name. Other kinds get a jndi-name whenever it is missing.
	if (theEjb instanceof EjbStandardData.SessionOrEntityEjb)
	    {
	    EjbStandardData.SessionOrEntityEjb sEjb = (EjbStandardData.SessionOrEntityEjb)theEjb;
	    
	    if ( (ejbDD.getJndiName() == null) && (sEjb.getHome() != null) )
		{
		ejbDD.setJndiName(theEjb.getEjbName());
		needsSave = true;
		}

	    if ( (ejbDD.getLocalJndiName() == null) && (sEjb.getLocalHome() != null) )
		{
		ejbDD.setLocalJndiName(theEjb.getEjbName() + LOCAL_INTF_EXTENSION);
		needsSave = true;
		}
	    }
	else if (ejbDD.getJndiName() == null)
	    {
	    ejbDD.setJndiName(theEjb.getEjbName());
	    needsSave = true;
	    }

	// When enable-call-by-reference is absent, it defaults to the string "True".
	if (ejbDD.getEnableCallByReference() == null)
	    {
	    ejbDD.setEnableCallByReference("True");
	    needsSave = true;
	    }
	}
    
    
    /**
     * Resolves beanDescriptor once by EJB kind, creating the matching element under ejbDD if it is
     * absent. Because the result is cached, the CMP lookup in the entity branch also runs only on
     * the first call.
     */
    private BaseBean getBeanDescriptor()
        {
	if (beanDescriptor != null)
	return beanDescriptor;

	if (theEjb instanceof EjbStandardData.SessionEjb)
	    {
	    // Only "Stateful" selects the stateful descriptor; every other session type takes the
	    // stateless branch.
	    if (((EjbStandardData.SessionEjb)theEjb).getSessionType().equals("Stateful"))
		{
		beanDescriptor = ejbDD.getStatefulSessionDescriptor();
		if (beanDescriptor == null)
		    {
		    // A newly created stateful descriptor also gets allow-concurrent-calls set to "False".
		    beanDescriptor = new StatefulSessionDescriptor();
		    ejbDD.setStatefulSessionDescriptor((StatefulSessionDescriptor)beanDescriptor);

		    ((StatefulSessionDescriptor)beanDescriptor).setAllowConcurrentCalls("False");
		    needsSave = true;
		    }
		}
	    else
		{
		beanDescriptor = ejbDD.getStatelessSessionDescriptor();
		if (beanDescriptor == null)
		    {
		    beanDescriptor = new StatelessSessionDescriptor();
		    ejbDD.setStatelessSessionDescriptor((StatelessSessionDescriptor)beanDescriptor);
		    needsSave = true;
		    }
		}
	    }
	else if (theEjb instanceof EjbStandardData.EntityEjb)
	    {
	    EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb)theEjb;

	    beanDescriptor = ejbDD.getEntityDescriptor();
	    if (beanDescriptor == null)
		{
		beanDescriptor = new EntityDescriptor();
		ejbDD.setEntityDescriptor((EntityDescriptor)beanDescriptor);
		needsSave = true;
		}

	    // CMP data applies only to persistence type "Container". The rdbms jar and its first rdbms
	    // bean are created when absent, and the new bean takes the EJB's name.
	    if (entity.getPersistenceType().equals("Container"))
		{
		WeblogicRdbmsJar jar = dd.getWeblogicRdbmsJar();

		if (jar == null)
		    {
		    jar = new WeblogicRdbmsJar();
		    dd.setWeblogicRdbmsJar(jar);
		    needsSave = true;
		    }

		WeblogicRdbmsBean[] beans = jar.getWeblogicRdbmsBean();
		if ((beans == null) || (beans.length == 0))
		    {
		    cmpDD = new WeblogicRdbmsBean();
		    cmpDD.setEjbName(theEjb.getEjbName());
		    jar.addWeblogicRdbmsBean(cmpDD);
		    needsSave = true;
		    }
		else
		    {
		    cmpDD = beans[0];
		    // The schema is looked up only for an existing rdbms bean, so a freshly created one
		    // leaves theSchema null.
		    theSchema = SchemaElement.forName(cmpDD.getDbSchema());
		    }
		}
	    }
	else if (theEjb instanceof EjbStandardData.MessageDrivenEjb)
	    {
	    beanDescriptor = ejbDD.getMessageDrivenDescriptor();
	    if (beanDescriptor == null)
		{
		beanDescriptor = new MessageDrivenDescriptor();
		ejbDD.setMessageDrivenDescriptor((MessageDrivenDescriptor)beanDescriptor);

		needsSave = true;
		}
	    }

	// Stays null for EJB kinds none of the branches match.
	return beanDescriptor;
        }
    
    
    /**
     * Gives callers a clone of the cached bean to work on.
     */
    WeblogicEnterpriseBean cloneWeblogicEnterpriseBean()
	{ return (WeblogicEnterpriseBean) ((BaseBean) ejbDD).clone(); }

    
    /**
     * Returns null unless this is a container-managed entity.
     */
    WeblogicRdbmsBean cloneWeblogicRdbmsBean()
	{
	if (cmpDD != null)
	    return (WeblogicRdbmsBean) ((BaseBean) cmpDD).clone();
	return null;
	}

    WeblogicRdbmsBean getWeblogicRdbmsBean()
	{
	return cmpDD;
	}

    /**
     * Two signatures match when the method names are equal and the parameter strings are equal
     * pairwise, in order. E.g. findByName(String) and findByName(java.lang.String) do not match. A
     * null on either side never matches.
     */
    private boolean compareQueryMethodSignature(EjbStandardData.QueryMethod m1, QueryMethod m2)
	{
	if(m1 == null || m2 == null)
	    return false;

	if(!m1.getMethodName().equals(m2.getMethodName()))
	    return false;

	String[] methodParams1 = m1.getMethodParams().getMethodParam();
	String[] methodParams2 = m2.getMethodParams().getMethodParam();
	if(methodParams1.length != methodParams2.length)
	    return false;

	for(int i = 0; i < methodParams1.length; i++)
	    {
	    if(!methodParams1[i].equals(methodParams2[i]))
		return false;
	    }
	    
	return true;
	}

    /**
     * Builds a WebLogic query that carries only the method name and parameter types of the
     * standard query, with no query body.
     */
    private WeblogicQuery newWeblogicQuery(EjbStandardData.QueryMethod m)
	{
	WeblogicQuery q = new WeblogicQuery();
	QueryMethod qm = new QueryMethod();
	qm.setMethodName(m.getMethodName());
	MethodParams mp = new MethodParams();
	String[] params = m.getMethodParams().getMethodParam();
	for(int i = 0; i < params.length; i++)
	    {
	    mp.addMethodParam(params[i]);
	    }
	qm.setMethodParams(mp);
	q.setQueryMethod(qm);

	return q;
	}

    /**
     * Linear search that returns the first query whose signature matches, or null; qs must not be
     * null.
     */
    private WeblogicQuery getWeblogicQuery(EjbStandardData.QueryMethod m, WeblogicQuery[] qs)
	{
	for(int i = 0; i < qs.length; i++)
	    {
	    WeblogicQuery q = qs[i];
	    QueryMethod qm = q.getQueryMethod();
	    if(compareQueryMethodSignature(m, qm))
		return q;
	    }

	return null;
	}

    // merge the standard query methods with the WebLogic queries
    private void updateWeblogicQuery(WeblogicRdbmsBean weblogicRdbmsBean)
	{
	// The existing queries are read before the list is cleared, and then rebuilt in the order of
	// the standard queries. Existing matches are kept and the rest are new. E.g. standard findAll
	// and findByName with WebLogic findByName and findOld gives findAll (new) and findByName
	// (kept); findOld is dropped.
	WeblogicQuery[] qs = weblogicRdbmsBean.getWeblogicQuery();
	weblogicRdbmsBean.setWeblogicQuery(null);

	EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb)theEjb;
	EjbStandardData.Query[] queries = entity.getQuery();

	for(int i = 0; i < queries.length; i++)
	    {
	    EjbStandardData.Query q = queries[i];
	    EjbStandardData.QueryMethod m = q.getQueryMethod();
	    WeblogicQuery wlQ = getWeblogicQuery(m, qs);
	    if(wlQ == null)
		wlQ = newWeblogicQuery(m);
	    weblogicRdbmsBean.addWeblogicQuery(wlQ);
	    }
	}

    /**
     * The merge runs on a clone, so cmpDD keeps its own query list; cmpDD must be non-null here.
     */
    public WeblogicRdbmsBean cloneWeblogicRdbmsBeanWithWeblogicQuery()
	{
	WeblogicRdbmsBean weblogicRdbmsBean = (WeblogicRdbmsBean) ((BaseBean) cmpDD).clone();
	updateWeblogicQuery(weblogicRdbmsBean);
	return weblogicRdbmsBean;
	}

    /**
     * Returns the EJB-QL of the standard query whose signature matches m, or null. It assumes
     * theEjb is an entity.
     */
    public String getEjbQl(QueryMethod m)
	{
	EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb)theEjb;
	EjbStandardData.Query[] queries = entity.getQuery();

	for(int i = 0; i < queries.length; i++)
	    {
	    EjbStandardData.Query q = queries[i];
	    EjbStandardData.QueryMethod m1 = q.getQueryMethod();
	    if(compareQueryMethodSignature(m1, m))
		return q.getEjbQl();
	    }

	return null;
	}

    
    /**
     * Returns a clone of the first transaction-isolation element, or null when there is none.
     */
    TransactionIsolation cloneTransactionIsolation()
	{
	TransactionIsolation[] ti = dd.getTransactionIsolation();

	if (ti.length == 0)
	    return null;

	return (TransactionIsolation) ((BaseBean) ti[0]).clone();
	}
    
    
    // Node Stuff
	
    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.MethodCategory cat)
	{
	// No WebLogic child exists for method categories, and the same holds for CMP-field, env-entry
	// and security-role-ref categories below.
	return null;
	}

	
    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.CmpFieldCategory cat)
        { return null; }

	
    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EnvEntryCategory cat)
        { return null; }

	
    /**
     * Each reference category gets a wrapper bound to this item and ejbDD, and the same applies to
     * the resource, local and resource-env categories below.
     */
    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EjbRefCategory cat)
	{ return new WeblogicEjbRefCategory(this, cat, ejbDD); }


    public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.ResourceRefCategory cat)
	{ return new WeblogicResourceRefCategory(this, cat, ejbDD); }


    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.SecurityRoleRefCategory cat)
        { return null; }


    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EjbLocalRefCategory cat)
        { return new WeblogicEjbLocalRefCategory(this, cat, ejbDD); }


    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.ResourceEnvRefCategory cat)
        { return new WeblogicResourceEnvRefCategory(this, cat, ejbDD); }


    public Node[] getChildren (StandardData mod)
	{
	return null;
	}
    
    // Property Stuff
    
    public Sheet.Set[] createSheetSets ( StandardData mod )
	{
	// The main tab is always built. The CMP tab is built only when cmpDD is set, and since cmpDD
	// is set only for entities, the cast to EntityEjb holds there.
	Sheet.Set main = new Sheet.Set();
	main.setName(bundle.getString("TTL_TabName"));
	createCommonProperties(main, (EjbStandardData.Ejb)mod);
	createBeanTypeSpecificProperties(main, (EjbStandardData.Ejb)mod);

	Sheet.Set cmp = null;
	if (cmpDD != null)
	    {
	    cmp = new Sheet.Set();
	    cmp.setName(bundle.getString("TTL_CMPTabName"));
	    createCMPSpecificProperties(cmp, (EjbStandardData.EntityEjb)mod);
	    }
	
	if (cmp == null)
	    return new Sheet.Set[] { main };
	else
	    return new Sheet.Set[] { main, cmp };
	}

    
    private void createCommonProperties (Sheet.Set sheetData, EjbStandardData.Ejb mod)
	{
	sheetData.put(new JndiNameProperty (this, "JndiNameProperty", String.class,
					 bundle.getString("TTL_JndiName"), bundle.getString("TTL_JndiName_Tip")));

	sheetData.put(new LocalJndiNameProperty (this, "LocalJndiName", String.class,
					 bundle.getString("TTL_LocalJndiName"), bundle.getString("TTL_LocalJndiName_Tip")));


	sheetData.put(new EnableCallByReferenceProperty (this, "EnableCallByReferenceProperty", String.class,
					 bundle.getString("TTL_EnableCallByReference"), bundle.getString("TTL_EnableCallByReference_Tip")));

	    
	    
	sheetData.put(new RunAsIdentityPrincipalProperty (this, "RunAsIdentityPrincipalProperty", String.class,
					 bundle.getString("TTL_RunAsIdentityPrincipal"), bundle.getString("TTL_RunAsIdentityPrincipal_Tip")));
	
	
	// The transaction descriptor is created and attached here if missing, so the timeout property
	// has an element to edit; needsSave is not touched.
	TransactionDescriptor transDesc = ejbDD.getTransactionDescriptor();
	if (transDesc == null)
	    {
	    transDesc = new TransactionDescriptor();
	    ejbDD.setTransactionDescriptor(transDesc);
	    }

	sheetData.put(new TransTimeoutSecondsProperty (this, transDesc, "TransTimeoutSecondsProperty", String.class,
					 bundle.getString("TTL_TransTimeoutSeconds"), bundle.getString("TTL_TransTimeoutSeconds_Tip")));

	}


    
    public Node.Property createCmpSqlProperty ()
	{
	Node.Property cmpsql = new CmpSqlProperty (this, "cmpsql", WeblogicRdbmsBean.class, 
						  bundle.getString("TTL_CMPSql"), bundle.getString("ToolTip_CMPSql"));

	// The NetBeans canEditAsText attribute is turned off, so the value is edited only through the
	// custom editor.
	cmpsql.setValue("canEditAsText", Boolean.FALSE);
	return cmpsql;
	}
    
    
    
    public Node.Property createTransactionLevelProperty ()
	{
	Node.Property transactionLevel = new TransactionLevelProperty (this, "transactionlevel", 
						    TransactionIsolation[].class, bundle.getString("TTL_TransactionLevel"), 
						    bundle.getString("TTL_TransactionIsolation_Tip"));
	
	transactionLevel.setValue("canEditAsText", Boolean.FALSE);
	return transactionLevel;
	}



    /**
     * Session beans of type "Stateless" get the stateless set, and any other session type gets the
     * stateful set.
     */
    private void createBeanTypeSpecificProperties (Sheet.Set sheetData, EjbStandardData.Ejb mod)
	{
	if (mod instanceof EjbStandardData.SessionEjb)
	    {
	    if  (((EjbStandardData.SessionEjb)mod).getSessionType().equals("Stateless") )
		createStatelessSessionBeanProperties (sheetData);
	    else
		createStatefulSessionBeanProperties (sheetData);
	    }
	else if (mod instanceof EjbStandardData.EntityEjb)
	    createEntityBeanProperties (sheetData);
	else if (mod instanceof EjbStandardData.MessageDrivenEjb)
	    createMessageDrivenBeanProperties (sheetData);
	}

    /**
     * Package-visible factories so that other property code can create the same table-name and
     * field-map properties.
     */
    final Node.Property createTableNameProperty(Sheet.Set set, final EjbStandardData.EntityEjb ejb)
	{
	return new TableNameProperty (this, set, ejb, "TableNameProperty", String.class,
				  bundle.getString("TTL_TableName"), bundle.getString("TTL_TableName_Tip"));
	}


    final Node.Property createFieldMapProperty(EjbStandardData.EntityEjb ejb)
	{
	return new FieldMapProperty (this, ejb, "FieldMapProperty", 
				  FieldMap.class, bundle.getString("TTL_FieldMap"), 
				  bundle.getString("TTL_FieldMap_Tip"));
	}


    private void createCMPSpecificProperties (Sheet.Set sheetData, final EjbStandardData.EntityEjb ejb)
	{
	// The CMP tab has its own help ID, separate from the main tab's.
	sheetData.setValue("helpID", "weblogicplgn_cmp_entity_ejb_prop_weblogic_cmp");

	sheetData.put(createCmpSqlProperty());
	    
	sheetData.put(new DataSourceNameProperty (this, "DataSourceNameProperty", String.class,
					 bundle.getString("TTL_DataSourceName"), bundle.getString("TTL_DataSourceName_Tip")));

	    
	sheetData.put(new DelayDatabaseInsertUntilProperty (this, "DelayDatabaseInsertUntilProperty", String.class,
					 bundle.getString("TTL_DelayDatabaseInsertUntil"), bundle.getString("TTL_DelayDatabaseInsertUntil_Tip")));


	sheetData.put(new AutomaticKeyGenerationProperty (this, "AutomaticKeyGenerationProperty", 
					 AutomaticKeyGeneration.class, bundle.getString("TTL_AutomaticKeyGeneration"),
					 bundle.getString("TTL_AutomaticKeyGeneration_Tip")));

	 
	sheetData.put(createTableNameProperty(sheetData, ejb));
	    
	sheetData.put(createFieldMapProperty(ejb));
	    

	sheetData.put(new MappedDBSchemaProperty (this, sheetData, ejb, "MappedDBSchemaProperty", String.class,
					 bundle.getString("TTL_MappedDBSchema"), bundle.getString("TTL_MappedDBSchema_Tip")));
	    
	    
	sheetData.put(new FieldGroupProperty (this, ejb, "FieldGroupProperty", FieldGroup.class, 
					 bundle.getString("TTL_FieldGroup"), bundle.getString("TTL_FieldGroup_Tip")));
	}
    
    
    private void createEntityBeanProperties (Sheet.Set sheetData)
	{
	EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb)theEjb;
	
	// Entity help IDs below differ between container-managed and bean-managed persistence.
	sheetData.put(createTransactionLevelProperty());                    
	
	// help id depends on CMP v BMP
	    
	if (entity.getPersistenceType().equals("Container"))
	    sheetData.setValue("helpID", "weblogicplgn_cmp_entity_ejb_prop_weblogic");
	else
	    sheetData.setValue("helpID", "weblogicplgn_bmp_entity_ejb_prop_weblogic");

	sheetData.put(createPoolProperty());

	sheetData.put(createPassivationStrategyProperty());
	    
	sheetData.put(new EntityCacheProperty (this, "EntityCacheProperty", EntityCache.class, 
					 bundle.getString("TTL_EntityCache"), bundle.getString("TTL_EntityCache_Tip")));

	    
	sheetData.put(new EntityClusteringProperty (this, "EntityClusteringProperty", 
					 EntityClustering.class, bundle.getString("TTL_EntityClustering"), bundle.getString("TTL_EntityClustering_Tip")));


	if (entity.getPersistenceType().equals("Container"))
	    {
	    // The invalidation target is read from the entity descriptor. If absent, a new element is
	    // created here and passed to the property along with ed, without being attached.
	    EntityDescriptor ed = (EntityDescriptor)getBeanDescriptor();
	    InvalidationTarget it = ed.getInvalidationTarget();

	    if (it == null)
		{
		it = new InvalidationTarget();
		}

	    sheetData.put(new InvalidationTargetProperty (this, it, ed, "InvalidationTargetProperty", String.class, 
					 bundle.getString("TTL_InvalidationTarget"), bundle.getString("TTL_InvalidationTarget_Tip")));
	    }

    
	sheetData.put(new PersistenceProperty (this, "PersistenceProperty", Persistence.class, 
					 bundle.getString("TTL_Persistence"), bundle.getString("TTL_Persistence_Tip")));
	}
    
    
    // XXX Cleanup -- there is common code from session bean types.
    private void createStatelessSessionBeanProperties (Sheet.Set sheetData)
	{
	// Help ID for the stateless session sheet.
	sheetData.setValue("helpID", "weblogicplgn_stateless_session_ejb_prop_weblogic");

	// After the session type changes from stateful to stateless, the cached descriptor is still
	// the stateful one. The stateful element is removed and the cache cleared, so
	// getBeanDescriptor finds or creates a stateless descriptor.
	if (!(beanDescriptor instanceof StatelessSessionDescriptor))
	    {
	    ejbDD.setStatefulSessionDescriptor (null);
	    beanDescriptor = null;
	    getBeanDescriptor();
	    }
	
	sheetData.put(createTransactionLevelProperty());                    
	
	sheetData.put(createPoolProperty());

	sheetData.put(new StatelessClusteringProperty (this, "StatelessClusteringProperty", StatelessClustering.class, 
					 bundle.getString("TTL_StatelessClustering"), bundle.getString("TTL_StatelessClustering_Tip")));
	}



    // XXX Cleanup -- there is common code from entity types.
    private void createStatefulSessionBeanProperties (Sheet.Set sheetData)
	{
	sheetData.setValue("helpID", "weblogicplgn_stateful_session_ejb_prop_weblogic");

	// Mirror of the stateless case: the stale stateless element is removed and the stateful
	// descriptor is re-resolved.
	if (!(beanDescriptor instanceof StatefulSessionDescriptor))
	    {
	    ejbDD.setStatelessSessionDescriptor (null);
	    beanDescriptor = null;
	    getBeanDescriptor();
	    }
	
	sheetData.put(createTransactionLevelProperty());                    
	
	sheetData.put(new StatefulSessionCacheProperty (this, "StatefulSessionCacheProperty", 
					 StatefulSessionCache.class, bundle.getString("TTL_StatefulSessionCache"), 
					 bundle.getString("TTL_StatefulSessionCache_Tip")));

	sheetData.put(new StatefulSessionClusteringProperty (this, "StatefulSessionClusteringProperty", 
					 StatefulSessionClustering.class,bundle.getString("TTL_StatefulSessionClustering"), 
					 bundle.getString("TTL_StatefulSessionClustering_Tip")));
	

	sheetData.put(createPassivationStrategyProperty());

	// The check above guarantees that the cached descriptor is stateful, so this cast holds.
	StatefulSessionDescriptor ssd = (StatefulSessionDescriptor)getBeanDescriptor();

	sheetData.put(new PersistentStoreDirProperty (this, ssd, "PersistentStoreDirProperty", File.class,
					 bundle.getString("TTL_PersistentStoreDir"), bundle.getString("TTL_PersistentStoreDir_Tip")));
	    
	    
	sheetData.put(new AllowConcurrentCallsProperty (this, "AllowConcurrentCallsProperty", String.class,
					 bundle.getString("TTL_AllowConcurrentCalls"), bundle.getString("TTL_AllowConcurrentCalls_Tip")));
	}
    
    
    private void createMessageDrivenBeanProperties (Sheet.Set sheetData)
	{
        sheetData.setValue("helpID", "weblogicplgn_msg_driven_ejb_prop_weblogic");

	sheetData.put(createPoolProperty());
	
	// The MDB properties below all edit this descriptor, which the constructor made sure exists.
	MessageDrivenDescriptor mdd = (MessageDrivenDescriptor)getBeanDescriptor();
	sheetData.put (new DestinationJndiNameProperty (this, mdd, "DestinationJndiNameProperty", String.class,
					  bundle.getString("TTL_DestinationJndiName"), bundle.getString("TTL_DestinationJndiName_Tip")));


	sheetData.put (new TransactionIsolationProperty (this, "TransactionIsolation", String.class,
					  bundle.getString("TTL_TransactionIsolation"), 
					  bundle.getString("TTL_TransactionIsolation_Tip")));


	sheetData.put (new InitialContextFactoryProperty (this, mdd, "InitialContextFactoryProperty",
					  String.class, 
					  bundle.getString("TTL_InitialContextFactory"), 
					  bundle.getString("TTL_InitialContextFactory_Tip")));


	sheetData.put (new ConnectionFactoryJndiNameProperty (this, mdd, "ConnectionFactoryJndiName",
					  String.class, 
					  bundle.getString("TTL_ConnectionFactoryJndiName"), 
					  bundle.getString("TTL_ConnectionFactoryJndiName_Tip")));

			    
	sheetData.put (new JmsClientIdProperty (this, mdd, "JmsClientIdProperty", String.class,
					  bundle.getString("TTL_JmsClientId"), bundle.getString("TTL_JmsClientId_Tip")));

			    
	sheetData.put (new JmsPollingIntervalSecondsProperty (this, mdd, "JmsPollingIntervalSecondsProperty",
					  String.class,
					  bundle.getString("TTL_JmsPollingIntervalSeconds"), bundle.getString("TTL_JmsPollingIntervalSeconds_Tip")));

			    
	sheetData.put (new ProviderUrlProperty (this, mdd, "ProviderUrlProperty", String.class,
					  bundle.getString("TTL_ProviderUrl"), bundle.getString("TTL_ProviderUrl_Tip")));
	}


    private Node.Property createPassivationStrategyProperty()                    
	{
	// Lifecycle is read through the generic BaseBean getValue, so this works for both entity and
	// stateful descriptors; beanDescriptor must be non-null. A missing element is replaced by a
	// new one that is not attached.
	Lifecycle lifecycle = (Lifecycle)beanDescriptor.getValue("Lifecycle");
	if (lifecycle == null)
	    lifecycle = new Lifecycle ();

	return new PassivationStrategyProperty (this, lifecycle, 
				   "PassivationStrategyProperty", String.class, 
				   bundle.getString("TTL_PassivationStrategy"), 
				   bundle.getString("TTL_PassivationStrategy_Tip"));
	}
	
	    
    private Node.Property createPoolProperty ()
	{	
	return new PoolProperty (this, "PoolProperty", Pool.class, 
				  bundle.getString("TTL_Pool"), bundle.getString("TTL_Pool_Tip"));
	}
    
    
    public Component createCustomizer (StandardData mod)
        { return null; }	

    /**
     * Compares by identity with the server given at construction.
     */
    public boolean forServer (Server server)
	{ return this.server == server; }
    
    public Server getServer ()
	{ return server; }

    /**
     * Only the first output stream is written, and it receives the whole descriptor graph.
     */
    public void saved(ConfigOutputStream[] outStreams)
        throws IOException
        {
	((BaseBean) dd).write(outStreams[0].getOutputStream());
	}

    
    // Validation stuff
    public static boolean nullString (String str)
	{ return (str == null) || (str.trim().length() == 0); }
    
    
    // Return a name that identifies the EJB: the primary file's package name
    // if available, else ejb name and class.
    //
    public static String fullName (EjbStandardData.Ejb ejb)
	{
	// E.g. with no data object, ejb "Account" with class "com.x.AccountBean" yields
	// "Account/com.x.AccountBean".
	if (ejb == null)
	    return "<null>";
	
	DataObject dobj = ejb.getMultiDataObject ();
	if ((dobj != null) && (dobj.getPrimaryFile() != null))
	    return dobj.getPrimaryFile().getPackageName ('.');

	String unambiguous = ejb.getEjbName() + "/" + ejb.getEjbClass();
	return unambiguous;
	}
    
    
    /**
     * Requires a JNDI name only for the interfaces that exist. Writing the entity call before &&
     * ok makes it run even after an earlier failure, so every message is reported.
     */
    private boolean validate (EjbStandardData.SessionOrEntityEjb sEjb, MessageReporter reporter)
	{
	boolean ok = true;
	if (sEjb.getHome() != null)
	    {
	    if (nullString(ejbDD.getJndiName()))
		{
		reporter.message (bundle, "MSG_NoJNDIName", new Object[] { fullName(sEjb) });
		ok = false;
		}
	    }

	if (sEjb.getLocalHome() != null)
	    {
	    if (nullString(ejbDD.getLocalJndiName()))
		{
		reporter.message (bundle, "MSG_NoLocalJNDIName", new Object[] { fullName(sEjb) });
		ok = false;
		}
	    }

	    	    
	if (sEjb instanceof EjbStandardData.EntityEjb)
	    ok = validate((EjbStandardData.EntityEjb)sEjb, reporter) && ok;
	return ok;
	}


    
    /**
     * The CMP checks run only when cmpDD exists. The field-map check compares counts, not names:
     * e.g. 3 CMP fields and 2 field maps gives MSG_CmpFieldsNotMapped, while 3 maps for 3 fields
     * passes even if the names differ.
     */
    private boolean validate (EjbStandardData.EntityEjb entity, MessageReporter reporter)
	{
	boolean ok = true;
	if (entity.getPersistenceType().equals("Container") && (cmpDD != null))
	    {
	    if (nullString(cmpDD.getDataSourceName()))
		{
		reporter.message (bundle, "MSG_NoDataSourceName", new Object[] { fullName(entity) });
		ok = false;
		}
				
	    if (nullString(cmpDD.getTableName()))
		{
		reporter.message (bundle, "MSG_NoTableName", new Object[] { fullName(entity) });
		ok = false;
		}
				
	    int numMapsRequired = entity.getCmpFieldCategory().getCmpFields().length;
	    if (cmpDD.getFieldMap().length < numMapsRequired)
		{
		reporter.message (bundle, "MSG_CmpFieldsNotMapped", new Object[] { fullName(entity) });
		ok = false;
		}
	    }
	
	return ok;
	}

    
    /**
     * Relies on the message-driven descriptor created by getBeanDescriptor during construction.
     */
    private boolean validate (EjbStandardData.MessageDrivenEjb mEjb, MessageReporter reporter)
	{
	boolean ok = true;
	if (nullString(ejbDD.getJndiName()))
	    {
	    reporter.message (bundle, "MSG_NoJNDIName", new Object[] { fullName(mEjb) });
	    ok = false;
	    }
				
	// The destination JNDI name comes from the WebLogic descriptor, while the destination type is
	// checked on the standard EJB below.
	if (nullString(ejbDD.getMessageDrivenDescriptor().getDestinationJndiName()))
	    {
	    reporter.message (bundle, "MSG_NoDestinationJNDI", new Object[] { fullName(mEjb) });
	    ok = false;
	    }

	EjbStandardData.MessageDrivenDestination mdDest = mEjb.getMessageDrivenDestination();
	if ((mdDest == null) || nullString (mdDest.getDestinationType()))
	    {
	    reporter.message (bundle, "MSG_NoDestinationType", new Object[] { fullName(mEjb) });
	    ok = false;
	    }
				
	return ok;
	}
    
    
    
    /**
     * Checks every resource and resource-env description for a JNDI name and reports each one that
     * is missing, with the reference name and the EJB.
     */
    public boolean validateReferences(MessageReporter reporter)
	{
	ReferenceDescriptor refs = ejbDD.getReferenceDescriptor();
	
	boolean ok = true;
	if (refs != null)
	    {
	    for (ResourceDescription desc: refs.getResourceDescription())
		{
		if (nullString(desc.getJndiName()))
		    {
		    reporter.message (bundle, "MSG_NoResourceRefJNDIName", new Object [] { desc.getResRefName(), fullName(theEjb) });
		    ok = false;
		    }
		}
	    
	    for (ResourceEnvDescription desc : refs.getResourceEnvDescription())
		{
		if (nullString(desc.getJndiName()))
		    {
		    reporter.message (bundle, "MSG_NoResourceEnvRefJNDIName", new Object [] { desc.getResEnvRefName(), fullName(theEjb) });
		    ok = false;
		    }
		}
	    }
	
	return ok;
	}
    
    
    
    /**
     * Each check runs before && ok, so failures build up and all messages are reported instead of
     * stopping at the first.
     */
    public boolean validate(MessageReporter reporter)
	{
	boolean ok = true;
	if (theEjb instanceof EjbStandardData.MessageDrivenEjb)
	    ok = validate ((EjbStandardData.MessageDrivenEjb) theEjb, reporter) && ok;
	else if (theEjb instanceof EjbStandardData.SessionOrEntityEjb)
	    ok = validate((EjbStandardData.SessionOrEntityEjb)theEjb, reporter) && ok;
	
	ok = validateReferences(reporter) && ok;
	
	return ok;
	}
    
    
    
    /**
     * Maps standard-EJB property names to descriptor updates by substring. Only the first matching
     * branch runs, so a name containing both "EjbName" and "Query" is handled as a name change.
     */
    class EjbDDChangeListener implements PropertyChangeListener
	{
	public void propertyChange(PropertyChangeEvent evt)
	    {
	    String field = evt.getPropertyName();				
	    
	    if (Logger.debug)
		Logger.logger.println (7, Logger.id, 6, 150, 
				"RIEjbItem : Ejb Property Change\n\tname = " 
				+ field + "\n\tnewValue = " + evt.getNewValue() + "\n\toldValue = " + evt.getOldValue());
	    
	    // Guarded because the standard EJB may fire before ejbDD is set.
	    if (field.indexOf("EjbName") != -1 && ejbDD != null)
		{
		updateEjbName ((String) evt.getOldValue());
		if (Logger.debug)
		    Logger.println(6, 150,
				   "EjbDDChangeListener: updating name to "+evt.getNewValue());
		}
	    else if (field.indexOf("Query") != -1 && cmpDD != null)
		{
		// Rebuilds cmpDD's query list to follow the standard queries.
		updateWeblogicQuery (cmpDD);
		}
	    else if (field.indexOf("SessionType") != -1)
		{
		// keep DDPropListener from reacting to this change
		disableListener = true; 
		// Only the change is reported here; the descriptor swap happens when the sheet is next
		// built, in createStatelessSessionBeanProperties or createStatefulSessionBeanProperties.
		theEjb.itemModified();
		disableListener = false;
		}
	    else if (field.indexOf("CmpField") != -1 && cmpDD != null)
		{
		// Removes field maps whose CMP fields no longer exist.
		updateFieldMap();
		}	
	    }
	}
    
	
    // update ejb-name if the standard ejb-name changes
    //
    void updateEjbName (String oldValue)
	{
	// The JNDI name follows the rename only if it still equals the old EJB name. E.g. "Account" to
	// "Customer" changes jndi "Account" to "Customer" but keeps "ejb/Acct". The local JNDI name is
	// left as it is.
	String newValue = theEjb.getEjbName();
	
	ejbDD.setEjbName(newValue);
	
	if (cmpDD != null)
	    cmpDD.setEjbName(newValue);
		
	if (oldValue != null && oldValue.equals (ejbDD.getJndiName()) )
	    {
	    ejbDD.setJndiName(newValue);
	    }	
	}
    
	
    private void updateFieldMap ()
	{
	// Each field map whose CMP field is not among the bean's fields is removed, and that field
	// name is also dropped from every field group. E.g. deleting field "age" removes its map and
	// removes "age" from each group.
	FieldMap[] maps = cmpDD.getFieldMap();
	EjbStandardData.CmpField[] fields = ( (EjbStandardData.EntityEjb) theEjb).getCmpFieldCategory().getCmpFields();
	
	// for each field map, if there is no matching cmp field in the bean
	// then remove the field map.
	for (int i = 0; i < maps.length; i++)
	    {
	    FieldMap map = maps[i];
	    String cmpField = map.getCmpField();
	    boolean match = false;
	    
	    for (int j = 0; (j < fields.length) && !match; j++)
		{
		if (cmpField.equals(fields[j].getFieldName()))
		    match = true; 	    
		}
	    
	    // cmp field in map does not match any in the bean
	    if (!match)
		{
		cmpDD.removeFieldMap(map);
		FieldGroup[] groups = cmpDD.getFieldGroup();
		for (int j = 0; j < groups.length; j++)
		    {
		    FieldGroup group = groups[j];
		    group.removeCmpField(cmpField);
		    }		
		}
	    }
	}	
	
    
    
    // Children
    
    class CmpField implements EjbCustomData.CmpField
        {
        /**
         * Each member returns null or hands server queries to the enclosing item.
         */
        public Component createCustomizer (StandardData mod)
            { return null; }
        
        public Sheet.Set[] createSheetSets (StandardData mod)
                { return null; }
        
        public boolean forServer (Server server)
            { return WeblogicEjbItem.this.forServer(server); }
        
        public Node[] getChildren (StandardData mod)
            { return null; }
        
        public Server getServer ()
            { return WeblogicEjbItem.this.getServer(); }
	}
    

    class CmpFieldCategory implements EjbCustomData.CmpFieldCategory
	{		
	/**
	 * Adds no child and ignores removals; the remaining members return null or hand server queries
	 * to the enclosing item.
	 */
	public EjbCustomData.CmpField addChild (EjbStandardData.CmpFieldCategory mod, EjbStandardData.CmpField cmp)
            { return null; }
        
        public void removeChild (EjbStandardData.CmpFieldCategory mod, EjbStandardData.CmpField cmp,
			      EjbCustomData.CmpField child)
            { }
        
        public Component createCustomizer (StandardData mod)
            { return null; }
        
        public Sheet.Set[] createSheetSets (StandardData mod)
                { return null; }
        
        public boolean forServer (Server server)
            { return WeblogicEjbItem.this.forServer(server); }
        
        public Node[] getChildren (StandardData mod)
            { return null; }
        
        public Server getServer ()
            { return WeblogicEjbItem.this.getServer(); }
	}
    

    class DDPropListener implements PropertyChangeListener
	{
	/**
	 * Any descriptor change marks the EJB modified, unless EjbDDChangeListener has set
	 * disableListener.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	    {
	    if (Logger.debug)
		{
		Logger.println(3, 175, 
			       "RIEjbItem.DDPropListener: \tname = " + evt.getPropertyName() + "\n\tnewValue = " + 
			       evt.getNewValue() + "\n\toldValue = " + evt.getOldValue());

		// At the higher log level, a stack trace is printed as well to show where the change came
		// from.
		if (Logger.test(3, 200))
		    Logger.println(3, 200, Logger.backtrace()); 
		}
	    
	    if (disableListener == false)
		theEjb.itemModified();
	    }	
	}
    
}
