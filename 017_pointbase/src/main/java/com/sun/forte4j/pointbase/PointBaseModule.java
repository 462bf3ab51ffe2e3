package com.sun.forte4j.pointbase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;

import org.openide.modules.ModuleInstall;
import org.openide.util.Utilities;

/**
* Manages the activation and deactivation of the PointBase Module, as well
 * as everything related to the server availability.
 * <p>
 * Only one server process is kept at any one time. If another server
 * process is set while a server is still running, the old one will be
 * destroyed.
 */
public class PointBaseModule extends ModuleInstall {
    
    static final long serialVersionUID =2507337704650832591L;
    
    /**
     * The sleep time between which the server will be checked
     */
    private static final short WAIT_STEP = 10;
    
    /**
     * The time period after which a still running old server process
     * will be destroyed.
     */
    private static int timeout = 3000;
    
    /**
     * The instance of the server process
     */
    private static Process process = null;
    
    public static final String DRIVER = "com.pointbase.jdbc.jdbcUniversalDriver";
    public static final String PB_HOST = "localhost";
    public static final String PB_DATABASE = "sample";
    public static final String PB_PORT = "9092";
    public static final String URL = "jdbc:pointbase://" + PB_HOST + ":" + PB_PORT + "/" + PB_DATABASE ;
    public static final String USER = "pbpublic";
    public static final String PWD = "pbpublic";    

    public PointBaseModule() {
    }

      public void restored() {  
          // copy the PointBase configuration and the sample database
          // into the user directory
          String NB_USER_DIRECTORY_PROPERTY = "netbeans.user";
          String NB_HOME_DIRECTORY_PROPERTY = "netbeans.home";
          String userDir = System.getProperty(NB_USER_DIRECTORY_PROPERTY);
          String ideHome = System.getProperty(NB_HOME_DIRECTORY_PROPERTY);
          String pbHome = ideHome   + File.separator + "pointbase";
          String homeDatabases = pbHome + File.separator + "databases"; 
          String userPbDir = userDir + File.separator + "pointbase";
          File userPbDirFile = new File(userPbDir);
          
          String userDatabasesPath = userPbDir + File.separator + "databases";
          File userDatabasesDir = new File(userDatabasesPath);
          
          // first step is the .ini file, which must be a tweaked copy of the
          // .ini that came from the install directory
          String userIniPath = userPbDir + File.separator + "pointbase.ini";
          File userIni = new File(userIniPath);
          // expected location of pointbase.ini in install dir
          String homeIPath = pbHome + File.separator + "/server" + File.separator + "pointbase.ini";
          File sourceIni = new File(homeIPath);
          // check to see if user dir ini is present
          if (!(userIni.exists())) {
              // Only runs on first start, while the user ini is absent; once it exists, nothing
              // here is copied again, even if the databases are missing.
              if (!userPbDirFile.exists())
                  if (!userPbDirFile.mkdir()) 
                      System.out.println("Unable to create pointbase directory in user dir!");
              if (!userDatabasesDir.exists())
                  if (!userDatabasesDir.mkdir())
                      System.out.println("Unable to create pointbase/databases directory in user dir!");
              // copy the ini file, pointing database.home to the user directory
              try {
                  // Any failure while reading or writing is caught below and only printed, so the
                  // sample copy still runs after a failed ini copy.
                  BufferedReader in = new BufferedReader(new FileReader(sourceIni));
                  PrintWriter out = new PrintWriter(new FileWriter(userIni));
                  String s;
                  while ((s = in.readLine()) != null) {
                      // for each line, see if it starts with the database.home
                      if (s.trim().startsWith("database.home"))
                          out.println("database.home=" + userDatabasesPath);
                      else
                          out.println(s);
                  }
                  // The reader is never closed, and the writer is closed only when the loop
                  // finishes without an exception.
                  out.close();
              } catch (Exception e) {
                  System.out.println("Pointbase module:  exception copying pointbase.ini file to user dir");
                  System.out.println(e);
              }
                  // next need to copy the sample database files
              int samplewalCopyResult = copyDir(homeDatabases + File.separator + "sample$1.wal",userDatabasesPath);
              int sampledbnCopyResult = copyDir(homeDatabases + File.separator + "sample.dbn",userDatabasesPath);
              if  ( (samplewalCopyResult != 0) ||
                    (sampledbnCopyResult != 0) ) 
                  System.out.println("Copy of PointBase sample database to user directory failed!");
          }
      }
      
