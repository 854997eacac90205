/*
 * Evaluates a binary '-' node by converting both operand values to numbers and subtracting the
 * right from the left, so '4 - 3' gives 1.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '-'
 * expression.      '4 - 3'
 * </pre>
 */
public class SubtractOpNode extends BinaryOpNode implements IArithmeticOpNode {

    public SubtractOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "-", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // The left operand is evaluated and converted before the right one; each conversion gets
        // the position of its own operand.
        return JmoObject.toNumber(getLeft().eval(context), getLeft().getPosition())
                .subtract(JmoObject.toNumber(getRight().eval(context), getRight().getPosition()));
    }

}
