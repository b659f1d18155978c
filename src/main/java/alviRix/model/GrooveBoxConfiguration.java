/*
 * Keeps one state for each of sixteen parts, all starting at PART_STATE.OFF. Parts are addressed
 * by a one-based part number.
 */
package alviRix.model;

import alviRix.Constantes;

public class GrooveBoxConfiguration {

    private int[] partStates = new int[16];

    public GrooveBoxConfiguration() {
        this.init();
    }

    private void init() {
        for (int i = 0; i < 16; i++) {
            partStates[i] = Constantes.PART_STATE.OFF;
        }
    }

    /**
     * Part numbers 1 to 16 map to index partNumber-1. Above 16, the method throws a checked
     * Exception. Zero or below passes the check and ends in ArrayIndexOutOfBoundsException.
     */
    public int getPartState(int partNumber) throws Exception {
        if (partNumber <= 16) {
            return partStates[partNumber - 1];
        } else {
            throw new Exception("Out of bounds");
        }
    }

    public void setPartState(int partNumber, int partState) throws Exception {
        if (partNumber <= 16) {
            partStates[partNumber- 1] = partState;
        } else {
            throw new Exception("Out of bounds");
        }
    }
}
