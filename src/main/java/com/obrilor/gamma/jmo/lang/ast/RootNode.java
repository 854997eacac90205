/*
 * Top-level block of a script whose text form is its statements' texts joined in order.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.List;

/**
 * Top-level block holding the statements of a script.
 */
public class RootNode extends BlockNode {
    public RootNode(SourcePosition pos, List<Node> body) {
        super(pos, body);
    }

    @Override
    public String toString() {
        // Statements are appended with no separator, so two statements 'a' and 'b' print as 'ab'.
        StringBuilder sb = new StringBuilder();
        for (Node n : getStatements()) {
            sb.append(n.toString());
        }
        return sb.toString();
    }
}
