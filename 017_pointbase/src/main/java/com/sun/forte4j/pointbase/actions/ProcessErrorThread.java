/*
 * Copies each line the launched PointBase server writes to its error stream onto System.out until
 * the stream ends, then closes the reader; a read failure is printed only when the
 * netbeans.debug.exceptions system property is true.
 */
package com.sun.forte4j.pointbase.actions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessErrorThread extends Thread {

    private final Process p;
    private final StartServerAction owner;

    ProcessErrorThread( StartServerAction owner, Process p ) {
        this.owner = owner;
        this.p = p;
    }

    public void run() {
        try {
            BufferedReader rdr = new BufferedReader( new InputStreamReader( p.getErrorStream() ) );
            String buffer;
            // readLine returns null at end of stream, which both skips the print and ends the
            // loop.
            do  {
              buffer = rdr.readLine();
              if (buffer != null) 
                System.out.println( buffer );
            } while ( buffer  != null );
            rdr.close();
        }
        catch ( IOException e ) {
            if (Boolean.getBoolean("netbeans.debug.exceptions"))
                e.printStackTrace();
        }
    }
}
