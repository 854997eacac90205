/*
 * Evaluates '+' by evaluating the left operand, then the right one, converting each with
 * JmoObject.toNumber and adding the results.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '+'
 * expression.      '3 + 4'
 * </pre>
 */
public class AddOpNode extends BinaryOpNode implements IArithmeticOpNode {
    public AddOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "+", left, right);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // Each conversion is given its own operand's position, not the operator's.
        return JmoObject.toNumber(getLeft().eval(context), getLeft().getPosition())
                .add(JmoObject.toNumber(getRight().eval(context), getRight().getPosition()));
    }
}
