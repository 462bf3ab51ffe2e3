/*
 * Static file helpers: rebuilding a jar with extra entries appended, copying a file, and rendering
 * a schema2beans bean as an XML string. Both copy routines share copyBytes, which moves data
 * through a caller-supplied 1024-byte buffer.
 */
package com.sun.forte4j.j2ee.appsrv.RI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;

public class RIUtil {

    public static void addFilesToJar(File sourceJar, File targetJar, ArchiveEntry[] entrys) throws IOException{
        JarFile jar = new JarFile(sourceJar);
        JarOutputStream jout = new JarOutputStream(new FileOutputStream(targetJar));

        byte buffer[] = new byte[1024];
        for (Enumeration entries = jar.entries(); entries.hasMoreElements();) {
            ZipEntry zipEntry = (ZipEntry)entries.nextElement();
            // The entry object comes from the source jar and still holds its compressed size;
            // clearing it lets the output stream recompute that size, since recompressed data can
            // differ and a stale value fails when the entry is closed.
            zipEntry.setCompressedSize(-1);
            jout.putNextEntry(zipEntry);
            copyBytes(buffer, jar.getInputStream(zipEntry), jout);
        }

        // Added entries follow all copied ones; a name already present in the source jar makes
        // putNextEntry throw a ZipException for a duplicate entry.
        for (int i = 0; i < entrys.length; i++){
            jout.putNextEntry(new ZipEntry(entrys[i].getName()));
            copyBytes(buffer, entrys[i].createInputStream(), jout);
        }

        // Closing the output writes the zip central directory; until then the target is not a
        // readable jar.
        jout.close();
        jar.close();
    }

    public static void copyFile(File source, File destination) throws IOException{
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(source));
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(
            destination));

        byte[] buffer = new byte[1024];

        copyBytes(buffer, in, out);

        in.close();
        out.close();
    }

    private static void copyBytes(byte[] buffer, InputStream in, OutputStream out) throws IOException{
        int bytesRead;
        // read returns -1 only at end of stream, and a short read writes just bytesRead bytes, so
        // a 2500-byte file goes out as 1024, 1024 and 452.
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);;
        }
    }

    public static String getXmlAsString(BaseBean bean) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            OutputStreamWriter osw = null;
            bean.write(bos);
            // The bean is serialized fully into memory and then decoded as UTF-8, so the string
            // matches the written bytes only if they are UTF-8.
            String xml = bos.toString("UTF8"); //NOI18N
            return xml;
    }
}
