/*
 * A Swing form edits one EJB reference entry. setValue copies an EjbRef's name, description, home,
 * remote, type and link into the fields, and getValue builds an EjbRef back from them. The home
 * and remote browse buttons open a modal explorer through browseIface, which checks that the pick
 * is an interface. The link button goes through browseEJB, which picks a bean and then copies its
 * link, home, remote and type into the form. Both browsers share the dialog field, which
 * closeDialog tears down, and lastSelection, which decides where the next explorer opens. The OK
 * listeners store their result in curClassElem or curEJB before closing, and the caller reads it
 * after the modal call returns.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.cookies.EjbRefCookie;
import com.sun.forte4j.j2ee.lib.services.EjbRefServiceType;
import com.sun.forte4j.j2ee.lib.ui.DDTableModelEditor;
import com.sun.forte4j.j2ee.lib.ui.FilteredExplorer;
import com.sun.forte4j.j2ee.lib.validate.ValidateHelper;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.netbeans.modules.clazz.ClassDataObject;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.loaders.DataFilter;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Element;
import org.openide.src.MemberElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class EjbRefEditor extends JPanel
	implements  DDTableModelEditor {

	/**
	 * Source of all labels, hints, mnemonics, titles and error messages; every key below is looked
	 * up by its literal name.
	 */
	private static final ResourceBundle bundle = NbBundle.getBundle(EjbRefEditor.class);

	private static final String SESSION = "Session";    //NOI18N
	private static final String ENTITY = "Entity";      //NOI18N

	/**
	 * Items of the type combo, in display order, so the combo starts with Session selected;
	 * setValue and the link handler select entries by matching these strings.
	 */
	static final String[] EJB_TYPES = { SESSION, ENTITY };

	/**
	 * Filter used by browseIface, built on its first call and reused by later calls.
	 */
	private DataFilter ifaceFilter;
	/**
	 * Data object picked last in either browser, set by setClassElement and by the EJB browser's
	 * OK branch; both browsers walk up from it to choose where the next explorer starts.
	 */
	private DataObject lastSelection;
	/**
	 * The browse dialog currently open, or null; it is created in browseEJB or browseIface and
	 * torn down by closeDialog from their listeners.
	 */
	private Dialog dialog;

	/**
	 * Interface from the last accepted browseIface pick; it outlives the dialog, so browseIface
	 * returns it only when the dialog ended on OK.
	 */
	private ClassElement curClassElem;
	/**
	 * Bean from the last accepted browseEJB pick, read by linkButtonActionPerformed once the modal
	 * dialog has returned.
	 */
	private EjbRefCookie curEJB;
	DD dd;
	
	/** Creates new form EjbRefEditor */
	public EjbRefEditor(DD dd) {
		// Components must exist before the link button can be hidden and before initAccessibility
		// sets mnemonics on the labels.
		initComponents();
		this.dd = dd;	
		// With no EjbRefServiceType service registered, the link button is hidden, but the link
		// text field stays editable by hand.
		if (!canSelectEJB())
			linkButton.setVisible(false);
		// set help id
		HelpCtx.setHelpIDString(this, dd.getEjbRefEditorHelpID());
		initAccessibility();
	}

	/**
	 * True when at least one EjbRefServiceType service is registered; browseIface also uses this
	 * to decide whether a picked interface must extend the required EJB interface.
	 */
	private boolean canSelectEJB() {
		return TopManager.getDefault().getServices().services(EjbRefServiceType.class).hasMoreElements();
	}
	
    /* DDTableModelEditor interface */

    /** Returns panel for this editor. */
    public JPanel getPanel() {
		return this;
    }

    /** Called when dialog window is closing. */
    public void dialogClosed(boolean oKButton) {
    }

    /** Called when editor is about to be shown. Set edited object to semantic object. */
    public void setValue(Object obj) {
		// A null or non-EjbRef argument leaves every field as it was.
		if (obj == null || !(obj instanceof EjbRef))
			return;
		EjbRef ref = (EjbRef)obj;
		nameField.setText(ref.getEjbRefName());
		descField.setText(ref.getDescription());
		homeField.setText(ref.getHome());
		remoteField.setText(ref.getRemote());
		// The combo is not editable, so a non-null type other than Session or Entity leaves the
		// current selection unchanged.
		typeCombo.setSelectedItem(ref.getEjbRefType());
		linkField.setText(ref.getEjbLink());
    }

    /** Returns an object which we are editing. Typically it sets all changes to semantic object. */
    public Object getValue() {
		// The result comes from createEjbRef, not from the object given to setValue. Name,
		// description, home and remote texts are trimmed, while the link text is stored as typed.
		EjbRef ref = createEjbRef();
		ref.setEjbRefName(nameField.getText().trim());
		ref.setDescription(descField.getText().trim());
		ref.setHome(homeField.getText().trim());
		ref.setRemote(remoteField.getText().trim());
		ref.setEjbRefType(typeCombo.getSelectedItem().toString());
		ref.setEjbLink(linkField.getText());
		return ref;
    }

    /**
     * Protected, so a subclass can supply the EjbRef that getValue fills; here it comes from dd.
     */
    protected EjbRef createEjbRef() {
		return dd.createEjbRef();
    }

    /* Others */

    private void setClassElement(ClassElement ce) {
		// Also records the class's data object in lastSelection, so the next browse starts near
		// it.
		curClassElem = ce;
		lastSelection = (DataObject)((Element)ce.getSource()).getCookie(DataObject.class);
    }

    private void setEJB(EjbRefCookie ejbRef) {
		curEJB = ejbRef;
    }

    /**
     * Hides and disposes the open browse dialog and clears the field; this lets the modal
     * setVisible call in browseEJB or browseIface return.
     */
    private void closeDialog() {
		dialog.setVisible(false);
		dialog.dispose();
		dialog = null;
    }

    /**
     * Opens a modal explorer of beans and returns true when the dialog ended on OK, in which case
     * the accepted bean is in curEJB.
     */
    private boolean browseEJB() {
		DataObject starting = null;
		boolean expand = false;
		// Starts at the folder that contains the last pick and expands to it; if walking up finds
		// no folder, it starts at the pick itself without expanding.
		if (null != lastSelection) {
			starting = lastSelection;
			while ((null != starting) && (!(starting instanceof DataFolder))) {
				starting = starting.getFolder();
			}
			if (null != starting) {
				expand = true;
			} else {
				starting = lastSelection;
			}
		}
		// Lists only data objects whose EjbRefCookie reports remote interfaces.
		DataFilter filter = new DataFilter() {
			public boolean acceptDataObject(DataObject obj) {
				EjbRefCookie ejbRef = null;
				if (null != obj.getCookie(EjbRefCookie.class)) {
					ejbRef = (EjbRefCookie) obj.getCookie(EjbRefCookie.class);
					if (null != ejbRef && ejbRef.hasRemoteInterfaces()) {
						return true;
					}
				}
				return false;
			}
		};
		final FilteredExplorer fExp = new FilteredExplorer(filter, starting, bundle.getString("LAB_EJBTitle"), bundle.getString("LAB_EJBTitle_Mnemonic").charAt(0));
		fExp.setAcceptAllFolders();
		if (expand) {
			fExp.expandCurrentNodes();
		}

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				// The closing options hold only CANCEL, so pressing OK never closes the dialog on
				// its own. This listener closes it after a valid pick and leaves it open after an
				// error message, so the user can choose again.
				if (src == NotifyDescriptor.CANCEL_OPTION) {
					closeDialog();
				} else if (src == NotifyDescriptor.OK_OPTION) {
					DataObject dObj = fExp.getDataObject();

					EjbRefCookie ejbRef = null;
					String failureMessage = null;
					// There are three rejections: nothing selected, a folder selected, or an
					// object without an EjbRefCookie.
					if (null == dObj) {
						failureMessage = bundle.getString("TXT_NothingSelected");
					} else if (dObj instanceof DataFolder) {
						failureMessage = bundle.getString("TXT_FolderSelected");
					} else {
						ejbRef = (EjbRefCookie) dObj.getCookie(EjbRefCookie.class);
						if (null == ejbRef) {
							failureMessage = bundle.getString("TXT_FolderSelected");
						}
					}
					if (null != failureMessage) {
						NotifyDescriptor.Message msg = null;
						msg = new NotifyDescriptor.Message(failureMessage, NotifyDescriptor.ERROR_MESSAGE);
						TopManager.getDefault().notify(msg);
						return;
					}
					// For an invalid bean the user is asked what to do. The second option returns
					// and keeps the explorer open, and the first goes on to accept the bean
					// anyway.
					if (!ejbRef.isBeanValid()) {
						NotifyDescriptor dlg = null;
						dlg = new NotifyDescriptor.Confirmation(bundle.getString("TXT_BeanNotValid"), bundle.getString("LAB_ConfirmEJB"));
						String[] options = new String[] {
								bundle.getString("LBL_UseEJB"),
								bundle.getString("LBL_SelectOtherEJB")
						};
						dlg.setOptions(options);
						// notify returns the chosen option, which is compared by identity with the
						// string passed in setOptions.
						if (TopManager.getDefault().notify(dlg) == options[1]) {
							return;
						}
					}
					// The bean must be stored before closing, because browseEJB's caller reads
					// curEJB only after closeDialog lets the modal call return.
					setEJB(ejbRef);
					lastSelection = dObj;
					closeDialog();
				}
			}
		};
		// create the dialog
		DialogDescriptor dd = new DialogDescriptor(fExp, bundle.getString("TTL_BROWSE_EJB"), true, listener);
		// From here on, dd names the local DialogDescriptor, which shadows the field of the same
		// name.
		dd.setClosingOptions(new Object[] {NotifyDescriptor.CANCEL_OPTION});
		dialog = TopManager.getDefault().createDialog(dd);
		// The dialog is modal, so this call blocks until closeDialog runs from the listener or the
		// window is closed.
		dialog.setVisible(true);

		if (dd.getValue() == NotifyDescriptor.OK_OPTION) {
			return true;
		}
		return false;
    }

    /**
     * Opens a modal explorer over folders, Java sources and class files and returns the accepted
     * interface, or null. ifaceName is the fully qualified interface the pick must extend when
     * canSelectEJB holds. remote is the field's current text, which is tried first as the starting
     * point.
     */
    private ClassElement browseIface(String title, final String ifaceName, String remote, String treeLabel, char mnemonic) {
		DataObject starting = null;
		boolean expand = false;
		// If the field names a resolvable class, the explorer starts at that class's data object.
		// Otherwise it falls back to the folder of lastSelection, as in browseEJB.
		if (null != remote) {
			ClassElement ce = ClassElement.forName(remote);
			if (null != ce) {
				Element el = (Element) ce.getSource();
				if (null != el) {
					starting = (DataObject)el.getCookie(DataObject.class);
				}
			}			
		}
		if (null == starting && null != lastSelection) {
			starting = lastSelection;
			while ((null != starting) && (!(starting instanceof DataFolder))) {
				starting = starting.getFolder();
			}
			if (null != starting) {
				expand = true;
			} else {
				starting = lastSelection;
			}
		}
		if (null == ifaceFilter) {
			ifaceFilter = new DataFilter() {
				public boolean acceptDataObject(DataObject obj) {
					// Folders pass so the tree can be navigated, and apart from them only Java
					// sources and class files are shown.
					if (obj instanceof DataFolder || obj instanceof JavaDataObject || obj instanceof ClassDataObject) {
						return true;
					}
					return false;
				}
			};
		}
		final FilteredExplorer fExp = new FilteredExplorer(ifaceFilter, starting, treeLabel, mnemonic);
		fExp.setExpandTree(true);
		if (expand) {
			fExp.expandCurrentNodes();
		}
		// button listener
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				if (src == NotifyDescriptor.CANCEL_OPTION) {
					closeDialog();
				} else if (src == NotifyDescriptor.OK_OPTION) {
					DataObject dObj = fExp.getDataObject();
					// The node is a second route to a class when the explorer yields no data
					// object.
					Node selectedNode = fExp.getNode();

					ClassElement ce = null;
					if (null == dObj && null == selectedNode) {
						NotifyDescriptor.Message msg = null;
						msg = new NotifyDescriptor.Message(bundle.getString("TXT_NothingSelected"), NotifyDescriptor.ERROR_MESSAGE);
						TopManager.getDefault().notify(msg);
						return;
					}
					if (null != dObj) {
						if (dObj instanceof DataFolder) {
							NotifyDescriptor.Message msg = null;
							msg = new NotifyDescriptor.Message(bundle.getString("TXT_FolderSelected"), NotifyDescriptor.ERROR_MESSAGE);
							TopManager.getDefault().notify(msg);
							return;
						}
						// resolve the class from the file's dotted name
						ce = ClassElement.forName(dObj.getPrimaryFile().getPackageName('.'));
					} else {
						ce = (ClassElement) selectedNode.getCookie(ClassElement.class);
					}
					// If neither route gave a class, the first class in the node's source element
					// is used. A node with no source element, or a source with no classes, is
					// rejected as not a class.
					if (null == ce) {
						SourceElement se = (SourceElement)selectedNode.getCookie(SourceElement.class);
						if (null == se) {
							NotifyDescriptor.Message msg = null;
							msg = new NotifyDescriptor.Message(bundle.getString("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE);
							TopManager.getDefault().notify(msg);
							return;
						} else {
							ClassElement[] classes = se.getClasses();
							ce = classes.length > 0 ? classes[0] : null;
							if (null == ce) {
								NotifyDescriptor.Message msg = null;
								msg = new NotifyDescriptor.Message(bundle.getString("TXT_NotClass"), NotifyDescriptor.ERROR_MESSAGE);
								TopManager.getDefault().notify(msg);
								return;
							}
						}
					}
					// Classes are rejected; only interfaces pass.
					if (!ce.isInterface()) {
						NotifyDescriptor.Message msg = null;
						msg = new NotifyDescriptor.Message(bundle.getString("TXT_NotInterface"), NotifyDescriptor.ERROR_MESSAGE);
						TopManager.getDefault().notify(msg);
						return;
					}
					// The extends check runs only when an EjbRefServiceType service is registered;
					// without one, any interface passes.
					if (canSelectEJB() && !ValidateHelper.implementsIface(ce, ifaceName)) {
						NotifyDescriptor.Message msg = null;
						msg = new NotifyDescriptor.Message(MessageFormat.format(bundle.getString("TXT_NotImplementIface"), new Object[] {ifaceName}), NotifyDescriptor.ERROR_MESSAGE);
						TopManager.getDefault().notify(msg);
						return;
					}
					// The class is stored before closing, because the caller reads curClassElem
					// after the modal call returns.
					setClassElement(ce);
					closeDialog();
				}
			}
		};
		// create the dialog
		DialogDescriptor dd = new DialogDescriptor(fExp, title, true, listener);
		// As in browseEJB, only CANCEL closes the dialog directly, and OK is closed by the
		// listener after the checks pass.
		dd.setClosingOptions(new Object[] {NotifyDescriptor.CANCEL_OPTION});
		dialog = TopManager.getDefault().createDialog(dd);
		dialog.setVisible(true);

		// curClassElem may still hold an earlier pick, so it is returned only when the dialog's
		// final value is OK.
		if (dd.getValue() == NotifyDescriptor.OK_OPTION) {
			return curClassElem;
		}
		return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents//GEN-BEGIN:initComponents
    () {
        nameLabel = new javax.swing.JLabel();
        descLabel = new javax.swing.JLabel();
        homeLabel = new javax.swing.JLabel();
        remoteLabel = new javax.swing.JLabel();
        typeLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        descField = new javax.swing.JTextField();
        homeField = new javax.swing.JTextField();
        remoteField = new javax.swing.JTextField();
        linkField = new javax.swing.JTextField();
        homeButton = new javax.swing.JButton();
        remoteButton = new javax.swing.JButton();
        linkLabel = new javax.swing.JLabel();
        typeCombo = new javax.swing.JComboBox(EJB_TYPES);
        linkButton = new javax.swing.JButton();

        // The form is a three-column grid: labels in column 0, fields in column 1 and browse
        // buttons in column 2. Rows are name 0, description 1, link 2, type 3, home 4 and remote
        // 5, whatever the order in which components are added.
        setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(bundle.getString("LAB_ejb-ref-name")+":");
        nameLabel.setLabelFor(nameField);
        // This has no gridx or gridy, so the default relative placement puts the name label first
        // in row 0, and nameField, also relative, right after it.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // Only row 0 has a top inset of 12; later rows use 0 on top and rely on the 12-pixel
        // bottom inset of the row above.
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);

        descLabel.setText(bundle.getString("LAB_description")+":");
        descLabel.setLabelFor(descField);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 12, 12, 12);
        add(descLabel, gridBagConstraints2);

        homeLabel.setText(bundle.getString("LAB_home")+":");
        homeLabel.setLabelFor(homeField);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(0, 12, 12, 12);
        add(homeLabel, gridBagConstraints3);

        remoteLabel.setText(bundle.getString("LAB_remote")+":");
        remoteLabel.setLabelFor(remoteField);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 5;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(0, 12, 12, 12);
        add(remoteLabel, gridBagConstraints4);

        typeLabel.setText(bundle.getString("LAB_ejb-ref-type")+":");
        typeLabel.setLabelFor(typeCombo);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 12, 12, 12);
        add(typeLabel, gridBagConstraints5);

        nameField.setToolTipText(bundle.getString("HINT_ejb-ref-name"));
        nameField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // This is the only component with horizontal weight, so column 1 takes all extra width
        // when the panel grows.
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints6);

        descField.setToolTipText(bundle.getString("HINT_description"));
        descField.setColumns(40);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(0, 0, 12, 12);
        add(descField, gridBagConstraints7);

        homeField.setToolTipText(bundle.getString("HINT_home"));
        homeField.setColumns(30);
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 12, 12);
        add(homeField, gridBagConstraints8);

        remoteField.setToolTipText(bundle.getString("HINT_remote"));
        remoteField.setColumns(30);
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 12, 12);
        add(remoteField, gridBagConstraints9);

        linkField.setToolTipText(bundle.getString("HINT_ejb-link"));
        linkField.setColumns(20);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkField, gridBagConstraints10);

        homeButton.setToolTipText(bundle.getString("HINT_browse"));
        homeButton.setMnemonic(bundle.getString("LBL_BrowseHome_Mnemonic").charAt(0));
        homeButton.setText(bundle.getString("LAB_browse"));
        // Each browse button only delegates to its handler method further down.
        homeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeBrowseActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.insets = new java.awt.Insets(0, 0, 12, 12);
        add(homeButton, gridBagConstraints11);

        remoteButton.setToolTipText(bundle.getString("HINT_browse"));
        remoteButton.setMnemonic(bundle.getString("LBL_BrowseRemote_Mnemonic").charAt(0));
        remoteButton.setText(bundle.getString("LAB_browse"));
        remoteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remoteButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 5;
        gridBagConstraints12.insets = new java.awt.Insets(0, 0, 12, 12);
        add(remoteButton, gridBagConstraints12);

        linkLabel.setText(bundle.getString("LAB_ejb-link")+":");
        linkLabel.setLabelFor(linkField);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.insets = new java.awt.Insets(0, 12, 12, 12);
        add(linkLabel, gridBagConstraints13);

        typeCombo.setToolTipText(bundle.getString("HINT_ejb-ref-type"));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new java.awt.Insets(0, 0, 12, 12);
        add(typeCombo, gridBagConstraints14);

        linkButton.setToolTipText(bundle.getString("HINT_browse"));
        linkButton.setMnemonic(bundle.getString("LBL_BrowseEJB_Mnemonic").charAt(0));
        linkButton.setText(bundle.getString("LAB_browse"));
        linkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linkButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.insets = new java.awt.Insets(0, 0, 12, 12);
        add(linkButton, gridBagConstraints15);

    }//GEN-END:initComponents

    /**
     * setLabelFor in initComponents ties each label to a field, so each mnemonic set here moves
     * focus to the matching input.
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ejb-ref-editor"));
        
        nameLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-name_Mnemonic").charAt(0));
        descLabel.setDisplayedMnemonic(bundle.getString("LAB_description_Mnemonic").charAt(0));
        homeLabel.setDisplayedMnemonic(bundle.getString("LAB_home_Mnemonic").charAt(0));
        remoteLabel.setDisplayedMnemonic(bundle.getString("LAB_remote_Mnemonic").charAt(0));
        typeLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-ref-type_Mnemonic").charAt(0));
        linkLabel.setDisplayedMnemonic(bundle.getString("LAB_ejb-link_Mnemonic").charAt(0));
    }
	
    /**
     * The fields are filled from the picked bean only when it reports itself valid. An invalid
     * bean that was accepted in the confirmation dialog is stored in curEJB but changes no field.
     */
    private void linkButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_linkButtonActionPerformed
		if (browseEJB()) {
			if (null != curEJB) {
				if (curEJB.isBeanValid()) {
					linkField.setText(curEJB.getEjbName());
					homeField.setText(curEJB.getHome());
					remoteField.setText(curEJB.getRemote());
					// Any bean that is not an entity is shown as Session.
					if (curEJB.isEntity()) {
						typeCombo.setSelectedItem(ENTITY);
					} else {
						typeCombo.setSelectedItem(SESSION);
					}
				}
			}
		}
	}

	/**
	 * The remote interface must extend javax.ejb.EJBObject when EJB services exist. Its fully
	 * qualified name replaces the remote text, and a cancel leaves the field alone.
	 */
	private void remoteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_remoteButtonActionPerformed
		// The title is the TTL_BROWSE pattern with the remote label substituted as its first
		// argument.
		String title = MessageFormat.format(bundle.getString("TTL_BROWSE"), new Object[] { bundle.getString("LAB_remote") });
		MemberElement me = browseIface(title, "javax.ejb.EJBObject", remoteField.getText(), bundle.getString("LAB_EJBRemoteInterface"), bundle.getString("LAB_EJBRemoteInterface_Mnemonic").charAt(0));
		if (null != me) {
			remoteField.setText(me.getName().getFullName());
		}
	}

	/**
	 * This mirrors the remote handler for the home interface, which is checked against
	 * javax.ejb.EJBHome.
	 */
	private void homeBrowseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_homeBrowseActionPerformed
		String title = MessageFormat.format(bundle.getString("TTL_BROWSE"), new Object[] { bundle.getString("LAB_home") });
		MemberElement me = browseIface(title, "javax.ejb.EJBHome", homeField.getText(), bundle.getString("LAB_EJBHomeInterface"), bundle.getString("LAB_EJBHomeInterface_Mnemonic").charAt(0));
		if (null != me) {
			homeField.setText(me.getName().getFullName());
		}
	}




    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel descLabel;
    private javax.swing.JLabel homeLabel;
    private javax.swing.JLabel remoteLabel;
    private javax.swing.JLabel typeLabel;
    /**
     * These text fields are written by setValue and the browse handlers and read by getValue and
     * browseIface.
     */
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField descField;
    private javax.swing.JTextField homeField;
    private javax.swing.JTextField remoteField;
    private javax.swing.JTextField linkField;
    private javax.swing.JButton homeButton;
    private javax.swing.JButton remoteButton;
    private javax.swing.JLabel linkLabel;
    /**
     * Built from EJB_TYPES, so it holds only Session and Entity.
     */
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JButton linkButton;
    // End of variables declaration//GEN-END:variables

}
