/*
 * Evaluates a braced list of statements in order; the parser has already dropped the ';' between
 * them.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.List;

/**
 * <pre>
 * statements between braces.
 * block.  '{ a = 1; println(a) }'
 * </pre>
 */
public class BlockNode extends Node {
    private List<Node> statements;

    public BlockNode(SourcePosition pos, List<Node> statements) {
        super(pos);
        this.statements = statements;
    }

    public List<Node> getStatements() {
        return statements;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // The value of the last statement, or null when the block is empty.
        Object result = null;
        // A statement that throws, including the signals of break, continue, return or exit, stops
        // the rest of the block. For '{ a = 1; 2 }' the result is the value of 2, since the
        // assignment's value is overwritten.
        for (Node statement : statements) {
            result = statement.eval(context);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("(block");
        for (Node statement : statements) {
            sb.append(' ');
            sb.append(statement);
        }
        sb.append(')');
        return sb.toString();
    }
}
