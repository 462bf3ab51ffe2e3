package com.sun.forte4j.webdesigner.xmlcomponent.wizard;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;
import com.sun.forte4j.webdesigner.xmlcomponent.XMLComponentDataObject;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;

/**
 * Template wizard iterator with a single panel. The panel array is only built in initialize, so it
 * is null before then.
 */
public class CreateXMLComponentWizard implements TemplateWizard.Iterator {

    private WizardDescriptor.Panel[] wizardPanels;

    public int currentPanel = 0;
    public int totalPanels;
    public int position = 1;
    
    private CreateXMLComponentWizardHelper wizHelper;
    private static CreateXMLComponentWizard single;

    /**
     * Resolved once at class load.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(CreateXMLComponentWizard.class);
    private static final Object [] arguments = {bundle.getString ("LBL_XML_Operation")}; 
    /**
     * The one step title is formatted once at class load, so it keeps the locale in effect at that
     * time.
     */
    private static final String onlyStep = 
        MessageFormat.format (bundle.getString ("LBL_Specify"), arguments); 
    
    private static final String[] steps = new String[] { onlyStep };

    /**
     * Returns the shared wizard. The null check is repeated inside the lock so a thread that
     * waited on it does not create a second instance.
     */
    public static CreateXMLComponentWizard singleton () {
        if (single == null) {
            synchronized (CreateXMLComponentWizard.class) {
                if (single == null) {
                    single = new CreateXMLComponentWizard ();
                }
            }
        }
        return single;
    }
    
    /** implements TemplateWizard.Iterator
     * @param listener ChangeListener
     */
    public void addChangeListener(ChangeListener listener) {
        // Every panel gets the listener. Calling this before initialize fails because the panel
        // array is still null.
        for (int i = 0; i < wizardPanels.length; i++) {
            wizardPanels[i].addChangeListener(listener);
        }
    }

    /** implements TemplateWizard.Iterator
     * @param listener ChangeListener
     */
    public void removeChangeListener(ChangeListener listener) {
        for (int i = 0; i < wizardPanels.length; i++) {
            wizardPanels[i].removeChangeListener(listener);
        }
    }
    
    /** returns whether a previous panel exists
     * @return boolean
     */
    public boolean hasPrevious() {
        if (currentPanel > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /** returns whether a next panel exists
     * @return boolean
     */
    public boolean hasNext() {
        // With one panel, currentPanel 0 gives 0 + 1 < 1, which is false, so there is never a Next
        // step.
        if ((currentPanel + 1) < wizardPanels.length) {
            return true;
        }
        else {
            return false;
        }
    }

    /** get current panel within wizard
     * @return Panel
     */
    public WizardDescriptor.Panel current() {
        // The component must be a JComponent to carry the wizard client properties. The selected
        // step index stays 0 because steps holds a single entry.
        JComponent c = (JComponent)wizardPanels[currentPanel].getComponent();
        // Sets steps names for a panel
        c.putClientProperty("WizardPanel_contentData", steps);
        // Sets step number of a component
        c.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(0));
        return wizardPanels[currentPanel];
    }
    
    /** nextPanel - controls the navigation to next panel
     */
    public void nextPanel(){
        // currentPanel is zero-based for array access and position is one-based for the title, so
        // both must move together.
        currentPanel++; 
        position++;
    }
    
    /** previousPanel - controls the navigation to previous panel
     */
    public void previousPanel(){
        currentPanel--; 
        position--;
    }

    
    /** returns name, used within wizard to display currently selected panel index
     * @return String 
     */
    public String name() {
        // Fills the two placeholders of the title pattern, for example position 1 of totalPanels
        // 1.
        Object [] arguments = {
            new Integer (position), new Integer (totalPanels)
        };
        return new MessageFormat (bundle.getString ("TITLE_XMLComponentWizardTitle")).format (
            arguments
        );   
    }

    /** initialize - creates wizard panels and initializes wizard
     * @param templateWizard TemplateWizard instance
     */
    public void initialize(TemplateWizard templateWizard) {
        // Resets navigation so the reused singleton starts again at the first panel with a fresh
        // helper.
        currentPanel = 0;
        position = 1;
        // The panel fills this helper, and instantiate reads the values back from it.
        wizHelper = new CreateXMLComponentWizardHelper();

        // creating panels
        wizardPanels = new WizardDescriptor.Panel[] {
            new CreateXMLComponentPanel(wizHelper)
        };

        // computing total panels
        totalPanels = wizardPanels.length;
    }

    public void uninitialize(TemplateWizard templateWizard) {
    }
    
    /** instantiate
     * @param templateWizard TemplateWizard instance
     * @return resulting target objects
     * @throws java.io.IOException
     */
    public Set instantiate(TemplateWizard templateWizard) throws IOException {        
        Object target[] = new Object[1];

        DataFolder folder = wizHelper.getPackageFolder();
        String name = wizHelper.getXMLComponentName();
        // Writes the operation into the folder with extension "xmc". The lookup below must use the
        // same name and extension.
        Util.createXMLOperation(folder,
                                name,
                                wizHelper.getStartMethod(),
                                true,
                                wizHelper.getCollectionClass(),
                                wizHelper.getEjbRefCookie(),
                                "xmc");
            
        // If no such file is found, null is returned instead of a set.
        FileObject fo = folder.getPrimaryFile().getFileObject(name, "xmc"); // NOI18N        
        if (fo != null) {
            DataObject dataObject = DataObject.find(fo);
            // The created file is used as a template copied into the same folder under the same
            // name. That copy is the single result.
            target[0] = ((XMLComponentDataObject)dataObject).createFromTemplate(folder, name);
            return Collections.singleton(target[0]);
        }
        return null;
    }
}
