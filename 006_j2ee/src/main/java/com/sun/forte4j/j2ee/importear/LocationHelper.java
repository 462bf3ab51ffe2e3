/*
 * Builds property editors whose custom editor is a filtered explorer for picking a location in the
 * IDE. getLocationEditor picks a DataFilter by an integer index, wraps it in an ExplorerEditor and
 * hands that component to a LocationEditor as its custom editor. Each filter admits folders, so
 * the user can browse into them, plus one data-object type: EJBeanDataObject, EJBModuleDataObject,
 * AsmDataObject, J2EEConnDataObject or ACDataObject. The folder-only filter admits folders alone.
 * The chosen object is returned to the property sheet as a slash-separated path.
 */
package com.sun.forte4j.j2ee.importear;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.j2eeconn.J2EEConnDataObject;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public class LocationHelper {
    /**
     * Indexes accepted by getLocationEditor; any value outside 0-4, FOLDER_LOCATION included,
     * yields the folder-only filter.
     */
    static int EJB_LOCATION = 0;
    static int EJBMODULE_LOCATION = 1;
    static int APP_LOCATION = 2;
    static int CONNECTOR_LOCATION = 3;
    static int APPCLIENT_LOCATION = 4;
    static int FOLDER_LOCATION = 5;
    
    /**
     * Each call creates a fresh filter, explorer component and editor; the explorer is given null
     * for its root object and message arguments.
     */
    public static PropertyEditor getLocationEditor(int location) {
        if (location == EJB_LOCATION)
            return new LocationEditor(new ExplorerEditor(new EjbFilter(), null, null));
        if (location  == EJBMODULE_LOCATION)
            return new LocationEditor(new ExplorerEditor(new EjbModuleFilter(), null, null));
        if (location  == APP_LOCATION)
            return new LocationEditor(new ExplorerEditor(new AppFilter(), null, null));
        if (location == CONNECTOR_LOCATION)
            return new LocationEditor(new ExplorerEditor(new ConnectorFilter(), null, null));
        if (location == APPCLIENT_LOCATION)
            return new LocationEditor(new ExplorerEditor(new AppClientFilter(), null, null));
        return new LocationEditor(new ExplorerEditor(new FolderFilter(), null, null));
    }
    
    public static class ExplorerEditor extends FilteredExplorer implements EnhancedCustomPropertyEditor{
        public ExplorerEditor(org.openide.loaders.DataFilter filter, org.openide.loaders.DataObject rootDataObject, String messageConst) {
            super(filter, rootDataObject, messageConst);
        }        
        /**
         * Reports the selection as its primary file's package name with '/' separators, so a
         * folder com/acme/beans comes back as the path com/acme/beans; getDataObject comes from
         * FilteredExplorer.
         */
        public Object getPropertyValue() throws IllegalStateException {
            return getDataObject().getPrimaryFile().getPackageName('/');
        }
    }
    
    /**
     * Plain editor whose only addition is exposing the given component as its custom editor; the
     * value itself is handled by PropertyEditorSupport.
     */
    public static class LocationEditor extends PropertyEditorSupport   {
        /**
         * Held and returned as is by getCustomEditor, so the property sheet gets the same
         * component on each request.
         */
        Component customEditor;
        public LocationEditor(Component customEditor) {
            this.customEditor = customEditor;
        }
        @Override
        public boolean supportsCustomEditor() {
            return true;
        }
        @Override
        public java.awt.Component getCustomEditor() {
            return customEditor;
        }
    }
    
    /**
     * Accepting every DataFolder keeps the tree navigable; among other objects only
     * EJBeanDataObject instances pass.
     */
    public static class EjbFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            if (dataObject instanceof EJBeanDataObject)
                return true;
            return false;
        }
    }
    
    public static class EjbModuleFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            if (dataObject instanceof EJBModuleDataObject)
                return true;
            return false;
        }
    }
    
    public static class AppFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            if (dataObject instanceof AsmDataObject)
                return true;
            return false;
        }
    }
    
    public static class AppClientFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            if (dataObject instanceof ACDataObject)
                return true;
            return false;
        }
    }
    
    public static class ConnectorFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            if (dataObject instanceof J2EEConnDataObject)
                return true;
            return false;
        }
    }
    
    /**
     * Only folders pass, so just directories can be picked.
     */
    public static class FolderFilter implements DataFilter{
        @Override
        public boolean acceptDataObject(DataObject dataObject) {
            if (dataObject instanceof DataFolder)
                return true;
            return false;
        }
    }           
            
}
