/*
 * Lays out tables for the CMP entity beans of a bundle and writes their SQL, in a fixed order of
 * steps. First each bean gets its table name, columns and primary key. Then each relationship adds
 * either a join table or foreign key columns. Those foreign key columns are appended to the owning
 * bean's columns before its statements are written, because the statements read the final column
 * list. Last, EJB QL queries are translated. Column types come from the bean class, SQL types
 * depend on whether databaseType mentions Oracle, and name quoting follows the bundle's delimiter
 * flag.
 */
package com.sun.ri_f4j.ejb.sqlgen;

import com.sun.forte4j.replacements.Logger;
import com.sun.forte4j.sqlgen.DataSourceDescriptor;
import com.sun.ri_f4j.ejb.ejbql.EjbQLDriver;
import com.sun.ri_f4j.ejb.ejbql.EjbQLParseException;
import com.sun.ri_f4j.ejb.ejbql.EjbQLQuery;
import com.sun.ri_f4j.enterprise.deployment.CMRFieldInfo;
import com.sun.ri_f4j.enterprise.deployment.EjbBundleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.EjbCMPEntityDescriptor;
import com.sun.ri_f4j.enterprise.deployment.FieldDescriptor;
import com.sun.ri_f4j.enterprise.deployment.JoinObjectDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistenceDescriptor;
import com.sun.ri_f4j.enterprise.deployment.PersistentFieldInfo;
import com.sun.ri_f4j.enterprise.deployment.QueryDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationRoleDescriptor;
import com.sun.ri_f4j.enterprise.deployment.RelationshipDescriptor;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * Lays out the tables of the CMP beans of a bundle and writes their SQL: a table per bean
 * (named after the bean, a column per cmp field, foreign key columns for one-to-one
 * relationships), a join table per one-to-many or many-to-many relationship, the statements
 * the container runs for each ("createTable", "deleteTable", "createRow", "deleteRow",
 * "loadRow", "storeRow", "findByPrimaryKey"), and the SQL of every EJB QL query, which is
 * stored in its QueryDescriptor.
 */
public class SQLGenerator {

    /**
     * Keys under which statements are stored in a PersistenceDescriptor through
     * setSqlStatementFor.
     */
    public static final String CREATE_TABLE = "createTable"; // NOI18N
    public static final String DELETE_TABLE = "deleteTable"; // NOI18N
    public static final String CREATE_ROW = "createRow"; // NOI18N
    public static final String DELETE_ROW = "deleteRow"; // NOI18N
    public static final String LOAD_ROW = "loadRow"; // NOI18N
    public static final String STORE_ROW = "storeRow"; // NOI18N
    public static final String FIND_BY_PRIMARY_KEY = "findByPrimaryKey"; // NOI18N

    private EjbBundleDescriptor bundle_;
    /**
     * Not null after construction: null becomes the empty string, so sqlType can call toUpperCase
     * on it.
     */
    private String databaseType_;
    /**
     * Read once from the bundle; when true, q wraps table, column and constraint names in double
     * quotes.
     */
    private boolean delimit_;

    private SQLGenerator(EjbBundleDescriptor bundle, String databaseType) {
	bundle_ = bundle;
	databaseType_ = (databaseType == null) ? "" : databaseType; // NOI18N
	delimit_ = bundle.useDelimiters();
    }

    /**
     * @param ds the data source the tables will live in (names only; no connection is made)
     * @param regenerate true to drop statements generated before
     * @param databaseType the database product, which picks the column types
     * @throws Exception listing every query whose EJB QL could not be turned into SQL, after the
     * statements of all beans have been written
     */
    public static void generateSQL(EjbBundleDescriptor bundle, DataSourceDescriptor ds,
				   boolean regenerate, String databaseType) throws Exception {
	// A fresh instance holds the bundle, database type and delimiter flag for the whole pass.
	new SQLGenerator(bundle, databaseType).generate(regenerate);
    }

