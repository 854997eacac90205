/*
 * Implements 'break' by throwing a BreakException for the enclosing loop to catch.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.BreakException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * 'break' statement, caught by the enclosing loop.
 * statement.  'break'
 * </pre>
 */
public class BreakNode extends Node {
    public BreakNode(SourcePosition pos) {
        super(pos);
    }

    @Override
    public Object eval(Interpreter context) {
        // ForEachNode catches this and ends its loop, keeping the result of the last completed
        // run.
        throw new BreakException(null);
    }

    @Override
    public String toString() {
        return "(break)";
    }
}
