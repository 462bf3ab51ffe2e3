package org.netbeans.modules.externaleditor.editorchooser;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.modules.ModuleInfo;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;

/**
 * A wizard panel for choosing the editor (internal editor, XEmacs or gvim)
 * used by the external editor module. The choice is stored into
 * ExtEdSettings through reflection once the wizard is finished.
 */
public class ExtEdSetupWizard implements WizardDescriptor.FinishPanel, PropertyChangeListener {

	// Variables *********************************************************

    /**
     * Current editor.
     */
	private int currentEditor;

    /**
     * Arraylist of registered change listeners.
     */
	private ArrayList changeListeners;

    /**
     * The panel displayed by this wizard.
     */
	private SetupWizardPanel panel;

    /**
     * Class represnting org.netbeans.modules.externaleditor.ExtEdSettings
     * located out of scope of this package so it must ne loaded dynamically.
     */
	private static Class extEdClass;

    /**
     * Representing an instance of ExtEdSettings class making it accessible
     * without necessity to load the class every time.
     */
	private static Object extEd;

    /**
     * Method(s) from ExtEdSettings necessary to call directly or via reflex.
     */
	private static Method setType, getType;

    /**
     * Debugging variable.
     */
	private final boolean DEBUG=false;

    /**
     * Editor types which can be selected by the user.
     */
	static final int INTERNAL=0, XEMACS=1, GVIM=2, NONE_OF_THE_ABOVE=-1;

    /**
     * Action commands of the editor options in <code>SetupWizardPanel
     * </code>.
     */
	static final String intEd="intEd", xemacs="xemacs", gvim="gvim";


	// Constructors ******************************************************

	/**
	 * Creating a new instance of <CODE>ExtEdSetupWizard</CODE>.
	 */
	public ExtEdSetupWizard() {
		// The Class, the settings instance and the reflected methods are static, so reflection
		// setup runs only for the first instance, or again while extEdClass is still null.
		panel=null;
		changeListeners=new ArrayList (1);
		currentEditor=0;
		if (extEdClass==null)
			initExtEdMethods();
    }

	
	// Methods ***********************************************************

