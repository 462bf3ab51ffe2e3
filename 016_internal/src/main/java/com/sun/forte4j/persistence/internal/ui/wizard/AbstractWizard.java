package com.sun.forte4j.persistence.internal.ui.wizard;

import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.NoSuchElementException;

import javax.swing.JDialog;
import javax.swing.event.ChangeListener;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;

/**
* Generic Wizard 
* Use this class when you need to control various aspects of wizard behaviour.
*/

public abstract class  AbstractWizard implements WizardDescriptor.Iterator {
	
	// predefined wizard properties 
	
	public static final String WP_AUTO_WIZARD_STYLE  = "WizardPanel_autoWizardStyle";
	public static final String WP_CONTENT_DATA  = "WizardPanel_contentData";
	public static final String WP_CONTENT_DISPLAYED  = "WizardPanel_contentDisplayed";
	public static final String WP_CONTENT_SEL_INDEX  = "WizardPanel_contentSelectedIndex";
	public static final String WP_CONTENT_NUMBERED  = "WizardPanel_contentNumbered";
	public static final String WP_HELP_DISPLAYED  = "WizardPanel_helpDisplayed";
	public static final String WP_HELP_URL  = "WizardPanel_helpURL";
	public static final String WP_IMAGE  = "WizardPanel_image";			
	/**
	* created dialog
	*/	
	private Dialog  dialog = null;
	
	/**
	* data for wizard panels
	*/	
	private Object  data;
	
	/**
	* array of panels 
	*/	
	private WizardDescriptor.Panel[] panels;
	
	/**
	* index of current panel
	*/	
	private int index;
	
	private WizardDescriptor  descriptor =  null;
	
	public AbstractWizard(WizardDescriptor.Panel[] panels, Object data ) {
		
		this.panels  =  panels;
		this.data    =  data;
		index        =  0;
		// The descriptor is built before fillStaticProperties runs, so subclass overrides see a
		// live descriptor but are called while the subclass constructor has not yet run, so their
		// own fields are still unset.
		descriptor   =  new WizardDescriptor(this, data);
		fillStaticProperties(descriptor);
	}
	
	public AbstractWizard(WizardDescriptor.Panel[] panels ) {
		this(panels, new Object());
	}
	
	public void setPanels(WizardDescriptor.Panel[] panels ) {
		this.panels = panels;
	}

	public WizardDescriptor.Panel[] getPanels() {
		return panels;
	}
	
	public WizardDescriptor.Panel getPanel(int index) {
		// A null array yields null, but an index out of range still throws
		// ArrayIndexOutOfBoundsException.
		return panels != null ? panels[index] : null;
	}

	public int getNumberOfPanels() {
		return panels != null ? panels.length : 0;
	}
	
	public int getCurrentIndex() {
		return index;
	}
	public WizardDescriptor getWizardDescriptor() {
		return descriptor;
	}
	
	public WizardDescriptor.Panel current() {
		return panels != null ? panels[index] : null;
	}
	
	public String name() {
		MessageFormat format = new MessageFormat("{0}");
    	Object[] args = new Object[1];
    	// Throws ClassCastException unless every panel extends AbstractWizardPanel, and a
    	// NullPointerException when panels is null.
    	args [0] = new String (((AbstractWizardPanel)current()).getTitle());

        return format.format(args);
	}
	
	public boolean hasNext() {
		// With three panels, indices 0 and 1 have a next and index 2 is last; a null or empty
		// array has none.
		return panels != null ? index < panels.length - 1 : false;
	}
	
	public boolean hasPrevious() {
		return index > 0;
	}
	
	public synchronized void nextPanel() {
		if(panels != null) {
			// With null panels the index never moves and no exception is thrown, unlike
			// previousPanel.
			if(index + 1 == panels.length) {
				throw new NoSuchElementException();
			}
			index++;
		}
	}
	
	public synchronized void previousPanel() {
		if(index == 0) {
			throw new NoSuchElementException();
		}
		index--;
	}
	
	/**
	 * Panel count never changes while running, so change listeners are accepted and ignored.
	 */
	public void addChangeListener(ChangeListener l) {
	}

	public void removeChangeListener(ChangeListener l) {
	}

