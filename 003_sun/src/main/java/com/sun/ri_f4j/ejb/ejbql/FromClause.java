package com.sun.ri_f4j.ejb.ejbql;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class represents the from clause of a query whose semantics
 * have not yet been rehashed.
 */
public class FromClause
implements Clause {

    /**
     * The list of identificationVars defined by this topmost object
     * from clause.
     */
    private LinkedList identificationVars_;

    /**
     * Create an empty from clause
     */
    public FromClause() {
	identificationVars_ = new LinkedList();
    }

    /**
     *@return An iterator over the identification vars declared in the
     *from clause
     */
    public Iterator getIdentVars() {
	return identificationVars_.iterator();
    }

    /**
     * Add an identification var to this symbol
     *
     * @param identificationVar Identification Var defined for this from
     * clause
     */
    public void addIdentVar(IdentificationVar identificationVar) {
	// Declaration order is kept; equals and getChildren depend on it.
	identificationVars_.addLast(identificationVar);
    }

    /**
     * Retrieve an identification variable by name. Names are
     * compared ignoring case.
     *
     * @param name The name of the identifcation variable
     *
     * @return The identification variable if in the list
     */
    public IdentificationVar getIdentVar(String name) {
	IdentificationVar var = null;
	for (Iterator i = identificationVars_.iterator(); i.hasNext();) {
	    IdentificationVar v = (IdentificationVar) i.next();
	    // Case is ignored, so "o" and "O" name the same variable; with duplicates the first
	    // declared wins, and null is returned when none matches.
	    if (v.getName().equalsIgnoreCase(name)) {
		var = v;
		break;
	    }
	}
	return var;
    }

    /**
     * Call the visitFromClause to handle a potential different
     * treatment than the ones from the other clauses.
     */
    public void accept(Visitor visitor) {
	visitor.visitFromClause(this);
    }

    /**
     * @return The children as an iterator
     */
    public ListIterator getChildren(int direction) {
	// Iterates over a shallow copy, so edits through the iterator or later addIdentVar calls don't
	// affect each other.
	return ((List) identificationVars_.clone()).listIterator();
    }

    /**
     * 
     * @param other Other object 
     *
     * @return true if both from clauses have the same size and all
     * identification var are in the same order.
     */
    public boolean equals(Object other) {
	boolean equality = false;
	if (other instanceof FromClause) {
	    FromClause fromClause = (FromClause) other;
	
	    // Different sizes end the test early; otherwise the vars are compared pairwise by
	    // position, so the same vars in another order are unequal.
	    boolean iterEqual = identificationVars_.size() 
		== fromClause.identificationVars_.size();
	    int i = 0;
	    if (iterEqual) {
		equality = true;
		int size = identificationVars_.size();
		while (i < size) {
		    IdentificationVar[] id = {
			(IdentificationVar) identificationVars_.get(i),
			(IdentificationVar) fromClause.identificationVars_.get(i++) };
		    if (!id[0].equals(id[1])) {
			equality = false;
			break;
		    }
		}
	    }
	}
	return equality;
    }
}
