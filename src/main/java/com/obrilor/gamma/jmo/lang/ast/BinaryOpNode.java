/*
 * Holds the operator text and both operands for the binary operator nodes, which do their own
 * evaluation through getLeft and getRight.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * Base for operators with a left and a right operand.
 */
public abstract class BinaryOpNode extends Node {
    /**
     * Used only by toString.
     */
    private String op;
    private Node left;
    private Node right;

    public BinaryOpNode(SourcePosition pos, String op, Node left, Node right) {
        super(pos);
        this.op = op;
        this.left = left;
        this.right = right;
    }

    public Node getLeft() {
        return left;
    }

    public Node getRight() {
        return right;
    }

    @Override
    public String toString() {
        // Prefix form, as in (+ left right), with each operand printed through its own toString.
        return "(" + op + " " + left + " " + right + ")";
    }
}
