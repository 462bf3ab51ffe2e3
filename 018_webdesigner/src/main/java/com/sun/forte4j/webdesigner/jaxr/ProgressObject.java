package com.sun.forte4j.webdesigner.jaxr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/*
 * Manages the Progress Dialog.
 *
 */
public class ProgressObject extends JPanel implements Progress {
    
        
    /**
     * Set true by the constructor and cleared after the first addNotify, so re-adding the panel
     * does not enlarge the title font again.
     */
    private boolean changeFontSize;
    private boolean wasCancelled; //has the user hit the cancel button?
    private String dlgTitle; //title of the dialog
    private Dialog dialog;  //the progress Dialog
    private boolean preferClose; //a Close button instead of Cancel

    /** Creates new form ProgressObject */
    public ProgressObject() {
        initComponents();
        changeFontSize = true;
        wasCancelled = false;       
    }
       
    /** Creates a new instance of ProgressObject */
    public ProgressObject(Component parent) {
        this();
    }
    
    /**
     * Called when this component is added to a parent.  The
     * task title font is enlarged once and the message texts are cleared.
     */
    public void addNotify() {
        super.addNotify();
        
        // addNotify can run more than once, for example when the panel is removed and added again.
        // Only the first call adds 2 points, so a 12 pt title becomes 14 pt bold once.
        if(changeFontSize) {
            Font f = taskTitle.getFont();
            Font big = new Font(f.getName(), Font.BOLD, f.getSize() + 2);
            taskTitle.setFont(big);        
            changeFontSize = false;
            validate();
        }
        // Uses a single space rather than "" so the empty labels keep one line of height and the
        // layout does not jump when text arrives.
        msgText.setText(" ");
        errorText.setText(" ");
    }
            
  /**
    * Set the title of the progress dialog before startTask() is called.
    *
    * @param title - title of the progress dialog
    */
    public void setTitle(String title) {
        dlgTitle = title;
    }

    /**
     * Offer a Close button instead of Cancel (set before startTask()); it stops the work the same way.
     */
    public void preferCloseButton(boolean preferClose) {
        this.preferClose = preferClose;
    }
    
