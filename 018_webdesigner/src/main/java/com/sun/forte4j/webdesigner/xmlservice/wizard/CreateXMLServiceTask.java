/*
 * Turns the choices collected by a create-web-service wizard into a new web service. It builds a
 * SOAP web service bean, then fills it in one of three ways: from the selected method nodes, from
 * a local WSDL file, or from a WSDL URL. A ProgressObject is updated only through Swing
 * event-thread calls. If the run is cancelled or fails, everything generated is handed to
 * wizard.unInstantiate. Otherwise it creates the operations, sets the SOAP RPC URL and runs
 * CreateXMLServiceWizardClosure16. It then makes the service data object from wizard.primaryFile,
 * and it reads and writes the wizard's primaryFile, folder and xmls fields along the way.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.jaxrpc.GenerateException;
import com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator;
import com.sun.forte4j.webdesigner.xmlservice.Util;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.ApplicationType;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.Architecture;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AuthenticationInfo;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.XmlOperationRef;

import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.NbBundle;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

/**
 * Must not be run on the Swing event thread, because the case 1 failure path calls
 * SwingUtilities.invokeAndWait, which throws an Error when called from that thread.
 */
class CreateXMLServiceTask implements Runnable  {
    /**
     * Only used inside runnables posted to the event thread, to show the final "created" or "not
     * created" message.
     */
    private final StatusDisplayer statusLine;

    /**
     * Shared state: the task writes wizard.primaryFile, wizard.folder and wizard.xmls, reads
     * choices from wizard.wizHelper and delegates generation and cleanup back to the wizard.
     */
    final CreateXMLServiceWizard wizard;

    CreateXMLServiceTask(CreateXMLServiceWizard w, StatusDisplayer statusLine) {
        wizard = w;
        this.statusLine = statusLine;
    }