     /**
      * Returns the exit status of the copy command, or -1 on an unsupported platform, a failed
      * exec, an interrupt, or a timeout.
      */
     public static int copyDir(String from, String to) {
         // copies with the platform's native copy command
         int execResult = -1;
         Process p = null;
         
         String [] cmd;
         if (Utilities.isUnix()) {
             // -p keeps file modes and times; -r also lets a directory be copied.
             String [] lcmd = {"cp","-rp",from,to};
             cmd = lcmd;
         }
         else if (Utilities.isWindows()) {
             String [] lcmd = {"xcopy",from,to,"/seyriq"};
             cmd = lcmd;
         }
         else {
             return execResult;
         }
         String cmdString = "";
         for (int ix = 0; ix < cmd.length;ix++) {
             cmdString += cmd[ix] + " ";
         }
         try {
             // The array form is used so that paths with spaces stay single arguments; cmdString
             // is only for the error message.
             p = Runtime.getRuntime().exec(cmd);
             final Process pp =p;
             Runnable processOutputRunner = new Runnable() {
                                       public void run() {
                                           _processOutput(pp.getInputStream(), System.out);
                                       }
                                   };
             Runnable processErrorRunner = new Runnable() {
                                       public void run() {
                                           _processOutput(pp.getErrorStream(), System.out);
                                       }
                                   };

             (new Thread(processOutputRunner)).start();
             (new Thread(processErrorRunner)).start();
             // Polls every 2 s for at most 150 rounds, about 5 minutes; after that, -1 is returned
             // and the process is left running.
             int pLoopCount = 0;
             do {
                 Thread.sleep(2000);
                 try {
                     execResult = p.exitValue();
                     break;
                 } catch (IllegalThreadStateException ex) {
                     pLoopCount++;
                 }
             } while (pLoopCount < 150);
         } catch (InterruptedException e) {
             System.out.println("Copy command get interrupted: " + e);
             return execResult;
         }  catch (IOException ioe) {
             System.out.println("Error execute command: " + cmdString);
             return execResult;
         } 
         return execResult;
     }
    
     
     /**
      * Copies each line of i to out until end of stream; the char buffer is not used.
      */
     static void _processOutput( InputStream i, PrintStream out) {
         try {
                    InputStreamReader isr = new InputStreamReader(i);
                    BufferedReader rdr = new BufferedReader(isr);
                    char[] buf = new char[1000];
                    String buffer;
                    while ( ( buffer = rdr.readLine() )!= null ) {
                            out.println(buffer);
                    }
         }
         catch (IOException e) {
             out.flush();
             e.printStackTrace();
         }
     }
 
    /**
     * Checks if a server is running at the moment.
     * This method is especially useful before a new server will be started
     * to avoid having more than one server open in the system.
     *
     * @return <code>true</code>, if server is still running, else
     *         <code>false</code>
     */
    public static boolean isServerRunning() {
        if ( process  ==  null )
            return( false );

        try {
            // exitValue() throws while the process is still alive, which is how "running" is
            // detected.
            int exitValue = process.exitValue();
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                System.out.println("DEBUG: Server exit-value: " +exitValue );
        }
        catch (IllegalThreadStateException ise) {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                System.out.println("DEBUG: Server is running!");

            return( true );
        }

        return( false );
    }

    /**
     * Monitors the PB-Server, if it's still running.
     */
    private static class ExitMonitorThread extends Thread {

        /** The final process instance (snapshot)*/
        private Process pid;

        /**
         * Main constructor which sets the process instance to a fixed value.
         */
        public ExitMonitorThread(Process pid) {
            this.pid = pid;
        }

        /**
         * The method waits a short time WAIT_STEP to check a given server
         * until it has exited. If the server is still running when the
         * timeout is reached, it will be destroyed.
         */
        public void run() {
            boolean loop = true;
            int cycleCount = 0;

            while ( loop ) {
                try {
                    Thread.currentThread();
                    Thread.sleep( WAIT_STEP );
                }
                catch (InterruptedException ie) {
                    ie.printStackTrace();
                }

                try {
                    if (Boolean.getBoolean("netbeans.debug.exceptions")) {
                        System.out.println("DEBUG: PointBase Server stopped: "+
                            "Exit value = " + pid.exitValue());
                        System.out.println("DEBUG: Wait time = " + cycleCount);
                    }
                    loop = false;
                }
                catch ( IllegalThreadStateException ise ) {
                    cycleCount += WAIT_STEP;
                    // The test is an exact match, so timeout must stay a multiple of WAIT_STEP;
                    // 3000 / 10 gives 300 cycles, about 3 s.
                    if ( cycleCount  ==  timeout ) {
                        if (Boolean.getBoolean("netbeans.debug.exceptions"))
                            System.out.println("DEBUG: Cycles expired.");
                        // After destroy the loop keeps polling; cycleCount then passes timeout, so
                        // destroy is called only once.
                        pid.destroy();
                    }
                }
            }
        }
    }

    /**
     * Create a new ExitMonitorThread instance for the current process,
     * set its priority to minimum and return it immediately.
     *
     * @return The reference to a ExitMonitorThread instance immediately
     *         ready to be started.
     */
    private static Thread getExitMonitorThread() {
        // Takes a snapshot of the current process, so it must be called before process is
        // replaced.
        Thread thread = new ExitMonitorThread(process);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }

    /**
     * Replaces the server process.
     * <p> A previous process is destroyed and monitored until it has exited.
     *
     * @param p The freshly created process
     */
    public static void setServerProcess( Process p ) {
        // The monitor is started before destroy() so that the old process is forcibly destroyed
        // again if it outlives the timeout.
        if ( PointBaseModule.process != null ) {
            getExitMonitorThread().start();
            PointBaseModule.process.destroy();
        }
        // Passing null only stops the old server; isServerRunning then reports false.
        PointBaseModule.process = p;
    }

    /**
     * The method will be called implicitly by the system, if this package
     * will be removed.
     * Here we have to close the server.
     */
    public void close() {
        // Stops the server through the same path used when the module is uninstalled.
        uninstalled();
    }

    /**
     * Now we shut the server down
     */
    public void uninstalled() {
        setServerProcess( null );
    }
}
