/*
 * Keeps the RI descriptor of one enterprise bean in step with its standard data and shows it in
 * the IDE. The constructor parses the descriptor from the stream or makes an empty one, ensures it
 * holds an Ejb entry with a JNDI name and, for container-managed entity beans, an Ejb20Cmp block,
 * and marks the bean modified once if it added anything. Two listeners then join the pieces: a
 * rename of the standard bean is copied into the RI entry, and any change in the RI graph marks
 * the bean modified unless disableListener is set. The addChild methods give RI categories to
 * finders and three reference kinds, createSheetSets builds the property sheet over the
 * descriptor, and saved writes the graph out.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.AsContext;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.DefaultResourcePrincipal;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb20Cmp;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.IorSecurityConfig;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.TransportConfig;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedPropertyEditor;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.util.NbBundle;

/**
 * The RI data of one enterprise bean, kept in the bean's RI descriptor (a J2eeRiSpecificInformation
 * with one Ejb): its JNDI name, its transport security (SSL, client authentication), for CMP 1.x
 * beans the data source and principal, and the categories of its references and finders.
 */
public class RIEJBTopItem implements EjbCustomData.Ejb {

    static final ResourceBundle bundle = NbBundle.getBundle(RIEJBTopItem.class);

    public static final String boolTrue = "true"; // NOI18N
    public static final String boolFalse = "false"; // NOI18N
    /**
     * Table defaults for each newly made CMP block: create the table on deploy, keep it on
     * undeploy.
     */
    public static final String CREATE_DEPLOY_DEFAULT = boolTrue;
    public static final String DELETE_UNDEPLOY_DEFAULT = boolFalse;

    /**
     * Values of the transport settings; NONE is used only as a client authentication choice.
     */
    static final String NONE = "none"; // NOI18N
    static final String SUPPORTED = "supported"; // NOI18N
    static final String REQUIRED = "required"; // NOI18N
    /** the values of the client authentication property */
    static final String[] clientAuthenticationStrings = { NONE, SUPPORTED, REQUIRED };

    /**
     * The whole RI descriptor graph; saved writes it, and DDPropListener listens to it.
     */
    J2eeRiSpecificInformation dd;
    /**
     * The first Ejb of the first EnterpriseBeans in dd; the constructor makes sure it exists, so
     * the other methods use it without null checks.
     */
    com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb ejbDD;
    EjbStandardData.Ejb theBean;
    RIServer server;
    /**
     * Set together by addChild for a finder category; both stay null for beans without
     * container-managed persistence.
     */
    RIEJBFinderCategory finderCategory;
    EjbStandardData.MethodCategory finderStdCategory;
    /** the key field names the finders' SQL was last built for */
    private ArrayList builtKeyNames;
    /**
     * While true, changes in dd do not mark the bean modified.
     */
    boolean disableListener;

