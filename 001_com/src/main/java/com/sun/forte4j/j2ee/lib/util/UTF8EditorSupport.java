package com.sun.forte4j.j2ee.lib.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import org.openide.loaders.DataObject;
import org.openide.text.CloneableEditorSupport;
import org.openide.text.DataEditorSupport;

public class UTF8EditorSupport extends DataEditorSupport {

    public UTF8EditorSupport(DataObject obj, CloneableEditorSupport.Env e) {
        super(obj, e);
    }

    /*
      Read the content of the stream, decoded as UTF-8, into the document.

      @param doc the document to read into
      @param stream the stream to read the document from
      @param kit ignored; a new kit is created

      @exception IOException on I/O error
      @exception BadLocationException if the offset is invalid in the documet
    */
    protected void loadFromStreamToKit(StyledDocument doc,
                                       InputStream stream,
                                       EditorKit kit)
                                       throws IOException, BadLocationException {
        // The kit passed in is never used; a kit is created here so the text is always parsed by
        // this support's own kit.
        EditorKit newKit = this.createEditorKit();

        // Get data for parsing
        InputStreamReader reader = new InputStreamReader(stream,
                                                         "UTF8");

        // The reader decodes the stream as UTF-8 whatever the platform default encoding is, so
        // files keep non-ASCII characters.
        BufferedReader inputreader = new BufferedReader(reader);

        newKit.read(inputreader, doc, 0);

        // Closing the buffered reader also closes the underlying stream, so the caller's stream is
        // closed once loading ends.
        inputreader.close();
    }


    /**
      Output the update content of the document to the stream.

      @param doc the document to output from
      @param kit ignored; a new kit is created
      @param stream the stream to write the document into

      @exception IOException on I/O error
      @exception BadLocationException if the offset is invalid in the documet
    */
    protected void saveFromKitToStream(StyledDocument doc,
                                       EditorKit kit,
                                       OutputStream stream)
                                       throws IOException, BadLocationException {
        // get new kit
        EditorKit newKit = this.createEditorKit();

        OutputStreamWriter writer = new OutputStreamWriter(stream,
                                                           "UTF8");

        // Writes the whole document (offset 0 to its length) as UTF-8, the same encoding used for
        // loading.
        Writer outputWriter = new BufferedWriter(writer);

        newKit.write(outputWriter, doc, 0, doc.getLength());
        // Closing flushes the buffer; if close is skipped, buffered text is lost. This also closes
        // the caller's stream.
        outputWriter.close();
    }
}