    private void generate(boolean regenerate) throws Exception {
	// Only CMP entity beans that have a persistence descriptor take part; other ejbs are left
	// untouched.
	Vector beans = new Vector();
	for (Iterator i = bundle_.getEjbs().iterator(); i.hasNext();) {
	    Object o = i.next();
	    if (o instanceof EjbCMPEntityDescriptor
		&& ((EjbCMPEntityDescriptor) o).getPersistenceDescriptor() != null)
		beans.add(o);
	}
	for (int i = 0; i < beans.size(); i++) {
	    EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) beans.get(i);
	    // With regenerate false, earlier statements are not cleared before new ones are set.
	    if (regenerate)
		ejb.getPersistenceDescriptor().clearSql();
	    // Every bean is laid out before any relationship, because addKeyColumns reads the related
	    // bean's primary key info set by layoutBean.
	    layoutBean(ejb);
	}
	// Grouping by owning descriptor lets a bean in several relationships receive all its CMR infos
	// in one array.
	Hashtable cmrs = new Hashtable();   // PersistenceDescriptor -> Vector of CMRFieldInfo
	for (Iterator i = bundle_.getRelationships().iterator(); i.hasNext();)
	    layoutRelationship((RelationshipDescriptor) i.next(), cmrs);
	for (int i = 0; i < beans.size(); i++) {
	    PersistenceDescriptor pers = ((EjbCMPEntityDescriptor) beans.get(i)).getPersistenceDescriptor();
	    Vector v = (Vector) cmrs.get(pers);
	    if (v != null) {
		// Replaces the empty array that layoutBean set.
		pers.setCMRFieldInfo((CMRFieldInfo[]) v.toArray(new CMRFieldInfo[v.size()]));
		// Foreign key columns go after the cmp columns, so the sorted cmp columns stay first in
		// every statement.
		Vector cols = new Vector(java.util.Arrays.asList(pers.getPersistentFieldInfo()));
		for (int j = 0; j < v.size(); j++)
		    cols.addAll(java.util.Arrays.asList(((CMRFieldInfo) v.get(j)).fkeyFields));
		pers.setPersistentFieldInfo((PersistentFieldInfo[]) cols.toArray(new PersistentFieldInfo[cols.size()]));
	    }
	    // Runs after the column list is final, so INSERT and UPDATE include foreign key columns; a
	    // bean owning no CMR field keeps only its cmp columns.
	    writeBeanStatements(pers);
	}

