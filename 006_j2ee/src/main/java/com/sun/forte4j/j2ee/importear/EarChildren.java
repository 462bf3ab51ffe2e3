/*
 * Builds the node tree shown for an imported EAR: one child node for the application itself, then
 * one node per module, with the node class chosen by the module's kind. Keys are computed from the
 * ear's Application when the platform first needs the children and are dropped when it releases
 * them. Each node offers a property sheet whose getters and setters read and write import settings
 * held in the ear's import model. After each successful write the setters call setModified(true)
 * on the ear, so edits reach the saved import state only through these properties.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appasm.dd.application.gen.Web;
import com.sun.forte4j.j2ee.importear.gen.FfjModuleImport;

import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

/** Node Children for nodes in the Ear Import data object.
 * Knows about the Application object of the ear, and creates appropriate
 * nodes for displaying them.
 */
public class EarChildren extends Children.Keys {
    /**
     * Owning data object; every node created here gets this same reference, and property reads and
     * writes go through it to the import model.
     */
    EarDataObject ear;

    /**
     * No keys are computed here; the key list stays empty until the platform calls addNotify.
     */
    public EarChildren (EarDataObject ear) {
        this.ear = ear;
    }
    
    /**
     * Key order decides node order: the Application comes first, then the modules in descriptor
     * order. For example, an application with two modules gives the keys [app, m0, m1] and so
     * three nodes. A null Application gives an empty list and no children.
     */
    private void refreshKeys() {
        Application application = ear.getApplication();
        ArrayList list = new ArrayList();
        if (application != null)  {
            list.add(application);
            Module modules[] = application.getModule();
            int size = application.sizeModule();
            // The loop runs to sizeModule(), not to modules.length.
            for (int i=0; i < size; i++) {
                list.add(modules[i]);
            }
        }
        // Replacing the whole key list makes the platform call createNodes for each key it does
        // not already have a node for.
        setKeys(list);
    }
    
    /**
     * Keys are rebuilt from the ear's current Application each time the children are requested.
     */
    protected void addNotify() {
        refreshKeys();
    }
    
    /**
     * An empty list discards every child node and drops the references this object holds to the
     * Application and its Module objects.
     */
    protected void removeNotify() {
        setKeys(new ArrayList());
    }
    
    /**
     * Builds one node per key, or none when null is returned.
     */
    protected Node[] createNodes (Object key) {
        if (key instanceof Application) {
            return new Node[] {
                new EarAppNode(ear, (Application) key)
            };
        } else if (key instanceof Module) {
            // A module's kind is tested in a fixed order: ejb, then web, then java, then
            // connector. The first non-null kind wins, so a module with both an ejb and a web
            // entry becomes an EJB node.
            Module mod = (Module) key;
            
            if (mod.getEjb() != null) {
                return new Node[] {
                    new EarEjbModuleNode(ear, mod)
                };
            } else if (mod.getWeb() != null) {
                return new Node[] {
                    new WebModuleNode(ear, mod)
                };
            } else if (mod.getJava() != null) {
                return new Node[] {
                    new EarAppClientModuleNode(ear, mod)
                };                
            } else if (mod.getConnector() != null) {
                return new Node[] {
                    new EarConnectorModuleNode(ear, mod)
                };                                
            } else {
                // A module with none of the four kinds set gets no node at all.
                return null;
            }
        }
            
        // Any key that is neither an Application nor a Module also produces no node.
        return null;

    }
    
    // ----------------------
    // ear application node
    // ----------------------

    public static class EarAppNode extends AbstractNode {
        /**
         * Leaf node for the application-level descriptor. Its sheet edits the ear-wide import
         * settings rather than the settings of any one module.
         */
        Application app;
        EarDataObject ear;
        
        public EarAppNode(EarDataObject ear, Application app) {
            // The node has no children of its own; modules appear as its siblings under the ear.
            super(Children.LEAF);
            this.app = app;
            this.ear = ear;
            // With a null app the node keeps its default name, and only the icon is set.
            if (this.app != null) {
                setName(this.app.getDisplayName());
            }
                
            setIconBase("/com/sun/forte4j/j2ee/importear/resources/ApplicationEAR");
        }
        
        /**
         * A new sheet is built on each call, and each call creates new property objects that read
         * live values from the ear.
         */
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
            sheet.get(Sheet.PROPERTIES).put(createDdImportPolicyProperty());
            sheet.get(Sheet.PROPERTIES).put(createClassesImportPolicyProperty());
            sheet.get(Sheet.PROPERTIES).put(createDdLocationProperty());
            
