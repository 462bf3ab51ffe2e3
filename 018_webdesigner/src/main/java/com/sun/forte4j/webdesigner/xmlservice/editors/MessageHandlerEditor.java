/*
 * Edits a set of message handlers held as either of two model kinds, the service MessageHandler or
 * the client one, and every method branches on the runtime type of the held handler. The editor
 * paints a count summary and, when the owning node is writable, builds a MessageHandlerPanel whose
 * table shows one handler info per row. Each add, move, edit or remove in the panel changes the
 * table first and then rebuilds the handler's info list from the table rows, so table order
 * becomes handler order. Modal dialogs hosting HandlerPropertyPanel edit a single info, and
 * PropertyActionListener copies the dialog's key/value rows into it when OK is pressed.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandlerInfo;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.PropertyInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObject;
import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Holds the handler being edited and the node that owns it; the runtime kind of messageHandler,
 * service or client, decides which branch each method below takes.
 */
public class MessageHandlerEditor extends EJBMPropertyEditorSupport {
    
    /**
     * Either a service MessageHandler or a client MessageHandler; setValue picks the type of any
     * replacement from the value currently held, so the kind stays the same across calls.
     */
    private Object messageHandler;
    /**
     * Expected to be an XMLServiceDataNode or a WebServiceClientDataNode; nodeIsReadOnly casts
     * anything that is not the service type to the client type.
     */
    private DataNode node;
    /**
     * Stores both arguments as given with no null check; a null handler fails every instanceof
     * test, so later calls take the client branches.
     */
    public MessageHandlerEditor(DataNode node, Object messageHandler) {
        super();
        this.messageHandler = messageHandler;
        this.node = node;
    }

    // Create the table cell renderer to display the message handler
    static class HandlerTableCellRenderer  extends DefaultTableCellRenderer {
        private final MessageHandlerEditor outer;

        HandlerTableCellRenderer(MessageHandlerEditor outer) {
            this.outer = outer;
        }

        /**
         * Lets the default renderer apply colours and selection state, then replaces only the
         * text: either kind of handler info shows its class name, any other value shows its
         * toString, and a null cell shows an empty string.
         */
        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, 
            boolean isFocused, int row, int column) {
            // DefaultTableCellRenderer is itself a JLabel and returns itself here, which is why
            // the JLabel casts below hold.
            Component component = super.getTableCellRendererComponent(table, 
            value, isSelected, isFocused, row, column);
            if ( value instanceof MessageHandlerInfo ) { 
                MessageHandlerInfo info = (MessageHandlerInfo)value;
                String className = info.getClassName();
                ((JLabel)component).setText( className);
	    } else if ( value instanceof com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo ) { 
                com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo info = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)value;
                String className = info.getClassName();
                ((JLabel)component).setText( className);
            } else {
                ((JLabel)component).setText(value == null ? "" : value.toString());
	    }
            return component;
	}
    }

