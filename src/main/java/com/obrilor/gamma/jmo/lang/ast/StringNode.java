/*
 * Returns the stored String itself on every evaluation, with no copying or further interpretation.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 *  A string literal, escapes already resolved by the lexer.
 *  expression. '"hello"'
 * </pre>
 */
public class StringNode extends Node {
    private String value;

    public StringNode(SourcePosition pos, String value) {
        super(pos);
        this.value = value;
    }

    @Override
    public Object eval(Interpreter context) {
        return value;
    }

    @Override
    public String toString() {
        // Quotes are added back but escapes are not, so a literal holding a newline prints it raw.
        return "\"" + value + "\"";
    }
}
