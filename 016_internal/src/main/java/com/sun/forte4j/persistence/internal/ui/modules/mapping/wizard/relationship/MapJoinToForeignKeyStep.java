/*
 * Fills in the hooks of MapToKeyStep for the join-to-related half of a join-table relationship.
 * The rows edited are the relationship state's associated column pairs, not its plain column
 * pairs. The left editor offers the join table's columns and the right one offers the related
 * class's primary table columns. Without a relationship state, the pair state and the from table
 * are null.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.PairState;
import com.sun.forte4j.persistence.internal.mapping.RelationshipState;

/** Pairs the join table's columns with the related class's primary table columns. */
public class MapJoinToForeignKeyStep extends MapToKeyStep {

    public MapJoinToForeignKeyStep(RelationshipMappingWizard wizard) {
        super(wizard);
        // tablePanel already exists here because the base constructor builds it in initGUI.
        tablePanel.setImage(getIcon("joinForeign.gif")); // NOI18N
    }

    protected int getTableType() {
        return RelationshipTablePanel.JOIN_FOREIGN;
    }

    protected String getSubtitleKey() {
        return "RMW_Map_To_Key_Join_To_Foreign_Step"; // NOI18N
    }

    protected PairState getPairState() {
        RelationshipState s = getRelationshipState();
        return s == null ? null : s.getAssociatedColumnPairState();
    }

    protected TableElement getFromTable() {
        RelationshipState s = getRelationshipState();
        return s == null ? null : s.getJoinTable();
    }

    protected TableElement getToTable() {
        return getRelatedPrimaryTable();
    }
}
