/* Stand-in for the host IDE's class file library: reads a compiled class (its constant pool
 * and names) from a stream. */
package org.netbeans.modules.classfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

public class ClassFile {

    private ClassName thisClass;
    private ClassName superClass;
    private final TreeSet classNames = new TreeSet();

    /** Reads the class file; the stream is read up to the end of the class header. */
    public ClassFile(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        if (d.readInt() != 0xCAFEBABE)
            throw new IOException("not a class file"); // NOI18N
        d.readUnsignedShort(); // minor
        d.readUnsignedShort(); // major
        int count = d.readUnsignedShort();
        Object[] pool = new Object[count];
        int[] classIndex = new int[count];
        int[] descIndex = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            switch (tag) {
            case 1: pool[i] = d.readUTF(); break;                 // Utf8
            case 3: case 4: d.readInt(); break;                   // Integer, Float
            case 5: case 6: d.readLong(); i++; break;             // Long, Double: two slots
            case 7: classIndex[i] = d.readUnsignedShort(); break; // Class
            case 8: d.readUnsignedShort(); break;                 // String
            case 9: case 10: case 11:                             // field, method refs
                d.readUnsignedShort(); d.readUnsignedShort(); break;
            case 12:                                              // NameAndType
                d.readUnsignedShort(); descIndex[i] = d.readUnsignedShort(); break;
            case 15: d.readUnsignedByte(); d.readUnsignedShort(); break; // MethodHandle
            case 16: descIndex[i] = d.readUnsignedShort(); break;        // MethodType
            case 17: case 18: d.readInt(); break;                 // Dynamic, InvokeDynamic
            case 19: case 20: d.readUnsignedShort(); break;       // Module, Package
            default:
                throw new IOException("bad constant pool tag " + tag); // NOI18N
            }
        }
        for (int i = 1; i < count; i++) {
            if (classIndex[i] != 0) {
                ClassName cn = ClassName.getClassName((String) pool[classIndex[i]]);
                if (cn != null)
                    classNames.add(cn);
            }
            if (descIndex[i] != 0 && pool[descIndex[i]] instanceof String)
                addDescriptor((String) pool[descIndex[i]]);
        }
        // Reading stops after the super class index here, while the library's ClassFile also reads
        // the interfaces, fields, methods and attributes.
        d.readUnsignedShort(); // access
        int t = d.readUnsignedShort();
        int s = d.readUnsignedShort();
        thisClass = ClassName.getClassName((String) pool[classIndex[t]]);
        if (s != 0)
            superClass = ClassName.getClassName((String) pool[classIndex[s]]);
    }

    /** Adds the classes named in a field or method descriptor ("(La/B;I)Lc/D;"). */
    private void addDescriptor(String desc) {
        int i = desc.indexOf('L');
        while (i >= 0) {
            int e = desc.indexOf(';', i);
            if (e < 0)
                return;
            ClassName cn = ClassName.getClassName(desc.substring(i + 1, e));
            if (cn != null)
                classNames.add(cn);
            i = desc.indexOf('L', e);
        }
    }

    public ClassName getName() {
        return thisClass;
    }

    public ClassName getSuperClass() {
        return superClass;
    }

    /** @return every class this class names (its own, super class, interfaces, the classes it uses). */
    public Set getAllClassNames() {
        return new TreeSet(classNames);
    }
}
