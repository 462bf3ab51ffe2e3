/*
 * Property editor for an UDDIIdentifiers value that keeps the value in its own field, paints a
 * localized summary chosen by the entry count, and opens the shared categories/identifiers custom
 * editor on that same instance.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

import org.openide.util.NbBundle;

public class UDDIIdentifiersEditor extends EJBMPropertyEditorSupport
  {
  private UDDIIdentifiers identifiers = null;

  public UDDIIdentifiersEditor()
    {
    super();
    }


  /**
   * Null or empty gives the no-identifiers text, one entry the single text, otherwise the count is
   * passed in, e.g. 3.
   */
  protected String getPaintableString()
    {
    UDDIIdentifiers identifiers = (UDDIIdentifiers) getValue();
    String str = null;
    if (identifiers == null  ||  identifiers.size() == 0)
      str = NbBundle.getMessage(getClass(), "NoIdentifiers_msg");
    else if (identifiers.size() == 1)
      str = NbBundle.getMessage(getClass(), "OneIdentifier_msg");
    else
      str = NbBundle.getMessage(getClass(), "MultipleIdentifiers_msg", new Integer (identifiers.size()));
    return str;
    }

  public Component getCustomEditor()
    {
    // The held instance itself, not a copy, is handed to the custom editor.
    identifiers = (UDDIIdentifiers) getValue();
    return new UDDICategoriesIdentifiersCustomEditor(identifiers);
    }

  /**
   * getValue and setValue use this field instead of the base class storage, so painting and the
   * custom editor read only it.
   */
  public Object getValue()
    {
    return identifiers;
    }

  public void setValue(java.lang.Object object)
    {
    identifiers = (UDDIIdentifiers) object;
    }
  }
