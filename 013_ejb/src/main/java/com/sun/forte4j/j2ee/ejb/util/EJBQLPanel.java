/*
 * Edits an EJB QL statement as three text fields for SELECT, FROM and WHERE. Either constructor
 * builds the fields, then parseEJBQL splits the given statement into them. getEJBQLStatement joins
 * the trimmed texts back together with the keywords restored. A panel built from a Query holding
 * nonempty EJB QL writes the joined text back into that same Query each time a field loses focus
 * for good. getEJBQL pushes the current text into the Query on demand, creating the Query if the
 * panel has none.
 */
package com.sun.forte4j.j2ee.ejb.util;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;

import javax.swing.JPanel;

public class EJBQLPanel extends JPanel {
    
    private static final String SPACE = " "; //NOI18N
    /**
     * The caller's Query, updated in place. It stays null for a String-built panel until getEJBQL
     * creates one.
     */
    private Query query;
    
    /** Creates new form EJBQLPanel */
    public EJBQLPanel(Query q) {
        // The fields must exist before parseEJBQL fills them and before listeners are attached.
        initComponents ();
        this.query = q;
        // Verifiers are installed only when the Query already has statement text; a Query with
        // null or empty EJB QL still gets focus write-back.
        if (q != null && q.getEjbQl() != null && q.getEjbQl().length() > 0) {
            parseEJBQL(q.getEjbQl());
            selectField.setInputVerifier(EJBQLVerifier.getInstance());
            fromField.setInputVerifier(EJBQLVerifier.getInstance());
            whereField.setInputVerifier(EJBQLVerifier.getInstance());
        }
        // One listener serves all three fields. Temporary focus loss, such as the window being
        // deactivated, is ignored, so the Query changes only when focus moves to another component
        // for good.
        FocusAdapter focusList = new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                if (!evt.isTemporary()) {
                    setEJBQLStatement();
                }
            }
        };
        selectField.addFocusListener(focusList);
        fromField.addFocusListener(focusList);
        whereField.addFocusListener(focusList);
    }
    
    /**
     * No Query, verifiers or focus listener are set up here, so setEJBQLStatement does nothing and
     * getEJBQL makes a fresh Query.
     */
    public EJBQLPanel(String s) {
        initComponents ();
        if (s != null && s.length() > 0)
            parseEJBQL(s);
    }
    
    /**
     * Splits on the first whole-word occurrence of each keyword found in an uppercased copy, so keywords
     * match in any case while the field text keeps its original case. For example, "select o from
     * Order o where o.id = 1" gives SELECT "o", FROM "Order o" and WHERE " o.id = 1".
     */
    private void parseEJBQL(String val) {
        // The fixed locale keeps the keyword search independent of the default locale; the indices
        // found are used to cut the original string.
        String allUpper = val.toUpperCase(Locale.ENGLISH);
        int selectPart = indexOfKeyword(allUpper, "SELECT"); //NOI18N
        int fromPart = indexOfKeyword(allUpper, "FROM"); //NOI18N
        int wherePart = indexOfKeyword(allUpper, "WHERE"); //NOI18N
        
        // Each clause ends at the next keyword present, or at the end. For "SELECT o WHERE o.x >
        // 0", SELECT gets "o" and the FROM field stays empty.
        if (selectPart != -1) {
            if (fromPart == -1) {
                if (wherePart == -1) {
                    String selectString = val.substring(selectPart + "SELECT".length()).trim(); //NOI18N
                    selectField.setText(selectString);
                } else {
                    String selectString = val.substring(selectPart + "SELECT".length(), wherePart).trim(); //NOI18N
                    selectField.setText(selectString);
                }
            } else {
                String selectString = val.substring(selectPart + "SELECT".length(), fromPart).trim(); //NOI18N
                selectField.setText(selectString);
            }
        }
        
        if (fromPart != -1) {
            if (wherePart == -1) {
                String fromString = val.substring(fromPart + "FROM".length()).trim(); //NOI18N
                fromField.setText(fromString);
            } else {
                String fromString = val.substring(fromPart + "FROM".length(), wherePart).trim(); //NOI18N
                fromField.setText(fromString);
            }
        }
        
        if (wherePart != -1) {
            // The WHERE text is kept untrimmed; getWhereClause trims it when the statement is
            // rebuilt.
            String whereString = val.substring(wherePart + "WHERE".length()); //NOI18N
            whereField.setText(whereString);
        }
    }
    
    /** Returns the index of keyword standing as a whole word in text, or -1. */
    private static int indexOfKeyword(String text, String keyword) {
        // Occurrences are tried in turn, each search restarting one character past the last. For
        // FROM in "SELECT O.FROMDATE FROM T", index 9 is rejected because a dot precedes it; the
        // next search finds 18, with spaces on both sides, and returns it.
        int i = text.indexOf(keyword);
        while (i != -1) {
            int end = i + keyword.length();
            // An identifier character or a dot before the match marks it as part of a name or path
            // such as o.from; the end test rejects longer words such as SELECTED.
            boolean startOk = i == 0 || !(Character.isJavaIdentifierPart(text.charAt(i - 1)) || text.charAt(i - 1) == '.');
            boolean endOk = end == text.length() || !Character.isJavaIdentifierPart(text.charAt(end));
            if (startOk && endOk)
                return i;
            i = text.indexOf(keyword, i + 1);
        }
        return -1;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
      // Labels sit in column 0 and fields in column 1. The fields use weightx 1.0 and horizontal
      // fill, so only they widen with the panel. Only row 0 has a top inset; later rows rely on
      // the 12-pixel bottom insets for spacing.
      java.awt.GridBagConstraints gridBagConstraints;

      selectLabel = new javax.swing.JLabel ();
      selectField = new javax.swing.JTextField ();
      fromLabel = new javax.swing.JLabel ();
      fromField = new javax.swing.JTextField ();
      whereLabel = new javax.swing.JLabel ();
      whereField = new javax.swing.JTextField ();

      setLayout (new java.awt.GridBagLayout ());

      setBorder (new javax.swing.border.TitledBorder (java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/ejb/util/Bundle").getString ("LBL_EJBQL")));
      selectLabel.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/ejb/util/Bundle").getString ("LBL_Select"));
      selectLabel.setDisplayedMnemonic (org.openide.util.NbBundle.getMessage (EJBQLPanel.class, "LBL_Select_Mnemonic").charAt (0));
      selectLabel.setLabelFor (selectField);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets (12, 12, 12, 12);
      add (selectLabel, gridBagConstraints);

      selectField.setBackground (new java.awt.Color (255, 255, 255));
      selectField.setColumns (20);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets (12, 0, 12, 12);
      add (selectField, gridBagConstraints);

      fromLabel.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/ejb/util/Bundle").getString ("LBL_From"));
      fromLabel.setDisplayedMnemonic (org.openide.util.NbBundle.getMessage (EJBQLPanel.class, "LBL_From_Mnemonic").charAt (0));
      fromLabel.setLabelFor (fromField);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets (0, 12, 12, 12);
      add (fromLabel, gridBagConstraints);

      fromField.setBackground (new java.awt.Color (255, 255, 255));
      fromField.setColumns (20);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets (0, 0, 12, 12);
      add (fromField, gridBagConstraints);

      whereLabel.setText (java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/ejb/util/Bundle").getString ("LBL_Where"));
      whereLabel.setDisplayedMnemonic (org.openide.util.NbBundle.getMessage (EJBQLPanel.class, "LBL_Where_Mnemonic").charAt (0));
      whereLabel.setLabelFor (whereField);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.insets = new java.awt.Insets (0, 12, 12, 12);
      add (whereLabel, gridBagConstraints);

      whereField.setBackground (new java.awt.Color (255, 255, 255));
      whereField.setColumns (20);
      gridBagConstraints = new java.awt.GridBagConstraints ();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets (0, 0, 12, 12);
      add (whereField, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * A blank field yields "", which drops the keyword as well. Only FROM and WHERE carry a
     * leading space, so a blank SELECT leaves a result such as " FROM Order o".
     */
    private String getSelectClause() {
        String s  = selectField.getText().trim();
        if (s == null || s.length() == 0)
            return "";
        return "SELECT"+SPACE+s; //NOI18N
    }
    
    private String getFromClause() {
        String s  = fromField.getText().trim();
        if (s == null || s.length() == 0)
            return "";
        return SPACE+"FROM"+SPACE+s; //NOI18N
    }
    
    private String getWhereClause() {
        String s  = whereField.getText().trim();
        if (s == null || s.length() == 0)
            return "";
        return SPACE+"WHERE"+SPACE+s; //NOI18N
    }
    
    /**
     * Fields "o", "Order o" and " o.id = 1" give "SELECT o FROM Order o WHERE o.id = 1". All blank
     * gives "".
     */
    public String getEJBQLStatement() {
        return getSelectClause() + getFromClause() + getWhereClause();
    }
    
    public Query getEJBQL() {
        // Repeated calls return and update one Query object.
        if (query == null) {
            query = new Query();
        }
        query.setEjbQl(getEJBQLStatement());
        return query;
    }
    
    /**
     * Called by the focus listener; with no Query it does nothing.
     */
    final void setEJBQLStatement() {
        if (query != null) {
            query.setEjbQl(getEJBQLStatement());
        }
    }
    
// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField fromField;
    private javax.swing.JLabel fromLabel;
    private javax.swing.JTextField selectField;
    private javax.swing.JLabel selectLabel;
    private javax.swing.JTextField whereField;
    private javax.swing.JLabel whereLabel;
// End of variables declaration//GEN-END:variables

}
