/*
 * Evaluates a block as an expression, turning any error it throws into the expression's value.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.runtime.BreakException;
import com.obrilor.gamma.jmo.lang.runtime.ContinueException;
import com.obrilor.gamma.jmo.lang.runtime.ExitException;
import com.obrilor.gamma.jmo.lang.runtime.ReturnException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * <pre>
 * expression.  'catch { ... }'
 * gives the block's value, or the exception the block threw.
 * </pre>
 */
public class CatchNode extends Node {
    private Node block;

    public CatchNode(SourcePosition pos, Node block) {
        super(pos);
        this.block = block;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        try {
            return block.eval(context);
        } catch (BreakException | ContinueException | ExitException | ReturnException e) {
            // Control flow passes through.
            throw e;
        } catch (Exception e) {
            // Any other Exception becomes the result instead of propagating; throwables that are
            // not Exceptions still propagate.
            return e;
        }
    }

    @Override
    public String toString() {
        return "(catch " + block + ")";
    }
}
