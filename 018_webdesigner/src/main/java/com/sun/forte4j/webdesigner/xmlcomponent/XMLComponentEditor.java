/*
 * Shows an XML component as an editor window with a node tree on the left and two read-only text
 * areas on the right, holding skeleton request and response XML with "value" in every leaf. Each
 * change of tree selection updates this window's activated nodes and regenerates both texts, and
 * "XML Input" or "XML Output" property changes on the data object regenerate one of them. Both
 * generators share the fields format, indentLevel, selectedObject and the tag offsets, so they
 * must run one after another; each resets them first. The selected model element is found by
 * identity while walking the model, and its tag spans are highlighted.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.InputFolder;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.NavigationOptions;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.ReturnValue;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.MethodNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.ReturnArrayNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.ReturnClassNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.XmlParameterFolderNode;
import com.sun.forte4j.webdesigner.xmlcomponent.nodes.XmlParameterNode;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.openide.actions.FileSystemAction;
import org.openide.explorer.ExplorerActions;
import org.openide.explorer.ExplorerPanel;
import org.openide.explorer.view.BeanTreeView;
import org.openide.explorer.view.TreeView;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.TopComponent;
import org.openide.windows.Workspace;

/** This class displays the data source tree of an xml component together with
 * the form of its input xml document and the form of its output xml document.
 *
 */
public class XMLComponentEditor extends CloneableTopComponent {
                                                 
    /**
     * Set only by the DataObject constructor or by readExternal; the no-arg constructor leaves it
     * null, which canClose checks for.
     */
    private XMLComponentDataObject xmlCompDataObj;
    private BeanTreeView dataSourceTree;
    /**
     * Root of the model, taken from the data node in fillDataSourceTree; both generators stop
     * before writing any text when it is null, so the text areas keep their previous content.
     */
    private XmlOperation xmlc;
    /**
     * Text being built by fillTag and indent; reset to empty at the start of each generator before
     * it is copied into a text area.
     */
    private String format = "";
    /**
     * Current nesting depth, written as two spaces per level; opening tags raise it and closing
     * tags lower it.
     */
    private int indentLevel;
    private MyExplorerPanel expPanel = null;
    private ExplorerActions actions = new ExplorerActions();
    /**
     * Model object behind the single selected tree node, or null; the generators compare it with
     * == against each model element they write.
     */
    private Object selectedObject = null;
    /**
     * Character offsets into format recorded while generating; the opening and closing spans are
     * highlighted, and an end offset of 0 means that span is not highlighted.
     */
    private int selectionStart, selectionEnd, openingTagStart, openingTagEnd, closingTagStart,
        closingTagEnd;
    private Highlighter inputHiliter, outputHiliter;
    private DefaultHighlighter.DefaultHighlightPainter hilitePainter;

    private JPopupMenu mainPopupMenu;
    private JMenuItem pasteItem;
    private JSplitPane topSplitPane;
    private JPanel dataSourcePanel;
    private JLabel dataSourceLabel;
    private JPanel dataSourceInnerPanel;
    private JSplitPane xmlSplitPane;
    private JPanel xmlInputPanel;
    private JLabel xmlInputLabel;
    private JScrollPane xmlInputScrollPane;
    private JTextArea xmlInputText;
    private JPanel xmlOutputPanel;
    private JLabel xmlOutputLabel;
    private JScrollPane xmlOutputScrollPane;
    private JTextArea xmlOutputText;

    private static final ResourceBundle bundle = ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/Bundle");

    /** Creates new XMLComponentEditor */
    public XMLComponentEditor() {
    }
    
    public XMLComponentEditor(DataObject obj){
        super(obj);
        xmlCompDataObj = (XMLComponentDataObject)obj;
        initAll();
    }
    