	Vector errors = new Vector();
	// One driver serves every query of the bundle.
	EjbQLDriver driver = new EjbQLDriver(bundle_);
	for (int i = 0; i < beans.size(); i++) {
	    EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) beans.get(i);
	    PersistenceDescriptor pers = ejb.getPersistenceDescriptor();
	    for (Iterator m = pers.getQueriedMethods().iterator(); m.hasNext();) {
		MethodElement method = (MethodElement) m.next();
		QueryDescriptor qd = pers.getQueryFor(method);
		// Queries that are not EJB QL, and queries of CMP 1.x beans, keep whatever SQL they had.
		if (!qd.getIsEjbQl() || !ejb.isCMP2())
		    continue;
		try {
		    EjbQLQuery query = driver.parse(pers, method, qd.getQuery());
		    qd.setSQL(driver.generateSql(query));
		    if (Logger.debug)
			Logger.println(Logger.EJBSQL, 100, ejb.getName() + "." + method.getName().getName() // NOI18N
				       + ": " + qd.getSQL()); // NOI18N
		} catch (EjbQLParseException e) {
		    // The error is recorded and the loop goes on, so one bad query does not stop the
		    // others; this query's descriptor keeps its previous SQL.
		    errors.add(ejb.getName() + "." + method.getName().getName() + ": " + e.toString()); // NOI18N
		}
	    }
	}
	if (errors.size() > 0) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < errors.size(); i++)
		sb.append(errors.get(i)).append('\n');
	    // One line per failure, as "Bean.method: exception text"; thrown only after all statements
	    // and all other queries are done.
	    throw new Exception(sb.toString());
	}
    }

    // ---------------------------------------------------------------- layout

    private void layoutBean(EjbCMPEntityDescriptor ejb) {
	// For a bean named Order the descriptor is named Order and the table OrderTable.
	PersistenceDescriptor pers = ejb.getPersistenceDescriptor();
	pers.setName(ejb.getName());
	pers.setTableName(ejb.getName() + "Table"); // NOI18N
	// If the class cannot be found, fieldType returns null and the first cmp field throws below.
	ClassElement beanClass = ClassElement.forName(ejb.getEjbClassName());
	Vector cols = new Vector();
	for (Iterator i = pers.getCMPFields().iterator(); i.hasNext();) {
	    String name = ((FieldDescriptor) i.next()).getName();
	    PersistentFieldInfo f = new PersistentFieldInfo();
	    f.name = name;
	    // Column names equal field names, so field price becomes column price, or "price" when
	    // delimiting.
	    f.columnName = name;
	    f.type = fieldType(beanClass, name, ejb.isCMP2());
	    if (f.type == null)
		throw new IllegalStateException(Logger.getString("MSG_noFieldType", // NOI18N
					new Object[] {name, ejb.getEjbClassName()}));
	    // The full type string is mapped, e.g. java.lang.String gives VARCHAR.
	    f.jdbcType = jdbcType(f.type.getFullString());
	    cols.add(f);
	}
	// fields in the order the bean class declares them are easier to read; keep by name
	java.util.Collections.sort(cols, new java.util.Comparator() {
	    public int compare(Object a, Object b) {
		return ((PersistentFieldInfo) a).name.compareTo(((PersistentFieldInfo) b).name);
	    }
	});
	PersistentFieldInfo[] all = (PersistentFieldInfo[]) cols.toArray(new PersistentFieldInfo[cols.size()]);
	pers.setPersistentFieldInfo(all);

	Vector pk = new Vector();
	// A single key field names its cmp column directly; otherwise the fields of the primary key
	// class are matched to cmp fields by name.
	FieldDescriptor pkField = ejb.getPrimaryKeyFieldDesc();
	if (pkField != null) {
	    // The lookup by name works only because setPersistentFieldInfo ran above.
	    pk.add(pers.getPersistentFieldInfoByName(pkField.getName()));
	} else {
	    ClassElement pkClass = ClassElement.forName(ejb.getPrimaryKeyClassName());
	    // A key class that cannot be found yields no key fields, which leads to the exception
	    // below.
	    FieldElement[] fields = (pkClass == null) ? null : pkClass.getFields();
	    for (int i = 0; fields != null && i < fields.length; i++) {
		String name = fields[i].getName().getName();
		try {
		    pk.add(pers.getPersistentFieldInfoByName(name));
		} catch (IllegalArgumentException e) {
		    // a field of the key class that is no cmp field (serialVersionUID...)
		}
	    }
	}
	// Without a key column no WHERE clause can be built, so layout stops here.
	if (pk.size() == 0)
	    throw new IllegalStateException(Logger.getString("MSG_noPrimaryKey", // NOI18N
				    new Object[] {ejb.getName()}));
	pers.setPkeyFieldInfo((PersistentFieldInfo[]) pk.toArray(new PersistentFieldInfo[pk.size()]));
	// Starts empty; generate replaces it for beans that own CMR fields.
	pers.setCMRFieldInfo(new CMRFieldInfo[0]);
    }

    /** @return the type of the abstract getter (CMP 2.x) or of the field (CMP 1.x) */
    private static Type fieldType(ClassElement cls, String name, boolean cmp2) {
	// Null makes layoutBean throw MSG_noFieldType.
	if (cls == null)
	    return null;
	if (cmp2) {
	    // Field price gives getter getPrice; charAt(0) needs a non-empty name.
	    String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1); // NOI18N
	    MethodElement[] methods = cls.getMethods();
	    // The first zero-argument method with the getter's name decides the type.
	    for (int i = 0; methods != null && i < methods.length; i++) {
		if (methods[i].getName().getName().equals(getter) && methods[i].getParameters().length == 0)
		    return methods[i].getReturn();
	    }
	} else {
	    // CMP 1.x beans declare the fields themselves, matched by exact name.
	    FieldElement[] fields = cls.getFields();
	    for (int i = 0; fields != null && i < fields.length; i++) {
		if (fields[i].getName().getName().equals(name))
		    return fields[i].getType();
	    }
	}
	return null;
    }

    private void layoutRelationship(RelationshipDescriptor rel, Hashtable cmrs) {
	RelationRoleDescriptor source = rel.getSource();
	RelationRoleDescriptor sink = rel.getSink();
	// A join table holds the key columns of both sides, and all of them together form its primary
	// key.
	if (rel.needsJoinTable()) {
	    String name = rel.getName();
	    // An unnamed relationship between Order and Item becomes Order_Item, with table
	    // Order_ItemTable.
	    if (name == null || name.length() == 0)
		name = source.getOwner().getName() + "_" + sink.getOwner().getName(); // NOI18N
	    JoinObjectDescriptor join = new JoinObjectDescriptor();
	    join.setName(name);
	    join.setJoinObjectClass(name);
	    PersistenceDescriptor jp = new PersistenceDescriptor();
	    jp.setName(name);
	    join.setPersistenceDescriptor(jp);
	    jp.setTableName(name + "Table"); // NOI18N
	    Vector cols = new Vector();
	    // The prefix shows which side a column belongs to: key column id of Order becomes
	    // _Order_id.
	    addKeyColumns(cols, source, "_" + source.getOwner().getName() + "_"); // NOI18N
	    addKeyColumns(cols, sink, "_" + sink.getOwner().getName() + "_"); // NOI18N
	    PersistentFieldInfo[] all = (PersistentFieldInfo[]) cols.toArray(new PersistentFieldInfo[cols.size()]);
	    jp.setPersistentFieldInfo(all);
	    jp.setPkeyFieldInfo(all);
	    rel.setJoinDescriptor(join);
	    // Join statements are written at once, since join columns are not changed afterwards.
	    writeJoinStatements(jp);
	}
	// Each side with a CMR field gets a CMRFieldInfo filed under that side's descriptor; a side
	// without one adds nothing.
	RelationRoleDescriptor[] roles = {source, sink};
	for (int i = 0; i < 2; i++) {
	    RelationRoleDescriptor role = roles[i];
	    if (role.getCMRField() == null)
		continue;
	    CMRFieldInfo info = new CMRFieldInfo();
	    info.name = role.getCMRField();
	    info.role = role;
	    // Without a join table this side's table gets columns pointing at the partner's key,
	    // prefixed by the CMR field: field customer and key id give _customer_id.
	    if (!rel.needsJoinTable()) {
		Vector fk = new Vector();
		addKeyColumns(fk, role.getPartner(), "_" + role.getCMRField() + "_"); // NOI18N
		info.fkeyFields = (PersistentFieldInfo[]) fk.toArray(new PersistentFieldInfo[fk.size()]);
	    }
	    PersistenceDescriptor owner = role.getPersistenceDescriptor();
	    Vector v = (Vector) cmrs.get(owner);
	    if (v == null)
		cmrs.put(owner, v = new Vector());
	    v.add(info);
	}
    }

    /** Adds columns referring to the primary key of the role's bean. */
    private static void addKeyColumns(Vector cols, RelationRoleDescriptor role, String prefix) {
	// Copies each key column of the related bean with its name, type and JDBC type, and records
	// the descriptor and field it refers to; only the column name gets the prefix.
	PersistenceDescriptor related = role.getPersistenceDescriptor();
	PersistentFieldInfo[] pk = related.getPkeyFieldInfo();
	for (int i = 0; i < pk.length; i++) {
	    PersistentFieldInfo f = new PersistentFieldInfo();
	    f.name = pk[i].name;
	    f.columnName = prefix + pk[i].columnName;
	    f.type = pk[i].type;
	    f.jdbcType = pk[i].jdbcType;
	    f.relatedObj = related;
	    f.relatedName = pk[i].name;
	    cols.add(f);
	}
    }

    // ---------------------------------------------------------------- statements

    private String q(String name) {
	// With delimiting on, OrderTable becomes "OrderTable".
	return delimit_ ? "\"" + name + "\"" : name; // NOI18N
    }

    /**
     * Columns a and b with suffix " = ?" and separator " AND " give a = ? AND b = ?; an empty
     * array gives an empty string.
     */
    private String list(PersistentFieldInfo[] cols, String suffix, String sep) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < cols.length; i++) {
	    if (i > 0)
		sb.append(sep);
	    sb.append(q(cols[i].columnName)).append(suffix);
	}
	return sb.toString();
    }

    /**
     * n = 3 gives ?, ?, ?; n = 0 gives an empty string.
     */
    private String marks(int n) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < n; i++)
	    sb.append(i > 0 ? ", ?" : "?"); // NOI18N
	return sb.toString();
    }

    private String createTable(PersistenceDescriptor pers) {
	PersistentFieldInfo[] cols = pers.getPersistentFieldInfo();
	// Each column ends with a comma that the constraint clause closes, e.g. CREATE TABLE
	// OrderTable (id INTEGER, name VARCHAR(255), CONSTRAINT pkOrderTable PRIMARY KEY (id)).
	StringBuffer sb = new StringBuffer("CREATE TABLE " + q(pers.getTableName()) + " ("); // NOI18N
	for (int i = 0; i < cols.length; i++) {
	    sb.append(q(cols[i].columnName)).append(' ').append(sqlType(cols[i]));
	    sb.append(", "); // NOI18N
	}
	// The constraint name is built from the unquoted table name and quoted as a whole.
	sb.append("CONSTRAINT ").append(q("pk" + pers.getTableName())) // NOI18N
	    .append(" PRIMARY KEY (").append(list(pers.getPkeyFieldInfo(), "", ", ")).append("))"); // NOI18N
	return sb.toString();
    }

    private void writeBeanStatements(PersistenceDescriptor pers) {
	String table = q(pers.getTableName());
	PersistentFieldInfo[] cols = pers.getPersistentFieldInfo();
	PersistentFieldInfo[] pk = pers.getPkeyFieldInfo();
	// Key columns are found by identity, so the key entries must be the same objects as those in
	// the column list.
	Vector rest = new Vector();
	for (int i = 0; i < cols.length; i++) {
	    boolean isKey = false;
	    for (int j = 0; j < pk.length; j++)
		isKey |= (cols[i] == pk[j]);
	    if (!isKey)
		rest.add(cols[i]);
	}
	PersistentFieldInfo[] others = (PersistentFieldInfo[]) rest.toArray(new PersistentFieldInfo[rest.size()]);
	// Keys id and ver give WHERE id = ? AND ver = ?.
	String byKey = " WHERE " + list(pk, " = ?", " AND "); // NOI18N

	pers.setSqlStatementFor(CREATE_TABLE, createTable(pers));
	pers.setSqlStatementFor(DELETE_TABLE, "DROP TABLE " + table); // NOI18N
	// Parameters bind in column order: cmp columns by name, then foreign key columns.
	pers.setSqlStatementFor(CREATE_ROW, "INSERT INTO " + table + " (" + list(cols, "", ", ") // NOI18N
				+ ") VALUES (" + marks(cols.length) + ")"); // NOI18N
	pers.setSqlStatementFor(DELETE_ROW, "DELETE FROM " + table + byKey); // NOI18N
	// When every column is a key column, the key columns are selected so the SELECT list is not
	// empty.
	pers.setSqlStatementFor(LOAD_ROW, "SELECT " + list(others.length > 0 ? others : pk, "", ", ") // NOI18N
				+ " FROM " + table + byKey); // NOI18N
	// No UPDATE is written when nothing outside the key can be set.
	if (others.length > 0)
	    pers.setSqlStatementFor(STORE_ROW, "UPDATE " + table + " SET " // NOI18N
				    + list(others, " = ?", ", ") + byKey); // NOI18N
	pers.setSqlStatementFor(FIND_BY_PRIMARY_KEY, "SELECT " + list(pk, "", ", ") // NOI18N
				+ " FROM " + table + byKey); // NOI18N
    }

    private void writeJoinStatements(PersistenceDescriptor pers) {
	String table = q(pers.getTableName());
	PersistentFieldInfo[] cols = pers.getPersistentFieldInfo();
	pers.setSqlStatementFor(CREATE_TABLE, createTable(pers));
	pers.setSqlStatementFor(DELETE_TABLE, "DROP TABLE " + table); // NOI18N
	pers.setSqlStatementFor(CREATE_ROW, "INSERT INTO " + table + " (" + list(cols, "", ", ") // NOI18N
				+ ") VALUES (" + marks(cols.length) + ")"); // NOI18N
	// Every column is part of the key, so a row is matched on all of them; no load or store
	// statements exist because join rows hold no other data.
	pers.setSqlStatementFor(DELETE_ROW, "DELETE FROM " + table // NOI18N
				+ " WHERE " + list(cols, " = ?", " AND ")); // NOI18N
    }

    // ---------------------------------------------------------------- types

    static int jdbcType(String javaType) {
	// Exact full type names are matched, and a primitive maps like its wrapper.
	if (javaType.equals("int") || javaType.equals("java.lang.Integer")) return Types.INTEGER; // NOI18N
	if (javaType.equals("long") || javaType.equals("java.lang.Long")) return Types.BIGINT; // NOI18N
	if (javaType.equals("short") || javaType.equals("java.lang.Short")) return Types.SMALLINT; // NOI18N
	// byte shares SMALLINT with short.
	if (javaType.equals("byte") || javaType.equals("java.lang.Byte")) return Types.SMALLINT; // NOI18N
	if (javaType.equals("float") || javaType.equals("java.lang.Float")) return Types.REAL; // NOI18N
	if (javaType.equals("double") || javaType.equals("java.lang.Double")) return Types.DOUBLE; // NOI18N
	if (javaType.equals("boolean") || javaType.equals("java.lang.Boolean")) return Types.BIT; // NOI18N
	if (javaType.equals("char") || javaType.equals("java.lang.Character")) return Types.CHAR; // NOI18N
	if (javaType.equals("java.lang.String")) return Types.VARCHAR; // NOI18N
	if (javaType.equals("java.math.BigDecimal")) return Types.DECIMAL; // NOI18N
	if (javaType.equals("java.sql.Date")) return Types.DATE; // NOI18N
	if (javaType.equals("java.sql.Time")) return Types.TIME; // NOI18N
	if (javaType.equals("java.sql.Timestamp") || javaType.equals("java.util.Date")) return Types.TIMESTAMP; // NOI18N
	// Any other type, such as arrays or user classes, falls through to BLOB.
	return Types.BLOB;
    }

    private String sqlType(PersistentFieldInfo f) {
	// The Oracle types apply when the database type contains oracle in any case.
	boolean oracle = databaseType_.toUpperCase().indexOf("ORACLE") >= 0; // NOI18N
	switch (f.jdbcType) {
	case Types.INTEGER: return oracle ? "NUMBER(10)" : "INTEGER"; // NOI18N
	case Types.BIGINT: return oracle ? "NUMBER(19)" : "BIGINT"; // NOI18N
	case Types.SMALLINT: return oracle ? "NUMBER(5)" : "SMALLINT"; // NOI18N
	case Types.REAL: return oracle ? "FLOAT" : "REAL"; // NOI18N
	case Types.DOUBLE: return oracle ? "FLOAT" : "DOUBLE PRECISION"; // NOI18N
	// Booleans become a one-digit number on Oracle and SMALLINT elsewhere.
	case Types.BIT: return oracle ? "NUMBER(1)" : "SMALLINT"; // NOI18N
	case Types.CHAR: return "CHAR(1)"; // NOI18N
	case Types.VARCHAR: return oracle ? "VARCHAR2(255)" : "VARCHAR(255)"; // NOI18N
	case Types.DECIMAL: return oracle ? "NUMBER(38,2)" : "DECIMAL(38,2)"; // NOI18N
	case Types.DATE: return "DATE"; // NOI18N
	// Oracle DATE also stores the time of day, so it serves for both TIME and TIMESTAMP.
	case Types.TIME: return oracle ? "DATE" : "TIME"; // NOI18N
	case Types.TIMESTAMP: return oracle ? "DATE" : "TIMESTAMP"; // NOI18N
	// Reached for BLOB and any JDBC type not listed above.
	default: return "BLOB"; // NOI18N
	}
    }
}
