/*
 * Reads and throws away the launched server's standard output until end of stream, so the child
 * process is not held up by a full output pipe; read failures print a stack trace only under
 * netbeans.debug.exceptions.
 */
package com.sun.forte4j.pointbase.actions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessOutputThread extends Thread {

    private final Process p;
    private final StartServerAction owner;

    ProcessOutputThread( StartServerAction owner, Process p ) {
        this.owner = owner;
        this.p = p;
    }

    public void run() {
        try {
            BufferedReader rdr = new BufferedReader( new InputStreamReader( p.getInputStream() ) );
            // drain the server output without printing it
            while ( rdr.readLine()  != null ) {
            }
            rdr.close();
        }
        catch ( IOException e ) {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                e.printStackTrace();
        }
    }
}
