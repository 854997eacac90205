/*
 * Implements 'exit' by throwing an ExitException that carries the optional value out of the
 * script.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.ExitException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * 'exit' statement, ends the script with an optional value.
 * statement.  'exit 3'
 * </pre>
 */
public class ExitNode extends Node {
    private Node expression;

    public ExitNode(SourcePosition pos, Node expression) {
        super(pos);
        this.expression = expression;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // The value is evaluated before the throw; with no expression the exception carries null.
        // CatchNode lets it pass.
        throw new ExitException(expression == null ? null : expression.eval(context));
    }

    @Override
    public String toString() {
        return "(exit" + (expression == null ? "" : " " + expression) + ")";
    }
}
