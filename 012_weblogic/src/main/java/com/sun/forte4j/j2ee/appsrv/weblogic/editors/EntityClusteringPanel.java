/*
 * Edits the EntityClustering element of a schema2beans deployment descriptor bean through a small
 * Swing form. The constructor builds the widgets, reads the element from dd and, when it exists,
 * works on its clone() result and copies its values into the widgets; otherwise it starts from a
 * new EntityClustering. Until getPropertyValue is called the widgets alone hold the edits; that
 * call either copies them into the clustering object with fillDD and stores it in dd, or removes
 * the element when the configured box is unchecked. The configured checkbox also switches the
 * other editing widgets on and off through setEditingState.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityClustering;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** A custom property editor for Weblogic clustering parameters.
 */
public class EntityClusteringPanel extends JPanel
        implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /** The schema beans dd that's provided to us by the property editor. */
    private BaseBean dd;

    /** A clone of the beans' clustering object. */
    private EntityClustering clustering;

    /**
     * Used for the combo items, the accessibility names and the mnemonics; initComponents instead
     * loads its texts by the explicit Bundle resource path.
     */
    private static final ResourceBundle bundle
    = NbBundle.getBundle(EntityClusteringPanel.class);

    // Private member widgets
    private JComboBox homeLoadAlgorithmComboBox;
    private JLabel homeLoadAlgorithmLabel;
    private JPanel editPanel;
    private JLabel homeCallRouterClassNameLabel;
    private JTextField homeCallRouterClassNameField;
    /**
     * Decides whether the element exists at all: it drives widget enablement and whether
     * getPropertyValue writes the clustering object or null into dd.
     */
    private JCheckBox configuredCheckBox;
    private JCheckBox homeIsClusterableCheckBox;

    /** Creates the panel and loads the clustering settings of the given dd.
     */
    public EntityClusteringPanel(BaseBean dd) {
        // dd must be set before getEntityClustering reads it below; a null dd fails there on
        // dd.getValue.
        this.dd = dd;
        // Must run first, because every following init call dereferences widget fields that are
        // only created here.
        initComponents();
        initAccessibility();
        // Fills the combo before loadFromDD so that the indices 1 to 3 it selects already exist.
        initLoadAlgorithmComboBox();
        clustering = getEntityClustering();
        if (clustering != null) {
            // Clone the model
            clustering = (EntityClustering)clustering.clone();
            loadFromDD();
        } else {
            // The configured box stays unchecked here, so the widgets keep their defaults: combo
            // index 0, empty field, clusterable unchecked.
            clustering = new EntityClustering();
        }
        // Runs after loadFromDD so the enabled state matches the configured box that loadFromDD
        // may have checked.
        setEditingState();
        HelpCtx.setHelpIDString(this, "weblogicplgn_entity_clustering_prop_ed");
    }

    /** Initialize the load algorithm combobox levels. */
    private void initLoadAlgorithmComboBox() {
        // The item order fixes the index mapping shared with loadFromDD and fillDD (0 none, 1
        // RoundRobin, 2 WeightBased, 3 Random); reordering items means changing both methods.
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_None"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_RoundRobin"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_WeightBased"));
        homeLoadAlgorithmComboBox.addItem(bundle.getString("LBL_Random"));
        homeLoadAlgorithmComboBox.setSelectedIndex(0);
    }

    /** Load data from DD. Only called to create clustering
     * when it exists in the dd.
     */
    private void loadFromDD() {
        // Set widgets based on clustering.
        configuredCheckBox.setSelected(true);
        homeCallRouterClassNameField.setText(clustering.getHomeCallRouterClassName());
        
        // Only the exact string "True" checks the box; "true", "False" or null leave it at its
        // default unchecked state.
        if ("True".equals(clustering.getHomeIsClusterable())) {
            homeIsClusterableCheckBox.setSelected(true);
        }

        String homeLoadAlgorithm = clustering.getHomeLoadAlgorithm();
        // A null algorithm shows as index 0; any other unrecognised value also leaves index 0 from
        // initLoadAlgorithmComboBox, so for example "weighted" would be saved back as null by
        // fillDD.
        if (homeLoadAlgorithm == null) {
            homeLoadAlgorithmComboBox.setSelectedIndex(0);
        } else if (homeLoadAlgorithm.equals("RoundRobin")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(1);
        } else if (homeLoadAlgorithm.equals("WeightBased")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(2);
        } else if (homeLoadAlgorithm.equals("Random")) {
            homeLoadAlgorithmComboBox.setSelectedIndex(3);
        }
    }

    /** Based on the state of the widgets, fill the clustering object */
    private void fillDD() {
        // Always writes an explicit "True" or "False", even if the loaded element had no value for
        // this property.
        if (homeIsClusterableCheckBox.isSelected()) {
            clustering.setHomeIsClusterable("True");
        } else {
            clustering.setHomeIsClusterable("False");
        }
        // The text is stored as typed; an empty field stores an empty string rather than null.
        clustering.setHomeCallRouterClassName(homeCallRouterClassNameField.getText());
        int selectedIndex = homeLoadAlgorithmComboBox.getSelectedIndex();
        // Index 0 clears the algorithm; an index of -1 (no selection) matches no branch and keeps
        // whatever value the clustering object already had.
        if (selectedIndex == 0) {
            clustering.setHomeLoadAlgorithm(null);
        } else if (selectedIndex == 1) {
            clustering.setHomeLoadAlgorithm("RoundRobin");
        } else if (selectedIndex == 2) {
            clustering.setHomeLoadAlgorithm("WeightBased");
        } else if (selectedIndex == 3) {
            clustering.setHomeLoadAlgorithm("Random");
        }
    }

    private EntityClustering getEntityClustering() {
        // The property name string must match the one the schema bean uses; a value of any other
        // type would fail this cast.
        return (EntityClustering) dd.getValue("EntityClustering");
    }

    private void setEntityClustering(EntityClustering clustering) {
        dd.setValue("EntityClustering", clustering);
    }

    // PropertyEditor methods ...............................................--

    public Object getPropertyValue() throws IllegalStateException {
        // Every call writes into dd and returns the same dd instance, so the caller receives the
        // changed bean rather than a separate value.
        if (configuredCheckBox.isSelected()) {
            fillDD();
            setEntityClustering(clustering);
        } else {
            // Unchecking the configured box removes the whole element instead of saving the widget
            // values, which are then discarded.
            setEntityClustering(null);
        }
        return dd;
    }

    /** Initialize names for these widgets for accessibility and
     * accelerator keys.
     */
    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityClusteringPanel"));
        this.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityClusteringPanel"));
        // Each mnemonic is the first character of its bundle value, so an empty value there would
        // throw StringIndexOutOfBoundsException.
        homeCallRouterClassNameLabel.setDisplayedMnemonic((bundle.getString("LBL_HomeCallRouterClassName_Mnemonic")).charAt(0));
        homeLoadAlgorithmLabel.setDisplayedMnemonic((bundle.getString("LBL_HomeLoadAlgorithm_Mnemonic")).charAt(0));
        homeIsClusterableCheckBox.setMnemonic((bundle.getString("LBL_HomeIsClusterable_Mnemonic")).charAt(0));
        configuredCheckBox.setMnemonic((bundle.getString("LBL_Configured_Mnemonic")).charAt(0));
    }

    /** Based on the state of the widgets, set buttons in correct
     * enabled state.
     */
    private void setEditingState() {
        // Only the five editing widgets are toggled; editPanel itself and the configured checkbox
        // stay enabled so the user can re-enable editing.
        if (configuredCheckBox.isSelected()) {
            homeIsClusterableCheckBox.setEnabled(true);
            homeCallRouterClassNameField.setEnabled(true);
            homeLoadAlgorithmComboBox.setEnabled(true);
            homeCallRouterClassNameLabel.setEnabled(true);
            homeLoadAlgorithmLabel.setEnabled(true);
        } else {
            homeIsClusterableCheckBox.setEnabled(false);
            homeCallRouterClassNameField.setEnabled(false);
            homeLoadAlgorithmComboBox.setEnabled(false);
            homeCallRouterClassNameLabel.setEnabled(false);
            homeLoadAlgorithmLabel.setEnabled(false);
        }
    }

    // Creates and lays out the widgets
    private void initComponents() {
        // All widgets are created before any layout code so that setLabelFor and the listeners can
        // refer to them.
        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        homeIsClusterableCheckBox = new JCheckBox();
        homeCallRouterClassNameLabel = new JLabel();
        homeCallRouterClassNameField = new JTextField();
        homeLoadAlgorithmLabel = new JLabel();
        homeLoadAlgorithmComboBox = new JComboBox();
        // The outer panel has two rows: the configured checkbox on top and editPanel with the
        // detailed settings below it.
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(350, 200));
        setMinimumSize(new Dimension(300, 150));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_Configured_Tip"));
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_Configured"));
        // Toggling the box re-runs setEditingState; it changes neither the clustering object nor
        // dd.
        configuredCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                configuredCheckBoxActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints4;
        
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        
        gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
        // With gridx and gridy left at their defaults, the checkbox takes the first cell of the
        // outer grid.
        add(configuredCheckBox, gridBagConstraints4);
        editPanel.setLayout(new GridBagLayout());
        // The line border visually groups the settings that the configured checkbox enables and
        // disables.
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        homeIsClusterableCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_HomeIsClusterable_Tip"));
        homeIsClusterableCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_StatelessBeanIsClusterable"));
        
        GridBagConstraints gridBagConstraints3;
        
        gridBagConstraints3 = new GridBagConstraints();
        // editPanel rows: 0 holds the clusterable checkbox, 1 and 2 hold label and input pairs in
        // columns 0 and 1.
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        
        gridBagConstraints3.insets = new Insets(12, 12, 12, 12);
        editPanel.add(homeIsClusterableCheckBox, gridBagConstraints3);
        homeCallRouterClassNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_HomeCallRouterClassName"));
        homeCallRouterClassNameLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_HomeCallRouterClassName_Tip"));
        // Links the label to the field so the label's mnemonic from initAccessibility moves focus
        // to the field.
        homeCallRouterClassNameLabel.setLabelFor(homeCallRouterClassNameField);
        
        
        GridBagConstraints gridBagConstraints2;
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(homeCallRouterClassNameLabel, gridBagConstraints2);
        // Pressing Enter here calls the handler at the end of the class; the field's text is only
        // read by fillDD.
        homeCallRouterClassNameField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                homeCallRouterClassNameFieldActionPerformed(evt);
            }
        });
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        // weightx 1.0 gives column 1 the extra width, so the field and the combo stretch while the
        // labels keep their size.
        gridBagConstraints2.weightx = 1.0;
        
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(homeCallRouterClassNameField, gridBagConstraints2);
        homeLoadAlgorithmLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_HomeLoadAlgorithm"));
        homeLoadAlgorithmLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
        .getString("LBL_HomeLoadAlgorithm_Tip"));
        // Links the label to the combo so its mnemonic moves focus to the algorithm selection.
        homeLoadAlgorithmLabel.setLabelFor(homeLoadAlgorithmComboBox);
        
        
        
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        
        gridBagConstraints2.insets = new Insets(0, 12, 12, 12);
        editPanel.add(homeLoadAlgorithmLabel, gridBagConstraints2);
        
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        
        gridBagConstraints2.insets = new Insets(0, 0, 12, 12);
        editPanel.add(homeLoadAlgorithmComboBox, gridBagConstraints2);
        
        // Places editPanel in row 1 of the outer grid, below the checkbox, stretching horizontally
        // with weightx 1.0.
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        
        gridBagConstraints4.insets = new Insets(0, 12, 12, 12);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        add(editPanel, gridBagConstraints4);
        
    }
    
    /**
     * Called for every click on the configured box so the enabled state always follows its
     * selection.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent evt) {
        setEditingState();
    }
    
    private void homeCallRouterClassNameFieldActionPerformed(ActionEvent evt)
    {
    }
}
