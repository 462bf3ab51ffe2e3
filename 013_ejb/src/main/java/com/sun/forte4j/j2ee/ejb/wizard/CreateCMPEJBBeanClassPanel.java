package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.src.ClassElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Wizard page on which a user picks an existing class to serve as the bean class of a CMP entity
 * EJB. A ClassSelector tree fills the page, and its propertyValueValid events set the flag that
 * isValid returns and notify the single registered change listener. readSettings points the tree
 * at the EJB package on the first visit and sets the title for CMP 1.x or 2.x. storeSettings
 * copies the chosen class into the current wizard helper and regenerates the entity members, and
 * useBeanClass confirms any class that does not implement javax.ejb.EntityBean.
 */
public class CreateCMPEJBBeanClassPanel extends javax.swing.JPanel implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel
{
    private CreateEJBWizardState state;
    private CreateEJBWizardHelper helper;
    private ClassSelector clsSelector;
    /**
     * False until the selector reports a valid choice, so the page starts out invalid.
     */
    private boolean enableNext;
    /**
     * Ensures the tree is pointed at the EJB package only once, leaving later navigation alone.
     */
    private boolean firstTime;
    /**
     * Only one listener is kept; adding a second replaces the first.
     */
    private ChangeListener listener;
    /**
     * Classes already accepted despite failing the EntityBean check, so the question is not asked
     * twice for them.
     */
    private Vector checkedClasses;

    public CreateCMPEJBBeanClassPanel(CreateEJBWizardState s)
    {
        state = s;
        firstTime = true;
        initComponents ();
        initClassSelector();
        checkedClasses = new Vector();
        enableNext = false;
    }

    private void initClassSelector(){
        clsSelector = new ClassSelector(true, false);
        PropertyChangeSupport supp = new PropertyChangeSupport(clsSelector);
        clsSelector.setPropertyChangeSupport(supp);
        supp.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Other property names from the selector are ignored.
                if (evt.getPropertyName().equals("propertyValueValid")) {
                    Boolean b = (Boolean)evt.getNewValue();
                    enableNext = b.booleanValue();
                    fireStateChange();
                }
            }
        });
        clsSelector.setTreeAccessibleDescription(NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class,
            "LBL_BeanClass_Tree_Desc"));
        clsSelectorPanel.add(clsSelector, BorderLayout.CENTER);
        clsSelectorPanel.validate();
        validate();
    }

    public Component getComponent()
    {
        return this;
    }

    public void addChangeListener(javax.swing.event.ChangeListener l)
    {
        listener = l;
    }

    public void removeChangeListener(javax.swing.event.ChangeListener l)
    {
        // Removal only succeeds for the listener currently held; any other argument leaves it in
        // place.
        if (listener == l)
            listener = null;
    }

    private void fireStateChange()
    {
        if (listener != null)
        {
            ChangeEvent evt = new ChangeEvent(this);
            listener.stateChanged(evt);
        }
    }

    public HelpCtx getHelp(){
        return new HelpCtx("wizards_cmp_entity_ejb_wiz_beanclass_html");
    }

    public void readSettings(Object o)
    {
        // Taken from the state on each visit rather than cached at construction.
        helper = state.getCurrentHelper();
        if (firstTime) {
            firstTime = false;
            clsSelector.setDataObject(helper.getEJBPackage());
            clsSelector.expandCurrentNodes();
        }
        if (helper.isCMP1x()) {
            setName(NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class,
                    "LBL_BeanClass1xTitle"));
        } else {
            setName(NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class,
                    "LBL_BeanClass2xTitle"));
        }
    }

    boolean useBeanClass() {
        ClassElement cElem = clsSelector.getJavaClassElement();
        // No selection means the class cannot be used.
        if (cElem == null)
            return false;
        if (checkedClasses.contains(cElem))
            return true;
        //else we need to check it
        String entityBean = "javax.ejb.EntityBean";
        if (! ValidateHelper.implementsIface(cElem, entityBean)) {
            // XXX name of interface should be taken from constant
            MessageArea msg = new MessageArea();
            msg.setText(NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class, "LBL_BeanClassInterfaceError"));
            // GenericClassPanel.useClass decides from the message area, title and description;
            // only a true result is cached in checkedClasses.
            if (GenericClassPanel.useClass(msg,
                                  NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class, "LBL_BeanClassInterfaceTitle"),
                                  NbBundle.getMessage(CreateCMPEJBBeanClassPanel.class, "ACS_BeanClassErrorDesc"))) {
                checkedClasses.add(cElem);
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return true;
        }
    }


    public void storeSettings(Object o)
    {
        CreateEJBWizardHelper helper = state.getCurrentHelper();
        ClassElement cElem = clsSelector.getJavaClassElement();
        // Skips the update when choice 1 already holds this same class, so returning to the page
        // without changing the selection keeps the members built earlier. Picking another class,
        // or coming from a different choice, rebuilds them; when the choice is not 1 the short
        // circuit means getBeanClassInfo is never called.
        if (cElem != null &&
            ( helper.getBeanClassChoice() != 1 ||
            ! helper.getBeanClassInfo().getClassElement().equals( cElem))) {
            helper.setUsingCMPBeanClass( true);
            CreateEJBWizardHelper.ClassInfo info = new CreateEJBWizardHelper.ClassInfo();
            info.setClassElement(cElem);
            helper.setBeanClassInfo(info, 1);
            helper.setNewDefaultName();
            if (helper.isCMP1x()) {
                helper.makeEntityMembers();
            } else {
                helper.makeEntityMembers2();
            }
            // pk fields are only used when no key generation is required
            helper.setUsePkField(! helper.isKeyGenerationRequired());
            GenericClassPanel.setSelection(clsSelector.getDataObject());
        }
    }

    /**
     * The wizard consults this to enable Next and Finish; it reflects only the selector's
     * validity, not the EntityBean check.
     */
    public boolean isValid()
    {
        return enableNext;
    }

    private void initComponents () {//GEN-BEGIN:initComponents
        clsSelectorPanel = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        setPreferredSize(new java.awt.Dimension(500, 475));
        clsSelectorPanel.setLayout(new java.awt.BorderLayout());

        add(clsSelectorPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel clsSelectorPanel;
    // End of variables declaration//GEN-END:variables
}
