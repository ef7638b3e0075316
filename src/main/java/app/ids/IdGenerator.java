/*
 * Builds ids from the current time in milliseconds, written in base 64 with ALPHABET. When several
 * ids share one millisecond, a counter is appended. The last timestamp and the counter live in
 * static fields shared by every caller.
 */
package app.ids;

import java.util.Date;
import java.util.HashMap;

public final class IdGenerator {
    public static final char[] ALPHABET;
    public static final int ALPHABET_LENGTH;
    /**
     * Maps each ALPHABET character back to its digit value, the inverse of ALPHABET.
     */
    public static final HashMap<Character, Integer> indexByChar;
    public static int sequence;
    public static String lastTimestamp;

    static {
        sequence = 0;
        ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
        ALPHABET_LENGTH = ALPHABET.length;
        indexByChar = new HashMap<>(ALPHABET_LENGTH);
        for (int i = 0; i < ALPHABET_LENGTH; i++) {
            indexByChar.put(ALPHABET[i], i);
        }
    }

    // Writes the number in base ALPHABET_LENGTH using the characters of ALPHABET.
    public static String encode(long num) {
        StringBuilder res = new StringBuilder();
        // A do-while, so zero still gives one digit: encode(0) is "0". For encode(65): 65 % 64 = 1
        // gives '1', then 1 gives '1', so the result is "11".
        do {
            res.insert(0, ALPHABET[(int) (num % ALPHABET_LENGTH)]);
            num /= ALPHABET_LENGTH;
        } while (num > 0);
        return res.toString();
    }

    // Ids made within the same millisecond get a "." and a running counter appended.
    public static String nextId() {
        String timestamp = encode(new Date().getTime());
        // A new millisecond resets the counter and returns the bare timestamp. The second id in
        // that millisecond gets ".0", the third ".1".
        if (!timestamp.equals(lastTimestamp)) {
            sequence = 0;
            lastTimestamp = timestamp;
        } else {
            timestamp = timestamp + "." + encode(sequence++);
        }
        return timestamp;
    }
}
