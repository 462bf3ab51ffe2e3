package com.sun.forte4j.webdesigner.xmlcomponent;

import com.sun.forte4j.webdesigner.basecomponent.KomodoException;
import com.sun.forte4j.webdesigner.basecomponent.LogFlags;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.Array;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.FolderChild;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.NavigationOptions;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlOperation;
import com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent.XmlParameter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;

import org.openide.TopManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.MultiDataObject;

/** TestFileGenerator generates JSP files used to test XML Component
 *  XMLOperations off disk.
 */
public class TestFileGenerator {
    // xslt types:
    // 1) for test JSPs
    public static final String jspXSLTFile =
    "genTestJSP.xsl";  // generates JSP file
    // 2) for DEBUG tool; generates HTML easy to look at output:
    public static final String htmlXSLTFile =
    "genTestHTML.xsl";
    // 3) for DEBUG tool; generates HTML output of generator XML file for
    //   easy viewing
    public static final String htmlXSLTXMLOnlyFile =
    "genXMLOnly.xsl";
    private XMLComponentDataNode node;
    String xsltTemplatesFileName;
    String extension;
    private XmlOperation xmlc;
    private FileObject folder;

    private Templates templates = null;
    /**
     * -1 means the stylesheet's modification time has not been read yet; comparing against it
     * makes an edited stylesheet force regeneration.
     */
    private long templatesTimeStamp = -1;   // tracks modtime of templates

    //--------------------- constructor / initialization code begins -------------------

    public TestFileGenerator(XMLComponentDataNode node, String xsltTemplatesFileName, String extension, FileObject folder)   {
        this.node = node;
        this.xsltTemplatesFileName = xsltTemplatesFileName;
        this.extension = extension;
        this.folder = folder;
        // for convenience fetch XmlComponent as well:
        xmlc = node.getXmlComponent();
    }

    /**
     * A null folder is resolved later to the folder holding the source XML file, so the test file
     * is written beside it.
     */
    public TestFileGenerator(XMLComponentDataNode node,
    // usually one of the XSLT file constants specified above
    String xsltTemplatesFileName, String extension)   {
        this(node, xsltTemplatesFileName, extension, null);
    }
    //----------------- constructor / initialization code ends ----------------------

    //------------------- methods for generating test files off disk begin -------------------
    /** Generates the file (the filename is the XMLOperation
     *      name and the configured extension). */
    public FileObject generateXMLOperationTestFile() {
        FileObject jspFile = null;
        // test if folder was actually set:
        if (folder == null) {
            // nope: set folder as folder of source XML file
            folder = ((DataObject) ((DataObject)node.getXMLComponentDataObject()).getFolder()).getPrimaryFile();
        }
        try {
            // original XML  file used to generate the working JSP:
            FileObject xmlObj = ((MultiDataObject) node.
                                 getXMLComponentDataObject()).
                                getPrimaryEntry().getFile();
            String filename = getTestFileName(xmlc);
            jspFile = folder.getFileObject(filename, extension);

            // The stylesheet's time is read once here; after that it is refreshed only when the
            // templates are rebuilt.
            if (templatesTimeStamp < 0)
                templatesTimeStamp = Util.getTemplatesModifyTime(xsltTemplatesFileName);

            // test whether the generated JSP file needs to updated:
            long xmlObjTime = xmlObj.lastModified().getTime();
            // Regenerate when there is no file, the file is empty, config flag 3 is set, or the
            // source XML or the stylesheet is newer than the file. Otherwise the existing file is
            // returned untouched.
            if (jspFile == null ||
                jspFile.getSize() <= 0 ||
                LogFlags.testConfig(LogFlags.CFG_ALWAYS_REGEN) ||   // regenerate from scratch
                xmlObjTime > jspFile.lastModified().getTime() ||
                templatesTimeStamp > jspFile.lastModified().getTime()) {

                // setStatusText replaces %1 in the bundle message with the test file name.
                setStatusText(
                    ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/Bundle").
                    getString
                    ("TestXMLOperationStatus.generatingTestFile"));
                // create templates object to generate from:
                if (templates == null ||
                    LogFlags.testConfig(LogFlags.CFG_NO_CACHE_XSLT)) {   // always create new templates
                    // create templates
                    try {
                        // Compiled templates are cached across calls and rebuilt only on first use
                        // or when config flag 1 is set. The timestamp is updated to match the
                        // stylesheet just compiled.
                        templates = Util.getTemplatesRoot(xsltTemplatesFileName);
                        templatesTimeStamp =
                            Util.getTemplatesModifyTime(xsltTemplatesFileName);
                    }
                    catch (KomodoException e) {
                          throw e;
                    }
                }

                // create JSP file
                if (jspFile == null)
                    jspFile = folder.createData(filename, extension);

                // write to file
                FileLock lock = jspFile.lock();
                // getOutputStream needs the lock taken on the line above. The finally block below
                // releases both even if the transform fails.
                OutputStream os = jspFile.getOutputStream(lock);
                try {
                    // create Transformer
                    Transformer transformer =
                        templates.newTransformer();
                    // For the "jsp" extension the stylesheet input is the XML that generateXML
                    // makes from the component, not the XML file. Every other extension transforms
                    // the contents of the source XML file.
                    if (extension.equals("jsp")) { // handle JSPs
                        XMLUtils.getSampleXMLOutput(xmlc);
                        Util.generateFromXSLT(transformer,
                                              new StringReader(generateXML("", node))
                        , // source
                                              os);
                    } else // handle non-JSPs
                        Util.generateFromXSLT(transformer, xmlObj.getInputStream(),
                                              // source
                                              os);

                } finally {
                    // The stream is closed before the lock is released, so all writes finish while
                    // the file is still held.
                    os.close();
                    lock.releaseLock();
                }
                setStatusText(
                    ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlcomponent/Bundle").
                    getString
                    ("TestXMLOperationStatus.finishedGeneratingTestFile"));
            } //if test gen from file
        } catch (TransformerException e) {
            // Failures are only printed, never rethrown. The caller gets whatever jspFile holds at
            // that point, which may be null or a file that was not regenerated.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KomodoException e) {
            e.printStackTrace();
        }
        return jspFile;
    }

