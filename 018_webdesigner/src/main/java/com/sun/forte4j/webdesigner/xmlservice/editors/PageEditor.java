/*
 * Property editor for a web service's welcome or exception page, chosen by the type code given at
 * construction. It paints the current page name straight into the property sheet cell. For editing
 * it opens a new PageCustomEditor over the same service and node.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class PageEditor extends PropertyEditorSupport {
    
    private XMLServiceDataNode node;
    private WebService xmls;
    private int type;
    public final static int WELCOME_PAGE = 1;
    public final static int EXCEPTION_PAGE = 2;
    
    public PageEditor(XMLServiceDataNode node, int type) {
        this.node = node;
        this.type = type;
        // The service model is read once here, and painting always reads the page from this
        // object.
        xmls = node.getXmlService();
    }
    
    /**
     * Null text leaves display to paintValue, since isPaintable returns true.
     */
    public String getAsText() {
        return null;
    }
    
    public boolean isPaintable() {
        return true;
    }
    
    public void paintValue (Graphics g, Rectangle rectThe) {
        String page = null;
        // Any type other than WELCOME_PAGE shows the exception page.
        if(type == WELCOME_PAGE) page = xmls.getWelcomePage();
        else page = xmls.getExceptionPage();

        if (page == null) page = NbBundle.getMessage(PageEditor.class, "LBL_NONE");
        FontMetrics fm = g.getFontMetrics();
        g.setColor(((PropertySheetSettings) SharedClassObject.findObject(PropertySheetSettings.class, true)).getValueColor());
        // The baseline centers the text vertically: height 20, font height 14 and max ascent 11
        // give 3 + 1 + 11 = 15.
        g.drawString(page, 4, (rectThe.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    
    public java.awt.Component getCustomEditor() {
        return new PageCustomEditor(xmls, node);
    }
}
