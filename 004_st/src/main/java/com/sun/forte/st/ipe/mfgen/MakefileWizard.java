/*
 * Builds a three-page wizard around one MakefileData that the pages reach through the wizard. Each
 * page is wrapped in a Step, which hands the page to the wizard framework as its component and
 * passes the read, store, validity and listener calls on to it. Pages fill themselves from the
 * data when shown and write back to it when left, so later pages and the calling action see
 * earlier choices.
 */
package com.sun.forte.st.ipe.mfgen;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/* The makefile wizard: where the makefile goes, the target it builds (name,
   kind, sources, flags), its standard libraries; on finish the makefile is
   written (MakefileData.write()). */

public class MakefileWizard extends WizardDescriptor {
    private final MakefileData data;

    public MakefileWizard(String directory) {
	super();
	// Created once and never replaced, so values stored by one page stay visible to every later
	// reader.
	data = new MakefileData(directory);
	setTitle(NbBundle.getMessage(MakefileWizard.class, "TITLE_MakefileWizard")); // NOI18N
	// {0} is the wizard title and {1} the current page's name, which
	// MakefileWizardPanel.setSubTitle sets through setName.
	setTitleFormat(new java.text.MessageFormat("{0} - {1}")); // NOI18N
	setPanels(new WizardDescriptor.ArrayIterator(new WizardDescriptor.Panel[] {
	    new Step(new LocationPanel(this)),
	    new Step(new TargetPanel(this)),
	    new Step(new StandardLibsPanel(this))
	}));
    }

    public MakefileData getMakefileData() {
	return data;
    }

    /** A page as a wizard step (the page is the step's component). */
    static final class Step implements WizardDescriptor.Panel {
	private final MakefileWizardPanel page;

	Step(MakefileWizardPanel page) {
	    this.page = page;
	}

	public Component getComponent() {
	    return page;
	}

	public HelpCtx getHelp() {
	    return new HelpCtx("Building_makefile_wizard"); // NOI18N
	}

	/**
	 * The settings object is ignored because every page reads the shared MakefileData instead.
	 */
	public void readSettings(Object settings) {
	    page.readPage();
	}

	public void storeSettings(Object settings) {
	    page.storePage();
	}

	/**
	 * Pages fire changes from their document listeners, so the wizard asks this again as the user
	 * types.
	 */
	public boolean isValid() {
	    return page.isPageValid();
	}

	public void addChangeListener(ChangeListener l) {
	    page.addChangeListener(l);
	}

	public void removeChangeListener(ChangeListener l) {
	    page.removeChangeListener(l);
	}
    }

    /**
     * A label sits in column 0 of row y, anchored top-left so it lines up with tall fields such as
     * the sources area.
     */
    private static GridBagConstraints label(int y) {
	GridBagConstraints c = new GridBagConstraints();
	c.gridy = y;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.insets = new Insets(2, 12, 5, 5);
	return c;
    }

    /**
     * The field sits in column 1 and takes all extra width.
     */
    private static GridBagConstraints field(int y) {
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 1;
	c.gridy = y;
	c.fill = GridBagConstraints.BOTH;
	c.weightx = 1.0;
	c.insets = new Insets(2, 0, 5, 12);
	return c;
    }

    /** Page 1: the makefile's directory and name. */
    static class LocationPanel extends MakefileWizardPanel implements DocumentListener {
	private JTextField dir = new JTextField(30);
	private JTextField name = new JTextField(15);

	LocationPanel(MakefileWizard w) {
	    super(w);
	    setSubTitle(getString("LBL_LocationPanel")); // NOI18N
	    setLayout(new GridBagLayout());
	    add(new JLabel(getString("LBL_Directory")), label(0)); // NOI18N
	    add(dir, field(0));
	    add(new JLabel(getString("LBL_MakefileName")), label(1)); // NOI18N
	    add(name, field(1));
	    dir.getDocument().addDocumentListener(this);
	    name.getDocument().addDocumentListener(this);
	}

	public void readPage() {
	    MakefileData d = getMakefileData();
	    dir.setText(d.getDirectory() == null ? "" : d.getDirectory()); // NOI18N
	    name.setText(d.getMakefileName());
	}

