/*
 * Leaf node for the literal true; it evaluates to Boolean.TRUE and prints as 'true'.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * 在语法树中左右叶子结点没有下层结点，表达式中遇到true时成为此对象
 */
public class TrueNode extends Node {
    public TrueNode(SourcePosition pos) {
        super(pos);
    }

    @Override
    public Object eval(Interpreter context) {
        return Boolean.TRUE;
    }

    @Override
    public String toString() {
        return "true";
    }

}
