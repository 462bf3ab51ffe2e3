/*
 * Base property editor for a True/False string held in a bean: subclasses supply getDDValue and
 * setDDValue, and this class converts between VALUE_TRUE/VALUE_FALSE and the localized labels. A
 * missing or unrecognized stored value is shown as false.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import org.netbeans.modules.schema2beans.BaseBean;

public abstract class TrueFalseEditor extends WeblogicPropertyEditor
{
    private static final java.util.ResourceBundle bundle = org.openide.util.NbBundle.getBundle(TrueFalseEditor.class);

    public TrueFalseEditor(BaseBean dd)
    {
        super(dd);
    }

    protected abstract String getDDValue();
    protected abstract void setDDValue(String value);

    protected String getPaintableString()
    {
        String trueFalse = getDDValue();

        if (trueFalse != null)
        {
            if (trueFalse.equals(VALUE_TRUE))
                return bundle.getString("LBL_True");
            if (trueFalse.equals(VALUE_FALSE))
                return bundle.getString("LBL_False");
        }
        return bundle.getString("LBL_False");
    }

    /**
     * Text that matches neither label leaves the stored value unchanged.
     */
    public void setAsText(String text) throws IllegalArgumentException
    {
        if (text.equals(bundle.getString("LBL_True")))
            setDDValue(VALUE_TRUE);
        else if (text.equals(bundle.getString("LBL_False")))
            setDDValue(VALUE_FALSE);
    }

    /**
     * Returns both labels with the current value first, and null counts as false. Example: a
     * stored VALUE_TRUE gives True, False; anything else gives False, True.
     */
    public String[] getTags()
    {
        String[] modes = new String[2];
        String trueFalse = getDDValue();
        if (trueFalse == null)
            trueFalse = VALUE_FALSE;
        if (trueFalse.equals(VALUE_TRUE))
        {
            modes[0] = bundle.getString("LBL_True");
            modes[1] = bundle.getString("LBL_False");
        }
        else
        {
            modes[1] = bundle.getString("LBL_True");
            modes[0] = bundle.getString("LBL_False");
        }
        return modes;
    }

    /**
     * Editing happens only through the two tags; no custom panel is offered.
     */
    public boolean supportsCustomEditor()
    {
        return false;
    }
}
