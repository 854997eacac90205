/*
 * Evaluates 'or' with short-circuiting: the right operand is evaluated only when the left one is
 * false.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * Boolean expression: op is 'or'
 *
 * expression.      'true or false'  is true
 * </pre>
 */
public class OrOpNode extends BinaryOpNode implements IBooleanOpNode {
    public OrOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "or", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        boolean l = JmoObject.booleanValue(getLeft().eval(context), getLeft().getPosition());
        // When the left value is true the right operand is never evaluated, so its side effects
        // and conversion errors are skipped; 'true or x' never touches x.
        if (l) {
            return l;
        }
        boolean r = JmoObject.booleanValue(getRight().eval(context), getRight().getPosition());
        // Only reached with l false, so the result is just r.
        return (l || r);
    }

}
