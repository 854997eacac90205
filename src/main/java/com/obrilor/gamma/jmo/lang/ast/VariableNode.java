package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * A name read from the symbols table.
 * expression.  'x'
 * </pre>
 */
public class VariableNode extends Node {
    private String name;

    public VariableNode(SourcePosition pos, String name) {
        super(pos);
        this.name = name;
    }

    /**
     * Gives the name without reading its value.
     */
    public String getName() {
        return name;
    }

    @Override
    public Object eval(Interpreter context) {
        // An unset name throws UnsetVariableException at this position.
        return context.getVariable(name, getPosition());
    }

    @Override
    public String toString() {
        return name;
    }
}
