/*
 * Edits an array of XML service environment entries in a sortable table. getCustomEditor wraps the
 * current value in a KomodoDDTableModel, then a SortableDDTableModel, inside a DDTablePanel with
 * the inherited tool tips.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryArrayEditor;
import com.sun.forte4j.j2ee.lib.ui.DDTablePanel;
import com.sun.forte4j.j2ee.lib.ui.SortableDDTableModel;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.EnvEntry;

import java.awt.Component;

public class KomodoEnvEntryEditor extends EnvEntryArrayEditor {

	private DD dd;
	
	public KomodoEnvEntryEditor(DD dd, boolean isForCustomizer) {
		super(dd, isForCustomizer);
		this.dd = dd;
	}
	
	public Component getCustomEditor() {
		
		// The current value must be an xmlservice EnvEntry array or null, or the cast throws.
		KomodoDDTableModel model = new KomodoDDTableModel(
			this,
			dd, (EnvEntry[])getValue(),
			forCustomizer
		);
		return new DDTablePanel(
			new SortableDDTableModel(model),
			toolTips
		);
	}

	
	
	static class KomodoDDTableModel
		extends EnvEntryModel
	{
	
		static final int NAME = 0;
		static final int DESC = 1;
		static final int TYPE = 2;
		static final int VALUE = 3;
	

		private final KomodoEnvEntryEditor editor;
		
		
	
		public KomodoDDTableModel(
			KomodoEnvEntryEditor editor, 
			DD dd, 
			EnvEntry[] envEntryArray, 
			boolean forCustomizer
		) {
			super(dd, envEntryArray, forCustomizer);
			this.editor = editor;
		}
	
		public Object[] getValue(){
			// Allocating the array with the xmlservice EnvEntry type lets callers cast the result
			// back to EnvEntry[].
			EnvEntry[] envEntryArray = new EnvEntry[getRowCount()];
	 		fillResultArray((Object[])envEntryArray);
			return envEntryArray;
		}
	}
}
