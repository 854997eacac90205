package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.BreakException;
import com.obrilor.gamma.jmo.lang.runtime.ContinueException;
import com.obrilor.gamma.jmo.lang.runtime.JmoObject;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * Runs a loop that evaluates the condition before each pass, treating BreakException from the body
 * as leaving the loop and ContinueException as skipping to the next condition test.
 */
public class WhileNode extends Node {
    private Node testCondition;
    private Node loopBody;

    public WhileNode(SourcePosition pos, Node testCondition, Node loopBody) {
        super(pos);
        this.testCondition = testCondition;
        this.loopBody = loopBody;
    }

    public Node getTestCondition() {
        return testCondition;
    }

    public Node getLoopBody() {
        return loopBody;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        // Stays null if the condition is false on the first test, so a loop whose body never runs
        // evaluates to null.
        Object result = null;
        // The condition is evaluated again before every pass, including after a continue.
        while (JmoObject.booleanValue(testCondition.eval(context), testCondition.getPosition())) {
            try {
                // Only a pass that finishes normally updates result; a pass ending in break or
                // continue leaves the previous value in place.
                result = loopBody.eval(context);
            } catch (BreakException e) {
                // Leaves the loop at once without testing the condition again; any exception type
                // not caught here propagates out of the loop.
                break;
            } catch (ContinueException e) {
                continue;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints as '(while <condition> <body>)'.
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append("while ");
        sb.append(testCondition);
        sb.append(' ');
        sb.append(loopBody);
        sb.append(')');
        return sb.toString();
    }
}
