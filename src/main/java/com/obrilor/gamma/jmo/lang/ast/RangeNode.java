/*
 * Builds a ForRange from two bounds evaluated left first. Each bound is converted with
 * JmoObject.toNumber and cut to an int by intValue, so a bound of 2.7 becomes 2. A bound that is
 * not a number is reported at that operand's own position.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ForRange;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is ':'
 * expression.      '0 : 3'  walks 0, 1, 2
 * </pre>
 */
public class RangeNode extends BinaryOpNode {
    public RangeNode(SourcePosition pos, Node left, Node right) {
        super(pos, ":", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        return new ForRange(JmoObject.toNumber(getLeft().eval(context), getLeft().getPosition()).intValue(),
                JmoObject.toNumber(getRight().eval(context), getRight().getPosition()).intValue());
    }
}
