/*
 * Base for byte payloads: subclasses implement getData, and initBufferSize swaps the shared buffer
 * for a new zeroed array.
 */
package alviRix.model;

import java.util.Arrays;

public abstract class Buffer
{
    protected byte[] buffer;
    
    public Buffer() {
    }
    
    public abstract byte[] getData();
    
    protected void initBufferSize(int size) {
        buffer = new byte[size];
        Arrays.fill(buffer, (byte) 0);
    }
}
