/*
 * Runs the body once per element of the collection expression, setting the loop variable before
 * each run. Iterators, Iterables and arrays are accepted; break ends the loop and continue skips
 * to the next element.
 */
package com.obrilor.gamma.jmo.lang.ast;

import com.obrilor.gamma.jmo.lang.Interpreter;
import com.obrilor.gamma.jmo.lang.InvalidTypeException;
import com.obrilor.gamma.jmo.lang.runtime.BreakException;
import com.obrilor.gamma.jmo.lang.runtime.ContinueException;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 * 'foreach' statement over an array, an Iterable or an Iterator.
 * statement.  'foreach [1, 2] as x { println(x) }'
 * </pre>
 */
public class ForEachNode extends Node {
    private Node collection;
    private String name;
    private Node loopBody;

    public ForEachNode(SourcePosition pos, Node collection, String name, Node loopBody) {
        super(pos);
        this.collection = collection;
        this.name = name;
        this.loopBody = loopBody;
    }

    @Override
    public Object eval(Interpreter context) throws Exception {
        Object items = collection.eval(context);
        Iterator<?> iterator;
        // An Iterator is used as it is, so its elements are consumed and a second loop over it
        // sees only what remains.
        if (items instanceof Iterator) {
            iterator = (Iterator<?>) items;
        } else if (items instanceof Iterable) {
            // An Iterable supplies a fresh iterator on each evaluation.
            iterator = ((Iterable<?>) items).iterator();
        } else if (items != null && items.getClass().isArray()) {
            // Arrays of any component type, primitive ones included.
            List<Object> list = new ArrayList<Object>();
            // Copied through reflection, so primitive elements arrive boxed: an int[] of 1, 2
            // yields Integer 1 and 2.
            for (int i = 0; i < Array.getLength(items); i++) {
                list.add(Array.get(items, i));
            }
            iterator = list.iterator();
        } else {
            // null and every other type end here, reported at the collection's position.
            throw new InvalidTypeException("Expecting array, Iterable or Iterator:" + items, collection.getPosition());
        }
        // As in while: the value of the last body run that completed.
        Object result = null;
        while (iterator.hasNext()) {
            // The variable is set through the interpreter before each run and is not cleared
            // afterwards.
            context.setVariable(name, iterator.next());
            try {
                // With [1, 2, 3] and a body that breaks on 2, the result is that of the run for 1;
                // an empty collection gives null.
                result = loopBody.eval(context);
            } catch (BreakException e) {
                break;
            } catch (ContinueException e) {
                continue;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "(foreach " + collection + " " + name + " " + loopBody + ")";
    }
}
