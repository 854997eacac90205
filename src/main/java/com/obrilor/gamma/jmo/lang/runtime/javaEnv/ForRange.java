/*
 * Integer iterator over from inclusive to to exclusive, so ForRange(3) yields 0, 1, 2.
 */
package com.obrilor.gamma.jmo.lang.runtime.javaEnv;

import java.util.Iterator;

public class ForRange implements Iterator<Integer> {
    private final int from, to;
    private int now;

    public ForRange(int to) { this(0, to); }

    public ForRange(int from, int to) {
        this.from = from;
        this.to = to;
        this.now = from - 1;
    }

    /**
     * The counter advances here, not in next, so each hasNext call must be followed by exactly one
     * next; calling hasNext twice skips a value.
     */
    @Override public boolean hasNext() { return ++now < to; }
    @Override public Integer next() { return now; }
    @Override public void remove() { throw new RuntimeException("not support #remove"); }
    
    public int getFrom() { return from; }
    public int getTo() { return to; }
}
