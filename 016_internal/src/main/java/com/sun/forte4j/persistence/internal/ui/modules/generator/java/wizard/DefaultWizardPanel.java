package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizard;
import com.sun.forte4j.persistence.internal.ui.wizard.AbstractWizardPanel;

import java.text.MessageFormat;

/**
 * Base wizard panel.
 */
public abstract class DefaultWizardPanel  extends AbstractWizardPanel {
    /** preferred size of this panel. */
    private static final java.awt.Dimension preferredSize = new java.awt.Dimension(550, 420);
    /** generatorPort instance */
    protected GeneratorPort generatorPort = null;
    
    /**
     * Creates a new default wizard panel.
     * @param wizard wizard on which panel is created
     **/
    public DefaultWizardPanel(AbstractWizard wizard, GeneratorPort generatorPort) {
        super(wizard);
        this.generatorPort = generatorPort;
    }

    /**
     * Overrides the method in superclass.
     * @return preferred size of this panel
     **/
    public java.awt.Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * Overrides the method in superclass.
     * @return wizard panel's title
     **/
    public String getTitle() {
        // The index is zero-based, so the first of four panels shows as "[1 of 4]".
        return MessageFormat.format("{0} [{1} of {2}]",
            new Object[] { res.getString("title"),
                            new Integer(wizard.getCurrentIndex() + 1),
                            new Integer(wizard.getNumberOfPanels())});
    }
};
