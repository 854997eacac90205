/*
 * Base unchecked exception; the positioned constructor appends " on " and the position's string
 * form to the message.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class JmoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public JmoException(String msg) {
        super(msg);
    }
    
    public JmoException(String msg, SourcePosition pos) {
        super(msg + " on " + pos);
    }
   
}
