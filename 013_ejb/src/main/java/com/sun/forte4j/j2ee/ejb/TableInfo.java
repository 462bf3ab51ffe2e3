package com.sun.forte4j.j2ee.ejb;

import com.sun.forte4j.j2ee.ejb.wizard.CreateEJBWizardHelper;
import com.sun.forte4j.j2ee.ejb.wizard.DbSchemaEntityMember;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.openide.util.NbBundle;

/**
 * Table information taken from the wizard helper's mapped members. The backing object is created
 * by the first getter called, so the mapped members are read then and not at construction.
 */
public class TableInfo implements EjbTableInformation {
    private DbSchemaTableInfo theTable = null;
    private CreateEJBWizardHelper helper = null;
    private static final String UNKNOWN = "unknown";
    static final ResourceBundle bundle = NbBundle.getBundle(TableInfo.class);

    public TableInfo(CreateEJBWizardHelper theHelper) {
	helper = theHelper;
    }

    /**
     * Only database choice 2 is handled. Any other choice throws, theTable stays null, and the
     * next getter tries again.
     */
    private void createInfo() {
	switch (helper.getDbChoice()) {
	case CreateEJBWizardHelper.DB_SCHEMA_CHOICE:
	    theTable = new DbSchemaTableInfo();
	    break;
	default:
	    // this should never happen
	    throw new IllegalArgumentException(bundle.getString("MSG_Exception_IllegalDbChoice"));
	}
    }

    /**
     * returns the table name or "unknown" if none can be found
     */
    public String getTableName() {
	if (theTable == null) {
	    createInfo();
	}
	return theTable.getTableName();
    }

    /**
     * returns the connection string or "unknown" if none can be found
     */
    public String getConnectionString() {
	if (theTable == null) {
	    createInfo();
	}
	return theTable.getConnectionString();
    }

    /**
     * returns the column info list, one entry per mapped column
     */
    public EjbColumnInformation[] getColumnInfoList() {
	if (theTable == null) {
	    createInfo();
	}
	return theTable.getColumnInfoList();
    }

    public String getSchemaName() {
        if (theTable == null) {
            createInfo();
        }
        return theTable.getSchemaName();
    }

    // ********************************************************
    // EjbTableInformation for the table of the mapped members
    // ********************************************************
    class DbSchemaTableInfo implements EjbTableInformation { 
	// these are all the mapped columns from the helper
	DbSchemaEntityMember[] theColumns; 
	// these column infos need to be created only once
	EjbColumnInformation[] theColumnInfos = null;

	/**
	 * Keeps only DbSchemaEntityMember entries. The array is trimmed to the entries kept, so it
	 * holds no null slots.
	 */
	DbSchemaTableInfo() {
	    // we get the mapped members from the helper
            List list = helper.getMappedMembers();
            Iterator iter = list.iterator();
	    int index = 0;
	    theColumns = new DbSchemaEntityMember[list.size()];
	    while (iter.hasNext()) {
                Object em = iter.next();
		if (em instanceof DbSchemaEntityMember) {
		    theColumns[index++] = (DbSchemaEntityMember) em;
		} else {
		    if (Logger.debug) {
			Logger.debug(Logger.DBINFO,10,"non db-column "+em);
		    }
		}
	    }
	    if (index < theColumns.length) {
		DbSchemaEntityMember[] kept = new DbSchemaEntityMember[index];
		System.arraycopy(theColumns, 0, kept, 0, index);
		theColumns = kept;
	    }
	}
	
        /**
         * @return sql schema name used to qualify table name
         */
        public String getSchemaName() {
            if(theColumns == null) {
                return null;
            }
    
            // With no mapped columns there is no table to take a schema from.
            if(theColumns.length == 0) {
                return null;
            }
    
            // The first mapped column stands for the table, and through it the schema.
            ColumnElement ce = theColumns[0].getColumnElement();
            TableElement  t  = ce.getDeclaringTable();
            SchemaElement se = t.getDeclaringSchema();
            String schemaFullName = se.getName().getFullName();
            // The name is returned only if a persistent schema of that full name can be found.
            SchemaElement persistentSchema = SchemaElement.forName(schemaFullName);
    
            if(persistentSchema == null) {
                // if    the schema bound to table cannot be matched to a persistent sql schema
                // then we cannot set the schema name
                return null;
            }
            return schemaFullName;
        }
        
	public String getTableName() {
	    // handle null lazily
	    ColumnElement ce = null;
	    TableElement t = null;
	    DBIdentifier id = null;
	    // Only the first mapped column is consulted. No columns, or a null anywhere along the
	    // chain, gives "unknown".
	    if (theColumns.length > 0 &&
		theColumns[0] != null &&
		(ce = theColumns[0].getColumnElement()) != null &&
		(t = ce.getDeclaringTable()) != null &&
		(id = t.getName()) != null) {
		return id.getName(); 
	    } else {
		return UNKNOWN;
	    }
	}

	public String getConnectionString() {
	    // handle null lazily 
	    ColumnElement ce = null;
	    TableElement t; 
	    SchemaElement s;
	    // The URL of the schema declaring the first column's table. No columns, or any null link,
	    // gives "unknown".
	    if (theColumns.length > 0 &&
		theColumns[0] != null &&
		(ce = theColumns[0].getColumnElement()) != null &&
		(t = ce.getDeclaringTable()) != null &&
		(s = t.getDeclaringSchema()) != null) {
		return s.getUrl();
	    } else {
		return UNKNOWN;
	    }
	}

	public EjbColumnInformation[] getColumnInfoList() {
	    // lazily initialize array of ColumnInfo objects
	    // there is no need to have multiple individual ColumnInfo objects 
	    if (theColumnInfos == null) {
		EjbColumnInformation[] newArray = 
		    new EjbColumnInformation[theColumns.length];
		for (int i = 0; i < theColumns.length; i++) {
		    newArray[i] = new DbSchemaColumnInfo(theColumns[i]);
		}
                theColumnInfos = newArray;
	    }
	    return theColumnInfos;
	}
    }

    // ********************************************************
    // EjbColumnInformation for a single mapped member
    // ********************************************************
    class DbSchemaColumnInfo implements EjbColumnInformation {
	/**
	 * Each property is read from the wrapped member on every call, so values follow later changes
	 * to the member.
	 */
	DbSchemaEntityMember dbMember;
	DbSchemaColumnInfo(DbSchemaEntityMember em) {
	    dbMember = em;
	}
	public String getColumnName() {
	    return dbMember.getColumnName();
	}
	public String getTypeName() {
	    return dbMember.getColumnType();
	}
	public boolean isPrimaryKey() {
	    return dbMember.isPrimaryKey();
	}
	public boolean isNullable() {
	    return dbMember.isNullable();
	}
	/**
	 * getter for field member name
	 * @return String the field member name
	 */
	public String getFieldName() {
	    return dbMember.getMemberName();
	}
	/**
	 * getter for field member typename 
	 * @return String the field member typename
	 */
	public String getFieldTypeName() {
	    return dbMember.getMemberClassName();
	}

	/**
         * @return an Integer of Length, Precision or Scale respectively,
         * as given by the mapped member
         */
	public Integer getLength() {
            return dbMember.getLength();
	}

	public Integer getPrecision() {
	    return dbMember.getPrecision();
	}

	public Integer getScale() {
	    return dbMember.getScale();
	}

    }
}
