package com.sun.forte4j.j2ee.ejb.methods;

import org.openide.explorer.propertysheet.DefaultPropertyModel;

// Same as DefaultPropertyModel except that the PropertyEditorClass is given
// when this model is created.

public class EditorOverrideModel extends DefaultPropertyModel {

  private Class editorClass;

  public EditorOverrideModel(Class editor, Object bean, String propName) throws IllegalArgumentException {
    super(bean, propName);
    // A null editor class is rejected, because getPropertyEditorClass must always supply an
    // editor.
    if (editor != null) {
      editorClass = editor;
    } else {
      throw new IllegalArgumentException();
    }
  }

  public Class getPropertyEditorClass() {
    return editorClass;
  }

}