// Table model to create the table that displays the handler
    static class HandlerTableModel extends DefaultTableModel {
        // column values are initialized in constructor
        ArrayList  colNames   = null;
        /**
         * One sample string per column, passed with the titles to initColumnSizes when the panel
         * sizes column 0.
         */
        ArrayList  colLongValues = null;
        
        /**
         * The panel always calls this with 0 rows and 1 column and then adds one row per handler
         * info, so both lists below hold exactly one entry to match that single column.
         */
        public HandlerTableModel(int rows,int cols) {
            super(rows,cols);
            //allocate space to size columns accordingly
            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456789012345678901234567890");
            //allocate column names
            colNames = new ArrayList();
            colNames.add(NbBundle.getMessage(MessageHandlerEditor.class, "PathName_columnTitle"));
        }
        
        public ArrayList getColumnNames() {
            return colNames;
        }
        
        public ArrayList getColumnLongValues() {
            return colLongValues;
        }
        /**
         * Every cell is read-only, so all changes go through the buttons and their dialogs rather
         * than in-place editing.
         */
        public boolean isCellEditable(int row, int col) { return false;}
        /**
         * Returns null for any index outside the title list; with one title, only column 0 has a
         * name.
         */
        public String getColumnName(int col) {
            if(col < 0 || col >= colNames.size())
                return null;
            
            return (String)colNames.get(col);
        }
    }

    /**
     * Accepts folders, Java source objects and compiled class objects, and rejects every other
     * data object.
     */
    static class ClassDataFilter implements DataFilter {
        // Filter out the non-java stuff.
        public boolean acceptDataObject(DataObject obj){
            return (obj instanceof DataFolder) ||
                (obj instanceof JavaDataObject) ||
                (obj instanceof ClassDataObject);
        }
    } // end ClassDataFilter
    
    /**
     * For a read-only node the summary is painted through the superclass overload that takes a
     * colour, passing gray; otherwise the default painting is used.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
	if(nodeIsReadOnly()) {
            super.paintValue(gfx, box, Color.GRAY);
        }
        else
            super.paintValue(gfx, box);
    }
    
    /**
     * getValue only decides the null case; the count comes from the held handler's info array.
     * With 1 info the singular text is used. Otherwise the plural text gets a string argument: 3
     * infos pass "3", and 0 infos pass the No_message text instead of a digit.
     */
    protected String getPaintableString() {
        Object val = getValue();
        if (val == null)
            return "null"; // NOI18N
        else {
            String returnText = null;
           int handlerCount;
            if ( messageHandler instanceof MessageHandler) {
                handlerCount = ((MessageHandler)messageHandler).getMessageHandlerInfo().length;
            } else {
		handlerCount = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)messageHandler).getMessageHandlerInfo().length;
            }
            if(handlerCount == 1) {
                returnText = NbBundle.getMessage(MessageHandlerEditor.this.getClass(), "MessageHandler_Singular");                
            }
            else {
               // now, pass a String
                String s = handlerCount == 0? NbBundle.getMessage(MessageHandlerEditor.this.getClass(), "No_message") :
                new Integer(handlerCount).toString();
                returnText = NbBundle.getMessage(MessageHandlerEditor.this.getClass(), "MessageHandler_Plural", s);
            }
            return returnText;
        }
    }
    
    /**
     * A null value is replaced by a new, empty handler of the same kind as the current one, so the
     * field never becomes null through this method.
     */
    public void setValue(Object obj) {
        if(obj == null) {
            if ( messageHandler instanceof MessageHandler) {
                obj = new MessageHandler();
            } else {
                obj = new com.sun.forte4j.webdesigner.client.dd.client.MessageHandler();
            }
        }
        
        // The superclass stores the value before the field is updated; a value of the other kind
        // then fails the cast below with ClassCastException.
        super.setValue(obj);
        if ( messageHandler instanceof MessageHandler) {
            messageHandler = (MessageHandler)obj;
        } else {
            messageHandler = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)obj;
        }
    }
    
    /**
     * Any node that is not an XMLServiceDataNode is cast to WebServiceClientDataNode, so a node of
     * another type throws ClassCastException here.
     */
    private boolean nodeIsReadOnly() {
        if(node instanceof XMLServiceDataNode)
            return ((XMLServiceDataNode)node).isReadOnly();
        else
            return ((WebServiceClientDataNode)node).isReadOnly();
    }
    
    /**
     * The custom editor is offered only for writable nodes; read-only nodes get just the painted
     * summary.
     */
    public boolean supportsCustomEditor() {
        return !nodeIsReadOnly();
    }
    
    /**
     * The service handler is cloned, so the panel edits a copy that it later returns from
     * getPropertyValue; the client handler is passed as the same object, so panel changes reach it
     * as soon as each action rebuilds its info list.
     */
    public Component getCustomEditor() {
        if ( messageHandler instanceof MessageHandler) {
            return new MessageHandlerPanel( this,((MessageHandler)this.messageHandler ).clone());
	} else {
            return new MessageHandlerPanel( this, (com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)this.messageHandler);
	}
        
    }
    
    /**
     * Custom editor panel: a one-column table of handler infos with buttons to add, remove,
     * reorder and edit them; getPropertyValue hands back the edited handler.
     */
    static class MessageHandlerPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor {
        /**
         * The handler being edited; resetMessageHandlerInfo rewrites its info list after every
         * table change, so the list matches the table rows in order.
         */
        Object /*MessageHandler*/messageHandler = null;
        HandlerTableModel tblModel = null;
        Object[] closingOptionsWithOK = { DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION, DialogDescriptor.OK_OPTION };
        Object[] closingOptionsWithoutOK = { DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION };

        /**
         * Only the set-header action assigns this, to the descriptor of the dialog it most
         * recently opened.
         */
        DialogDescriptor dlgDesc = null;
        private final MessageHandlerEditor outer;
        
        /**
         * Order matters: initComponents creates the widgets that initComponentsMore fills with the
         * model and texts, listeners are attached next, and only then is the button state
         * computed.
         */
        public MessageHandlerPanel(MessageHandlerEditor outer, Object messageHandler) {
            super();
            this.outer = outer;
            this.messageHandler = messageHandler;
            
            initComponents();
            
            initComponentsMore();
            
            getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(XMLServiceDataNode.class, "LBL_Message_Handlers"));
            addListeners();
            
            setAccessible();
            setWidgetState();
            
            // Row 0 is selected after the listeners exist, so the selection listener also runs; an
            // empty handler leaves nothing selected and every button except Add disabled.
            if (tblModel.getRowCount() > 0 ) {
                messageHandlerTable.setRowSelectionInterval(0,0);
                messageHandlerTable.requestFocus();
            }
            
            HelpCtx.setHelpIDString(this, "soap_msg_handler_prop_ed");
        }
        
        // EnhancedCustomPropertyEditor
        public Object getPropertyValue() throws IllegalStateException {
            // Returns the same object the panel has been editing; its info list is already in sync
            // because each row action rebuilt it.
            return messageHandler;
        }
        
                
        /**
         * Scans every row for an info with an equal class name. The comparison calls
         * className.equals, so a null className throws NullPointerException, and any row that is
         * not a service info is cast to the client kind.
         */
        final boolean isInHandlerTable(String className) {
            
            for(int j = 0; j < tblModel.getRowCount(); j++) {
		Object messageHandlerInfo = tblModel.getValueAt(j,0);
		if ( messageHandlerInfo instanceof MessageHandlerInfo) {
                    MessageHandlerInfo handlerInfo = (MessageHandlerInfo)messageHandlerInfo;
                    if(className.equals(handlerInfo.getClassName()))
			return true;
		} else {
                    com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo handlerInfo = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfo;
                    if(className.equals(handlerInfo.getClassName()))
			return true;
		}
            }
            return false;
        }
        /**
         * Fills the model with one row per info, in the handler's order, then installs the model,
         * renderer, sizes and button texts.
         */
        private void initComponentsMore() {
            tblModel = new HandlerTableModel(0,1);
            
            
            Object[] messageHandlerInfos = null;
            
            if ( messageHandler instanceof MessageHandler ) {
                messageHandlerInfos = ((MessageHandler)messageHandler).getMessageHandlerInfo();
            } else {
                messageHandlerInfos = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)messageHandler).getMessageHandlerInfo();
            }
            
            // Each row holds the info object itself, not its name; the renderer turns it into text
            // and the row actions read it back with getValueAt.
            for ( int i = 0; i < messageHandlerInfos.length; i++ ) {
                if ( messageHandler instanceof MessageHandler ) {
                    tblModel.addRow(new MessageHandlerInfo[]{(MessageHandlerInfo)messageHandlerInfos[i]});
                } else {
                    tblModel.addRow(new com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo[]{(com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageHandlerInfos[i]});
                }
            }

            messageHandlerTable.setModel(tblModel);
            // The renderer is attached after setModel because setModel rebuilds the table's
            // columns from the new model, which would drop a renderer set earlier.
            messageHandlerTable.getColumnModel().getColumn(0).setCellRenderer( new HandlerTableCellRenderer(outer) );
            // Column width comes from the sample string and the title; the table size is then
            // derived from column 0's preferred width plus 50.
            super.initColumnSizes(messageHandlerTable, tblModel, tblModel.getColumnLongValues(), tblModel.getColumnNames() );
            super.adjustTableSize(messageHandlerTable, 
            8, messageHandlerTable.getColumnModel().getColumn(0).getPreferredWidth() + 50);
            // text
            addBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Add_DotDotDot_label"));
            removeBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Remove_label"));
            
            formIntro.setText(NbBundle.getMessage(MessageHandlerEditor.class, "MessageHandler_Intro_msg"));
            moveUpBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "MoveUp_label"));
            moveDownBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "MoveDown_label"));
            addInitBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "AddInit_label"));
            setHeaderBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "AddHeader_label"));
            addActorBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "AddActor_label"));
        }
        /**
         * Each mnemonic is the first character of its bundle string, so an empty string for any
         * key would throw StringIndexOutOfBoundsException.
         */
        private void setAccessible( ) {
            
            // Binding the label to the table makes the intro mnemonic move focus to the table.
            formIntro.setLabelFor( messageHandlerTable );
            formIntro.setDisplayedMnemonic ( NbBundle.getMessage( MessageHandlerEditor.class, "MessageHandlerIntro_mnemonic" ).charAt(0) );
            addBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addBtn_mnemonic").charAt(0));
            removeBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "removeBtn_mnemonic").charAt(0));
            moveUpBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "moveUpBtn_mnemonic").charAt(0));
            moveDownBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "moveDownBtn_mnemonic").charAt(0));
            addInitBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addInitBtn_mnemonic").charAt(0));
            setHeaderBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addHeaderBtn_mnemonic").charAt(0));
            addActorBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addActorBtn_mnemonic").charAt(0));
            
        }
        
        
        /**
         * Every button except Add needs at least one row: zero rows disable them all and one or
         * more rows enable them all, no matter which row is selected.
         */
        final void setWidgetState() {
            boolean enabled = tblModel.getRowCount() > 0;
            
            removeBtn.setEnabled(enabled);
            moveUpBtn.setEnabled(enabled);
            moveDownBtn.setEnabled(enabled);
            addInitBtn.setEnabled(enabled);
            setHeaderBtn.setEnabled(enabled);
            addActorBtn.setEnabled(enabled);
            
        }
        
        /**
         * Wires each button and the table's selection model. Every action that changes rows ends
         * by calling resetMessageHandlerInfo, so the edited handler always follows the table.
         */
        private void addListeners() {
            // Add Listener
            addBtn.addActionListener( new ActionListener() {
                // Creates an empty info of the handler's kind and opens it in a modal dialog;
                // nothing changes in the table unless the dialog closes with OK.
                public void actionPerformed(ActionEvent e) {
                    Object /*MessageHandlerInfo*/ messageInfo = null;
                    if ( messageHandler instanceof MessageHandler ) {
                        messageInfo = new MessageHandlerInfo();
                    } else {
                        messageInfo = new com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo();
                    }
                    
                    HandlerPropertyPanel panel = new HandlerPropertyPanel(messageInfo, NbBundle.getMessage(MessageHandlerEditor.class, "Add_handle_label"));
                    DialogDescriptor dd = new DialogDescriptor(
                        panel,
                        NbBundle.getMessage(MessageHandlerEditor.class, "MessageProperty_title_msg"),
                        true, DialogDescriptor.OK_CANCEL_OPTION,
                        DialogDescriptor.OK_OPTION, DialogDescriptor.BOTTOM_ALIGN,
                        null, new PropertyActionListener(panel, messageInfo));
                    
                    panel.setReference(dd);
                    panel.setValid(false);
                    Dialog dialog = DialogDisplayer.getDefault().createDialog(dd);
                    
                    // show blocks until the modal dialog closes, so getValue below already reports
                    // the option that closed it.
                    dialog.show();
                    
                    if (dd.getValue() != DialogDescriptor.OK_OPTION)
                        return;
                    
                    String className;
                    if ( messageInfo instanceof MessageHandlerInfo ) {
                        className = ((MessageHandlerInfo)messageInfo).getClassName();
                    } else {
                        className = ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageInfo).getClassName();
                    }
                    // A class name already in the table makes the add a silent no-op, so the
                    // handler never gets two infos with the same class name; the row-count check
                    // skips the scan on an empty table.
                    if(tblModel.getRowCount() > 0 && isInHandlerTable(className)) {
                        return;
                    }
                    
                    tblModel.addRow(new Object[]{messageInfo});
                    // The new row is always last: with 2 existing rows it lands at index 2, which
                    // is then selected.
                    int newRow = tblModel.getRowCount() - 1;
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    setWidgetState();
                    messageHandlerTable.setRowSelectionInterval(newRow, newRow);
                    messageHandlerTable.requestFocus();
                }
            });
            
            // moveup addlistener
            moveUpBtn.addActionListener( new ActionListener() {
                // Moves the selected row one place up and keeps it selected; nothing happens at
                // row 0 or with no selection. Moving row 2 puts it at index 1 and shifts the old
                // row 1 down to 2.
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    
                    if (selectedRow <=0) return;
                    tblModel.moveRow(selectedRow, selectedRow, selectedRow - 1);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    messageHandlerTable.setRowSelectionInterval(selectedRow -1, selectedRow -1);
                    messageHandlerTable.requestFocus();
                }
                
            });
            
            // MoveDown Listener
            moveDownBtn.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    
                    // Covers both no selection (-1) and the last row: with 3 rows, row 2 stays
                    // put, while row 1 moves to index 2 and the old row 2 moves up to 1.
                    if (selectedRow <0 || selectedRow >= tblModel.getRowCount() - 1) return;
                    tblModel.moveRow(selectedRow, selectedRow, selectedRow + 1);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    messageHandlerTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                    messageHandlerTable.requestFocus();
                }
                
            });
            
            // setHeaderTable listener
            setHeaderBtn.addActionListener( new ActionListener() {
                // Edits the selected row's info in a dialog. A service info is cloned, so Cancel
                // leaves the row untouched; a client info is passed as the row's own object.
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    if ( selectedRow == -1 ) {
                        return;
                    }
                    Object/*MessageHandlerInfo*/ messageInfo = tblModel.getValueAt(selectedRow, 0);
                    if ( messageInfo instanceof MessageHandlerInfo ) {
                        messageInfo = ((MessageHandlerInfo)messageInfo).clone();
                    }
                    
                    HandlerPropertyPanel panel = new HandlerPropertyPanel(messageInfo, NbBundle.getMessage(MessageHandlerEditor.class, "Add_header_msg"));
                    DialogDescriptor dd = new DialogDescriptor(
                        panel,
                        NbBundle.getMessage(MessageHandlerEditor.class, "MessageProperty_title_msg"),
                        true, DialogDescriptor.OK_CANCEL_OPTION,
                        DialogDescriptor.OK_OPTION, DialogDescriptor.BOTTOM_ALIGN,
                        null, new PropertyActionListener(panel, messageInfo));
                    
                    // Keeps this dialog's descriptor on the panel; the other dialogs are not
                    // recorded.
                    dlgDesc = dd;
                    panel.setReference(dd);
                    panel.setValid(false);
                    Dialog dialog = DialogDisplayer.getDefault().createDialog(dd);
                    
                    dialog.show();
                    
                    if (dd.getValue() != DialogDescriptor.OK_OPTION)
                        return;
                    
                    // On OK the edited object replaces the row, which is how a cloned service info
                    // carries its change back; the handler is then rebuilt from the table.
                    tblModel.setValueAt( messageInfo ,selectedRow,0);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    messageHandlerTable.setRowSelectionInterval(selectedRow, selectedRow);
                }
            });
            // AddActor button listener
            addActorBtn.addActionListener( new ActionListener() {
                // Same flow as the header action, with a different panel title and without
                // recording the descriptor in dlgDesc.
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    if ( selectedRow == -1 ) {
                        return;
                    }
                    Object/*MessageHandlerInfo*/ messageInfo = tblModel.getValueAt(selectedRow, 0);
                    if ( messageInfo instanceof MessageHandlerInfo ) {
                        messageInfo = ((MessageHandlerInfo)messageInfo).clone();
                    }
                    
                    HandlerPropertyPanel panel = new HandlerPropertyPanel(messageInfo, NbBundle.getMessage(MessageHandlerEditor.class, "Add_actor_title_msg"));
                    DialogDescriptor dd = new DialogDescriptor(
                        panel,
                        NbBundle.getMessage(MessageHandlerEditor.class, "MessageProperty_title_msg"),
                        true, DialogDescriptor.OK_CANCEL_OPTION,
                        DialogDescriptor.OK_OPTION, DialogDescriptor.BOTTOM_ALIGN,
                        null, new PropertyActionListener(panel, messageInfo));
                    
                    panel.setReference(dd);
                    panel.setValid(false);
                    Dialog dialog = DialogDisplayer.getDefault().createDialog(dd);
                    
                    dialog.show();
                    
                    if(dd.getValue() != DialogDescriptor.OK_OPTION )
                        return;
                    
                    // As with the header action, writing the object back is what makes a cloned
                    // service info take effect.
                    tblModel.setValueAt( messageInfo ,selectedRow,0);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    messageHandlerTable.setRowSelectionInterval(selectedRow, selectedRow);
                }
            });
            
            // MessageProperty listener
            addInitBtn.addActionListener( new ActionListener() {
                // Opens the property dialog for the selected info; no selection or a null row
                // value ends the action at once.
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    if ( selectedRow == -1) return;
                    Object /*MessageHandlerInfo*/ messageInfo = tblModel.getValueAt(selectedRow, 0);
                    
                    if ( messageInfo == null )
                        return;
                    
                    // give the handler a default class name when it has none yet
                    if ( messageInfo instanceof MessageHandlerInfo ) { 
                        // Only the service info is cloned before the default name is set; for the
                        // client kind the default name goes into the row's own object, even if the
                        // dialog is then cancelled.
                        messageInfo = ((MessageHandlerInfo)messageInfo).clone();
                        if ( ((MessageHandlerInfo)messageInfo).getClassName() == null ) {
                            ((MessageHandlerInfo)messageInfo).setClassName(NbBundle.getMessage(MessageHandlerEditor.class, "HandlerName"));
                        }
                    } else {
                        if ( ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageInfo).getClassName() == null ) {
                            ((com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageInfo).setClassName(NbBundle.getMessage(MessageHandlerEditor.class, "HandlerName"));
                        }
                    }
                    
                    HandlerPropertyPanel panel = new HandlerPropertyPanel(messageInfo, NbBundle.getMessage(MessageHandlerEditor.class, "MessageProperty_title_msg"));
                    DialogDescriptor dd = new DialogDescriptor(
                        panel,
                        NbBundle.getMessage(MessageHandlerEditor.class, "MessageProperty_title_msg"),
                        true, DialogDescriptor.OK_CANCEL_OPTION,
                        DialogDescriptor.OK_OPTION, DialogDescriptor.BOTTOM_ALIGN,
                        null, new PropertyActionListener(panel, messageInfo));
                    
                    panel.setReference(dd);
                    panel.setValid(false);
                    Dialog dialog = DialogDisplayer.getDefault().createDialog(dd);
                    
                    dialog.show();
                    
                    if(dd.getValue() != DialogDescriptor.OK_OPTION )
                        return;
                    
                    tblModel.setValueAt( messageInfo ,selectedRow,0);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    messageHandlerTable.setRowSelectionInterval(selectedRow, selectedRow);
                }
            });
            
            // RemoveListener
            removeBtn.addActionListener( new ActionListener() {
                // Removes the selected row and rebuilds the handler. Focus moves to Add only when
                // the table becomes empty, and no row is selected again by this action.
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getSelectedRow();
                    if (selectedRow <0) return;
                    tblModel.removeRow(selectedRow);
                    resetMessageHandlerInfo(tblModel, messageHandler);
                    setWidgetState();
                    if (tblModel.getRowCount() <=0) 
                        addBtn.requestFocus();
                }
            });
            
            ListSelectionModel tblSM = messageHandlerTable.getSelectionModel();
            tblSM.addListSelectionListener( new ListSelectionListener() {
                // Refreshes the buttons when a row becomes selected; clearing the selection
                // changes nothing, and setWidgetState looks only at the row count anyway.
                public void valueChanged(ListSelectionEvent e) {
                    int selectedRow = getSelectedRow();
                    if(selectedRow > -1) {                
                        setWidgetState();
                    }
                }
            });
        }
        
        /**
         * Installed as each dialog's button listener. It holds the panel and the info being
         * edited, so the OK press can copy the panel's table into that same info.
         */
        class PropertyActionListener implements ActionListener{
            private HandlerPropertyPanel panel;
            private Object/*MessageHandlerInfo*/ messageInfo;
            
            public PropertyActionListener(HandlerPropertyPanel panel, Object/*MessageHandlerInfo*/ messageInfo) {
                this.panel = panel;
                this.messageInfo = messageInfo;
            }
            public void actionPerformed(ActionEvent event) {
                // Only the OK option triggers any work; Cancel and close events are ignored,
                // leaving the info as the panel left it.
                if(event.getSource() == NotifyDescriptor.OK_OPTION) {
                    HandlerPropertyPanel.HandlerPropertyTable table = panel.getHandlerPropertyTable();
                    // Runs before refreshPropertyInfo reads the property model, so whatever it
                    // stores for the current cell is part of what gets copied.
                    Util.saveLastCellValue(table, table.getCurRow(), table.getCurCol());
                    refreshPropertyInfo(panel,messageInfo);
                }
            }
        }
        
        /**
         * Replaces the info's property list with the property table's rows. Every existing
         * PropertyInfo is removed, then one is created per row with column 0 as key and column 1
         * as value: rows (a, 1) and (b, 2) leave the info with exactly those two pairs, in that
         * order. An object of neither info kind is left unchanged.
         */
        private void refreshPropertyInfo(HandlerPropertyPanel panel, Object /*MessageHandlerInfo*/ messageInfo) {
            int i;
            PropertyInfo properties[];
            HandlerPropertyPanel.PropertyHandlerTableModel propertyModel = panel.getPropertyHandlerTableModel();
            
            if ( messageInfo instanceof MessageHandlerInfo ) {
                MessageHandlerInfo minfo = (MessageHandlerInfo)messageInfo;
                properties = minfo.getPropertyInfo();
                for(i = 0; i < properties.length; i++) {
                    minfo.removePropertyInfo(properties[i]);            
                }
                for(i = 0; i < propertyModel.getRowCount(); i++) {
                    PropertyInfo propertyInfo = new PropertyInfo();
                    // Cells are cast to String, so a non-String cell value throws
                    // ClassCastException here.
                    propertyInfo.setPropertyKey((String)propertyModel.getValueAt(i,0));
                    propertyInfo.setPropertyValue((String)propertyModel.getValueAt(i,1));
                    minfo.addPropertyInfo(propertyInfo);
                }
            } else if ( messageInfo instanceof com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo) {
                com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo minfo = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)messageInfo;
                com.sun.forte4j.webdesigner.client.dd.client.PropertyInfo[]  webClientProperties = minfo.getPropertyInfo();
                for(i = 0; i < webClientProperties.length; i++) {
                    minfo.removePropertyInfo(webClientProperties[i]);            
                }
                for(i = 0; i < propertyModel.getRowCount(); i++) {
                    com.sun.forte4j.webdesigner.client.dd.client.PropertyInfo propertyInfo = new com.sun.forte4j.webdesigner.client.dd.client.PropertyInfo();
                    propertyInfo.setPropertyKey((String)propertyModel.getValueAt(i,0));
                    propertyInfo.setPropertyValue((String)propertyModel.getValueAt(i,1));
                    minfo.addPropertyInfo(propertyInfo);
                }
	    }
        }
        
        /**
         * Reports whether the class's full name is assignable to javax.xml.rpc.handler.Handler, as
         * decided by ValidateHelper.
         */
        final boolean isHandler(ClassElement ce) {
            boolean result =  ValidateHelper.isAssignableFrom(ClassElement.forName("javax.xml.rpc.handler.Handler"), ce.getName().getFullName());
            return result;
        }
        
        /**
         * Rebuilds the handler's info list from the table: it removes every current info, then
         * adds each row's info in row order, so after row 2 moves up to row 1 the handler lists
         * them in that new order. Each row must hold an info of the handler's kind, or the cast
         * throws ClassCastException.
         */
        final void resetMessageHandlerInfo(TableModel tblModel, Object /*MessageHandler*/messageHandler) {
            
            if ( messageHandler instanceof MessageHandler ) {
                MessageHandler mHandler = (MessageHandler)messageHandler;
                MessageHandlerInfo[] messageHandlers = mHandler.getMessageHandlerInfo();
                
                for(int i = 0; i < messageHandlers.length; i++) {
                    mHandler.removeMessageHandlerInfo(messageHandlers[i]);
                }
                messageHandlers = new MessageHandlerInfo[tblModel.getRowCount()];
                for ( int j =0; j < tblModel.getRowCount(); j++) {
                    messageHandlers[j] = (MessageHandlerInfo)tblModel.getValueAt(j,0);
                    mHandler.addMessageHandlerInfo(messageHandlers[j]);
                }
            } else {
		com.sun.forte4j.webdesigner.client.dd.client.MessageHandler mHandler = 
		    (com.sun.forte4j.webdesigner.client.dd.client.MessageHandler)messageHandler;
		com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo[] messageHandlers = 
		    mHandler.getMessageHandlerInfo();
		
                for(int i = 0; i < messageHandlers.length; i++) {
                    mHandler.removeMessageHandlerInfo(messageHandlers[i]);
                }
                messageHandlers = new com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo[tblModel.getRowCount()];
                for ( int j =0; j < tblModel.getRowCount(); j++) {
                    messageHandlers[j] = (com.sun.forte4j.webdesigner.client.dd.client.MessageHandlerInfo)tblModel.getValueAt(j,0);
                    mHandler.addMessageHandlerInfo(messageHandlers[j]);
                }               
            }
        }
        
        
        /**
         * Returns the lowest selected index, or -1 when nothing is selected; because
         * initComponents sets single selection, that index is the one selected row.
         */
        final int getSelectedRow() {
            
            ListSelectionModel lsm = messageHandlerTable.getSelectionModel();
            
            if (lsm.isSelectionEmpty()) return -1;
            return lsm.getMinSelectionIndex();
        }
        
        
        
        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents() {//GEN-BEGIN:initComponents
            classesScrollPane = new JScrollPane();
            messageHandlerTable = new JTable();
            Util.enableEscapeToCancel(messageHandlerTable);
            Util.enableEnterToClose(messageHandlerTable);
            
            ListSelectionModel ls = messageHandlerTable.getSelectionModel();
            // Every row action relies on this: with one selected row at most, getSelectedRow's
            // minimum index is never ambiguous.
            ls.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            formIntro = new JLabel();
            btnPanel = new JPanel();
            addBtn = new JButton();
            removeBtn = new JButton();
            btnPanel2 = new JPanel();
            moveUpBtn = new JButton();
            moveDownBtn = new JButton();
            addInitBtn = new JButton();
            setHeaderBtn = new JButton();
            addActorBtn = new JButton();
            
            setLayout(new GridBagLayout());
            
            setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
            
            classesScrollPane.setViewportView(messageHandlerTable);
            
            // The scroll pane holding the table takes cell (0,1) and gets all spare width and
            // height, so the table grows with the dialog.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            
            add(classesScrollPane, gridBagConstraints);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 6, 0);
            
            add(formIntro, gridBagConstraints);
            
            
            // Move Up, Move Down, Add Init, Set Header and Remove are stacked top to bottom at
            // gridy 0 to 4, each stretched to fill its cell.
            btnPanel2.setLayout( new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1.0;
            c.weighty = 1.0;
            btnPanel2.add(moveUpBtn,c);
            c.gridy = 1;
            btnPanel2.add(moveDownBtn,c);
            c.gridy = 2;
            btnPanel2.add(addInitBtn,c);
            c.gridy = 3;
            btnPanel2.add(setHeaderBtn,c);
            c.gridy = 4;
            btnPanel2.add(removeBtn,c);
            
            // Reuses the intro label's constraints object, so the button column keeps the WEST
            // anchor while taking cell (1,1) with its own insets.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.insets = new Insets(6, 6, 0, 0);
            
            add(btnPanel2, gridBagConstraints);
            
            // One row with as many columns as buttons, 6 pixels apart; Add and Add Actor sit below
            // the table at (0,2).
            btnPanel.setLayout(new GridLayout(1, 0, 6, 0));
            
            btnPanel.add(addBtn);
            
            btnPanel.add(addActorBtn);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(6, 0, 0, 0);
            
            add(btnPanel, gridBagConstraints);
            
        }//GEN-END:initComponents
        
        
        
        // Variables declaration//GEN-BEGIN:variables
        private JPanel btnPanel;
        private JPanel btnPanel2;
        private JButton addBtn;
        /**
         * Shared by the listeners and getSelectedRow; initComponentsMore replaces its model with
         * the handler model after creation.
         */
        JTable messageHandlerTable;
        private JLabel formIntro;
        JScrollPane classesScrollPane;
        private JButton removeBtn;
        private JButton addActorBtn;
        private JButton moveUpBtn;
        private JButton moveDownBtn;
        private JButton addInitBtn;
        private JButton setHeaderBtn;
        // End of variables declaration//GEN-END:variables
        
    }
    
    private Object[] closingOptionsWithOK = { DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION, DialogDescriptor.OK_OPTION };
    private Object[] closingOptionsWithoutOK = { DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION };
    
}