    public RIEJBTopItem(EjbStandardData.Ejb theBean, RIServer server, InputStream in)
        throws IOException {
        this.theBean = theBean;
        this.server = server;
        // Records whether the constructor changed the descriptor, so itemModified is called at
        // most once, at the end.
        boolean needsSave = false;
        // A null stream or one with no bytes available leaves dd null, which the next step treats
        // as no descriptor yet.
        if (in != null && in.available() > 0)
            dd = J2eeRiSpecificInformation.createGraph(in);
        if (dd == null) {
            dd = J2eeRiSpecificInformation.createGraph();
            needsSave = true;
        }
        EnterpriseBeans[] ebs = dd.getEnterpriseBeans();
        // An existing entry is reused only when the first EnterpriseBeans already holds an Ejb;
        // any further EnterpriseBeans or Ejb entries are ignored.
        if (ebs != null && ebs.length > 0 && ebs[0].getEjb() != null && ebs[0].getEjb().length > 0) {
            ejbDD = ebs[0].getEjb(0);
        } else {
            // Otherwise the first EnterpriseBeans is reused if present, else created, and a new
            // Ejb named after the bean is added to it.
            EnterpriseBeans eb = (ebs != null && ebs.length > 0) ? ebs[0] : null;
            if (eb == null) {
                eb = new EnterpriseBeans();
                dd.addEnterpriseBeans(eb);
            }
            ejbDD = new com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb();
            ejbDD.setEjbName(theBean.getEjbName());
            eb.addEjb(ejbDD);
            needsSave = true;
        }
        // A missing JNDI name defaults to the bean name; a bean named Order gets the JNDI name
        // Order.
        if (ejbDD.getJndiName() == null) {
            ejbDD.setJndiName(theBean.getEjbName());
            needsSave = true;
        }
        // isCmp does not check the CMP version, so 1.x beans get an Ejb20Cmp block as well.
        if (isCmp() && ejbDD.getEjb20Cmp() == null) {
            Ejb20Cmp cmp = new Ejb20Cmp();
            cmp.setCreateTableDeploy(CREATE_DEPLOY_DEFAULT);
            cmp.setDeleteTableUndeploy(DELETE_UNDEPLOY_DEFAULT);
            ejbDD.setEjb20Cmp(cmp);
            needsSave = true;
        }
        if (needsSave)
            theBean.itemModified();
        ((StandardData) theBean).addPropertyChangeListener(new EjbDDChangeListener());
        ((BaseBean) dd).addPropertyChangeListener(new DDPropListener());
    }

    public com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb getEjbDD() {
        return ejbDD;
    }

    boolean isCmp() {
        // Only an entity bean with persistence type Container qualifies; session and message beans
        // never do.
        return (theBean instanceof EjbStandardData.EntityEjb)
            && "Container".equals(((EjbStandardData.EntityEjb) theBean).getPersistenceType()); // NOI18N
    }

    boolean isCmp1x() {
        return isCmp() && "1.x".equals(((EjbStandardData.EntityEjb) theBean).getCmpVersion()); // NOI18N
    }

    // ---------------------------------------------------------------- children

