/*
 * Lets the user pick a persistence class by browsing mapping data objects, optionally hiding
 * classes mapped to another database schema. launchWindow sets the schema and schema root class
 * first, which rebuilds the browser's root context; SchemaMatchFilterNode and
 * SchemaMatchFilterChildren then wrap each node recursively and drop mapping objects whose class
 * is mapped to a different non-empty schema. The chosen mapping data object is turned into its
 * persistence element on return.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.model.Model;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;

import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.UserCancelException;

public class PersistenceClassSelectorPanel extends DataObjectSelectorPanel {

    /**
     * Shared by every filter to look up a class's mapping and its database root.
     */
    private static Model model = Model.DEVELOPMENT;

    public PersistenceClassSelectorPanel() {
        super(com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject.class);
    }

    protected org.openide.nodes.Node getRootContextNode() {
        Node rootContext = super.getRootContextNode();
        String schemaNameToMatch = getSchema();
        // With a null or empty schema the tree is shown unfiltered.
        return (schemaNameToMatch == null)||(schemaNameToMatch.length()==0) ?
                    rootContext :
                    new SchemaMatchFilterNode(rootContext, schemaNameToMatch, getClassName()); 
    }

    public static PersistenceClassElement launchWindow(String title, PersistenceClassElement initialSelection,
                                                  String schemaRootClassName, String schemaName) throws UserCancelException {
        PersistenceClassSelectorPanel panel = new PersistenceClassSelectorPanel();
        panel.setSchemaAndClass(schemaName,schemaRootClassName);
        panel.setInitialState(initialSelection);
        // The browser opens on the schema root class only when there is no initial selection to
        // show instead.
        if(schemaRootClassName != null && initialSelection == null){
           panel.setInitialContext(schemaRootClassName);
        }
        return (PersistenceClassElement) DataObjectSelectorPanel.launchWindow(title, panel);
    }

    protected FileObject findFileObject(Object suggestedSelection) {
        FileObject candidate = super.findFileObject(suggestedSelection);
        // When the superclass finds nothing for a persistence class, the mapping file is looked up
        // by package and simple name: "a.b.Employee" searches package "a.b" for "Employee" with
        // extension "mapping", and a name without a dot searches with an empty package name.
        if( (candidate == null) && (suggestedSelection instanceof PersistenceClassElement)){
            String fcn = ((PersistenceClassElement) suggestedSelection).getName();
            int p = fcn.lastIndexOf('.');
            String pkg = p == -1? "" : fcn.substring(0, p);
            String cn = p == -1? fcn : fcn.substring(p+1);

            candidate = TopManager.getDefault().getRepository().find(pkg, cn, "mapping");
        }
        return candidate;
    }
    private String _schema;
    private String _className;

    private String getSchema(){ return _schema; }
    private String getClassName(){ return _className; }

    public void setSchemaAndClass(String schema, String className){
        _schema = schema;
        _className = className;
        // Must run after both fields are set, since getRootContextNode reads them to decide
        // whether to filter.
        getManager().setRootContext(getRootContextNode());
    }    

    public Object getPropertyValue() throws IllegalStateException {
        MappingDataObject selected = (MappingDataObject) super.getPropertyValue();
        // Gives null when no mapping data object is selected.
        return selected != null ? selected.getPersistenceElement() : null;
    }
    
    static class SchemaMatchFilterNode extends FilterNode{
        SchemaMatchFilterNode(Node n, String schema, String className){
            // Leaf nodes get no children; others get filtered children, so the filter applies at
            // every depth.
            super(n, n.isLeaf() ? Children.LEAF : new SchemaMatchFilterChildren(n, schema, className));
        }
    }
    
    static class SchemaMatchFilterChildren extends FilterNode.Children{
        private String _schema;
        private String _className;
        
        SchemaMatchFilterChildren(Node n, String schema, String className){
            super(n);
            _schema = schema;
            _className = className;
        }
        
        protected Node[] createNodes(Object key){
            Node node = (Node) key;
            MappingDataObject ddo =
            (MappingDataObject)node.getCookie(MappingDataObject.class);
            String badClassName = getClassName();
            String theSchema = getSchema();

            if(ddo != null){
                // don't second-guess oneself
                PersistenceElement me = ddo.getPersistenceElement();
                // A persistence element that is not a class is treated like none, leaving a null
                // class name.
                if( me == null || !(me instanceof PersistenceClassElement )){
                    me = null;
                }
                String className = me != null? me.getName() : null;
                // A null class name matches no mapped class, so every mapped class is checked.
                if(badClassName == null || !badClassName.equals(className)){
                    String candSchema = getSchemaForClass(className);
                    // The node is hidden only when its class has a non-empty database root that
                    // differs from the wanted schema: with schema "HR", a class rooted at "SALES"
                    // is dropped, while unmapped classes and the schema root class itself stay.
                    if((candSchema.length() > 0) && (! candSchema.equals(theSchema)) ){
                        // kill the node
                        return null;
                    }
                }
            }
            // Kept nodes are rewrapped with the same schema and class name so their own children
            // are filtered too.
            return new Node[]{new SchemaMatchFilterNode(node, theSchema, badClassName)};             
        }
        
        private String getSchema(){ return _schema; }
        private String getClassName(){ return _className; }
        
        /**
         * Yields an empty string when the class name is null, the class has no mapping or the
         * mapping has no database root; otherwise the trimmed root.
         */
        private String getSchemaForClass(String className){
            String retVal = null;
            MappingClassElement me = className != null ? model.getMappingClass(className) : null;
            if(me != null) retVal = me.getDatabaseRoot();
            if(retVal == null) retVal = "";
            retVal = retVal.trim();
            return retVal;
        }
    }
}
