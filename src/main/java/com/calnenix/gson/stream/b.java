package com.calnenix.gson.stream;

import com.calnenix.gson.internal.JsonReaderInternalAccess;
import com.calnenix.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

// Turns the pending property name of a reader into a string value.
final class b extends JsonReaderInternalAccess {
    /**
     * Lets a pending property name be read back as a string value. Tree readers do this
     * themselves; streaming readers swap each name state for its paired value state, and reject
     * any other state.
     */
    @Override
    public void promoteNameToValue(JsonReader reader) throws IOException {
        if(reader instanceof JsonTreeReader) {
            ((JsonTreeReader)reader).promoteNameToValue();
        } else {
            int readerState = reader.peeked;
            // A zero state has not been peeked yet, so doPeek fills it before it is checked.
            if(readerState == 0) {
                readerState = reader.doPeek();
            }

            if(readerState == 13) {
                reader.peeked = 9;
            } else if(readerState == 12) {
                reader.peeked = 8;
            } else {
                if(readerState != 14) {
                    throw new IllegalStateException("Expected a name but was " + reader.peek() + "  at line " + reader.getLineNumber() + " column " + reader.getColumnNumber() + " path " + reader.getPath());
                }

                reader.peeked = 10;
            }
        }

    }
}