    /**
     * Call this method when a user change a desired editor with which a file
     * will be opened.
     * @param currentEditor An ordinal number of an editor. The options are
     * {@link #INTERNAL}, {@link #GVIM}, {@link #XEMACS}, or {@link
     * #NONE_OF_THE_ABOVE}.
     */
	void setCurrentEditor(int currentEditor){
    	
		// DEBUG is a constant false, so none of the trace statements in this class ever print.
		if(DEBUG) DBG(">>> "+
				"ExtEdSetupWizard.setCurrentEditor(int) "+
				"currentEditor: "+currentEditor+
				(currentEditor==0 ? " INTERNAL" : "")+
				(currentEditor==1 ? " XEMACS" : "")+
				(currentEditor==2 ? " GVIM" : "")+
				(currentEditor==-1 ? " NONE_OF_THE_ABOVE" : ""));

        // This only records the choice; ExtEdSettings is updated in propertyChange when the wizard
        // is closed with Finish or OK.
        this.currentEditor=currentEditor;

		if(DEBUG) DBG("<<< "+
				"ExtEdSetupWizard.setCurrentEditor(int)");
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @return The <code>SetupWizardPanel</code> of this wizard.
     */
	public Component getComponent() {
    	
		if(DEBUG) DBG(">>> "+
				"ExtEdSetupWizard.getComponent()");

		// The panel is created lazily and then reused, so every call returns the same component.
		if (panel==null)
			 panel=new SetupWizardPanel(this);

		if(DEBUG) DBG("<<< "+
				"ExtEdSetupWizard.getComponent()");

        return panel;
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @return Help context
     */
	public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @return true if the entry is valid, false if not
     */
	public boolean isValid() {
        return true;
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @param settings The wizard descriptor.
     */
	public void readSettings(Object settings) {
    	
		if(DEBUG) DBG(">>> "+
				"ExtedSetupWizard.readSettings(Object) "+
				"settings: "+settings);

		// Retries the lookup in case the module's settings class could not be found when this
		// object was constructed.
		if (extEdClass==null)
			initExtEdMethods();
		// A value already stored in the descriptor by storeSettings takes precedence. Only when
		// the key is absent is the saved type read back from ExtEdSettings.
		if (settings instanceof WizardDescriptor) {
			WizardDescriptor wd=(WizardDescriptor)settings;
			((NotifyDescriptor)wd).addPropertyChangeListener(this);
			Object ce=wd.getProperty(CURRENT_EDITOR_KEY);
			if (ce==null) {
				ce=new Integer(getInitialEditorType());
			}
			// The property must hold an Integer, as storeSettings writes it.
			currentEditor=((Integer)ce).intValue();
		} // end if
		// Only getInitialEditorType creates the panel, so when the key is already present this
		// relies on getComponent having run first. The value must lie in -1..2, or select throws.
		panel.select(currentEditor);

		if(DEBUG) DBG("<<< "+
			"ExtEdSetupWizard.readSettings(Object)");
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @param settings The wizard descriptor.
     */
	public void storeSettings(Object settings) {
	
		if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.storeSettings(Object) "+settings);

		// Passes the choice to later readSettings calls through CURRENT_EDITOR_KEY, without
		// touching ExtEdSettings.
		if (settings instanceof WizardDescriptor)
			((WizardDescriptor)settings).putProperty(CURRENT_EDITOR_KEY, 
					new Integer(currentEditor));			
		
		if(DEBUG) DBG("<<< "+
			"ExtedSetupWizard.storeSettings(Object)");
    }
    
    /**
     * Retrieves the most recently chosen editor.
     * @return Integer constant representing a selected option or -1 if the
     * stored type is unknown.
     */
    private int getInitialEditorType(){
    	
    	if(DEBUG) DBG(">>> "+
    		"ExtEdSetupWizard.getInitialEditorType()");
    	
    	// getType returns an int, which reflection hands back boxed as an Integer. Without the
    	// external editor module there is no getType, and the type counts as unknown (-1).
    	Object type=invokeMethod(getType, extEd, null);
    	int et=(type!=null) ? ((Integer)type).intValue() : -1,
    			temp = -1;
    	
    	if (panel == null)
    		panel=(SetupWizardPanel)getComponent();
    	// Any stored type outside 0..2 becomes NONE_OF_THE_ABOVE. For example, a stored 5 yields
    	// -1, so the panel shows the unknown-type message instead of select throwing.
    	if(et>=0 && et<=2)
   			temp = et;
  		if(DEBUG) DBG("<<< "+
    		"ExtEdSetupWizard.getInitialEditorType() "+
    		"currentEditor: "+currentEditor);
   		return temp;
 	}

    /**
     * This class listening to changes made in WizardDescriptor so after clicking
     * OK ar Finish a new settings must be commited.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    	
    	if(DEBUG) DBG(">>> "+
			"ExtEdSetupWizard.propertyChanged(PropertyChangeEvent) "+
				"evt: "+evt);
    	
    	if (evt.getSource() instanceof WizardDescriptor){
    		// Reacts only to the descriptor's "value" property, which changes when the user
    		// presses a closing button.
    		if ("value".equals(evt.getPropertyName())){
    			WizardDescriptor wd=(WizardDescriptor)evt.getSource();
    			if (wd.getValue() == WizardDescriptor.FINISH_OPTION
    			  || wd.getValue() == NotifyDescriptor.OK_OPTION){
    				((NotifyDescriptor)wd).removePropertyChangeListener(this);
    				// NONE_OF_THE_ABOVE is never written, so an unknown stored type stays as it
    				// was.
    				if (currentEditor!=NONE_OF_THE_ABOVE)
    					invokeMethod(setType, extEd,
    							new Object [] {new Integer(currentEditor)});
    			} // end if
    		} // end if    		
    	} // end if

    	if(DEBUG) DBG("<<< "+
			"ExtEdSetupWizard.propertyChanged(PropertyChangeEvent)");
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @param changeListener A <CODE>ChangeListener</CODE> instance to be
     * registered.
     */
	public void addChangeListener(ChangeListener changeListener) {

    	if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.addChangeListener(ChangeListener) "+
			"changeListener: "+changeListener+
			(changeListeners.contains(changeListener) ? " exists" : ""));
    	
    	// A listener that is already registered is not added a second time.
    	if (!changeListeners.contains(changeListener))
    		changeListeners.add(changeListener);

    	if(DEBUG) {
    		DBG("=== "+
			"ExtedSetupWizard.addChangeListener(ChangeListener)"+
			" registered listeners:");
    		for (int i=0; i<changeListeners.size(); i++){
    			DBG("=== "+
					"ExtedSetupWizard.addChangeListener(ChangeListener) "+
					"#:"+i+
					" listener:"+changeListeners.get(i));    			
    		} // end for i
    		DBG("<<< "+
			"ExtedSetupWizard.addChangeListener(ChangeListener)");    		
    	} // end if   	
    }

    /**
     * Inherited method (Wizard and Customizer panel).
     * @param changeListener A <CODE>ChangeListener</CODE> instance to be removed
     * from the list of registered listeners.
     */
	public void removeChangeListener(ChangeListener changeListener) {

    	if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.removeChangeListener(ChangeListener) "+
			"changeListener: "+changeListener);    		

    	changeListeners.remove(changeListener);

    	if(DEBUG) {
    		DBG("=== "+
			"ExtedSetupWizard.removeChangeListener(ChangeListener)"+
			" registered listeners:");
    		for (int i=0; i<changeListeners.size(); i++){
    			DBG("=============================> "+
    					changeListeners.get(i));
    		} // end for i			
    	DBG("<<< "+
			"ExtedSetupWizard.removeChangeListener(ChangeListener)");    		
    	}
    }

    /**
     * Informs registered listeners so they can do what they need or what they
     * are supposed to do when this object is put into a new state.
     */
	private void fireStateChanged() {
		if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.fireStateChanged()");

		for (int i=0; i<changeListeners.size(); i++){
			ChangeListener temp = (ChangeListener)changeListeners.get(i);
			// Each listener receives its own ChangeEvent, with this wizard as the source.
			temp.stateChanged(
					new ChangeEvent(this));
			if(DEBUG) DBG("=== "+
				"ExtedSetupWizard.fireStateChanged() "+
				"changeListeners["+i+"]: "+
				temp);
		} // end for

		if(DEBUG) DBG("<<< "+
			"ExtedSetupWizard.fireStateChanged()");
    }

    /**
     * Invokes a method.
     * @param what A <CODE>java.lang.reflect.Method</CODE> to be invoked.
     * @param obj An instance of a class to be invoked on.
     * @param param An Object array of parameters to be passed to the
     * <CODE>Method</CODE>.
     */
	public Object invokeMethod(Method what, Object obj, Object[] param){

    	if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.invokeMethod(Method, Object, Object[])"+
			" what: "+what+
			" obj: "+obj+
			" param: "+param);

		Object temp=null;
		// A null Method (from a failed lookup) is skipped, and null is returned.
		if (what!=null)
			try {
				// For a static method obj is null. Reflection unboxes the Integer arguments for
				// int parameters.
				temp=what.invoke(obj, param);
			} catch (IllegalAccessException iae){
				// Reflection failures are reported to the error manager rather than thrown, and
				// the method then returns null.
				TopManager.getDefault().getErrorManager().notify(iae);
			} catch (IllegalArgumentException iae){
				TopManager.getDefault().getErrorManager().notify(iae);
			} catch (InvocationTargetException ite){
				TopManager.getDefault().getErrorManager().notify(ite);
			}

		if(DEBUG) DBG("<<< "+
			"ExtedSetupWizard.invokeMethod(Method, Object, Object[])"+
			" return: "+temp);

		return temp;
    }

    /**
     * Initializes ExtEdSettings class methods.
     */
	private void initExtEdMethods(){
    	
		if(DEBUG) DBG(">>> "+
			"ExtedSetupWizard.initExtedMethods()");

		Method getDefault = null;
		Object o = null;

		// extEdClass must be resolved before any of the getMethod lookups below.
		findExtEdClass();
		if (extEdClass==null)
			return;
		try{
			// getDEFAULT is a static, no-argument method whose result becomes the shared extEd
			// instance.
			getDefault=extEdClass.getMethod("getDEFAULT", 
							(Class[])null);
			setType=extEdClass.getMethod("setType", 
							new Class[] { int.class } );
			getType=extEdClass.getMethod("getType", (Class[])null);
		} catch (NoSuchMethodException nsme){
			TopManager.getDefault().getErrorManager().notify(nsme);
		} catch (SecurityException se){
			TopManager.getDefault().getErrorManager().notify(se);
		}
		// Invoked with a null target because getDEFAULT is static. If its lookup failed, extEd
		// stays null.
		extEd=invokeMethod(getDefault, null, (Object[])null);

		if(DEBUG) DBG("<<< "+
			"ExtedSetupWizard.initExtedMethods()");
    }

    /**
     * Finds a class loaded module representing ExternalEditor.
     */
	private void findExtEdClass(){
    	
		if(DEBUG) DBG(">>> "+
			"ExtEdSetupWizard.findExtEdClass()");
		Collection modules = Lookup.getDefault().lookup(
				new Lookup.Template(
					ModuleInfo.class)).allInstances();
		for (Iterator it=modules.iterator(); it.hasNext();){
			ModuleInfo mi=(ModuleInfo)it.next();
			// The module is matched by its code name base.
			if(mi.getCodeNameBase().equals(
					"org.netbeans.modules.externaleditor")){
				// ExtEdSettings is loaded only from an enabled module. A disabled module leaves
				// extEdClass null.
				if(mi.isEnabled()){
					ClassLoader sysCl = TopManager.getDefault().systemClassLoader();
					try{
						// Loaded through the system class loader, with static initialization,
						// because the class lies outside this package's module.
						extEdClass=Class.forName(
							"org.netbeans.modules.externaleditor.ExtEdSettings", 
								true, sysCl);					    
					}catch(ClassNotFoundException cnfe){
						TopManager.getDefault().getErrorManager().notify(cnfe);
					}
				} else
					extEdClass=null;				
			}
		}

		if(DEBUG) DBG("<<< "+
			"ExtEdSetupWizard.findExtEdClass()");
    }

    /**
     * Debugging method which prints a debugging statement to <CODE>System.err
     * </CODE>.
     * @param str A string to be printed.
     */
	static void DBG(String str){
    	
        System.err.println("DEBUG: "+str);
   	}


	// Private area ******************************************************
	
   	/**
   	 * Description: NotifyDescriptor property: Current or new editor type.
   	 * Data type: <CODE>Integer</CODE>.
   	 */
    private static final String CURRENT_EDITOR_KEY="currentEditor";

}
