/*
 * Shows a list of resource references as a property value and opens a sortable table for editing
 * them. getPaintableString summarises the current array by its length. getCustomEditor builds a
 * ResourceRefModel seeded from dd.getResourceRef(), wraps it in a SortableDDTableModel and a
 * DDTablePanel with per-column tooltips, and tags the panel with dd's resource-ref help ID. The
 * nested model maps five table columns onto a ResourceRef's getters and setters, validates each
 * edited row, creates new rows with a default auth and type, and passes added or removed rows on
 * to dd. Single rows are edited through the ResourceRefEditor that getEditor returns.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class ResourceRefArrayEditor extends RefArrayEditor {

  // ResourceRef elements
  // name, description, type, auth, shareable
  protected boolean forCustomizer;
  protected DD dd;


  public ResourceRefArrayEditor(DD dd, boolean forCustomizer) {
    this.forCustomizer = forCustomizer;
    this.dd = dd;
  }

  protected String getPaintableString() {
    Object[] value = (Object[])getValue();

    // Null and empty arrays share one message. For example, a three-element array formats
    // TXT_MultiResourceRefs with the argument "3".
    if ((value == null) || (value.length == 0))
      return bundle.getString("TXT_NoResourceRefs"); // NOI18N
    else if (value.length == 1)
      return bundle.getString("TXT_OneResourceRef"); // NOI18N
    else
      return MessageFormat.format(
               bundle.getString("TXT_MultiResourceRefs"), // NOI18N
               new Object[]{Integer.toString(value.length)});
  }

  public Component getCustomEditor() {
    // A fresh model is built on each call, so the table shows dd.getResourceRef() as it is when
    // the editor opens, not this property editor's own value.
    ResourceRefModel model = new ResourceRefModel(dd, forCustomizer);

    DDTablePanel panel = new DDTablePanel(
        new SortableDDTableModel(model), toolTips);

    HelpCtx.setHelpIDString(panel, dd.getResourceRefHelpID());
   return panel;
  }


  /**
   * Table model with one row per ResourceRef. The column constants below index both columnNames
   * and the outer toolTips, so all three must keep the same order.
   */
  public static class ResourceRefModel extends AbstractBaseBeanDDTableModel {
    static final int NAME = 0;
    static final int DESC = 1;
    static final int TYPE = 2;
    static final int AUTH = 3;
    static final int SHARING = 4;

    private DD dd;

    public ResourceRefModel(DD dd, boolean readOnly) {
      super(dd.getResourceRef(), readOnly);
      this.dd = dd;
    }

    /**
     * Takes the rows explicitly instead of reading dd.getResourceRef(). The server subclass uses
     * this constructor to start from the property's current value.
     */
    ResourceRefModel(DD dd, ResourceRef[] vals, boolean readOnly) {
      super(vals, readOnly);
      this.dd = dd;
    }

    @Override public DDTableModelEditor getEditor() {
      return new ResourceRefEditor(dd);
    }

    /**
     * Collects every problem with the row as a message instead of stopping at the first one, so an
     * empty list means the row passed all checks. A null or blank name is reported, and the
     * uniqueness check below still runs on it.
     */
    public List isValueValid(Object val, int row) {
      ResourceRef rref = (ResourceRef)val;
      List l = new LinkedList();
      
      if ((rref.getResRefName() == null) || (rref.getResRefName().trim().length() == 0)) {
        // name cannot be null or empty string
        l.add(bundle.getString("MSG_REF_INV_NAME")); // NOI18N
      }
      
      // Duplicate names across rows are rejected. The message quotes both the offending name and
      // the NAME column heading.
      if (valueInColumn(rref.getResRefName(), NAME, row))
        l.add(MessageFormat.format(bundle.getString("MSG_NotUnique"), // NOI18N
                                   new Object[] {
                                     rref.getResRefName(),
                                     getColumnName(NAME)
                                   }));
      
      // check type
      String[] types = ResourceRefEditor.RES_TYPES;
      String type = rref.getResType();
      boolean found = false;
      // Known types are accepted without a class lookup. For example, java.net.URL matches the
      // last RES_TYPES entry and skips ClassElement.forName, while a typed name such as
      // my.pkg.Pool passes only if ClassElement.forName resolves it.
      for (int i = 0; i < types.length; i++) {
        if (types[i].equals(type)) {
          found = true;
          break;
        }
      }
      if (!found && (ClassElement.forName(type) == null)) {
        l.add(MessageFormat.format(bundle.getString("MSG_CLS_GONE"), // NOI18N
                                   new Object[] {
                                     getColumnName(TYPE),
                                     rref.getResType()
                                   }));
      }

      return l;
    }

    /** Get the name for this editor used for identification in the
     * UI. Eg. Environment, EJB Refs, Resource Refs.
     * @return name
     */
    public String getModelName() {
      return bundle.getString("TXT_RES_EDITOR_NAME"); // NOI18N
    }

    public Object[] getValue() {
      // The runtime type is ResourceRef[] even though the declared return is Object[], so callers
      // may cast the result to ResourceRef[].
      ResourceRef[] beans = new ResourceRef[getRowCount()];
      fillResultArray(beans);
      return beans;
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public String getColumnName(int i) {
      return columnNames[i];
    }

    public Object getValueAt(int row, int col) {
      ResourceRef rref = (ResourceRef)super.getValueAt(row);
      String ret = null;
      if (rref == null)
        return null;

      // A column index outside 0..4 matches no case and yields null.
      switch (col) {
        case NAME:
          ret = rref.getResRefName();
          break;

        case DESC:
          ret = rref.getDescription();
          break;

        case TYPE:
          ret = rref.getResType();
          break;

        case AUTH:
          ret = rref.getResAuth();
          break;

        case SHARING:
          ret = rref.getResSharingScope();
          break;
      }

      return ret;
    }


    protected void setValueAt(String value, Object beandle, int col) {
      ResourceRef rref = (ResourceRef)beandle;

      // An unknown column index leaves the bean unchanged.
      switch (col) {
        case NAME:
          rref.setResRefName(value);
          break;

        case DESC:
          rref.setDescription(value);
          break;

        case TYPE:
          rref.setResType(value);
          break;

        case AUTH:
          rref.setResAuth(value);
          break;

        case SHARING:
          rref.setResSharingScope(value);
          break;
      }
    }

    /** Creates a new object which represents a row of the model's data.
     * @return the new resource reference
     */
    public Object makeNewElement() {
      // New rows default to the first auth that dd offers and to RES_TYPES[0],
      // javax.sql.DataSource. The name is not set here and is left to the user.
      ResourceRef rref = dd.createResourceRef();

      rref.setResAuth(dd.getResourceRefAuths()[0]);
      rref.setResType(ResourceRefEditor.RES_TYPES[0]);
      return rref;
    }

    /**
     * Keeps dd in step with the table: each inserted row is added to dd, and rowRemoved takes it
     * out again.
     */
    public void rowAdded(BaseBeanDelegate row) {
      dd.addResourceRef((ResourceRef)row);
    }

    public void rowRemoved(BaseBeanDelegate row) {
      dd.removeResourceRef((ResourceRef)row);
    }

    /**
     * Each heading is looked up as LAB_ plus its tag. The order must match the NAME..SHARING
     * indices.
     */
    static final String[] columnNames = {
      bundle.getString("LAB_" + UtilityMethods.TAG_RES_REF_NAME), // NOI18N
      bundle.getString("LAB_" + UtilityMethods.TAG_DESCRIPTION), // NOI18N
      bundle.getString("LAB_" + UtilityMethods.TAG_RES_TYPE), // NOI18N
      bundle.getString("LAB_" + UtilityMethods.TAG_RES_AUTH), // NOI18N
      bundle.getString("LAB_" + UtilityMethods.TAG_RES_SHARING_SCOPE) // NOI18N
    };
  }

  /**
   * Static fields initialise in source order, so this must stay above toolTips, which reads it.
   * The nested columnNames array reaches it through the outer class's initialisation.
   */
  static final ResourceBundle bundle =
    NbBundle.getBundle(ResourceRefArrayEditor.class);

  /**
   * One tooltip per column, in the same order as columnNames, passed to DDTablePanel together with
   * the table model.
   */
  protected static final String[] toolTips =
  {
    UtilityMethods.getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_REF_NAME ), UtilityMethods.TAG_RES_REF_NAME), // NOI18N
    UtilityMethods.getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_DESCRIPTION ), UtilityMethods.TAG_DESCRIPTION), // NOI18N
    UtilityMethods.getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_TYPE ), UtilityMethods.TAG_RES_TYPE), // NOI18N
    UtilityMethods.getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_AUTH ), UtilityMethods.TAG_RES_AUTH), // NOI18N
    UtilityMethods.getToolTipWithTag( bundle.getString("HINT_" + UtilityMethods.TAG_RES_SHARING_SCOPE), UtilityMethods.TAG_RES_SHARING_SCOPE) // NOI18N
  };

}
