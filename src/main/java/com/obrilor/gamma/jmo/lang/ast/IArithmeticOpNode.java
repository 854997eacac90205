package com.obrilor.gamma.jmo.lang.ast;

/**
 * Marks operators that work on numbers.
 */
public interface IArithmeticOpNode {
}
