/*
 * Holds the WebLogic-specific deployment settings for one EJB as two descriptor graphs: the
 * per-bean ejb-jar graph and, for container-managed entity beans, the rdbms-jar graph. The
 * constructor selects config input streams by file extension and parses them. If a graph is
 * missing, it upgrades an older combined descriptor through XSL or starts from an empty graph,
 * then fills in defaults and finds the per-bean element and its type-specific descriptor. Property
 * sheet builders hand this item to property objects that edit these elements, the validate methods
 * report missing values through a MessageReporter, and saved writes both graphs back. Two
 * listeners keep the graphs in step with the standard EJB data and mark the item modified when a
 * graph changes.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.AutomaticKeyGeneration;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.QueryMethod;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

public class Wl70EjbItem implements EjbCustomData.Ejb, WeblogicConstants {
    /**
     * Root of the server ejb-jar descriptor graph; the constructor guarantees it is non-null by
     * parsing, upgrading or creating an empty graph.
     */
    WeblogicEjbJar ejbJar;
    /**
     * Root of the CMP mapping graph; it is only created for container-managed entity beans, so it
     * stays null for other beans and saved then writes no CMP stream.
     */
    WeblogicRdbmsJar rdbmsJar;
    /**
     * First enterprise-bean element of ejbJar, cached by getEjbDD; every property, default and
     * validation check in this class reads or writes this element.
     */
    WeblogicEnterpriseBean ejbDD;
    /**
     * Type-specific child of ejbDD (stateful, stateless, entity or message-driven descriptor)
     * cached by getBeanDescriptor; setting it to null forces the next call to select or create it
     * again.
     */
    BaseBean beanDescriptor;
    /**
     * First rdbms-bean element of rdbmsJar; it is null unless the bean is a container-managed
     * entity, and several methods use its nullness as the CMP test.
     */
    WeblogicRdbmsBean cmpDD;

    EjbStandardData.Ejb theEjb;
    /**
     * Schema looked up from cmpDD's db-schema name, set only when an existing rdbms bean is found
     * in getBeanDescriptor.
     */
    SchemaElement theSchema;
    Wl70Server server;

    /**
     * Collects whether construction changed or created any descriptor content, so the constructor
     * can report all of it with a single itemModified call.
     */
    boolean needsSave = false;
    /**
     * disableListener makes DDPropListener ignore graph events; isCmp is computed once in the
     * constructor from the persistence type "Container".
     */
    boolean disableListener,isCmp;

    public static final String EJB_XSL =
        "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-ejb-jar.xsl";
    public static final String RDBMS_XSL =
        "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-rdbms-jar.xsl";

    /**
     * Suffix appended to the EJB name to form the default local JNDI name.
     */
    private static String LOCAL_INTF_EXTENSION = "Local";

    public Wl70EjbItem(EjbStandardData.Ejb theEjb, Wl70Server server, ConfigInputStream [] inStreams) throws IOException {
        this.theEjb = theEjb;
        this.server = server;
        // CMP means an entity bean whose persistence type is exactly "Container"; this flag
        // decides whether the CMP graph is read or created below.
        isCmp = (this.theEjb instanceof EjbStandardData.EntityEjb &&
                 ((EjbStandardData.EntityEjb)this.theEjb).getPersistenceType().
                 equals("Container"));

        // Sorts the incoming streams by file extension into the new ejb stream, the new CMP stream
        // and the older combined stream; absent streams stay null.
        EjbInputStreams inStr = new EjbInputStreams(inStreams);

        // An empty stream is treated like an absent one, so no parse is tried on zero available
        // bytes.
        if (inStr.ejbIn != null && inStr.ejbIn.available() > 0) {
            ejbJar = WeblogicEjbJar.createGraph(inStr.ejbIn);
            if (ejbJar == null) {
                // A non-empty stream that cannot be parsed aborts construction rather than being
                // silently replaced by an empty graph, which would lose the stored settings on the
                // next save.
                throw new IllegalArgumentException("Can't create Weblogic ejbJar from inStream!!");
            }
        }

        // The older combined stream is buffered as bytes because the same content feeds both the
        // ejb upgrade and the CMP upgrade, and a stream can only be read once.
        byte[] ejbcmp6 = null;

        // The upgrade runs only when no new-format ejb descriptor was read, Installer allows
        // upgrading, and the older stream has bytes.
        if (ejbJar == null && Installer.isUpgradeDesired() && inStr.ejbcmp6In != null && inStr.ejbcmp6In.available() > 0) {
            ejbcmp6 = WeblogicUtil.bytesFromInputStream(inStr.ejbcmp6In);
            upgradeEjbJar(new ByteArrayInputStream(ejbcmp6));
        }

        // Fallback when neither parsing nor upgrading produced a graph; an empty graph is new
        // content, so it must be saved.
        if (ejbJar == null) {
            ejbJar = WeblogicEjbJar.createGraph();
            needsSave = true;
        }

        if (isCmp) {
            if (inStr.cmpIn != null && inStr.cmpIn.available() > 0) {
                rdbmsJar = WeblogicRdbmsJar.createGraph(inStr.cmpIn);
                if (rdbmsJar == null) {
                    throw new IllegalArgumentException("Can't create Weblogic rdbmsJar from inStream!!");
                }
            }

            // Reuses the buffered bytes read for the ejb upgrade; if that branch did not run,
            // ejbcmp6 is null and no CMP upgrade happens.
            if (rdbmsJar == null && Installer.isUpgradeDesired() && ejbcmp6 != null && ejbcmp6.length != 0) {
                upgradeRdbmsJar(new ByteArrayInputStream(ejbcmp6));
            }

            // Same empty-graph fallback as for ejbJar, but only for CMP beans.
            if (rdbmsJar == null) {
                rdbmsJar = WeblogicRdbmsJar.createGraph();
                needsSave = true;
            }
        }

        // Order matters: getEjbDD must run first because setDefaultProperties and
        // getBeanDescriptor both read and modify ejbDD.
        getEjbDD();
        setDefaultProperties();
        getBeanDescriptor();
        // All changes made while loading (new graphs, defaults, new descriptors) are announced
        // once here, and the flag is reset so later edits go through the listeners.
        if (needsSave) {
            theEjb.itemModified();
            needsSave = false;
        }
        ((StandardData)this.theEjb).addPropertyChangeListener(new EjbDDChangeListener());
        ((BaseBean)ejbJar).addPropertyChangeListener(new DDPropListener());
        // The listeners are attached only after loading, so the default-filling edits above raise
        // no change events through them; the CMP graph gets a listener only when it exists.
        if (rdbmsJar != null) ((BaseBean)rdbmsJar).addPropertyChangeListener(new DDPropListener());
        disableListener = false;
    }

    /**
     * Lazily returns the first enterprise-bean element of ejbJar. When the graph has none, it
     * creates one named after the EJB, adds it to the graph and flags a save. Only index 0 is ever
     * used.
     */
    public WeblogicEnterpriseBean getEjbDD() {
        if (ejbDD != null) return ejbDD;
        WeblogicEnterpriseBean[] ejbDDs = ejbJar.getWeblogicEnterpriseBean();
        if (ejbDDs == null || ejbDDs.length == 0) {
            ejbDD = new WeblogicEnterpriseBean();
            ejbDD.setEjbName(theEjb.getEjbName());
            ejbJar.addWeblogicEnterpriseBean(ejbDD);
            needsSave = true;
        }
        else {
            if (ejbDDs != null) ejbDD = ejbDDs[0];
        }
        return ejbDD;
    }

    public EjbStandardData.Ejb getStandardEjb() {
        return theEjb;
    }

    /**
     * A message-driven bean gets the EJB name as its JNDI name only when the name is unset.
     * Session and entity beans get a default only when the name is unset and the matching home
     * interface exists; the local name is the EJB name with "Local" appended, e.g. "Account"
     * becomes "AccountLocal".
     */
    private void setDefaultProperties() {
        // Defaults are only written when the value is null, so a name the user has set is never
        // overwritten.
        if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
            if (ejbDD.getJndiName() == null) {
                ejbDD.setJndiName(theEjb.getEjbName());
                needsSave = true;
            }
        } else if (theEjb instanceof EjbStandardData.SessionOrEntityEjb) {
            EjbStandardData.SessionOrEntityEjb e = ((EjbStandardData.SessionOrEntityEjb) theEjb);

            if (ejbDD.getJndiName() == null && e.getHome() != null) {
                ejbDD.setJndiName(theEjb.getEjbName());
                needsSave = true;
            }

            if (ejbDD.getLocalJndiName() == null && e.getLocalHome() != null) {
                ejbDD.setLocalJndiName(theEjb.getEjbName() + LOCAL_INTF_EXTENSION);
                needsSave = true;
            }
        } else {
            // Any bean that is neither message-driven nor session/entity gets its EJB name as JNDI
            // name when unset, with no interface check.
            if (ejbDD.getJndiName() == null) {
                ejbDD.setJndiName(theEjb.getEjbName());
                needsSave = true;
            }
        }

        // Call-by-reference defaults to the string "True" when the element has no value.
        if (ejbDD.getEnableCallByReference() == null) {
            ejbDD.setEnableCallByReference("True");
            needsSave = true;
        }
    }

    /**
     * Returns the cached type-specific descriptor, or picks it from ejbDD by bean kind and creates
     * and attaches an empty one if the element lacks it. For container-managed entity beans it
     * also makes sure rdbmsJar and cmpDD exist. It returns null for a bean of no listed kind.
     */
    private BaseBean getBeanDescriptor() {
        if (beanDescriptor != null) return beanDescriptor;
        if (theEjb instanceof EjbStandardData.SessionEjb) {
            // Only the exact session type "Stateful" selects the stateful descriptor; every other
            // value takes the stateless branch.
            if (((EjbStandardData.SessionEjb)theEjb).getSessionType().equals("Stateful")) {
                beanDescriptor = ejbDD.getStatefulSessionDescriptor();
                if (beanDescriptor == null) {
                    beanDescriptor = new StatefulSessionDescriptor();
                    ejbDD.setStatefulSessionDescriptor((StatefulSessionDescriptor)beanDescriptor);
                    ((StatefulSessionDescriptor)beanDescriptor).setAllowConcurrentCalls("False");
                    needsSave = true;
                }
            } else {
                beanDescriptor = ejbDD.getStatelessSessionDescriptor();
                if (beanDescriptor == null) {
                    beanDescriptor = new StatelessSessionDescriptor();
                    ejbDD.setStatelessSessionDescriptor((StatelessSessionDescriptor)beanDescriptor);
                    needsSave = true;
                }
            }
        } else if (theEjb instanceof EjbStandardData.EntityEjb) {
            EjbStandardData.EntityEjb e = (EjbStandardData.EntityEjb)theEjb;

            beanDescriptor = ejbDD.getEntityDescriptor();
            if (beanDescriptor == null) {
                beanDescriptor = new EntityDescriptor();
                ejbDD.setEntityDescriptor((EntityDescriptor)beanDescriptor);
                needsSave = true;
            }

            // For CMP the rdbms-bean element is also resolved here, which is what makes cmpDD
            // non-null for later calls such as createSheetSets and validate.
            if (e.getPersistenceType().equals("Container")) {
                if (rdbmsJar == null) {
                    rdbmsJar = WeblogicRdbmsJar.createGraph();
                    needsSave = true;
                }
                // An empty rdbms graph gets a new bean named after the EJB; otherwise the first
                // bean is taken and its schema name is used to look up theSchema.
                WeblogicRdbmsBean[] cmpBeans = rdbmsJar.getWeblogicRdbmsBean();
                if (cmpBeans == null || cmpBeans.length == 0) {
                    cmpDD = new WeblogicRdbmsBean();
                    cmpDD.setEjbName(theEjb.getEjbName());
                    rdbmsJar.addWeblogicRdbmsBean(cmpDD);
                    needsSave = true;
                }
                else {
                    cmpDD = cmpBeans[0];
                    theSchema = SchemaElement.forName(cmpDD.getDbSchema());
                }
            }
        } else if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
            // The assignment inside the test both reads the existing message-driven descriptor and
            // stores it in the cache.
            if ((beanDescriptor = ejbDD.getMessageDrivenDescriptor()) == null) {
                beanDescriptor = new MessageDrivenDescriptor();
                ejbDD.setMessageDrivenDescriptor((MessageDrivenDescriptor)beanDescriptor);
                needsSave = true;
            }
        }
        return beanDescriptor;
    }

    /**
     * Hands out a clone of ejbDD rather than the live element, so edits made on the result do not
     * reach ejbDD unless a caller puts them back.
     */
    WeblogicEnterpriseBean cloneWeblogicEnterpriseBean() {
        return (WeblogicEnterpriseBean)((BaseBean)ejbDD).clone();
    }

    /**
     * Same as above for the CMP element, with null when the bean has no CMP data.
     */
    WeblogicRdbmsBean cloneWeblogicRdbmsBean() {
        return (cmpDD != null) ? (WeblogicRdbmsBean)((BaseBean)cmpDD).clone() : null;
    }

    WeblogicRdbmsBean getWeblogicRdbmsBean() {
        return cmpDD;
    }

    /**
     * Two signatures match when both are non-null, the method names are equal and the parameter
     * type lists are equal in length and element by element in order. For example,
     * findByName(java.lang.String) matches findByName(java.lang.String), but not findByName() (the
     * lengths differ) or findByName(int).
     */
    private boolean compareQueryMethodSignature(EjbStandardData.QueryMethod qm1,
                                                QueryMethod qm2) {
        if (qm1!=null && qm2!=null
            && qm1.getMethodName().equals(qm2.getMethodName())) {
            String [] mParm1 = qm1.getMethodParams().getMethodParam();
            String [] mParm2 = qm2.getMethodParams().getMethodParam();
            if (mParm1.length == mParm2.length) {
                for (int i = 0;i < mParm1.length; i++) {
                    if (!mParm1[i].equals(mParm2[i])) return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a server query entry that carries only a copy of the method name and parameter types
     * of the standard query; every other query setting starts empty.
     */
    private WeblogicQuery newWeblogicQuery(EjbStandardData.QueryMethod qm1) {
        WeblogicQuery wq = new WeblogicQuery();
        QueryMethod qm2 = new QueryMethod();
        qm2.setMethodName(qm1.getMethodName());
        MethodParams parms = new MethodParams();
        String [] mParm1= qm1.getMethodParams().getMethodParam();
        for (int i=0;i<mParm1.length;i++) {
            parms.addMethodParam(mParm1[i]);
        }
        qm2.setMethodParams(parms);
        wq.setQueryMethod(qm2);
        return wq;
    }

    /**
     * Linear search that returns the first server query whose signature matches, or null when none
     * does.
     */
    private WeblogicQuery getWeblogicQuery(EjbStandardData.QueryMethod qm1, WeblogicQuery [] qms) {
        for (int i = 0;i < qms.length; i++) {
            WeblogicQuery wq = qms[i];
            if (compareQueryMethodSignature(qm1, wq.getQueryMethod())) {
                return wq;
            }
        }
        return null;
    }

    /**
     * Rebuilds the bean's query list so it has one entry per standard query, in the standard
     * order. Entries with a matching signature are kept with their settings, missing ones are
     * created, and entries with no standard query are dropped. Example: standard findA(),
     * findB(String) and existing findB(String), findC() give findA() (new) and findB(String)
     * (kept).
     */
    private void updateWeblogicQuery(WeblogicRdbmsBean newWlBean) {
        // The old array is read before the list is cleared so its entries can be matched and
        // reused below.
        WeblogicQuery [] wQueries = newWlBean.getWeblogicQuery();
        newWlBean.setWeblogicQuery(null);
        EjbStandardData.Query[] queries = ((EjbStandardData.EntityEjb)theEjb).getQuery();
        for (int i=0;i<queries.length;i++) {
            WeblogicQuery wq = null;
            EjbStandardData.QueryMethod qm1 = queries[i].getQueryMethod();
            wq = getWeblogicQuery(qm1,wQueries);
            if (wq == null) {
                wq = newWeblogicQuery(qm1);
            }
            newWlBean.addWeblogicQuery(wq);
        }
    }

    /**
     * Creates new, inherently updated WeblogicRdbmsBean.
     */
    public WeblogicRdbmsBean cloneWeblogicRdbmsBeanWithWeblogicQuery() {
        WeblogicRdbmsBean oldWlBean = (WeblogicRdbmsBean)((BaseBean)cmpDD).clone();
        // The query sync runs on the clone, so cmpDD itself is left unchanged; cmpDD must be
        // non-null here.
        updateWeblogicQuery(oldWlBean);
        return oldWlBean;
    }

    /**
     * Returns the EJB-QL text of the standard query whose signature matches the given server query
     * method, or null when none matches; it casts theEjb to an entity bean, so it is only
     * meaningful for entity beans.
     */
    public String getEjbQl(QueryMethod qmsig) {
        EjbStandardData.Query[] queries = ((EjbStandardData.EntityEjb)theEjb).getQuery();
        for (int i=0;i<queries.length;i++) {
            EjbStandardData.Query query = queries[i];
            EjbStandardData.QueryMethod qm = query.getQueryMethod();
            if (compareQueryMethodSignature(qm,qmsig)) {
                return query.getEjbQl();
            }
        }
        return null;
    }

    /**
     * Returns a clone of the first transaction-isolation entry of the jar, or null when there are
     * none; later entries are not included.
     */
    TransactionIsolation cloneTransactionIsolation() {
        TransactionIsolation [] ti = ejbJar.getTransactionIsolation();
        if (ti.length == 0) return null;
        return (TransactionIsolation)((BaseBean)ti[0]).clone();
    }

    /**
     * Categories with no server-specific settings (methods, CMP fields, env entries, security role
     * refs) return null; only the reference categories get wrappers.
     */
    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb param, EjbStandardData.MethodCategory child) {
        return null;
    }

    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb param, EjbStandardData.CmpFieldCategory child) {
        return null;
    }

    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb param, EjbStandardData.EnvEntryCategory child) {
        return null;
    }

    /**
     * Reference wrappers receive this item and the live ejbDD, so their edits land directly in
     * this bean's descriptor graph.
     */
    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb param, EjbStandardData.EjbRefCategory child) {
        return new Wl70EjbRefCategory(this, child, ejbDD);
    }

    public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb param, EjbStandardData.ResourceRefCategory child) {
        return new Wl70ResRefCategory(this, child, ejbDD);
    }

    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb param, EjbStandardData.SecurityRoleRefCategory child) {
        return null;
    }

    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb param, EjbStandardData.EjbLocalRefCategory child) {
        return new Wl70EjbLocalRefCategory(this, child, ejbDD);
    }

    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb param, EjbStandardData.ResourceEnvRefCategory child) {
        return new Wl70ResEnvRefCategory(this, child, ejbDD);
    }

    public Node[] getChildren(StandardData source) {
        return null;
    }

    /**
     * Always returns the general set; a second CMP set is added only when cmpDD exists, and param
     * is then cast to an entity bean, relying on cmpDD being set only for CMP entities.
     */
    public Sheet.Set [] createSheetSets(StandardData param) {
        Sheet.Set set = new Sheet.Set();
        set.setName(bundle.getString("TTL_TabName70"));
        createCommonProperties(set, (EjbStandardData.Ejb)param);
        createBeanTypeSpecificProperties(set, (EjbStandardData.Ejb)param);
        Sheet.Set cmpset = null;
        if (cmpDD != null) {
            cmpset = new Sheet.Set();
            cmpset.setName(bundle.getString("TTL_CMPTabName70"));
            createCMPSpecificProperties(cmpset, (EjbStandardData.EntityEjb)param);
        }
        if (cmpset != null)
            return new Sheet.Set[] {set,cmpset};
        else
            return new Sheet.Set[] {set};

    }

    private void createCommonProperties(Sheet.Set set, EjbStandardData.Ejb param) {
        // JNDI Name property
        set.put(new Wl70JndiNameProperty(this,
            "JndiNameProperty", String.class,
            bundle.getString("TTL_JndiName"),
            bundle.getString("TTL_JndiName_Tip")));
        // local JNDI Name property
        set.put(new Wl70LocalJndiNameProperty(this,
            "LocalJndiName", String.class,
            bundle.getString("TTL_LocalJndiName"),
            bundle.getString("TTL_LocalJndiName_Tip")));
        // enableCallByReference property
        set.put(new Wl70EnableCallByReferenceProperty(this,
            "EnableCallByReferenceProperty", String.class,
            bundle.getString("TTL_EnableCallByReference"),
            bundle.getString("TTL_EnableCallByReference_Tip")));
        // Run As Identity Principal property
        set.put(new Wl70RunAsIdentityPrincipalProperty(this,
            "RunAsIdentityPrincipalProperty", String.class,
            bundle.getString("TTL_RunAsIdentityPrincipal"),
            bundle.getString("TTL_RunAsIdentityPrincipal_Tip")));
        // Transaction timeout property
        TransactionDescriptor transDesc = ejbDD.getTransactionDescriptor();
        // A transaction descriptor is created and attached when missing, so the timeout property
        // always has an element to edit; this change to ejbDD happens while the sheet is built,
        // not only on user input.
        if (transDesc == null) {
            transDesc = new TransactionDescriptor();
            ejbDD.setTransactionDescriptor(transDesc);
        }
        set.put(new Wl70TransTimeoutSecondsProperty(this, transDesc,
            "TransTimeoutSecondsProperty", String.class,
            bundle.getString("TTL_TransTimeoutSeconds"),
            bundle.getString("TTL_TransTimeoutSeconds_Tip")));
    }

    public Node.Property createCmpSqlProperty() {
        Wl70CmpSqlProperty p = new Wl70CmpSqlProperty(this,
            "cmpsql", WeblogicRdbmsBean.class, bundle.getString("TTL_CMPSql"),
            bundle.getString("ToolTip_CMPSql"));
        // "canEditAsText" false keeps the sheet from offering inline text editing, so the value
        // can only be changed through its custom editor.
        p.setValue("canEditAsText", Boolean.FALSE);
        return p;
    }

     public Node.Property createTransactionLevelProperty() {
        Wl70TransactionLevelProperty p = new Wl70TransactionLevelProperty(this,
            "transactionlevel", TransactionIsolation[].class, bundle.getString("TTL_TransactionLevel"),
            bundle.getString("TTL_TransactionIsolation_Tip"));
        // Same inline-text restriction as the CMP SQL property, since the value is an array of
        // isolation entries.
        p.setValue("canEditAsText", Boolean.FALSE);
        return p;
    }

    /**
     * Chooses the property group from param, not theEjb; here only the exact session type
     * "Stateless" gives stateless properties.
     */
    private void createBeanTypeSpecificProperties(Sheet.Set set, EjbStandardData.Ejb param) {
        if (param instanceof EjbStandardData.SessionEjb) {
            if (((EjbStandardData.SessionEjb)param).getSessionType().equals("Stateless"))
                createStatelessSessionBeanProperties(set);
            else
                createStatefulSessionBeanProperties(set);
        } else if (param instanceof EjbStandardData.EntityEjb) {
            createEntityBeanProperties(set);
        } else if (param instanceof EjbStandardData.MessageDrivenEjb) {
            createMessageDrivenBeanProperties(set);
        }
    }

    /**
     * Package-visible factory so other code can build the table-name property for the given set
     * and entity bean.
     */
    final Node.Property createTableNameProperty(final Sheet.Set set, final EjbStandardData.EntityEjb entityBean) {
        return new Wl70TableNameProperty(this, set, entityBean,
            "TableNameProperty", String.class,
            bundle.getString("TTL_TableName"),
            bundle.getString("TTL_TableName_Tip"));
    }

    /**
     * Package-visible factory for the field-map property of the given entity bean.
     */
    final Node.Property createFieldMapProperty(final EjbStandardData.EntityEjb entityBean) {
        return new Wl70FieldMapProperty(this, entityBean,
            "FieldMapProperty", FieldMap.class,
            bundle.getString("TTL_FieldMap"),
            bundle.getString("TTL_FieldMap_Tip"));
    }

    private void createCMPSpecificProperties(Sheet.Set set, final EjbStandardData.EntityEjb entityBean) {
        // The helpID value names the help topic linked to the CMP set.
        set.setValue("helpID","weblogic7plgn_cmp_entity_ejb_prop_weblogic_cmp");
        // WeblogicRdbmsBean property
        set.put(createCmpSqlProperty());
        // Data Source Name property
        set.put(new Wl70DataSourceNameProperty(this,
            "DataSourceNameProperty", String.class,
            bundle.getString("TTL_DataSourceName"),
            bundle.getString("TTL_DataSourceName_Tip")));
        // delay Database insert until property
        set.put(new Wl70DelayDatabaseInsertUntilProperty(this,
            "DelayDatabaseInsertUntilProperty", String.class,
            bundle.getString("TTL_DelayDatabaseInsertUntil"),
            bundle.getString("TTL_DelayDatabaseInsertUntil_Tip")));
        // Automatic Key Generation property
        set.put(new Wl70AutomaticKeyGenerationProperty(this,
            "AutomaticKeyGenerationProperty", AutomaticKeyGeneration.class,
            bundle.getString("TTL_AutomaticKeyGeneration"),
            bundle.getString("TTL_AutomaticKeyGeneration_Tip")));
        // TableName Property.
        set.put(createTableNameProperty(set,entityBean));
        // FieldMapProperty
        set.put(createFieldMapProperty(entityBean));
        // MappedSchemaProperty.
        set.put(new Wl70MappedDbSchemaProperty(this, set, entityBean,
            "MappedDBSchemaProperty", String.class,
            bundle.getString("TTL_MappedDBSchema"),
            bundle.getString("TTL_MappedDBSchema_Tip")));
        // FieldGroup Property
        set.put(new Wl70FieldGroupProperty(this, entityBean,
            "FieldGroupProperty", FieldGroup.class,
            bundle.getString("TTL_FieldGroup"),
            bundle.getString("TTL_FieldGroup_Tip")));

    }

    private void createEntityBeanProperties(Sheet.Set set) {
        set.put(createTransactionLevelProperty());
        // The help topic depends on persistence: "Container" beans get the CMP topic, all others
        // the BMP topic.
        if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().equals("Container"))
            set.setValue("helpID", "weblogic7plgn_cmp_entity_ejb_prop_weblogic");
        else
            set.setValue("helpID", "weblogic7plgn_bmp_entity_ejb_prop_weblogic");
        // add pool property
        set.put(createPoolProperty());
        // add entity cache property
        set.put(new Wl70EntityCacheProperty(this,
            "EntityCacheProperty", EntityCache.class,
            bundle.getString("TTL_EntityCache"),
            bundle.getString("TTL_EntityCache_Tip")));
        // add entity clustering property
        set.put(new Wl70EntityClusteringProperty(this,
            "EntityClusteringProperty", EntityClustering.class,
            bundle.getString("TTL_EntityClustering"),
            bundle.getString("TTL_EntityClustering_Tip")));
        // add InvalidationTarget property, only available/settable for CMP
        if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().
            equals("Container")) {
            // For a CMP entity the cached descriptor is the EntityDescriptor chosen in
            // getBeanDescriptor, so the cast holds.
            EntityDescriptor entityBean = (EntityDescriptor) getBeanDescriptor();
            InvalidationTarget target = entityBean.getInvalidationTarget();
            // A missing invalidation target is created detached; it is not added to entityBean
            // here, and both are passed to the property.
            if (target == null) {
                target = new InvalidationTarget();
            }
            set.put(new Wl70InvalidationTargetProperty(this, target, entityBean,
                "InvalidationTargetProperty", String.class,
                bundle.getString("TTL_InvalidationTarget"),
                bundle.getString("TTL_InvalidationTarget_Tip")));
        }
        // EnableDynamicQueryProperty.
        set.put(new Wl70EnableDynamicQueriesProperty(this,
            "EnableDynamicQueries", String.class,
            bundle.getString("TTL_EnableDynamicQueries"),
            bundle.getString("TTL_EnableDynamicQueries_Tip")));
        // persistenceProperty
        set.put(new Wl70PersistenceProperty(this,
            "PersistenceProperty", Persistence.class,
            bundle.getString("TTL_Persistence"),
            bundle.getString("TTL_Persistence_Tip")));
    }

    private void createStatelessSessionBeanProperties(Sheet.Set set) {
        set.setValue("helpID", "weblogic7plgn_stateless_session_ejb_prop_weblogic");
        // If the cached descriptor is not a stateless one (the session type changed since it was
        // chosen), the stateful descriptor is removed from ejbDD, the cache cleared and the
        // selection repeated, which now finds or creates a stateless descriptor.
        if (!(beanDescriptor instanceof StatelessSessionDescriptor)) {
            ejbDD.setStatefulSessionDescriptor(null);
            beanDescriptor = null;
            getBeanDescriptor();
        }
        // Transaction level
        set.put(createTransactionLevelProperty());
        // add pool property
        set.put(createPoolProperty());
        // add StatelessClustering property
        set.put(new Wl70StatelessClusteringProperty(this,
            "StatelessClusteringProperty", StatelessClustering.class,
            bundle.getString("TTL_StatelessClustering"),
            bundle.getString("TTL_StatelessClustering_Tip")));

    }

    private void createStatefulSessionBeanProperties(Sheet.Set set) {
        set.setValue("helpID", "weblogic7plgn_stateful_session_ejb_prop_weblogic");
        // Mirror of the stateless case: a cached non-stateful descriptor leads to removing the
        // stateless descriptor and reselecting, which yields a stateful one.
        if (!(beanDescriptor instanceof StatefulSessionDescriptor)) {
            ejbDD.setStatelessSessionDescriptor(null);
            beanDescriptor = null;
            getBeanDescriptor();
        }
        // Transaction level
        set.put(createTransactionLevelProperty());
        // StatefulSessionCache property
        set.put(new Wl70StatefulSessionCacheProperty(this,
            "StatefulSessionCacheProperty", StatefulSessionCache.class,
            bundle.getString("TTL_StatefulSessionCache"),
            bundle.getString("TTL_StatefulSessionCache_Tip")));
        // StatefulSessionClustering Property
        set.put(new Wl70StatefulSessionClusteringProperty(this,
            "StatefulSessionClusteringProperty", StatefulSessionClustering.class,
            bundle.getString("TTL_StatefulSessionClustering"),
            bundle.getString("TTL_StatefulSessionClustering_Tip")));
        // PersistentStoreDir Property
        StatefulSessionDescriptor beanDescriptor = (StatefulSessionDescriptor) getBeanDescriptor();
        // The local beanDescriptor shadows the field and is the reselected stateful descriptor,
        // cast so the property can edit it directly.
        set.put(new Wl70PersistentStoreDirProperty(this, beanDescriptor,
            "PersistentStoreDirProperty", String.class,
            bundle.getString("TTL_PersistentStoreDir"),
            bundle.getString("TTL_PersistentStoreDir_Tip")));
        // Allow concurrent calls property
        set.put(new Wl70AllowConcurrentCallsProperty(this,
            "AllowConcurrentCallsProperty", String.class,
            bundle.getString("TTL_AllowConcurrentCalls"),
            bundle.getString("TTL_AllowConcurrentCalls_Tip")));
    }

    private void createMessageDrivenBeanProperties(Sheet.Set set) {
        set.setValue("helpID", "weblogic7plgn_msg_driven_ejb_prop_weblogic");
        // add pool property
        set.put(createPoolProperty());
        // For a message-driven bean the cached descriptor is a MessageDrivenDescriptor; the
        // following properties edit it in place.
        MessageDrivenDescriptor beanDescriptor = (MessageDrivenDescriptor) getBeanDescriptor();
        // DestinationJndiName Property
        set.put(new Wl70DestinationJndiNameProperty(this, beanDescriptor,
            "DestinationJndiNameProperty", String.class,
            bundle.getString("TTL_DestinationJndiName"),
            bundle.getString("TTL_DestinationJndiName_Tip")));
        // transaction isolation property
        set.put(new Wl70TransactionIsolationProperty(this,
            "TransactionIsolation", String.class,
            bundle.getString("TTL_TransactionIsolation"),
            bundle.getString("TTL_TransactionIsolation_Tip")));
        // InitialContextFactory
        set.put(new Wl70InitialContextFactoryProperty(this, beanDescriptor,
            "InitialContextFactoryProperty", String.class,
            bundle.getString("TTL_InitialContextFactory"),
            bundle.getString("TTL_InitialContextFactory_Tip")));
        // ConnectionFactoryJndiName property
        set.put(new Wl70ConnectionFactoryJndiNameProperty(this, beanDescriptor,
            "ConnectionFactoryJndiName", String.class,
            bundle.getString("TTL_ConnectionFactoryJndiName"),
            bundle.getString("TTL_ConnectionFactoryJndiName_Tip")));
        // JmsClientId property
        set.put(new Wl70JmsClientIdProperty(this, beanDescriptor,
            "JmsClientIdProperty", String.class,
            bundle.getString("TTL_JmsClientId"),
            bundle.getString("TTL_JmsClientId_Tip")));
        // JmsPollingIntervalSeconds
        set.put(new Wl70JmsPollingIntervalSecondsProperty(this, beanDescriptor,
            "JmsPollingIntervalSecondsProperty", String.class,
            bundle.getString("TTL_JmsPollingIntervalSeconds"),
            bundle.getString("TTL_JmsPollingIntervalSeconds_Tip")));
        // ProviderUrl property
        set.put(new Wl70ProviderUrlProperty(this, beanDescriptor,
            "ProviderUrlProperty", String.class,
            bundle.getString("TTL_ProviderUrl"),
            bundle.getString("TTL_ProviderUrl_Tip")));
    }

    /**
     * Pool property shared by the entity, stateless session and message-driven sheets.
     */
    private Node.Property createPoolProperty() {
        return new Wl70PoolProperty(this,
            "PoolProperty", Pool.class,
            bundle.getString("TTL_Pool"),
            bundle.getString("TTL_Pool_Tip"));
    }

    /**
     * No customizer component is offered; editing happens only through the property sheets.
     */
    public Component createCustomizer(StandardData param) {
        return null;
    }

    /**
     * Compares by reference: the item belongs only to the exact server instance it was built with.
     */
    public boolean forServer(Server s) {
        return server == s;
    }

    public Server getServer() {
        return server;
    }

    /**
     * Writes each existing graph to the output stream matched by extension: the ejb graph to the
     * "ejbwl7" stream and the CMP graph, which exists only for CMP beans, to the "cmpwl7" stream.
     */
    public void saved (ConfigOutputStream[] outStreams) throws IOException {
        EjbOutputStreams outStr = new EjbOutputStreams (outStreams);
        if (ejbJar != null) {
            ((BaseBean)ejbJar).write(outStr.ejbOut);
        }
        if (rdbmsJar != null) {
            ((BaseBean)rdbmsJar).write(outStr.cmpOut);
        }
    }
    
    /**
     * True for null, empty or whitespace-only text, so "  " counts as unset in every validation
     * check.
     */
    public static boolean nullString(String val) {
        return (val == null || (val.trim().length() == 0));
    }
    
    /**
     * Builds the bean label used in messages: getPackageName('.') of the primary file of its data
     * object when there is one, otherwise "ejbName/ejbClass", and "<null>" for a null item.
     */
    public static String fullName(EjbStandardData.Ejb item) {
        if (item == null) return "<null>";
        DataObject dobj = item.getMultiDataObject();
        if (dobj != null && dobj.getPrimaryFile() != null)
            return dobj.getPrimaryFile().getPackageName('.');
        return item.getEjbName()+"/"+item.getEjbClass();
    }
    
    /**
     * Reports a missing remote JNDI name only when a home interface exists and a missing local
     * JNDI name only when a local home exists. It keeps checking after a failure, so one pass
     * reports every problem, and for entity beans it also runs the CMP checks.
     */
    private boolean validate(EjbStandardData.SessionOrEntityEjb soEJB, MessageReporter mr) {
        // check JNDI refs...
        boolean success = true;
        if (soEJB.getHome()!=null && nullString(ejbDD.getJndiName())) {
            mr.message(bundle, "MSG_NoJNDIName", new Object[]{fullName(soEJB)});
            success = false;
        }
        if (soEJB.getLocalHome()!=null && nullString(ejbDD.getLocalJndiName())) {
            mr.message(bundle, "MSG_NoLocalJNDIName", new Object[]{fullName(soEJB)});
            success = false;
        }
        if (soEJB instanceof EjbStandardData.EntityEjb && !validate((EjbStandardData.EntityEjb)soEJB, mr))
            success = false;
        return success;
    }
    
    /**
     * Checks run only for container-managed beans with a CMP element: a data source name, a table
     * name in the first table map, and at least as many field maps as CMP fields. With 3 CMP
     * fields and 2 field maps, for example, the unmapped-fields message is reported. A missing
     * table map counts as zero mapped fields.
     */
    private boolean validate(EjbStandardData.EntityEjb enEJB, MessageReporter mr) {
        boolean success = true;
        if (enEJB.getPersistenceType().equals("Container") && cmpDD!=null) {
            // check for data source name
            if (nullString(cmpDD.getDataSourceName())) {
                mr.message(bundle, "MSG_NoDataSourceName", new Object[]{fullName(enEJB)});
                success = false;
            }
            // check for table map name and mapped fields to table columns
            TableMap tMap = myTableMap();
            if (nullString(tMap==null?null:tMap.getTableName())) {
                mr.message(bundle, "MSG_NoTableName", new Object[]{fullName(enEJB)});
                success = false;
            }
            int cmpFieldsCount = enEJB.getCmpFieldCategory().getCmpFields().length;
            int mappedCmpFieldsCount = (tMap==null?0:tMap.getFieldMap().length);
            if (mappedCmpFieldsCount<cmpFieldsCount) {
                mr.message(bundle, "MSG_CmpFieldsNotMapped", new Object[]{fullName(enEJB)});
                success = false;
            }
        }
        return success;
    }
    
    /**
     * Checks the JNDI name, the destination JNDI name and the destination type of the standard
     * data; it relies on the message-driven descriptor created in getBeanDescriptor during
     * construction.
     */
    private boolean validate(EjbStandardData.MessageDrivenEjb msgEJB, MessageReporter mr) {
        // check JNDI ref and DestinationJNDI and DestinationType
        boolean success = true;
        if (nullString(ejbDD.getJndiName())) {
            mr.message(bundle, "MSG_NoJNDIName", new Object[]{fullName(msgEJB)});
            success = false;
        }
        if (nullString(ejbDD.getMessageDrivenDescriptor().getDestinationJndiName())) {
            mr.message(bundle, "MSG_NoDestinationJNDI", new Object[]{fullName(msgEJB)});
            success = false;
        }
        EjbStandardData.MessageDrivenDestination mdDest = msgEJB.getMessageDrivenDestination();
        if (mdDest==null || nullString(mdDest.getDestinationType())) {
            mr.message(bundle, "MSG_NoDestinationType", new Object[]{fullName(msgEJB)});
            success = false;
        }
        return success;
    }
    
    /**
     * Reports each resource-ref and resource-env-ref description without a JNDI name separately,
     * naming the reference and the bean; a bean with no reference descriptor passes.
     */
    public boolean validateReferences(MessageReporter mr) {
        boolean success = true;
        // check refs
        ReferenceDescriptor refDesc = ejbDD.getReferenceDescriptor();
        if (refDesc!=null) {
            // check resource refs
            ResourceDescription[] resDescs = refDesc.getResourceDescription();
            for (int i=0; i<resDescs.length; ++i) {
                ResourceDescription resDesc = resDescs[i];
                if (nullString(resDesc.getJndiName())) {
                    mr.message(bundle, "MSG_NoResourceRefJNDIName", new Object[]{resDesc.getResRefName(),fullName(theEjb)});
                    success = false;
                }
            }
            // check resource env refs
            ResourceEnvDescription[] resEnvDescs = refDesc.getResourceEnvDescription();
            for (int i=0; i<resEnvDescs.length; ++i) {
                ResourceEnvDescription resEnvDesc = resEnvDescs[i];
                if (nullString(resEnvDesc.getJndiName())) {
                    mr.message(bundle, "MSG_NoResourceEnvRefJNDIName", new Object[]{resEnvDesc.getResEnvRefName(),fullName(theEjb)});
                    success = false;
                }
            }
        }
        
        return success;
    }
    
    /**
     * Dispatches to the kind-specific check and then always checks references, even after a
     * failure, so every problem is reported in one call.
     */
    public boolean validate(MessageReporter mr) {
        boolean success = true;
        // check EJB props
        if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
            if (!validate((EjbStandardData.MessageDrivenEjb)theEjb, mr))
                success = false;
        } else if (theEjb instanceof EjbStandardData.SessionOrEntityEjb) {
            if (!validate((EjbStandardData.SessionOrEntityEjb)theEjb, mr))
                success = false;
        }
        // check resource-ref and resource-env-ref
        if (!validateReferences(mr))
            success = false;
        return success;
    }
    
    /**
     * Maps standard-data change events to descriptor updates by substring of the property name;
     * the first matching branch wins, and each branch except the session-type one also requires
     * ejbDD or cmpDD to exist.
     */
    class EjbDDChangeListener implements PropertyChangeListener {
        public void propertyChange (PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if (propertyName.indexOf("EjbName") != -1 && ejbDD != null) {
                updateEjbName((String)evt.getOldValue());
            } else if (propertyName.indexOf("Query") != -1 && cmpDD != null) {
                updateWeblogicQuery(cmpDD);
            } else if (propertyName.indexOf("SessionType") != -1) {
                // While itemModified runs, DDPropListener ignores graph events, so changes made
                // during that call do not trigger a nested itemModified.
                disableListener = true;
                theEjb.itemModified();
                disableListener = false;
            } else if (propertyName.indexOf("CmpField") != -1 && cmpDD != null) {
                updateFieldMap();
            }
        }
    }
    
    /**
     * Renames both descriptor elements. The JNDI name follows only if it still equalled the old
     * EJB name: old "Account" with JNDI "Account" renamed to "Customer" gives JNDI "Customer",
     * while JNDI "ejb/Account" stays. The local JNDI name is not touched.
     */
    void updateEjbName(String oldName) {
        String newName = theEjb.getEjbName();
        ejbDD.setEjbName(newName);
        if (cmpDD != null) cmpDD.setEjbName(newName);
        if (oldName != null && oldName.equals(ejbDD.getJndiName()))
            ejbDD.setJndiName(newName);
    }
    
    /**
     * Drops every field map of the first table map whose CMP field no longer exists in the
     * standard data, and removes that field from every field group as well. A missing table map
     * gives an empty array, so the loop never calls removeFieldMap on null.
     */
    private void updateFieldMap() {
        TableMap tableMap = myTableMap();
        FieldMap [] fieldMaps = (tableMap == null) ? new FieldMap[0] : tableMap.getFieldMap();
        
        EjbStandardData.CmpField [] cmpFields = ((EjbStandardData.EntityEjb)theEjb).getCmpFieldCategory().getCmpFields();
        
        for (int i = 0;i < fieldMaps.length; i ++) {
            FieldMap fm = fieldMaps[i];
            String fieldName = fm.getCmpField();
            boolean found = false;
            for (int j = 0;j < cmpFields.length;j ++) {
                if (fieldName.equals(cmpFields[j].getFieldName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                tableMap.removeFieldMap(fm);
                // Also remove the fieldgroups during this time as we dont have
                // any interface to change them
                FieldGroup [] fgs = cmpDD.getFieldGroup();
                for (int j = 0;j < fgs.length; j ++) {
                    fgs[j].removeCmpField(fieldName);
                }
            }
        }
    }

    /**
     * Converts the older descriptor with the ejb XSL sheet and parses the result; a save is
     * flagged only when parsing produced a graph, otherwise the constructor falls back to an empty
     * graph.
     */
    void upgradeEjbJar(InputStream inStream) throws IOException {
        ejbJar = WeblogicEjbJar.createGraph(WeblogicUtil.xslTransform(EJB_XSL , inStream));
        if (ejbJar != null) needsSave = true;
    }
    
    /**
     * Same upgrade for the CMP mapping, using the rdbms XSL sheet.
     */
    void upgradeRdbmsJar(InputStream inStream) throws IOException {
        rdbmsJar = WeblogicRdbmsJar.createGraph(WeblogicUtil.xslTransform(RDBMS_XSL, inStream));
        if (rdbmsJar != null) needsSave = true;
    }
    
    TableMap myTableMap() {
        return getTableMap(cmpDD);
    }
    
    /**
     * Returns the first table map of the bean, or null when the bean is null or has none; only
     * index 0 is used anywhere in this class.
     */
    public static TableMap getTableMap(WeblogicRdbmsBean bean) {
        if (bean == null) return null;
        return (bean.sizeTableMap() == 0) ? null : bean.getTableMap(0);
    }

    /**
     * Picks the ejb and CMP output streams by extension, skipping null entries and stopping once
     * both are found; missing ones stay null.
     */
    public static class EjbOutputStreams {
        public OutputStream ejbOut,cmpOut;
        public EjbOutputStreams (ConfigOutputStream[] outStreams) {
            for (int i = 0;i < outStreams.length;i ++) {
                if (outStreams[i] == null) continue;
                String ext = outStreams[i].getFileExtension();
                if ("ejbwl7".equals(ext)) {
                    ejbOut = outStreams[i].getOutputStream();
                } else if ("cmpwl7".equals(ext)) {
                    cmpOut = outStreams[i].getOutputStream();
                }
                if (ejbOut != null && cmpOut != null) break;
            }
        }
    }

    /**
     * Picks the new ejb, new CMP and older combined input streams by extension, ignoring unknown
     * extensions and null entries, and stops once all three are found; the constructor treats a
     * stream left null as absent.
     */
    public static class EjbInputStreams {
        public InputStream ejbIn,cmpIn,ejbcmp6In;
        public EjbInputStreams (ConfigInputStream[] inStreams) {
            for (int i = 0;i < inStreams.length;i ++) {
                if (inStreams[i] == null) continue;
                String ext = inStreams[i].getFileExtension();
                if ("ejbwl7".equals(ext)) {
                    ejbIn = inStreams[i].getInputStream();
                } else if ("cmpwl7".equals(ext)) {
                    cmpIn = inStreams[i].getInputStream();
                } else if ("ejbweblogic".equals(ext)) {
                    ejbcmp6In = inStreams[i].getInputStream();
                }
                if (ejbIn != null && cmpIn != null && ejbcmp6In != null) break;
            }
        }
    }

    // Inner classes
    class CmpFieldCategory implements EjbCustomData.CmpFieldCategory {
        public Component createCustomizer(StandardData data) {
            return null;
        }

        public Sheet.Set[] createSheetSets(StandardData data) {
            return null;
        }

        /**
         * Server ownership is delegated to the enclosing item, so the category belongs to the same
         * server instance as its bean.
         */
        public boolean forServer(Server server) {
            return Wl70EjbItem.this.forServer(server);
        }

        public Server getServer() {
            return Wl70EjbItem.this.getServer();
        }

        public Node[] getChildren(StandardData data) {
            return null;
        }

        /**
         * CMP fields get no server-specific data, so no child wrapper is created.
         */
        public EjbCustomData.CmpField addChild(EjbStandardData.CmpFieldCategory param, EjbStandardData.CmpField child) {
            return null;
        }

        /**
         * Nothing to remove, since addChild never creates child data.
         */
        public void removeChild(EjbStandardData.CmpFieldCategory param, EjbStandardData.CmpField child, EjbCustomData.CmpField customData) {
        }
        
    }

    /**
     * Placeholder custom data for a CMP field: no sheets, customizer or children, with server
     * ownership delegated to the enclosing item.
     */
    class CmpField implements EjbCustomData.CmpField {
        public Component createCustomizer(StandardData data) {
            return null;
        }

        public Sheet.Set[] createSheetSets(StandardData data) {
            return null;
        }

        public boolean forServer(Server server) {
            return Wl70EjbItem.this.forServer(server);
        }

        public Server getServer() {
            return Wl70EjbItem.this.getServer();
        }

        public Node[] getChildren(StandardData data) {
            return null;
        }
    }

    /**
     * Any change in either descriptor graph marks the standard EJB as modified, unless
     * disableListener is set.
     */
    class DDPropListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent ev) {
            if (!disableListener)
                theEjb.itemModified();
        }
    }

    // For labels, etc.
    final static ResourceBundle bundle =
                NbBundle.getBundle(WeblogicServer.class);
    
}
