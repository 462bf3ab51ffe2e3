/*
 * Runs the JAX-RPC wscompile tool for a web service client data node and collects what it
 * produces. Each generation method builds a fresh WSCompile through createWSCompile, which
 * combines a WSDL model from createWsdlModelInfo with the URL from getEndPointUrl. It then runs
 * the compiler and throws a KomodoException holding the compiler's error messages on failure. On
 * success it appends the generated files to a list that grows across calls, and it replaces the
 * saved model and environment with those of the latest run. The status bar text is set before each
 * run and again after a successful one.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.forte4j.jaxrpc.WSCompile;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.KomodoNestedException;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataNode;
import com.sun.forte4j.webdesigner.client.WebServiceClientDataObject;
import com.sun.forte4j.webdesigner.client.dd.client.WebServiceClient;
import com.sun.xml.rpc.processor.config.WSDLModelInfo;
import com.sun.xml.rpc.processor.model.Model;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.openide.TopManager;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;

public class WSCompileClientHelper {
    private final String WSCOMPILE_NAME = "wscompile"; //NOI18N

    
    private WebServiceClientDataNode dataNode;
    private WebServiceClientDataObject dobj;
    private WebServiceClient wsc;
    private OutputStream out;
    /**
     * Grows with each successful generation call and is never cleared here; getFilesToCompile
     * returns this same list, not a copy.
     */
    private List filesToCompile = new ArrayList();

    private String wsdlSource;
    
    //save last model and environment
    private Model lastModel;
    /**
     * Together with lastModel, this stays null until a generation call succeeds and is then
     * overwritten by each later success.
     */
    private ProcessorEnvironment lastEnvironment;
    

    public WSCompileClientHelper(WebServiceClientDataNode dataNode, String wsdlSource, OutputStream out) {
        this.dataNode = dataNode;
        this.dobj = dataNode.getWebServiceClientDataObject();
        this.wsc = dataNode.getWebServiceClient();
        this.out = out;
        this.wsdlSource = wsdlSource;
    }

    /**
     * The compiler writes its output to out, uses the root of the primary file's file system as
     * its destination, and uses the primary file's parent folder as its containing directory.
     */
    protected WSCompile createWSCompile() throws KomodoException{
        WSCompile wsc = new WSCompile(out, WSCOMPILE_NAME, false, 
                  createWsdlModelInfo(), getEndPointUrl());
        
        // set default environment parameters
        try{
            wsc.setDestDir(dobj.getPrimaryFile().getFileSystem().getRoot());
            wsc.setContainingDir(FileUtil.toFile(dobj.getPrimaryFile().getParent()));
            // The local variable wsc shadows the field, so this.wsc is needed to reach the client
            // descriptor.
            wsc.setSearchSchemaForSubtypes(this.wsc.isSearchSchemaSubtypes());
        }catch(FileStateInvalidException e){
            throw new KomodoNestedException(e);
        }
        return wsc;
    }
    
    public boolean generateJAXRPC()throws KomodoException{
        TopManager.getDefault().setStatusText(NbBundle.getMessage(WSCompileClientHelper.class, "TXT_Generating_JAXRPC_files"));

        WSCompile wsc = createWSCompile();
        // Runs with a single empty-string argument; its settings come from the setters applied in
        // createWSCompile.
        wsc.run(new String[]{""}); // with empty array
           
        if(wsc.isError()){
            throw new KomodoException(wsc.getErrorMessages());
        }else{
            filesToCompile.addAll(wsc.getFilesToCompile());
            this.lastModel = wsc.getModel();
            this.lastEnvironment = wsc.getEnvironment();
        }
        
        TopManager.getDefault().setStatusText(NbBundle.getMessage(WSCompileClientHelper.class, "TXT_Finished_Generating_JAXRPC_files"));
        return true;
    }

    public boolean generateSupportingFiles() throws KomodoException{
        TopManager.getDefault().setStatusText(NbBundle.getMessage(WSCompileClientHelper.class, "TXT_Generating_JAXRPC_files"));
        
        WSCompile wsc = createWSCompile();
        // Apart from this flag, which makes the compiler generate only supporting files, the steps
        // match generateJAXRPC.
        wsc.setGenJustSupportingFiles(true);
        wsc.run(new String[]{""}); // with empty array
        
        if(wsc.isError()){
            throw new KomodoException(wsc.getErrorMessages());
        }else{
            filesToCompile.addAll(wsc.getFilesToCompile());
            this.lastModel = wsc.getModel();
            this.lastEnvironment = wsc.getEnvironment();
        }
        
        TopManager.getDefault().setStatusText(NbBundle.getMessage(WSCompileClientHelper.class, "TXT_Finished_Generating_JAXRPC_files"));
        return true;
    }
    
    
    public List getFilesToCompile(){
        return filesToCompile;
    }

    public Model getLastModel(){
        return this.lastModel;
    }
    
    public ProcessorEnvironment getLastEnvironment(){
        return this.lastEnvironment;
    }
    
    /**
     * The model is named after the client's simple name, reads the WSDL from wsdlSource, and maps
     * generated classes into the client's package.
     */
    protected WSDLModelInfo createWsdlModelInfo(){
        WSDLModelInfo info = new WSDLModelInfo();
        info.setName(wsc.getSimpleName());
        info.setLocation(this.wsdlSource);

        info.setJavaPackageName(getPackageName());

        return info;
    }
    
    protected String getPackageName(){
        // Joins the package directory path with dots, so a folder path com/example/client becomes
        // com.example.client.
        return JAXRPCUtil.getPackageDir(dobj, false).getPackageName('.');
    }
    
    /**
     * Prefers the endpoint URL of the first source and falls back to the SOAP RPC URL when the
     * endpoint is null or empty. For example, an empty endpoint with a SOAP RPC URL set yields the
     * SOAP RPC URL, while both empty yields null.
     */
    protected String getEndPointUrl(){
        String serviceUrl = wsc.getSource(0).getEndpointUrl();
        if(serviceUrl == null || "".equals(serviceUrl)) { // NOI18N
            if(wsc.getSoapRpcUrl()!= null && !"".equals(wsc.getSoapRpcUrl())){
                serviceUrl = wsc.getSoapRpcUrl();
            }else{
                serviceUrl = null;
            }
        }
        return serviceUrl;
    }
}