    /** The finder methods of a CMP entity bean get their SQL; other methods need no RI data. */
    public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.MethodCategory cat) {
        // Null means the category gets no RI child: the bean is not CMP, or none of its methods is
        // a finder.
        if (!isCmp() || !isFinderCategory(cat))
            return null;
        // A later finder category replaces the one stored before.
        finderStdCategory = cat;
        finderCategory = new RIEJBFinderCategory(this, cat, ejbDD, ejbDD.getEjb20Cmp());
        return finderCategory;
    }

    /** A category holds finders when its methods are named find... */
    static boolean isFinderCategory(EjbStandardData.MethodCategory cat) {
        // One method named find... is enough; methods without a method element are skipped, and a
        // null array counts as no finders.
        EjbStandardData.Method[] methods = cat.getMethods();
        if (methods == null)
            return false;
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getMethodElement() != null
                && methods[i].getMethodElement().getName().getName().startsWith("find")) // NOI18N
                return true;
        }
        return false;
    }

    /**
     * Categories answered with null here and in the other null returns get no RI node; the three
     * reference kinds that get one share ejbDD with this item.
     */
    public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.CmpFieldCategory cat) {
        return null;
    }

    public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EnvEntryCategory cat) {
        return null;
    }

    public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EjbRefCategory cat) {
        return new RIEjbRefCategory(this, cat, ejbDD);
    }

    public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.ResourceRefCategory cat) {
        return new RIResourceRefCategory(this, cat, ejbDD);
    }

    public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.SecurityRoleRefCategory cat) {
        return null;
    }

    public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.EjbLocalRefCategory cat) {
        return null;
    }

    public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb mod, EjbStandardData.ResourceEnvRefCategory cat) {
        return new RIResourceEnvRefCategory(this, cat, ejbDD);
    }

    public Node[] getChildren(StandardData mod) {
        return null;
    }

    public Component createCustomizer(StandardData mod) {
        return null;
    }

    public boolean forServer(Server server) {
        // Compares identity, so only the very server instance this item was made for matches.
        return this.server == server;
    }

    public Server getServer() {
        return server;
    }

    public void saved(ConfigOutputStream[] outStreams) throws IOException {
        // Exactly one stream with the RI extension is accepted; anything else throws
        // IllegalStateException before anything is written.
        if (outStreams == null || outStreams.length != 1
            || !RIEJBSupport.EXT.equals(outStreams[0].getFileExtension()))
            throw new IllegalStateException(NbBundle.getMessage(RIEJBTopItem.class, "RISavedFilesArgBad")); // NOI18N
        ((BaseBean) dd).write(outStreams[0].getOutputStream());
    }

    // ---------------------------------------------------------------- finders

    /** Makes sure each finder method of the bean has its RIEJBFinder. */
    void initFinderMethods() {
        // Nothing happens until addChild has stored a finder category, or when that category
        // already has finders, so repeated calls add no duplicates.
        if (finderCategory == null || finderStdCategory == null)
            return;
        if (finderCategory.finderMethods != null && finderCategory.finderMethods.size() > 0)
            return;
        EjbStandardData.Method[] methods = finderStdCategory.getMethods();
        for (int i = 0; methods != null && i < methods.length; i++)
            finderCategory.addChild(finderStdCategory, methods[i]);
    }

    /**
     * @return the names of the bean's primary key fields, sorted: its primkey-field, or the
     * public fields of its primary key class that are container-managed
     */
    ArrayList getSortedKeyNames() {
        ArrayList names = new ArrayList();
        // Beans that are not entities have no key names, and the list is empty.
        if (!(theBean instanceof EjbStandardData.EntityEjb))
            return names;
        EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb) theBean;
        String pk = entity.getPrimkeyField();
        // A non-blank primkey-field is the only key name, trimmed, and no sort is needed.
        if (!nullString(pk)) {
            names.add(pk.trim());
            return names;
        }
        // Otherwise a field of the primary key class counts only if a CMP field has the same name;
        // key class fields region and id with CMP fields id, region and total give [id, region]
        // after sorting.
        ArrayList cmpNames = new ArrayList();
        EjbStandardData.CmpField[] fields = entity.getCmpFieldCategory().getCmpFields();
        for (int i = 0; fields != null && i < fields.length; i++)
            cmpNames.add(fields[i].getFieldName());
        // A blank primary key class name leaves pkFields null, so the result is empty.
        ClassElement pkClass = nullString(entity.getPrimKeyClass()) ? null
            : ClassElement.forName(entity.getPrimKeyClass());
        FieldElement[] pkFields = (pkClass == null) ? null : pkClass.getFields();
        for (int i = 0; pkFields != null && i < pkFields.length; i++) {
            String n = pkFields[i].getName().getName();
            if (cmpNames.contains(n))
                names.add(n);
        }
        Collections.sort(names);
        return names;
    }

    /** The table of a CMP bean is named after the bean. */
    String getTableName() {
        // A bean named Order gets the table OrderTable.
        return theBean.getEjbName() + "Table"; // NOI18N
    }

    /** @return true when the key fields changed since the finders' SQL was last built */
    boolean keyFieldsOutOfDate() {
        // The first call only records the names and returns false, since builtKeyNames is still
        // null; each later call compares with the previous call's list and then replaces it, so
        // [id] then [id, region] returns true once and false on a repeat.
        ArrayList now = getSortedKeyNames();
        boolean changed = builtKeyNames != null && !builtKeyNames.equals(now);
        builtKeyNames = now;
        return changed;
    }

    // ---------------------------------------------------------------- properties

    public Sheet.Set[] createSheetSets(StandardData mod) {
        Sheet.Set set = new Sheet.Set();
        // The tab title comes from the Logger class's bundle, not from this class's bundle.
        set.setName(NbBundle.getMessage(Logger.class, "TTL_TabName")); // NOI18N
        set.setValue("helpID", "propertysheets_ejb_prop_ri_html"); // NOI18N
        set.put(new PropertySupport.ReadWrite("jndiName", String.class, // NOI18N
                bundle.getString("TTL_JndiName"), bundle.getString("ToolTip_JndiName")) {
            public Object getValue() {
                // A missing JNDI name is shown as an empty string.
                return ejbDD.getJndiName() == null ? "" : ejbDD.getJndiName(); // NOI18N
            }
            public void setValue(Object val) {
                // The value is stored as given; a blank name is only reported later by validate.
                ejbDD.setJndiName((String) val);
            }
        });
        set.put(new SslRequiredProperty(this, "sslRequired", Boolean.class, // NOI18N
                bundle.getString("TTL_SslRequired"), bundle.getString("ToolTip_SslRequired")));
        set.put(new ClientAuthenticationProperty(this, "clientAuthentication", String.class, // NOI18N
                bundle.getString("TTL_ClientAuthentication"), bundle.getString("ToolTip_ClientAuthentication")));
        // Data source and principal properties appear only for CMP 1.x beans; getCmp creates the
        // Cmp block and its principal when missing, so building the sheet can add them to dd.
        if (isCmp1x()) {
            Cmp cmp = getCmp();
            try {
                // Each Reflection property reads and writes through the named property's getter
                // and setter on the given object; a missing accessor turns into
                // IllegalStateException.
                PropertySupport.Reflection ds = new PropertySupport.Reflection(cmp, String.class, "dsJndiName"); // NOI18N
                ds.setName("dsJndiName"); // NOI18N
                ds.setDisplayName(bundle.getString("TTL_DsJndiName"));
                ds.setShortDescription(bundle.getString("ToolTip_DsJndiName"));
                set.put(ds);
                PropertySupport.Reflection user = new PropertySupport.Reflection(
                    cmp.getDefaultResourcePrincipal(), String.class, "name"); // NOI18N
                user.setName("principalName"); // NOI18N
                user.setDisplayName(bundle.getString("TTL_PrincipalName"));
                user.setShortDescription(bundle.getString("ToolTip_PrincipalName"));
                set.put(user);
                // The password is bound like the other two but shown as stars by PasswordProp.
                PasswordProp pw = new PasswordProp(cmp.getDefaultResourcePrincipal(), String.class, "password"); // NOI18N
                pw.setName("principalPassword"); // NOI18N
                pw.setDisplayName(bundle.getString("TTL_PrincipalPassword"));
                pw.setShortDescription(bundle.getString("ToolTip_PrincipalPassword"));
                set.put(pw);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e.toString());
            }
        }
        return new Sheet.Set[] { set };
    }

    /** The CMP 1.x data of the bean, made when missing. */
    Cmp getCmp() {
        // A new Cmp gets the same table defaults the constructor gives Ejb20Cmp.
        Cmp cmp = ejbDD.getCmp();
        if (cmp == null) {
            cmp = new Cmp();
            cmp.setCreateTableDeploy(CREATE_DEPLOY_DEFAULT);
            cmp.setDeleteTableUndeploy(DELETE_UNDEPLOY_DEFAULT);
            ejbDD.setCmp(cmp);
        }
        // An existing Cmp may lack a principal, so one is added to give the principal properties
        // an object to bind to.
        if (cmp.getDefaultResourcePrincipal() == null)
            cmp.setDefaultResourcePrincipal(new DefaultResourcePrincipal());
        return cmp;
    }

    private TransportConfig getTransportConfig(boolean create) {
        // With create false, a missing level returns null and dd is not changed; with create true,
        // the missing IorSecurityConfig and TransportConfig are made, the latter with all four
        // settings set to supported.
        IorSecurityConfig ior = ejbDD.getIorSecurityConfig();
        if (ior == null) {
            if (!create)
                return null;
            ior = new IorSecurityConfig();
            ejbDD.setIorSecurityConfig(ior);
        }
        TransportConfig tc = ior.getTransportConfig();
        if (tc == null && create) {
            tc = new TransportConfig();
            tc.setIntegrity(SUPPORTED);
            tc.setConfidentiality(SUPPORTED);
            tc.setEstablishTrustInTarget(SUPPORTED);
            tc.setEstablishTrustInClient(SUPPORTED);
            ior.setTransportConfig(tc);
        }
        return tc;
    }

    /** SSL is required when the transport requires integrity and confidentiality. */
    boolean getSslRequired() {
        TransportConfig tc = getTransportConfig(false);
        // Reading never creates elements; a bean without a transport config reads false.
        return tc != null && REQUIRED.equals(tc.getIntegrity()) && REQUIRED.equals(tc.getConfidentiality());
    }

    void setSslRequired(boolean required) {
        TransportConfig tc = getTransportConfig(true);
        // Turning SSL off sets both settings back to supported instead of removing them; either
        // way the transport config now exists.
        tc.setIntegrity(required ? REQUIRED : SUPPORTED);
        tc.setConfidentiality(required ? REQUIRED : SUPPORTED);
    }

    /** @return one of clientAuthenticationStrings: how the client must prove who it is */
    String getClientAuthentication() {
        TransportConfig tc = getTransportConfig(false);
        String v = (tc == null) ? null : tc.getEstablishTrustInClient();
        // An absent config or value reads as supported, the same value a new config starts with.
        return (v == null) ? SUPPORTED : v;
    }

    void setClientAuthentication(String value) {
        // Only none, supported or required pass; null or any other text throws
        // IllegalArgumentException before dd changes.
        boolean known = false;
        for (int i = 0; i < clientAuthenticationStrings.length; i++)
            known |= clientAuthenticationStrings[i].equals(value);
        if (!known)
            throw new IllegalArgumentException(value);
        getTransportConfig(true).setEstablishTrustInClient(value);
        // getTransportConfig(true) just above guarantees that ior is not null here.
        IorSecurityConfig ior = ejbDD.getIorSecurityConfig();
        AsContext as = ior.getAsContext();
        // A new AsContext gets username_password and the realm default; an existing one keeps its
        // settings.
        if (as == null) {
            as = new AsContext();
            as.setAuthMethod("username_password"); // NOI18N
            as.setRealm("default"); // NOI18N
            ior.setAsContext(as);
        }
        // The context is required only for required; both none and supported give false.
        as.setRequired(REQUIRED.equals(value) ? boolTrue : boolFalse);
    }

    /** Offers the client authentication values. */
    static class ClientAuthenticationEditor extends PropertyEditorSupport {
        /**
         * item supplies the shown value while the editor has none of its own.
         */
        private RIEJBTopItem item;
        private String[] tags;

        ClientAuthenticationEditor(RIEJBTopItem item, String[] tags) {
            this.item = item;
            this.tags = tags;
        }

        public String[] getTags() {
            return tags;
        }

        public String getAsText() {
            Object v = getValue();
            // With no value set yet, the item's current setting is shown.
            return (v == null) ? item.getClientAuthentication() : v.toString();
        }

        public void setAsText(String text) {
            // Only one of the tags is taken; any other text throws IllegalArgumentException and
            // keeps the old value.
            for (int i = 0; i < tags.length; i++) {
                if (tags[i].equals(text)) {
                    setValue(text);
                    return;
                }
            }
            throw new IllegalArgumentException(text);
        }
    }

    /** A password shown as stars; edited in a password field. */
    static class PasswordProp extends PropertySupport.Reflection {

        PasswordProp(Object instance, Class valueType, String valueName) throws NoSuchMethodException {
            super(instance, valueType, valueName);
        }

        public Object getValue() {
            // One star per character, so the length shows but the text does not; an empty or
            // missing password gives an empty string.
            StringBuffer stars = new StringBuffer();
            String value = realValue();
            for (int i = 0; value != null && i < value.length(); i++)
                stars.append('*');
            return stars.toString();
        }

        public String realValue() {
            try {
                // The stored password is read through reflection; null reads as empty, and
                // reflection failures are rethrown unchecked.
                String v = (String) super.getValue();
                return (v == null) ? "" : v; // NOI18N
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e.toString());
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.toString());
            }
        }

        public PropertyEditor getPropertyEditor() {
            return new PasswordEditor(this);
        }

        /**
         * Edits the password in place instead of offering tags.
         */
        static class PasswordEditor extends PropertyEditorSupport implements EnhancedPropertyEditor {
            final PasswordProp prop;

            PasswordEditor(PasswordProp prop) {
                this.prop = prop;
            }

            public void setAsText(String text) {
                // The text is stored as given, without checks.
                setValue(text);
            }

            public boolean supportsEditingTaggedValues() {
                return false;
            }

            public boolean hasInPlaceCustomEditor() {
                return true;
            }

            public Component getInPlaceCustomEditor() {
                // A new field is made on each call; it starts with the real password rather than
                // the stars, and its listeners are handed this editor.
                SelectAllPasswordField field = new SelectAllPasswordField(this);
                field.setText(prop.realValue());
                field.addActionListener(new PasswordEnterListener(this));
                field.addKeyListener(new PasswordEscapeListener(this));
                field.addFocusListener(new PasswordFocusLostListener(this));
                return field;
            }
        }
    }

    // ---------------------------------------------------------------- validation

    public static boolean nullString(String str) {
        // Null, empty and all-whitespace strings all count as blank; "  " is blank.
        return (str == null) || (str.trim().length() == 0);
    }

    /** @return the bean's name and class, for messages */
    public static String fullName(EjbStandardData.Ejb ejb) {
        // A bean named Order with class shop.OrderBean gives Order/shop.OrderBean.
        if (ejb == null)
            return "<null>"; // NOI18N
        return ejb.getEjbName() + "/" + ejb.getEjbClass(); // NOI18N
    }

    /** A bean with a home or local home needs a JNDI name; a CMP 1.x bean, its data source. */
    public boolean validate(MessageReporter reporter) {
        // Both checks always run, so all problems are reported in one pass.
        boolean ok = true;
        // The JNDI name is checked for every bean, whatever its interfaces.
        if (nullString(ejbDD.getJndiName())) {
            reporter.message(bundle, "MSG_NoJNDIName", new Object[] { fullName(theBean) });
            ok = false;
        }
        // A missing Cmp block counts the same as a blank data source name.
        if (isCmp1x() && (ejbDD.getCmp() == null || nullString(ejbDD.getCmp().getDsJndiName()))) {
            reporter.message(bundle, "MSG_NoDataSourceName", new Object[] { fullName(theBean) });
            ok = false;
        }
        return ok;
    }

    /** Keeps the RI data in step with the standard descriptor: a renamed bean keeps its data. */
    class EjbDDChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String field = evt.getPropertyName();
            // Events without a property name are ignored.
            if (field == null)
                return;
            if (Logger.debug)
                Logger.println(3, 150, "RIEJBTopItem: Ejb property change " + field); // NOI18N
            // Any property name containing EjbName triggers the update.
            if (field.indexOf("EjbName") != -1) { // NOI18N
                String old = (String) evt.getOldValue();
                String now = theBean.getEjbName();
                ejbDD.setEjbName(now);
                // The JNDI name follows the rename only while it still equals the old name: Order
                // renamed to Invoice with JNDI name Order becomes Invoice, while ejb/Order stays.
                if (old != null && old.equals(ejbDD.getJndiName()))
                    ejbDD.setJndiName(now);
                if (finderCategory != null)
                    finderCategory.updateEjbName(now);
            }
        }
    }

    class DDPropListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Any change anywhere in dd marks the bean modified unless disableListener is set.
            if (!disableListener)
                theBean.itemModified();
        }
    }
}
