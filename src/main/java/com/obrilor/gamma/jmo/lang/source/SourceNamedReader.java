/*
 * Abstract Reader that must also report a name for the source it reads.
 */
package com.obrilor.gamma.jmo.lang.source;

import java.io.Reader;

public abstract class SourceNamedReader extends Reader {

    public abstract String getSourceName();
}
