/*
 * Evaluates 'and' and '&' with short-circuiting, converting each side with JmoObject.booleanValue
 * and its own position.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * Boolean expression: op is 'and'
 *
 * expression.      'true and false'  is false
 * </pre>
 */
public class AndOpNode extends BinaryOpNode implements IBooleanOpNode {
    public AndOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "and", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // When the left side is false, the right side is never evaluated.
        if (!JmoObject.booleanValue(getLeft().eval(context), getLeft().getPosition())) {
            // A Boolean false, not a JmoObject; when the left side is true, the right side's
            // boolean decides the result.
            return false;
        }
        return JmoObject.booleanValue(getRight().eval(context), getRight().getPosition());
    }

}
