/*
 * Supplies a script from memory, together with the source name that error messages print; the file
 * and classpath readers fill it from their own sources.
 */
package com.obrilor.gamma.jmo.lang.source;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads a script held in a string, under the given source name.
 */
public class StringSourceReader extends SourceNamedReader {
    private String sourceName;
    private StringReader reader;

    public StringSourceReader(String sourceName, String code) {
        this.sourceName = sourceName;
        this.reader = new StringReader(code);
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        // Returns -1 once the text is used up, which is the signal CombinReader waits for before
        // moving to its next source.
        return reader.read(cbuf, off, len);
    }

    @Override
    public void close() {
        reader.close();
    }
}
