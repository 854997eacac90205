/*
 * Base of every syntax tree node. Subclasses implement eval against the Interpreter, and the
 * stored position lets runtime and type errors name the script line and column.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * A node of the syntax tree. It keeps the position of the token it was built from.
 */
public abstract class Node {
    private SourcePosition position;

    public Node(SourcePosition position) {
        this.position = position;
    }

    public SourcePosition getPosition() {
        return position;
    }

    public abstract Object eval(Interpreter context) throws Exception;
}
