/*
 * Runs a selection dialog over database schema nodes in which only tables can be chosen, and
 * returns the chosen TableElement. The root node is wrapped in PKFilterNode, whose children hide
 * every table without a primary key at each depth. vetoableChange refuses selections that do not
 * resolve to a table, with getTableElement walking up from column-level nodes to their table.
 * launchWindow starts the dialog at a given table or at a default context, and getPropertyValue
 * records the chosen table's schema as the default for later launches.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBElementProvider;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.text.Format;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.UserCancelException;

public class TableSelectorPanel extends DBSchemaSelectorPanel {

// === override to specially filter out nodes ===

    protected Node getRootContextNode() {
        // Wraps the inherited root so the filtering children apply to the whole tree shown in the
        // dialog.
        Node srcRootNode = super.getRootContextNode();
        Node destRootNode = new PKFilterNode(srcRootNode);
        return destRootNode;
    }

// === convenient launch interface ===

    public static TableElement launchWindow
            (String title, TableElement startSelection, String defaultClass)
            throws UserCancelException {
        TableSelectorPanel sp = new TableSelectorPanel();
        sp.setInitialState(startSelection);

        // A default context is used only when there is no starting table; a remembered schema
        // takes priority over the class name.
        if (startSelection == null) {
            SchemaElement defaultValue =
                    DBSchemaSelectorPanel.getDefaultSchemaValue();
            if (defaultValue != null)
                sp.setInitialContext(defaultValue);
            else if (defaultClass != null)
                sp.setInitialContext(defaultClass);
        }
        // Blocks until the dialog closes and returns the value from getPropertyValue; a
        // UserCancelException propagates to the caller.
        TableElement value = (TableElement)
                DataObjectSelectorPanel.launchWindow(title, sp);
        return value;
    }

// === extend vetoable listener to enforce selecting tables ===

    public void vetoableChange(PropertyChangeEvent e)
            throws PropertyVetoException {
        // Only selection changes are checked, and the inherited vetoes run first. An empty
        // selection passes; otherwise the first selected node must lie at or below a table node.
        boolean propertyIsDesired =
                "selectedNodes".equals(e.getPropertyName());
        if (propertyIsDesired) {
            Node[] valueSet = (Node[]) e.getNewValue();
            super.vetoableChange(e); // core logic for most property vetoes
            if (valueSet != null && valueSet.length > 0) {
                TableElement nodeData = getTableElement(valueSet[0]);
                if (null == nodeData) {
                    Format formatter = new MessageFormat
                            (Util.getString("MSG_Invalid_Selection"));
                    String message = formatter.format(new Object[]
                    {TableElement.class});
                    throw new PropertyVetoException(message, e);
                }
            }
        }
    }

// === fall back to the table's schema when locating the file object ===

    protected FileObject findFileObject(Object element) {
        // When no file object is found for a table, the lookup is retried with the table's
        // declaring schema.
        FileObject result = super.findFileObject(element);
        if (result == null && element instanceof TableElement) {
            TableElement table = (TableElement) element;
            SchemaElement schema = table.getDeclaringSchema();
            result = super.findFileObject(schema);
        }
        return result;
    }

// === implement to map from element to node ===

    public void setInitialState(Object initialState) {
        // Only TableElement states are handled; anything else leaves the dialog at its default
        // position.
        if (initialState instanceof TableElement) {
            DataObject startDO = findDataObject(initialState);
            if (startDO != null &&
                    initialState != null) {
                Node startNode = findNode(startDO);
                selectNode(startNode, (TableElement) initialState);
            }
        }
    }

    /**
     * Also need to override this one
     */
    public void setInitialContext(Object initialContext) {
        // A schema context opens the schema's first child node, or the schema node itself when it
        // has none. The exploration is queued with invokeLater, so it runs after the current event
        // has finished. Any other context, such as a class name, goes to the superclass.
        if (initialContext instanceof SchemaElement) {
            DataObject startDO = findDataObject(initialContext);
            if (startDO != null &&
                    initialContext != null) {
                Node startNode = findNode(startDO);
                final Node node = startNode;
                SwingUtilities.invokeLater
                        (new Runnable() {
                            public void run() {
                                // explore the first table, or the schema node if it has none
                                Node[] tables = node.getChildren().getNodes();
                                int length = tables != null ? tables.length : 0;
                                exploreNode(length > 0 ? tables[0] : node);
                            }
                        });
            }
        } else // call common fcn for the rest
            super.setInitialContext(initialContext);
    }


    /**
     * Selects the node of the given table below startNode, searching the
     * children later on the event thread if it is not a direct child.
     **/
    private void selectNode(Node startNode, TableElement table) {
        if (startNode != null) {
            // Fast path: the table is a direct child whose name matches table.toString().
            Node tryToFind = startNode.getChildren().findChild(table.toString());
            if (tryToFind == null) {
                final Node finalNode = startNode;
                final TableElement finalTable = table;
                // Otherwise the search runs later on the event thread. It selects the child whose
                // table equals the target and searches again below children that are not table
                // nodes; children that are other tables are not searched.
                SwingUtilities.invokeLater
                        (new Runnable() {
                            public void run() {
                                Node[] children = finalNode.getChildren().getNodes();
                                int length = children != null ? children.length : 0;
                                for (int i = 0; i < length; i++) {
                                    TableElement element = getTableElement(children[i]);
                                    if ((finalTable).equals(element)) {
                                        selectNode(children[i]);
                                        break;
                                    } else if (element == null)
                                        selectNode(children[i], finalTable);
                                }
                            }
                        });
            } else
                selectNode(tryToFind);
        }
    }

