package com.obrilor.gamma.jmo.lang.ast;

/**
 * Marks operators that work on booleans.
 */
public interface IBooleanOpNode {
}