    /**
     * Runs in fixed order: build the bean, fill it by the create-from choice, check for cancel or
     * failure, create operations and the SOAP URL, then create the data object. There are two
     * exits: one early return after the generation step, and one through the final else branch
     * that undoes the work.
     */
    public void run() {
        // Final so the many anonymous runnables can capture it; its work values are posted as 5,
        // 10, 80 and finally 100, each on the event thread.
        final com.sun.forte4j.webdesigner.jaxr.ProgressObject progMon =
            new com.sun.forte4j.webdesigner.jaxr.ProgressObject();

        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                progMon.startTask(
                    org.openide.util.NbBundle.getMessage(
                        com.sun.forte4j.webdesigner.jaxrpc.WSFromWSDLGenerator.class, "TXT_Generating_WebService"), 100);
                progMon.recordWork(5);
            }
        });

        // Cleared so the check near the end only passes if a later step of this run sets
        // primaryFile again; a value left from an earlier run cannot count as success.
        wizard.primaryFile = null;

        final String name = wizard.wizHelper.getXMLServiceName();
        // This folder serves as the bean's package, the target of node references and WSDL
        // generation, and the template destination.
        wizard.folder = wizard.wizHelper.getPackageFolder(); //this is target folder

        ApplicationType appType = new ApplicationType();
        appType.setSoap(true);

        Architecture architectureType = new Architecture();

        com.sun.forte4j.j2ee.ejb.EJBeanDataObject newEjb = null;
        EJBModuleDataObject generatedEjbModule = null;
        FileObject generatedClassesFolder = null;
        Node[] selectedNodes = null;
        boolean genOk = true;

        //Create the web service bean. This is a base component for
        //web service java artifacts.
        wizard.xmls = XMLServiceDataNode.newWebServiceBean(name, wizard.folder.getPrimaryFile().getPackageName( '.' ),
            appType);

        String architectureTypeString = wizard.wizHelper.getArchitectureTypeString();

        // The helper's string must equal the localized multi-tier label exactly; any other value,
        // including an empty string, makes the service web-centric.
        if (architectureTypeString.equals(CreateXMLServiceWizard.bundle.getString("LBL_MULTI_TIER"))) {
            architectureType.setMultiTier(true);
        }
        else {
            architectureType.setWebCentric(true);
        }

        //Set the design-time architecture type.
        wizard.xmls.setArchitecture(architectureType);

        //Always use the 'default' security realm for now.
        AuthenticationInfo authInfo = new AuthenticationInfo();
        authInfo.setRealm("default");

        wizard.xmls.setAuthenticationInfo(authInfo);

        //Instantiate an empty additional-type element.
        wizard.xmls.setAdditionalType(new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.AdditionalType());

        //Instantiate an empty message-handler element.
        wizard.xmls.setMessageHandler(new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.MessageHandler());

        //Instantiate an empty file-refs element.
        wizard.xmls.setFileRefs(new com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.FileRefs());

        //set the description element to the name of the web service
        wizard.xmls.setWsDescription(name);

        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                progMon.recordWork(10);
            }
        });

        // Case 1 maps the selected method nodes, case 2 generates from a local WSDL file, and case
        // 3 from a WSDL URL. Any other value adds nothing here and leaves genOk true, so
        // processing continues with only the base bean.
        switch (wizard.wizHelper.getCreateFrom()) {
            case 1 :
            {

                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {
                        progMon.addMessage(
                            org.openide.util.NbBundle.getMessage(
                                getClass(), "GeneratingWebServiceDotDotDot_msg", name));
                    }
                });

                // Folder nodes are stripped first; a null or empty result skips the whole mapping
                // step without marking failure.
                selectedNodes = wizard.removeFolderNodes(wizard.wizHelper.getSelectedMethodNodes());
                if ((selectedNodes != null) && (selectedNodes.length > 0)) {
                    // Only results that are XmlOperationRef instances are kept; other non-null
                    // references are not collected here. The set also merges duplicates by equals.
                    Set xmlOps = new HashSet();
                    // The first IllegalStateException stops the loop. References gathered before
                    // it stay in xmlOps and are still passed to initXmlOpReferences below,
                    // although genOk is then false and the run is undone.
                    try {
                        for (int j=0; j<selectedNodes.length; j++) {
                            Object ref = Util.addReferenceFromNode(selectedNodes[j], wizard.xmls, wizard.folder);
                            if (ref != null) {
                                if (ref instanceof XmlOperationRef) {
                                    xmlOps.add(ref);
                                }
                            }
                        }
                    } catch (IllegalStateException e) {
                        // One or more of the selected tiems did not represent something that could be mapped
                        // to a web service operation.
                        try {
                        // Waits until the progress monitor is finished on the event thread before
                        // the error dialog is shown. Both possible exceptions from the wait are
                        // ignored.
                        SwingUtilities.invokeAndWait( new Runnable() {
                            public void run() {
                                progMon.finished();
                                }
                            });
                      }  catch (java.lang.reflect.InvocationTargetException ex) {
                        // ignore
                      }  catch (InterruptedException ex) {
                          //Ignore
                      }
                        NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
                        DialogDisplayer.getDefault().notify(notifyDesc);
                        genOk = false;
                    }

                    if (xmlOps.size()>0) {
                        Util.initXmlOpReferences(wizard.xmls, xmlOps);
                    }
                }
            }
            break;

            case 2 :
            {
                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {
                        progMon.addMessage(
                            org.openide.util.NbBundle.getMessage(
                                getClass(),
                                "GeneratingWebServiceAndEjbDotDotDot_msg",
                                name, wizard.wizHelper.getNewEjbName()));
                    }
                });

                // getIO with false reuses an existing output tab of this title instead of opening
                // a new one.
                String tabTitle = NbBundle.getMessage(XMLServiceDataNode.class,
                    "LBL_WSCompile_Output");
                IOProvider ioMgr = IOProvider.getDefault();
                InputOutput io = ioMgr.getIO(tabTitle, false);
                OutputWriter outputWriter = io.getOut();

                try {
                    // Clears earlier output so the tab shows only this generation's messages,
                    // which reach it through the stream adapter.
                    outputWriter.reset();
                    java.io.OutputStream os = new com.sun.forte4j.j2ee.wsdl.Util.WriterOutputStream(outputWriter);
                    // The WSFromWSDLGenerator object needs to be created out here
                    // so that cleanup code can be run if there is a failure in generating
                    // the xml service.
                    WSFromWSDLGenerator generatorFromWSDL = new WSFromWSDLGenerator(wizard.wizHelper.getLocalWsdlFile(),
                        wizard.wizHelper.getXMLServiceName(),
                        wizard.wizHelper.getPackageFolder(),
                        wizard.wizHelper.getDefaultedNewEjbName(),
                        wizard.wizHelper.getDefaultedNewEjbFolder(),
                        os);
                    // Taken before generateFromWSDL runs, so that if generation throws, the
                    // cleanup at the cancel/failure check still gets the generated-classes folder.
                    generatedClassesFolder = generatorFromWSDL.getGenClassDir();
                    newEjb = wizard.generateFromWSDL(generatorFromWSDL,wizard.xmls,wizard.folder);
                    // A null bean counts as failure even without an exception.
                    if (newEjb == null) {
                        genOk = false;
                    }
                    // Reached only when generateFromWSDL returns normally; after an exception the
                    // module stays null for cleanup.
                    generatedEjbModule = generatorFromWSDL.getGeneratedEjbModule();
                }  catch (GenerateException e) {
                    // Unlike case 1, these failure paths post the monitor's finish with
                    // invokeLater and report through ErrorManager instead of a dialog.
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                            progMon.finished();
                        }
                    });
                    ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
                    genOk = false;
                }  catch (java.io.IOException e) {
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                            progMon.finished();
                        }
                    });
                    ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
                    genOk = false;
                }
            }
            break;

            case 3 :
            {
                SwingUtilities.invokeLater( new Runnable() {
                    public void run() {
                        progMon.addMessage(
                            org.openide.util.NbBundle.getMessage(
                                getClass(),
                                "GeneratingWebServiceAndEjbDotDotDot_msg",
                                name, wizard.wizHelper.getNewEjbName()));
                    }
                });

                // Same steps as case 2, except the generator is built from the wizard's WSDL URL
                // instead of the local file.
                String tabTitle = NbBundle.getMessage(XMLServiceDataNode.class,
                    "LBL_WSCompile_Output");
                IOProvider ioMgr = IOProvider.getDefault();
                InputOutput io = ioMgr.getIO(tabTitle, false);
                OutputWriter outputWriter = io.getOut();

                try {
                    outputWriter.reset();
                    java.io.OutputStream os = new com.sun.forte4j.j2ee.wsdl.Util.WriterOutputStream(outputWriter);
                    // The WSFromWSDLGenerator object needs to be created out here
                    // so that cleanup code can be run if there is a failure in generating
                    // the xml service.
                    WSFromWSDLGenerator generatorFromWSDLUrl = new WSFromWSDLGenerator(wizard.wizHelper.getWsdlUrl(),
                        wizard.wizHelper.getXMLServiceName(),
                        wizard.wizHelper.getPackageFolder(),
                        wizard.wizHelper.getDefaultedNewEjbName(),
                        wizard.wizHelper.getDefaultedNewEjbFolder(),
                        os);
                    generatedClassesFolder = generatorFromWSDLUrl.getGenClassDir();
                    newEjb = wizard.generateFromWSDL(generatorFromWSDLUrl,wizard.xmls,wizard.folder);
                    if (newEjb == null) {
                        genOk = false;
                    }
                    generatedEjbModule = generatorFromWSDLUrl.getGeneratedEjbModule();
                }  catch (GenerateException e) {
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                            progMon.finished();
                        }
                    });
                    ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
                    genOk = false;
                }  catch (java.io.IOException e) {
                    SwingUtilities.invokeLater( new Runnable() {
                        public void run() {
                            progMon.finished();
                        }
                    });
                    ErrorManager.getDefault().notify(ErrorManager.EXCEPTION, e);
                    genOk = false;
                }
            }
            break;

            default :
            {
                break;
            }
        }

        // Nothing has been created from a template yet, so no primary file is passed to the
        // cleanup; the status line then reports that the service was not created.
        if (progMon.checkCancelled() || !genOk) {
            wizard.unInstantiate(newEjb, generatedEjbModule, generatedClassesFolder,null);
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    progMon.finished();
                    statusLine.setStatusText(java.text.MessageFormat.format(
                        org.openide.util.NbBundle.getMessage(
                            getClass(), "WebServiceNotCreated_statusmsg"), name));
                }
            });
            return;
        }

        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                progMon.recordWork(80);
            }
        });

        // A debug flag check; when it passes, the wizard dumps its code generation arguments, and
        // nothing else changes.
        if (com.sun.forte4j.webdesigner.xmlservice.LogFlags.lgr.test(
            7,
            com.sun.forte4j.webdesigner.xmlservice.LogFlags.module,
            2,
            100)) {
            wizard.dumpCodeGenArgs();
        };

        // The following functions rely on an updated web service dd, which has
        // just changed after a call to the JAX-RPC code generator.

        if (com.sun.forte4j.webdesigner.xmlservice.LogFlags.lgr.test(
            5,
            com.sun.forte4j.webdesigner.xmlservice.LogFlags.module,
            2,
            11)) {
            // This exit leaves generated artifacts in place and sets no status text; only the
            // progress monitor is finished.
            System.out.println("Returning without creating Web Service due to configuration flag.");
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    progMon.finished();
                }
            });
            return;
        }

        // The data object the wizard started from is the source for creating the operations below.
        DataObject dataObj = wizard.wizHelper.getStartDataObject();
        try {
            Util.createXMLOperationsFromDataObject(dataObj, wizard.folder, wizard.xmls);
            //Now that we have the operation names filled in, we can generate the soap rpc url.
            try {
                // Only runs after the operations exist; if the lookup throws KomodoException, a
                // default URL is built, shown to the user and stored instead.
                String soapRPCURL = Util.getSoapRPCURL(wizard.xmls, false);
                wizard.xmls.setSoapRpcUrl(soapRPCURL);
            } catch (KomodoException e) {
                // This happens if we could not find the portlet URL mapping generated by JAXR.

                // Now use a default value for the soap rpc url based in the web servlet's
                // url pattern mapping.
                String defaultSoapRPCURL = Util.getDefaultSoapRPCURL(wizard.xmls, false);

                Util.displaySoapRPCInfo(defaultSoapRPCURL);

                wizard.xmls.setSoapRpcUrl(defaultSoapRPCURL);

            }
            // Runs on this same thread, before the primaryFile check, with this task and the
            // monitor. A KomodoException raised anywhere in the try block is reported, and the
            // method still goes on to that check.
            new CreateXMLServiceWizardClosure16(this,progMon).run();
        } catch (KomodoException e) {
            ErrorManager.getDefault().notify(
                new Exception(
                    org.openide.util.NbBundle.getMessage(
                        getClass(), "UnableToGenerateWebService_errmsg", new Object[] {name,e.getMessage()}),
                    e));
                }

        // Success needs both no cancellation and a primaryFile set during this run. Otherwise the
        // else branch undoes the work, this time passing primaryFile.
        if (!progMon.checkCancelled() && (wizard.primaryFile != null)) {
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    statusLine.setStatusText(
                java.text.MessageFormat.format(
                    org.openide.util.NbBundle.getMessage(
                        getClass(), "WebServiceCreated_statusmsg"), new Object[] {name}));
                }
            });
            // A one-element array lets the created object be replaced after the validity check.
            final Object[] dataObjectHolder;

            if (wizard.primaryFile != null) {
                dataObjectHolder = new Object[1];
                XMLServiceDataObject webSvcDataObject = null;
                try {
                    // Looks up the data object for primaryFile and copies it as a template into
                    // the target folder under the service name. The cast assumes it is an
                    // XMLServiceDataObject.
                    webSvcDataObject = (XMLServiceDataObject)DataObject.find(wizard.primaryFile);
                    dataObjectHolder[0] = webSvcDataObject.createFromTemplate(wizard.folder, name);

                    // If the copy comes back invalid, it is found again by folder, name and the
                    // "xms" extension. The invalid one is kept if that lookup returns null.
                    if (!((XMLServiceDataObject)dataObjectHolder[0]).isValid()) {
                        XMLServiceDataObject newObj = (XMLServiceDataObject) J2eeDataObject.refetchDataObject(wizard.folder,
                            name, "xms");
                        if (newObj != null) {
                            dataObjectHolder[0] = newObj;
                        }
                    }

                } catch (java.io.IOException e) {
                    // An IOException here is only printed. The progress still reaches 100 and
                    // finishes, and nothing is undone.
                    e.printStackTrace();
                }
            }

            SwingUtilities.invokeLater( new Runnable() {
                public void run() {

                    progMon.recordWork(100);
                    progMon.finished();

                }
            });

        } else {
            // primaryFile is passed here, possibly null, along with whatever the generation step
            // produced.
            wizard.unInstantiate(newEjb, generatedEjbModule, generatedClassesFolder,wizard.primaryFile);
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    progMon.finished();
                    statusLine.setStatusText(java.text.MessageFormat.format(
                        org.openide.util.NbBundle.getMessage(
                            getClass(), "WebServiceNotCreated_statusmsg"), new Object[] {name}));
                }
            });
        }

    }

}
