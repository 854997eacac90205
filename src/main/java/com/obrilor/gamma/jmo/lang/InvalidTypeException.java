/*
 * Unchecked JmoException with a caller message suffixed by the position; checkFunctionExists
 * throws it.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class InvalidTypeException extends JmoException {
    private static final long serialVersionUID = 9115378805326306069L;

    public InvalidTypeException(String msg, SourcePosition pos) {
        super(msg, pos);
    }
}
