package com.pririto.base.util;

import java.nio.charset.Charset;

/**
 * {@code ByteUtil} offers conversions between numbers, strings and byte arrays.
 */
public final class ByteUtil {

    private ByteUtil() {
        // Nothing to do
    }

    /**
     * @param shortValue the short value to turn into bytes
     * @return an array of size 2 with the short value as bytes in little endian coding.
     */
    public static byte[] shortToLittleEndianBytes(short shortValue) {
        // For a negative short the remainder is negative too, but the byte cast keeps the low
        // eight bits, which still match: -2 stays -2, stored as 0xFE. Example: 0x1234 yields
        // {0x34, 0x12}.
        byte first = (byte)(shortValue % 256);
        // The arithmetic shift copies the sign bit in, but the cast drops everything above bit 7.
        byte second = (byte)(shortValue >> 8);
        return new byte[] {first, second};
    }

    /**
     * @param intValue the int value to turn into bytes
     * @return an array of size 4 with the bytes of the given int value in little endian coding 
     * (The least significant byte comes first).
     */
    public static byte[] intToLittleEndianBytes(int intValue) {
        // Example: 0x12345678 yields {0x78, 0x56, 0x34, 0x12}.
        byte first = (byte)(intValue & 0xFF);
        byte second = (byte)((intValue & 0xFF00) >> 8);
        byte third = (byte)((intValue & 0xFF0000) >> 16);
        // 0xFF000000 is a negative int, so the shift sign-extends; the byte cast keeps only the
        // wanted eight bits.
        byte fourth = (byte)((intValue & 0xFF000000) >> 24);
        return new byte[] {first, second, third, fourth};
    }
    
    /**
     * The upper short comes first, followed by the lower short.
     * @param intValue the int value to turn into its two shorts as bytes
     * @return an array of size 4 containing the value of the two shorts in the 
     * int as separate bytes in little endian coding
     */
    public static byte[] intToTwoLittleEndianShortBytes(int intValue) {
        // Upper short first: 0x12345678 yields {0x34, 0x12, 0x78, 0x56}.
        byte first = (byte)((intValue & 0xFF0000) >> 16);
        byte second = (byte)((intValue & 0xFF000000) >> 24);
        byte third = (byte)(intValue & 0xFF);
        byte fourth = (byte)((intValue & 0xFF00) >> 8);
        return new byte[] {first, second,
            third, fourth};
    }

    /**
     * @param byteToConvert the byte to get the int value from
     * @return the int value of the given byte. Respects the signed state of the byte 
     * (e.g 0xff is now 255 and not -1)
     */
    public static int byteToInt(byte byteToConvert) {
        // Widening sign-extends, so 0xFF arrives as -1; the mask maps it back to 255. The result
        // is always in 0..255.
        int value = byteToConvert;
        if (value < 0) {
            value = value & 0xFF;
        }
        return value;
    }

    /**
     * Copies the given array into the other array at the given offset.
     * <code>
     * array = [1, 2, 3, 4]
     * other = [5, 6, 7, 8, 9, 10, 11]
     * 
     * copyIntoArray(array, other, 2);
     * 
     * other is now [5, 6, <b>1, 2, 3, 4</b>, 11]
     * </code>
     * @param source the array to copy into the other one
     * @param target the array to paste the array into
     * @param offset the offset to use when pasting the array
     */
    public static void copyIntoArray(byte[] source, byte[] target, int offset) {
        // Throws IndexOutOfBoundsException without writing anything when offset is negative or
        // offset plus source.length exceeds target.length.
        System.arraycopy(source, 0, target, offset, source.length);
    }
    
    /**
     * Copies the given short value as two little endian bytes into the array at the given offset.
     * @param shortValue the short value to paste into the byte array
     * @param array the byte array to paste the short into
     * @param offset the offset to use when pasting the short value
     */
    public static void copyIntoArray(short shortValue, byte[] array, int offset) {
        // Writes target positions offset and offset + 1.
        byte[] shortBytes = shortToLittleEndianBytes(shortValue);
        copyIntoArray(shortBytes, array, offset);
    }

    /**
     * @param stringToTransform the string to transform into bytes using ASCII
     * @return the string as bytes in ASCII coding. <i>No guarantee for 
     * characters over 127</i>
     */
    public static byte[] stringToASCIIBytes(String stringToTransform) {
        Charset asciiCharset = Charset.forName("ASCII");
        // Characters outside ASCII are replaced by the charset's replacement byte instead of
        // throwing.
        return stringToTransform.getBytes(asciiCharset);
    }
    
    /**
     * Copies the given byte value as often as the given count parameter into the
     * byte array at the given index.
     * This method does <i>NOT</i> do any index checks!
     * 
     * @param byteValue the byte value to copy into the array
     * @param target the byte array to copy the value into
     * @param index the startpoint in the array to copy the value into
     * @param cyclesToCopyValue the count for the number of copys of the given value in the array
     * @return the number of cycles the byte value was copied into the byte array
     * @see System#arraycopy(Object, int, Object, int, int)
     */
    public static int copyIntoArray(byte byteValue, byte[] target, int index,
            int cyclesToCopyValue) {
        // No bounds check: a zero or negative count writes nothing, and a range past the end
        // throws after the earlier positions have been written.
        for (int i = index; i < index + cyclesToCopyValue; i++) {
            target[i] = byteValue;
        }
        // The count is returned as given, even when zero or negative.
        return cyclesToCopyValue;
    }

    /**
     * @param byteValue the byteValue to compute the hex value from
     * @return the byte value as a hexadecimal string representation. Always has 2 hex digits.
     * @see HexadecimalConverter#convertToHexadecimal(byte)
     */
    public static String toHexString(byte byteValue) {
        // Example: -1 gives "0xFF", 10 gives "0x0A".
        return "0x" + HexadecimalConverter.convertToHexadecimal(byteValue);
    }
}
