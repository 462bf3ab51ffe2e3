/*
 * Base for this wizard's panels that fixes every subclass's preferred size at 550 by 400 pixels,
 * whatever components it holds.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizard;
import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizardPanel;

import java.awt.Dimension;

public abstract class DefaultWizardPanel extends AbstractWizardPanel
{
    private static final Dimension preferredSize = new Dimension(550, 400);
    
    public DefaultWizardPanel(AbstractWizard wizard)
    {
        super(wizard);
    }

    /**
     * Overrides the Swing size hint, so the layout ignores the preferred sizes of child
     * components.
     */
    public Dimension getPreferredSize()
    {
        return preferredSize;
    }    
}
