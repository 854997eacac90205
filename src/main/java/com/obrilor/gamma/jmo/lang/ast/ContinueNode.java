/*
 * Implements 'continue' by throwing a ContinueException for the enclosing loop.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.ContinueException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * 'continue' statement, caught by the enclosing loop.
 * statement.  'continue'
 * </pre>
 */
public class ContinueNode extends Node {
    public ContinueNode(SourcePosition pos) {
        super(pos);
    }

    @Override
    public Object eval(Interpreter context) {
        // ForEachNode catches this and moves to the next element without updating its result.
        throw new ContinueException(null);
    }

    @Override
    public String toString() {
        return "(continue)";
    }
}
