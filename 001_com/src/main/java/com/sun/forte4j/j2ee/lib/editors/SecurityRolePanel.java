/*
 * Edits the security roles held by an EJBSecurityRoleData object through a SecurityRoleModel table
 * model built over the same data. The constructor lays out a role table with Add and Delete
 * buttons and a description area, then attaches listeners. Selecting a row loads that row's
 * description into the text area. Edits there are written back to the model when the area loses
 * focus, but only if they changed the text. Add shows a modal dialog again until a valid name is
 * inserted or it is cancelled, and Delete checks run-as use, references and method permissions
 * before removing a role.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Implements the UI for editting a list of security roles.
 *
 */
public class SecurityRolePanel
    extends JPanelWithTable
    implements EnhancedCustomPropertyEditor
{
    /**
     * Implements the table UI for viewing security roles
     */
    JTable table;

    /**
     * Instance of the table model class to manage & edit the security roles.
     */
    SecurityRoleModel myModel;

    /**
     * declare the multi-line input area for entering Role Description
     */
    JTextArea desc;
    /**
     * pageIntro carries the formatted intro text, while pageIntro2 is only created when the data's
     * model type is 7.
     */
    JLabel    pageIntro;
    JLabel    pageIntro2;
    JLabel    descLabel;
    JScrollPane tblArea;
    JScrollPane descArea;

    /**
     * declare the add and delete buttons
     */
    JButton addBtn = new JButton(NbBundle.getMessage(getClass(), "ESR_Label_Add"));
    JButton deleteBtn = new JButton(NbBundle.getMessage(getClass(), "ESR_Label_Delete"));

    private String emptyString = new String("");

    private String tmpStr;
    /**
     * Dirty flag for the description area: the document listener sets it on any edit, and the
     * selection listener clears it after loading a row, so focusLost writes back only text the
     * user changed.
     */
    private boolean descHasChanged = false;

    /**
     * Selection model of the roles table.
     */
    private ListSelectionModel listSelectionModel = null;


    /**
     * Layout values for this panel
     */
    final static int WIDGET_GAP    = 6;
    /**
     * Border and gap sizes in pixels, used for this panel's empty border and for insets in the
     * layouts and the add-role dialog.
     */
    final static int BORDER_TL     = 12;   // (TOP,LEFT)
    final static int BORDER_LR     = 11;   // (RIGHT,BOTTOM)

    /**
     * Shared with myModel and queried directly for model type, references, method permissions and
     * run-as identities.
     */
    private EJBSecurityRoleData theData;

    /**
     * Creates a panel to edit the security roles held by <b>edtr</b>.
     *  @param edtr the security role data being edited
     */
    public SecurityRolePanel(EJBSecurityRoleData edtr)
    {
        super();
        // theData must be assigned before the model is built and before bldFullGrid, which reads
        // its model type.
        theData = edtr;
        setBorder(BorderFactory.createEmptyBorder(BORDER_TL, BORDER_TL, BORDER_LR, BORDER_LR));

	    // The intro wording depends on isModuleInApp(), which chooses between the module and
	    // application bundle labels inserted into the ESR_Intro pattern.
	    myModel = new SecurityRoleModel(theData);
	    pageIntro = new JLabel(
			MessageFormat.format(NbBundle.getMessage(getClass(),"ESR_Intro"), 
						 NbBundle.getMessage(getClass(), myModel.isModuleInApp()?"ESR_Label_Module":"ESR_Label_Application")));
      /**
       * Use this hack to turn off JTable tooltips.
       */
      table = new JTable(myModel) {
        // JTable's constructor calls this method, and the superclass version registers the table
        // with the shared ToolTipManager, so unregistering right after turns table tooltips off
        // from the start.
        protected void initializeLocalVars() {
          super.initializeLocalVars();
          ToolTipManager.sharedInstance().unregisterComponent(this);
        }
      };
	    adjustTableSize(table, 4, 100);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	    tblArea = new JScrollPane (table);
	    initColumnSizes(table, myModel, myModel.colLongValues, myModel.colNames);

	    // build group panel containing role names and buttons
	    JPanel panel = bldRoleNamesPanel(tblArea, addBtn, deleteBtn);
	    // desc must exist before bldFullGrid, setWidgetState and addListeners, which all use it.
	    desc = new JTextArea(3,40);

	    // set accessible description
	    addBtn.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "ESR_Text_EnterRoleName"));
	    deleteBtn.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "LBL_Delete_Role_Name"));
	    
	    // build full panel - intro, grouppanel, 
	    bldFullGrid(this, pageIntro, panel, desc);

	    // Listeners are attached before the first row is selected, so the selection below fires
	    // the listener, which loads row 0's description and enables the text area.
	    setWidgetState();
	    addListeners();
	    
	    // With an empty model nothing is selected and desc stays disabled by setWidgetState.
	    if (myModel.getRowCount() > 0) {
			table.setRowSelectionInterval(0,0);
			table.requestFocus();
	    }

      HelpCtx.setHelpIDString(this, "propertyeditors_j2ee_app_editor_security_roles_html");
    }

  // true if the roles dialog was closed with OK.
  public boolean shouldReloadCombo() {
    // Reflects only the most recent showPanel call, because that call resets the flag before the
    // dialog opens.
    return reloadCombo;
  }


    boolean reloadCombo;

    public void showPanel() {
      // Reset on every call so a previous OK does not carry over; the button listener sets it only
      // when the OK option is pressed.
      reloadCombo = false;
      // Model type 1 gets the module-roles title and every other type the application-roles title;
      // the third argument makes the dialog modal.
      DialogDescriptor descr = new DialogDescriptor(this,
        (theData.getModelType() == 1) ?
         NbBundle.getMessage(getClass(), "LBL_Edit_Module_Roles") :
         NbBundle.getMessage(getClass(), "LBL_Edit_Application_Roles"),
         true,
         new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
              if (evt.getSource() == org.openide.NotifyDescriptor.OK_OPTION) {
                reloadCombo = true;	
              }
            }
          }
        );
      // The dialog is modal, so show() returns after it closes and shouldReloadCombo can then be
      // read.
      TopManager.getDefault().createDialog(descr).show();
    }

	/**
	* Enable/desable buttons &amp; text area.
	*/
	private void setWidgetState()
	{		
		if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, 
			"SecurityRolePanel.setWidgetState() table.getSelectionModel().isSelectionEmpty()= " + table.getSelectionModel().isSelectionEmpty()+
			", table.getRowCount() " + table.getRowCount());
		// The table is enabled only when it has rows, and the description area only when a row is
		// also selected.
		if(table.getRowCount()>0) {
			table.setEnabled(true);
			desc.setEnabled( !table.getSelectionModel().isSelectionEmpty());
		} else {
			desc.setEnabled(false);
			table.setEnabled(false);
		}//if
		// Delete follows only the row count here; for model type 7 the selection listener narrows
		// this further by reference count.
		deleteBtn.setEnabled( (myModel.getRowCount() != 0));		
    }//setWidgetState()


	/**
	 * Add listeners to the roles table, description area, add button
	 * and delete button.
	 */
	private void addListeners() 
	{
	    // use the table's selection model unless one is already set
	    if( listSelectionModel == null )
		listSelectionModel = table.getSelectionModel();

	    listSelectionModel.addListSelectionListener(
		new ListSelectionListener() {
		    public void valueChanged(ListSelectionEvent e) {
			// ignore intermediate selection events
			if (e.getValueIsAdjusting()) return;

			// An empty model can still fire selection events, so the selection is cleared rather
			// than reading a row that does not exist.
			if (myModel.getRowCount() <= 0) {			
			    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,
					"SecurityRolePanel.ListSelectionListener.valueChanged() "+
					"row count is zero, clearing selection & returning  ");
			    listSelectionModel.clearSelection();
			    return;
			}//if

			// Keeps the field pointing at the model that fired the event, which the focus listener
			// later uses to find the row whose description is saved.
			listSelectionModel = (ListSelectionModel)e.getSource();
			if (!listSelectionModel.isSelectionEmpty()) {
			    if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, 
						   "SecurityRolePanel.ListSelectionListener.valueChanged() "+
						   "selection index =  " + listSelectionModel.getMinSelectionIndex());
			    // Column 1 holds the description (column 0 the role name). setText fires document
			    // events that set descHasChanged, which is why the flag is cleared after it.
			    desc.setText((String)myModel.getValueAt(listSelectionModel.getMinSelectionIndex(), 1));
			    setWidgetState();
			    descHasChanged = false;

		      // for model type 7, only roles without references can be deleted.
			    if (theData.getModelType() == 7) {
				deleteBtn.setEnabled( ( myModel.getRowCount() != 0) && (isRoleDeletable(listSelectionModel.getMinSelectionIndex())) );
			    } //if
			}//if
		    }//valueChanged()
		}//listselectionListener()
	    );//addListSelectionListener

	    // Writes the edited description back to the selected row when the text area loses focus.
	    desc.addFocusListener(new descriptionChangeDetector(this));

	    // Any insert, remove or attribute change counts as a modification.
	    desc.getDocument().addDocumentListener( new DocumentListener() {
		    public void changedUpdate(DocumentEvent e)
		    {		
			descHasChanged = true;
		    }
		    
		    public void insertUpdate(DocumentEvent e) 
		    {		
			descHasChanged = true;
		    }
		    public void removeUpdate(DocumentEvent e) 
		    {		
			descHasChanged = true;
		    }
		}//DocumentListener()
	    );//addDocumentListener()

		addBtn.addActionListener( new ActionListener()
		{ 
		    public void actionPerformed(java.awt.event.ActionEvent e) 
		    { 
			addActionPerformed(e); 
		    }
		});

		deleteBtn.addActionListener( new ActionListener()
		{ 
		    public void actionPerformed(java.awt.event.ActionEvent e) 
		    { 
			// getMinSelectionIndex is -1 when nothing is selected, and the handler then does
			// nothing.
			int selectedRow = table.getSelectionModel().getMinSelectionIndex();
			if (selectedRow < 0) return;
			String roleName = (String)myModel.getValueAt(selectedRow, 0);
	        int numRefs = 0;
			String proprMsg = null;

			// number of references to the role
			numRefs = theData.getRefToRoleCount(roleName, false);

			// whether any method permission uses the role
			boolean hasMethodPerms = theData.roleHasMethodPermissions(roleName);

			if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,
			"SecurityRolePanel.actionPerformed() role " + roleName + ", has method permissions? " + hasMethodPerms);

			// Any non-null list, even an empty one, blocks the deletion. Names are joined as
			// quoted, comma-separated text, so the EJBs A and B give "A", "B" in the error
			// message.
			ArrayList ejbsForRole = theData.getEjbNameForRunasIdentity(roleName);
			  // cannot delete a role used as a run-as identity.
			  if (ejbsForRole != null) {
			    StringBuffer ejbs = new StringBuffer();
				for (int ctr = 0; ctr < ejbsForRole.size(); ctr++) {
				  if (ejbs.length() > 0) 
				    ejbs.append(", ");
			      ejbs.append('"');
				  ejbs.append((ejbsForRole.get(ctr)));
				  ejbs.append('"');
				} // for

			    TopManager.getDefault().notify(
				new NotifyDescriptor.Message (
	    			MessageFormat.format(NbBundle.getMessage(getClass(), "MSG_Cannot_Delete_Runas_Role"),
					  ejbs.toString()),
				    NotifyDescriptor.ERROR_MESSAGE
				)
			    );
				return;				  
			  } // if


			Object[] msgVals = null;
			boolean okToDelete = false;
			// Four cases are possible. An unused role is deleted without a prompt, and the other
			// three cases each pick a confirmation text. For example, numRefs 2 with no method
			// permissions uses MSG_Delete_Role_Question_2 with the role name and "2".
			if ((numRefs < 1) && (!hasMethodPerms)) { // role name is not used
			    okToDelete = true; 
			} else if ((numRefs > 0) && (hasMethodPerms) ) { // role name is used in both ways
			      proprMsg = MessageFormat.format(NbBundle.getMessage(getClass(), "MSG_Delete_Role_Question"), 
					   roleName, Integer.toString(numRefs));
			} else if ((numRefs > 0) && (!hasMethodPerms) ) { // role name is used in references only
			    proprMsg = MessageFormat.format(NbBundle.getMessage(getClass(), "MSG_Delete_Role_Question_2"),
				roleName, Integer.toString(numRefs));
			} else { // role name is used only in method permissions
			    proprMsg = MessageFormat.format(NbBundle.getMessage(getClass(), "MSG_Delete_Role_Question_3"),
				roleName);
			} // if

			if (proprMsg != null) {
			    NotifyDescriptor.Confirmation noti = new NotifyDescriptor.Confirmation(proprMsg);			    
			    // Only the OK option confirms; cancelling or closing the confirmation leaves the
			    // role in place.
			    if(TopManager.getDefault().notify(noti).equals( org.openide.NotifyDescriptor.OK_OPTION )) {
				okToDelete = true;
			    }
			} // if
			
			if (okToDelete) {
			    // The description is cleared first so stale text isn't shown. roleName was read
			    // before deleteRow, because clearRoleLinks needs it after the row is gone.
			    desc.setText("");
			    myModel.deleteRow((selectedRow));
			    myModel.clearRoleLinks(roleName);
			    
			    // The same index is kept so the next role moves into view, or the previous one if
			    // the last row was removed. With 3 rows, deleting index 2 gives min(2, 1) = 1;
			    // deleting the only row gives -1 and nothing is selected.
			    int newRow = Math.min(selectedRow, myModel.getRowCount() - 1);
			    if (newRow >= 0) {
			      if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "SecurityRolePanel.actionPerformed()"+
							" setRowSelectionInterval " + newRow);
				table.setRowSelectionInterval(newRow, newRow);
				table.requestFocus();
			    } //if
			    setWidgetState();
			} // if	   

		    }//actionPerformed
		}//delete button AL
	      );//addActionListener		
	}//addListeners()


  /** 
  * Check the type of identifier our new role name is. if it is good, open the role name in the table.
  * test for invalid parameter values.
  * @param name  new role name being added
  * @param description optional description associated with the new role	
  */
  private void validateRoleName(String name, String description) {
    // Stays -1 unless insertRow succeeds; only a non-negative result selects and scrolls to the
    // new row.
    int row = -1;

    // The caller has already trimmed the name, so input made only of spaces also fails this check.
    // Setting invalidNewName makes addActionPerformed show the dialog again.
    if(name == null || name.equals("")) {
	  TopManager.getDefault().notify(
        new NotifyDescriptor.Message(
          NbBundle.getMessage(getClass(), "ESR_Text_RoleNameNotBlank"),
          NotifyDescriptor.ERROR_MESSAGE));
      invalidNewName = true;
      return;
	}

    // The name must pass UtilityMethods.isNmtoken; a failure is reported with the column title and
    // the rejected name.
    if (!UtilityMethods.isNmtoken(name)) {
	  Object[] msgParms = {NbBundle.getMessage(getClass(), "ESR_TableTitle_RoleName"), name};
	  MessageFormat formatter = new MessageFormat(NbBundle.getMessage(getClass(),"MSG_NotValidIdentifier"));
	  TopManager.getDefault().notify(
        new NotifyDescriptor.Message(
	      formatter.format(msgParms),
		  NotifyDescriptor.ERROR_MESSAGE));
	  invalidNewName = true;
      return;
	}

	try {
	  // Any exception from the model, such as a rejected insertion, is shown as an error using its
	  // message, and the dialog is shown again.
	  row =  myModel.insertRow(name, description);
	} catch (Exception immutbleException) {
	  NotifyDescriptor.Message mi = new NotifyDescriptor.Message(immutbleException.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
	  TopManager.getDefault().notify(mi);		
	  invalidNewName = true;
	  return;
    } 

	if (row >= 0) {
	  if (LogFlags.debug) LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "SecurityRolePanel.validateRoleName()"+
	    				" setRowSelectionInterval " + row);
      table.setEnabled(true);
      table.setRowSelectionInterval(row, row);
      // The new row may lie outside the visible part of the table, so its cell rectangle is
      // scrolled into view.
      tblArea.getViewport().scrollRectToVisible(table.getCellRect(row, 0, true));
      table.requestFocus();
	}

    invalidNewName = false;
  } // validateRoleName


  /**
   * Cancel clears the flag so the re-show loop in addActionPerformed ends.
   */
  private void cancelAddRole() {
      invalidNewName = false;
  } // cancelAddRole


  /**
   * Drives the re-show loop: the dialog listener sets it true on a failed validation and false on
   * success or cancel.
   */
  private boolean invalidNewName = true;

  /** 
  * Let the user enter a new role name.
  */
  private void addActionPerformed(java.awt.event.ActionEvent e) {
    // The name field, description area and dialog are built anew on each Add click, so no text
    // carries over between clicks.
    String newRoleDialogTitle = new String(NbBundle.getMessage(getClass(), "ESR_Text_EnterRoleName"));

    // setup prompt for new name
    JLabel txtFieldLabel = new JLabel(new String(NbBundle.getMessage(getClass(), "LBL_Name")));

    final JTextField nameTxt = new JTextField(40);

    // set accessible description
    nameTxt.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "LBL_Name"));

    // set label txt field relationship
    txtFieldLabel.setLabelFor(nameTxt);
    // The mnemonic is the first character of the bundle string, so that string must not be empty.
    txtFieldLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
      "LBL_Name_Mnemonic").charAt(0));


    // setup descriptor text area
    JLabel descTxtLabel = new JLabel(new String(NbBundle.getMessage(getClass(), "LBL_Description")));
    final JTextArea descTxt = new JTextArea(3,40);

    // set label to text area relationship
    descTxtLabel.setLabelFor(descTxt);
    descTxtLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),
      "LBL_Description_Mnemonic").charAt(0));

    descTxt.setLineWrap(true);
    descTxt.setWrapStyleWord(true);

    // set accessible description
    descTxt.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(), "LBL_Description"));

    final JScrollPane descTxtPane = new JScrollPane(descTxt);
    descTxtPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);


    // build panel with name text, and description text
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    JPanel addRolePanel = new JPanel();
    addRolePanel.setLayout(gridbag);

    // Two grid rows, each a fixed-width label followed by a field that ends the row and takes
    // extra width. The description pane also takes extra height because of weighty 1.0.
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(BORDER_TL, WIDGET_GAP, 1, 1);
    c.weightx = 0.0;
    gridbag.setConstraints(txtFieldLabel, c);
    addRolePanel.add(txtFieldLabel);

    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(BORDER_TL, 1, 1, 1);
    c.weightx = 1.0;
    gridbag.setConstraints(nameTxt, c);
    addRolePanel.add(nameTxt);

    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(3, WIDGET_GAP, 1, 1);
    c.weightx = 0.0;
    gridbag.setConstraints(descTxtLabel, c);
    addRolePanel.add(descTxtLabel);

    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(3, 1, 0, 1);
    c.weightx = 1.0;
    c.weighty = 1.0;
    gridbag.setConstraints(descTxtPane, c);
    addRolePanel.add(descTxtPane);
    
    // OK is the default option. The listener trims the name, validates it on OK, and treats any
    // other option as cancel.
    DialogDescriptor dd = new DialogDescriptor(addRolePanel,
      newRoleDialogTitle,
      true,
      DialogDescriptor.OK_CANCEL_OPTION,
      NotifyDescriptor.OK_OPTION,
      new ActionListener () {
        public void actionPerformed(ActionEvent evt) {
          String name = nameTxt.getText().trim();
          if (evt.getSource() == org.openide.NotifyDescriptor.OK_OPTION) {
            validateRoleName(name, descTxt.getText());
          } else {
            cancelAddRole();  
          }
        } 
      }
     );

     // Pressing an option closes the dialog, so the loop below decides whether to reopen it.
     dd.setClosingOptions(null);
    Dialog d = TopManager.getDefault().createDialog(dd);
    // show the dialog again until the entered name is valid
    invalidNewName = true;
    while (invalidNewName) {
        invalidNewName = false;
        d.show();
    } //while 
  }//addActionPerformed()


	/**
	 * Places the table, which takes all spare space through weights of 1.0, to the left of a
	 * fixed-size subpanel holding the Add and Delete buttons side by side.
	 */
	private JPanel bldRoleNamesPanel (JScrollPane tblArea,
					  JButton addBtn, 
					  JButton deleteBtn) {
		 
	    Insets bIns = new Insets( 0, WIDGET_GAP, 0, 0);  
	    Insets aInset = new Insets( 0, WIDGET_GAP, 6, WIDGET_GAP);  
    Insets dInset = new Insets( 0, WIDGET_GAP, 0, WIDGET_GAP);
	    JPanel rvPanel = new JPanel();
	    GridBagLayout rvgridbag = new GridBagLayout();
	    GridBagConstraints rvc = new GridBagConstraints();

	    rvPanel.setLayout(rvgridbag);
	    rvc.fill = GridBagConstraints.BOTH;

			// Button mnemonics are the first character of their bundle strings.
			addBtn.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Add_Mnemonic").charAt(0));
			deleteBtn.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Delete_Mnemonic").charAt(0));

	    JPanel b2Panel = new JPanel();
	    GridBagLayout bgrdbag = new GridBagLayout();
	    GridBagConstraints bc = new GridBagConstraints();
	    b2Panel.setLayout(bgrdbag);
      bc.anchor = GridBagConstraints.WEST;
	    bc.insets = aInset;
	    bgrdbag.setConstraints(addBtn, bc);
	    b2Panel.add(addBtn);
      bc.gridx += 1;
      bc.insets = dInset;
	    bgrdbag.setConstraints(deleteBtn, bc);
	    b2Panel.add(deleteBtn);

	    rvc.gridx = rvc.gridy = 0;
	    rvc.weightx = 1.0;
      rvc.weighty = 1.0;
      rvc.anchor = GridBagConstraints.WEST;
	    rvgridbag.setConstraints(tblArea, rvc);
	    rvPanel.add(tblArea);

	    rvc.gridx++;	
	    rvc.insets = bIns;
      rvc.weightx = 0;
      rvc.weighty = 0;
	    rvgridbag.setConstraints(b2Panel, rvc);
	    rvPanel.add(b2Panel);
    
	    return rvPanel;
	}//bldRoleNamesPanel


	/**
	 * Stacks rows by incrementing gridy: the intro, the second intro for model type 7, the role
	 * names panel, the description label and the description area.
	 */
	private void bldFullGrid(JPanel thePanel,
				 JLabel pageIntro,
				 JPanel roleNamesPanel,
				 JTextArea desc) {

	    Insets aInset = new Insets(0, WIDGET_GAP, WIDGET_GAP, 0);
	    Insets trailInset = new Insets(0, 0, WIDGET_GAP, 0);
	    Insets entryInset = new Insets(0, WIDGET_GAP, WIDGET_GAP, WIDGET_GAP);
    Insets startInset = new Insets(WIDGET_GAP, WIDGET_GAP, WIDGET_GAP, 0);
    Insets dInset = new Insets(0, WIDGET_GAP, 0, 0);
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    thePanel.setLayout(gridbag);

		if(theData.getModelType() == 7) {
		    this.pageIntro2 = new JLabel(NbBundle.getMessage(getClass(), "MSG_Sec_Roles_App_Intro2"));
		}//if

	    // handle title intro
	    c.fill = GridBagConstraints.NONE;
	    c.gridx = c.gridy = 0;
	    c.insets = startInset;
      c.anchor = GridBagConstraints.WEST;	
	    gridbag.setConstraints(pageIntro, c);
	    thePanel.add(pageIntro);
	
		// Only model type 7 adds this second intro row, which moves every later row down by one.
		if(theData.getModelType() == 7) {
	    	this.pageIntro2 = new JLabel(NbBundle.getMessage(getClass(), "MSG_Sec_Roles_App_Intro2"));		    	
		    c.fill = GridBagConstraints.NONE;
		    c.gridx = 0;
		    c.gridy++;
		    c.insets = aInset;
	      c.anchor = GridBagConstraints.WEST;	
		    gridbag.setConstraints(pageIntro2, c);
		    thePanel.add(pageIntro2);
		}//if

	    // handle role names panel
	    c.gridy++;
	    c.fill = GridBagConstraints.BOTH;
	    c.weightx = 1.0;
      c.weighty = 1.0;
	    c.insets = entryInset;
	    gridbag.setConstraints(roleNamesPanel, c);
	    thePanel.add(roleNamesPanel);

	    // handle desc title
	    c.gridy++;
	    // weighty stays 0 from here on, so the description area below grows only horizontally even
	    // though its fill is BOTH.
	    c.weightx = 0.0;
      c.weighty = 0.0;
	    c.insets = dInset;
			JLabel descLabel = new JLabel(NbBundle.getMessage(getClass(), "LBL_Description"));
			descLabel.setLabelFor( desc );
			// This label uses an alternate mnemonic key, different from the one in the add-role
			// dialog.
			descLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Description_Mnemonic_Alternate").charAt(0));

	    gridbag.setConstraints( descLabel, c);
	    thePanel.add( descLabel);

	    // handle desc entry area
	    desc.setEditable(true);
	    desc.setLineWrap(true);
	    desc.setWrapStyleWord(true);

	      // set tool tip text for accessibility.
	    desc.setToolTipText(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ESR_ToolTip_Description"), UtilityMethods.TAG_DESCRIPTION));
	    descArea =  new JScrollPane(desc);
	    descArea.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

	    c.gridy++;
	    c.weightx = 1.0;
            c.insets = entryInset;
	    gridbag.setConstraints(descArea, c);
	    thePanel.add(descArea);

	    // add trailing
	    c.gridy++;
	    c.anchor = GridBagConstraints.CENTER;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.insets = trailInset;


	}//bldFullGrid()

    /**
     * True only when theData reports zero references to the role; method permissions are not
     * counted here, unlike in the Delete handler.
     */
    protected boolean isRoleDeletable(int selectedRow) {
        String roleName = (String)myModel.getValueAt(selectedRow, 0);
        return (theData.getRefToRoleCount(roleName, false) == 0);
    }


    /*
    * Implementation of the EnhancedCustomPropertyEditor interface: returns
    * the edited property value.
    */
    public Object getPropertyValue() 
	throws IllegalStateException 
	{
    	// Returns whatever theData holds, so edits applied through myModel are visible here.
    	return theData.getPropertyValue();	    
	}

    /**
     * Static nested listener that reaches into the panel's fields to save the description of the
     * current selection.
     */
    static class descriptionChangeDetector extends  FocusAdapter  {
	private final SecurityRolePanel panel;
	descriptionChangeDetector(SecurityRolePanel p) {
	    panel = p;
	}//ctor

	    public void focusLost(FocusEvent fe)
	{
	    // Writes back only after a real edit and once a selection model exists. The text goes to
	    // column 1 of the lowest selected row, and null text is stored as an empty string.
	    if (panel.descHasChanged &&  panel.listSelectionModel != null) {
		String theStr = panel.desc.getText();
			if(theStr  == null) theStr = "";
		panel.myModel.setValueAt(theStr, panel.listSelectionModel.getMinSelectionIndex(), 1 );
	    }//if
	}//focusLost()
    }//descriptionChangeDetector


}//SecurityRolePanel class
