/*
 * Evaluates '~', joining the string forms of both operands.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '~'
 * expression.      '"a" ~ 1'  is "a1"
 * </pre>
 */
public class ConcatOpNode extends BinaryOpNode {
    public ConcatOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, "~", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // String.valueOf makes the left side a String, so + is string joining for any operand
        // types; a null on either side becomes "null".
        return String.valueOf(getLeft().eval(context)) + getRight().eval(context);
    }
}
