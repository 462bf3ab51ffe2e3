/*
 * Turns a class file into one that declares the PersistenceCapable interface when the metadata
 * says its class is persistence-capable. enhanceClassFile buffers the whole input, hands the bytes
 * to enhance, and writes either the rewritten bytes or the original ones. enhance walks the header
 * and constant pool only far enough to learn where the pool ends and where the interface list
 * ends. It then splices in two new pool entries and one interface index and copies all remaining
 * bytes as they were.
 */
package com.sun.forte4j.persistence.internal.enhancer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Properties;

import com.sun.forte4j.persistence.internal.enhancer.meta.JDOMetaDataModelImpl;

/**
 * Enhances the class files of persistence-capable classes: the class is made to implement
 * PersistenceCapable (a constant pool entry and an interface are added). Other class files, and
 * classes that implement it already, are written unchanged.
 */
public class FilterEnhancer implements ByteCodeEnhancer {

    private static final int MAGIC = 0xCAFEBABE;
    /**
     * Slash-separated form of the interface name, as class files store it; used both to spot
     * classes that already implement it and as the text of the new Utf8 entry.
     */
    private static final String PC = PersistenceCapable.class.getName().replace('.', '/');

    private JDOMetaDataModelImpl meta;
    private Properties properties;
    private PrintWriter out;
    private PrintWriter err;

    public FilterEnhancer(JDOMetaDataModelImpl meta, Properties properties, PrintWriter out, PrintWriter err) {
        this.meta = meta;
        this.properties = properties;
        this.out = out;
        this.err = err;
    }

    public boolean enhanceClassFile(InputStream in, OutputStream os)
            throws EnhancerUserException, EnhancerFatalError {
        byte[] bytes;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                b.write(buf, 0, n);
            bytes = b.toByteArray();
        } catch (IOException e) {
            throw new EnhancerFatalError(e.toString());
        }
        byte[] result;
        try {
            // An IOException at this step comes from parsing, such as an EOFException on a
            // truncated file, so it is reported as a user error rather than a fatal one.
            result = enhance(bytes);
        } catch (IOException e) {
            throw new EnhancerUserException("not a valid class file: " + e); // NOI18N
        }
        try {
            // When enhance returns null the input is passed through byte for byte, so the caller
            // always gets a usable class file on the output stream.
            os.write(result == null ? bytes : result);
            os.flush();
        } catch (IOException e) {
            throw new EnhancerFatalError(e.toString());
        }
        return result != null;
    }

    /** Returns the enhanced class file, or null if the class is left as it is. */
    byte[] enhance(byte[] bytes) throws IOException, EnhancerUserException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        if (in.readInt() != MAGIC)
            throw new EnhancerUserException("not a class file"); // NOI18N
        in.readUnsignedShort(); // minor
        in.readUnsignedShort(); // major
        int cpCount = in.readUnsignedShort();
        String[] utf = new String[cpCount];
        int[] classNameIndex = new int[cpCount];
        // Entries start at index 1, and each case consumes exactly that entry's body so the stream
        // stays aligned; only Utf8 strings and the name index of Class entries are kept, which is
        // all that resolving class names below needs.
        for (int i = 1; i < cpCount; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: utf[i] = in.readUTF(); break;
                case 3: case 4: in.readInt(); break;
                // Long and double entries occupy two pool slots, hence the extra increment.
                case 5: case 6: in.readLong(); i++; break;
                case 7: classNameIndex[i] = in.readUnsignedShort(); break;
                case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                default: throw new EnhancerUserException("bad constant pool tag " + tag); // NOI18N
            }
        }
        // Offset of the first byte after the pool, where the access flags begin; the old pool is
        // later copied up to here.
        int cpEnd = bytes.length - in.available();
        int access = in.readUnsignedShort();
        int thisClass = in.readUnsignedShort();
        int superClass = in.readUnsignedShort();
        int ifCount = in.readUnsignedShort();
        int[] ifs = new int[ifCount];
        for (int i = 0; i < ifCount; i++) {
            ifs[i] = in.readUnsignedShort();
            // An interface index resolves through its Class entry to a Utf8 name; a class that
            // already lists the interface is left alone.
            if (PC.equals(utf[classNameIndex[ifs[i]]]))
                return null;
        }
        int restStart = bytes.length - in.available();
        String className = utf[classNameIndex[thisClass]].replace('/', '.');
        // Interfaces (the 0x0200 access flag) and classes the metadata does not mark as
        // persistence-capable are not changed.
        if ((access & 0x0200) != 0 || !meta.isPersistenceCapableClass(className))
            return null;

        ByteArrayOutputStream b = new ByteArrayOutputStream(bytes.length + 64);
        DataOutputStream o = new DataOutputStream(b);
        o.write(bytes, 0, 8);
        // Two entries are appended after the existing ones: a Utf8 with the interface name at
        // index cpCount and a Class entry pointing to it at cpCount+1. With cpCount 20, the old
        // indices are 1..19, the new ones are 20 and 21, and the count written is 22; no existing
        // index moves, so the rest of the file stays valid.
        o.writeShort(cpCount + 2);
        // Copies the old pool entries, skipping the old two-byte count at offsets 8 and 9.
        o.write(bytes, 10, cpEnd - 10);
        o.writeByte(1);
        o.writeUTF(PC);
        o.writeByte(7);
        o.writeShort(cpCount);
        o.writeShort(access);
        o.writeShort(thisClass);
        o.writeShort(superClass);
        // The new Class entry goes last, after the original interface indices in their original
        // order.
        o.writeShort(ifCount + 1);
        for (int i = 0; i < ifCount; i++)
            o.writeShort(ifs[i]);
        o.writeShort(cpCount + 1);
        // Fields, methods and attributes follow unchanged.
        o.write(bytes, restStart, bytes.length - restStart);
        o.flush();
        if (out != null) {
            out.println("enhanced " + className); // NOI18N
            out.flush();
        }
        return b.toByteArray();
    }
}
