/*
 * Property editor for a web service client's welcome or exception page, chosen by the type given
 * at construction. It paints the current page name in place, or a localized "none" label when the
 * page is null. Editing goes through a PageCustomEditor built over the same client and node.
 */
package com.sun.forte4j.webdesigner.client.editors;

import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import org.openide.explorer.propertysheet.PropertySheetSettings;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class PageEditor extends PropertyEditorSupport {
    
    private WebServiceClient wsc;

    /**
     * Only WELCOME_PAGE is tested; any other value, EXCEPTION_PAGE included, shows the exception
     * page.
     */
    private int type;
    public static final int WELCOME_PAGE = 1;
    public static final int EXCEPTION_PAGE = 2;
 
    private WebServiceClientDataNode node;
 
    public PageEditor(WebServiceClientDataNode node, int type) {
        this.node = node;
        this.type = type;
        wsc = node.getWebServiceClient();
    }

    /**
     * Returning null means the value cannot be shown as text, so the sheet uses paintValue
     * instead.
     */
    public String getAsText() {
        return null;
    }

    public boolean isPaintable() {
        return true;
    }
        
    public void paintValue(Graphics gfx, Rectangle box) {
        Object propertyObject = null;
        String page;
        if (type == WELCOME_PAGE)
            page = wsc.getWelcomePage();
        else
            page = wsc.getExceptionPage();
        
        if (page == null) 
            page = NbBundle.getMessage(PageEditor.class, "LBL_NONE");
        FontMetrics fm = gfx.getFontMetrics();
        // Uses the value color from the shared PropertySheetSettings, creating that instance if it
        // does not exist yet.
        gfx.setColor(((PropertySheetSettings) SharedClassObject.findObject(
                        PropertySheetSettings.class, true
                        )).getValueColor());
        
        // Centers the text vertically: with box height 20, font height 14 and max ascent 11, the
        // baseline is (20-14)/2+1+11 = 15, drawn 4 pixels in.
        gfx.drawString(page + "" , 4, (box.height - fm.getHeight()) / 2 + 1 + fm.getMaxAscent());
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    
    public Component getCustomEditor() {
        // A new panel is built on each call, so an earlier tree selection is not kept.
        return new PageCustomEditor(wsc, node);
    }
 
}
