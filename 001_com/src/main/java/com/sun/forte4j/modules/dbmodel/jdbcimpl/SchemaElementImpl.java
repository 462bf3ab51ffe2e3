/*
 * Holds a schema's name, connection URL, driver and an ordered list of tables, and fills that list
 * either from JDBC metadata or from an XML schema file. initTables calls readTable for each named
 * table and view, which reads columns and, for tables only, the primary key and unique indexes.
 * readForeignKeys then runs over the newly added tables and calls readTable again for any
 * referenced table not yet present. The connection provider in cp is shared by all of these
 * helpers, so it must be set before initTables queries anything. read parses the same XML format
 * that write produces, in two passes over the file's table elements.
 */
package com.sun.forte4j.modules.dbmodel.jdbcimpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBException;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.ForeignKeyElement;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.UniqueKeyElement;

/**
 * The data of a schema: its tables, read through DatabaseMetaData from a live connection
 * (initTables) or from a schema file (read), and written to a schema file (write).
 */
public class SchemaElementImpl {

    /**
     * Gives the connection, metadata and schema name to every JDBC read; it stays null when the
     * no-argument constructor is used, as read does.
     */
    private ConnectionProvider cp;
    /**
     * Passed as the owner to each TableElement that readTable creates; it is null until setElement
     * is called.
     */
    private SchemaElement element;
    private DBIdentifier name = DBIdentifier.create(""); // NOI18N
    private String url;
    private String driver;
    /**
     * Tables in the order they were added; findTable searches this list, getTables copies it and
     * write emits it in this order.
     */
    private Vector tables = new Vector();

    public SchemaElementImpl() {
    }

    /**
     * Driver and URL are taken once, here; a metadata failure leaves url null, and write then
     * leaves the url attribute out.
     */
    public SchemaElementImpl(ConnectionProvider cp) {
        this.cp = cp;
        if (cp != null) {
            driver = cp.getDriver();
            try {
                url = cp.getDatabaseMetaData().getURL();
            } catch (SQLException e) {
                url = null;
            }
        }
    }

    /** Called by the SchemaElement built on this implementation. */
    public void setElement(SchemaElement element) {
        this.element = element;
    }

    public DBIdentifier getName() {
        return name;
    }

