package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import org.openide.options.SystemOption;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/**
 * The backing POJO for the UDDI Registries main option panel.
 *
 */


public class UDDIRegistriesSystemOption extends SystemOption {

    private static final long serialVersionUID = 543298452;

    /** Name of <CODE>registries</CODE> property. */
    public static final String REGISTRIES_PROPERTY = "Registries";

    /** Name of <CODE>categories</CODE> property. */
    public static final String CATEGORIES_PROPERTY = "UDDICategories";

    /** Name of <CODE>identifiers</CODE> property. */
    public static final String IDENTIFIERS_PROPERTY = "UDDIIdentifiers";

    /** Whether JAX-RPC 1.1 is used (null until set). */
    public static final String ENABLE_JAXRPC11_PROPERTY = "EnableJaxrpc11";

//------------------------------------------------------------------

    public UDDIRegistriesSystemOption() {
    }

    /**
     * Returns localized display name for this option panel
     * @return String display name for this option panel
     */
    public String displayName() {
        return NbBundle.getMessage(this.getClass(), "MSG_UDDI_Registries");
    }

    /** 
     * Gets the collection of <CODE>UDDI Registries</CODE> property.
     * @return  UDDIRegistries the property value of UDDI Registries. If the value
     *          is <CODE>null</CODE> or the value's size is <CODE>0</CODE>,
     *          then default empty collection is returned
     */
    public UDDIRegistries getRegistries() {
        // The stored value may be absent until the first set; null and empty are treated alike and
        // give a fresh empty collection.
        UDDIRegistries registries = (UDDIRegistries)getProperty(REGISTRIES_PROPERTY);

        if (registries == null || registries.size() == 0) {
            //use default values
            registries = new UDDIRegistries();
        }

        // Debug output is printed only when the module flag is on and the logger accepts this
        // level and area.
        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Getting Registries: " + registries.toString());
        }

