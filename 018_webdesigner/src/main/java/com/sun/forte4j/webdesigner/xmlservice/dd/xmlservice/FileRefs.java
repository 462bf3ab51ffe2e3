/*
 * Keeps an ordered, indexed list of FileRef child beans on top of the schema2beans BaseBean
 * property store, with every accessor delegating under the single property name "FileRef". The
 * comparator list is static, so all instances share it. Validation and dumping both walk the
 * children in index order.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class FileRefs
	extends BaseBean
{

	/**
	 * Shared by every FileRefs instance and handed to BaseBean at construction, so adding or
	 * removing a comparator affects all of them.
	 */
	static Vector comparators = new Vector();
	public static final String FILE_REF = "FileRef";	// NOI18N

	public FileRefs() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public FileRefs(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Properties (see root bean comments for the bean graph)
		createProperty("FILE_REF", FILE_REF, 66096, FileRef.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}


	public void setFileRef(int index, FileRef value) {
    setValue("FileRef", index, value);
	}

	public FileRef getFileRef(int index) {
		return (FileRef)getValue("FileRef", index);
	}

	public void setFileRef(FileRef[] value) {
	 setValue("FileRef", value);
	}

	public FileRef[] getFileRef() {
		return (FileRef[])getValues("FileRef");
	}

	public int sizeFileRef() {
		return size("FileRef");
	}

	public int addFileRef(FileRef value) {
		return addValue("FileRef", value);
	}

	public int removeFileRef(FileRef value) {
		return removeValue("FileRef", value);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public void validate() throws ValidateException
	{
		boolean restrictionFailure = false;
		// Validating property FileRef
		for (int _index = 0; _index < sizeFileRef(); ++_index) {
			FileRef element = getFileRef(_index);
			// Null slots are skipped, so a list holding null entries still passes validation.
			if (element != null) {
				element.validate();
			}
		}
	}

	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("FileRef["+this.sizeFileRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeFileRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getFileRef(i);
			if (n != null) {
				n.dump(str, indent + "\t");	// NOI18N
			}
			else {
				// A null child is printed as a placeholder line instead of being dumped.
				str.append(indent+"\tnull");	// NOI18N
			}
			this.dumpAttributes("FileRef", i, str, indent);	// NOI18N
		}
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FileRefs\n");	// NOI18N
		// The indent starts with a newline, so each appended entry begins on its own line under
		// the header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
