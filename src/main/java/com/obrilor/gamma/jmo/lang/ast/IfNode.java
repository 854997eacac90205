/*
 * Runs an if statement. The condition is evaluated once and converted by JmoObject.booleanValue,
 * then exactly one branch runs and its value becomes the statement's value.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * 'if' statement, with an optional 'else' block or 'else if'.
 * statement.  'if x > 1 { a = 1 } else { a = 2 }'
 * </pre>
 */
public class IfNode extends Node {
    private Node testCondition;
    private Node thenBlock;
    private Node elseBlock;

    public IfNode(SourcePosition pos, Node testCondition, Node thenBlock, Node elseBlock) {
        super(pos);
        this.testCondition = testCondition;
        this.thenBlock = thenBlock;
        this.elseBlock = elseBlock;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // Passing the condition's own position makes 'if 1 { 2 }' fail with 'Expecting boolean' at
        // column 4, where the 1 stands.
        if (JmoObject.booleanValue(testCondition.eval(context), testCondition.getPosition())) {
            return thenBlock.eval(context);
        }
        // Null when the test fails and there is no else.
        return elseBlock == null ? null : elseBlock.eval(context);
    }

    @Override
    public String toString() {
        // The else part is printed only when it is present.
        return "(if " + testCondition + " " + thenBlock + (elseBlock == null ? "" : " " + elseBlock) + ")";
    }
}
