package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.utils.IpeUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.netbeans.modules.debugger.support.DebuggerInfoProducer;
import org.netbeans.modules.debugger.support.DebuggerModule;
import org.openide.TopManager;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;
import org.openide.debugger.DebuggerNotFoundException;
import org.openide.util.Utilities;

/** A panel to browse the running processes on the system */
public final class AttachProcessDialog extends JPanel
        implements DebuggerInfoProducer {

    /**
     * The number of fields cut from each ps line, which is also the width of every row vector and
     * the header vector.
     */
    final int NUM_COLUMNS = 6;

    // The contents of the dropdown filter menu
    private final String[] filters = {""}; // NOI18N

    // The contents of the dropdown path menu
    private final String[] paths = {"-"}; // NOI18N

    // Flag to be set only when the filter drop-down is ready to process
    private boolean filterReady = false;

    /**
     * Filter history model; doFilter adds each pattern that compiles so it can be picked again
     * from the drop-down.
     */
    private IpeComboBoxModel filterModel;
    private IpeComboBoxModel pathModel;

    /**
     * Creates new form AttachProcessDialog
     */
    public AttachProcessDialog() {
        initComponents();
        getAccessibleContext().setAccessibleDescription(
            IpeDebugger.getText("ACSD_CTL_AttachToProcess")); // NOI18N
        // Runs after initComponents so filterReady is already true; calling it earlier would
        // return at once and leave the table empty.
        doFilter();
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        headingPanel = new javax.swing.JPanel();
        filterLabel = new javax.swing.JLabel();
        filterCombo = new javax.swing.JComboBox();
        jPanel4 = new javax.swing.JPanel();
        pathLabel = new javax.swing.JLabel();
        pathComboBox = new javax.swing.JComboBox();

        setLayout(new java.awt.BorderLayout());

        IpeUtils.setLabelText(filterLabel,
            IpeDebugger.getText("AttachProcDiag_FilterColon"), true); // NOI18N
        filterLabel.setLabelFor(filterCombo);
        headingPanel.add(filterLabel);

        filterCombo.setToolTipText(IpeDebugger.getText("RegExp"));
        filterCombo.setEditable(true);
        filterCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterActivated(evt);
            }
        });

        headingPanel.add(filterCombo);

        add(headingPanel, java.awt.BorderLayout.NORTH);

        jPanel4.setLayout(new java.awt.BorderLayout());

        IpeUtils.setLabelText(pathLabel,
            IpeDebugger.getText("AttachProcDiag_Path"), true); // NOI18N
        jPanel4.add(pathLabel, java.awt.BorderLayout.WEST);
        pathLabel.setLabelFor(pathComboBox);

        pathComboBox.setToolTipText(IpeDebugger.getText("ProgramPathname"));
        pathComboBox.setEditable(true);
        jPanel4.add(pathComboBox, java.awt.BorderLayout.CENTER);

        add(jPanel4, java.awt.BorderLayout.SOUTH);

        // Kept false while the models are installed, because setSelectedIndex on the filter combo
        // can fire filterActivated before the table model exists.
        filterReady = false;

        // Load the filter menu from a class that fakes it as a list of strings
        // and store it in the drop down menu
        filterModel = new IpeComboBoxModel(filters);

        filterCombo.setModel(filterModel);
        // May fire an action event; doFilter ignores it since filterReady is still false.
        filterCombo.setSelectedIndex(0);

        pathModel = new IpeComboBoxModel(paths);
        pathComboBox.setModel(pathModel);
        pathComboBox.setSelectedIndex(0);

	// A plain DefaultTableModel subclass so the rows stay read-only; the data is replaced
	// wholesale by setDataVector in doFilter.
	processModel = new DefaultTableModel() {
            public boolean isCellEditable(int row, int column) {
                // Don't permit editing of any cells in the process table
                return false;
            }
        };

        procTable = new JTable(processModel);

        procTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        procTable.setShowVerticalLines(false);
        procTable.setShowHorizontalLines(true);
        procTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Zero horizontal spacing plus hidden vertical lines makes rows read as continuous bands.
        procTable.setIntercellSpacing(
            new Dimension(0, procTable.getRowMargin()));
        // The grid is painted in the label background color so the horizontal lines stay faint
        // against the panel.
        procTable.setGridColor((Color)
            UIManager.getDefaults().get("Label.background"));

        JScrollPane procScroll = new JScrollPane(procTable);

        procScroll.setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
	add(procScroll, java.awt.BorderLayout.CENTER);

        // Filter view
        filterCombo.getEditor().selectAll();
        filterCombo.requestDefaultFocus();

	// Only from here on may doFilter run; it relies on processModel and procTable being set.
	filterReady = true; // All initialization done, it is now safe to set
    }//GEN-END:initComponents

    private void filterActivated(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_filterActivated
	doFilter();
    }//GEN-LAST:event_filterActivated

    private void doAttach() {
        // Returns -1 when no row is selected, and this method then does nothing.
        int row = procTable.getSelectedRow();

        if (row == -1) {
            // Nothing selected yet
            System.out.println("Nothing has been selected yet... Keep trying...");
            return;
        }
        
        // Get the pid associated with this process
        Object ovalue = processModel.getValueAt(row, 1);
        
        if (ovalue instanceof String) {
            // Throws NumberFormatException if that column is not numeric, for example with the
            // Linux -o layout where column 1 holds the tty.
            long pid = Long.parseLong((String)ovalue);
            String path = null;
            Object oname = pathComboBox.getSelectedItem();
            if (oname != null) {
                path = oname.toString();
            }
            // XXX: Set the name of the process name here as well, so
            // we can at least display it in the process window until
            // we start executing commands.
            IpeDebuggerInfo info = new IpeDebuggerInfo(
                0,
                null, // no preference for IpeDebugEngine
                path,
                pid,
                null, 	// no coredirectory
                null, 	// no arglist
                null, 	// no workingdir
                null, 	// no runninit
                null,	// no debugloadlibs
                null,	// no submodeldir 
                null,	// no studio home
                "pid " + pid); // display name // NOI18N
            
            // The workspace switch happens before the debugger starts, so it takes place even when
            // the start fails.
            DebuggerModule.changeWorkspace();
            try {
                Debugger d = TopManager.getDefault().getDebugger();
                try {
                    d.startDebugger(info);
                } catch (DebuggerException e) { }
            } catch (DebuggerNotFoundException e) { }
            
        } else {
            System.out.println(
                "Internal error: unrecognized table member " + // NOI18N
                ovalue);
        }
    }


    /**
     * Fill the process table with data corresponding to the filter
     * specified by the regexp in the filter line edit
     *
     */
    private void doFilter() {
        // Guards against action events fired while the combo boxes are still being set up.
        if (!filterReady) {
            return;
        }

	Runtime rt = Runtime.getRuntime();

        // Find out the id of the current user
        Process p;
        // Only set on the Linux root branch below, so error messages from the other branches
        // report "null".
        String cmdline = null;

        String uid = null;

        try {
            String ps_cmd[] = {
                "/bin/sh", // NOI18N
                "-c", // NOI18N
                null // put id command here
            };
            // Solaris keeps the POSIX id under /usr/xpg4/bin; that version understands -u.
            if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                ps_cmd[2] = "/usr/bin/id -u"; // NOI18N
            } else {
                ps_cmd[2] = "/usr/xpg4/bin/id -u"; // NOI18N
            }
            p = rt.exec(ps_cmd);
            InputStream is = p.getInputStream();
            BufferedReader lin = new BufferedReader(new InputStreamReader(is));
            // Just the first line of output is read; it holds the numeric uid, for example "1001",
            // or null if id printed nothing.
            uid = lin.readLine();
            lin.close();
        } catch (Exception e) {
            TopManager.getDefault().getErrorManager().annotate(
                e, "Failed to exec " + cmdline); // NOI18N
            TopManager.getDefault().getErrorManager().notify(e);
        }

        Vector vlines = new Vector(50);

        try {
            String ps_cmd[] = {
                "/bin/sh", // NOI18N
                "-c", // NOI18N
                null // put ps-related command here
            };

            // Uses default ps format (e.g. /usr/bin/ps -f on Solaris)
            // unless the process is run as root, in which case it uses
            // the root ps command...
            if (uid != null && !uid.equals("0")) {
                // Not running as root, use ps specific to the current user:
                if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                    // LANG=C keeps the ps headers and number formats in the fixed ASCII layout the
                    // substring slicing below expects.
                    ps_cmd[2] = "LANG=C /bin/ps -www -o pid,tty,time,cmd,%mem,%cpu,pid,pid,pid,pid"; // NOI18N
                } else {
                    ps_cmd[2] = "LANG=C /usr/bin/ps -fu "+uid; // NOI18N
                }
            } else {
                // Running as root (or uid unknown), list all processes
                if (Utilities.getOperatingSystem() == Utilities.OS_LINUX) {
                    cmdline = "LANG=C /bin/ps -www -o pid,tty,time,cmd"; // NOI18N
                    ps_cmd[2] = "LANG=C /bin/ps -www -o pid,tty,time,cmd"; // NOI18N
                } else {
                    ps_cmd[2] = "LANG=C /usr/bin/ps -ef";
                }
            }

            // Store the text in the filter edit box into the history
            // structure for the drop down, if it is successfully compiled!
            String filterString = "";
            Object ofilterString = filterCombo.getSelectedItem();
            
            if (ofilterString != null) {
                filterString = ofilterString.toString();
                // Transfer focus, so the user can potentially run
                // attach from here
                ComboBoxEditor ce = filterCombo.getEditor();
                filterCombo.requestDefaultFocus();
                
                ce.selectAll();
            }
            // An empty filter becomes ".*" so that every process line matches.
            if (filterString.equals("")) { // NOI18N
                filterString = ".*"; // NOI18N
            }
            
            RE regexp = null;

            try {
                regexp = new RE(filterString);
            } catch (RESyntaxException e) {
                // Just update status window
                if (e.getLocalizedMessage() != null)
                    IpeUtils.setStatusText(e.getLocalizedMessage());
                // An invalid pattern leaves the table and the history as they are; only the status
                // text changes.
                return;
            }
            // The pattern goes into the history only once it has compiled.
            filterModel.add(filterString);
            
            p = rt.exec(ps_cmd);
            InputStream is = p.getInputStream();
            BufferedReader lin = new BufferedReader(new InputStreamReader(is));
            String line;
            int no = 0;
            
            while ((line = lin.readLine()) != null) {
                // The first line of ps output is the header; it becomes the column names only the
                // first time, and later runs reuse it.
                if (no++ == 0) {
                    // Fill in the header, but only the first time
                    if (header == null) {
                        // Fixed column widths force into vector
                        header = new Vector(NUM_COLUMNS);
                        // Fixed character offsets: 0-8, 8-14, 15-20, 24-32, 42-46 and 47 to the
                        // end. Any line shorter than 47 characters throws
                        // StringIndexOutOfBoundsException, which the outer catch reports and which
                        // stops the rest of the listing.
                        header.add(line.substring(0, 8).trim());
                        header.add(line.substring(8, 14).trim());
                        header.add(line.substring(15, 20).trim());
                        header.add(line.substring(24, 32).trim());
                        header.add(line.substring(42, 46).trim());
                        header.add(line.substring(47).trim());
                    }
                } else {
                    // The regexp is tested against the whole raw line, so a pattern can match any
                    // field, not only the command.
                    if (regexp.match(line)) {
                        // Fixed column widths force into vector
                        Vector vline = new Vector(NUM_COLUMNS);
                        vline.add(line.substring(0, 8).trim());
                        vline.add(line.substring(8, 14).trim());
                        vline.add(line.substring(15, 20).trim());
                        vline.add(line.substring(24, 32).trim());
                        vline.add(line.substring(42, 46).trim());
                        vline.add(line.substring(47).trim());
                        vlines.add(vline);
                    }
                }
            }
            lin.close();
            
        } catch (Exception e) {
            TopManager.getDefault().getErrorManager().annotate(
                e, "Failed to exec " + cmdline); // NOI18N
            TopManager.getDefault().getErrorManager().notify(e);
        }

        // Set the vector values
        processModel.setDataVector(vlines, header);

	// Attempt to adjust size of the command column
        try{
	   // Looks the column up by its header text; the name depends on the ps header, so a missing
	   // "CMD" is expected.
	   TableColumn tc = procTable.getColumn("CMD");

           // Make sure the command column is generously sized
           tc.setPreferredWidth(300);

	   tc.setMinWidth(75);

        } catch (IllegalArgumentException iae) {
            // No "CMD" column in the table - harmless
        }
    }


    // Variables declaration - do not modify
    Vector header = null;
    private DefaultTableModel processModel;
    private javax.swing.JTable procTable;
    private javax.swing.JPanel headingPanel;
    private javax.swing.JLabel pathLabel;
    private javax.swing.JComboBox pathComboBox;
    private javax.swing.JComboBox filterCombo;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel buttonRowPanel;
    // End of variables declaration//GEN-END:variables


    // BEGIN DebuggerInfoProducer
    public org.openide.debugger.DebuggerInfo getDebuggerInfo() {
        // Returns null when nothing is selected, so the caller must handle a null DebuggerInfo.
        int row = procTable.getSelectedRow();

        if (row == -1) {
            // Nothing selected yet
            return null;
        }
        
        // Get the pid associated with this process
        Object ovalue = processModel.getValueAt(row,
            Utilities.getOperatingSystem() == Utilities.OS_LINUX ? 0 : 1);
        
        if (ovalue instanceof String) {
            // Parses the pid column (column 0 on Linux, column 1 elsewhere) and throws
            // NumberFormatException when that column is not numeric.
            long pid = Long.parseLong((String)ovalue);
            String path = null;
            Object oname = pathComboBox.getSelectedItem();
            if (oname != null) {
                path = oname.toString();
            }
            // XXX: Set the name of the process name here as well, so
            // we can at least display it in the process window until
            // we start executing commands.
            IpeDebuggerInfo info = new IpeDebuggerInfo(
                0,
                null, 	// no preference for IpeDebugEngine
                path,
                pid,
                null, 	// no coredirectory
                null, 	// no arglist
                null, 	// no workingdir
                null,  	// no runinit
                null,	// no debugloadlibs
                null,	// no submodeldir
                null,	// no studio home
                "pid " + pid); // display name // NOI18N

            return info;
        } else {
            return null;
        }
    }
    // END DebuggerInfoProducer

    public void addNotify() {
        // The title can only be set after the panel is attached, because the enclosing JDialog is
        // found by walking up the parents.
        super.addNotify();
        Component parent = this;
        while (parent != null) {
            if (parent instanceof JDialog)
                break;
            parent = parent.getParent();
        }
        // Parent is null when the panel is not inside a JDialog; the title is then left alone.
        if (parent != null) {
            JDialog dialog = (JDialog) parent;
            dialog.setTitle(IpeDebugger.getText("CTL_Attach")); // NOI18N
        }

    }
}
