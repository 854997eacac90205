/*
 * Holds a numeric literal that is parsed once, when the node is built, and hands back that same
 * number object on every evaluation.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.math.BigDecimal;

/**
 * <pre>
 *  A numeric constant.
 *  expression. '2'
 * </pre>
 */
public class NumberNode extends Node {
    private JmoNumber number;

    public NumberNode(SourcePosition pos, String number) {
        super(pos);
        // BigDecimal parses the literal text here, so malformed text fails while the tree is
        // built, not when it is evaluated.
        this.number = new JmoNumber(new BigDecimal(number));
    }

    @Override
    public String toString() {
        return number.toString();
    }

    @Override
    public JmoObject eval(Interpreter context) {
        // The same JmoNumber instance is returned each time; no new object is made per evaluation.
        return number;
    }

}
