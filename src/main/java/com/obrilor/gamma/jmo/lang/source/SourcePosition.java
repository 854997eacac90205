/*
 * Records a line and column within a named source and renders them as text for messages.
 */
package com.obrilor.gamma.jmo.lang.source;

public class SourcePosition {

    private int lineNo;
    private int columnNo;
    private String sourceName;

    public SourcePosition(String sourceName, int lineNo, int columnNo) {
        this.lineNo = lineNo;
        this.columnNo = columnNo;
        this.sourceName = sourceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SourcePosition)) return false;
        SourcePosition position = (SourcePosition) o;
        // The source name is ignored, so the same line and column in different sources compare
        // equal; hashCode follows the same rule.
        return lineNo == position.lineNo && columnNo == position.columnNo;
    }

    @Override
    public int hashCode() {
        return 31 * lineNo + columnNo;
    }

    @Override
    public String toString() {
        return "line " + lineNo + " at column " + columnNo + " in " + sourceName;
    }

    public int lineNo() {
        return lineNo;
    }

    public String getSourceName() {
        return sourceName;
    }
}
