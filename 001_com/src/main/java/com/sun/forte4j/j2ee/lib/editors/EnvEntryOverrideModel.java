/*
 * Presents env-entry override rows as a Swing table. Each visible column index maps through colMap
 * to a column id that EnvEntryOverrideData understands, and every read and write passes that id
 * on. Column names and tooltips are built in the same order as colMap. Ids 27, 21 and 28 come
 * after the visible ones, so they are mapped but lie beyond getColumnCount. Only the override flag
 * and override value can be edited, and an edit to either also refreshes the other.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

    class EnvEntryOverrideModel extends AbstractTableModel {
		private EnvEntryOverrideData 	envEntries;
        ArrayList colNames;
		ArrayList colToolTips;
        /**
         * Maps a table column index to a column id. The first getColumnCount entries are the
         * visible ones, in the same order as colNames, colToolTips and colLongValues.
         */
        ArrayList colMap;
        ArrayList colLongValues;

        public EnvEntryOverrideModel(EnvEntryOverrideData e) {
            envEntries = e;
            initialize();
        }
        private void initialize() {
            colNames = new ArrayList();
            colMap = new ArrayList();
            colLongValues = new ArrayList();
			colToolTips = new ArrayList();
            colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Name"));
			colToolTips.add(UtilityMethods.getToolTipWithTag(
				NbBundle.getMessage(getClass(), "EEO_TableToolTip_Name"), UtilityMethods.TAG_ENV_ENTRY_NAME));
			// next statement writes a 12 digit value for the width (of column)
            colLongValues.add("123456789012");
            colMap.add(new Integer(20));

            // Types 5 and 7 each add a second column backed by id 23, so the visible count is 5
            // for them and 4 otherwise.
            if (envEntries.getModelType() == 5) {
                colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_EJB"));
				colToolTips.add(UtilityMethods.getToolTipWithTag(
					NbBundle.getMessage(getClass(), "EEO_TableToolTip_EJB"), UtilityMethods.TAG_EJB_NAME));
				// next statement writes a 12 digit value for the width (of column)
                colLongValues.add("123456789012");
                colMap.add(new Integer(23));
			} else if (envEntries.getModelType() == 7) {
                colNames.add(NbBundle.getMessage(getClass(), "LBL_Location"));
				colToolTips.add(NbBundle.getMessage(getClass(), "LBL_Location_Tip"));
				// next statement writes a 12 digit value for the width (of column)
                colLongValues.add("123456789012");
                colMap.add(new Integer(23));
			}
			
            colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Value"));
			colToolTips.add(UtilityMethods.getToolTipWithTag(
				NbBundle.getMessage(getClass(), "EEO_TableToolTip_Value"), UtilityMethods.TAG_ENV_ENTRY_VALUE));
            colLongValues.add("1234567890");
            colMap.add(new Integer(24));
            colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_Override"));
			colToolTips.add(NbBundle.getMessage(getClass(), "EEO_TableToolTip_Override"));
            // A Boolean sample for the check box column, where the other columns give sample text.
            colLongValues.add(Boolean.FALSE);
            colMap.add(new Integer(25));
            colNames.add(NbBundle.getMessage(getClass(), "EEO_TableTitle_OverrideValue"));
			colToolTips.add(UtilityMethods.getToolTipWithTag(
				NbBundle.getMessage(getClass(), "EEO_TableToolTip_OverrideValue"), UtilityMethods.TAG_ENV_ENTRY_VALUE));
            colLongValues.add("1234567890");
            colMap.add(new Integer(26));
            // mapped but not displayed columns
            colMap.add(new Integer(27));
            colMap.add(new Integer(21));
            colMap.add(new Integer(28));
        }
        public int getColumnCount() { return colNames.size(); }
        public int getRowCount() { return envEntries.size(); }
		
        public String getColumnName(int col) { return (String)colNames.get(col); }
        public ArrayList getToolTips() { return(colToolTips); }
        public Object getValueAt(int row, int col) {
            return envEntries.getEnvEntryValueAt(row,
                     getActualColumn(col));
        }
		
        public int  getActualColumn(int col) {
            return ((Integer)colMap.get(col)).intValue();  
        }
		
        /**
         * JTable picks its default renderer and editor by this class, so the Boolean returned for
         * id 25 appears as a check box. Row 0 serves as the sample for the whole column, and a
         * null cell falls back to String after an optional debug log.
         */
        public Class getColumnClass(int col) {
            Object temp = getValueAt(0, col);
			if (temp == null)
            {
				if (LogFlags.debug) { 
					LogFlags.lgr.putLine(7, 
						LogFlags.module, 7, 1,
						"**Bad model data detected in current row, column=" + col);
				}
				return (new String()).getClass();
            }
            return temp.getClass();
        }
        public boolean isCellEditable(int row, int col) {
            boolean result = false;
            // Editability follows the column id rather than the table index, so it holds whether
            // or not id 23 is shown.
            switch (getActualColumn(col)) {
                case 25:
                case 26:
                    result = true;
                    break;
            }
            return result;
        }
        public void setValueAt(Object value, int row, int col) {
            if (LogFlags.debug) {
                LogFlags.lgr.putLine(7, 
                LogFlags.module,
                7, 1,
                "EnvEntryOverrideEditor::setValueAt()");
            }

            // Marks the data dirty before the write, even when the value is unchanged.
            envEntries.setDirty();
            int actualColumn = getActualColumn(col);
            boolean fireNeedsCalling = envEntries.setEnvEntryValueAt(value, row, actualColumn);
            // A flag change can restore, default or blank the override value, so the sibling
            // column is refreshed too. getTableColumn finds the sibling; for example, id 26 sits
            // at index 4 when id 23 is shown and at index 3 otherwise.
            switch (actualColumn) {
                case 25:
                    fireTableCellUpdated(row, getTableColumn(26));
                    break;
                case 26:
                    if (fireNeedsCalling && LogFlags.debug) {
                        LogFlags.lgr.putLine(7, 
                        LogFlags.module,
                        7, 1,
                        "EnvEntryOverrideEditor::fireTableCellUpdated()");
                    }
                    fireTableCellUpdated(row, getTableColumn(25));
                    break;
            }
            // The edited cell itself is refreshed only when the write reports a change and the
            // column is a visible one.
            if (fireNeedsCalling && isDisplayedColumn(col)) {
                fireTableCellUpdated(row, col);
            }
        }
        
        /** Find the table column which corresponds to this actual column.
         *  Returns -1 if the actual column is not mapped.
         */
        public int getTableColumn(int col)
        {
            Integer		ac = new Integer(col);
            
            // A linear search by value in which the first match wins. Ids 25 and 26 each appear
            // once, so their lookups are unambiguous.
            for (int i = 0; i < colMap.size(); i++) {
                if (((Integer)colMap.get(i)).compareTo(ac) == 0) {
                    return i;
                }
            }
            return -1;
        }

        /** Returns false for the columns which are mapped but not
         *  displayed in the table.
         */
        public boolean isDisplayedColumn(int col) {
            // Takes a table index, not an id. The hidden ids 21, 27 and 28 sit after the visible
            // entries of colMap.
            boolean result = true;
            switch (getActualColumn(col)) {
                case 21:
                case 27:
                case 28:
                    result = false;
                    break;
            }
            return result;
        }
    }
