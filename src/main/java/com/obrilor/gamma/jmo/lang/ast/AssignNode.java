/*
 * Evaluates an assignment statement 'name = expression' and stores the result in the interpreter's
 * variables.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * assignment statement.
 * statement.  'x = 5'
 * </pre>
 */
public class AssignNode extends Node {
    private String name;
    private Node expression;

    public AssignNode(SourcePosition pos, String name, Node expression) {
        super(pos);
        this.name = name;
        this.expression = expression;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // Gives the assigned value.
        Object value = expression.eval(context);
        // The value is computed before it is stored, so in 'x = x + 1' the right side still reads
        // the old x.
        context.setVariable(name, value);
        return value;
    }

    @Override
    public String toString() {
        return "(= " + name + " " + expression + ")";
    }
}