    private void setStatusText(String text) {
        // replace %1 with the test file name
        String buildString = com.sun.forte4j.webdesigner.xmlcomponent.Util.
                             changeString(text, "%1", getTestFileName(xmlc));
        TopManager.getDefault().setStatusText(buildString);
    }

    /**
     * The base name is the operation name, and the extension is added separately. For example,
     * operation "getOrders" with extension "jsp" gives getOrders.jsp.
     */
    public static String getTestFileName(XmlOperation xop) {
        return xop.getName();
    }

    // **** -------- XML generator helper methods -------------------

    class RepeatGroup {
        /**
         * A parent's name is always a prefix of its children's names, followed by '/'.
         */
        String name;    // full Repeat Group name, i.e. - "one/two/three"
        Vector fields;  // vector of field names
        Vector children; // vector of children RepeatGroup objects
        RepeatGroup parent; // parent RG
        public RepeatGroup() {
            fields = new Vector();
            children = new Vector();
            parent = null;
        }
    }

    /**
     * These lists are never cleared, so each call to createRGObjects adds to the groups parsed by
     * earlier calls.
     */
    Vector repeatGroups = new Vector(); // vector of RepeatGroup objs
    Vector rootGroups = new Vector(); // vector of Repeat Group objs

    public static final String REPEAT_TAG = "REPEAT_GROUP";
    public static final String FIELD_TAG = "FIELD";

    /** Generates a Vector of RepeatGroup objects from a Resultset
     *  string.  This string is in the following format:
     *
     *     rg1-name:rg1-field1,rg1-field2,rg1-field3;rg2-name:rg2-field1;...
     */
    private void createRGObjects(String resultSet) {
        // Example: "orders:id,date;orders/items:sku" gives two groups, and the second becomes a
        // child of the first. An empty string yields no groups. A token with no ':' makes
        // substring throw StringIndexOutOfBoundsException, because indexOf returns -1.
        StringTokenizer tokenizedString = new StringTokenizer(resultSet, ";");
        while (tokenizedString.hasMoreTokens()) {
            RepeatGroup tempRG = new RepeatGroup();
            String repeatGroup = tokenizedString.nextToken();
            // now extract list of fields:
            String fields = repeatGroup.substring(repeatGroup.indexOf(":") + 1);
            // The name is everything before the first ':'. A token such as "a:" gives a group with
            // no fields.
            tempRG.name = repeatGroup.substring(0,repeatGroup.indexOf(":"));

            // tokenize the fields:
            StringTokenizer fieldsToken = new StringTokenizer(fields, ",");
            while (fieldsToken.hasMoreTokens()) {
                tempRG.fields.addElement(fieldsToken.nextToken());
            }
            repeatGroups.addElement(tempRG);
        }
        // now set up parents for each and add repeat groups which have no
        // parents to RootGroups
        setParents();
        // Parents are linked only after every group has been parsed, because a child may be listed
        // before its parent. Roots are collected last, since they depend on parent already being
        // set.
        populateRootGroups();
    }

