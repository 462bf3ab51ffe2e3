package com.sun.forte4j.persistence.internal.ui.modules.enhancer;

import com.sun.forte4j.persistence.internal.enhancer.PersistenceLauncher;
import org.openide.execution.NbProcessDescriptor;
import org.openide.execution.ProcessExecutor;
import org.openide.util.NbBundle;

/** OS process executor that runs the given class through
* the persistence launcher.
*
* @see Executor
*/
public class PersistenceExecutor extends ProcessExecutor{

////////////////////////////////////////////////////////////////////////////////
// Constants
    
    /** Class to be executed. */
    private static final String LAUNCHER = PersistenceLauncher.class.getName(); //NOI18N

    /** Default instance for all executors. */
    private static final NbProcessDescriptor DEFAULT =
        new NbProcessDescriptor("{java.home}{/}bin{/}java", //NOI18N
            "-cp {filesystems}{:}{classpath}{:}{library} " + LAUNCHER + " {classname} {arguments}"); //NOI18N

////////////////////////////////////////////////////////////////////////////////
// Constructor
  
  /** Constructor. */
  public PersistenceExecutor() {
    // Swaps the inherited default command line for one that runs the launcher, which gets the
    // target class name before its arguments.
    super();
    setExternalExecutor(DEFAULT);
    setName(NbBundle.getMessage(this.getClass(), 
                                "enhancer.persistence_executor_name")); //NOI18N
    // The debug hook is empty, so this line has no effect.
    debug ("PersistenceExecutor: " + this); //NOI18N
  }
    
  /**
   * Debug output hook; does nothing.
   */
  private static final void debug(String message){
  }
}
