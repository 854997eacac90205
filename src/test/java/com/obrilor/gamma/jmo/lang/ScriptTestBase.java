/*
 * Swaps System.out for an autoflushing buffer before each test and restores it after, so output()
 * holds everything the scripts printed during that test.
 */
package com.obrilor.gamma.jmo.lang;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs scripts through a new Interpreter and collects what they print.
 */
public abstract class ScriptTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream oldOut;

    @Before
    public void captureOut() {
        oldOut = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(oldOut);
    }

    protected Object run(String code) throws Exception {
        // Each run gets a new Interpreter, so variables and functions never carry over from one
        // call to the next.
        return new Interpreter().eval("test.jmo", code);
    }

    protected String value(String code) throws Exception {
        // String.valueOf turns a null result into the text null.
        return String.valueOf(run(code));
    }

    protected String output() {
        return out.toString();
    }
}
