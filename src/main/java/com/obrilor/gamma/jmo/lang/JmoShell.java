/*
 * Command-line runner for one script. With no arguments, or a null first argument, it prompts on
 * the console until an existing path that is not a directory is given and runs it without
 * parameters. Otherwise args[0] is the script, each later argument becomes a Parameter seeded into
 * the interpreter, and a missing or directory path ends main without running anything. The
 * script's result is printed to stderr.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.runtime.Parameter;
import com.obrilor.search.utils.Consoler;

import java.io.File;

public class JmoShell {
    public static void main(String[] args) throws Exception {
        File file = null;
        Interpreter interpreter = null;

        // 1.validate args
        if (args.length == 0 || args[0] == null) {
            // Console
            while (true) {
                // Loops until a usable path is entered; nonexistent paths and directories just
                // re-prompt.
                String path = Consoler.readString("file to execute:");
                File file_ = new File(path);
                if (!file_.exists()) {
                    System.out.println("file is not exists:" + file_.getAbsolutePath());
                } else {
                    // It doesn't check whether file is executable.
                    if (file_.isDirectory()) {
                        System.out.println("file is a directory:" + file_.getAbsolutePath());
                    } else {
                        file = file_;
                        break;
                    }
                }
            }

            interpreter = new Interpreter();

        } else {
            // Console&Exec
            file = new File(args[0]);
            if (!file.exists()) {
                System.err.println("file is not exists:" + file.getAbsolutePath());
                // Returns normally rather than throwing, so the message is the only sign of
                // failure.
                return;
            }

            // It doesn't check whether file is executable.
            if (file.isDirectory()) {
                System.err.println("file is a directory:" + file.getAbsolutePath());
                return;
            }

            // Length is args.length - 1, so a lone path gives an empty array. Each argument is
            // trimmed before Parameter.parseLine reads it.
            Parameter[] parameters = new Parameter[args.length - 1];
            for (int i = 1; i < args.length; i++) {
                parameters[i - 1] = Parameter.parseLine(args[i].trim());
            }
            interpreter = new Interpreter(parameters);
        }

        // 2.execute scripts
        Object result = interpreter.eval(file);
        // Goes to stderr so it stays apart from whatever the script printed to stdout.
        System.err.println("\n----------------------------->\njmo return value:'" + result + "'");
    }
}
