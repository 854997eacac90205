/*
 * Starts scripts through the two command line entry points, JmoShell and Launcher, and checks what
 * they write to standard output and standard error. It also checks how JmoShell keeps asking on
 * standard input until it gets an existing file.
 */
package com.obrilor.gamma.jmo.lang;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartsTest extends ScriptTestBase {

    private File script() throws Exception {
        File file = tmp.newFile("hello.jmo");
        // The script greets the name parameter and exits with its length, so World gives 5.
        Files.writeString(file.toPath(), "println(\"Hello \" ~ name)\nexit strLen(name)\n");
        return file;
    }

    @Test
    public void shellRunsScriptWithParameters() throws Exception {
        PrintStream oldErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            // The argument name=World must be bound as the script variable name.
            JmoShell.main(new String[]{script().getPath(), "name=World"});
        } finally {
            System.setErr(oldErr);
        }
        assertEquals("Hello World\n", output());
        assertTrue(err.toString(), err.toString().contains("jmo return value:'5'"));
    }

    @Test
    public void shellAsksUntilItGetsAFile() throws Exception {
        File file = tmp.newFile("asked.jmo");
        Files.writeString(file.toPath(), "println(\"asked\")");
        InputStream oldIn = System.in;
        // The answers come in order: a missing file, a directory, then the real script.
        String answers = "no-such.jmo\n" + tmp.getRoot() + "\n" + file + "\n";
        System.setIn(new ByteArrayInputStream(answers.getBytes()));
        try {
            JmoShell.main(new String[0]);
        } finally {
            System.setIn(oldIn);
        }
        String out = output();
        assertTrue(out, out.contains("file to execute:file is not exists:"));
        assertTrue(out, out.contains("file to execute:file is a directory:"));
        // Each prompt prints without a newline, so the script's own output must follow the last
        // prompt.
        assertTrue(out, out.endsWith("file to execute:asked\n"));
    }

    @Test
    public void launcherRunsScript() throws Exception {
        File file = tmp.newFile("run.jmo");
        Files.writeString(file.toPath(), "println(\"launched\")");
        Launcher.main(new String[]{file.getPath()});
        assertEquals("launched\n", output());
    }
}