            return sheet;
        }
        
        
        /**
         * The value comes from the dd element of the ear-level import, not from the Application
         * descriptor held in app. When no policy has been stored, DEFAULT_POLICY is shown instead.
         */
        public Node.Property createDdImportPolicyProperty () {
            return new PropertySupport.ReadWrite("ddimportPolicy", String.class,
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") ) {
                            public Object getValue() {
                                String val = ear.getEarImport().getDd().getImportPolicy();
                                if (val == null)
                                    return ImportPolicyHelper.DEFAULT_POLICY;
                                return val;
                            }
                            
                            public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                                // Anything other than a String is rejected before the model is
                                // touched.
                                if (!(val instanceof String)) throw new IllegalArgumentException();
                                try {
                                    ear.getEarImport().getDd().setImportPolicy((String) val);
                                    // The ear is marked modified only if the model setter did not
                                    // throw. Any failure in the setter is reported to the property
                                    // sheet as an IllegalArgumentException.
                                    ear.setModified(true);
                                } catch (Exception e) {
                                    throw new IllegalArgumentException();
                                }
                            }
                            public java.beans.PropertyEditor getPropertyEditor() {
                                // The application uses APP_LIST as its choice list, while the
                                // module nodes use DEFAULT_LIST, WEB_LIST or CLASSES_LIST.
                                return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.APP_LIST);
                            }
                            
            };
        }
        
        /**
         * Reading and writing are delegated to AppClassesImportPolicyProperty, which is handed
         * this node.
         */
        public Node.Property createClassesImportPolicyProperty () {
            return new AppClassesImportPolicyProperty(this, "classesimportPolicy", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy_Tip") );
        }

        
        /**
         * Descriptor location is handled by AppDDLocationProperty, which also receives this node.
         */
        public Node.Property createDdLocationProperty () {
            return new AppDDLocationProperty(this, "ddlocation", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("App_DD_Location"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("App_DD_Location_Tip") );
        }
    
    }

    // ----------------------
    // ear appclient module node
    // ----------------------
    public static class EarAppClientModuleNode extends AbstractNode {
        /**
         * These fields hold the node's state. moduleUri is the key used to look up this module's
         * import settings through the ear.
         */
        Module mod;
        EarDataObject ear;
        FfjModuleImport moduleImport;
        String moduleUri;
        ImportPolicyEditor editor;
        PropertyEditor locationEditor;
        
        public EarAppClientModuleNode(EarDataObject ear, Module mod) {
            super(Children.LEAF);
            // The constructor first sets default editors. When the module has a java entry, the
            // location editor is replaced with the app-client one.
            this.editor = ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST);
            this.locationEditor = LocationHelper.getLocationEditor(LocationHelper.FOLDER_LOCATION);
            
            this.mod = mod;
            this.ear = ear;
            if (this.mod.getJava() != null) {
                // The module's java value serves both as the display name and as moduleUri.
                setName(this.mod.getJava());
                this.moduleUri = this.mod.getJava();
                this.locationEditor = LocationHelper.getLocationEditor(LocationHelper.APPCLIENT_LOCATION);                
                setIconBase("/com/sun/forte4j/j2ee/importear/resources/ClientApplicationEAR");
            } else {
                // This branch is reached only when getJava() is null. createNodes never builds
                // this node for such a module, because it checks getJava() first.
                setName(ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Something_Unknown"));
            }
        }
        
        /**
         * The app-client sheet carries three properties: descriptor import policy, classes import
         * policy and descriptor location.
         */
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
            sheet.get(Sheet.PROPERTIES).put(createDdImportPolicyProperty());
            sheet.get(Sheet.PROPERTIES).put(createClassesImportPolicyProperty());            
            sheet.get(Sheet.PROPERTIES).put(createDdLocationProperty());
            return sheet;
        }

        public Node.Property createClassesImportPolicyProperty () {
            // Each of the three properties here is a separate class that is handed this node,
            // together with the property name, type and localized labels.
            return new AppClientClassesImportPolicyProperty(this, "classesimportPolicy", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy_Tip") );
        }
        
        public Node.Property createDdImportPolicyProperty () {
            return new AppClientDDImportPolicyProperty(this, "ddimportPolicy", String.class,
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") );
        }

        
        public Node.Property createDdLocationProperty () {
            return new AppClientDDLocationProperty(this, "ddlocation", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("AppClient_DD_Location"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("AppClient_DD_Location_Tip") );
        }
        
    }

    // ----------------------
    // ear connector module node
    // ----------------------
    public static class EarConnectorModuleNode extends AbstractNode {
        /**
         * The connector node uses the same fields as the app-client node, with moduleUri taken
         * from the connector entry.
         */
        Module mod;
        EarDataObject ear;
        FfjModuleImport moduleImport;
        String moduleUri;
        ImportPolicyEditor editor;
        PropertyEditor locationEditor;
        
        public EarConnectorModuleNode(EarDataObject ear, Module mod) {
            super(Children.LEAF);
            // Defaults are set first. The location editor is replaced only when a connector entry
            // exists.
            this.editor = ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST);
            this.locationEditor = LocationHelper.getLocationEditor(LocationHelper.FOLDER_LOCATION);
            
            this.mod = mod;
            this.ear = ear;
            if (this.mod.getConnector() != null) {
                setName(this.mod.getConnector());
                this.moduleUri = this.mod.getConnector();
                this.locationEditor = LocationHelper.getLocationEditor(LocationHelper.CONNECTOR_LOCATION);
                setIconBase("/com/sun/forte4j/j2ee/importear/resources/J2EEConnectorEAR");
            } else {
                setName(ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Something_Unknown"));
            }
        }
        
        /**
         * Only two properties are offered; connector modules have no classes import policy on this
         * sheet.
         */
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
            sheet.get(Sheet.PROPERTIES).put(createDdImportPolicyProperty());
            sheet.get(Sheet.PROPERTIES).put(createDdLocationProperty());
            return sheet;
        }

        public Node.Property createDdImportPolicyProperty () {
            return new ConnectorDDImportPolicyProperty(this, "ddimportPolicy", String.class,
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") );
        }
        
        public Node.Property createDdLocationProperty () {
            return new ConnectorDDLocationProperty(this, "ddlocation", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Conn_DD_Location"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Conn_DD_Location_Tip") );
        }
        
    }

    // ----------------------
    // ear web module node
    // ----------------------
    public static class WebModuleNode extends AbstractNode {
        /**
         * The web node keeps only an import-policy editor and no location editor field.
         */
        Module mod;
        EarDataObject ear;
        FfjModuleImport moduleImport;
        String moduleUri;
        ImportPolicyEditor editor;
        
        public WebModuleNode(EarDataObject ear, Module mod) {
            super(Children.LEAF);
            // DEFAULT_LIST is replaced by WEB_LIST once a web entry is found.
            this.editor = ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST);
            this.mod = mod;
            this.ear = ear;
            if (this.mod.getWeb() != null) {
                Web web = this.mod.getWeb();
                // The web URI, not the module's text value, gives both the display name and
                // moduleUri.
                setName(web.getWebUri());
                this.moduleUri = web.getWebUri();
                this.editor = ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.WEB_LIST);
                setIconBase("/com/sun/forte4j/j2ee/importear/resources/WebModuleEAR");
            } else {
                setName(ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Something_Unknown"));
            }
        }
        
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
                                    
            sheet.get(Sheet.PROPERTIES).put(createDdImportPolicyProperty());
            // createDdLocationProperty is declared to return PropertySupport.ReadWrite rather than
            // Node.Property, so that this call can attach the "files" attribute to it.
            PropertySupport.ReadWrite prop = createDdLocationProperty();
            // Setting "files" to FALSE is the attribute the platform's File editor reads to stop
            // plain files from being chosen, so only directories can be picked.
            prop.setValue("files", Boolean.FALSE);            
            sheet.get(Sheet.PROPERTIES).put(prop);
            
            return sheet;
        }
        
        public Node.Property createDdImportPolicyProperty () {
            return new WebModuleDDImportPolicyProperty(this, "ddimportPolicy", String.class,
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
                            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") );
        }
        
        public PropertySupport.ReadWrite createDdLocationProperty () {
            // Unlike the other location properties, this one is typed as java.io.File, while the
            // model stores the location as a String.
            return new PropertySupport.ReadWrite("ddlocation", java.io.File.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("DD_WebLocation"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("DD_WebLocation_Tip") ) {
                            public Object getValue() {
                                // A missing location is shown as new File(""), an empty path,
                                // rather than as null.
                                String loc = ear.getModuleImport(moduleUri).getDd().getLocation();
                                if (loc == null)
                                    return new java.io.File("");
                                else 
                                    return new java.io.File(loc);
                            }
                            
                            public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                                if (!(val instanceof java.io.File)) throw new IllegalArgumentException();
                                try {
                                    // The chosen File is stored through its toString() form, so
                                    // the path is saved exactly as the editor built it.
                                    ear.getModuleImport(moduleUri).getDd().setLocation(((java.io.File)val).toString());
                                ear.setModified(true);
                                } catch (Exception e) {
                                    throw new IllegalArgumentException();
                                }
                            }
                            public java.beans.PropertyEditor getPropertyEditor() {
                                // No special editor is supplied; the default editor for the File
                                // type is used.
                                return super.getPropertyEditor();
                            }
                            
            };
        }
        
    }

    // ----------------------
    // ear ejb module node
    // ----------------------
    public static class EarEjbModuleNode extends AbstractNode {
        /**
         * The EJB node, unlike the other module nodes, has child nodes.
         */
        Module mod;
        EarDataObject ear;
        FfjModuleImport moduleImport;
        String moduleUri;
        
        public EarEjbModuleNode(EarDataObject ear, Module mod) {
            // The children come from EjbModuleChildren, which is built from the same ear and
            // module.
            super(new EjbModuleChildren(ear, mod));
            this.mod = mod;
            this.ear = ear;
            if (this.mod.getEjb() != null) {
                setName(this.mod.getEjb());
                this.moduleUri = this.mod.getEjb();
                setIconBase("/com/sun/forte4j/j2ee/importear/resources/EjbModuleEAR");
            } else {
                // With no ejb entry, moduleUri stays null and the name comes from a different
                // bundle key ("Something_else") than the one the other nodes use.
                setName(ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Something_else"));
            }
        }
        
        /**
         * The sheet shows descriptor import policy, classes import policy and descriptor location.
         * createImportPolicyProperty is not added to it.
         */
        protected Sheet createSheet() {
            Sheet sheet = Sheet.createDefault();
                                    
            sheet.get(Sheet.PROPERTIES).put(createDdImportPolicyProperty());            
            sheet.get(Sheet.PROPERTIES).put(createClassesImportPolicyProperty());            
            sheet.get(Sheet.PROPERTIES).put(createDdLocationProperty());
                        
            return sheet;

        }

    /**
     * Works on the import policy stored on the module import itself, not on its dd or classes
     * element. It follows the same pattern: a null value is shown as DEFAULT_POLICY, and a failed
     * write is turned into IllegalArgumentException.
     */
    public Node.Property createImportPolicyProperty () {
        return new PropertySupport.ReadWrite("importPolicy", String.class,
        ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
        ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") ) {
            public Object getValue() {
                String val = ear.getModuleImport(moduleUri).getImportPolicy();
                if (val == null)
                    return ImportPolicyHelper.DEFAULT_POLICY;
                return val;
            }

            public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                if (!(val instanceof String)) throw new IllegalArgumentException();
                try {
                    ear.getModuleImport(moduleUri).setImportPolicy((String) val);
                    ear.setModified(true);
                } catch (Exception e) {
                    throw new IllegalArgumentException();
                }
            }
                            
            public java.beans.PropertyEditor getPropertyEditor() {
                return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST);
            }                            
        };

    }
        
    /**
     * Works on the dd element of this module's import, found by looking up moduleUri in the ear on
     * every get and set.
     */
    public Node.Property createDdImportPolicyProperty () {
        return new PropertySupport.ReadWrite("ddimportPolicy", String.class,
        ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
        ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip") ) {
            public Object getValue() {
                String val = ear.getModuleImport(moduleUri).getDd().getImportPolicy();
                if (val == null)
                    return ImportPolicyHelper.DEFAULT_POLICY;
                return val;
            }

            public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                if (!(val instanceof String)) throw new IllegalArgumentException();
                try {
                    ear.getModuleImport(moduleUri).getDd().setImportPolicy((String) val);
                    ear.setModified(true);
                } catch (Exception e) {
                    throw new IllegalArgumentException();
                }
            }
                            
            public java.beans.PropertyEditor getPropertyEditor() {
                return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST);
            }                            
        };

    }

    /**
     * Works on the classes element of this module's import. The value is read fresh on each call,
     * so it always reflects the current model.
     */
    public Node.Property createClassesImportPolicyProperty () {
        return new PropertySupport.ReadWrite("classesimportPolicy", java.lang.String.class,
        java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy"),
        java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Classes_Import_Policy_Tip") ) {
            public Object getValue() {
                String val = ear.getModuleImport(moduleUri).getClasses().getImportPolicy();
                if (val == null)
                    return ImportPolicyHelper.DEFAULT_POLICY;
                return val;
            }
                            
            public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
                if (!(val instanceof String)) throw new IllegalArgumentException();
                try {
                    ear.getModuleImport(moduleUri).getClasses().setImportPolicy((String) val);
                    ear.setModified(true);
                } catch (Exception e) {
                    throw new IllegalArgumentException();
                }
            }
                            
                            public java.beans.PropertyEditor getPropertyEditor() {
                                // Classes policies are offered from CLASSES_LIST, not from the
                                // descriptor list.
                                return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.CLASSES_LIST);
                            }                            
            };

        }
        
    public Node.Property createDdLocationProperty () {
        // Descriptor location handling is delegated to EjbModuleDDLocationProperty, which is given
        // this node.
        return new EjbModuleDDLocationProperty(this, "ddlocation", java.lang.String.class,
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("EjbMod_DD_Location"),
                            java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("EjbMod_DD_Location_Tip") );
    }
    
    }
    
    
}