    /**
    * Called before work is to begin. Subsequent calls to
    * addMessage(), addError(), and recordWork() will
    * be targeted to a display which identifies them as relating
    * to the indicated task.
    *
    * @param taskTitle - the title of the task
    * @param totalWorkUnits  - the total number of indivisible units
    *        of work into which the task has been divided : must be > 0
    */
    public synchronized void startTask(final String taskTitle, final int totalWorkUnits) {
        // wasCancelled is never reset in this class, so after a cancel every later startTask on
        // this instance does nothing.
        if(wasCancelled)
            return;
        
        // A second task in the same run reuses the open dialog and only resets its widgets.
        if(dialog != null){
            initWidgets(taskTitle, totalWorkUnits);
        } else {
            final Object[] closeOption = {preferClose ? NotifyDescriptor.CLOSED_OPTION : NotifyDescriptor.CANCEL_OPTION};
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // Only the Cancel option sets the flag. The worker is expected to poll
                    // checkCancelled and stop by itself.
                    if(evt.getSource() == closeOption[0])
                        wasCancelled = true;
                }
            };
            String title = dlgTitle;
            if(title == null) {
                title = NbBundle.getMessage(ProgressObject.class, "LBL_Progress");
            }           
            //make a DialogDescriptor and call 'TopManager.getDefault().createDialog'
            DialogDescriptor notifier = new DialogDescriptor(this, title, true, listener) {
                public int getOptionsAlign() { 
                    return -1;
                }
            };
            ((NotifyDescriptor)notifier).setOptions(closeOption);
            notifier.setClosingOptions(closeOption);
            // The descriptor is modal (true above), so setVisible(true) blocks. It is posted with
            // invokeLater so startTask returns at once to the worker thread.
            dialog = TopManager.getDefault().createDialog(notifier);
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    myMonitor.setMaximum(totalWorkUnits);
                    myMonitor.setValue(0);
                    ProgressObject.this.taskTitle.setText(taskTitle);
                    initWidgets(taskTitle, totalWorkUnits);
                    // Checked again because the field can change between posting this runnable and
                    // its running.
                    if ( dialog != null )
                        dialog.setVisible(true);
                }
            });
        }        
    }    
     
    /**
     * Callers are worker threads, so all Swing changes are posted to the event thread. Posted
     * runnables run in call order.
     */
    private void initWidgets(final String taskTitle, final int totalWorkUnits){
        SwingUtilities.invokeLater( new Runnable(){
            public void run() {
                myMonitor.setMaximum(totalWorkUnits);
                myMonitor.setValue(0);
                errorText.setText(" ");
                msgText.setText(" ");
                ProgressObject.this.taskTitle.setText(taskTitle);
            }
        });
    }
    
    /**
    * Adds a fatal error for display.
    *
    * @param errorString the error message to display
    */
    public void addError(final String errorString){
         SwingUtilities.invokeLater( new Runnable(){
            public void run() {
                errorText.setText(errorString);
            }
         });
    }
    
    /**
    * Adds an informative message for a task other then a fatal error.
    *
    * @param message the informative message to display
    */
    public void addMessage(final String message) {
         SwingUtilities.invokeLater( new Runnable(){
            public void run() {
                msgText.setText(message);
            }
         });
    }
    
    /**
    * Records units of work which have completed and indicates a need
    * to update the display. This serves as a callback method for   
    * passing workCompleted information to the UI.
    *
    * @param workUnits The number of completed units.
    */
    public void recordWork(final int workUnits) {
        // workUnits is the running total, not an increment. JProgressBar clamps it into
        // 0..maximum.
        SwingUtilities.invokeLater( new Runnable(){
            public void run() {
                myMonitor.setValue(workUnits);
             }
        });
    }
    
    /**
    * Indicates whether the current job has been canceled by the user.
    * 
    * @return boolean
    */
    public boolean checkCancelled() {
        // Read from the worker thread. It is set on the event thread by the Cancel listener.
        return wasCancelled;
    }
    
    /**
    * Indicates that all slated tasks are finished; hides and disposes
    * the progress dialog.
    */
    synchronized public void finished() {
        // Does nothing if no dialog was started or it was already finished.
        if(dialog == null)
            return;
        
        final Dialog closing = dialog;
        // Clearing the field lets the next startTask build a new dialog instead of reusing
        // one that is about to be disposed.
        dialog = null;
        SwingUtilities.invokeLater( new Runnable(){
            public void run() {
                closing.setVisible(false);
                closing.dispose();
            }
        });
    }
     
    //---------------------------------------------------------
    //Design code
    //---------------------------------------------------------
    private void initComponents() {
        taskTitle = new JLabel();
        msgText = new JLabel();
        myMonitor = new JProgressBar();
        errorText = new JLabel();

        setLayout(new GridBagLayout());

        taskTitle.setText(" ");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(12, 12, 6, 12);
        add(taskTitle, gridBagConstraints1);

        msgText.setText(" ");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new Insets(12, 24, 6, 24);
        add(msgText, gridBagConstraints2);

        // The fixed 400 px width sets the dialog's width, because the labels are only one space
        // wide at first.
        myMonitor.setPreferredSize(new Dimension(400, 30));
        myMonitor.setMinimumSize(new Dimension(400, 30));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 24, 12, 24);
        add(myMonitor, gridBagConstraints3);

        errorText.setText(" ");
        errorText.setForeground(Color.red);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        // The error row is the only one with vertical weight, so any extra height goes below the
        // rows and they stay packed at the top.
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 24, 12, 24);
        add(errorText, gridBagConstraints4);

    }
    

    // Variables declaration
    private javax.swing.JLabel errorText;
    private javax.swing.JLabel msgText;
    private javax.swing.JProgressBar myMonitor;
    private javax.swing.JLabel taskTitle;
    // End of variables declaration

}
