/*
 * Action that stops the server launched by StartServerAction. When PointBaseModule.isServerRunning
 * reports the tracked process alive, it prints a shutdown message and calls
 * setServerProcess(null), which destroys that process and starts a monitor thread that waits for
 * it to exit; otherwise it shows an error dialog.
 */
package com.sun.forte4j.pointbase.actions;

import com.sun.forte4j.pointbase.PointBaseModule;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class StopServerAction extends CallableSystemAction {
    
    private static final ResourceBundle bundle =
        NbBundle.getBundle ("com.sun.forte4j.pointbase.resources.Bundle");
    
    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName () {
        return bundle.getString ("CTL_StopServerAction");
    }

    public void performAction () {
        if (PointBaseModule.isServerRunning()) {
          System.out.println(
            MessageFormat.format (
                bundle.getString ("MSG_ShutDownPB"),
                new String[] { "" }
            )
          );    
              
          // Clearing the tracked process makes isServerRunning return false from now on, so the
          // start action can launch again; MSG_StopPB below is printed without waiting for the
          // process to exit.
          PointBaseModule.setServerProcess( null );
          
          System.out.println(bundle.getString ("MSG_StopPB"));
        } 
        else {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(
            bundle.getString ("ERR_NoneServerRun"),
            NotifyDescriptor.ERROR_MESSAGE));
        }
    }
}