    /**
     * Rejecting null keeps write's name.getFullName() call from failing on a null name.
     */
    public void setName(DBIdentifier name) throws DBException {
        if (name == null)
            throw new DBException("null name"); // NOI18N
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getDriver() {
        return driver;
    }

    public TableElement[] getTables() {
        // The caller gets a new array, so changing its slots does not change the list.
        TableElement[] arr = new TableElement[tables.size()];
        tables.copyInto(arr);
        return arr;
    }

    /**
     * Linear search with an exact, case-sensitive match on the local name; it returns the first
     * match, or null when nothing matches.
     */
    private TableElement findTable(String localName) {
        for (int i = 0; i < tables.size(); i++) {
            TableElement t = (TableElement) tables.elementAt(i);
            if (t.getName().getName().equals(localName))
                return t;
        }
        return null;
    }

    /**
     * Reads the named tables and views from the connection: columns, primary and unique keys,
     * foreign keys. Tables that foreign keys refer to are read too. Tables read before are kept
     * unless <code>force</code> is set, which reads them again. A failed query is thrown, as a
     * RuntimeException.
     */
    public void initTables(ConnectionProvider cp, List tableNames, List viewNames, boolean force) {
        // A null argument keeps the provider set by the constructor; a non-null one replaces it
        // for this call and for later ones.
        if (cp != null)
            this.cp = cp;
        try {
            // Clearing the list means readTable's findTable check no longer finds tables from
            // earlier calls, so they are read again.
            if (force)
                tables.removeAllElements();
            // Holds only the tables read in this call; names already present or without columns
            // return null and are not added here.
            Vector added = new Vector();
            for (Iterator it = tableNames.iterator(); it.hasNext(); ) {
                TableElement t = readTable((String) it.next(), true);
                if (t != null)
                    added.addElement(t);
            }
            for (Iterator it = viewNames.iterator(); it.hasNext(); ) {
                TableElement t = readTable((String) it.next(), false);
                if (t != null)
                    added.addElement(t);
            }
            // Foreign keys are read only after every named table is in the list, so a key to
            // another named table finds that table through findTable. Referenced tables read on
            // the way are added to tables but not to added, so their own foreign keys are not
            // read.
            for (int i = 0; i < added.size(); i++)
                readForeignKeys((TableElement) added.elementAt(i));
        } catch (SQLException e) {
            // Tables read before the failure stay in the list; the SQLException becomes the cause
            // of the RuntimeException.
            if (Boolean.getBoolean("netbeans.debug.exceptions")) // NOI18N
                e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private String catalog() throws SQLException {
        // Asked from the current connection on every query, not stored.
        return this.cp.getConnection().getCatalog();
    }

    private TableElement readTable(String tableName, boolean isTable) throws SQLException {
        // Trimmed before the lookup, and the trimmed name becomes the table's name.
        tableName = tableName.trim();
        TableElement t = findTable(tableName);
        // An existing table is not returned; callers treat null as "nothing new added".
        if (t != null)
            return null;
        DatabaseMetaData dmd = this.cp.getDatabaseMetaData();
        String schema = this.cp.getSchema();
        t = new TableElement(tableName, element, isTable);
        ResultSet rs = dmd.getColumns(catalog(), schema, tableName, "%"); // NOI18N
        try {
            while (rs.next()) {
                String cname = rs.getString("COLUMN_NAME").trim(); // NOI18N
                int type = rs.getInt("DATA_TYPE"); // NOI18N
                int size = rs.getInt("COLUMN_SIZE"); // NOI18N
                // wasNull refers to the last getInt and must follow it directly, because getInt
                // returns 0 for SQL NULL.
                boolean sizeNull = rs.wasNull();
                int digits = rs.getInt("DECIMAL_DIGITS"); // NOI18N
                boolean digitsNull = rs.wasNull();
                // Only columnNoNulls counts as not nullable; columnNullableUnknown counts as
                // nullable.
                boolean nullable = rs.getInt("NULLABLE") != DatabaseMetaData.columnNoNulls; // NOI18N
                Integer length = null, precision = null, scale = null;
                // For numeric types COLUMN_SIZE is the precision and DECIMAL_DIGITS the scale;
                // DECIMAL(9,2) gives precision 9, scale 2 and no length. VARCHAR(40) gives length
                // 40 and no precision or scale.
                if (com.sun.forte4j.modules.dbmodel.util.SQLTypeUtil.isNumeric(type)) {
                    precision = sizeNull ? null : new Integer(size);
                    scale = digitsNull ? null : new Integer(digits);
                } else if (!sizeNull)
                    length = new Integer(size);
                t.addColumn(new ColumnElement(cname, t, type, nullable, length, precision, scale));
            }
        } finally {
            rs.close();
        }
        // A name that matched no column rows is not added, and null is returned.
        if (t.getColumns().length == 0)
            return null;
        // The table is added before its keys are read, so findTable finds it from here on,
        // including when a foreign key refers back to it.
        tables.addElement(t);
        if (!isTable)
            return t;

        // primary key
        Vector pkCols = new Vector();
        String pkName = null;
        rs = dmd.getPrimaryKeys(catalog(), schema, tableName);
        try {
            while (rs.next()) {
                // KEY_SEQ is 1-based, and JDBC orders these rows by COLUMN_NAME, so each column
                // goes to slot seq-1 with null padding. Rows (B,2) then (A,1) give [null,B] and
                // then [A,B].
                int seq = rs.getInt("KEY_SEQ"); // NOI18N
                // The first non-null PK_NAME seen is kept.
                if (pkName == null)
                    pkName = rs.getString("PK_NAME"); // NOI18N
                while (pkCols.size() < seq)
                    pkCols.addElement(null);
                pkCols.setElementAt(rs.getString("COLUMN_NAME").trim(), seq - 1); // NOI18N
            }
        } finally {
            rs.close();
        }
        if (!pkCols.isEmpty()) {
            // If the driver gives no PK_NAME, the key is named PRIMARY_KEY.
            UniqueKeyElement pk = new UniqueKeyElement(pkName == null ? "PRIMARY_KEY" : pkName.trim(), t, true); // NOI18N
            for (int i = 0; i < pkCols.size(); i++)
                pk.addColumn(t.getColumn(DBIdentifier.create((String) pkCols.elementAt(i))));
            t.addUniqueKey(pk);
        }

        // other unique indexes
        Hashtable uniques = new Hashtable();
        // Hashtable has no defined order, so this keeps the index names in the order they were
        // first seen.
        Vector order = new Vector();
        // Asks only for unique indexes; rows with a null index or column name, such as statistic
        // rows, are skipped below.
        rs = dmd.getIndexInfo(catalog(), schema, tableName, true, false);
        try {
            while (rs.next()) {
                String iname = rs.getString("INDEX_NAME"); // NOI18N
                String col = rs.getString("COLUMN_NAME"); // NOI18N
                if (iname == null || col == null || rs.getBoolean("NON_UNIQUE")) // NOI18N
                    continue;
                iname = iname.trim();
                Vector cols = (Vector) uniques.get(iname);
                if (cols == null) {
                    cols = new Vector();
                    uniques.put(iname, cols);
                    order.addElement(iname);
                }
                // Columns are appended in row order, which JDBC gives by ORDINAL_POSITION within
                // one index.
                cols.addElement(col.trim());
            }
        } finally {
            rs.close();
        }
        for (int i = 0; i < order.size(); i++) {
            String iname = (String) order.elementAt(i);
            Vector cols = (Vector) uniques.get(iname);
            // Vector.equals compares elements in order, so an index on exactly the primary key's
            // columns is skipped and not listed twice. With pk [ID], index [ID] is skipped and
            // index [NAME] becomes a non-primary unique key.
            if (cols.equals(pkCols))
                continue;
            UniqueKeyElement uk = new UniqueKeyElement(iname, t, false);
            for (int j = 0; j < cols.size(); j++)
                uk.addColumn(t.getColumn(DBIdentifier.create((String) cols.elementAt(j))));
            t.addUniqueKey(uk);
        }
        return t;
    }

    private void readForeignKeys(TableElement t) throws SQLException {
        // Views get no foreign keys.
        if (!t.isTable())
            return;
        DatabaseMetaData dmd = this.cp.getDatabaseMetaData();
        String tableName = t.getName().getName();
        ResultSet rs = dmd.getImportedKeys(catalog(), this.cp.getSchema(), tableName);
        // Every row is buffered and the result set is closed before any readTable call, so no
        // other metadata query runs while it is open.
        Vector rows = new Vector();
        try {
            while (rs.next()) {
                String fkName = rs.getString("FK_NAME"); // NOI18N
                // Row layout: referenced table, referenced column, local column, and the key name
                // or null.
                rows.addElement(new String[] {
                    rs.getString("PKTABLE_NAME").trim(), rs.getString("PKCOLUMN_NAME").trim(), // NOI18N
                    rs.getString("FKCOLUMN_NAME").trim(), // NOI18N
                    fkName == null ? null : fkName.trim()
                });
            }
        } finally {
            rs.close();
        }
        ForeignKeyElement fk = null;
        String lastName = null;
        for (int i = 0; i < rows.size(); i++) {
            String[] r = (String[]) rows.elementAt(i);
            TableElement ref = findTable(r[0]);
            if (ref == null)
                ref = readTable(r[0], true);
            if (ref == null)
                continue;
            // An unnamed key is named after both tables, e.g. EMP to DEPT gives EMP_DEPT_FK.
            String fkName = r[3] == null ? t.getName().getName() + "_" + r[0] + "_FK" : r[3]; // NOI18N
            // Only adjacent rows with the same name join one key: rows named A, A, B give two
            // keys, with two pairs and one pair.
            if (fk == null || !fkName.equals(lastName)) {
                fk = new ForeignKeyElement(fkName, t);
                t.addForeignKey(fk);
                lastName = fkName;
            }
            // Pairs the local column r[2] with the referenced column r[1] of ref.
            fk.addColumnPair(t.getColumn(DBIdentifier.create(r[2])),
                ref.getColumn(DBIdentifier.create(r[1])));
        }
    }

    // ---- schema files ----

    /** Reads a schema file; the schema gets the given name (its resource name). */
    public static SchemaElement read(InputStream in, String schemaName) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // A default factory is neither namespace-aware nor validating.
        Document doc = f.newDocumentBuilder().parse(in);
        Element root = doc.getDocumentElement();
        SchemaElementImpl impl = new SchemaElementImpl();
        // The schema is given directly to each TableElement below; impl.element is not used on
        // this path.
        SchemaElement schema = new SchemaElement(impl);
        // The name comes from the caller; the name attribute that write puts on the root is not
        // read.
        impl.name = DBIdentifier.create(schemaName);
        // A missing or empty attribute becomes null through attr, which matches write leaving null
        // values out.
        impl.url = attr(root, "url"); // NOI18N
        impl.driver = attr(root, "driver"); // NOI18N
        // getElementsByTagName returns descendants in document order, and the second pass relies
        // on this order.
        NodeList tl = root.getElementsByTagName("table"); // NOI18N
        // first the tables with their columns, then the keys, which may refer to other tables
        for (int i = 0; i < tl.getLength(); i++) {
            Element te = (Element) tl.item(i);
            TableElement t = new TableElement(te.getAttribute("name"), schema, // NOI18N
                !"true".equals(te.getAttribute("view"))); // NOI18N
            NodeList cl = te.getElementsByTagName("column"); // NOI18N
            for (int j = 0; j < cl.getLength(); j++) {
                Element ce = (Element) cl.item(j);
                t.addColumn(new ColumnElement(ce.getAttribute("name"), t, // NOI18N
                    Integer.parseInt(ce.getAttribute("type")), // NOI18N
                    "true".equals(ce.getAttribute("nullable")), // NOI18N
                    integer(ce, "length"), integer(ce, "precision"), integer(ce, "scale"))); // NOI18N
            }
            impl.tables.addElement(t);
        }
        // Entry i of tl is table i of impl.tables, because the first pass added one table per
        // entry in the same order.
        for (int i = 0; i < tl.getLength(); i++) {
            Element te = (Element) tl.item(i);
            TableElement t = (TableElement) impl.tables.elementAt(i);
            NodeList kl = te.getElementsByTagName("unique-key"); // NOI18N
            for (int j = 0; j < kl.getLength(); j++) {
                Element ke = (Element) kl.item(j);
                UniqueKeyElement uk = new UniqueKeyElement(ke.getAttribute("name"), t, // NOI18N
                    "true".equals(ke.getAttribute("primary"))); // NOI18N
                NodeList rl = ke.getElementsByTagName("key-column"); // NOI18N
                for (int k = 0; k < rl.getLength(); k++)
                    uk.addColumn(t.getColumn(DBIdentifier.create(((Element) rl.item(k)).getAttribute("name")))); // NOI18N
                t.addUniqueKey(uk);
            }
            kl = te.getElementsByTagName("foreign-key"); // NOI18N
            for (int j = 0; j < kl.getLength(); j++) {
                Element ke = (Element) kl.item(j);
                // The lookup runs over every table in the file, so a key may refer to a later
                // table; a key naming an unknown table is dropped.
                TableElement ref = impl.findTable(ke.getAttribute("referenced-table")); // NOI18N
                if (ref == null)
                    continue;
                ForeignKeyElement fk = new ForeignKeyElement(ke.getAttribute("name"), t); // NOI18N
                NodeList rl = ke.getElementsByTagName("column-pair"); // NOI18N
                for (int k = 0; k < rl.getLength(); k++) {
                    Element pe = (Element) rl.item(k);
                    fk.addColumnPair(t.getColumn(DBIdentifier.create(pe.getAttribute("local"))), // NOI18N
                        ref.getColumn(DBIdentifier.create(pe.getAttribute("referenced")))); // NOI18N
                }
                t.addForeignKey(fk);
            }
        }
        return schema;
    }

    /** Writes the schema as a schema file. */
    public void write(OutputStream os) throws java.io.IOException {
        // The writer is flushed but not closed, so the caller's stream stays open and the caller
        // must close it.
        PrintWriter w = new PrintWriter(new OutputStreamWriter(os, "UTF-8")); // NOI18N
        w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
        // The schema name is written with getFullName, while tables and columns use their local
        // names.
        w.println("<dbschema name=\"" + esc(name.getFullName()) + "\"" // NOI18N
            + (url != null ? " url=\"" + esc(url) + "\"" : "") // NOI18N
            + (driver != null ? " driver=\"" + esc(driver) + "\"" : "") + ">"); // NOI18N
        for (int i = 0; i < tables.size(); i++) {
            TableElement t = (TableElement) tables.elementAt(i);
            w.println("  <table name=\"" + esc(t.getName().getName()) + "\"" // NOI18N
                + (t.isView() ? " view=\"true\"" : "") + ">"); // NOI18N
            ColumnElement[] cols = t.getColumns();
            for (int j = 0; j < cols.length; j++) {
                ColumnElement c = cols[j];
                // type is the numeric java.sql.Types code; a null length, precision or scale is
                // left out, and read turns the missing attribute back into null.
                w.println("    <column name=\"" + esc(c.getName().getName()) + "\" type=\"" + c.getType() // NOI18N
                    + "\" nullable=\"" + c.isNullable() + "\"" // NOI18N
                    + (c.getLength() != null ? " length=\"" + c.getLength() + "\"" : "") // NOI18N
                    + (c.getPrecision() != null ? " precision=\"" + c.getPrecision() + "\"" : "") // NOI18N
                    + (c.getScale() != null ? " scale=\"" + c.getScale() + "\"" : "") + "/>"); // NOI18N
            }
            UniqueKeyElement[] uks = t.getUniqueKeys();
            for (int j = 0; j < uks.length; j++) {
                w.println("    <unique-key name=\"" + esc(uks[j].getName().getName()) + "\"" // NOI18N
                    + (uks[j].isPrimaryKey() ? " primary=\"true\"" : "") + ">"); // NOI18N
                ColumnElement[] kc = uks[j].getColumns();
                for (int k = 0; k < kc.length; k++)
                    w.println("      <key-column name=\"" + esc(kc[k].getName().getName()) + "\"/>"); // NOI18N
                w.println("    </unique-key>"); // NOI18N
            }
            ForeignKeyElement[] fks = t.getForeignKeys();
            for (int j = 0; j < fks.length; j++) {
                w.println("    <foreign-key name=\"" + esc(fks[j].getName().getName()) // NOI18N
                    + "\" referenced-table=\"" + esc(fks[j].getReferencedTable().getName().getName()) + "\">"); // NOI18N
                ColumnElement[] lc = fks[j].getColumns();
                ColumnElement[] rc = fks[j].getReferencedColumns();
                // Pair k is the local column lc[k] with the referenced column rc[k].
                for (int k = 0; k < lc.length; k++)
                    w.println("      <column-pair local=\"" + esc(lc[k].getName().getName()) // NOI18N
                        + "\" referenced=\"" + esc(rc[k].getName().getName()) + "\"/>"); // NOI18N
                w.println("    </foreign-key>"); // NOI18N
            }
            w.println("  </table>"); // NOI18N
        }
        w.println("</dbschema>"); // NOI18N
        // Without this flush, text still buffered in the writer would never reach os, since the
        // writer is not closed.
        w.flush();
    }

    private static String attr(Element e, String name) {
        String s = e.getAttribute(name);
        // DOM getAttribute returns "" for a missing attribute, so missing and empty both give
        // null.
        return s.length() == 0 ? null : s;
    }

    private static Integer integer(Element e, String name) {
        String s = e.getAttribute(name);
        // A value that is not a number throws NumberFormatException.
        return s.length() == 0 ? null : Integer.valueOf(s);
    }

    /**
     * Escapes the four characters that would break a double-quoted attribute value, so a&"b
     * becomes a&amp;&quot;b; every other character, the apostrophe included, is copied unchanged.
     */
    private static String esc(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break; // NOI18N
                case '>': sb.append("&gt;"); break; // NOI18N
                case '&': sb.append("&amp;"); break; // NOI18N
                case '"': sb.append("&quot;"); break; // NOI18N
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
