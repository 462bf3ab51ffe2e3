/*
 * A wizard panel that shows check boxes for a set of standard libraries, two boxes for thread
 * libraries and a three-way link type choice, and keeps them in step with the StdLibFlags of one
 * target. Each time the panel is added to a container, addNotify builds the widgets on first use,
 * records the current target's key and copies the flags into the widgets. Each time the panel is
 * removed, removeNotify looks that target up again by the saved key and writes the widget state
 * back. So removeNotify depends on an earlier addNotify, both for the widgets and for the key.
 */
package com.sun.forte.st.ipe.mfgen;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Sets standard libraries panel
 */
public class StandardLibsPanel extends MakefileWizardPanel {
    /** Generated Serial Version UID. */
    static final long serialVersionUID =-1354448784992649011L;

    private JLabel libsLabel;

    private JCheckBox motifLibs,  mathLib,  nslAndSocketsLibs,
                      threadLib,  pThreadLib,  posix4Lib,
                      i18nLib,    genLib,      dlLib,
                      cursesLib,  rwToolsLib;
    private JRadioButton defaultRB, staticRB, dynamicRB;
    private ButtonGroup linkType;

    /**
     * Target key saved by addNotify, so that removeNotify writes back to the target that was
     * shown, even if the current target has changed in between.
     */
    private int key;
    /**
     * Stays false until the first addNotify, so create runs once and later visits only refresh the
     * existing widgets.
     */
    private boolean initialized;

    public StandardLibsPanel(MakefileWizard wizard) {
        super(wizard);
        String title = new String (super.getString("LBL_StandardLibsPanel"));
        super.setSubTitle(title);
	getAccessibleContext().setAccessibleDescription(title);

	initialized = false;
    }


