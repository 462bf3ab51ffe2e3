/*
 * IDE action that launches the PointBase network server as a separate Java process when
 * PointBaseModule reports no live server. performAction builds the java command line, using the
 * per-user pointbase.ini when it exists and explicit database and port arguments otherwise.
 * startCommand runs it with PB_HOME as working directory, starts two low-priority threads that
 * drain stdout and stderr, and registers the process with PointBaseModule.setServerProcess so a
 * later stop action or module uninstall can destroy it. A launch failure is reported to the user
 * in an error dialog.
 */
package com.sun.forte4j.pointbase.actions;

import com.sun.forte4j.pointbase.PointBaseModule;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class StartServerAction extends CallableSystemAction {
        
    private static final String FS = System.getProperty("file.separator");
    private static final String PS = System.getProperty("path.separator");
    private static final String JH = System.getProperty("java.home");
    private static final String JL = JH + FS + "lib";
    private static final String IDE_HOME = System.getProperty("netbeans.home");
    /**
     * PB_HOME is both the working directory of the launched process and the last classpath entry.
     */
    static final String PB_HOME = IDE_HOME + FS + "pointbase" + FS +"server";
    private static final String PB_LIB = PB_HOME + FS + "lib";
    private static final String PBS = "pbserver.jar";
    private static final String PB_WIN = "/win";
    
    private static final ResourceBundle bundle =
        NbBundle.getBundle ("com.sun.forte4j.pointbase.resources.Bundle");

    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

    public String getName () {
        return bundle.getString ("CTL_StartServerAction");
    }

    public void performAction () {
        // A still-running tracked process blocks a second launch, so at most one server started
        // here is alive at a time.
        if (!PointBaseModule.isServerRunning()) {
            try {
                String NB_USER_DIRECTORY_PROPERTY = "netbeans.user";
                String userDir = System.getProperty(NB_USER_DIRECTORY_PROPERTY);
 
                String pbDir = userDir + File.separator + "pointbase";
                String pbIni = pbDir + File.separator + "pointbase.ini";
                // The classpath holds three entries joined by PS and enclosed in quote characters:
                // the current directory, pbserver.jar in PB_LIB, and PB_HOME; with PS ':' it reads
                // ".:<PB_LIB>/pbserver.jar:<PB_HOME>" with the quotes.
                String[] cmd;
                File copy = new File(pbIni);
                // The ini in the netbeans.user directory is the one PointBaseModule.restored
                // writes with database.home redirected; without it the server gets
                // /database:sample and /port:9092, the same values as PB_DATABASE and PB_PORT.
                if (copy.exists()) 
                cmd = new String[] {
                   JH + FS + "bin" + FS + "java",
                   "-classpath",
                   "\".".concat(PS)
                                .concat(PB_LIB)
                                .concat(FS)
                                .concat(PBS)
                                .concat(PS)
                                .concat(PB_HOME)
                                .concat("\""), 
                        "-Dpointbase.ini=" + pbDir + File.separator + "pointbase.ini",
                        "com.pointbase.net.netServer",
                        PB_WIN };
                else
                  cmd = new String[] {
                    JH + FS + "bin" + FS + "java",
                    "-classpath",
                    "\".".concat(PS)
                                 .concat(PB_LIB)
                                 .concat(FS)
                                 .concat(PBS)
                                 .concat(PS)
                                 .concat(PB_HOME)
                                 .concat("\""),
                         "com.pointbase.net.netServer", 
                         PB_WIN,                        
                         "/database:sample", 
                         "/port:9092"
                    };                            
                // Echoes the full command on one line for debugging when netbeans.debug.exceptions
                // is true.
                if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                    for (int ix = 0; ix < cmd.length; ix++) 
                        System.out.print(cmd[ix] + " ");
                    System.out.println("");
                }
                
                // MSG_StartPB is formatted with a single empty argument.
                System.out.println(
                    MessageFormat.format (
                        bundle.getString ("MSG_StartPB"),
                        new String[] { "" }
                    )
                );
                // An IOException from exec leaves the action here and is reported below; MSG_RunPB
                // is printed as soon as the process is started, not when the server is ready.
                startCommand(cmd, PB_HOME);
                System.out.println(bundle.getString ("MSG_RunPB"));
            }
            catch (Exception e) {
                // The exception's message becomes the argument of ERR_UnableToStartPB.
                TopManager.getDefault().notify(new NotifyDescriptor.Message(
                    MessageFormat.format (
                        bundle.getString ("ERR_UnableToStartPB"),
                        new String[] { e.getMessage() }
                    ),
                    NotifyDescriptor.ERROR_MESSAGE
                ));                
            }
        }
        else {
              TopManager.getDefault().notify(new NotifyDescriptor.Message(
              bundle.getString ("ERR_ServerAlreadyRun"),
              NotifyDescriptor.ERROR_MESSAGE));
        }        
    }
    
    private void startCommand(String[] command, String path) throws IOException {
        // A null environment makes the child inherit the IDE's environment variables.
        Process p = Runtime.getRuntime().exec(command, null, new File(path));
        Thread outputProc = new ProcessOutputThread(this, p);
        Thread errorProc = new ProcessErrorThread(this, p);
        // Both reader threads run at minimum priority so draining server output does not compete
        // with the IDE.
        outputProc.setPriority(Thread.MIN_PRIORITY);
        errorProc.setPriority(Thread.MIN_PRIORITY);
        outputProc.start();
        errorProc.start();
        // Registering after exec lets isServerRunning see the new process; setServerProcess would
        // destroy any earlier one, but performAction only gets here when none is alive.
        PointBaseModule.setServerProcess(p);
    }
}
