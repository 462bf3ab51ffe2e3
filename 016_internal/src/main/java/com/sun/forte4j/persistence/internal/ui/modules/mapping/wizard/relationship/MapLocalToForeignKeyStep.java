/*
 * Fills in MapToKeyStep for a relationship without a join table. The rows are the relationship
 * state's column pairs, edited in the NO_JOIN layout. The left column offers the current primary
 * table of the holder's table state, and the right column offers the related class's primary
 * table.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.PairState;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;

/** Pairs the class's primary table columns with the related class's primary table columns. */
public class MapLocalToForeignKeyStep extends MapToKeyStep {

    public MapLocalToForeignKeyStep(RelationshipMappingWizard wizard) {
        super(wizard);
        tablePanel.setImage(getIcon("localForeign.gif")); // NOI18N
    }

    protected int getTableType() {
        return RelationshipTablePanel.NO_JOIN;
    }

    protected String getSubtitleKey() {
        return "RMW_Map_To_Key_Step"; // NOI18N
    }

    protected PairState getPairState() {
        RelationshipState s = getRelationshipState();
        return s == null ? null : s.getColumnPairState();
    }

    protected TableElement getFromTable() {
        // The from table is read from the holder state each time it is asked for, so it follows
        // the primary table current at that moment.
        return getHolderState() == null ? null : getHolderState().getTableState().getCurrentPrimaryTable();
    }

    protected TableElement getToTable() {
        return getRelatedPrimaryTable();
    }
}
