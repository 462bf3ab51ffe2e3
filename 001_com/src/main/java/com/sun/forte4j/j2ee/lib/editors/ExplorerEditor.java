package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataObject;

/**
 * Property editor that lets the user pick a data object in a filtered explorer
 * and yields its package name.
 */
public class ExplorerEditor extends FilteredExplorer
        implements EnhancedCustomPropertyEditor  {

  public ExplorerEditor(DataFilter df, DataObject dobj, String prop) {
    super(df, dobj, prop);
  }

  public ExplorerEditor(DataFilter df, DataObject dobj, String prop, char classSeparator) {
    super(df, dobj, prop, classSeparator);
  }

  /**
  * Return the value that the editor has constructed based on user action.
  * This may be called by PropertySheetTable, or another client, to obtain
  * the constructed value.
  */
  public Object getPropertyValue() throws IllegalStateException {
    DataObject dataObject = super.getDataObject();
    // Property value is the package name of the selected data object
    String value = dataObject.getPrimaryFile().getPackageName('.');
    return value;
  }
}