// === find the table of a node or of its ancestors below the data object node ===

    private static TableElement getTableElement(Node someNode) {
        // Climbs from the node toward the root until a table is found. The climb stops at the node
        // just below the data object node, so a column node resolves to its table but a search
        // never passes the data object node.
        TableElement element = null;
        if (someNode != null) {
            Node orgNode = someNode;
            Node parentNode = orgNode.getParentNode();
            element = getTableElementExact(someNode);
            boolean tryingToFind = element == null;
            while (tryingToFind && parentNode != null &&
                    parentNode.getCookie(DataObject.class) == null) {
                someNode = parentNode;
                parentNode = someNode.getParentNode();
                element = getTableElementExact(someNode);
                tryingToFind = element == null;
            }
        }
        return element;
    }

/**
 * Return a TableElement for the specified node, or null for any other
 */
    private static TableElement getTableElementExact(Node someNode) {
        // Returns the node's element only when it is a TableElement; schema, column and other
        // nodes give null.
        if (someNode != null) {
            Object theCookie = someNode.getCookie(DBElement.class);
            DBElementProvider provider = (DBElementProvider) theCookie;
            if (provider != null) {
                DBElement element = provider.getDBElement();
                if (element instanceof TableElement)
                    return (TableElement) element;
            }
        }
        return null;
    }

// === filter out tables without a primary key ===

    static class PKFilterChildren extends FilterNode.Children {
        PKFilterChildren(Node otherNode) {
            super(otherNode);
        }

        /**
         * Returning null drops the node, so tables without a primary key disappear. Every node
         * that is kept is wrapped in PKFilterNode, so the filter also applies at deeper levels.
         */
        protected Node[] createNodes(Object object) {
            Node origNode = (Node) object;
            TableElement element = TableSelectorPanel.getTableElement(origNode);
            if (element != null &&
                    (element.getPrimaryKey() == null))
                return null;
            return new Node[]{new PKFilterNode(origNode)};
        }
    }

    static class PKFilterNode extends FilterNode {
        PKFilterNode(Node origNode) {
            // Leaf nodes keep Children.LEAF; all other nodes get filtering children.
            super(origNode, origNode.isLeaf() ? Children.LEAF :
                    (Children) (new PKFilterChildren(origNode)));
        }
    }

    public Object getPropertyValue() throws IllegalStateException {
        // Uses only the first selected node, resolved through its ancestors to a table. Null is
        // returned when nothing is selected, and the table's schema becomes the default for later
        // launches.
        Node[] nodes = getManager().getSelectedNodes();
        Node selectedNode = nodes != null && nodes.length > 0 ? nodes[0] : null;
        TableElement selectedTable = getTableElement(selectedNode);
        SchemaElement selectedSchema =
                (selectedTable != null) ? selectedTable.getDeclaringSchema() : null;
        if (selectedSchema != null)
            DBSchemaSelectorPanel.setDefaultValue(selectedSchema);
        return selectedTable;
    }
}
