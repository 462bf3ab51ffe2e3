package com.sun.forte4j.j2ee.appclient.editors;

import com.sun.forte4j.j2ee.appclient.LogFlags;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreeSelectionModel;

import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAcceptor;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.MemberElement;

/** GUI panel responsible for getting a class name from the filesystem.
 */
public class JavaMainPanel extends JPanel {

    //
    // privates
    //
    private FilteredExplorer fe;

    private JTextField classNameTxt;
    private JLabel intro1;
    private JLabel intro2;
    private JLabel classNameLbl;
    private J2eeBundle bundle = null;
    private JPanel fePanel;


/**
 * Creates new form JavaMainPanel
 */
    public JavaMainPanel(String className) {
        // The bundle is keyed on the ACDataObject class.
        bundle = new J2eeBundle(com.sun.forte4j.j2ee.appclient.ACDataObject.class);
        // init needs fePanel, and initFilteredExplorer creates it, so init must run after it and
        // not before.
        init(className);
    }

    /**
     * initFilteredExplorer must run first because fePanel, added to row 6 below, is created there.
     */
    private void init(String className) {
        initFilteredExplorer(className);

        // define the layout of the panel
        setLayout(new GridBagLayout());

        // add the first intro text lable
        intro1 = new JLabel(bundle.getString("MSG_SelectJavaMain_Intro1"));

        // One constraints object is reused for every add. Each later component inherits any field
        // not reset, such as anchor WEST and the insets.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1; c.gridy = 1; c.gridwidth=2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets (5,15,0,15);
        add (intro1, c);

        // add the second intro text lable
        intro2 = new JLabel(bundle.getString("MSG_SelectJavaMain_Intro2"));
        // gridwidth 2 and anchor WEST carry over from intro1.
        c.gridx = 1; c.gridy = 2;
        c.insets = new Insets(3,15,5,15);
        add (intro2, c);
        getAccessibleContext().setAccessibleDescription(intro1.getText()+" "+intro2.getText());


        //
        // declare class name lable
        //
        classNameLbl = new JLabel(bundle.getString("LBL_Class_Name"));
        // An empty mnemonic string would make charAt(0) throw StringIndexOutOfBoundsException.
        classNameLbl.setDisplayedMnemonic(bundle.getString("LBL_Class_Name_Mnemonic").charAt(0));

        // Rows are 1, 2, 4, 5 and 6. Row 3 holds nothing, and GridBagLayout gives an empty row no
        // space.
        c.gridx = 1; c.gridy = 4; c.gridwidth = 1;
        c.insets = new Insets(3, 15, 0, 0);
        add (classNameLbl,c);

        // create a FocusListener for textfield components
        FocusListener focuslistener = new FocusAdapter() {
            // The field is read-only, so selecting all on focus only makes the shown name easy to
            // copy.
            public void focusGained(FocusEvent e) {
                ((JTextField)e.getSource()).selectAll();
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module,
                        3, 1, "JavaMainPanel.focusGained");
            }
        };
        //
        // add constraints for JavaFileSystemBrowser panel
        //
        c.gridx = 1; c.gridy = 6; c.weightx = 1; c.weighty = 1;
        // This is the only cell with nonzero weights, so the explorer absorbs all extra width and
        // height.
        c.gridwidth = 2; c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(8, 15, 0,15);
        add( fePanel, c );
        //
        // add constraints for classNameTxt
        //
        classNameTxt = new JTextField();
        classNameTxt.addFocusListener(focuslistener);
        classNameLbl.setLabelFor(classNameTxt);
        // this field is populated through the selection of the nodes
        // within the JavaFilesystemBrowser
        classNameTxt.setEditable(false);
        classNameTxt.setColumns(40);
        if (className != null)
            classNameTxt.setText(className);

