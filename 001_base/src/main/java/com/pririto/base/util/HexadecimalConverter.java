package com.pririto.base.util;

/**
 * This class converts numbers (integer or byte) into a hexadecimal representation 
 * which consists of 0-9 and a-f (uppercase for non number digits).
 * Usage example: 10 -> 0A or 2 -> 02 for 2 digits<br>
 * <p>
 * Does NOT check for parameter validity, make sure that the given number param 
 * can be represented in the given length.<br>
 * All parameters must be positive!<br>
 */
public final class HexadecimalConverter {

    private static final int BITMASK_SHIFT = 4;

    private static final int HEXADECIMAL_BASE = 16;

    private HexadecimalConverter() {
        // Nothing to do
    }

    /**
     * @param byteValue the byte value to convert from a signed byte to a
     * hex representation of the byte
     * @return a hexadecimal int as string representation in big endian coding (first digit has
     * the most significant value).
     * @see #convertToHexadecimal(int, int)
     */
    public static String convertToHexadecimal(byte byteValue) {
        final int resultingSize = 2;
        int value = byteValue;
        // value & 0xFF undoes sign extension, giving 0..255; the added 256 lies above the
        // two-digit mask and is dropped again. Example: -1 becomes 511, shown as "FF".
        return convertToHexadecimal(256 + (value & 0xFF), resultingSize);
    }

    /**
     * <i>IMPORTANT:</i> does NOT check for parameter validity, make sure that the given number param 
     * can be represented in the given length.<br>
     * <p>
     * Takes the value of the given int and produces a hexadecimal representation of it in
     * big endian fashion with the length of the given size.
     * 
     * @param number the number to turn into a hexadecimal representation
     * @param size the number of hex digit to use for the representation. If the number has more
     * digits, only the lowest ones are kept
     * @return the hex representation of the number with the specified length. 
     * This is in big endian coding (first digit has the most significant value). 
     * Number is always uppercase.
     */
    public static String convertToHexadecimal(int number, int size) {
        // Size must be at most 7 so that bitMask + 1 still fits in an int as the marker bit.
        int bitMask = getBitMaskFor(size);
        // Set the bit above the mask, so that leading zeros are kept; it is cut off afterwards
        String hexString = Integer.toHexString(
                (number & bitMask) | bitMask + 1).toUpperCase();
        // The + binds tighter than |, so the marker is bitMask + 1. Example: number 10, size 2:
        // 0x0A | 0x100 gives "10A", and the substring drops the marker to "0A".
        return hexString.substring(1, size + 1);
    }

    /**
     * @param size the number of hex digit to use for the bitmask
     * @return the bitmask for use when transforming a number to hex. Has the lowest
     * size hex digits set to 1's (e.g. size = 2: bitmask = 0xFF, size = 6: bitmask = 0xFFFFFF)
     */
    public static int getBitMaskFor(int size) {
        // Each step shifts in one hex digit: size 2 gives 0x100, minus one 0xFF. Size 0 gives mask
        // 0.
        int bitmask = 1;
        for (int i = 0; i < size; i++) {
            bitmask <<= BITMASK_SHIFT;
        }
        // Turn the single set bit into all 1's below it
        bitmask--;
        return bitmask;
    }

    /**
     * Turns the given hex representation of a number into its int representation.<br>
     * Negative values need a leading minus sign; values above 7FFFFFFF are rejected.
     * 
     * @param hexRepresentation the hexadecimal string to transform into its int representation
     * @return the integer representation of the given hex value
     * @throws NumberFormatException when the given hex representation is invalid
     * @see Integer#parseInt(String, int)
     */
    public static int convertFromHexadecimal(String hexRepresentation)
        throws NumberFormatException {
        // Upper and lower case digits are accepted, but a "0x" prefix, as produced by
        // ByteUtil.toHexString, is not and throws NumberFormatException.
        return Integer.parseInt(hexRepresentation, HEXADECIMAL_BASE);
    }
}