	public void storePage() {
	    getMakefileData().setDirectory(dir.getText().trim());
	    getMakefileData().setMakefileName(name.getText().trim());
	}

	/** An existing directory and a name are needed. */
	public boolean isPageValid() {
	    // Checks the typed text rather than the stored data, because storePage runs only when the
	    // page is left. For example, a directory that does not exist keeps the wizard from moving
	    // on.
	    return new File(dir.getText().trim()).isDirectory() && name.getText().trim().length() > 0;
	}

	public void insertUpdate(DocumentEvent e) { fireChange(); }
	public void removeUpdate(DocumentEvent e) { fireChange(); }
	public void changedUpdate(DocumentEvent e) { fireChange(); }
    }

    /** Page 2: the target: name, kind, sources and flags. */
    static class TargetPanel extends MakefileWizardPanel implements DocumentListener {
	private JTextField name = new JTextField(15);
	private JComboBox kind;
	private JTextArea sources = new JTextArea(5, 30);
	private JTextField includes = new JTextField(30);
	private JTextField defines = new JTextField(30);
	private JTextField cflags = new JTextField(30);
	private JTextField libs = new JTextField(30);

	TargetPanel(MakefileWizard w) {
	    super(w);
	    setSubTitle(getString("LBL_TargetPanel")); // NOI18N
	    // The items are in the same order as TargetData's kind constants (0 executable, 1 static,
	    // 2 shared), because the kind is used directly as the selected index.
	    kind = new JComboBox(new String[] {
		getString("LBL_Executable"), getString("LBL_StaticLibrary"), getString("LBL_SharedLibrary") // NOI18N
	    });
	    setLayout(new GridBagLayout());
	    String[] labels = { "LBL_TargetName", "LBL_TargetKind", "LBL_Sources", // NOI18N
		"LBL_Includes", "LBL_Defines", "LBL_CFlags", "LBL_OtherLibs" }; // NOI18N
	    JComponent[] fields = { name, kind, new JScrollPane(sources), includes, defines, cflags, libs };
	    for (int i = 0; i < labels.length; i++) {
		add(new JLabel(getString(labels[i])), label(i));
		add(fields[i], field(i));
	    }
	    name.getDocument().addDocumentListener(this);
	    sources.getDocument().addDocumentListener(this);
	}

	public void readPage() {
	    // If no target exists yet, getCurrentTarget creates a program target named after the
	    // directory, so the first visit already has a name.
	    TargetData t = getMakefileData().getCurrentTarget();
	    name.setText(t.getName());
	    kind.setSelectedIndex(t.getKind());
	    StringBuffer b = new StringBuffer();
	    String[] s = t.getSources();
	    // A target with no sources is offered the C, C++ and Fortran files found in the directory,
	    // one per line.
	    if (s.length == 0) {
		s = MakefileData.sourcesIn(getMakefileData().getDirectory());
	    }
	    for (int i = 0; i < s.length; i++) {
		b.append(s[i]).append('\n');
	    }
	    sources.setText(b.toString());
	    includes.setText(t.getIncludes());
	    defines.setText(t.getDefines());
	    cflags.setText(t.getCFlags());
	    libs.setText(t.getOtherLibs());
	}

	public void storePage() {
	    TargetData t = getMakefileData().getCurrentTarget();
	    t.setName(name.getText().trim());
	    t.setKind(kind.getSelectedIndex());
	    // Splits on newlines and spaces; setSources then trims the pieces and drops blank ones, so
	    // "a.c\n\nb.c " gives [a.c, b.c].
	    t.setSources(sources.getText().split("[\\n ]+")); // NOI18N
	    t.setIncludes(includes.getText());
	    t.setDefines(defines.getText());
	    t.setCFlags(cflags.getText());
	    t.setOtherLibs(libs.getText());
	}

	/** A name and at least one source are needed. */
	public boolean isPageValid() {
	    // Checks only that the text is not blank, not that the files exist.
	    return name.getText().trim().length() > 0 && sources.getText().trim().length() > 0;
	}

	public void insertUpdate(DocumentEvent e) { fireChange(); }
	public void removeUpdate(DocumentEvent e) { fireChange(); }
	public void changedUpdate(DocumentEvent e) { fireChange(); }
    }
}
