/*
 * Evaluates a list literal into a fresh mutable ArrayList each time. One evaluation's list can
 * therefore be changed by lset or lput without affecting the list of another evaluation.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * list literal, gives a java.util.ArrayList.
 * expression.  '[1, "a", x]'
 * </pre>
 */
public class ListNode extends Node {
    private List<Node> elements;

    public ListNode(SourcePosition pos, List<Node> elements) {
        super(pos);
        this.elements = elements;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        List<Object> list = new ArrayList<Object>();
        // Elements run left to right; an element that throws ends the build, and no partial list
        // is returned.
        for (Node element : elements) {
            list.add(element.eval(context));
        }
        return list;
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
