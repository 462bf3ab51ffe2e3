/*
 * Edits a Query through an EJBQLEditorPanel built with a panel setting, which is 3 unless another
 * is passed to the constructor. Its painted text is the query's EJB-QL, or an empty string when
 * the query or its text is null.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.editors.RefArrayEditor;

import java.awt.Component;

/**
 * Customizes a Query's EJB-QL
 *
 */
public class EJBQLEditor extends RefArrayEditor {

    private int iSet;

    // ---- methods ----

    public EJBQLEditor() {
	    // default panel setting
	    iSet = 3;
    }

    public EJBQLEditor(int setting) {
	    iSet = setting;
    }
	
    public Component getCustomEditor() {

	    EJBQLEditorPanel queryPanel =
				new EJBQLEditorPanel((Query)getValue(), iSet);

	    return(queryPanel);
    }
	
    protected String getPaintableString() {

	    Query q = (Query)getValue();

	    if (q == null || q.getEjbQl() == null)
		    return("");

	    return(q.getEjbQl());
    }

}
