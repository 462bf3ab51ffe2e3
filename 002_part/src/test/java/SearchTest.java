/*
 * Writes small HTML pages into target/search-test, runs Search.create on that folder and decodes
 * the search.index file left in the working directory. The index is a deflate-compressed data
 * stream: a page count, then a title and a file path for each page, then a word count, with each
 * word followed by a page count and that many page indexes. clean runs after each test and removes
 * the pages, the folder and the index, so one test never reads another test's output.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Test;
import static org.junit.Assert.*;

/** Search's index builder, read back the way the applet reads search.index. */
public class SearchTest {

    private File dir = new File("target/search-test");
    /**
     * A relative path, resolved against the working directory where the tests expect Search.create
     * to leave it.
     */
    private File index = new File("search.index");

    @After
    public void clean() {
        index.delete();
        File[] fs = dir.listFiles();
        // listFiles returns null when the folder was never created, for example when a test fails
        // before calling page.
        for (int i = 0; fs != null && i < fs.length; i++)
            fs[i].delete();
        dir.delete();
    }

    private void page(String name, String title, String body) throws Exception {
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, name));
        // The title sits inside a tag and the body words outside it; the second test relies on
        // this to check that tag text is not indexed.
        w.write("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>\n");
        w.close();
    }

    /** Reads the index: pages as "title (file)", words mapped to the pages listing them. */
    private Hashtable read(Vector pages) throws Exception {
        // InflaterInputStream undoes the deflate compression, and DataInputStream reads the ints
        // and UTF strings beneath it.
        DataInputStream in = new DataInputStream(new InflaterInputStream(new FileInputStream(index)));
        int n = in.readInt();
        for (int i = 0; i < n; i++)
            pages.addElement(in.readUTF() + " (" + in.readUTF() + ")");
        Hashtable words = new Hashtable();
        n = in.readInt();
        for (int i = 0; i < n; i++) {
            String w = in.readUTF();
            int c = in.readInt();
            Vector l = new Vector();
            for (int j = 0; j < c; j++)
                l.addElement(pages.elementAt(in.readInt()));
            words.put(w, l);
        }
        in.close();
        return words;
    }

    @Test
    public void indexesThreePagesAndDropsWordsOnAThirdOfThem() throws Exception {
        page("a.html", "Alpha", "enterprise beans");
        page("b.html", "Beta", "enterprise archive");
        page("c.html", "Gamma", "web module");
        Search.create("./" + dir.getPath());
        Vector pages = new Vector();
        Hashtable words = read(pages);
        assertEquals(3, pages.size());
        assertTrue(pages.contains("Alpha (target/search-test/a.html)"));
        // With 3 pages every word sits on a third of them or more, so none is kept.
        assertEquals(0, words.size());
    }

    @Test
    public void wordInTwoOfNinePagesListsThoseTwo() throws Exception {
        page("a.html", "Alpha", "enterprise beans");
        page("b.html", "Beta", "enterprise archive");
        page("c.html", "Gamma", "web module");
        for (int i = 0; i < 6; i++)
            page("p" + i + ".html", "Page" + i, "common common words");
        Search.create("./" + dir.getPath());
        Vector pages = new Vector();
        Hashtable words = read(pages);
        assertEquals(9, pages.size());
        Vector l = (Vector) words.get("enterprise");
        // "enterprise" is on 2 of 9 pages, below the third (3 pages) that drops a word, so it is
        // kept with exactly those two pages.
        assertEquals(2, l.size());
        assertTrue(l.contains("Alpha (target/search-test/a.html)"));
        assertTrue(l.contains("Beta (target/search-test/b.html)"));
        assertNull(words.get("common"));    // on 6 of 9 pages
        assertNull(words.get("title"));     // inside a tag
    }
}
