/*
 * Keeps the operator text and the single operand for prefix operators. Subclasses provide eval and
 * reach the operand through getOperand, while op serves only for printing, as in '(- x)'.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * Base for operators with one operand.
 */
public abstract class UnaryOpNode extends Node {
    private String op;
    private Node operand;

    public UnaryOpNode(SourcePosition pos, String op, Node operand) {
        super(pos);
        this.op = op;
        this.operand = operand;
    }

    public Node getOperand() {
        return operand;
    }

    @Override
    public String toString() {
        return "(" + op + " " + operand + ")";
    }
}