        // A clone goes out so callers can edit the result without changing the stored option; to
        // change it they must pass it back through setRegistries.
        return (UDDIRegistries)registries.clone();
    }

    /** 
     * Sets the <CODE>UDDI Registries</CODE> property.
     * @param value the property new value of UDDI Registries. If the value
     * is <CODE>null</CODE> or the value's size is <CODE>0</CODE>, then
     * default empty collection is used
     */
    public void setRegistries(UDDIRegistries value) {

        if (value == null || value.size() == 0) {
            //use default values
            value = new UDDIRegistries();
        }

        // The true flag makes SystemOption fire a property change event, so listeners see the
        // replaced collection. An empty collection is stored rather than null, so the getter never
        // sees null after a set.
        putProperty(REGISTRIES_PROPERTY, value, true);
        
        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Setting Registries: " + value.toString());
        }
    }

    /** 
     * Gets the collection of <CODE>UDDI Categories</CODE> property.
     * If the value is <CODE>null</CODE>, or the value's size is <CODE>0</CODE> then
     * a default empty collection is returned.
     * @return  UDDICategories the property value
     */
    public UDDICategories getCategories() {
        // Same rule as the registries: null or empty gives a new empty collection, never null.
        UDDICategories categories = (UDDICategories)getProperty(CATEGORIES_PROPERTY);

        if (categories == null || categories.size() == 0) {
            //use default values
            categories = new UDDICategories();
        }

        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Getting Categories: " + categories.toString());
        }

        // A copy is returned so the stored categories change only through setCategories.
        return (UDDICategories)categories.clone();
    }

    /** 
     * Sets the <CODE>UDDI Categories</CODE> property.
     * If parameter is <CODE>null</CODE>, or the size of the parameter is <CODE>0</CODE>
     * then it is set to a default empty value.
     * @param value the property new value
     */
    public void setCategories(UDDICategories value) {

        if (value == null || value.size() == 0) {
            //use default values
            value = new UDDICategories();
        }

        // Storing goes through putProperty with notification on, so change listeners and
        // persistence see the new value.
        UDDICategories oldValue = (UDDICategories)putProperty(CATEGORIES_PROPERTY, value, true);

        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Setting Categories: " + value.toString());
        }
    }

    /** 
     * Gets the collection of <CODE>UDDI Identifiers</CODE> property.
     * If the value is <CODE>null</CODE>, or the value's size is <CODE>0</CODE> then
     * a default empty collection is returned.
     * @return  UDDIIdentifiers the property value
     */
    public UDDIIdentifiers getIdentifiers() {
        // Null or empty stored identifiers give a new empty collection.
        UDDIIdentifiers identifiers = (UDDIIdentifiers)getProperty(IDENTIFIERS_PROPERTY);

        if (identifiers == null || identifiers.size() == 0) {
            //use default values
            identifiers = new UDDIIdentifiers();
        }

        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Getting Identifiers: " + identifiers.toString());
        }

        // A copy is returned so the stored identifiers change only through setIdentifiers.
        return (UDDIIdentifiers)identifiers.clone();
    }

    /** 
     * Sets the <CODE>UDDI Identifiers</CODE> property.
     * If parameter is <CODE>null</CODE>, or the size of the parameter is <CODE>0</CODE>
     * then it is set to a default empty value.
     * @param value the property new value
     */
    public void setIdentifiers(UDDIIdentifiers value) {

        if (value == null || value.size() == 0) {
            //use default values
            value = new UDDIIdentifiers();
        }

        // An empty collection stands in for null so later reads never cast a null.
        putProperty(IDENTIFIERS_PROPERTY, value, true);

        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 150)) {
            System.out.println("**Setting Identifiers: " + value.toString());
        }
    }

    //The getters and setters for HTTPS Proxy are not properties saved in UDDIRegistries;
    //they default to the system proxy properties.
    private String httpsProxyHost = null;
    /**
     * The proxy fields live only in this object and are not stored as SystemOption properties.
     */
    private String httpsProxyPort = null;

    public Boolean getEnableJaxrpc11() {
        return (Boolean)getProperty(ENABLE_JAXRPC11_PROPERTY);
    }

    public void setEnableJaxrpc11(Boolean value) {
        putProperty(ENABLE_JAXRPC11_PROPERTY, value, true);
    }

    public String getHttpsProxyHost() {
        // The system properties are read once; the result, even a found value, is cached, and only
        // a null result leads to another lookup next time.
        if (httpsProxyHost == null) {
            //First look for an https.proxyHost property; if not found then look for an http.proxyHost property
            httpsProxyHost = System.getProperty("https.proxyHost");
            // With no https.proxyHost set, the plain http.proxyHost is used; both may be unset,
            // and then null is returned.
            if (httpsProxyHost == null)
                httpsProxyHost = System.getProperty("http.proxyHost");
        }
        return httpsProxyHost;
    }

    public void setHttpsProxyHost(String httpsProxyHost) {
        // An explicit null clears the cached value so the next get reads the system properties
        // again.
        this.httpsProxyHost = httpsProxyHost;
    }

    public String getHttpsProxyPort() {
        // Same lookup and caching as the host: https.proxyPort first, then http.proxyPort, else
        // null.
        if (httpsProxyPort == null) {
            //First look for an https.proxyPort property; if not found then look for an http.proxyPort property
            httpsProxyPort = System.getProperty("https.proxyPort");
            if (httpsProxyPort == null)
                httpsProxyPort = System.getProperty("http.proxyPort");
        }
        return httpsProxyPort;
    }

    public void setHttpsProxyPort(String httpsProxyPort) {
        this.httpsProxyPort = httpsProxyPort;
    }

    /**
     * Prints the raw stored properties, not the cloned defaults, so an unset property prints
     * nothing.
     */
    public void dump(String text) {
        System.out.println("UDDI Registries Dump: " + text);
        UDDIRegistries registries = (UDDIRegistries)getProperty(REGISTRIES_PROPERTY);
        if (registries != null) {
            for (int i = 0; i < registries.size(); i++) {
                System.out.println(registries.getRegistryAt(i));
            }
        }
        UDDICategories categories = (UDDICategories)getProperty(CATEGORIES_PROPERTY);
        if (categories != null) {
            System.out.println("Categories=");
            for (int i = 0; i < categories.size(); i++) {
                System.out.println("\t" + categories.getCategoryAt(i));
            }
        }

        // The identifiers are read as UDDICategories here, so this cast holds only if the stored
        // object is of that type.
        UDDICategories identifiers = (UDDICategories)getProperty(IDENTIFIERS_PROPERTY);
        if (identifiers != null) {
            System.out.println("Identifiers=");
            for (int i = 0; i < identifiers.size(); i++) {
                System.out.println("\t" + identifiers.getCategoryAt(i));
            }
        }
        // The cached fields are printed directly, so a proxy not yet looked up shows as null.
        System.out.println("httpsProxyHost=" + httpsProxyHost + ", port=" + httpsProxyPort);
    }
}
