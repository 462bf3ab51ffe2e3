package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

/**
 * Swing table model with two columns, the qualified table name and the class it maps to, with rows
 * kept sorted by the mapping's display name.
 */
public class MappingTableModel extends AbstractTableModel {
    public static final ResourceManager res = new ResourceManager("com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "mappingmodel");
    protected final static String VIEW_PREFIX = res.getString("view_prefix");
    protected final static String TABLE_PREFIX = res.getString("table_prefix");
    public final static String[] COLUMN_NAMES = new String[] { 
        res.getString("table_title"), res.getString("classes_title")};
    
    // Used in binary search for getting insertion point for a new mapping
    // based on the name of the mapping
    private final static Comparator MAPPING_COMP = new Comparator() {
        public int compare(Object m1, Object m2) {
            return (m1.toString().compareTo(m2.toString()));
        }
        public boolean equals(Object o) {
            return(this == o);
        }
    };
    
    public String getColumnName(int col) {return COLUMN_NAMES[col];}
    public boolean isCellEditable(int row, int col){
        // The table column is never editable; a class name can only be edited when the table has a
        // primary key.
        return ((col != 0) && (getMapping(row).tableElement.getPrimaryKey() != null)); 
    }
    
    private ArrayList mappings = new ArrayList();
    private JComponent component;

    //Implementing the methods of AbstractTableModel
    public int getRowCount() {return mappings.size();}
    public int getColumnCount() {return COLUMN_NAMES.length;}
    public Object getValueAt(int row, int col) {
        Mapping mapping = (Mapping) mappings.get(row);
        return (col == 0) ? mapping.qualifiedTableName : mapping.className;
    }
    public boolean isJoinTable(int row) {
        return ((Mapping) mappings.get(row)).isJoinTable();
    }
    public void setValueAt(Object aValue, int row, int col) {

        Mapping mapping = (Mapping) mappings.get(row);
        if (col == 0) {
            // This case wont usually happen because the table element cannot 
            // be edited, still, nice to have
            mapping.qualifiedTableName = aValue.toString();
        }
        else if (!mapping.setClassName(getUniqueClassName((String) aValue, row)))
            throw new RuntimeException(res.getMessage("mappingmodel.invalid_class_name",new Object[]{aValue}));
        else 
            super.fireTableCellUpdated(row, col);

    }
    
    public void setComponent(JComponent inFrame) {
        component = inFrame;
    }
    
    public Mapping getMapping(int row) {
        return (Mapping) mappings.get(row);
    }

    /** 
     * Adds a Mapping object, keeping the mappings sorted by name, and
     * returns the index it was inserted at.
     */
    public int addMapping(Mapping mapping) {
        mapping.className = getUniqueClassName(mapping.className, -1);
        // Sorting uses Mapping.toString, the view or table prefix plus the qualified name, not the
        // class name. A negative result from binarySearch encodes the insertion point as
        // -(point)-1.
        int index = Collections.binarySearch(mappings, mapping, MAPPING_COMP);
        if (index < 0)
            index = -index - 1;
        mappings.add(index, mapping);
        // Inserting shifts every later row, so a full data change is fired rather than a row
        // insert.
        super.fireTableDataChanged();
        return index;
    }
    
    public Mapping removeMapping(int index) {
        Mapping mapping = (Mapping) mappings.remove(index);
        super.fireTableDataChanged();
        return mapping;
    }
    
    public boolean isExistingClassName(String name) {
        int max = mappings.size();
        for (int index = 0; index < max; index++)
            if (((Mapping) mappings.get(index)).className.equals(name)) return true;
        return false;
    }
    
    // Returns a name based on that passed to it. The returned name is always different
    // from the passed name if it is already existing. Does not assume any uniqueness.
    // Returns the passed name if the same name at the mapping at currentRow in the table exists.
    private String getUniqueClassName(String baseName, int currentRow) {
        // Classname does not matter in case of join tables
        if (baseName.equals("<join table>")) return baseName;
        // With no rows there is nothing to clash with.
        int max = mappings.size();
        if (max == 0) return baseName;
        // Check for the same mapped class name
        boolean duplicate = false;
        for (int index = 0; index < max; ++index) {
            // The edited row is skipped so keeping its own name is not reported as a duplicate.
            if (index == currentRow) continue;
            if (getMapping(index).className.equals(baseName)) {
                duplicate = true;
                break;
            }
        }
        if (!duplicate) return baseName;
        int minExt = Integer.MAX_VALUE;
        int maxExt = -1;
        
        for (int index = 0; index < max; index++) {
            if (index == currentRow) continue;
            String name = getMapping(index).className;
            // Only suffixes that parse as integers count; "Foo_x" is ignored.
            if (name.startsWith(baseName + "_")) {
                try { // integer part
                    int ext = Integer.parseInt(name.substring(baseName.length() + 1));
                    minExt = Math.min(ext, minExt);
                    maxExt = Math.max(ext, maxExt);
                } catch (Exception ex) {
                    // ignore invalid extensions
                    continue;
                }
            }
        }
        
        // Example: rows Foo, Foo_3, Foo_5 give min 3 and max 5, so the result is Foo_2; rows Foo,
        // Foo_1, Foo_2 give Foo_3. The result is not checked again against existing names.
        if (maxExt < 0) // did not find any extensions
            baseName += "_1";
        else {
            if (minExt == 1) // maximum extensions after positive integer sequence
                baseName += ("_" + (maxExt + 1));
            else // decrement the minimum positive extension
                baseName += ("_" + (minExt - 1));
        }
        return baseName;
    }
    
    public static class Mapping {
        String qualifiedTableName;
        String className;
        TableElement tableElement;
        boolean joinTable;
        String origClassName;
        
        Mapping (String qualifiedTableName, String className, TableElement tableElement) {
            this.qualifiedTableName  = qualifiedTableName;
            this.className = className;
            origClassName = className;
            this.tableElement  = tableElement;
            // The join-table marker is fixed at construction, so a row cannot later become or stop
            // being a join table.
            joinTable = className.equals("<join table>");
        }
        
        public boolean isJoinTable() {
            return joinTable;
        }
        
        public boolean setClassName(String name) {
            // The marker name is accepted only for join tables; for other rows it fails the
            // identifier check and is refused.
            if (isJoinTable() && name.equals("<join table>")) { // join table
                className = name;
                return true;
            }
            
            if (isValidClassName(name)) { // ordinary table
                className = name;
                return true;
            } 
            else
                return false;
        }

        /**
         * Returns true only for a non-empty name that is a Java identifier, checked one char at a
         * time. Dots are rejected, so qualified names never pass.
         */
        private static boolean isValidClassName(String name) {
            if((name == null) || (name.length() == 0))
                return false;
            else {
                int max = name.length();
                char first = name.charAt(0);
                if (!Character.isJavaIdentifierStart(first)) return false;
                for (int index = 1; index < max; index++) {
                    char current = name.charAt(index);
                if (!Character.isJavaIdentifierPart(current)) return false;
            }
            return true;
      }
    }
        
        public String toString() {
            // This string is also the sort key used by addMapping.
            return (tableElement.isView() ? res.getString("view_prefix") : res.getString("table_prefix")) + " " +
                qualifiedTableName;
        }
    }
}
