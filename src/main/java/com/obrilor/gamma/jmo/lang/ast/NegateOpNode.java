/*
 * Evaluates unary minus by converting its single operand's value to a number and negating it, so
 * '-3' gives the negation of 3.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '-'
 * expression.   '-3'
 * </pre>
 */
public class NegateOpNode extends UnaryOpNode implements IArithmeticOpNode {
    public NegateOpNode(SourcePosition pos, Node operand) {
        super(pos, "-", operand);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // The position passed to toNumber is the operand's, not the position of the '-' itself.
        return JmoNumber.toNumber(getOperand().eval(context), getOperand().getPosition()).negate();
    }

}