        // The weights must drop back to 0 because c still holds the explorer's 1s. Otherwise the
        // text field would share the extra space.
        c.gridx = 1; c.gridy = 5; c.weightx = 0; c.weighty = 0;
        c.gridwidth =2; c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 15, 0,15);
        add( classNameTxt ,c);
        // The explorer is positioned only for a non-blank name. The boolean from setCurrentNode is
        // ignored.
        if (className != null && !className.trim().equals(""))
            setCurrentNode(className);
    }

    //
    // create the filtered explorer panel and filter
    //
    private void initFilteredExplorer(String className) {

        //
        // create a nodeacceptor to accept selections from the filesystem browser
        //
        NodeAcceptor fileNa = new NodeAcceptor() {
            // Only the first selected node is used. An empty selection leaves the field unchanged.
            public boolean acceptNodes(Node[] nodes) {
                if (nodes.length > 0) {
                    setClassNameTextfield(nodes[0]);
                }
                // Returning true means the explorer never rejects a selection.
                return true;        // acceptNodes return value should be independent of the return values above
            }
        };

        //
        // create filter for javafilesystem panel
        //
        DataFilter javafilter = new DataFilter() {
            // Folders always pass so the tree stays navigable. A source or class file passes only
            // when its first top-level class has a main method.
            public boolean acceptDataObject(DataObject dobj) {
                if (dobj instanceof DataFolder)
                    return true;
                if (dobj instanceof JavaDataObject){
                    // accept java sources whose first class has a main method
                    if (((JavaDataObject)dobj).getSource().getClasses().length > 0
                    && ((JavaDataObject)dobj).getSource().getClasses()[0].hasMainMethod())
                        return true;
                }
                else if (dobj instanceof ClassDataObject)
                    if (((ClassDataObject)dobj).getSource().getClasses().length > 0
                    && ((ClassDataObject)dobj).getSource().getClasses()[0].hasMainMethod())
                        return true;
                return false;
            }
        };

        //
        // create the filtered explorer
        //
        fe = new FilteredExplorer(javafilter);
        fe.setTreeAccessibleName(bundle.getString("LBL_Selection_Tree"));
        fe.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        fe.setNodeAcceptor(fileNa);
        fe.setExpandTree(true);

        //
        // put the panel with filteredexplorer to a bordered panel
        //
        fePanel = new JPanel();
        fePanel.setBorder(LineBorder.createGrayLineBorder());

        //
        // add constraints for JavaFilesystemBrowser panel
        //
        GridBagLayout gb = new GridBagLayout();
        fePanel.setLayout(gb);
        GridBagConstraints cg = new GridBagConstraints();

        cg.gridx = 1; cg.gridy = 2; cg.weightx = 1; cg.weighty = 1;
        cg.gridwidth = 1; cg.fill = GridBagConstraints.BOTH;
        cg.insets = new Insets(3, 0, 3, 0);
        fePanel.add( fe ,cg);
    }

//
// find the node passed and from this node determine the
// full class name
//
    private void setClassNameTextfield(Node n) {
        DataObject dobj = null;
        // The field is cleared to "" when the node yields no DataObject, or when a Java source has
        // no classes.
        String className = "";
        if (n == null)
            return;
        dobj = (DataObject)n.getCookie(DataObject.class);
        if (dobj != null){
            if (dobj instanceof JavaDataObject){
                ClassElement ce[] = ((JavaDataObject)dobj).getSource().getClasses();
                if (ce.length > 0)
                    className = ((MemberElement)ce[0]).getName().getFullName();
            }

            if (dobj instanceof ClassDataObject)
                className = ((MemberElement)((ClassDataObject)dobj).getSource().getClasses()[0]).getName().getFullName();
        }
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                3, 1,
                "JavaMainPanel.setClassNameTextfield: class name = " + className);

        classNameTxt.setText(className);
    }



    // Selects the data object of the given class in the explorer;
    // returns true only when an inner class sub node was selected
    //
    private boolean setCurrentNode(String className) {

        // This returns false when the class cannot be resolved, has no source, or has no
        // DataObject. It returns true only after an inner class sub node was selected.
        ClassElement ce = ClassElement.forName(className);
        if (ce == null)
            return false;

        Element element = ce.getSource();
        if (element == null)
            return false;

        DataObject dobj = (DataObject)element.getCookie(DataObject.class);
        if (dobj == null)
            return false;

        fe.setDataObject(dobj);

        if (ce.isInner()){
            // An inner class is selected as a sub node of its source file's DataObject, found by
            // its source name.
            fe.setSubNodeObject(((MemberElement)ce).getName().getSourceName(), ce, ClassElement.class );
            return true;
        }
        return false;
    }

    /**
     * Surrounding whitespace is stripped, so a field holding only spaces yields "".
     */
    public String getClassName(){
        return classNameTxt.getText().trim();
    }


}
