/*
 * Draws a method parameter's data source as one line of text in a property sheet cell, and
 * supplies a custom editor for changing that source. paintValue reads the parameter's
 * SOURCE_IDREF, SOURCE_VALUE, SOURCE_SYSTEM and OBJECT_ID attributes and its source instantiation.
 * The first of these that is non-null, in that order, decides the label. The read-only flag and
 * node are not used for painting; they are only passed on to the custom editor built by
 * getCustomEditor.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.editors;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Method;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.MethodParameter;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.SourceInstantiation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.text.MessageFormat;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class MethodParameterSourceEditor extends PropertyEditorSupport {

    /**
     * Parameter bean whose source is shown; it is cast to BaseBean to read its raw attributes and
     * to reach the root of its bean graph.
     */
    private MethodParameter methParam;
    private boolean isReadOnly;
    private Node thisNode;

    public MethodParameterSourceEditor(MethodParameter methParam,
                                        boolean isReadOnly, Node thisNode) {
        this.methParam = methParam;
        this.isReadOnly = isReadOnly;
        this.thisNode = thisNode;
    }

    /**
     * A null text value tells the property sheet that the value has no text form, so the cell is
     * drawn through isPaintable and paintValue instead.
     */
    public String getAsText() {
        return null;
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics gfx,
                           Rectangle box) {
        FontMetrics fm = gfx.getFontMetrics();

        PropertySheetSettings ss = (PropertySheetSettings)
            SharedClassObject.findObject(PropertySheetSettings.class, true);
        // Takes the value colour from the shared property sheet settings so this cell matches the
        // other value cells.
        gfx.setColor(ss.getValueColor());

        String txt = "";
        String sourceIdref = (String)
            ((BaseBean) methParam).getAttributeValue("SOURCE_IDREF");
        String sourceValue = (String)
            ((BaseBean) methParam).getAttributeValue("SOURCE_VALUE");
        String sourceSystem = (String)
            ((BaseBean) methParam).getAttributeValue("SOURCE_SYSTEM");
        String objectId = (String)
            ((BaseBean) methParam).getAttributeValue("OBJECT_ID");
        SourceInstantiation si = methParam.getSourceInstantiation();
        // The graph root is the operation, which is needed to resolve ID references to XML
        // parameters and return values.
        XmlOperation xmlOp = (XmlOperation)
            ((BaseBean) methParam).graphManager().getBeanRoot();

        // Only the first non-null source in this chain is shown; if none is set, an empty string
        // is drawn.
        if (sourceIdref != null) {
            // either xmlParam or returnValue
            if (sourceIdref.startsWith("p")) {      // xmlParam
                XmlParameter xmlParam =
                    Util.findXmlParameterByID(xmlOp, sourceIdref);
                if (xmlParam != null)
                    txt = Util.getXmlParameterXPathFullname(xmlParam);
            } else if (sourceIdref.startsWith("r")) {
                BaseBean returnValue =
                    Util.findReturnValueByID(xmlOp, sourceIdref);
                if (returnValue != null) {
                    // The return value's parent is cast to Method, giving a label of the form
                    // "<LBL_returnOfMethod text> methodName".
                    txt = NbBundle.getMessage(MethodParameterSourceEditor.class,
                        "LBL_returnOfMethod") + " " + ((Method)
                        returnValue.parent()).getName();
                }
            }
        } else if (sourceValue != null) {
            String dataType = methParam.getDatatype();
            // A char literal shows only its first character in single quotes, so "xyz" gives 'x';
            // an empty value leaves the cell blank.
            if (dataType.equals("char")) {
                if (sourceValue.length() > 0)
                    txt = "'" + sourceValue.substring(0, 1) + "'";
            } else {
                // String values are wrapped in double quotes, so abc gives "abc"; any other type
                // is shown as it is, so 42 stays 42.
                if (dataType.equals("java.lang.String")) {
                    txt = "\"";
                }
                txt = txt + sourceValue;
                if (dataType.equals("java.lang.String"))
                    txt += "\"";
            }
        } else if (sourceSystem != null) {
            txt = sourceSystem;
        } else if (objectId != null) {
            txt = NbBundle.getMessage(MethodParameterSourceEditor.class,
                                      "LBL_object_reference");
        } else if (si != null) {
            Method inlineMeth = si.getMethod();
            String inlineArrayType = si.getArrayType();
            // With no array type, the pattern gets the inline method name as {0}; otherwise the
            // collection pattern gets the array type as {0} and the method name as {1}.
            if (inlineArrayType == null || inlineArrayType.length() == 0) {
                String pattern = NbBundle.getMessage(
                    MethodParameterSourceEditor.class,
                    "LBL_inlineMethod");
                Object [] items = new Object[1];
                items[0] = inlineMeth.getName();
                txt = MessageFormat.format(pattern, items);
            } else {
                String pattern = NbBundle.getMessage(
                    MethodParameterSourceEditor.class,
                    "LBL_inlineCollectionOfMethod");
                Object [] items = new Object[2];
                items[0] = inlineArrayType;
                items[1] = inlineMeth.getName();
                txt = MessageFormat.format(pattern, items);
            }
        }

        // Text is drawn 4 px from the left and centred vertically: the baseline is (height -
        // fontHeight)/2 + 1 + maxAscent. For example, a height of 20, font height of 16 and ascent
        // of 12 gives 2 + 1 + 12 = 15.
        gfx.drawString(txt,4,(box.height-fm.getHeight())/2+1+fm.getMaxAscent());
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        final MethodParameterSourceCustomEditor ce =
            new MethodParameterSourceCustomEditor(methParam, isReadOnly,
                                                  thisNode);

        // Ties the custom editor to its help topic ID so that help opened from it shows the
        // matching page.
        HelpCtx.setHelpIDString(ce, "remap_parameter2_source");
        return ce;
    }
}
