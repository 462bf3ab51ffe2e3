/*
 * Supplies the child nodes of one EJB module in an EAR. Keys are the bean descriptor objects read
 * from the module's ejb-jar through the EAR's model. Each key becomes a leaf node whose two
 * properties read and edit that bean's descriptor settings in the EAR's import graph, and edits
 * mark the EAR modified. Keys are loaded when the children are first shown and cleared when they
 * are released.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.appasm.dd.application.gen.Module;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnterpriseBeans;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class EjbModuleChildren extends Children.Keys {

   EarDataObject ear;
   Module ejbModule;
   String ejbUri;

    public EjbModuleChildren(EarDataObject ear, Module ejbModule) {
        this.ejbModule = ejbModule;
        // This URI is used both to read the module's ejb-jar and as the key for its entries in the
        // import graph.
        this.ejbUri = this.ejbModule.getEjb();
        this.ear =  ear;
    }
    
    private void refreshKeys() {
        ArrayList keys = new ArrayList();
        // If reading fails partway through, the beans collected before the failure are still
        // shown; if getEjbJar fails, the list is empty.
        try {
            
            EnterpriseBeans entBeans = ear.getModel().getEjbJar(ejbUri, null).getEnterpriseBeans();
            
            if (entBeans != null) { 
                
                // Keys are added sessions first, then entities, then message-driven beans, which
                // sets the display order.
                Session[] sessions = entBeans.getSession();
                int ssLen = entBeans.sizeSession();
                for (int i = 0; i < ssLen; i++) {
                
                   keys.add(sessions[i]);                   
                }

                Entity[] ents = entBeans.getEntity();
                int entLen = entBeans.sizeEntity();
                for (int i = 0; i < entLen; i++) {
                
                    keys.add(ents[i]);                   
                }                    

                MessageDriven[] mds = entBeans.getMessageDriven();
                int mdsLen = entBeans.sizeMessageDriven();
                for (int i = 0; i < mdsLen; i++) {
                
                     keys.add(mds[i]);                   
                }
            }
            setKeys(keys);
        } catch (Exception ex) {
                    setKeys(keys);
        }
    }
    
    protected void addNotify() {
        refreshKeys();
    }
    
    protected void removeNotify() {
        // Clearing the keys drops the child nodes while they are not displayed; addNotify rebuilds
        // them from the model.
        List emptyList = new ArrayList();
        setKeys(emptyList);
    }
    
    /**
     * Keys of any other type produce null.
     */
    protected Node[] createNodes(Object key) {
        if (key instanceof Session)
               return new Node[] {new EjbSessionNode(ear, (Session)key, ejbUri)};
        else if (key instanceof Entity)
                return new Node[] {new EjbEntityNode(ear, (Entity)key, ejbUri)};
        else if (key instanceof MessageDriven)
                return new Node[] {new EjbMessageDrivenNode(ear, (MessageDriven)key, ejbUri)};
        return null;
    }
    
    /**
     * Base for the three bean leaf nodes. Subclass constructors must set ear, ejbUri and ejbName
     * before the property sheet is used, since both properties find the import entry by URI and
     * bean name.
     */
    static public class EjbNode extends AbstractNode {
       
       String ejbUri;
       String ejbName;
       EarDataObject ear;
       
       public EjbNode(Children children) {
           super(children);
           this.setIconBase("/com/sun/forte4j/j2ee/importear/resources/EnterpriseJavaBeanEAR");
        }
       
       protected Sheet createSheet() {            
           Sheet s = Sheet.createDefault();
           Sheet.Set ss = s.get(Sheet.PROPERTIES);   
           
           ss.put(createDdImportPolicyProperty());
           ss.put(createDdLocationProperty());
           return s;
        }
        
        public Node.Property createDdImportPolicyProperty() {
            PropertySupport.ReadWrite prop = new PropertySupport.ReadWrite ("ddimportPolicy", 
            String.class, 
            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy"),
            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Import_Policy_Tip")) {
            public Object getValue() {
                    // Reading goes through getEjbImport, which adds a default entry when the bean
                    // has none. A null policy is shown as the default.
                    String pr = ear.getEjbImport(ejbUri, ejbName).getDd().getImportPolicy();
                    if  (pr == null)
                        return ImportPolicyHelper.DEFAULT_POLICY;
                    else
                        return pr;
            }
            public void setValue(Object val)
                         throws IllegalArgumentException,
                         IllegalAccessException,
                         InvocationTargetException {
                 if (val instanceof String) 
		    try {
                        // Any exception here is rethrown as IllegalArgumentException.
                        // setModified(true) attaches the Save cookie so the change can be written
                        // to the ies file.
                        ear.getEjbImport(ejbUri, ejbName).getDd().setImportPolicy((String)val);
                        ear.setModified(true);
		    } catch (Exception ex) {
			throw new IllegalArgumentException ();
		    }
		 else
                     throw new IllegalArgumentException ();
            }
            public PropertyEditor getPropertyEditor() {
              // Restricts the editor to the default list of policy values.
              return ImportPolicyHelper.getImportPolicyEditor(ImportPolicyHelper.DEFAULT_LIST); 
            }
            };
        return prop;
	}
        
        public Node.Property createDdLocationProperty() {
            PropertySupport.ReadWrite prop = new PropertySupport.ReadWrite ("ddlocation", 
            String.class, 
            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Ejb_DD_Location"),
            ResourceBundle.getBundle("com/sun/forte4j/j2ee/importear/Bundle").getString("Ejb_DD_Location_Tip")) {
            public Object getValue() {
                    // A missing location is shown as an empty string.
                    String loc = ear.getEjbImport(ejbUri, ejbName).getDd().getLocation();
                    if  (loc == null)
                        return "";
                    else
                        return loc;
            }
            public void setValue(Object val)
                         throws IllegalArgumentException,
                         IllegalAccessException,
                         InvocationTargetException {
                 if (val instanceof String) 
		    try {
                        ear.getEjbImport(ejbUri, ejbName).getDd().setLocation((String)val);
                        ear.setModified(true);
		    } catch (Exception ex) {
			throw new IllegalArgumentException ();
		    }
		 else
                     throw new IllegalArgumentException ();
            }
            public PropertyEditor getPropertyEditor() {
              // Uses the location editor variant for EJB descriptors.
              return LocationHelper.getLocationEditor(LocationHelper.EJB_LOCATION); 
            }
            };
        return prop;
	}
       
    }

    static public class EjbSessionNode extends EjbNode {
       Session sess;

   
        public EjbSessionNode(EarDataObject ear, Session sess, String ejbUri) {
           super(Children.LEAF);
           super.ear = ear;  
           this.sess = sess;
           super.ejbUri = ejbUri;
           // The bean's ejb-name links the node to its import entry, while the node's name shows
           // the display name.
           super.ejbName = this.sess.getEjbName();

           if (sess != null)
              this.setName(this.sess.getDisplayName());                    
        }
        
    }
    
    static public class EjbEntityNode extends EjbNode {
       Entity ent;
       
        public EjbEntityNode(EarDataObject ear, Entity ent, String ejbUri) {
           super(Children.LEAF);
           super.ear = ear;            
           this.ent = ent;
           super.ejbUri = ejbUri;
           // The same linkage as the session node: ejb-name for the import entry, display name for
           // the node.
           super.ejbName = this.ent.getEjbName();           

           if (ent != null)
              this.setName(this.ent.getDisplayName());                    
        }
    }
    
    static public class EjbMessageDrivenNode extends EjbNode {
       MessageDriven mess;
       
        public EjbMessageDrivenNode(EarDataObject ear, MessageDriven mess, String ejbUri) {
           super(Children.LEAF);
           super.ear = ear;            
           this.mess = mess;
           super.ejbUri = ejbUri;
           // The same linkage as the session node: ejb-name for the import entry, display name for
           // the node.
           super.ejbName = this.mess.getEjbName();           

           if (mess != null)
              this.setName(this.mess.getDisplayName());                    
        }
        
    }

}
