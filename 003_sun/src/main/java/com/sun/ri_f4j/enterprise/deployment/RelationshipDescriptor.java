package com.sun.ri_f4j.enterprise.deployment;

/**
 * A relationship between two CMP beans: its two roles and, when its rows are kept in a table
 * of their own, the join object describing that table.
 */
public class RelationshipDescriptor extends Descriptor {

    private RelationRoleDescriptor source;
    private RelationRoleDescriptor sink;
    /**
     * Stored only. needsJoinTable goes by the multiplicities alone.
     */
    private boolean isBidirectional;
    private JoinObjectDescriptor joinDescriptor;

    public RelationRoleDescriptor getSource() {
	return source;
    }

    public void setSource(RelationRoleDescriptor source) {
	this.source = source;
    }

    public RelationRoleDescriptor getSink() {
	return sink;
    }

    public void setSink(RelationRoleDescriptor sink) {
	this.sink = sink;
    }

    public boolean getIsBidirectional() {
	return isBidirectional;
    }

    public void setIsBidirectional(boolean b) {
	isBidirectional = b;
    }

    /** @return the join table's descriptor, or null for a relationship kept in foreign keys */
    public JoinObjectDescriptor getJoinDescriptor() {
	return joinDescriptor;
    }

    public void setJoinDescriptor(JoinObjectDescriptor join) {
	joinDescriptor = join;
    }

    /** One-to-one relationships are kept in foreign keys, all others in a join table. */
    public boolean needsJoinTable() {
	// Both roles must be set. For example, one customer to many orders gives true, as does
	// many-to-many.
	return source.getIsMany() || sink.getIsMany();
    }
}