    /** searches for a parent; returns null if none found */
    private RepeatGroup getParent(Vector parents, RepeatGroup child) {
        // The parent is the longest other name that is a proper prefix followed by '/'. For
        // "one/two/three", both "one" and "one/two" qualify and "one/two" wins. "onex" never
        // matches "one". A group never matches itself, and two groups with the same name never
        // become each other's parent.
        RepeatGroup tt, result = null;
        for (int i=0; i<parents.size(); i++) {
            tt = (RepeatGroup)parents.elementAt(i);
            // compare name lengths, s that tokenized parents
            // like one/two/three and one/two are handled
            // properly. also, do test if char at pos after
            // name string is a "/" so "onex" & "one" match diff
            if (child.name.length() > tt.name.length() &&
                child.name.startsWith(tt.name) &&
                child.name.substring(tt.name.length()).startsWith("/" )) {
                if (result!=null) {
                    // get the one with the longest string
                    if (tt.name.length() > result.name.length())
                        result = tt;
                }
                else result = tt;
            }
        }
        return result;
    }

    /**  Sets up the parent/child links */
    private void setParents() {
        RepeatGroup tt, kk;
        for (int i=0; i<repeatGroups.size(); i++) {
            tt = (RepeatGroup)repeatGroups.elementAt(i);
            // if no parent, will set to null;
            kk = getParent(repeatGroups, tt);
            if (kk!=null) {
                tt.parent=kk;
                // add child to parents children list:
                kk.children.addElement(tt);
            }
        }
    }

    /**  All repeat groups which have no parent are added to the
     *  Rootgroups Vector */
    private void populateRootGroups() {
        RepeatGroup tt;
        for (int i=0; i<repeatGroups.size(); i++) {
            tt = (RepeatGroup)repeatGroups.elementAt(i);
            if (tt.parent==null)
                rootGroups.addElement(tt);
        }
    }

    /**  Emits the XML for a single Repeat Group object into 'source';
     *   called recursively for its children.  Returns the new offset.
     *   Note that the param 'name' isn't the full name, whereas
     *   'rgo.name' is.
     */
    private int emitRepeatGroupXML(RepeatGroup rgo, String name,
                                   StringBuffer source, int offset) {
        // The attribute carries the name relative to the parent, while rgo.name keeps the full
        // path.
        offset = XMLUtils.fillTag("REPEAT-GROUP NAME=\"" + name + "\"", true, false, "", source, offset);
        for (int i=0; i<rgo.fields.size(); i++) {
            // add fields of this object:
            offset = XMLUtils.fillTag(FIELD_TAG,
                              true, true, (String)rgo.fields.elementAt(i),
                              source, offset);
        }
        // recursively add children:
        for (int i=0; i<rgo.children.size(); i++) {
            RepeatGroup kid = (RepeatGroup)rgo.children.elementAt(i);
            // Strip the parent's name plus the '/'. Parent "one/two" and child "one/two/three"
            // give "three". If an intermediate group is absent, as with "a/b/c" under "a", the
            // result is "b/c".
            offset = emitRepeatGroupXML(kid, kid.name.substring(rgo.name.length() + 1),
                                        source,offset);
        }
        // end tag this object
        offset = XMLUtils.fillTag("REPEAT-GROUP", false, true, "", source, offset);
        return offset;
    }

    // ------------------ main XML generator method --------------

