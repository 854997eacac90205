/*
 * Evaluates '>' to a Boolean from the sign of the three-way result of RelationalOpNode's compare;
 * only a positive result is true, so '3 > 3' is false.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  op is '>'
 *
 * expression.    '4 > 3'
 * </pre>
 */
public class GreaterThenOpNode extends RelationalOpNode {

    public GreaterThenOpNode(SourcePosition pos, Node left, Node right) {
        super(pos, ">", left, right);
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        return compare(context) > 0;
    }
}
