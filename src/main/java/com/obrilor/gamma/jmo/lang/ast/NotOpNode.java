package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * Boolean expression: op is 'not'
 *
 * expression.      'not true'  is false
 * </pre>
 */
public class NotOpNode extends UnaryOpNode implements IBooleanOpNode {
    public NotOpNode(SourcePosition pos, Node operand) {
        super(pos, "not", operand);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // The operand must yield a boolean through booleanValue; errors are reported at the
        // operand's position, not at 'not'.
        return !JmoObject.booleanValue(getOperand().eval(context), getOperand().getPosition());
    }
}
