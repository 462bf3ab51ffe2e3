/*
 * Drives a template wizard that builds related container-managed entity beans and an EJB module
 * from database tables. The source key in the shared RelatedCMPState picks one of two four-panel
 * paths: a live database connection or a saved schema. Each path has its own list of step labels.
 * Panels after the first are built by reflection the first time they are shown, then reused. On
 * finish, instantiate gives the current helper to a background task that generates classes and
 * beans for each selected table, builds the module, adds relationships, reports progress and then
 * closes the database connections.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.wizard.CreateCMPEJBWizard;
import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.JavaClassGenerator;
import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.CmpSetBean;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelationInformationImpl;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.j2ee.impl.ProgressObject;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public class RelatedCMPWizard implements TemplateWizard.Iterator, JavaClassGenerator.Host {
    /**
     * Identity-only keys, each a distinct empty array, so map lookups and getHelper calls match
     * them by reference; DBCONN selects the connection path and DBSCHEMA the schema path.
     */
    public static final Object DBCONN = new Object[0];
    public static final Object DBSCHEMA = new Object[0];
    /**
     * Indexes into wizardPanelClasses for the connection and tables panels; nextPanel and
     * instantiate test the same values as literals 1 and 3.
     */
    private static final int DBCONN_PANEL = 1;
    private static final int TABLES_PANEL = 3;
    /**
     * Panel class names indexed by panel number; each class needs a constructor whose single
     * parameter type is exactly the RelatedCMPState class, because current() looks it up with
     * getDeclaredConstructor.
     */
    private static final String[] wizardPanelClasses = {
        "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPPropsPanel",
        "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPDbConnPanel",
        "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPDbSchemaPanel",
        "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPTablesPanel",
        "com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard.RelatedCMPEditPanel"
    };
    /**
     * Panel numbers in display order; the two paths share the properties, tables and edit panels
     * and differ only in their second entry.
     */
    private static final int[] DBCONN_PATH = {
        0, 1, 3, 4
    };
    private static final int[] DBSCHEMA_PATH = {
        0, 2, 3, 4
    };
    private static final String PROPS_STEP = NbBundle.getMessage(RelatedCMPWizard.class, "LBL_EJBModuleNameAndSource");
    private static final String SCHEMA_STEP = NbBundle.getMessage(RelatedCMPWizard.class, "LBL_RelatedCMPSchema");
    private static final String DBCONN_STEP = NbBundle.getMessage(RelatedCMPWizard.class, "LBL_RelatedCMPDbConn");
    private static final String TABLES_STEP = NbBundle.getMessage(RelatedCMPWizard.class, "LBL_RelatedCMPTables");
    private static final String EDIT_STEP   = NbBundle.getMessage(RelatedCMPWizard.class, "LBL_EditRelatedCMPData");
    /**
     * Step labels line up with the path entries by position, so each label list has the same
     * length as its path.
     */
    private static final String[] DBCONN_STEPS = {
        PROPS_STEP, DBCONN_STEP, TABLES_STEP, EDIT_STEP
    };
    private static final String[] DBSCHEMA_STEPS = {
        PROPS_STEP, SCHEMA_STEP, TABLES_STEP, EDIT_STEP
    };
    /**
     * Re-read from the current source key on every current() call, so the value set in initialize
     * is replaced as soon as a panel is requested.
     */
    private int[] currentPath;
    private Map paths;
    private Map wizSteps;
    private RelatedCMPState wizState;
    private WizardDescriptor.Panel[] wizardPanels;
    /**
     * currentPanel is the zero-based index into currentPath and position is the one-based step
     * number shown; nextPanel and previousPanel move both together.
     */
    private int currentPanel;
    private int position;
    /**
     * Cleared once instantiate hands work to the background task, so uninitialize leaves the
     * connections and wizState for that task to close and release.
     */
    private boolean closeConnections;

    public static RelatedCMPWizard create() {
        return new RelatedCMPWizard();
    }

    public void addChangeListener(ChangeListener l) {
        // Registers only on the panel that is current at call time.
        current().addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
        current().removeChangeListener(l);
    }

    public WizardDescriptor.Panel current() {
        // Looking the path up on every call means a change of source key switches paths while
        // currentPanel keeps its index; index 1 maps to panel 1 on the connection path but to
        // panel 2 on the schema path.
        currentPath = (int[]) paths.get(wizState.getCurrentKey());
        int panelNum = currentPath[currentPanel];
        // Lazy creation: a panel is built once, passed the shared state, and cached in
        // wizardPanels for later visits.
        if (wizardPanels[panelNum] == null) {
            try {
                Class clazz = Class.forName(wizardPanelClasses[panelNum]);
                Constructor ctr = clazz.getDeclaredConstructor(new Class[] { wizState.getClass() });
                wizardPanels[panelNum] = (WizardDescriptor.Panel)
                                             ctr.newInstance(new Object[] { wizState });
            } catch (Exception e) {
                // Any reflection failure becomes an unchecked exception that carries only the
                // original message.
                throw new RuntimeException(e.getMessage());
            }
        }

        String[] steps = (String[]) wizSteps.get(wizState.getCurrentKey());
        // The component must be a JComponent; the two client properties feed the step list beside
        // the panel, with position 1 shown as index 0.
        JComponent component = (JComponent) wizardPanels[panelNum].getComponent();
        // Step names.
        component.putClientProperty("WizardPanel_contentData", steps);
        // Current step index.
        component.putClientProperty("WizardPanel_contentSelectedIndex",
                                    new Integer(position - 1));
        return wizardPanels[panelNum];
    }

    public String name() {
        // Title built from the one-based position and the path length, for example step 2 of 4.
        return NbBundle.getMessage(RelatedCMPWizard.class,
                                   "LBL_RelatedCMPTitle",
                                   new Integer(position),
                                   new Integer(currentPath.length));
    }

    public boolean hasPrevious() {
        return currentPanel > 0;
    }

    public boolean hasNext() {
        // With four-entry paths, Next is offered at indexes 0 to 2 only.
        return currentPanel + 1 < currentPath.length;
    }

    /**
     * When the helper reports referenced tables, shows them in a warning dialog and returns
     * whatever the user picked in that panel once notify returns; otherwise returns an empty list.
     */
    private Collection getAdditionalTables(RelatedCMPHelper helper) {
        Collection refTables = helper.getReferencedTables();
        if (!refTables.isEmpty()) {
            AdditionalTablesPanel atp = new AdditionalTablesPanel(refTables,
                                        helper.getEJBModName());
            NotifyDescriptor nd = new NotifyDescriptor.Message(atp,
                                  NotifyDescriptor.WARNING_MESSAGE);
            TopManager.getDefault().notify(nd);
            return atp.getAdditionalTables();
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    public void nextPanel() {
        int panelNum = currentPath[currentPanel];
        // Leaving the connection panel is refused while its connection is not valid, and both
        // counters stay unchanged.
        if (panelNum == 1) {
            if (!((RelatedCMPDbConnPanel) wizardPanels[panelNum]).connectionValid()) {
                return;
            }
        } else if (panelNum == 3) {
            RelatedCMPTablesPanel tables = (RelatedCMPTablesPanel) wizardPanels[panelNum];
            RelatedCMPHelper helper = wizState.getCurrentHelper();
            helper.setSelectedTables(tables.getSelectedTables());
            Collection addTables = getAdditionalTables(helper);
            // Add newly added tables to Tables panel.
            if (!addTables.isEmpty()) {
                tables.addAdditionalTables(addTables);
            }
        }
        currentPanel++;
        position++;
    }

    public void previousPanel() {
        // Going back runs no checks and keeps the data already stored in the helper.
        currentPanel--;
        position--;
    }

    public final void initialize(TemplateWizard templateWizard) {
        currentPanel = 0;
        position = 1;
        closeConnections = true;

        // The connection helper starts as current, and panel 0 is built directly instead of by
        // reflection.
        wizState = new RelatedCMPState("CMPModule");
        wizState.setCurrentHelper(wizState.getHelper(DBCONN));
        wizardPanels = new WizardDescriptor.Panel[wizardPanelClasses.length];
        wizardPanels[0] = new RelatedCMPPropsPanel(wizState);
        currentPath = DBSCHEMA_PATH;

        // Both lookup maps use the identity keys, so getCurrentKey must return DBCONN or DBSCHEMA
        // itself.
        paths = new HashMap(2);
        paths.put(DBCONN, DBCONN_PATH);
        paths.put(DBSCHEMA, DBSCHEMA_PATH);
        wizSteps = new HashMap(2);
        wizSteps.put(DBCONN, DBCONN_STEPS);
        wizSteps.put(DBSCHEMA, DBSCHEMA_STEPS);
    }

    public final void uninitialize(TemplateWizard templateWizard) {
        // Reached still true when the wizard ends without a successful hand-off, so the
        // connections are closed here.
        if (closeConnections) {
            wizState.getHelper(DBCONN).closeDbConnections();
            wizState = null;
        }
        wizardPanels = null;
        currentPath = null;
        paths = null;
    }

    public Set instantiate(TemplateWizard wiz) throws IOException {
        // If the connection panel reports a failure, finishing creates nothing and leaves
        // closeConnections true for uninitialize.
        int panelNum = currentPath[currentPanel];
        if (panelNum == 1 && ((RelatedCMPDbConnPanel) wizardPanels[panelNum]).connectionFailed())
            return Collections.EMPTY_SET;

        final RelatedCMPHelper helper = wizState.getCurrentHelper();
        // From here on the background task owns the helper, its connections and wizState.
        closeConnections = false;

        Runnable run = new Runnable() {
            public void run() {
                ProgressObject progressEvent = new ProgressObject();
                progressEvent.startTask(NbBundle.getMessage(RelatedCMPWizard.class,
                                        "MSG_CreateMsg"), 100);
                progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                                             "MSG_ReadingTables"));
                // Process additional tables.
                Collection addTables = getAdditionalTables(helper);
                // Referenced tables are offered again here, on the background thread, and merged
                // into the helper before its beans are read.
                if (!addTables.isEmpty()) {
                    helper.addAdditionalTables(addTables);
                }

                CmpSetBean[] cmpBeans = helper.getBeans();
                // Splits 100 into two steps per bean plus two; with 3 beans the interval is 100 /
                // 8 = 12, so the values passed run 12, then 24 to 84 across the loop, 96 after the
                // module and finally 100.
                int progressInterval = 100 / (cmpBeans.length * 2 + 2);
                int counter = 2;
                progressEvent.recordWork(progressInterval);

                // Create the beans from the CMP entity bean template
                Vector dataObjects = new Vector(cmpBeans.length);
                // Every bean is created from the shared CMP entity bean template in the
                // repository's J2EE templates folder.
                FileObject template = TopManager.getDefault().getRepository().find(
                                          "Templates.J2EE", "CMPEntityBean", "ejbdd");
                try {
                    EJBeanDataObject tmplDataObject = (EJBeanDataObject) DataObject.find(template);
                    for (int x = 0; x < cmpBeans.length; x++) {
                        progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                                 "MSG_CreateJavaClasses", ((CreateEJBWizardHelper)cmpBeans[x]).getEJBName()));
                        // Generates the bean's Java classes with this object as host, then creates
                        // the bean data object from the template.
                        new JavaClassGenerator(cmpBeans[x], RelatedCMPWizard.this).createJavaClasses();
                        progressEvent.recordWork(progressInterval * counter++);
                        progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                                 "MSG_CreateEJB", ((CreateEJBWizardHelper)cmpBeans[x]).getEJBName()));
                        dataObjects.add(tmplDataObject.createFromWizard(cmpBeans[x]));
                        progressEvent.recordWork(progressInterval * counter++);
                    }

                    progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                             "MSG_CreateEJBModule", helper.getEJBModName()));
                    // The module is built from all created beans, using the module name and
                    // package held by the helper.
                    EJBModuleDataObject moduleDataObject = (EJBModuleDataObject)EJBModuleDataObject.newEJBModule(dataObjects,
                                                           helper.getEJBModName(),
                                                           helper.getPackage());
                    progressEvent.recordWork(progressInterval * counter++);
                    progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                             "MSG_AddRelationshipInfo", helper.getEJBModName()));
                    RelationInformationImpl[] relations = helper.getRelations();
                    // Each relationship is added to the module together with its own relation
                    // information object.
                    for (int i = 0; i < relations.length; i++) {
                        moduleDataObject.addContainerManagedRelationship(relations[i].getRelation(),
                                relations[i]);
                    }
                } catch (Exception e) {
                    // Stack traces are printed only in debug mode; the error is always reported
                    // through the ErrorManager and shown as a progress message naming the
                    // exception class.
                    if (LogFlags.debug) {
                        e.printStackTrace();
                    }
                    TopManager.getDefault().getErrorManager().notify(ErrorManager.ERROR, e);
                    progressEvent.addMessage(NbBundle.getMessage(RelatedCMPWizard.class,
                                             "MSG_Exception", e.getClass().getName()));
                    return;
                }

                // Sending finish to the progress bar
                progressEvent.recordWork(100);
                progressEvent.finished();
                // On success, the task closes the connections held by the connection helper and
                // releases the wizard state.
                wizState.getHelper(DBCONN).closeDbConnections();
                wizState = null;
            }
        };
        // Runs the task asynchronously with no delay; instantiate returns an empty set at once, so
        // the template wizard receives no objects back.
        RequestProcessor.postRequest(run, 0);
        return Collections.EMPTY_SET;
    }

    public void accept(JavaClassGenerator.WizardIteratorVisitor v) {
        // The cast selects the CreateCMPEJBWizard overload of visit; only the argument type
        // matters, since the value passed is null.
        v.visit((CreateCMPEJBWizard)null);
    }
}
