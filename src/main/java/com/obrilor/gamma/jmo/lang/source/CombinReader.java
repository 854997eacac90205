/*
 * Joins several named readers into one character stream. Each read drains the current source and
 * steps to the next one when it reports end of input. The lexer sees one continuous text, while
 * getSourceName tracks which source it is in.
 */
package com.obrilor.gamma.jmo.lang.source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads its sources one after the other; getSourceName names the one being read.
 */
public class CombinReader extends SourceNamedReader {
    private List<SourceNamedReader> sources = new ArrayList<SourceNamedReader>();
    private int current = 0;

    public void addSource(SourceNamedReader source) {
        sources.add(source);
    }

    @Override
    public String getSourceName() {
        // The index is clamped because current equals the list size once the last source ends, and
        // the last source's name must still be reported.
        return sources.get(Math.min(current, sources.size() - 1)).getSourceName();
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        while (current < sources.size()) {
            int n = sources.get(current).read(cbuf, off, len);
            // Only -1 moves on to the next source, so a single read never mixes text from two
            // sources.
            if (n != -1) {
                return n;
            }
            current++;
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        for (SourceNamedReader source : sources) {
            source.close();
        }
    }
}
