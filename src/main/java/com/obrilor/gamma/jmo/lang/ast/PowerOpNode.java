/*
 * Evaluates a '^' node by converting both operand values to numbers and raising the left to the
 * right, so '2^3' gives 8.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression:   op is '^'
 *
 * expression.  '2^3'  = 2*2*2
 * </pre>
 */
public class PowerOpNode extends BinaryOpNode implements IArithmeticOpNode {
    public PowerOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "^", left, right);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // The conversion here goes through JmoObject.toNumber, and the left operand is evaluated
        // and converted before the right one.
        return JmoObject.toNumber(getLeft().eval(context), getLeft().getPosition())
                .power(JmoObject.toNumber(getRight().eval(context), getRight().getPosition()));
    }

}