    private void initAll() {
        initComponents();
        // A painter built with a null color paints with the text component's selection color.
        hilitePainter = new DefaultHighlighter.DefaultHighlightPainter(null);
        inputHiliter = xmlInputText.getHighlighter();
        outputHiliter = xmlOutputText.getHighlighter();
        fillDataSourceTree();
        fillInputFormat();
        fillOutputFormat();

        //set mnemonics
	dataSourceLabel.setLabelFor(dataSourceTree);
	dataSourceLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), 
								 "XMLComponentEditor.dataSourceLabel.mnemonic").charAt(0));
	xmlInputLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
                                                               "XMLComponentEditor.xmlInputLabel.mnemonic").charAt(0));
	xmlOutputLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
								"XMLComponentEditor.xmlOutputLabel.mnemonic").charAt(0));

        // Regenerates only the text whose source changed, leaving the other area and the tree
        // untouched.
        xmlCompDataObj.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(final PropertyChangeEvent ev) {
                    String propertyName = ev.getPropertyName();
                    if (propertyName.equals("XML Output")) {
                        fillOutputFormat();
                    }
                    else if (propertyName.equals("XML Input")) {
                        fillInputFormat();
                    }
                }
            }
            );
        // The data object is told about closing only through canClose.
        this.setCloseOperation(TopComponent.CLOSE_LAST);
        this.setName(xmlCompDataObj.getName());
        this.setIcon(xmlCompDataObj.getNodeDelegate().getIcon(BeanInfo.ICON_COLOR_16x16));
    }
    
    public HelpCtx getHelpCtx(){
        return new HelpCtx("data_source");
    }

    /** Creates and lays out the components of the form.
     */
    private void initComponents() {
        // Builds a horizontal split with the data source panel on the left and, on the right, a
        // vertical split with the input text above the output text; every panel, split pane and
        // text area gets a listener that forwards to the matching mouse handler below.
        mainPopupMenu = new JPopupMenu();
        pasteItem = new JMenuItem();
        topSplitPane = new JSplitPane();
        dataSourcePanel = new JPanel();
        dataSourceLabel = new JLabel();
        dataSourceInnerPanel = new JPanel();
        xmlSplitPane = new JSplitPane();
        xmlInputPanel = new JPanel();
        xmlInputLabel = new JLabel();
        xmlInputScrollPane = new JScrollPane();
        xmlInputText = new JTextArea();
        xmlOutputPanel = new JPanel();
        xmlOutputLabel = new JLabel();
        xmlOutputScrollPane = new JScrollPane();
        xmlOutputText = new JTextArea();

        pasteItem.setText("Paste");
        mainPopupMenu.add(pasteItem);

        setLayout(new GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;

        topSplitPane.setOneTouchExpandable(true);
        topSplitPane.addMouseListener(new TopSplitPaneMouseListener(this));

        dataSourcePanel.setLayout(new GridBagLayout());

        dataSourcePanel.addMouseListener(new DataSourcePanelMouseListener(this));

        dataSourceLabel.setText(bundle.getString("XMLComponentEditor.dataSourceLabel.text"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        dataSourcePanel.add(dataSourceLabel, gridBagConstraints1);

        dataSourceInnerPanel.setLayout(new java.awt.BorderLayout());

        dataSourceInnerPanel.addMouseListener(new DataSourceInnerPanelMouseListener(this));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        dataSourcePanel.add(dataSourceInnerPanel, gridBagConstraints1);

        topSplitPane.setLeftComponent(dataSourcePanel);

        xmlSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        xmlSplitPane.setOneTouchExpandable(true);
        xmlSplitPane.addMouseListener(new XmlSplitPaneMouseListener(this));

        xmlInputPanel.setLayout(new GridBagLayout());

        xmlInputPanel.addMouseListener(new XmlInputPanelMouseListener(this));

        xmlInputLabel.setText(bundle.getString("XMLComponentEditor.xmlInputLabel.text"));
        xmlInputLabel.setLabelFor(xmlInputText);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        xmlInputPanel.add(xmlInputLabel, gridBagConstraints1);

        // Both text areas are read-only and monospaced so the two-space indentation lines up.
        xmlInputText.setEditable(false);
        xmlInputText.setFont(new java.awt.Font("Monospaced", 0, 12));
        xmlInputText.addMouseListener(new XmlInputTextMouseListener(this));

        xmlInputScrollPane.setViewportView(xmlInputText);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        xmlInputPanel.add(xmlInputScrollPane, gridBagConstraints1);

        xmlSplitPane.setTopComponent(xmlInputPanel);

        xmlOutputPanel.setLayout(new GridBagLayout());

        xmlOutputPanel.addMouseListener(new XmlOutputPanelMouseListener(this));

        xmlOutputLabel.setText(bundle.getString("XMLComponentEditor.xmlOutputLabel.text"));
        xmlOutputLabel.setLabelFor(xmlOutputText);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        xmlOutputPanel.add(xmlOutputLabel, gridBagConstraints1);

        xmlOutputScrollPane.setPreferredSize(new java.awt.Dimension(19, 19));
        xmlOutputText.setEditable(false);
        xmlOutputText.setFont(new java.awt.Font("Monospaced", 0, 12));
        xmlOutputText.addMouseListener(new XmlOutputTextMouseListener(this));

        xmlOutputScrollPane.setViewportView(xmlOutputText);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        xmlOutputPanel.add(xmlOutputScrollPane, gridBagConstraints1);

        xmlSplitPane.setRightComponent(xmlOutputPanel);

        topSplitPane.setRightComponent(xmlSplitPane);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(topSplitPane, gridBagConstraints1);

    }

    /**
     * Pressed and released both go to popupMenu because platforms differ in which of the two
     * events reports isPopupTrigger.
     */
    final void xmlOutputTextMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlOutputTextMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlInputTextMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlInputTextMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void dataSourceInnerPanelMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void dataSourceInnerPanelMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlOutputPanelMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlOutputPanelMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlInputPanelMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlInputPanelMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlSplitPaneMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void xmlSplitPaneMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void dataSourcePanelMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void dataSourcePanelMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    final void topSplitPaneMouseReleased(MouseEvent param) {
        popupMenu(param);
    }

    final void topSplitPaneMousePressed(MouseEvent param) {
        popupMenu(param);
    }

    // shows the system actions of this component as a popup menu on a popup trigger
    private void popupMenu(MouseEvent param) {
        // Builds a fresh menu on each trigger from getSystemActions: null entries become
        // separators, callable and file system actions add their popup presenters, and any other
        // action is skipped.
        Component source = param.getComponent();
        // JPopupMenu.show needs its invoker on screen, hence the isShowing check.
        if (param.isPopupTrigger() && source.isShowing()) {
            JPopupMenu pMenu = new JPopupMenu();
            SystemAction[] systemActions = getSystemActions();
            for (int i = 0; i < systemActions.length; i++) {
            SystemAction action = systemActions[i];
                if (action == null) {
                    pMenu.addSeparator();
                }
                else if (action instanceof CallableSystemAction) {
                    CallableSystemAction csa = (CallableSystemAction)action;
                    pMenu.add(csa.getPopupPresenter());
                }
                else if (action instanceof FileSystemAction) {
                    FileSystemAction fsa = (FileSystemAction)action;
                    pMenu.add(fsa.getPopupPresenter());
                }
            }
            pMenu.show(source, param.getX(), param.getY());
        }
    }


  /**
   * Tells the data object that its editor is closing and never refuses to close.
   */
  public boolean canClose(Workspace workspace, boolean last)
    {
        if (xmlCompDataObj != null){
            xmlCompDataObj.editorClosed();
        }
	return true;
    }
    
    /**
     * Forwards activation to the explorer panel through MyExplorerPanel, since ExplorerPanel's own
     * handler is protected.
     */
    protected void componentActivated() {
        if (expPanel != null) {
            expPanel.compActivated();
        }
    }
    protected void componentDeactivated() {
        if (expPanel != null) {
            expPanel.compDeactivated();
        }
    }
    /**
     * Copies the tree's current selection into this window's activated nodes so global actions act
     * on the selected nodes.
     */
    public void mySetActivatedNodes(){
        setActivatedNodes(((ExplorerPanel)expPanel).getExplorerManager().getSelectedNodes());
    }
    /** returns ExplorerPanel associated to this XMLComponentEditor
      * @return ExplorerPanel 
      */
    public ExplorerPanel getExplorerPanel() {
        return expPanel;
    }

    /**
     * Creates the explorer panel, listens for selection changes, roots it at the data object's
     * node delegate and puts a bean tree view inside it; the generators read expPanel and xmlc, so
     * this must run before them.
     */
    private void fillDataSourceTree () {
        expPanel = new MyExplorerPanel(this);
        expPanel.getExplorerManager().addPropertyChangeListener(new PropertyChangeListener () {
            public void propertyChange (final PropertyChangeEvent ev) {
                String propertyName = ev.getPropertyName();
                // Activated nodes are updated first, then both texts are regenerated so each
                // reflects the new selectedObject.
                if (propertyName.equals("selectedNodes")) {
                    mySetActivatedNodes();
                    fillInputFormat();
                    fillOutputFormat();
                }
            }
        });

	Node xmlCompDataNode = xmlCompDataObj.createNodeDelegate();
        // The model is read from the node delegate, which is cast to XMLComponentDataNode.
        xmlc = ((XMLComponentDataNode)xmlCompDataNode).getXmlComponent();
        expPanel.getExplorerManager().setRootContext(xmlCompDataNode);

        dataSourceTree = new BeanTreeView();
        expPanel.add(dataSourceTree);
	dataSourceInnerPanel.add(expPanel, java.awt.BorderLayout.CENTER);

        ((TreeView)dataSourceTree).requestFocus();
    }

    /**
     * Writes the request skeleton: the root tag named by getName, then the parameter tree, then
     * any navigation tags, then the closing root tag. For root "Foo" with one parameter "id" the
     * text is "<Foo>\n  <id>value</id>\n</Foo>\n"; when "id" is selected its highlight runs from 6
     * to 23, taking in the indent and the newline, because offsets are taken before and after
     * fillTag.
     */
    private void fillInputFormat() {
        Node[] nodes = ((ExplorerPanel)expPanel).getExplorerManager().getSelectedNodes();
        // Only parameter and folder nodes are matched here; any other single node leaves
        // selectedObject as it was, and more or fewer than one selected node clears it.
        if (nodes.length == 1) {
	    if (nodes[0] instanceof XmlParameterNode) {
		selectedObject = ((XmlParameterNode)nodes[0]).getXmlParameter();
	    }
	    else if (nodes[0] instanceof XmlParameterFolderNode) {
		selectedObject = ((XmlParameterFolderNode)nodes[0]).getInputFolder();
	    }
        }
        else {
            selectedObject = null;
        }

        // Offsets are cleared so that if the selection is not met during the walk nothing is
        // highlighted and the caret goes to 0.
        selectionEnd = 0;
        openingTagStart = 0;
        openingTagEnd = 0;
        closingTagEnd = 0;

        format = "";
        indentLevel = 0;

        if (xmlc == null) return;

	String rootTagName = xmlc.getName();
	fillTag(rootTagName, true, false);
	fillInputParameters(xmlc.getFolderChild());
	fillInputNavigationOptions(xmlc.getMethod());
	fillTag(rootTagName, false, true);
        xmlInputText.setText(format);

        //highlight the xml tag name corresponding to the node selected in the tree structure at the top
        inputHiliter.removeAllHighlights();
        // Moving the caret to the opening tag makes the scroll pane bring the selected element
        // into view.
        xmlInputText.setCaretPosition(openingTagStart);
        if (openingTagEnd > 0)
            try {
                inputHiliter.addHighlight(openingTagStart, openingTagEnd, hilitePainter);
            } catch (BadLocationException ex) {
                ex.printStackTrace();
            }
        if (closingTagEnd > 0)
            try {
                inputHiliter.addHighlight(closingTagStart, closingTagEnd, hilitePainter);
            } catch (BadLocationException ex) {
                ex.printStackTrace();
            }

        // Revalidation and repaint are deferred to the event thread so they run after the text
        // area has taken its new text.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    xmlInputScrollPane.invalidate();
                    xmlInputScrollPane.validate();
                    xmlInputScrollPane.repaint();
                }
            }
            );
    }

    /** generates the form of the request document
      * @param folderChilds folder - children
      */
    private void fillInputParameters (FolderChild[] folderChilds) {
	// Each child is either a parameter, written as a one-line leaf, or a folder. A folder's tags
	// are written only when isTagIncluded, but its children are always walked, so an untagged
	// folder's children appear at the parent's level and that folder gets no highlight.
	if (folderChilds == null || folderChilds.length <= 0) return;

	for (int i = 0; i < folderChilds.length; i++) {
	    FolderChild child = folderChilds[i];
	    XmlParameter xmlp = child.getXmlParameter();
	    if (xmlp != null) {
		if (xmlp == selectedObject) selectionStart = openingTagStart = format.length();
		fillTag(xmlp.getName(), true, true);
		if (xmlp == selectedObject) selectionEnd = openingTagEnd = format.length();
	    }
	    else {
		InputFolder inputFolder_ = child.getInputFolder();
		if (inputFolder_ != null) {
		    if (inputFolder_.isTagIncluded()) {
                        if (inputFolder_ == selectedObject) openingTagStart = format.length();
			fillTag(inputFolder_.getTagName(), true, false);
                        if (inputFolder_ == selectedObject) openingTagEnd = format.length();
		    }		
		    fillInputParameters(inputFolder_.getFolderChild());
		    if (inputFolder_.isTagIncluded()) {
                        if (inputFolder_ == selectedObject) closingTagStart = format.length();
			fillTag(inputFolder_.getTagName(), false, true);
                        if (inputFolder_ == selectedObject) closingTagEnd = format.length();
		    }
		}
	    }
	}
    }

    /** generates the navigation tags of the request document
      * @param methods methods
      */
    private boolean fillInputNavigationOptions(Method[] methods) {
	// Depth-first search through the methods and the methods of their return values; the first
	// array with navigation options writes two leaf tags, for example "<orders>value</orders>" and
	// "<orders-chunk-size>value</orders-chunk-size>", and returning true stops the search. The
	// array and every return value must be non-null, as they are used without a check.
	for (int i = 0; i < methods.length; i++) {
	    ReturnValue rv = methods[i].getReturnValue();
	
	    Array array = rv.getArray();
	    if (array != null && array.getNavigationOptions() != null) {
		String actionTagname = array.getActionTagname();
		fillTag(actionTagname, true, true);
		fillTag(actionTagname + "-chunk-size", true, true);
		return true;
	    }
	    boolean result = fillInputNavigationOptions(rv.getMethod());
	    if (result) return result;
	}
	return false;
    }

    /**
     * Writes the response skeleton: an optional root tag, the method results, then the closing
     * root tag. A tree node that is the root, a method, a return class or a return array sets
     * selectedObject; any other single node, or more or fewer than one, clears it.
     */
    private void fillOutputFormat () {
        Node[] nodes = ((ExplorerPanel)expPanel).getExplorerManager().getSelectedNodes();
        if (nodes.length == 1) {
	    if (nodes[0] instanceof XMLComponentDataNode) {
		selectedObject = xmlc;
	    }
	    else if (nodes[0] instanceof MethodNode) {
		selectedObject = ((MethodNode)nodes[0]).getMethod ();
	    }
	    else if (nodes[0] instanceof ReturnClassNode) {
		selectedObject = ((ReturnClassNode)nodes[0]).getReturnValue();
	    }
	    else if (nodes[0] instanceof ReturnArrayNode) {
		selectedObject = ((ReturnArrayNode)nodes[0]).getReturnArray();
	    }
            else {
                selectedObject = null;
            }
        }
        else {
            selectedObject = null;
        }

        openingTagStart = 0;
        selectionEnd = openingTagEnd = closingTagEnd = 0;
        format = "";
        indentLevel = 0;

        if (xmlc == null) return;

        if (xmlc == selectedObject) { 
            selectionStart = openingTagStart = format.length();

	}
	String rootTagName = null;
	// When the root tag is not included rootTagName stays null, fillTag writes nothing for it, and
	// the root's opening span is empty.
	if (xmlc.isTagIncluded()) rootTagName = xmlc.getTagName();

	
	fillTag(rootTagName, true, false);
        if (xmlc == selectedObject) {
            openingTagEnd = format.length();
        }
	
	fillOutputMethods(xmlc.getMethod());
        if (xmlc == selectedObject) {
            closingTagStart = format.length();
        }
 	fillTag(rootTagName, false, true);

        if (xmlc == selectedObject) { 
            selectionEnd = closingTagEnd = format.length();
	}
        xmlOutputText.setText(format);
        
        //highlight the xml tag name corresponding to the node selected in the tree structure at the top
        outputHiliter.removeAllHighlights();
        xmlOutputText.setCaretPosition(openingTagStart);
        if (openingTagEnd > 0)
            try {
                outputHiliter.addHighlight(openingTagStart, openingTagEnd, hilitePainter);
            } catch (BadLocationException ex) {
                ex.printStackTrace();
            }
        if (closingTagEnd > 0)
            try {
                outputHiliter.addHighlight(closingTagStart, closingTagEnd, hilitePainter);
            } catch (BadLocationException ex) {
                ex.printStackTrace();
            }

        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    xmlOutputScrollPane.invalidate();
                    xmlOutputScrollPane.validate();
                    xmlOutputScrollPane.repaint();
                }
            }
        );
    }

    /**  delegate to fill the tree structure of the response xml document
      * @param methods methods
      */
    private void fillOutputMethods(Method[] methods) {
	if (methods == null || methods.length <= 0) return;
	for (int i = 0; i < methods.length; i++) {
	    Method m = methods[i];

            if (m == selectedObject) selectionStart = format.length();

	    ReturnValue rv = m.getReturnValue();
	    if (rv != null) {
		Array array = rv.getArray();

		String arrayTagName = null;
		// Set to the length right after the array's opening tag; it is read only when array is
		// non-null, so -1 is never compared.
		int arrayOpeningTagEnd = -1;
		if (array != null) {
		    if (array.isTagIncluded()) {
			arrayTagName = array.getTagName();
		    }
                    if (array == selectedObject) selectionStart = openingTagStart = format.length();
		    fillTag(arrayTagName, true, false);
		    arrayOpeningTagEnd = format.length();
                    if (array == selectedObject) openingTagEnd = format.length();

		    NavigationOptions nop = array.getNavigationOptions();
		    if (nop != null) {
			String actionTagname = array.getActionTagname();
			// With only bookmarkable links the array gets next, previous, first, last and input
			// tags (five); with both options it gets eight, as input is written once.
			if (nop.isBookmarkableLinks()) {
			    fillTag(actionTagname + "-next", true, true);
			    fillTag(actionTagname + "-previous", true, true);
			    fillTag(actionTagname + "-first", true, true);
			    fillTag(actionTagname + "-last", true, true);
			}
			if (nop.isBookmarkableData()) {
			    fillTag(actionTagname + "-items", true, true);
			    fillTag(actionTagname + "-current-item", true, true);
			    fillTag(actionTagname + "-chunk-size", true, true);
			}
			if (nop.isBookmarkableLinks() || nop.isBookmarkableData()) {
			    fillTag(actionTagname + "-input", true, true);
			}
		    }
		}

		String rvTagName = null;
		if (rv.isTagIncluded()) rvTagName = rv.getTagName();

		Method[] mt = rv.getMethod();
		if (mt == null || mt.length == 0) {
		    // A leaf is scalar when its datatype is scalar and the method does not return a
		    // collection of java.lang.Class. A selected method highlights the leaf only when it is
		    // scalar, and a selected return value only when it is not.
		    boolean isScalar = Util.isScalarType(rv.getDatatype()) && ! Util.methodReturnsCollectionOfJavaLangClass(m);
		    boolean isOpeningTagMarked = m == selectedObject && isScalar || rv == selectedObject && ! isScalar;
		    if (isOpeningTagMarked) openingTagStart = format.length();
		    fillTag(rvTagName, true, true);
		    if (isOpeningTagMarked) openingTagEnd = format.length();
		}
		else {
                    if (rv == selectedObject) selectionStart = openingTagStart = format.length();
		    fillTag(rvTagName, true, false);
		    int rvOpeningTagEnd = format.length();
                    if (rv == selectedObject) openingTagEnd = rvOpeningTagEnd;
		    fillOutputMethods(mt);
		    int currentLength = format.length();
		    // Unchanged length means the nested methods wrote nothing, so a placeholder line from
		    // the bundle is added inside the wrapper; closingTagStart is taken before that line,
		    // so the closing highlight covers it too.
		    if (rvOpeningTagEnd == currentLength) {
			indent();
			format += NbBundle.getMessage(XMLComponentEditor.class, "MSG_NeedToExpand") + "\n";
		    }
		    if (rv == selectedObject) closingTagStart = currentLength;
		    fillTag(rvTagName, false, true);
		    if (rv == selectedObject) selectionEnd = closingTagEnd = format.length();
		}
		if (array != null) {
		    int currentLength = format.length();
                    if (array == selectedObject) closingTagStart = currentLength;
		    // Same empty check for the array: when nothing was written since its opening tag, the
		    // placeholder line goes in before the closing tag.
		    if (arrayOpeningTagEnd == currentLength) {
			indent();
			format += NbBundle.getMessage(XMLComponentEditor.class, "MSG_NeedToExpand") + "\n";
		    }
		    fillTag(arrayTagName, false, true);
                    if (array == selectedObject) 
                        selectionEnd = closingTagEnd = format.length();
		}
	    }

            // The method's selection span runs from before its array or value tags to after
            // everything written for it.
            if (m == selectedObject) selectionEnd = format.length();

	}
    }

    /**
     * Returns 0 when no chunk size is set; a non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getChunkSize(Array array) {
	Integer chunkSize = new Integer(0);
	String chunkSizeString = array.getChunkSize();
	if (chunkSizeString != null) chunkSize = Integer.valueOf(chunkSizeString);
	return chunkSize.intValue();
    }

    // helper method which writes out an opening tag, a closing tag, or both with a value between them
    private void fillTag(String tagName, boolean isStartTag, boolean isEndTag) {
	if (tagName == null || tagName.length() == 0) {
	    return ;
	}

	// The level is lowered before indent() so the closing tag uses its opening tag's indentation.
	if (!isStartTag && isEndTag) {
	    indentLevel--;
	}

	indent();

	if (isStartTag) format += "<" + tagName + ">" ;

	if (isStartTag && isEndTag) format += "value";

	if (isEndTag) format += "</" + tagName + ">" ;
	
	format += "\n";
	
	if (isStartTag && !isEndTag) {
	    indentLevel++;
	}
    }

    /**
     * Appends two spaces per level directly to format.
     */
    private void indent() {
	for (int i = 0; i < indentLevel; i++) {
	    format += "  ";
	}
    }


//  serialization stuff
  /** Overrides superclass method. */
  public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException {
    super.readExternal (in);
    xmlCompDataObj = (XMLComponentDataObject)in.readObject ();
    xmlCompDataObj.setEditor (this);

    initAll ();
  }

  /** Overrides superclass method. */
  public void writeExternal (ObjectOutput out) throws IOException {
    super.writeExternal (out);
    out.writeObject (xmlCompDataObj);
  }
    
    /**
     * Subclass that exposes ExplorerPanel's protected activation handlers, so the editor can
     * forward its own activation and deactivation to the panel hosting the tree.
     */
    private static class MyExplorerPanel extends ExplorerPanel {
        
        private final XMLComponentEditor editor;
        
        private MyExplorerPanel(XMLComponentEditor editorPar){
            super();
            this.editor = editorPar;
        }
        
        public void compActivated(){
            super.componentActivated();
        }
        public void compDeactivated(){
            super.componentDeactivated();
        }
    }
}
