/*
 * Property editor for an UDDICategories value that keeps the value in its own field, paints a
 * localized summary chosen by the entry count, and opens a custom editor on that same instance.
 */
package com.sun.forte4j.webdesigner.globaloptions;

import com.sun.forte4j.j2ee.lib.ui.EJBMPropertyEditorSupport;

import java.awt.Component;

import org.openide.util.NbBundle;

public class UDDICategoriesEditor extends EJBMPropertyEditorSupport
  {
  private UDDICategories categories = null;

  public UDDICategoriesEditor()
    {
    super();
    }


  /**
   * Null or empty gives the no-categories text, one entry the single text, otherwise the count is
   * passed in, e.g. 4.
   */
  protected String getPaintableString()
    {
    UDDICategories categories = (UDDICategories) getValue();
    String str = null;
    if (categories == null  ||  categories.size() == 0)
      str = NbBundle.getMessage(getClass(), "NoCategories_msg");
    else if (categories.size() == 1)
      str = NbBundle.getMessage(getClass(), "OneCategory_msg");
    else
      str = NbBundle.getMessage(getClass(), "MultipleCategories_msg", new Integer (categories.size()));
    return str;
    }

  public Component getCustomEditor()
    {
    // The held instance itself, not a copy, is handed to the custom editor.
    categories = (UDDICategories) getValue();
    return new UDDICategoriesIdentifiersCustomEditor(categories);
    }

  /**
   * getValue and setValue use this field instead of the base class storage, so painting and the
   * custom editor read only it.
   */
  public Object getValue()
    {
    return categories;
    }

  public void setValue(java.lang.Object object)
    {
    categories = (UDDICategories) object;
    }
  }
