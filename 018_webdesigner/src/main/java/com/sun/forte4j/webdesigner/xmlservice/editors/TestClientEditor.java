/*
 * Lets the user pick a web service's test client by browsing a filtered explorer tree. The editor
 * holds the edited WebService and builds the custom editor panel. The panel reads the service's
 * current TestClient once, when it is built. When its value is requested, it takes the package and
 * simple name from the selected client node and puts them into a clone of that client, or into a
 * new TestClient. The filter shows folders, plus only those client data objects whose first source
 * points back at this same service.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.TestClient;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;

/** Editor for the test client property
 *
 */
public class TestClientEditor extends PropertyEditorSupport {

    /**
     * The edited service: the custom editor reads its current test client, and the filter matches
     * candidate clients against its package and name.
     */
    private WebService xmls;

    public TestClientEditor(WebService xmls) {
        this.xmls=xmls;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return new TestClientCustomEditor(this,
                                          new TestClientDataFilter(),
                                          NbBundle.getMessage(TestClientEditor.class,
                                                              "MSG_TestClientEditor_Description")); // NOI18N
    }

    static class TestClientCustomEditor extends FilteredExplorer implements EnhancedCustomPropertyEditor {

        private TestClient client;
        private final TestClientEditor owner;

        public TestClientCustomEditor(TestClientEditor owner, DataFilter filter, String defaultClientRootFqn) {
            super(filter,defaultClientRootFqn);
            this.owner=owner;
            // Captured once, so getPropertyValue compares against the value that existed when the
            // panel opened.
            this.client=owner.xmls.getTestClient();
            setExpandTree(true);
            // Single selection means only the first selected node is ever consulted below.
            setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        }

        public Object getPropertyValue()  throws IllegalStateException {

            //store the initial values 
            String clientPkg=null;
            String clientSN=null;

            if (client!=null) {
                clientPkg=client.getPackageName();
                clientSN=client.getSimpleName();
            }

            String newPkg="";
            String newSN="";

            // If nothing is selected, or the selection is not a client data object, the old
            // package and name are kept unchanged.
            Node[] selected=getNodes();
            if ((selected!=null) && (selected[0]!=null)) {
                DataObject dobj=(DataObject) selected[0].getCookie(DataObject.class);
                if ((dobj!=null) && (dobj instanceof WebServiceClientDataObject)) {
                    WebServiceClientDataNode n=(WebServiceClientDataNode)((WebServiceClientDataObject)dobj).getNodeDelegate();
                    WebServiceClient wsc=n.getWebServiceClient();
                    newPkg=wsc.getPackageName();
                    newSN=wsc.getSimpleName();
                } else {
                    newPkg=clientPkg;
                    newSN=clientSN;
                }
            } else {
                newPkg=clientPkg;
                newSN=clientSN;
            }

            if (client!=null) {
                // The setters act on a clone, so the captured client keeps its old names; e.g. an
                // old package "a" with a selection giving "b" returns a copy with "b".
                TestClient copy=(TestClient) ((BaseBean)client).clone();
                copy.setPackageName(newPkg);
                copy.setSimpleName(newSN);
                return copy;
            } else {
                // With no prior client and no usable selection, newPkg stays null and the method
                // returns null. Otherwise the new TestClient is stored in client, so a later call
                // takes the clone path.
                if (newPkg!=null) {
                    client=new TestClient();
                    client.setPackageName(newPkg);
                    client.setSimpleName(newSN);
                    return client;
                }
            }
            return null;
        }
    }

    /**
     * Non-static so it can read the enclosing editor's xmls.
     */
    class TestClientDataFilter implements DataFilter {
        public boolean acceptDataObject(DataObject obj) {
            if (obj instanceof DataFolder) { // always show folders
                return true;
            } else if (obj instanceof WebServiceClientDataObject) {
                WebServiceClientDataNode n=(WebServiceClientDataNode) ((WebServiceClientDataObject) obj).getNodeDelegate();
                WebServiceClient wsc=n.getWebServiceClient();
                Source[] sources=wsc.getSource();
                // Only the first source is examined; a client is accepted only when both its
                // package and its simple name equal the service's package and name.
                if (sources[0]!=null) {
                    LocalWebService lws=sources[0].getLocalWebService();
                    if (lws!=null) {
                        if (lws.getPackageName().equals(xmls.getPackage()) &&
                            lws.getSimpleName().equals(xmls.getName())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
}
