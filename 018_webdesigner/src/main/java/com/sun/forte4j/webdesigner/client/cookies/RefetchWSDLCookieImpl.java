/*
 * Refreshes a web service client node from its WSDL: status-bar text marks progress, the node
 * refetches its WSDL, and then the node regenerates its client proxy. A KomodoException or
 * IOException from either step is shown to the user as an error dialog and does not propagate.
 */
package com.sun.forte4j.webdesigner.client.cookies;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;

import java.io.IOException;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

public class RefetchWSDLCookieImpl implements RefetchWSDLCookie {    
    
    private WebServiceClientDataNode node;
    
    /** Creates a new instance of RefetchWSDLCookieImpl */
    public RefetchWSDLCookieImpl(WebServiceClientDataNode node) {
       this.node = node;
    }

    public void refetchWSDL(){
        TopManager mgr = TopManager.getDefault();
        try{
            mgr.setStatusText(NbBundle.getMessage(RefetchWSDLCookieImpl.class,
                              "TXT_Refetching_WSDL"));
            // If this call throws, the finished status text is never set and the proxy is not
            // regenerated, because control jumps straight to a catch block.
            node.refetchWSDL();
            mgr.setStatusText(NbBundle.getMessage(RefetchWSDLCookieImpl.class,
                              "TXT_Finished_refetching_WSDL"));
            //re-generate the proxy java file
            node.genClientProxy();
            
        } catch(KomodoException e) {
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(e.getMessage(),
                                                              NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        } catch (IOException ioe){
            NotifyDescriptor.Message msg = new NotifyDescriptor.Message(ioe.getMessage(),
                                                              NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(msg);
        }
    }
}
