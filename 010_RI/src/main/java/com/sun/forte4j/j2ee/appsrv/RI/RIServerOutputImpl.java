/*
 * Pairs a display name with an already-open input stream for the server output API; both are fixed
 * at construction, and getStream hands back that same stream on every call without throwing.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.InputStream;

import org.netbeans.modules.j2ee.server.ServerException;
import org.netbeans.modules.j2ee.server.ServerOutput;

public class RIServerOutputImpl implements ServerOutput {

    private String displayName = null;
    private InputStream inputStream = null;

    public RIServerOutputImpl(String displayName, InputStream inputStream){
        this.displayName = displayName;
        this.inputStream = inputStream;
    }

    public String getDisplayName(){
        return displayName;
    }

    public InputStream getStream() throws ServerException{
        return inputStream;
    }

}
