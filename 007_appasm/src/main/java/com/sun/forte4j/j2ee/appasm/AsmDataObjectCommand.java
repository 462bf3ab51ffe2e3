/*
 * Exposes an AsmDataObject to command-line scripting through CommandHelper; setObject binds the
 * object that the script commands then act on. addModule registers TestDataObject cookies by name;
 * when the data object asks one to assemble, it builds an Assemblee from a descriptor file, and
 * renameModule and updateModule later reach that Assemblee. syncDDs stores the text of each public
 * registry root, and compareDDs diffs the current text against that store line by line, then takes
 * a new snapshot. All output goes to Fjscript's output stream through out.
 */
package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;

import java.beans.FeatureDescriptor;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.netbeans.commandline.CommandHelper;
import org.netbeans.commandline.Fjscript;
import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.openide.TopManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectCommand;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/*
Command helper used for testing; exposes AsmDataObject operations
to the command line scripting.
*/

public class AsmDataObjectCommand extends DataObjectCommand
													implements CommandHelper{


  /**
   * Bound by setObject; every instance command reads it, so setObject must run before any of them.
   */
  AsmDataObject asmDO;

  /**
   * Codes returned by convertStringType, which returns 0 for an unrecognised name.
   */
  static final int	TEST_TYPE_EJBMODULE				= 1;
  static final int	TEST_TYPE_WEBAPP		=2;
  static final int	TEST_TYPE_CLIENTAPP		=3;

  /**
   * Fake module cookie that keeps the Assemblee it creates, so that later rename and update
   * commands can reach it.
   */
  public class TestDataObject implements AssembleeCookie{
    private int	type;
    private String	ddFile;
    private String	name;

		/**
		 * Stays null until requestToAssemble succeeds for an EJB module or a web app, and rename
		 * and getAssemblee depend on it.
		 */
		Assemblee	assemblee;

    /**
     * The name drops the last extension and then everything up to the last '/'; for example
     * "dir/ejb-jar.xml" gives "dir/ejb-jar" and then "ejb-jar".
     */
    public TestDataObject(int type,String DD) {
      ddFile	= DD;
      this.type	= type;
      name	= DD;
      int i	= name.lastIndexOf('.');
      if (i!=-1)
	name	= name.substring(0,i);
      i=name.lastIndexOf('/');
      if (i!=-1)
	name	= name.substring(i+1);
    }

    public void rename(String oldn, String newn){
	assemblee.testRename(oldn, newn);
    }

    public String getName(){
      return name;
    }

		public Assemblee getAssemblee(){
			return assemblee;
		}

  /**
   * Ignores every event.
   */
  public void notifyEvent(AssembleeReference ref, int eventType,
						  AppServer server, J2eeAppStandardData asd) {
  }

  /**
   * Looks up the descriptor file in the repository and builds a single Assemblee of the matching
   * kind, giving it the descriptor stream and the derived name. It keeps that Assemblee and
   * returns it in a one-element array. A clientapp or unknown type falls through to null, and so
   * does any exception, after it is printed.
   */
  public AssembleeReference[] requestToAssemble(DataObject assembleeDataObject,
											DataObject standaloneDataObject,
											AppServer server){
			try{
				FileObject fo	= TopManager.getDefault().getRepository().
												findResource(ddFile);
				switch (type){
					case TEST_TYPE_EJBMODULE: {
						AssembleeReference	[]refs = new AssembleeReference []
																{
																	new Assemblee.EjbAssemblee()
																};
						AssembleeSetter set = (AssembleeSetter) refs[0];
						set.setDeploymentDescriptor(fo.getInputStream());
						set.setName(name);
						assemblee	= (Assemblee)refs[0];

						return refs;
					}
					case TEST_TYPE_WEBAPP: {
						AssembleeReference	[]refs = new AssembleeReference []
																{
																	new Assemblee.WebAppAssemblee()
																};
						AssembleeSetter set = (AssembleeSetter) refs[0];
						set.setDeploymentDescriptor(fo.getInputStream());
						set.setName(name);
						assemblee	= (Assemblee)refs[0];

						return refs;
					}
				}
			}catch(Exception ex){
				System.out.println("Test Exception "+ex);
				ex.printStackTrace();
			}
			return null;
		}
	}

  /**
   * Created here, so cookies is not null once construction finishes.
   */
  public AsmDataObjectCommand(){
		cookies = new HashMap();
	}

  /**
   * The argument must be an AsmDataObject, because the cast fails for any other type.
   */
  public void setObject(Object dataObject) {
    super.setObject(dataObject);
    asmDO	= (AsmDataObject)dataObject;
  }
  public Object getObject(){
		return asmDO;
	}

	public String help(){
		return
		"void addModule(DD filename, strType:ejbmodule|webapp|clientapp)\n"+
		"String listModuleNames()\n"+
		"void renameModule(String name, String modName, String dobName)\n"+
		"void updateModule(module name, DD filename, strType)\n"+
		"DescriptionAccessor getProperty(String nodeName, String propMapName)\n"+
		"String getDD(String ID)\n"+
		"void printDD(String ID)\n"+
		"String listDDNames()\n"+
		"String printDDNames()\n"+
		"void syncDDs()\n"+
		"void compareDDs()\n"+
		"static AsmDataObject createApplication(DataFolder folder, String name)\n"+
		"void addModules(Vector moduleDataObjects)\n"+
		"void renameApplication(String name)\n"+
		"void exportEAR(AppServer target)";
	}

	/**
	 * Matching ignores case, so "WebApp" gives 2; any other string gives 0.
	 */
	private int convertStringType(String typeS){
		typeS	= typeS.toLowerCase();
		if (typeS.equals("ejbmodule")) return TEST_TYPE_EJBMODULE;
		else if (typeS.equals("webapp")) return TEST_TYPE_WEBAPP;
		else if (typeS.equals("clientapp")) return TEST_TYPE_CLIENTAPP;
		else return 0;
	}

	/**
	 * Keyed by the derived module name, so adding a second file with the same base name replaces
	 * the earlier entry.
	 */
	private HashMap cookies	= null;

  /**
   * An unknown module name is silently ignored.
   */
  public void renameModule(	String modName, String oldDobName,
															String newDobName){
    TestDataObject c = (TestDataObject)cookies.get(modName);
    if (c != null)
			c.rename(oldDobName, newDobName);
	}

  /**
   * addModules takes a Vector, so the single cookie is wrapped in one; the cookie is registered in
   * the map first so that later commands can find it by its printed name.
   */
  public void addModule(String DD, String strType){

    Vector v = new Vector();
		int type	= convertStringType(strType);
		TestDataObject c = new TestDataObject(type, DD);
		v.add(c);
		cookies.put(c.getName(), c);
		asmDO.addModules(v);

		out("added test module "+c.getName());
	}


  /**
   * Names appear in HashMap iteration order, not in the order they were added.
   */
  public String listModuleNames(){
		String ret = "list of added modules:\n";
		Iterator i = cookies.keySet().iterator();
		while(i.hasNext())
			ret	+= (String)i.next()+"\n";
		return ret;
	}


  /**
   * Serialises the registry root with this ID; returns "<null>" when there is no such root or the
   * write fails.
   */
  public String getDD(String name){
		ByteArrayOutputStream dos =	new ByteArrayOutputStream();
		BaseBean root = asmDO.getDDRegistry().getRoot(name);
		if (root != null)
		try{
			root.write(dos);
			return dos.toString();
		}catch(IOException ex){
			out("Exception on DD("+name+").write(out): "+ex);
		}
		return "<null>";
	}



  public void printDD(String name){
		out(getDD(name));
	}

  public String listDDNames()
	{
		String ret = "List of DDs:\n";
		DDRegistry r = asmDO.getDDRegistry();
		// Only the roots under "public" are listed, which is the same set that syncDDs, dumpDDs
		// and compareDDs walk.
		BaseBean []beans = r.getRoots("public");
		for(int i=0;i<beans.length;i++)
		{
			String name = r.getID(beans[i]);
			ret	+= name+"\n";
		}
		return ret;
	}

  public void printDDNames(){
		out(listDDNames());
	}

	/**
	 * Parses a descriptor file into a bean graph through a throwaway Assemblee of the given kind;
	 * returns null for other types or on any exception.
	 */
	private BaseBean getGraph(String DD, int type){
		try{
		FileObject fo	= TopManager.getDefault().getRepository().
													findResource(DD);

			switch (type){
				case TEST_TYPE_EJBMODULE: {
					Assemblee ass	= new Assemblee.EjbAssemblee();
					ass.setDeploymentDescriptor(fo.getInputStream());
					return ass.getCurrentDeploymentDescriptor();
				}
				case TEST_TYPE_WEBAPP: {
					Assemblee ass	= new Assemblee.WebAppAssemblee();
					ass.setDeploymentDescriptor(fo.getInputStream());
					return ass.getCurrentDeploymentDescriptor();
				}
			}
		}catch(Exception ex){
			System.out.println("Test Exception "+ex);
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Replaces the descriptor of an added module with a newly parsed graph, which works only once
	 * that module has been assembled and holds an Assemblee.
	 */
	public void updateModule(String modName, String DD, String strType){
		if (cookies == null){
			out("You need to add a module before calling update");
			return;
		}
			TestDataObject c	= (TestDataObject)cookies.get(modName);
			if (c==null){
				out("No test module of name "+modName+" found");
				return;
			}
			BaseBean newGraph	= getGraph(DD, convertStringType(strType));
			if (newGraph != null){
				Assemblee ass	= c.getAssemblee();
				ass.updateDeploymentDescriptor(newGraph);
			}else
				out("new DD graph is null - do not call update");
	}

	/**
	 * Depth-first search by display name that checks the node itself and then its children in
	 * order, returning the first match.
	 */
	private Node getNode(Node parent, String displayName){
			if ((parent != null)
				&&	(((FeatureDescriptor)parent).
									getDisplayName()).equals(displayName))
				return parent;
			Children c	= parent.getChildren();
			if (c != null){
				Node []cnodes	= c.getNodes();
				Node n;
				for(int i=0;i<cnodes.length;i++){
					n	= getNode(cnodes[i], displayName);
					if (n != null)
						return n;
				}
				return null;
			}
		return null;
	}

	/**
	 * Searches from the data object's node delegate; the node it finds must implement AsmDescNode
	 * for the cast to work. It returns null after printing why when no node is found or an
	 * exception occurs.
	 */
	public DescriptionAccessor getProperty(String nodeName, String propMapName){
		try{
			Node node	= getNode(((DataObject)asmDO).getNodeDelegate(),
																	nodeName);
			if (node != null)
				return ((AsmDescNode)node).getImplementation().
												getPropertyDA(propMapName);
			out(	"Error: failed to find the node named "+nodeName+
						" for the property "+propMapName);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

/** Comparison methods - comparing text dumps of the DDs after the DataObjectNode
calls are made
*/

	private HashMap	synchedDD;

	/**
	 * Replaces the whole snapshot. A descriptor whose write fails is left out, so the next
	 * compareDDs reports it as new.
	 */
	public void syncDDs()
	{
		synchedDD	= new HashMap();
		ByteArrayOutputStream dos =	new ByteArrayOutputStream();
		DDRegistry r = asmDO.getDDRegistry();
		BaseBean []beans = r.getRoots("public");
		for(int i=0;i<beans.length;i++)
		{
			String name = r.getID(beans[i]);
			// Reset for each bean so that one descriptor's text does not carry over into the next.
			dos.reset();
			try
			{
				beans[i].write(dos);
			}catch(IOException ex)
			{
				out("Exception on DD("+name+").write(out): "+ex);
				continue;
			}
			synchedDD.put(name, dos.toString());
		}
	}

	/**
	 * Number of unchanged lines printed before each changed block.
	 */
	static final int	CTX		= 3;

	/**
	 * Prefixes for added lines, removed lines, and the old and new sides of changed lines.
	 */
	static final String	ADDSTR		= "->>";
	static final String	REMOVESTR	= "<<-";
	static final String	CHANGESTR1	= "<<>";
	static final String	CHANGESTR2	= "<>>";

	private void outList(String prefix, List list, int start, int to){
		int	from	= start>CTX?start-CTX:0;
		for(int i=from; i < start; i++)
			out("    "+list.get(i));
		for(int i=start; i<to;i++)
			out(prefix+" "+list.get(i));
		to	= to+CTX>list.size()?to:to+CTX;
		for(int i=to; i < start; i++)
			out("    "+list.get(i));
	}

	/**
	 * Walks both lists in step, and on a mismatch scans ahead with oi1 and oi2 moving together to
	 * find where the two lists meet again.
	 */
	private void compareList(List s1, List s2){

		String s1b	= null;
		String s2b	= null;

		int i1		= 0;
		int i2	= 0;

		boolean	done	= false;

		while(true)
		{
			// Once one list runs out, the rest of the other list is all additions or all removals.
			if (i1 >= s1.size())
			{
				debug("end s1");
				outList(ADDSTR, s2, i2, s2.size());
				done	= true;
			}else if (i2 >= s2.size())
			{
				debug("end s2");
				outList(REMOVESTR, s1, i1, s1.size());
				done	= true;
			}else
			{
				// The post-increments leave i1-1 and i2-1 pointing at the mismatched lines, which
				// is why the outList calls below start at those positions.
				s1b	= (String)s1.get(i1++);
				s2b	= (String)s2.get(i2++);
				if (s1b.equals(s2b))
					continue;
			}
			if (done)
				return;
			debug("DIFFS: "+s1b+" "+s2b+" "+i1+"/"+i2);
			// scan ahead from the current positions for a point where both lists match again
			int oi1	= i1;
			int	oi2	= i2;
			while(true)
			{
				// check for the end of either list
				if (oi1 >= s1.size() || oi2 >= s2.size()){
					// Neither list found a match before one ran out, so the rest of both lists is
					// shown as removed and added.
					debug(oi1 >= s1.size() ? "end n1" : "end n2");
					outList(REMOVESTR, s1, i1-1, s1.size());
					outList(ADDSTR, s2, i2-1, s2.size());
					done	= true;
					break;
				}else{ // (continueing from the same position)
					String s1c	= (String)s1.get(oi1);
					String s2c	= (String)s2.get(oi2);
					debug("DIFFS_s: "+s1c+" "+s2c+" "+oi1+"/"+oi2);
					// do we hit either the same strings?
					if (s1c.equals(s2b))
					{ // yes - removal of a string in s1
						debug("n1 = s2");
						// For example, with s1=[a,x,b,c] and s2=[a,b,c], the mismatch is x/b, and
						// s1[2]=b equals s2b, so x is reported as removed and i1 becomes 3, past
						// the b that was already matched.
						outList(REMOVESTR, s1, i1-1, oi1);
						i1	= oi1+1;
						if (i1 < s1.size() && i2 < s2.size())
							debug("Get now: "+s1.get(i1)+" "+s2.get(i2)+" "+i1+"/"+i2);
						break;
					}else if (s2c.equals(s1b)){ // yes - addition to s2
						debug("n2 = s1");
						// This is the mirror case, where the lines of s2 before the one equal to
						// s1b are additions.
						outList(ADDSTR, s2, i2-1, oi2);
						i2	= oi2+1;
						if (i1 < s1.size() && i2 < s2.size())
							debug("Get now: "+s1.get(i1)+" "+s2.get(i2)+" "+i1+"/"+i2);
						break;
					}else if (s2c.equals(s1c)){
						// skip 1 equilizes the 2 positions and they both change
						debug("n1 = n2");
						// Both indices moved forward by the same amount, so the old and new blocks
						// are the same length; i1 and i2 stay on the matching line, which compares
						// equal on the next pass.
						outList(CHANGESTR1, s1, i1-1, oi1);
						outList(CHANGESTR2, s2, i2-1, oi2);
						i1	= oi1;
						i2	= oi2;
						break;
					}else{
						oi1++;
						oi2++;
					}
				}
			}
			if (done)
				return;
		}
	}

	/**
	 * Does nothing when the texts are equal; otherwise it writes both versions to files named
	 * after the descriptor, splits the texts into lines and diffs them.
	 */
	private void compare(String name, String s1, String s2)
	{
		if (s1.equals(s2)) return;
		try{
			out("-- Changes in DD "+name);
			FileOutputStream os1	= new FileOutputStream("/tmpo/"+name+"_org");
			FileOutputStream os2	= new FileOutputStream("/tmpo/"+name+"_new");
			os1.write(s1.getBytes());
			os2.write(s2.getBytes());
			os1.close();
			os2.close();
			BufferedReader r1	= new BufferedReader(new StringReader(s1));
			BufferedReader r2	= new BufferedReader(new StringReader(s2));

			LinkedList	l1	= new LinkedList();
			LinkedList	l2	= new LinkedList();
			String		ss;

			ss	= r1.readLine();
			while(ss != null)
			{
				l1.add(ss);
				ss	= r1.readLine();
			}
			ss	= r2.readLine();
			while(ss != null)
			{
				l2.add(ss);
				ss	= r2.readLine();
			}

			compareList(l1, l2);
			out("--------------------------------------");
			}
			catch(Exception ex){
				out("Got exception while comparing "+name+": "+ex);
			}
	}

/**
 * Writes each public descriptor that serialises into one file, each preceded by a header holding
 * its ID; any other failure prints a single message.
 */
public void dumpDDs()
	{
		try{
		ByteArrayOutputStream dos =	new ByteArrayOutputStream();
		DDRegistry r = asmDO.getDDRegistry();
		FileOutputStream fiout	= new FileOutputStream("/tmpo/dumpedDDs");
		BaseBean []beans = r.getRoots("public");
		for(int i=0;i<beans.length;i++)
		{
			String name = r.getID(beans[i]);
			dos.reset();
			try
			{
				beans[i].write(dos);
			}catch(IOException ex)
			{
				out("Exception on DD("+name+").write(out): "+ex);
				continue;
			}
			fiout.write("----------[ ".getBytes());
			fiout.write(name.getBytes());
			fiout.write(" ]------------".getBytes());
			fiout.write(dos.toString().getBytes());
		}
		}catch(Exception e){
			out("Got exception while dumping DDs");
		}
	}

	/**
	 * Each current descriptor is compared with its snapshot and then removed from the map, so the
	 * keys left over are descriptors that disappeared. synchedDD must already exist from an
	 * earlier syncDDs, and the final syncDDs makes the next comparison relative to this moment.
	 */
	public void compareDDs()
	{
		ByteArrayOutputStream dos =	new ByteArrayOutputStream();
		DDRegistry r = asmDO.getDDRegistry();

		BaseBean []beans = r.getRoots("public");
		for(int i=0;i<beans.length;i++)
		{
			String name = r.getID(beans[i]);
			dos.reset();
			try
			{
				beans[i].write(dos);
			}catch(IOException ex)
			{
				out("Exception on DD("+name+").write(out): "+ex);
				continue;
			}
			String s1	= (String)synchedDD.get(name);
			if (s1 == null)
				out("New DD: "+name);
			else
				compare(name, s1, dos.toString());
			synchedDD.remove(name);
		}
		Iterator i = synchedDD.keySet().iterator();
		while(i.hasNext())
		{
			out("Removed DD: "+i.next());
		}
		syncDDs();
	}

	/**
	 * Discards its argument.
	 */
	static void debug(String s)
	{
	}

  static void out(String s){
		Fjscript.outStrm.println(s);
	}

  /**
   * Static, so no bound object is needed; the new application starts with an empty module list.
   */
  public static AsmDataObject createApplication(DataFolder folder,
														String nameStandard) throws IOException{
    return AsmDataObject.newApplication(new Vector(),
																		nameStandard,folder,null);
	}

  public void addModules(Vector moduleDataObjects){
    asmDO.addModules(moduleDataObjects);
	}

  public void renameApplication(String newName) throws IOException{
    asmDO.handleRename(newName);
	}

  public void exportEAR(AppServer server) throws IOException{
    asmDO.writeEAR(server,false);
	}

}
