/*
 * Edits the WebLogic transaction isolation of a descriptor bean as a property-sheet choice from a
 * fixed tag list, with no painting and no custom panel. getAsText reads the first
 * TransactionIsolation entry and maps its level constant to a localized label. setAsText maps a
 * label back to a constant and either replaces the whole isolation array with one new entry built
 * for the owning bean or clears it. getTags offers the same labels, with None first.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Method;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;

import org.netbeans.modules.schema2beans.BaseBean;

/**
 * Editor for weblogic transaction isolation
 *
 * @see WeblogicPropertyEditor
 */
class TransactionIsolationEditor extends WeblogicPropertyEditor {

	/**
	 * Used only when building a new entry, to fetch the owning bean's EJB name through
	 * parent.owner.ejbDD.
	 */
	final private TransactionIsolationProperty parent;

	/**
	 * Constructor
	 *
	 * @param parent Property which is connected to this editor
	 * @param dd Corresponding bean
	 */
	TransactionIsolationEditor( TransactionIsolationProperty parent, BaseBean dd ) {
		super(dd);
		this.parent = parent;
	}
	
	/* Is not paintable
	 */
	public boolean isPaintable() {
		return false;
	}

	/* Does not support custom editor
	 */
	public boolean supportsCustomEditor() {
		return false;
	}

	/**
	 * Get current transaction isolation value
	 *
	 * @return <code>String<code> corresponding to transaction isolation
	 */
	public String getAsText() {
		TransactionIsolation iso = getTransactionIsolation();
		if ( iso != null ) {
			// The level constant is compared by exact string match; a level other than the five
			// known ones falls through to the None label.
			String level = iso.getIsolationLevel();
			if ( level.equals( "TRANSACTION_SERIALIZABLE" ) ) {
				return WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable");
			} else if ( level.equals( "TRANSACTION_READ_COMMITTED" ) ) {
				return WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted");
			} else if ( level.equals( "TRANSACTION_READ_UNCOMMITTED" ) ) {
				return WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted");
			} else if ( level.equals( "TRANSACTION_REPEATABLE_READ" ) ) {
				return WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead");
			} else if ( level.equals( "TRANSACTION_READ_COMMITTED_FOR_UPDATE" ) ) {
				return WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
			}
		}
		// Reached both when no isolation entry exists and when its level is unrecognized, so the
		// two cases look the same in the editor.
		return WeblogicEjbItem.bundle.getString("LBL_None");
	}

	/**
	 * Set transaction isolation
	 *
	 * @param text String representing transaction isolation level
	 */
	public void setAsText(String text) throws IllegalArgumentException {
		// Any text that matches none of the five labels, including the None label, leaves level
		// null and clears the setting below.
		String level = null;
		if ( text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable") ) ) {
			level = "TRANSACTION_SERIALIZABLE";
		} else if ( text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted") ) ) {
			level = "TRANSACTION_READ_COMMITTED";
		} else if ( text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted") ) ) {
			level = "TRANSACTION_READ_UNCOMMITTED";
		} else if ( text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead") ) ) {
			level = "TRANSACTION_REPEATABLE_READ";
		} else if ( text.equals(WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate") ) ) {
			level = "TRANSACTION_READ_COMMITTED_FOR_UPDATE";
		}
		
		if ( level != null ) {
			// Writing a one-element array drops any other isolation entries already held by dd,
			// not just the first one.
			TransactionIsolation ti = newTransactionIsolation(level);
			((WeblogicEjbJar)dd).setTransactionIsolation(new TransactionIsolation[] {ti});
		} else {
			((WeblogicEjbJar)dd).setTransactionIsolation(null);
		}
	}
   
	public String[] getTags() {
		// Index 0 is None, matching the fallback label in getAsText and the clearing branch in
		// setAsText.
		String[] ret = new String[6];
		ret[0] = WeblogicEjbItem.bundle.getString("LBL_None");
		ret[1] = WeblogicEjbItem.bundle.getString("LBL_TransactionSerializable");
		ret[2] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommitted");
		ret[3] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadUncommitted");
		ret[4] = WeblogicEjbItem.bundle.getString("LBL_TransactionRepeatableRead");
		ret[5] = WeblogicEjbItem.bundle.getString("LBL_TransactionReadCommittedForUpdate");
		return ret;
	}

	private TransactionIsolation newTransactionIsolation( String level ) {
		TransactionIsolation iso = new TransactionIsolation();
		iso.setIsolationLevel( level );
		Method m = new Method();
		m.setEjbName(parent.owner.ejbDD.getEjbName());
		// The wildcard method name "*" makes the entry cover the bean as a whole rather than one
		// named method.
		m.setMethodName("*");
		iso.addMethod(m);
		return iso;
	}
	
	private TransactionIsolation getTransactionIsolation() {
		TransactionIsolation[] isos = ((WeblogicEjbJar)dd).getTransactionIsolation();
		// Only the first entry is read; later entries never affect the displayed value.
		if ( isos.length > 0 ) {
			return isos[0];
		}
		return null;
	}
}
