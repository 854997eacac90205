/*
 * Evaluates the literal false to Boolean.FALSE and prints as false.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * The literal false.
 */
public class FalseNode extends Node {
    public FalseNode(SourcePosition pos) {
        super(pos);
    }

    @Override
    public Object eval(Interpreter context) {
        return Boolean.FALSE;
    }

    @Override
    public String toString() {
        return "false";
    }

}
