package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import com.sun.forte4j.persistence.internal.ui.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Writer;
import java.security.PrivilegedExceptionAction;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class ConsolePane extends JPanel {
    public static final ResourceManager res = new ResourceManager(
            "com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard.Bundle", "consolepane");
    
    /** Adapter between a Document and a Writer */
    private ConsoleWriter writer;
    /**
     * Set by the first cancel or select; after that the button acts as Close and a further select
     * hides the dialog.
     */
    private boolean canceled;
    JDialog dialog;

    /** Initializes a new instance of ConsolePane. */
    public ConsolePane() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        installListeners();
    }
    
  protected void installListeners() {
      // Each insertion scrolls the text area to its end so the newest output stays visible.
      jTextArea2.getDocument().addDocumentListener(new DocumentListener() {
          public void insertUpdate(DocumentEvent e) {

              Runnable doRun = new Runnable() {
                  public void run() {
                      try {
                          int len = e.getDocument().getLength();
                          // modelToView is given the document length, the caret position after the
                          // last character; with an empty document that is 0.
                          Rectangle bottom = jTextArea2.modelToView((len>0)?len:0);
                          bottom.x = 0;
                          jTextArea2.scrollRectToVisible(bottom);
                      }
                      catch (BadLocationException ex) {
                          ex.printStackTrace();
                      }
                  }
              };

              // Document events may come from the worker thread, so the scroll is posted to the
              // event dispatch thread unless we are already on it.
              if (SwingUtilities.isEventDispatchThread()) {
                  doRun.run();
              }
              else {
                  try {
                      SwingUtilities.invokeLater(doRun);
                  }
                  catch (Exception ex) {
                      ex.printStackTrace();
                  }
              }
          }

          public void removeUpdate(DocumentEvent e) {
          }

          public void changedUpdate(DocumentEvent e) {
          }
      });
  }

    /**
     * Gets the <code>Writer</code> that can be used to
     * write messages by worker on console.
     * <p>
     * It is the responsibility of the <code>ConsolePane</code> to close it, 
     * using the method, <code>close()</code>, or of the worker to close it 
     * explicitely by calling the method, <code>close</code>.
     *
     * @return a <code>Writer</code> that can be used to write on console.
     * @see <code>ConsolePane.close()</code>
     * @see <code>worker.run()</code>
     */
    public Writer getWriter() {
        // The writer is created once and reused; clear() resets it rather than replacing it.
        if (writer == null)
            writer = new ConsoleWriter(jTextArea2.getDocument());
        return writer;
    }

    /** Clears the contents of the console pane. */
    public void clear() {
        // close() throws if the writer is already closed, so that error is ignored, and the text
        // is then removed anyway.
        if (writer == null) return;
        try { writer.close(); } catch(Exception ex) { }
        try { writer.reset(); } catch(Exception ex) { }
    }

    /**
     * Runs a PrivilegedExceptionAction in its own thread and
     * updates the pane when it is done.
     */
    private class Worker implements Runnable {
        /**
         * Thread executing <code>action.run()</code>; kept so that the
         * action can be interrupted.
         *
         * @see java.lang.Thread#interrupt()
         */
         private Thread thread;
         private PrivilegedExceptionAction action;
         private Throwable exception; 

         Worker(PrivilegedExceptionAction action) {
             this.action = action;
         }
         
         /**
          * Starts executing the the PrivilegedExceptionAction.
          */
         private synchronized void start() {
             // A Thread can be started only once, so calling start a second time throws
             // IllegalThreadStateException.
             if (thread == null)
                 thread = new Thread(this);
             thread.start();
         }
         
         /**
          * Stops executing the the PrivilegedExceptionAction,
          * if already started.
          */
         private synchronized void interrupt() {
             if (thread != null) {
                 try {
                     thread.interrupt();
                 }
                 catch(Exception ex) {
                 }
             }
             // The InterruptedException is recorded even when no thread was ever started.
             setException(new InterruptedException());
         }

         /**
          * Sets the last exception if any.
          */
         private void setException(Throwable throwable) {
             exception = throwable;
         }
         
         /**
          * Gets the last exception thrown by execution of 
          * PrivilegedExceptionAction.run().
          *
          * @return last exception if terminated with exception.
          */
         private Throwable getException() {
             return exception;
         }
        
         public void run() {
          try {
              action.run();
          }
          catch (Throwable ex) { 
              ex.printStackTrace();
              setException(ex);
          }
          // The worker's completion, successful or not, is reported through select() on the event
          // thread; the first call turns the button into Close.
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  select();
              }
          });
         }
    }

    /**
     * Closes the Writer and turns the button into a close button.
     */
    public void cancel() {
        canceled = true;
        
        if (writer != null)
            try { writer.close(); } catch(Exception ex) { }
        
        selectButton.setText(res.getString("close_label"));

    }
    
    /**
     * Closes the Writer and the dialog.
     */
    public void close() {
        if (!canceled)
            cancel();
        dialog.setVisible(false);
    }

    /**
     * On first call closes the Writer and turns the button into a close button;
     * on the next call hides the dialog.
     */
    protected void select() {
        if (!canceled) {
            canceled = true;                
            if (writer != null)
                try { writer.close(); } catch(Exception ex) { }

            selectButton.setText(res.getString("close_label"));
        } else {
            dialog.setVisible(false);
        }
    }

     Border border1;
     JScrollPane jScrollPane1 = new JScrollPane();
     JTextArea jTextArea1 = new JTextArea();
     BorderLayout borderLayout1 = new BorderLayout();
     JPanel jPanel1 = new JPanel();
     JButton selectButton = new JButton();
     JPanel jPanel2 = new JPanel();
     JScrollPane jScrollPane2 = new JScrollPane();
     BorderLayout borderLayout2 = new BorderLayout();
     JTextArea jTextArea2 = new JTextArea();

    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(10,10,0,10);
        this.setLayout(borderLayout1);
        selectButton.setText(res.getString("cancel_label"));
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectButton_actionPerformed(e);
            }
        });
        jPanel2.setLayout(borderLayout2);
        jTextArea2.setColumns(80);
        jTextArea2.setRows(10);
        jTextArea2.setEditable(false);
        jPanel2.setBorder(border1);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(selectButton, null);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(jTextArea2, null);
    }

    /**
     * Creates a modal dialog waiting for the completion of the 
     * PrivilegedExceptionAction thru the running Thread, 
     * or the cancellation of worker, closing of writer, by the user.
     *
     * @param parent  dialog's parent component
     * @param title the dialog's title
     */
    public void showDialog(Component parent, String title,
                              PrivilegedExceptionAction action) { 

        // Get the Frame parent of the parent component if any.
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // The dialog is rebuilt only when the owning frame changes; otherwise the existing dialog
        // is reused.
        if (dialog == null || dialog.getOwner() != frame) {
            if (dialog != null) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        
            // The dialog is modal and ignores the window close box, so it can only be dismissed
            // with the button once the work has finished or been canceled.
            dialog = new JDialog(frame, title, true);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            Container pane = dialog.getContentPane();
            pane.setLayout(new BorderLayout());
            pane.add(this, BorderLayout.CENTER);
            dialog.getRootPane().setDefaultButton(selectButton);
            dialog.pack();
        
            // Adjust dialog size to fit on screen.
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = dialog.getSize();
            // The size is clamped to the screen only to compute a centered location; the dialog
            // itself keeps its packed size.
            if (dialogSize.height > screenSize.height)
                dialogSize.height = screenSize.height;
            if (dialogSize.width > screenSize.width)
                dialogSize.width = screenSize.width;
            dialog.setLocation((screenSize.width - dialogSize.width) / 2,
                               (screenSize.height - dialogSize.height) / 2);
        }

        // Start the task.
        final Worker worker = new Worker(action);
        // The worker is started through invokeLater because setVisible on a modal dialog blocks,
        // and the start runs only once the dialog's event loop is running.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { 
                worker.start();            
            }
        });
        //show the dialog
        dialog.setVisible(true);
        //continue after it's closed
    }

    /** 
     * Listener of selectButton events: invoke selectAction.
     */
    void selectButton_actionPerformed(ActionEvent e) {
        select();
    }
}
