import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

// Simple search applet.
// Uses an InflaterInputStream to read in and uncompress a
// search index of words and HTML documents.

public class Search extends Applet 
	implements ActionListener,ItemListener,KeyListener 
{
	/**
	 * With one argument, that directory is indexed and search.index is written to the current
	 * working directory.
	 */
	public static void main (String args[])
	{
		if (args.length == 1) {
			try {
				new Search();
				create (args[0]);
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			System.out.println ("Build the search index");
			System.out.println ("Usage: java util.Search <directory>");
		}
	}

	/**
	 * Index layout, read back in the same order by read(): page count, then a title/file UTF pair
	 * per page, then word count, then per word its UTF text, its page count and the page indices.
	 */
	static void create (String path) throws Exception {

	//Make a table entry for each word on each page.
		Hashtable list = new Hashtable();
		Vector pages = new Vector();
		fillPath (path,"",list,pages);

	//Number of pages; words found on a third or more of them are dropped.
		int pageCount = pages.size();

		DataOutputStream out = new DataOutputStream (
			new DeflaterOutputStream (new FileOutputStream("search.index"),
									  new Deflater(Deflater.BEST_COMPRESSION)));

	//Write the page list.
		int size = pages.size();
		out.writeInt (size);

		for (int i=0;i<size;i++) {
			String page[] = (String []) pages.elementAt (i);
			out.writeUTF (page[0]);
			out.writeUTF (page[1]);
		}

		Vector codes = new Vector();
		Enumeration iter = list.keys();
		int n = 0;
		
		while (iter.hasMoreElements()) {
			String key = (String) iter.nextElement();
			Vector files = (Vector) list.get(key);
			
			// Integer division: with 30 pages, words on 10 or more pages are dropped. With fewer
			// than 3 pages the limit is 0, so no word is kept.
			if (files.size() < pageCount/3) //Accepted, otherwise too many matches
				codes.addElement (key);
	    	n++;
		}
		
		size = codes.size();
		String sortlist[] = new String[size];
		codes.copyInto(sortlist);

		// Sorted ignoring case so the applet lists keywords alphabetically.
		quickSort (sortlist);
		out.writeInt (size);

		for (int i=0;i<size;i++) {
			String key = sortlist[i];
			Vector files = (Vector) list.get(key);
			int s = files.size();
			
			out.writeUTF (key);
			out.writeInt (s);
			
			for (int j=0;j<s;j++)
				out.writeInt (((Integer)files.elementAt(j)).intValue());
		}
		
		out.close();
	}

	/**
	 * Pages are indexed in increasing order, so a repeat of the same page can only be the last
	 * entry.
	 */
	static void addWord (Hashtable list,String key,int page) {
		Vector files = (Vector) list.get(key);
		
		if (files == null) { //Not found. Add new vector to Hashtable
			files = new Vector();
			list.put (key,files);
		} else {
			int last = ((Integer)files.elementAt(files.size()-1)).intValue();
			
			if (last == page)				//We've seen the page before
				return;
		}
		
		Integer I = new Integer (page);	//Add the page to the vector
		files.addElement (I);
	}

	static void fillPath (String name,String path,Hashtable list,Vector pages) 
		throws Exception
	{
		File file = new File (name);
		String upperName = name.toUpperCase();
		if (file.isFile() && (upperName.endsWith(".HTML") || upperName.endsWith(".HTM"))) {
		//Add the file to the vector; the two leading path characters are dropped
			name = name.substring(2);
			name = name.replace('\\','/');
			BufferedReader in = new BufferedReader (new InputStreamReader(new FileInputStream (file)));
			int entityMode = 0;
			int tagWordCount = 0;
			boolean inTitle = false;
			String title = "";
			boolean gotTitle = false;
			Hashtable pageList = new Hashtable();	//list of words on the page
			while (true) {
				String s = in.readLine();
				
				if (s == null) break;
				
			//Extract tokens from the string
				StringTokenizer tokenizer = 
					new StringTokenizer (s," \r\n\t'\"!,?+<>=()[]{}|*^&;\u00A0`",true);
		
				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					
	//For a special character, take action based upon the specific single character.				
					if (token.length() == 1) {
						char ch = token.charAt(0);
						// entityMode is 1 between '<' and '>'; words inside tags are not indexed.
						if (ch == '<') {		//Tag
							entityMode = 1;
							tagWordCount = 0;
							continue;
						} 
						// Drops the token after '&', e.g. "nbsp" in "&nbsp;".
						if (ch == '&') {		//Entity: skip its name
							if (tokenizer.hasMoreTokens())
								tokenizer.nextToken();
							continue;
						}
						if (ch == '>') {		//Tag ends
							entityMode = 0;
							continue;
						}
						
				//Not in a condition. We add the content characters.
						if (!inTitle || gotTitle)
							continue;
							
						title += token;
						continue;
					} 
				
			//Multi-character token, handled by whether we are inside a tag
				if (entityMode == 0) { 	//Not in a <> tag
						// Only tokens of two or more characters reach here, so stripping a
						// trailing '.' or ':' leaves at least one character for charAt(0).
						if ((token.charAt(token.length()-1) == '.')  ||	//Period
						    (token.charAt(token.length()-1) == ':') )	//Colon
							token = token.substring(0,token.length()-1);
						if (inTitle && !gotTitle)
							title += token;
							if (token.charAt(0) > 127)
								System.out.println ("token: "+token+" "+(int)token.charAt(0));
							String trimToken = token.trim();
							
							// pageList keeps each word once per page.
							pageList.put (trimToken,trimToken);
			//Check if within a tag token, includes parameter values
					} else if (entityMode == 1) { 
						tagWordCount++;
						
						// Only a tag whose first word is TITLE opens the title, and only the first
						// title on a page is kept.
						if (token.equalsIgnoreCase("TITLE") && (tagWordCount == 1)  && !gotTitle) {
							inTitle = true;
						} else if (token.equalsIgnoreCase("/TITLE")) {
							inTitle = false;
							gotTitle = true;
						}
					}
				}
			}
			
			// This position in pages is the page number stored in the index.
			int pageIndex = pages.size();
			String page[] = new String[2];
			// A page without a title is listed under its file name.
			if ( (title==null) || (title.length()==0) ) {
				title = name;
				System.out.println ("## NO TITLE: "+name);
			}
			page[0] = title;
			page[1] = name;
			pages.addElement (page);
			
			Enumeration et2 = pageList.keys();

			while (et2.hasMoreElements()) {
				addWord (list,(String)et2.nextElement(),pageIndex);
			}

			return;
		}
		
	//If we got this far, it's not a file
		if (!file.isDirectory()) return;
		
	//Add the directory name to the list
		if (!name.endsWith (File.separator)) name += File.separator;
		
	//Add subdirectories and files
		String list2[] = file.list();
		
		for (int i=0;list2 != null && i<list2.length;i++) {
			// Child names keep the full prefix, so leaf files receive paths rooted at the starting
			// directory.
			fillPath (name+list2[i],list2[i],list,pages);
		}
	}

	//Sorts the array, ignoring case
	static void quickSort(String array[]) {
		quickSort(array, 0, array.length-1);
	}

	// quicksort the array
	static void quickSort(String array[], int low, int high) {
	//Partitions of more than 10 elements are split; the rest is done by insertion sort.
		while ((high - low) > 10) {
		// pick the pivot (median of 3)
			int middle = (low + high) >> 1;      /* compute mid point.    */

			// After these swaps, array[low] <= array[middle] <= array[high]. This lets array[low]
			// and the pivot at high-1 stop the inner scans without bounds checks.
			if ( compare(array[low],array[high]) > 0) { /* Swap first and last if necessary */
				swap(array,low,high);
			}

			if ( compare(array[middle],array[low]) < 0) {/* Swap first and middle if necessary */
				swap(array,low,middle);
			} else if ( compare(array[middle],array[high]) > 0) { /* Swap middle and last if necessary */
				swap(array,middle,high);
			}
			
		// place pivot *before* high
			int j = high-1;
			swap (array,middle,j);
			String pivot = array[j];

		// sort the elements from low+1 to high-1; array[low] and the pivot act as sentinels
			int i = low;
			
			while (true) {
				while (compare(array[++i],pivot) < 0);	/* Search from bottom for element >= pivot  */
				while (compare(array[--j],pivot) > 0);	/* Search from top for element <= pivot  */
				
				// Scans crossed: everything left of i is <= pivot, everything right of j is >=
				// pivot.
				if (i>=j)
					break;
					
				swap (array,i,j);	/* Swap two out-of-order elements  */
			}
			
		// place pivot element
			swap (array,i,high-1);
			
		//Sort the lower partition recursively, loop on the upper one.
			quickSort (array, low, i-1);
			// Recursing on the lower part and looping on the upper part keeps one recursion level
			// per split.
			low = i+1;
		}
		insertionSort(array, low, high);
	}

	static void insertionSort(String array[], int low, int high) {
		for (int i = low+1; i <= high; i++) {
			String t = array[i];
			int j = i-1;
			
			// The scan stops at an equal element, so equal strings keep their order.
			while ( (j >= low) && (!(compare(array[j],t) <= 0)) ) {
				array[j+1] = array[j];
				j--;
			}
			
			array[j+1] = t;
		}
	}
	
	static void swap (String array[],int i,int j) {
		String t = array[i];
		array[i] = array[j];
		array[j] = t;
	}

	//Returns 0 if the arguments are equal ignoring case, a negative integer
	//if string1 is less than string2, and a positive integer if string1 is greater than string2.
	static int compare (String s1,String s2)
	{
		return s1.compareToIgnoreCase(s2);
	}

	//Event handling
	public void actionPerformed (ActionEvent evt) {
		refreshKeyword();
	}

	public void keyTyped (KeyEvent evt) {
		refreshKeyword();
	}

	public void keyPressed (KeyEvent evt) {
		refreshKeyword();
	}

	public void keyReleased (KeyEvent evt) {
		refreshKeyword();
	}

	public void itemStateChanged (ItemEvent e) 
	{
		// Choosing a keyword fills the page list; choosing a page opens it.
		if (e.getSource() == mKeyword) {
			refreshPage();
			return;
		}

		if (e.getSource() == mPage) {
			refreshDisplay();
			return;
		}
	}

	TextField mSearch;
	List mKeyword;
	List mPage;
	
	String mTarget;
	String mBase;
	
	String mPath;
	String mPages[];
	String mWords[];
	
	Vector mIgnore = new Vector();
	int mLink[][];
	String mOldSearch;

	Color mBackground;

	static final int MAX = 100;

	public void init () {
	//Determine where we'll display our URL's
		mTarget = getParameter ("target");
		System.out.println ("Target="+mTarget);


	//Determine the search path
		mPath =  getParameter ("path");
		if (mPath == null)
			mPath = "";

	//See if there are any pages to ignore
		int n = 1;

		// Reads ignore1, ignore2, ... and stops at the first missing number.
		while (true) {
			String s = getParameter ("ignore" + n);
			if (s == null)
				break;
				
			mIgnore.addElement (s);
			n++;
		}
		
    //Get the background color
		String s = getParameter ("background");
		
		if (s == null)
			mBackground = Color.white;
		else
			mBackground = new Color (Integer.parseInt(s,16));

		mBase = getDocumentBase().toString();
		System.out.println ("Document Base A:"+mBase);

		// Keeps the document base up to and including its last '/', i.e. its directory.
		int i = mBase.lastIndexOf ('/');
		mBase = mBase.substring(0,i+1);
		System.out.println ("Document Base B:"+mBase);
		if (mBase.startsWith("file://"))
			mBase = "file:///" + mBase.substring("file://".length());
		System.out.println ("Document Base C:"+mBase);

		if (mTarget == null) 
			mTarget = "main";

		String index = getParameter ("index");
		if (index == null)
			index = "search.index";

		System.out.println ("Index: "+index);

		try {
			read (index);
		} catch (Exception e) {e.printStackTrace();}

		setLayout (new BorderLayout());
          
		Panel panel = new Panel();
		
		panel.setLayout (new BorderLayout());
		Label l1 = new Label ("Search for:",Label.LEFT);
		l1.setBackground (mBackground);
		panel.add ("North",l1);
		mSearch = new TextField (40);
		mSearch.addActionListener (this);
		mSearch.addKeyListener (this);
		panel.add ("Center",mSearch);
		
		Panel panel2 = new Panel();
		
		panel2.setLayout (new BorderLayout());
		Label l2 = new Label ("Keywords:",Label.LEFT);
		l2.setBackground (mBackground);
		panel2.add ("North",l2);
		mKeyword = new List (10,false);
		panel2.add ("Center",mKeyword);
		mKeyword.addItemListener (this);

		Panel panel3 = new Panel();
		
		panel3.setLayout (new BorderLayout());
		Label l3 = new Label ("Pages:",Label.LEFT);
		l3.setBackground (mBackground);
		panel3.add ("North",l3);
		mPage = new List (10,false);
		panel3.add ("Center",mPage);
		mPage.addItemListener (this);

		add ("North",panel);
		add ("Center",panel2);
		add ("South",panel3);
		layout();
	}

	void refreshPage ()
	{
		String Keyword = null;

		try {
			Keyword = mKeyword.getSelectedItem();
		} catch (Exception e) {
			System.out.println ("refreshPage nothing selected?"); e.printStackTrace();
		}
		
		if (Keyword == null)
		{
			System.out.println ("refreshPage null");
			return;
		}
		
		mPage.clear(); //Clear lists
		// "#ALL" lists every page not ignored.
		if (mSearch.getText().toUpperCase().equals("#ALL")) {
			for (int i=0;i<mPages.length;i++) {
				String s = mPages[i];
				
				if (s != null)
					mPage.addItem(s);
			}
			return;
		}

	//Display link pages
		for (int i=0;i<mWords.length;i++) {
			if (mWords[i].equals (Keyword)) {
				int link[] = mLink[i];
				
				for (int j=0;j<link.length;j++) {
					String s = mPages[link[j]];
					
					// Ignored pages are stored as null and skipped.
					if (s != null)
						mPage.addItem (s);
				}

				try {
					mPage.select (0);
				} catch (Exception e) {System.out.println ("Select 0 didn't work, ignore");}
				refreshDisplay();
				return;
			}
		}
	}
	
	void refreshKeyword ()
	{
		String search = mSearch.getText().toUpperCase();

		// All key and action events call here, so repeated calls with unchanged text return early.
		if (search.equals (mOldSearch))
			return;
		
		mOldSearch = search;

	//Clear lists
		mKeyword.clear();
		Hashtable found = new Hashtable();
		int count = 0;
		boolean all = false;

		if (search.equals("#ALL"))
			all = true;

	//Look for a match, at most 50 unless all are shown
		for (int i=0;i<mWords.length;i++) {
			String word = mWords[i];
			String u = word.toUpperCase();

			if (all || u.startsWith(search)) {
				count++;
				
				// At most 50 keywords are listed; count then stops at 51.
				if (!all && count > 50)
					break;
				
				mKeyword.addItem (word);
			}
		}

	//If 1 or all entries, select and do display
		if (count == 1 || all) {
			try {
				mKeyword.select (0);
			} catch (Exception e) {System.out.println ("Select 0 didn't work, ignore");}
			refreshPage();
		}
	}
	
	void refreshDisplay ()
	{
		String page = null;

		try {
			page = mPage.getSelectedItem();
		} catch (Exception e) {
			System.out.println ("refreshDisplay nothing selected?"); e.printStackTrace();
		}

		if (page == null) {
			System.out.println ("refreshDisplay null");
			return;
		}
		
	//Items look like "title (file)"; take the file between the last parentheses
		String item = page;
		int i = item.lastIndexOf ('(');
		
		if (i != -1) {
			// "Title (dir/a.html)": drop the final ')' and keep the text after the last '(',
			// giving "dir/a.html".
			item = item.substring(0,item.length()-1).substring(i+1);
		}
		
		showDocument (item);
	}
	
	void showDocument (String url)
	{
		// Avoids a double slash when mPath and url are joined.
		if ( mPath.endsWith("/") && url.startsWith("/") ) {
			url = url.substring(1);
		}

		String path = mPath;
		String docBase = mBase;
		System.out.println ("showDocument base="+docBase+" path="+path+" url="+url);

		path += url;

	//Each leading "../" moves the document base one directory up
		while (path.startsWith("../")) {
			int i = docBase.lastIndexOf ("/",docBase.length()-2);
			if (i == -1) break;

			docBase = docBase.substring(0,i+1);
			path = path.substring(3);
		}
		
		String fullURL = docBase + path;
		fullURL = fullURL.trim(); //Remove trailing space!!
		System.out.println ("showDocument: "+fullURL);
		
		try {
			URL url2 = new URL (fullURL);
			System.out.println ("url: host="+url2.getHost()+" protocol="+url2.getProtocol()+" port="+url2.getPort()
				+" file="+url2.getFile());
			getAppletContext().showDocument (url2,mTarget);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	void read (String file) throws Exception {
		Class current = getClass();
		System.out.println ("Read class:"+current+" file:"+file);
		InputStream stream = current.getResourceAsStream(file);
		System.out.println (" stream: "+stream);
		
		if (stream == null) {
			System.out.println (" file2: "+mBase+file);
			// Falls back to the document base directory prepended to the index name.
			stream = current.getResourceAsStream(mBase+file);
			System.out.println (" stream: "+stream);
		}

		if (stream == null) {
			System.out.println (" null!");
		}
		
		DataInputStream in = new DataInputStream
			(new InflaterInputStream(stream,new Inflater()));
			
		int size = in.readInt();
		System.out.println ("Pages:"+size);
		mPages = new String[size];
		
		for (int i=0;i<size;i++) {
			String key = in.readUTF();
			String id = in.readUTF();
			
			// An ignore entry matches either the page title or its file name.
			if (mIgnore.contains(key) || mIgnore.contains(id))
				mPages[i] = null;
			else
				mPages[i] = key + " (" + id + ")";
		}

		size = in.readInt();
		mWords = new String[size];
		mLink = new int[size][];

		for (int i=0;i<size;i++) {
			String w = in.readUTF();
			mWords[i] = w;
			
			int linkSize = in.readInt();
			int link[] = new int[linkSize];
			
			for (int j=0;j<link.length;j++) {
				// Entries index into mPages, in the order pages were written.
				link[j] = in.readInt();
			}
			
			mLink[i] = link;
		}
	}
}
