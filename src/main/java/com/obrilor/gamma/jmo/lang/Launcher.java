/*
 * Runs the script named by args[0] with no parameters and discards its result.
 */
package com.obrilor.gamma.jmo.lang;

import java.io.File;

public class Launcher {

    public static void main(String[] args) throws Exception {
        Interpreter interpreter = new Interpreter();
        interpreter.eval(new File(args[0]));
    }
}
