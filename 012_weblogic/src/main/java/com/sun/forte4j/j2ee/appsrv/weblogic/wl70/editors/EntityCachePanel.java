/*
 * Shows and edits the entity-cache settings of a deployment-descriptor bean. The constructor reads
 * the EntityCache child from the given bean. If there is one, it works on a clone of it and loads
 * that clone's values into the widgets; if not, it starts from a new EntityCache. getPropertyValue
 * is where the edits take effect. When the "configured" box is ticked, it validates the three text
 * fields, copies every widget value into the working cache and stores that cache back into the
 * bean. When the box is clear, it sets the child to null. In both cases it returns the bean
 * itself. Ticking or clearing the configured box only changes which widgets are enabled; nothing
 * is written to the bean before getPropertyValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.InputValidator;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache;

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
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
* Property Editor for DD's ejb-jar/enterprise-beans/entity/entity-cache element.
*/

public class EntityCachePanel extends JPanel implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Supplies the combo-box item labels and the mnemonic letters; initComponents loads its texts
     * through ResourceBundle by path instead.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);

    /**
     * The descriptor bean being edited. It is read once in the constructor, written in
     * getPropertyValue, and returned from getPropertyValue as the property value.
     */
    private BaseBean dd;
    /**
     * The working EntityCache that fillDD writes into and setEntityCache stores. It is either the
     * clone made in the constructor or a new instance, so it is never null after construction.
     */
    private EntityCache cache;

    /**
     * The order of these calls matters. initComponents must run first because every later step
     * uses its widgets. The combo items must exist before loadFromDD selects an index.
     * setEditingState must come after loadFromDD, because loadFromDD ticks the configured box.
     */
    public EntityCachePanel(BaseBean dd) {
        this.dd = dd;
        initComponents();
        initAccessibility();
        initConcurrencyStrategyComboBox();
        cache = getEntityCache();

        // An existing cache marks the panel as configured, via loadFromDD. With no cache, the
        // configured box stays clear, so setEditingState disables all the edit widgets.
        if (cache != null) {
            cache = (EntityCache)((BaseBean) cache).clone();
            loadFromDD();
        } else {
            cache = new EntityCache();
        }

        setEditingState();

        // Links this panel to its help topic so the IDE help action opens the matching page.
        HelpCtx.setHelpIDString(this, "weblogic7plgn_entity_cache_prop_ed");
    }

    /**
     * The item order is a contract. Index 0 means no strategy, and indexes 1 to 4 map to ReadOnly,
     * Database, Exclusive and Optimistic in both loadFromDD and fillDD. Inserting or reordering
     * items requires changing both mappings.
     */
    private void initConcurrencyStrategyComboBox() {
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_None"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_ReadOnly"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Database"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Exclusive"));
        concurrencyStrategyComboBox.addItem(bundle.getString("LBL_Optimistic"));
    }

    /**
     * Requires a non-null cache and is only called when the bean already had one. The three text
     * fields get the stored strings verbatim, with no parsing or validation at load time.
     */
    private void loadFromDD() {
        configuredCheckBox.setSelected(true);
        maxBeansInCacheField.setText(cache.getMaxBeansInCache());
        idleTimeoutSecondsField.setText(cache.getIdleTimeoutSeconds());
        readTimeoutSecondsField.setText(cache.getReadTimeoutSeconds());
        String concurrencyStrategy = cache.getConcurrencyStrategy();

        // A null strategy selects index 0, "None". A string that matches none of the four literals
        // selects nothing here, so the combo keeps its current selection, which after
        // initConcurrencyStrategyComboBox is the first item.
        if (concurrencyStrategy == null) {
            concurrencyStrategyComboBox.setSelectedIndex(0);
        } else if (concurrencyStrategy.equals("ReadOnly")) { // NOI18N
            concurrencyStrategyComboBox.setSelectedIndex(1);
        } else if (concurrencyStrategy.equals("Database")) { // NOI18N
            concurrencyStrategyComboBox.setSelectedIndex(2);
        } else if (concurrencyStrategy.equals("Exclusive")) { // NOI18N
            concurrencyStrategyComboBox.setSelectedIndex(3);
        } else if (concurrencyStrategy.equals("Optimistic")) { // NOI18N
            concurrencyStrategyComboBox.setSelectedIndex(4);
        }

        // Boolean.valueOf(String) yields true only for "true", ignoring case. So "TRUE" ticks the
        // box, while "yes", "1" or a null value leaves it clear.
        boolean cacheBetweenTransaction = Boolean.valueOf(cache.getCacheBetweenTransactions()).booleanValue();
        cacheBetweenTransactionBox.setSelected(cacheBetweenTransaction);
    }

    /**
     * Writes every widget into the working cache and touches the bean only through it. Text is
     * copied exactly as typed, with no trimming. The checkbox is stored as the string "true" or
     * "false", which loadFromDD reads back.
     */
    private void fillDD () {
        cache.setMaxBeansInCache(maxBeansInCacheField.getText());
        cache.setCacheBetweenTransactions(String.valueOf(cacheBetweenTransactionBox.isSelected()));
        cache.setIdleTimeoutSeconds(idleTimeoutSecondsField.getText());
        cache.setReadTimeoutSeconds(readTimeoutSecondsField.getText());
        // Inverse of the mapping in loadFromDD. Index 0 writes null, so the strategy is cleared
        // rather than set to a "None" string. An index of -1, meaning no selection, matches no
        // branch and leaves the previous strategy in place.
        int selected = concurrencyStrategyComboBox.getSelectedIndex();

        if (selected == 0) {
            cache.setConcurrencyStrategy(null);
        } else if (selected == 1) {
            cache.setConcurrencyStrategy("ReadOnly"); // NOI18N
        } else if (selected == 2) {
            cache.setConcurrencyStrategy("Database"); // NOI18N
        } else if (selected == 3) {
            cache.setConcurrencyStrategy("Exclusive"); // NOI18N
        } else if (selected == 4) {
            cache.setConcurrencyStrategy("Optimistic"); // NOI18N
        }
    }

    //================  access to private bean  ===============
    private EntityCache getEntityCache () {
        // Reads the child stored under the property name "EntityCache". The constructor treats a
        // null result as "not configured". The cast requires the bean to hold an EntityCache under
        // that name.
        return (EntityCache) dd.getValue("EntityCache"); // NOI18N
    }

    /**
     * Stores the given cache, or null, under the same property name that getEntityCache reads.
     * Only getPropertyValue calls it.
     */
    private void setEntityCache (EntityCache cache) {
        dd.setValue("EntityCache", cache); // NOI18N
    }

    /**
    * Returns the property value.
    * @return the value of this property
    * @exception IllegalStateException if the custom editor does not represent
    * a valid property value (and thus it should not be set)
    */
    public java.lang.Object getPropertyValue() throws java.lang.IllegalStateException {
        // validateAll runs before fillDD. On bad input it throws IllegalStateException, so neither
        // the cache nor the bean is changed, and focus has already moved to the offending field.
        // When the box is clear, any values still in the disabled fields are discarded and the
        // child is set to null.
        if (configuredCheckBox.isSelected()) {
            validateAll();
            fillDD();
            setEntityCache(cache);
        } else {
            setEntityCache(null);
        }

        // Returns the bean rather than the cache, so the caller receives the same object it passed
        // to the constructor, now updated.
        return dd;
    }

    /**
     * Gives screen readers a name and description for the panel and assigns the keyboard
     * mnemonics. Each mnemonic uses the first character of its bundle entry. The labels were bound
     * to their fields with setLabelFor, so pressing a label's mnemonic moves focus to that field.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_EntityCachePanel")); //NO18N
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_EntityCachePanel")); //NO18N

        maxBeansInCacheLabel.setDisplayedMnemonic(bundle.getString("LBL_MaxBeansInCache_Mnemonic").charAt(0));
        idleTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_IdleTimeoutSeconds_Mnemonic").charAt(0));
        readTimeoutSecondsLabel.setDisplayedMnemonic(bundle.getString("LBL_ReadTimeoutSeconds_Mnemonic").charAt(0));
        concurrencyStrategyLabel.setDisplayedMnemonic(bundle.getString("LBL_ConcurrencyStrategy_Mnemonic").charAt(0));
        cacheBetweenTransactionBox.setMnemonic(bundle.getString("LBL_CacheBetweenTransactions_Mnemonic").charAt(0));
        configuredCheckBox.setMnemonic(bundle.getString("LBL_Configured_Mnemonic").charAt(0));
    }

    /**
     * Passes a key naming the field, together with the field's raw text, to
     * InputValidator.validate. On rejection it moves focus to the field so the user sees which
     * value failed. It returns false and does not throw; throwing is left to validateAll.
     */
    private boolean validateReadTimeoutSeconds () {
        if ( !InputValidator.validate("readTimeoutSeconds", readTimeoutSecondsField.getText()) ) {
            readTimeoutSecondsField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Works like the read-timeout check, applied to the idle-timeout text under the key
     * "idleTimeoutSeconds".
     */
    private boolean validateIdleTimeoutSeconds () {
        if ( !InputValidator.validate("idleTimeoutSeconds", idleTimeoutSecondsField.getText()) ) {
            idleTimeoutSecondsField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Works like the read-timeout check, applied to the max-beans text under the key
     * "maxBeansInCache".
     */
    private boolean validateMaxBeansInCache() {
        if (!InputValidator.validate("maxBeansInCache", maxBeansInCacheField.getText())) {
            maxBeansInCacheField.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * The || operator stops at the first failure, so the checks run in the order max beans, idle
     * timeout, read timeout. For example, if both timeouts are bad, only the idle-timeout field
     * gets focus and the read timeout is not checked. The exception carries no message.
     */
    private void validateAll() {
        if (!validateMaxBeansInCache() || !validateIdleTimeoutSeconds() || !validateReadTimeoutSeconds()) {
            throw new IllegalStateException();
        }
    }

    /**
     * Enables or disables all five editors and their four labels together, following the
     * configured box. Disabling keeps the typed values, so ticking the box again restores them
     * unchanged.
     */
    private void setEditingState() {
        if (configuredCheckBox.isSelected()) {
            maxBeansInCacheField.setEnabled(true);
            idleTimeoutSecondsField.setEnabled(true);
            readTimeoutSecondsField.setEnabled(true);
            concurrencyStrategyComboBox.setEnabled(true);
            maxBeansInCacheLabel.setEnabled(true);
            idleTimeoutSecondsLabel.setEnabled(true);
            readTimeoutSecondsLabel.setEnabled(true);
            concurrencyStrategyLabel.setEnabled(true);
            cacheBetweenTransactionBox.setEnabled(true);
        } else {
            maxBeansInCacheField.setEnabled(false);
            idleTimeoutSecondsField.setEnabled(false);
            readTimeoutSecondsField.setEnabled(false);
            concurrencyStrategyComboBox.setEnabled(false);
            maxBeansInCacheLabel.setEnabled(false);
            idleTimeoutSecondsLabel.setEnabled(false);
            readTimeoutSecondsLabel.setEnabled(false);
            concurrencyStrategyLabel.setEnabled(false);
            cacheBetweenTransactionBox.setEnabled(false);
        }
    }

    /**
     * Builds the widget tree. The configured checkbox sits above editPanel. Inside editPanel, the
     * labels go in column 0 and their editors in column 1, on rows 0 to 3, and the
     * cache-between-transactions box fills row 4. Only the column-1 editors have weightx, so they
     * absorb any extra width.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        configuredCheckBox = new JCheckBox();
        editPanel = new JPanel();
        maxBeansInCacheLabel = new JLabel();
        maxBeansInCacheField = new JTextField();
        idleTimeoutSecondsLabel = new JLabel();
        idleTimeoutSecondsField = new JTextField();
        readTimeoutSecondsLabel = new JLabel();
        readTimeoutSecondsField = new JTextField();
        concurrencyStrategyLabel = new JLabel();
        concurrencyStrategyComboBox = new JComboBox();
        cacheBetweenTransactionBox = new JCheckBox();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setMinimumSize(new Dimension(360, 240));
        setPreferredSize(new Dimension(360, 240));
        // Each text is fetched through ResourceBundle.getBundle with the editors Bundle path. A
        // missing key throws MissingResourceException while the panel is being built.
        configuredCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured"));
        configuredCheckBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Configured_Tip"));
        // Every click re-runs setEditingState through configuredCheckBoxActionPerformed, keeping
        // the widgets' enabled state in step with the box.
        configuredCheckBox.addActionListener(new ActionListener() {
                                                 public void actionPerformed(ActionEvent event) {
                                                     configuredCheckBoxActionPerformed(event);
                                                 }
                                             });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(configuredCheckBox, gridBagConstraints);

        editPanel.setLayout(new GridBagLayout());

        // Draws a thin coloured outline around the group of edit widgets to set them apart from
        // the configured checkbox.
        editPanel.setBorder(new LineBorder(new Color(102, 102, 153)));
        editPanel.setPreferredSize(new Dimension(250, 175));
        // setLabelFor links the label to its field, which the mnemonic set in initAccessibility
        // needs in order to move focus.
        maxBeansInCacheLabel.setLabelFor(maxBeansInCacheField);
        maxBeansInCacheLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache"));
        maxBeansInCacheLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_MaxBeansInCache_Tip"));


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        editPanel.add(maxBeansInCacheLabel, gridBagConstraints);

        maxBeansInCacheField.setMinimumSize(new Dimension(100, 20));
        maxBeansInCacheField.setPreferredSize(new Dimension(40, 20));
        // Like the other field listeners here, it forwards Enter presses to a handler with an
        // empty body, so pressing Enter in the field has no effect.
        maxBeansInCacheField.addActionListener(new ActionListener() {
                                                   public void actionPerformed(ActionEvent event) {
                                                       maxBeansInCacheFieldActionPerformed(event);
                                                   }
                                               });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        editPanel.add(maxBeansInCacheField, gridBagConstraints);

        idleTimeoutSecondsLabel.setLabelFor(idleTimeoutSecondsField);
        idleTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds"));
        idleTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_IdleTimeoutSeconds_Tip"));


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(idleTimeoutSecondsLabel, gridBagConstraints);

        idleTimeoutSecondsField.setMinimumSize(new Dimension(100, 20));
        idleTimeoutSecondsField.setPreferredSize(new Dimension(40, 20));
        idleTimeoutSecondsField.addActionListener(new ActionListener() {
                                                      public void actionPerformed(ActionEvent event) {
                                                          idleTimeoutSecondsFieldActionPerformed(event);
                                                      }
                                                  });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(idleTimeoutSecondsField, gridBagConstraints);

        readTimeoutSecondsLabel.setLabelFor(readTimeoutSecondsField);
        readTimeoutSecondsLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds"));
        readTimeoutSecondsLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ReadTimeoutSeconds_Tip"));
        // Fixes the label's size so that column 0 keeps a stable width.
        readTimeoutSecondsLabel.setMaximumSize(new Dimension(158, 16));
        readTimeoutSecondsLabel.setMinimumSize(new Dimension(150, 16));
        readTimeoutSecondsLabel.setPreferredSize(new Dimension(158, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(readTimeoutSecondsLabel, gridBagConstraints);

        readTimeoutSecondsField.setMinimumSize(new Dimension(100, 20));
        readTimeoutSecondsField.setPreferredSize(new Dimension(40, 20));
        readTimeoutSecondsField.addActionListener(new ActionListener() {
                                                      public void actionPerformed(ActionEvent event) {
                                                          readTimeoutSecondsFieldActionPerformed(event);
                                                      }
                                                  });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(readTimeoutSecondsField, gridBagConstraints);

        concurrencyStrategyLabel.setLabelFor(concurrencyStrategyComboBox);
        concurrencyStrategyLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy"));
        concurrencyStrategyLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_ConcurrencyStrategy_Tip"));
        // Gives this label a fixed size of 160 by 16, slightly wider than the read-timeout label,
        // for the same reason.
        concurrencyStrategyLabel.setMaximumSize(new Dimension(160, 16));
        concurrencyStrategyLabel.setMinimumSize(new Dimension(160, 16));
        concurrencyStrategyLabel.setPreferredSize(new Dimension(160, 16));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(concurrencyStrategyLabel, gridBagConstraints);

        concurrencyStrategyComboBox.setMinimumSize(new Dimension(100, 20));
        concurrencyStrategyComboBox.setPreferredSize(new Dimension(100, 20));
        // Forwards selection changes to an empty handler. The chosen index is read only when
        // fillDD runs.
        concurrencyStrategyComboBox.addActionListener(new ActionListener() {
                                                          public void actionPerformed(ActionEvent event) {
                                                              concurrencyStrategyComboBoxActionPerformed(event);
                                                          }
                                                      });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        editPanel.add(concurrencyStrategyComboBox, gridBagConstraints);

        cacheBetweenTransactionBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_CacheBetweenTransactions"));
        // Unlike the other texts in this method, this tooltip comes from the weblogic package
        // Bundle under a TTL_ key. Moving or renaming that key requires changing this path.
        cacheBetweenTransactionBox.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/Bundle").getString("TTL_CacheBetweenTransaction_Tip"));
        cacheBetweenTransactionBox.setBorder(new CompoundBorder());
        cacheBetweenTransactionBox.setBorderPainted(true);
        cacheBetweenTransactionBox.setBorderPaintedFlat(true);
        cacheBetweenTransactionBox.setContentAreaFilled(false);
        // Puts the text to the left of the box so it lines up with the labels in column 0 above
        // it.
        cacheBetweenTransactionBox.setHorizontalTextPosition(SwingConstants.LEFT);
        cacheBetweenTransactionBox.setMaximumSize(new Dimension(400, 24));
        cacheBetweenTransactionBox.setMinimumSize(new Dimension(127, 24));
        cacheBetweenTransactionBox.setPreferredSize(new Dimension(180, 24));
        cacheBetweenTransactionBox.addActionListener(new ActionListener() {
                                                         public void actionPerformed(ActionEvent event) {
                                                             cacheBetweenTransactionBoxActionPerformed(event);
                                                         }
                                                     });


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        // REMAINDER makes the checkbox span both columns of editPanel, and ipadx widens it by 12
        // pixels.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 12;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        editPanel.add(cacheBetweenTransactionBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        // Places editPanel in row 1, under the configured checkbox. weightx lets it take the
        // panel's spare width.
        add(editPanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void cacheBetweenTransactionBoxActionPerformed(ActionEvent event) {//GEN-FIRST:event_cacheBetweenTransactionBoxActionPerformed
        // Add your handling code here:
    }//GEN-LAST:event_cacheBetweenTransactionBoxActionPerformed

    /**
     * Only updates which widgets are enabled. The cache is not read or written until
     * getPropertyValue runs.
     */
    private void configuredCheckBoxActionPerformed(ActionEvent event) {//GEN-FIRST:event_configuredCheckBoxActionPerformed
        setEditingState();
    }//GEN-LAST:event_configuredCheckBoxActionPerformed

    private void readTimeoutSecondsFieldActionPerformed(ActionEvent event) {//GEN-FIRST:event_readTimeoutSecondsFieldActionPerformed
        // Add your handling code here:
    }//GEN-LAST:event_readTimeoutSecondsFieldActionPerformed

    private void concurrencyStrategyComboBoxActionPerformed(ActionEvent event) {//GEN-FIRST:event_concurrencyStrategyComboBoxActionPerformed
        // Add your handling code here:
    }//GEN-LAST:event_concurrencyStrategyComboBoxActionPerformed

    private void idleTimeoutSecondsFieldActionPerformed(ActionEvent event) {//GEN-FIRST:event_idleTimeoutSecondsFieldActionPerformed
        // Add your handling code here:
    }//GEN-LAST:event_idleTimeoutSecondsFieldActionPerformed

    private void maxBeansInCacheFieldActionPerformed(ActionEvent event) {//GEN-FIRST:event_maxBeansInCacheFieldActionPerformed
        // Add your handling code here:
    }//GEN-LAST:event_maxBeansInCacheFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel concurrencyStrategyLabel;
    /**
     * Its state alone decides whether getPropertyValue stores the cache or sets it to null.
     */
    private JCheckBox configuredCheckBox;
    private JLabel readTimeoutSecondsLabel;
    private JTextField maxBeansInCacheField;
    private JTextField readTimeoutSecondsField;
    /**
     * Items are identified by index. See initConcurrencyStrategyComboBox for the mapping shared by
     * loadFromDD and fillDD.
     */
    private JComboBox concurrencyStrategyComboBox;
    private JLabel maxBeansInCacheLabel;
    private JLabel idleTimeoutSecondsLabel;
    /**
     * Holds every editor except the configured checkbox. setEditingState disables the editors
     * individually, not this container.
     */
    private JPanel editPanel;
    private JTextField idleTimeoutSecondsField;
    private JCheckBox cacheBetweenTransactionBox;
    // End of variables declaration//GEN-END:variables

}