    private String generateXML(String resultSet, XMLComponentDataNode node) {

        // get xmc file (used to extract XML operation name, method name,
        // input folder params(if any) and other data):
        String xmlOperation, method;
        // This local shadows the field and reads the component of the node passed in.
        XmlOperation xmlc = node.getXmlComponent();

        // data structure used to contain jsp body:
        StringBuffer source = new StringBuffer();
        // track XML start position of string
        int offset = 0;

        RepeatGroup rgTemp;
        // Start and end use the same name; the flags passed to fillTag choose the opening or the
        // closing form.
        final String XMLGEN_START_TAG = "GENERATE_JSP";
        final String XMLGEN_END_TAG = "GENERATE_JSP";
        final String XMLGEN_MNAME_TAG = "METHOD_NAME";
        final String XMLGEN_PARAMETERS_TAG = "PARAMETERS";
        final String XMLGEN_PARAMETER_TAG = "PARAMETER";
        final String XMLGEN_RESULTSET_TAG = "RESULTSET";
        final String XMLGEN_XMLOPERATION_NAME_TAG = "XMLOPERATION_NAME";
        final String XMLGEN_NAVIGATION_OPTIONS_TAG = "NAVIGATION_OPTIONS";
        final String XMLGEN_ACTION_TAGNAME_TAG = "ACTION_TAGNAME";
        final String XMLGEN_BASIC_LINKS_TAG = "BASIC_LINKS";
        final String XMLGEN_BOOKMARKABLE_LINKS_TAG = "BOOKMARKABLE_LINKS";
        final String XMLGEN_BOOKMARKABLE_DATA_TAG = "BOOKMARKABLE_DATA";

        // Only the name of the first method is emitted, so the component must have at least one
        // method.
        xmlOperation = xmlc.getName();

        // get method name
        method = xmlc.getMethod(0).getName();

        // store wrapper tags for this entire tag set:
        offset = XMLUtils.fillTag(XMLGEN_START_TAG, true, false, "", source, offset);
        // read in the xmlOperation name:
        offset = XMLUtils.fillTag(XMLGEN_XMLOPERATION_NAME_TAG,
                          true, true, xmlOperation, source, offset);
        // read in the method name:
        offset = XMLUtils.fillTag(XMLGEN_MNAME_TAG,
                          true, true, method, source, offset);

        // The raw result-set string is emitted as it stands, alongside the repeat-group tags built
        // from it below.
        offset = XMLUtils.fillTag(XMLGEN_RESULTSET_TAG,
                          true, true, resultSet, source, offset);
        // start params tag:
        offset = XMLUtils.fillTag(XMLGEN_PARAMETERS_TAG, true, false,
                          "", source, offset);

        // now grab the parameters for this method, if any
        // exist, and emit the right thing.
        FolderChild[] fchild = xmlc.getFolderChild();
        for (int i=0; i<fchild.length; i++) {
            XmlParameter xmlp = fchild[i].getXmlParameter();
            if (xmlp!=null)   // input params
                offset = XMLUtils.fillTag(XMLGEN_PARAMETER_TAG, true, true,
                            xmlp.getName(), source, offset);
            else
                source.append("FOUND an INPUT_FOLDER (not implemented yet)!!!");
        }
        // end params tag:
        offset = XMLUtils.fillTag(XMLGEN_PARAMETERS_TAG, false, true,
                                  "", source, offset);
        // parse the result set and build the Repeat Group XML text
        createRGObjects(resultSet);	// parse the resultSet
        // for each root group, recursively traverse the list and
        // emit the proper tags
        for (int i=0; i<rootGroups.size(); i++) {
            // Only root groups are emitted here; nested groups come out through recursion, so each
            // group appears exactly once.
            rgTemp = (RepeatGroup)rootGroups.elementAt(i);
            offset = emitRepeatGroupXML(rgTemp, rgTemp.name, source, offset);
        }
        // --------------- Fill NavigationOptions
        Array array =
        Util.findArrayWithNavigationOptions(xmlc.getMethod());
        // The action tag name and the navigation options are emitted only when some array carries
        // navigation options. Each enabled option becomes its own empty tag.
        if ( array != null) {
            String actionTagname = array.getActionTagname();
            NavigationOptions navigationOptions = array.getNavigationOptions();
            offset = XMLUtils.fillTag(XMLGEN_ACTION_TAGNAME_TAG,
                       true, true, actionTagname, source, offset);
            // start tag navigation options
            offset = XMLUtils.fillTag(XMLGEN_NAVIGATION_OPTIONS_TAG, true, false,
                      "", source, offset);
            // emit a tag for each enabled navigation option
            if (navigationOptions.isBasicLinks())
                offset = XMLUtils.fillTag(XMLGEN_BASIC_LINKS_TAG, true, true, "", source, offset);
            if (navigationOptions.isBookmarkableLinks())
                offset = XMLUtils.fillTag(XMLGEN_BOOKMARKABLE_LINKS_TAG, true, true,
                           "", source, offset);
            if (navigationOptions.isBookmarkableData())
                offset = XMLUtils.fillTag(XMLGEN_BOOKMARKABLE_DATA_TAG, true,
                                          true, "", source, offset);
            // finish tag navigation options
            offset = XMLUtils.fillTag(XMLGEN_NAVIGATION_OPTIONS_TAG, false, true,
                                          "", source, offset);
        }
        // --------------- end navigation options
        // finish top level tag of our XML auto-genned text.
        offset = XMLUtils.fillTag(XMLGEN_END_TAG, false, true, "", source, offset);
        return source.toString();
    }
}
