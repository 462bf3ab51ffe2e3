package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.DbSchemaEntityMember;
import com.sun.forte4j.j2ee.ejb.wizard.EntityMember;
import com.sun.forte4j.j2ee.ejb.wizard.WizardUtils;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmrField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RelationshipRoleSource;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.KeyElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.loaders.DataFolder;

/**
 * A class which implements the logic which generates the CMPSet
 * to persist in a collection of tables from JDBC DBSchema.
 */
class DbSchemaEjbGenerator {

	private String[] includedTableNames;

	private TableElement[] includedTables;

	private Map/*String tableName->CreateEJBWizardHelper*/ beans = new HashMap();

	private List/*RelationInformation*/ relations = new ArrayList();
	
	private SchemaElement schema;

	private DataFolder pkg;


	/**
	 * Sets the tables which should be turned into entities.
	 * @param tables Names of the tables.
	 * @param schema Schema which provides access to DB model of the tables 
	 * and the connection string for JDBC connection.
	 */
	public void setIncludedTables(String[] tables, 
								  SchemaElement schema) {
		// The arguments are stored before the null check, so a call that throws still replaces the
		// previous tables and schema.
		includedTableNames = tables;
		this.schema = schema;
		if (tables == null || schema == null) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Access to the tables set by setIncludedTables().
	 * @return Names of the tables.
	 */
	public String[] getIncludedTables() {
		return includedTableNames;
	}

	/**
	 * Sets the package into which the beans in the set should go.
	 * @param pkg Data folder under archive sources which contains package
	 * where all beans would go.
	 */
	public void setPackage(DataFolder pkg) {
		this.pkg = pkg;
		CmpSetBean[] beans = getBeans();
		for (int i = 0; beans != null && i < beans.length; i++) {
			beans[i].setEJBPackage(pkg);
		}
	}

	/**
	 * Access to package into which the choiced beans would go.
	 * @return the package.
	 */
	public DataFolder getPackage() {
		return pkg;
	}

	/**
	 * Inspects and optionally changes the tables from setIncludedTables()
	 * to contain transitive FK closure of the set, i.e. the set which contains
	 * all tables which are targets of FK in members of the set.
	 * @return Collection of Strings tableNames, the tables which were included to
	 * the set by the call.
	 */
	public Collection calculateTableClosure() {
		// This list grows while it is scanned. Tables appended here are themselves visited, which
		// makes the result transitive. With A->B and B->C, starting from [A], it returns [B, C].
		// includedTableNames itself is not modified.
		List added = new ArrayList(Arrays.asList(includedTableNames));
		int initSize = added.size();
		// runs over all beans in the set and adds all tables
		// into which FKs go from any bean of the set
		for (int i = 0; i < added.size(); i++) {
			TableElement table = schema.getTable(
					DBIdentifier.create(added.get(i).toString()));
			ForeignKeyElement[] keys = table.getForeignKeys();
			for (int j = 0; keys != null && j < keys.length; j++) {
				String toTable = ((DBElement)keys[j].getReferencedTable())
					.getName().getName();
				if (!added.contains(toTable)) {
					added.add(toTable);
				}
			}
		}
		// The returned list is a view backed by the local list, not a copy.
		return initSize == added.size() ? Collections.EMPTY_LIST :
				added.subList(initSize, added.size());
	}

	/**
	 * Checks the given table is a join table, i.e. joins two other tables
	 * and doesn't have any separate data.
	 * @param table Table check.
	 * @return true if it is a join table for two given beans.
	 */
	private boolean isJoinTable(TableElement table) {
		ForeignKeyElement[] keys = table.getForeignKeys();
		// A join table has exactly two FKs and no columns beyond those the two FKs cover.
		if (keys == null || keys.length != 2) {
			return false;
		} else if (keys[0].getColumns().length + keys[1].getColumns().length 
					< table.getColumns().length) {
			// there is a separate column for table maybe it has information
			// needed by the application
			return false;
		}
		String table1 = ((DBElement)keys[0].getReferencedTable())
				.getName().getName();
		String table2 = ((DBElement)keys[1].getReferencedTable())
				.getName().getName();
		// Both referenced tables must still have beans in the map. So this relies on
		// addAllTables() having run, and join tables already removed by processJoinTables() cannot
		// serve as targets.
		if (beans.get(table1) == null || beans.get(table2) == null) {
			// it is not possible to build N:M relation between
			// two beans which are not in the set being build.
			return false;
		}

		Set keyColumns = new HashSet();
		for (int i = 0; i < keys.length; i++) {
			keyColumns.addAll(Arrays.asList(keys[i].getColumns()));
		}
		
		// Columns shared by both FKs are counted once here. With columns a, b, c and FKs (a, b)
		// and (b), the sum 3 passes the earlier check, but this set has only 2 columns, so the
		// table is not a join table.
		if (keyColumns.size() != table.getColumns().length) {
			// not all columns are foreign keys, maybe there
			// is an unique key.
			return false;
		}
		return true;
	}


	/**
	 * Access to DBSchema ForeignKey model for a column.
	 * @param keys FKs of a table
	 * @return true if the column takes part in one of the FKs.
	 */
	private boolean isForeignKey(ForeignKeyElement[] keys, ColumnElement col) {
		if (keys == null) {
			return false;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].getColumn(col.getName()) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the CMP data which can be persisted in the table.
	 * It is generated by buildCMPSet() method.
	 * @return CMP Set for the model.
	 */
	public CmpSetBean[] getBeans() {
		CmpSetBean[] result = new CmpSetBean[beans.size()];
		// The order follows the HashMap, not the order of the included tables.
		return (CmpSetBean[])beans.values().toArray(result);
	}

	/**
	 * Returns the relations among the beans of the CMP set.
	 * It is generated by buildCMPSet() method.
	 * @return Relations for the model.
	 */
	public RelationInformationImpl[] getRelations() {
		RelationInformationImpl[] result = 
				new RelationInformationImpl[relations.size()];
		return (RelationInformationImpl[])relations.toArray(result);
	}

	/**
	 * Determines whether a name of an EJB is unique in the folder.
	 * @param ejbName Proposed name, i.e. base for unique one.
	 */
	public boolean isEjbNameUnique(String ejbName) {
		for (Iterator it = beans.values().iterator(); it.hasNext();) {
			CmpSetBean bean = (CmpSetBean)it.next();
			if (bean.getEJBName().equals(ejbName)) {
				return false;
			}
		}
		// Besides names used in this set, names of existing "ejbdd" files in the package are
		// taken. So the package should be set before buildCMPSet().
		return !WizardUtils.doesFileExist(getPackage(), ejbName, "ejbdd"); //NOI18N
	}

	/**
	 * Generated a unique EJB name with given package for a base name.
	 * @param base Base for the unique name.
	 */
	private String uniqueEjbName(String base) {
		String result = base;
		int count = 1;
		// ensures it is unique
		while (!isEjbNameUnique(result)) {
			// if not gets some number to it
			result = base + String.valueOf(count++);
		}
		return result;
	}

	private CmpSetBean getBean(String tableName) {
		return (CmpSetBean)beans.get(tableName);
	}

	/**
	 * Adds table info to the set to be converted in a bean.
	 * Initializes bean's tableName
	 * @param tableName Name of the DBSchema table which would be taken as container
	 * of the bean data.
	 * @return the bean for the table, an already added one if present.
	 */
	private CmpSetBean addBean(String tableName) {
		// Beans are keyed by table name, so a duplicate table name yields the bean already
		// created.
		CmpSetBean table = getBean(tableName);
		if (table != null) {
			return table;
		}
		String name = EntityMember.makeClassName(tableName);
		// ensures it is unique
		name = uniqueEjbName(name);
		table = new CmpSetBean(name);
		table.setDefaultEJBPackage(getPackage());
		table.setTableName(tableName);
		beans.put(tableName, table);
		return table;
	}

	/**
	 * First step of buildCMPSet()
	 */
	private void addAllTables() {
		includedTables = new TableElement[includedTableNames.length];
		for (int i = 0; i < includedTables.length; i++) {
			addBean(includedTableNames[i]);
			includedTables[i] = schema.getTable(
					DBIdentifier.create(includedTableNames[i]));
		}
	}

	/**
	 * Second step of buildCMPSet()
	 */
	private void processJoinTables() {
		for (int i = 0; i < includedTables.length; i++) {
			// is this table a join of two others
			if (!isJoinTable(includedTables[i])) {
				//no - continue
				continue;
			}
			// Removing the bean here keeps STEP 3 from generating members or FK relationships for
			// the join table. It also means a join table that comes later in includedTables cannot
			// use this table as one of its ends.
			addJoinTable(includedTables[i]);
			// mark it as obsolete for all following 
			beans.remove(
					((DBElement)includedTables[i]).
					getName().getName());
		}
	}

	/**
	 * Creates reference RelationshipInfo mapping data for a join table.
	 * @param fk FK of the join table which points to a related table.
	 * @return RelationshipInfo.RelationMapping instances
	 */
	private RelationMappingImpl[] makeJoinMappings(ForeignKeyElement fk) {
		ColumnPairElement[] pairs = fk.getColumnPairs();
		RelationMappingImpl[] result = new RelationMappingImpl[pairs.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RelationMappingImpl();
			result[i].setJoinColumnName(((DBElement)
					pairs[i].getLocalColumn()).getName().getName());
			result[i].setColumnName(((DBElement)
					pairs[i].getReferencedColumn()).getName().getName());
		}
		return result;
	}

	/**
	 * Creates reference RelationshipInfo mapping data for a FK.
	 * @param fk The foreign key.
	 * @param referenced true to map the referenced columns, false to map
	 * the local (FK) columns.
	 * @return RelationshipInfo.RelationMapping instances
	 */
	private RelationMappingImpl[] makeMappings(
						ForeignKeyElement fk, boolean referenced) {
		ColumnPairElement[] pairs = fk.getColumnPairs();
		RelationMappingImpl[] result = new RelationMappingImpl[pairs.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new RelationMappingImpl();
			String col = null;
			if (referenced) {
				col = ((DBElement)
						pairs[i].getReferencedColumn()).getName().getName();
			} else {
				col = ((DBElement)
						pairs[i].getLocalColumn()).getName().getName();
				result[i].setColumnFk(true);
			}
			result[i].setColumnName(col);
		}
		return result;
	}

	/**
	 * Role name taken from the local column of a single-column FK,
	 * otherwise the given default.
	 */
	private String getRoleName(ForeignKeyElement fk, String defaultName) {
		ColumnPairElement[] pairs = fk.getColumnPairs();
		// A multi-column FK has no single column to name the role after, so the default is kept.
		if (pairs == null || pairs.length > 1) {
			return defaultName;
		}
		return EntityMember.makeClassName(
					((DBElement)pairs[0].
							getLocalColumn()).getName().getName());
	}

	/**
	 * Populate a new role to target.
	 * @param sourceEjb Name of the EJB as a role source, also used as role name.
	 * @param fieldName Name of the CMR field of the role.
	 * @param many Determines whether a side has many.
	 * @param collection Determines whether the CMR field is a collection.
	 * @param cascadeDelete Cascade delete flag of the role.
	 */
	private void populateRole(EjbRelationshipRole role, 
			String sourceEjb, String fieldName, 
			boolean many, boolean collection, boolean cascadeDelete) {
		// set cascade delete for the role
		role.setCascadeDelete(cascadeDelete);
		
		// set source for the role
		RelationshipRoleSource source = new RelationshipRoleSource();
		source.setEjbName(sourceEjb);
		role.setRelationshipRoleSource(source);
		
		// set CMRField for the role
		CmrField field = new CmrField();
		field.setCmrFieldName(fieldName);
		
		// set multiplicity for the role
		if (many) {
			role.setMultiplicity("Many"); //NOI18N
		} else {
			role.setMultiplicity("One"); //NOI18N
		}
		
		// set CMRField type for the role
		if (collection) {
			field.setCmrFieldType(Collection.class.getName());
		}
		role.setCmrField(field);
		
		// set role name for the role
		role.setEjbRelationshipRoleName(sourceEjb);
	}

	/**
	 * Populate a new role for a table which is a join one for two others.
	 * A relationship which contains the role is added into the relations list.
	 * @param table Join table element
	 */
	private void addJoinTable(TableElement table) {
		RelationInformationImpl relation = new RelationInformationImpl();
		ForeignKeyElement[] keys = table.getForeignKeys();
		String connectionString = 
				table.getDeclaringSchema().getUrl();
		RelationshipInfoImpl roleA = new RelationshipInfoImpl();
		roleA.setConnectionString(connectionString);
		roleA.setJoinTableName(
				((DBElement)table).getName().getName());
		// table1.id
		roleA.setTableName(((DBElement)keys[0].
								getReferencedTable()).
							getName().getName());
		
		CmpSetBean bean1 = getBean(((DBElement)keys[0].
												getReferencedTable()).
												getName().getName());
		CmpSetBean bean2 = getBean(((DBElement)keys[1].
												getReferencedTable()).
												getName().getName());
		// bean1 ejb-roles all bean2
		populateRole(roleA.getRelationship(), 
				bean1.getEJBName(), 
				EntityMember.makeFieldName(bean2.getEJBName()), 
				true, true, false);
		bean1.addRole(roleA);
		roleA.setMapping(makeJoinMappings(keys[0]));

		RelationshipInfoImpl roleB = new RelationshipInfoImpl();
		roleB.setConnectionString(connectionString);
		roleB.setJoinTableName(roleA.getJoinTableName());
		roleB.setTableName(((DBElement)keys[1].
								getReferencedTable()).
							getName().getName());

		// bean2 ejb-roles all bean1
		populateRole(roleB.getRelationship(), 
				bean2.getEJBName(), 
				EntityMember.makeFieldName(bean1.getEJBName()), 
				true, true, false);
		bean2.addRole(roleB);
		roleB.setMapping(makeJoinMappings(keys[1]));

		relations.add(relation);
		relation.setRoleA(roleA);
		relation.setRoleB(roleB);
		relation.getRelation().setEjbRelationName(EntityMember.makeClassName(
				((DBElement)table).getName().getName()));
		// Role names must be final before the CMR field names below, because each side's CMR field
		// is named after the opposite side's role name.
		roleA.getRelationship().setEjbRelationshipRoleName(
				getRoleName(keys[0],
					roleA.getRelationship().getEjbRelationshipRoleName())); 
		roleB.getRelationship().setEjbRelationshipRoleName(
				getRoleName(keys[1],
					roleB.getRelationship().getEjbRelationshipRoleName())); 
		roleA.getRelationship().getCmrField().setCmrFieldName(EntityMember.makeFieldName(
						roleB.getRelationship().getEjbRelationshipRoleName())); 
		roleB.getRelationship().getCmrField().setCmrFieldName(EntityMember.makeFieldName(
						roleA.getRelationship().getEjbRelationshipRoleName())); 
	}

	/**
	 * Determines whether the columns are exactly the columns of a key.
	 * @param columns Columns to check
	 * @param key Unique key
	 * @return true when the key consists of exactly the given columns.
	 */
	private boolean containsAllColumns(
				ColumnElement[] columns, UniqueKeyElement key) {
		// Equal lengths plus every column found in the key means the FK columns are exactly the
		// key's columns.
		if (columns.length != key.getColumns().length) {
			return false;
		}
		for (int i = 0; i < columns.length; i++) {
			if (key.getColumn(columns[i].getName()) == null) {
				return false;
			}
		}
		return true;
	}

	private boolean containsColumns(
				ColumnElement[] columns, UniqueKeyElement key) {
		// A table with no primary or candidate key counts as having no overlap.
		if (key == null) {
			return false;
		}
		// Unlike containsAllColumns(), a single shared column is enough.
		for (int i = 0; i < columns.length; i++) {
			if (key.getColumn(columns[i].getName()) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Determines whether the foreign key is unique.
	 * @param fk FK to check.
	 * @return true when the FK contains the same columns as 
	 * a unique or PK.
	 */
	private boolean isFkUnique(ForeignKeyElement fk) {
		UniqueKeyElement[] unique = 
			((DBMemberElement)fk).getDeclaringTable().getUniqueKeys();
		if (unique == null) {
			return false;
		}
		ColumnElement[] columns = fk.getColumns();
		
		for (int i = 0; i < unique.length; i++) {
			if (containsAllColumns(columns, unique[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Populate a new writable member.
	 * @param col Column element like DBSchema one.
	 */
	private void generatePkField(ColumnElement col) {
		EntityMember pk = EntityMember.create(col);
		getBean(((DBElement)((DBMemberElement)
				col).getDeclaringTable()).getName().getName()).
				getWriteableMembers().add(pk);
	}

	/**
	 * Populate a new relation for a foreign key between two beans of the set.
	 * @param fk Foreign key element like DBSchema one.
	 */
	private void generateRelationship(ForeignKeyElement fk) {
		String fromTableName = ((DBElement)((DBMemberElement)
				fk).getDeclaringTable()).getName().getName();
		String toTableName = ((DBElement)fk.getReferencedTable()).
				getName().getName();
		// "fromEntity" is the bean of the referenced table and "toEntity" is the bean of the table
		// declaring the FK. No relation is built when either table has no bean, for example when
		// it is outside the set or was removed as a join table.
		CmpSetBean fromEntity = getBean(toTableName);
		if (fromEntity == null) {
			return;
		}
		CmpSetBean toEntity = getBean(fromTableName);
		if (toEntity == null) {
			return;
		}
		RelationInformationImpl result = new RelationInformationImpl();
		String connectionString = 
				((DBMemberElement)fk).getDeclaringTable()
				.getDeclaringSchema().getUrl();
		RelationshipInfoImpl roleA = new RelationshipInfoImpl();
		roleA.setConnectionString(connectionString);
		roleA.setTableName(fromTableName);
		// An FK whose columns exactly match a unique key or PK makes the relation one-to-one.
		// Otherwise the FK side is Many and the referenced side gets a collection.
		boolean unique = isFkUnique(fk);

		// toEntity ejb-roles all bean2
		populateRole(roleA.getRelationship(), 
				toEntity.getEJBName(), 
				EntityMember.makeFieldName(fromEntity.getEJBName()), 
				!unique, false, true);

		toEntity.addRole(roleA);
		// The local columns are flagged as FK columns. STEP 3 of buildCMPSet() leaves non-key FK
		// columns out of the members, so this mapping is where they are represented.
		roleA.setMapping(makeMappings(fk, false));

		RelationshipInfoImpl roleB = new RelationshipInfoImpl();
		roleB.setConnectionString(connectionString);
		roleB.setTableName(toTableName);

		populateRole(roleB.getRelationship(), 
				fromEntity.getEJBName(), 
				EntityMember.makeFieldName(toEntity.getEJBName()), 
				false, !unique, false);
		fromEntity.addRole(roleB);
		roleB.setMapping(makeMappings(fk, true));
		relations.add(result);
		result.setRoleA(roleA);
		result.setRoleB(roleB);
		roleB.getRelationship().setEjbRelationshipRoleName(
				getRoleName(fk,
					roleB.getRelationship().getEjbRelationshipRoleName()));
		UniqueKeyElement pk = DbSchemaEntityMember.getPrimaryOrCandidateKey(
				((DBMemberElement)fk).getDeclaringTable());
		boolean hasPk = containsColumns(fk.getColumns(), pk);
		// The FK side's CMR field is renamed from the FK column only when the FK shares no column
		// with the table's primary or candidate key.
		if (!hasPk) {
			roleA.getRelationship().getCmrField()
					.setCmrFieldName(
					 EntityMember.makeFieldName(
						roleB.getRelationship().getEjbRelationshipRoleName()));
		}
		// The default relation name is computed last because it is derived from the relation after
		// both roles are attached.
		result.getRelation().setEjbRelationName(
				RelationInformationImpl.defaultRelationName(result.getRelation()));
	}

	private void reset() {
		beans.clear();
		relations.clear();
	}
	/**
	 * Creates a set of CMP beans and their relations
	 * which correspond to the includedTableNames tables from setIncludedTables()
	 * covered by given schema.
	 * <BR>
	 * It calls addJoinTable() 
	 * for every join table in the set (see isJoinTable()).
	 * <BR>
	 * Then generates members and relationships for every table which is not join one.
	 *
	 */
	void buildCMPSet() {
		// Clearing first makes repeated builds start from an empty set instead of adding onto
		// beans and relations from an earlier run.
		reset();
		// STEP 1 - Transfers tables
		addAllTables();

		// STEP 2 - Transfers join tables
		// because they do not need to be bean
		// but builds relation information
		processJoinTables();

		// STEP 3 - Inspects properties in beans
		for (Iterator it = beans.keySet().iterator(); 
				it.hasNext();) {
			String tableName = it.next().toString();
			TableElement table = schema.getTable(
					DBIdentifier.create(tableName));
			ColumnElement[] columns = table.getColumns();
			KeyElement pk = DbSchemaEntityMember.getPrimaryOrCandidateKey(table);
			ForeignKeyElement[] elements = table.getForeignKeys();
			// generates writable members
			// for every key column and every column which is not FK
			for (int i = 0; i < columns.length; i++) {
				// Key columns become members even when they are also FK columns. Other FK columns
				// are skipped because their relationship stands for them.
				if (pk != null &&
						pk.getColumn(columns[i].getName()) != null) {
					// Default settings for primary key field
					generatePkField(columns[i]);
				} else if (!isForeignKey(elements, columns[i])) {
					// plain data column
					generatePkField(columns[i]);
				}
			}
			// generates relationship for every FK
			for (int i = 0; elements != null && elements.length > i; i++) {
				generateRelationship(elements[i]);
			}
			CmpSetBean bean = getBean(tableName);
			// The bean's members are exactly its writable members; no read-only members are
			// produced.
			bean.setMembers(bean.getWriteableMembers());
		}
	}

}