	/**
	* Wizard uses data object to pass
	* data from panel to panel
	*/
	
	public Object    getData() {
		return data;
	}
	
	/**
	* @return true if wizard is finished successfully
	*/
	
	public boolean onFinish(){
		return true;
	}
	
	/**
	* Redefine this method if you need Cancel notification 
	* @return true if wizard can be cancelled
	*/
	
	public boolean onCancel(){
		return true;
	}
	
	/**
	* Subclass can override this method to define additional options buttons
	*/
	
	protected Object[] getAdditionalOptions() {
		return new Object[]{};
	}

    /**
     * Subclass can override this method to denote closing options
     */
    
	protected Object[] getClosingOptions() {
    	return new Object[]{};
	}	

	protected Object[] getOptions() {
	    // A single panel gets OK and Cancel instead of the step buttons; a null array is treated
	    // the same way.
	    if (panels != null && panels.length > 1) {
	        return new Object[] {
	            WizardDescriptor.PREVIOUS_OPTION,
	            WizardDescriptor.NEXT_OPTION,
	            WizardDescriptor.FINISH_OPTION,
	            NotifyDescriptor.CANCEL_OPTION
	        };
	    } else {
	        return new Object[] {
	            NotifyDescriptor.OK_OPTION,
	            NotifyDescriptor.CANCEL_OPTION
	        };
	    }
	}		
	
	/**
	* You can use this convenience method to create wizard
	* just call AnyWizard().executeWizard()
	*/
	public Object executeWizard () {
		getDialog().show();
		// Holds whichever option closed the dialog, e.g. FINISH_OPTION or CANCEL_OPTION.
		return descriptor.getValue();
	}
	
	/**
    * Use this method to create wizard dialog
    */
    
    public Dialog getDialog () {
    	// Each call adds another PropertyListener to the same descriptor, so calling getDialog
    	// twice makes Finish and Cancel handlers run twice.
    	fillDescriptor(descriptor);
    	addListenersToDescriptor(descriptor);
	        
	    // Without the IDE a bare 400x600 JDialog is shown; it is not tied to the descriptor, so no
	    // buttons fire and getValue stays unchanged.
	    if (TopManager.getDefault() == null) {
	        System.out.println("Can't find TopManager! Assuming module is running without IDE so creating default window");
	        dialog = new JDialog ();
	        dialog.setSize(400,600);
	    } else {
	        dialog = TopManager.getDefault().createDialog(descriptor);
	    }
	    return dialog;        
    }
    	
	
	/**
    * return descriptor created by default
    */
    protected WizardDescriptor getDescriptor() {
    	return descriptor;
    }

	/**
    * Use this method to fill descriptor with custom properties 
    */
    protected void fillDescriptor(WizardDescriptor descriptor) {
    	
    }

	/**
    * Use this method to fill different static properties for 
    * wizard descriptor 
    */

    protected void fillStaticProperties(WizardDescriptor descriptor) {
    	
    }
    
    /**
    * listen property changes
    */
    protected void addListenersToDescriptor(WizardDescriptor descriptor) {
    	((NotifyDescriptor)descriptor).addPropertyChangeListener(new PropertyListener() );
    }

    class PropertyListener implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent evt) {
        
            if (evt.getPropertyName().equals(NotifyDescriptor.PROP_VALUE) ) {
                Object newValue = evt.getNewValue();
        
                // Only Finish and Cancel end the dialog; Previous and Next also fire PROP_VALUE
                // but fall through untouched.
                if (newValue == WizardDescriptor.FINISH_OPTION || newValue == NotifyDescriptor.CANCEL_OPTION ) {
                    boolean res =false;
                    if (newValue == WizardDescriptor.FINISH_OPTION ){
                    	res =  onFinish();
                    } else {// cancel option
      	            	res = onCancel();                      	
                    }
                        
                    // A false result from onFinish or onCancel keeps the dialog open, letting a
                    // subclass veto closing.
                    if (res) {
                    	// dialog is assigned in getDialog, so this listener relies on getDialog
                    	// having run before any button is pressed.
                    	dialog.setVisible(false);
        	            dialog.dispose();
    	            }
                }
                                        
            }
        }
    }
}
