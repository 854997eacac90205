/*
 * Evaluates a '%' node by converting both operand values to numbers and taking the remainder of
 * the left by the right, so '5 % 2' gives 1.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * modulus expression.  op is '%'
 * expression.      '5 % 2'  is 1
 * </pre>
 */
public class ModOpNode extends BinaryOpNode implements IArithmeticOpNode {
    public ModOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "%", left, right);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // The left operand is evaluated and converted before the right one is evaluated, and each
        // conversion receives the position of its own operand rather than the node's.
        return JmoNumber.toNumber(getLeft().eval(context), getLeft().getPosition())
                .remainder(JmoNumber.toNumber(getRight().eval(context), getRight().getPosition()));
    }
}
