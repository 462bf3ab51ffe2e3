/*
 * Wraps one CMP field entry of the deployment descriptor and links it to the bean's source code.
 * The name is read from the descriptor entry, while the type is read from and written to the
 * element of a node that is built lazily. Renames and type changes are pushed through the shared
 * EJBFields to the bean and key classes. Registration with the app server items happens at most
 * once, through notifyAppServers, and fieldRemoved reverses it; fillInSheet needs that
 * registration first. Listeners live in a support object created on the first registration, so
 * firing before any listener is added does nothing.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.validate.ValidateError;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.src.FieldElement;
import org.openide.src.SourceException;
import org.openide.src.Type;
import org.openide.util.NbBundle;

/** Designates one field in a fields set.
*
*/
public class EJBFieldElement implements EjbStandardData.CmpField, EJBAppSrvItems.DataObj, Node.Cookie {

    private CmpField cmpDD;
    private EJBFields fields;
    private EJBFieldElementNode theNode;
    private PropertyChangeSupport propSupport;
    private EJBAppSrvItems appSrvItems;
    private boolean appSrvsNotified;

    public EJBFieldElement(EJBFields fields, CmpField f) {
        cmpDD = f;
        this.fields = fields;
        appSrvsNotified = false;
    }

    // registers this field with the app server items, only once
    void notifyAppServers() {
        // The flag is set before create is called, so a create that throws is not attempted again
        // on a later call.
        if (!appSrvsNotified) {
            appSrvsNotified = true;
            appSrvItems = EJBAppSrvItems.create(fields.getAppSrvItems (), this);
        }
     }

    public void fieldRemoved() {
        if (appSrvItems != null) {
            appSrvItems.delete(fields.getAppSrvItems (), this);
        }
    }

    /** Adds a PropertyChangeListener to the listener list.  */
    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        // Adding is synchronized, so two first callers cannot each create their own support object
        // and lose a listener.
        if (propSupport == null) {
            propSupport = new PropertyChangeSupport(this);
        }
        propSupport.addPropertyChangeListener(l);
    }
    /** Removes a PropertyChangeListener from the listener list.  */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (propSupport != null) {
            propSupport.removePropertyChangeListener(l);
        }
    }
    public void firePropertyChange(String name, Object o, Object n) {
        if (propSupport != null) {
            propSupport.firePropertyChange(name, o, n);
        }
    }

    /**
     * The node is built once and reused; getFieldType and setFieldType both go through its
     * element.
     */
    EJBFieldElementNode getNode() {
        if (theNode == null) {
            theNode = new EJBFieldElementNode(this, fields, cmpDD);
        }
        return theNode;
    }

    CmpField getDDField ()  {
        return cmpDD;
    }

    /**
     * The field is looked up by its current descriptor name in the bean class; setFieldType treats
     * a null result as a missing bean field.
     */
    public FieldElement getFieldElement () {
        return getFields().getFieldOperations().findField(getFieldName(), fields.getClassElement());
    }

    public FieldElement getPkFieldElement () {
        return ValidateHelper.findField (fields.getKeyClassElement(), getFieldName());
    }

    public EJBFields getFields() {
        return fields;
    }

    /**
     * Relies on notifyAppServers having run, since appSrvItems is only assigned there.
     */
    public void fillInSheet(Sheet s) {
        appSrvItems.addTabsToSheet(s);
    }

    public EJBAppSrvItems getAppSrvItems() {
        return appSrvItems;
    }

    public CustomData getCustomData(Server forServer) {
        if (appSrvItems != null) return appSrvItems.getCustomData(forServer);
        return null;
    }

    public void serverSetChanged() {
        firePropertyChange(Node.PROP_PROPERTY_SETS,null,null);
    }

    public EJBAppSrvItems.DataObj[] getAppSrvChildren(){
        return null;
    }

    public String getDescription() {
        return cmpDD.getDescription();
    }

    public String getFieldName() {
        return cmpDD.getFieldName();
    }

    public void setFieldName(String fieldName, boolean textReplace) throws SourceException {
        // The source is renamed before the descriptor, so a SourceException from rename leaves the
        // descriptor name unchanged.
        fields.rename(getFieldName(), fieldName, textReplace);
        cmpDD.setFieldName(fieldName);
     }

    public boolean canChangeToPrimitive () {
        // Returns false for the entity's primary key field, which keeps that field from being
        // changed to a primitive type; the type editor picks its choices from this result.
        return !getFieldName ().equals (fields.getDeploymentDescriptor().getPrimkeyField());
    }

    public void setFieldName(String fieldName) throws SourceException {
        setFieldName (fieldName, false);
    }

    public Type getFieldType() {
        return getNode().getElement().getType();
    }

    public void setFieldType(Type fieldType) throws SourceException {
        // Fails before any change when the bean class has no field of this name, naming the field
        // in the message.
        if (getFieldElement() == null)
            throw new SourceException(MessageFormat.format(bundle.getString("TXT_NO_BEAN_FIELD"), new Object[] { getFieldName() } ));
        getNode().getElement().setType(fieldType);

        // After the node's element, the new type is applied to the bean and key classes, and then
        // the primary key field is synchronized.
        fields.getFieldOperations().changeType(getFieldName(), fieldType, fields.getClassElement(), fields.getKeyClassElement());
        fields.syncPkField();
    }

    private static final ResourceBundle bundle = NbBundle.getBundle (EJBFieldElement.class);

    public boolean validate(ValidateError err) {
        // Valid only when the bean validator returns no problems for this field name in the bean
        // class.
        return (fields.getBeanValidator().checkPersistentField(err, getFieldName (), fields.getClassElement())).isEmpty();
    }
}
