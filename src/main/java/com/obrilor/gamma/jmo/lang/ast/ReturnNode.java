/*
 * Implements 'return' by evaluating its expression and throwing the value inside a
 * ReturnException, so evaluation leaves the enclosing code instead of continuing.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.ReturnException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * 'return' statement.
 * statement.  'return x * 5'
 * </pre>
 */
public class ReturnNode extends Node {
    private Node expression;

    public ReturnNode(SourcePosition pos, Node expression) {
        super(pos);
        this.expression = expression;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // This method never returns normally; whatever runs the surrounding function must catch
        // ReturnException to get the value.
        throw new ReturnException(expression.eval(context));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(return ");
        sb.append(expression);
        sb.append(')');
        // Prints as '(return ' plus the expression's text plus ')', for example '(return (x * 5))'
        // if the expression prints itself in parentheses.
        return sb.toString();
    }
}
