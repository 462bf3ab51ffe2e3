/*
 * Property editor for an array of SecurityRoleRef values that shows a count summary in the
 * property sheet and a sortable table panel as its custom editor. The nested table model takes its
 * rows from the SecurityRoleRefDD passed in and maps three columns (role name, description, role
 * link) to the bean's getters and setters. It checks a row for a non-blank, unique role name and
 * forwards row additions and removals back to the same SecurityRoleRefDD. Single rows are edited
 * in a SecurityRoleRefEditor form that the model creates.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**

** Editor for arrays of SecurityRoleRef. The custom editor is a table panel
** backed by SecurityRoleRefModel, with SecurityRoleRefEditor for single rows.
**
*/


public class SecurityRoleRefArrayEditor extends RefArrayEditor {
  /**
   * Passed unchanged into each SecurityRoleRefModel the custom editor builds;
   * AbstractBaseBeanDDTableModel decides what it changes.
   */
  protected boolean forCustomizer;
  /**
   * Source of the initial rows, new elements and help ID, and target of every row addition and
   * removal made in the table.
   */
  protected SecurityRoleRefDD dd;

  static final ResourceBundle bundle = NbBundle.getBundle(SecurityRoleRefArrayEditor.class);

  /**
   * One tooltip per table column, in the same order as SecurityRoleRefModel.columnNames: name,
   * description, link.
   */
  protected static final String[] toolTips = {
    UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_ROLE_NAME), UtilityMethods.TAG_ROLE_NAME),
    UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION), UtilityMethods.TAG_DESCRIPTION),
    UtilityMethods.getToolTipWithTag(bundle.getString("HINT_" + UtilityMethods.TAG_ROLE_LINK), UtilityMethods.TAG_ROLE_LINK)
  };

  public SecurityRoleRefArrayEditor(SecurityRoleRefDD dd,
                                     boolean forCustomizer) {
    this.dd = dd;
    this.forCustomizer = forCustomizer;
  }

  /**
   * A null or empty array gives the "none" text and one element gives the singular text. Larger
   * arrays get the count formatted into the plural pattern, e.g. 3 elements fills
   * TXT_MultiSecurityRoleRefs with "3".
   */
  protected String getPaintableString() {
    SecurityRoleRef res[] = (SecurityRoleRef[])getValue();
    if ((res == null) || (res.length == 0)) {
      return bundle.getString("TXT_NoSecurityRoleRefs");
    } else {
      if (res.length == 1) {
        return bundle.getString("TXT_OneSecurityRoleRef");
      } else {
        return MessageFormat.format(bundle.getString("TXT_MultiSecurityRoleRefs"), Integer.toString(res.length));
      }
    }
  }

  /**
   * A new model and panel are built on each call, and the table is seeded from
   * dd.getSecurityRoleRef(), not from this editor's getValue().
   */
  public Component getCustomEditor() {
    SecurityRoleRefModel dropDownModel = new SecurityRoleRefModel(dd, forCustomizer);
    DDTablePanel editorPanel = new DDTablePanel(new SortableDDTableModel(dropDownModel),
                                                     toolTips);
    HelpCtx.setHelpIDString(editorPanel, dd.getSecurityRoleRefHelpID());
    return editorPanel;
  }

  /**
    * SecurityRoleRefModel
    */
  public static class SecurityRoleRefModel
    extends AbstractBaseBeanDDTableModel {

    /**
     * Column indexes; they must match the order of columnNames and toolTips.
     */
    static final int NAME = 0;
    static final int DESC = 1;
    static final int LINK = 2;

    static final String[] columnNames = {bundle.getString("LAB_"+UtilityMethods.TAG_ROLE_NAME),
                                          bundle.getString("LAB_"+UtilityMethods.TAG_DESCRIPTION),
                                          bundle.getString("LAB_"+UtilityMethods.TAG_ROLE_LINK)};

    private SecurityRoleRefDD dd;

    public SecurityRoleRefModel(SecurityRoleRefDD dd,
                                 boolean forCustomizer) {
      super(dd.getSecurityRoleRef(), forCustomizer);
      this.dd = dd;
    }

    public DDTableModelEditor getEditor() {
      return new SecurityRoleRefEditor(dd);
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int column) {
      return columnNames[column];
    }

    public String getModelName() {
      return bundle.getString("TXT_SEC_EDITOR_NAME");
    }

    /**
     * Returns a new array sized to the current row count and filled by the base class.
     */
    public Object[] getValue() {
      SecurityRoleRef[] arr = new SecurityRoleRef[getRowCount()];
      fillResultArray(arr);
      return arr;
    }

    /**
     * Returns error messages, with an empty list meaning valid. A null or whitespace-only role
     * name adds one message. A name already found in the NAME column outside ignoreRow adds a
     * not-unique message naming the value and the column.
     */
    public List isValueValid(Object val, int ignoreRow) {
      SecurityRoleRef secRoleRef = (SecurityRoleRef) val;
      List retVal = new LinkedList();
      if ((secRoleRef.getRoleName() == null) || (secRoleRef.getRoleName().trim().length() == 0)) {
        retVal.add(bundle.getString("MSG_REF_INV_NAME"));
      }
      if (valueInColumn(secRoleRef.getRoleName(), NAME, ignoreRow)) {
        retVal.add(MessageFormat.format(bundle.getString("MSG_NotUnique"),
            new Object []{secRoleRef.getRoleName(), getColumnName(NAME)}));
      }
      return retVal;
    }

    /**
     * A null row gives null for every column, and an unknown column index also gives null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      SecurityRoleRef item = (SecurityRoleRef) super.getValueAt(rowIndex);
      if (item == null) {
        return null;
      }

      switch (columnIndex) {
        case NAME:
                  return item.getRoleName();
        case DESC:
                  return item.getDescription();
        case LINK:
                  return item.getRoleLink();
        default:
                  return null;
      }
    }

    /**
     * An unknown column index leaves the element unchanged.
     */
    protected void setValueAt(String value, Object elm, int columnIndex) {
      SecurityRoleRef item = (SecurityRoleRef) elm;
      switch (columnIndex) {
        case NAME:
                  item.setRoleName(value);
                  break;
        case DESC:
                  item.setDescription(value);
                  break;
        case LINK:
                  item.setRoleLink(value);
                  break;
      }
    }

    public Object makeNewElement() {
      return dd.createSecurityRoleRef();
    }

    /**
     * Keeps dd in step with the table: each row added or removed in the model is mirrored on dd.
     */
    public void rowAdded(BaseBeanDelegate addRow) {
      dd.addSecurityRoleRef((SecurityRoleRef)addRow);
    }

    public void rowRemoved(BaseBeanDelegate removeRow) {
      dd.removeSecurityRoleRef((SecurityRoleRef)removeRow);
    }

  }
}
