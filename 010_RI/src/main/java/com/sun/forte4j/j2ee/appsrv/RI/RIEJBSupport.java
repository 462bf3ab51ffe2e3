/*
 * Reads and creates a bean's RI configuration file, held in a single stream marked by a fixed
 * extension. Reading an existing or copied bean validates the stream array and builds an
 * RIEJBTopItem from it with the shared server. Creating a bean writes a fresh descriptor graph
 * holding one ejb entry named after it. Both paths throw IllegalStateException on any other stream
 * array.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import com.sun.forte4j.j2ee.appsrv.RI.dd.Ejb;
import com.sun.forte4j.j2ee.appsrv.RI.dd.EnterpriseBeans;
import com.sun.forte4j.j2ee.appsrv.RI.dd.J2eeRiSpecificInformation;

import java.io.IOException;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.CustomDataRoot;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbColumnInformation;
import org.netbeans.modules.j2ee.server.ejb.EjbConfigSupport;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.j2ee.server.ejb.EjbTableInformation;
import org.openide.util.NbBundle;

public class RIEJBSupport implements EjbConfigSupport {

    /**
     * Extension that both the read and create paths require on their only stream.
     */
    final static String EXT = "ejbj2eeri";

    /**
     * Server given to each RIEJBTopItem built here.
     */
    RIServer server;

    public RIEJBSupport(RIServer server) {
        this.server = server;
    }

    public String[] getFileExtensions(){
        return new String[]{EXT};
    }

    /**
     * A dataobj of any other type fails with ClassCastException.
     */
    public CustomDataRoot getCustomData(StandardData dataobj, 
					ConfigInputStream[] files
					) throws java.io.IOException {
        // the type of dataobj will always be Ejb
	return getEjbCustomData( (EjbStandardData.Ejb) dataobj, files);
    }

    /**
     * Passes no table information, so newEjbCreated skips its column logging.
     */
    public void newComponentCreated(String name, ConfigOutputStream[] streams ) throws java.io.IOException {
	newEjbCreated(name, streams, null);
    }


    /**
     * A copied bean's data is read exactly as an existing one's.
     */
    public EjbCustomData.Ejb getCopiedEjbCustomData(EjbStandardData.Ejb parent, 
						    ConfigInputStream[] streams) 
        throws java.io.IOException
    {
        return getEjbCustomData(parent, streams);
    }

    public EjbCustomData.Ejb getEjbCustomData(EjbStandardData.Ejb parent, 
					      ConfigInputStream[] streams
					      ) throws java.io.IOException {
	// Accepted only for a non-null array of length one whose element is non-null and has the RI
	// extension; for example, two streams fail with a message ending in "files length is.2".
	if ( streams != null && streams.length == 1 && streams[0] != null && 
             EXT.equals(streams[0].getFileExtension()) ) {
	    if (Logger.debug) Logger.logger.println(7, Logger.id,
					   3,150,
					   "RIEJBSupport : getTopItem(name = "+parent.getEjbName()+", dataobj = "+parent+")");
	    try {
		return new RIEJBTopItem(
                        parent, server, streams[0].getInputStream());
	    } catch (IOException e) {
		throw e;
	    } catch (Throwable e) {
		// IOException is rethrown unchanged above; any other failure, errors included, is logged
		// with its stack trace and the method returns null, so callers must handle a null item.
		Logger.logger.println(1, Logger.id,
				      0, 0, "Got exception creating top item for Reference Implementation:" + e);
		e.printStackTrace();
		return null;
	    }
	} else
	    throw new IllegalStateException(NbBundle.getMessage(RIEJBSupport.class, "FilesArgumentBad")+(streams == null ? "files is null." : (streams.length != 1 ? "files length is."+streams.length : (streams[0] == null ? "files[0] is null." : "files[0] extension is "+streams[0].getFileExtension())))
				    );
    }

    public void newEjbCreated(String ejbName, ConfigOutputStream[] streams,
	    EjbTableInformation info) throws java.io.IOException {
        // Same stream check as getEjbCustomData; nothing is written unless it passes.
        if ( streams != null && streams.length == 1 && streams[0] != null &&
             EXT.equals(streams[0].getFileExtension())) {
	    // create a j2ee RI  specific information graph.
	    EnterpriseBeans enterpriseBeans = new EnterpriseBeans();
	    try {
                // Built root first: an enterprise-beans element under the root, one ejb under it
                // named after the bean, then the whole graph is written to the stream.
                J2eeRiSpecificInformation graph = J2eeRiSpecificInformation.createGraph();
                graph.addEnterpriseBeans(enterpriseBeans);
		Ejb ejb = new Ejb();
		enterpriseBeans.addEjb(ejb);
		ejb.setEjbName(ejbName);
                graph.write(streams[0].getOutputStream());
            } catch (IOException e) {
                throw e;
            } catch (Throwable e) {
                // Other failures are rethrown unchecked with only the original message text.
                throw new RuntimeException(e.getMessage());
	    }
	}
	else
	    throw new IllegalStateException(NbBundle.getMessage(RIEJBSupport.class, "FilesArgumentBad")+(streams == null ? "files is null." : (streams.length != 1 ? "files length is."+streams.length : (streams[0] == null ? "files[0] is null." : "files[0] extension is "+streams[0].getFileExtension())))
				    );
	
        // Reached only after a successful write; logs only with table info present, debug on and
        // the logger's test for these arguments passing.
        if (info != null && Logger.debug) {
            if (Logger.logger.test(7, Logger.id, 3,100)) {
                EjbColumnInformation columnInfoList[] = info.getColumnInfoList();
                if (columnInfoList == null) {
                    // A null column list counts as empty, so the header says 0 columns and no
                    // column lines follow.
                    columnInfoList = new EjbColumnInformation[0];
                }
                Logger.logger.println(7, Logger.id,
                        3,100,
                        "RIEJBSupport : newEjbCreated called for table " +
                                info.getTableName() +
                                " in database " + info.getConnectionString() +
                                " with " + columnInfoList.length + " columns.");
                for (int j = 0; j < columnInfoList.length; ++ j) {
                    EjbColumnInformation col = columnInfoList[j];
                    // Length, precision and scale are each printed only when non-null; for
                    // example, a length of 10 adds "; size=10".
                    Logger.logger.println(7, Logger.id,
                            3,100,
                            "Column " + (j + 1) + ": " +
                                    col.getColumnName() + "\t" + col.getTypeName() +
                                    (col.isPrimaryKey()?", primary key":"") +
                                    (col.isNullable()?" nullable":"") +
                                    ((col.getLength() == null) ? "" :
                                            ("; size=" + col.getLength())) +
                                    ((col.getPrecision() == null) ? "" :
                                            ("; prec=" + col.getPrecision())) +
                                    ((col.getScale() == null) ? "" :
                                            (", scale=" + col.getScale())) );
                    Logger.logger.println(7, Logger.id,
                            3,100,
                            "\t\t\tField Info: " +
                                    col.getFieldName() + " " +
                                    col.getFieldTypeName() );
                }
            }
        }
    }

}
