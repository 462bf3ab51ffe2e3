/*
 * Application-assembly configuration hook for the RI server. It names the two file extensions the
 * registry should associate with the editor. When a new application component is created, it
 * writes an initial server-specific descriptor. It also wraps existing configuration streams in an
 * RIAppAsmItem for editing. The server given at construction is passed on to each RIAppAsmItem.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;
import com.sun.forte4j.j2ee.appsrv.RI.dd.Rolemapping;

import java.io.IOException;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.appasm.AppAssemblyConfigSupport;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

public class RIAppAsmSupport implements AppAssemblyConfigSupport {
  Server server;

  static final String RI_APPASM_EXT = "appj2eeri";  // NOI18N
  static final String RI_STUBS_EXT = "stubsj2eeri";  // NOI18N

  RIAppAsmSupport(Server server) {
    this.server = server;
  }


  /** Returns the file extensions that should be filtered in the Server registry
   * so that they will be associated with the editor
   * @return An array of Strings, representing the file extensions that should be filtered
   */
  public String[] getFileExtensions() {
    String[] extension = { RI_APPASM_EXT, RI_STUBS_EXT };
    return extension;
  }

  public void newComponentCreated(String appModuleName,
	    ConfigOutputStream[] dataOutputStreams) throws IOException {
    // The new descriptor starts with an empty server name and a single empty role mapping, and it
    // is built before the streams are checked.
    J2eeRiSpecificInformation j2eeRiSpIn = new J2eeRiSpecificInformation();
    j2eeRiSpIn.setServerName("");
    j2eeRiSpIn.addRolemapping(new Rolemapping());

    // Only the first output stream is used. A null array, a null first stream or a null underlying
    // OutputStream all raise the same IOException, while an empty array fails with
    // ArrayIndexOutOfBoundsException.
    if (dataOutputStreams == null || dataOutputStreams[0] == null) {
      throw new IOException(NbBundle.getMessage(
          RIAppAsmSupport.class, "ConfigCalledWithNoOutputFiles"));
    }
    OutputStream os = dataOutputStreams[0].getOutputStream();
    if (os != null) {
      ((BaseBean) j2eeRiSpIn).write(os);
    } else {
      throw new IOException(NbBundle.getMessage(
          RIAppAsmSupport.class, "ConfigCalledWithNoOutputFiles"));
    }
  }

  public CustomDataRoot getCustomData(StandardData standardData,
	  ConfigInputStream [] inputStreams) throws IOException {
    RIAppAsmItem raai = new RIAppAsmItem(server, standardData, inputStreams);
    return raai;
  }
}
