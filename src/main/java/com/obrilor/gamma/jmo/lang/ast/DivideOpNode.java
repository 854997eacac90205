/*
 * Evaluates '/' by converting both operands with JmoObject.toNumber, left first, and dividing.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '/'
 * expression.      '6 / 4'
 * </pre>
 */
public class DivideOpNode extends BinaryOpNode implements IArithmeticOpNode {
    public DivideOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "/", left, right);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // As in AddOpNode, each conversion gets its own operand's position.
        return JmoObject.toNumber(getLeft().eval(context), getLeft().getPosition())
                .divide(JmoObject.toNumber(getRight().eval(context), getRight().getPosition()));
    }
}