    /**
     * Builds a single column with GridBagLayout: REMAINDER gridwidth puts each component on its
     * own row, and the one constraints object is reused, so each setting carries over to every
     * later add until it is changed. Each mnemonic is the first character of its resource string.
     */
    private void create() {

	setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();

	gbc.anchor=GridBagConstraints.NORTHWEST;
	gbc.fill=GridBagConstraints.HORIZONTAL;
	gbc.gridwidth=GridBagConstraints.REMAINDER;
	gbc.weightx=1.0;

	libsLabel=new JLabel(super.getString("LBL_StdLibs"));
	add(libsLabel, gbc);

        motifLibs = new JCheckBox(super.getString("TB_Motif"));
        motifLibs.setMnemonic((super.getString("MNEM_Motif")).charAt(0));
	// Set only after the label is added, so the check boxes are indented 5 pixels from the left
	// edge and the label is not.
	gbc.insets=new Insets(0, 5, 0, 0);
	gbc.gridy=GridBagConstraints.RELATIVE;
	add(motifLibs, gbc);

        mathLib = new JCheckBox(super.getString("TB_Math"));
        mathLib.setMnemonic((super.getString("MNEM_Math")).charAt(0));
	add(mathLib, gbc);

        nslAndSocketsLibs = new JCheckBox(super.getString("TB_Nsl"));
        nslAndSocketsLibs.setMnemonic((super.getString("MNEM_Nsl")).charAt(0));
	add(nslAndSocketsLibs, gbc);

        threadLib = new JCheckBox(super.getString("TB_SolThreads"));
        threadLib.setMnemonic((super.getString("MNEM_SolThreads")).charAt(0));
	add(threadLib, gbc);

        pThreadLib = new JCheckBox(super.getString("TB_PosixThreads"));
        pThreadLib.setMnemonic((super.getString("MNEM_PosixThreads")).charAt(0));
	add(pThreadLib, gbc);

        posix4Lib = new JCheckBox(super.getString("TB_Posix4"));
        posix4Lib.setMnemonic((super.getString("MNEM_Posix4")).charAt(0));
	add(posix4Lib, gbc);

        i18nLib = new JCheckBox(super.getString("TB_I18n"));
        i18nLib.setMnemonic((super.getString("MNEM_I18n")).charAt(0));
	add(i18nLib, gbc);

        genLib = new JCheckBox(super.getString("TB_GenLib"));
        genLib.setMnemonic((super.getString("MNEM_GenLib")).charAt(0));
	add(genLib, gbc);

        dlLib = new JCheckBox(super.getString("TB_DynamicLib"));
        dlLib.setMnemonic((super.getString("MNEM_DynamicLib")).charAt(0));
	add(dlLib, gbc);

        cursesLib = new JCheckBox(super.getString("TB_Curses"));
        cursesLib.setMnemonic((super.getString("MNEM_Curses")).charAt(0));
	add(cursesLib, gbc);

        rwToolsLib = new JCheckBox(super.getString("TB_RWTools"));
        rwToolsLib.setMnemonic((super.getString("MNEM_RWTools")).charAt(0));
	add(rwToolsLib, gbc);

        JPanel linkTypePanel=new JPanel();
        linkTypePanel.setLayout(new FlowLayout());
	// A width of 1 and fill NONE let the flow panel keep its preferred width instead of stretching
	// across the row, and the 5 pixel top inset sets it apart from the check boxes.
	gbc.gridwidth = 1;
	gbc.fill = GridBagConstraints.NONE;
	gbc.insets = new Insets(5, 0, 0, 0);
	add(linkTypePanel, gbc);

        defaultRB = new JRadioButton(super.getString("RB_Default"));
        defaultRB.setMnemonic((super.getString("MNEM_Default")).charAt(0));
	// This starting choice holds only until addNotify copies the stored link type into the
	// buttons.
	defaultRB.setSelected(true);
        linkTypePanel.add(defaultRB);

        staticRB = new JRadioButton(super.getString("RB_Static"));
        staticRB.setMnemonic((super.getString("MNEM_Static")).charAt(0));
        linkTypePanel.add(staticRB);

        dynamicRB = new JRadioButton(super.getString("RB_Dynamic"));
        dynamicRB.setMnemonic((super.getString("MNEM_Dynamic")).charAt(0));
        linkTypePanel.add(dynamicRB);

        // Grouping makes the three buttons mutually exclusive, and with one already selected the
        // user cannot clear them all, which is why removeNotify can treat dynamic as the remaining
        // case.
        linkType = new ButtonGroup();
        linkType.add(defaultRB);
        linkType.add(staticRB);
        linkType.add(dynamicRB);

	defaultRB.addItemListener(
	    new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent ie) {
		}
	    }
	);
	staticRB.addItemListener(
	    new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent ie) {
		}
	    }
	);
	dynamicRB.addItemListener(
	    new java.awt.event.ItemListener() {
		public void itemStateChanged(java.awt.event.ItemEvent ie) {
		}
	    }
	);

    }

    public void addNotify() {
        TargetData target =
            super.getMakefileData().getCurrentTarget();
        StdLibFlags stdLibFlags = target.getStdLibFlags();

        // Saved before create and before any widget is touched, so removeNotify later finds the
        // same target.
        key = target.getKey();
	if (initialized==false) {
	    create();
	    initialized = true;
	}

	// When the target contains Xd files, the Motif, nsl/sockets and gen boxes are forced on
	// whatever the stored flags say. The forced value becomes part of the flags only when
	// removeNotify writes it back.
	motifLibs.setSelected(
	    stdLibFlags.isMotifLibs() || target.containsXdFiles());
	mathLib.setSelected(stdLibFlags.isMathLib());
	nslAndSocketsLibs.setSelected(
	    (stdLibFlags.isNslAndSocketsLibs() || target.containsXdFiles()));
	posix4Lib.setSelected(stdLibFlags.isPosix4Lib());
	i18nLib.setSelected(stdLibFlags.isI18nLib());
	genLib.setSelected(
	    (stdLibFlags.isGenLib() || target.containsXdFiles()));
	dlLib.setSelected(stdLibFlags.isDlLib());
	cursesLib.setSelected(stdLibFlags.isCursesLib());
	rwToolsLib.setSelected(stdLibFlags.isRwToolsLib());

	// One byte drives two boxes: SOLARIS_THREADS (1) ticks only the first, POSIX_THREADS (2) only
	// the second, BOTH_THREAD_LIBS (3) both, and NO_THREADS (0) neither.
	byte threads = stdLibFlags.getThreadsLib();
	threadLib.setSelected(threads == StdLibFlags.SOLARIS_THREADS ||
	    threads == StdLibFlags.BOTH_THREAD_LIBS);
	pThreadLib.setSelected(threads == StdLibFlags.POSIX_THREADS ||
	    threads == StdLibFlags.BOTH_THREAD_LIBS);

	// Any value other than static or dynamic falls through to the default button.
	if (stdLibFlags.getLinkType() == StdLibFlags.STATIC_LINK_TYPE) {
	    staticRB.setSelected(true);
	} else if (stdLibFlags.getLinkType() == StdLibFlags.DYNAMIC_LINK_TYPE) {
	    dynamicRB.setSelected(true);
	} else {
	    defaultRB.setSelected(true);
	}

	// Called only after the widgets are built and filled, so the panel is complete when Swing
	// attaches it.
	super.addNotify();
    }

    public void removeNotify() {
	super.removeNotify();
        // Uses the key saved in addNotify rather than the current target.
        TargetData target =
            super.getMakefileData().getTarget(key);
        StdLibFlags stdLibFlags = target.getStdLibFlags();

	stdLibFlags.setMotifLibs(motifLibs.isSelected());
	stdLibFlags.setMathLib(mathLib.isSelected());
	stdLibFlags.setNslAndSocketsLibs(nslAndSocketsLibs.isSelected());
	stdLibFlags.setPosix4Lib(posix4Lib.isSelected());
	stdLibFlags.setI18nLib(i18nLib.isSelected());
	stdLibFlags.setGenLib(genLib.isSelected());
	stdLibFlags.setDlLib(dlLib.isSelected());
	stdLibFlags.setCursesLib(cursesLib.isSelected());
	stdLibFlags.setRwToolsLib(rwToolsLib.isSelected());

	// The inverse of the mapping in addNotify. For example, only the second box ticked gives
	// POSIX_THREADS (2), and both ticked gives BOTH_THREAD_LIBS (3).
	if (!threadLib.isSelected() && !pThreadLib.isSelected()) {
	    stdLibFlags.setThreadsLib(StdLibFlags.NO_THREADS);
	} else if (threadLib.isSelected() && !pThreadLib.isSelected()) {
	    stdLibFlags.setThreadsLib(StdLibFlags.SOLARIS_THREADS);
	} else if (!threadLib.isSelected() && pThreadLib.isSelected()) {
	    stdLibFlags.setThreadsLib(StdLibFlags.POSIX_THREADS);
        } else if (threadLib.isSelected() && pThreadLib.isSelected()) {
            stdLibFlags.setThreadsLib(StdLibFlags.BOTH_THREAD_LIBS);
	}

	if (defaultRB.isSelected()) {
	    stdLibFlags.setLinkType(StdLibFlags.DEFAULT_LINK_TYPE);	    
	} else if (staticRB.isSelected()) {
	    stdLibFlags.setLinkType(StdLibFlags.STATIC_LINK_TYPE);	    
	} else { // dynamicRB.isSelected()
	    stdLibFlags.setLinkType(StdLibFlags.DYNAMIC_LINK_TYPE);	    
	}
    }
}
