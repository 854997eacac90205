/*
 * Evaluates a '*' node by converting both operand values to numbers and multiplying them, so '2*3'
 * gives 6.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoNumber;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression:   op is '*'
 *
 * expression.  '2*3'
 * </pre>
 */
public class MultiplyOpNode extends BinaryOpNode implements IArithmeticOpNode {
    public MultiplyOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "*", left, right);
    }

    @Override
    public JmoObject eval(Interpreter context) throws Exception {
        // The left operand is evaluated and converted first, then the right one; each toNumber
        // call is given that operand's own source position, not the operator's.
        return JmoNumber.toNumber(getLeft().eval(context), getLeft().getPosition())
                .multiply(JmoNumber.toNumber(getRight().eval(context), getRight().getPosition()));
    }
}
