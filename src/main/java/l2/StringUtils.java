package l2;

/**
 * String joining helpers shared by the screens. Each returns the parts joined in the order given.
 */
public final class StringUtils {

    // Deck words: "0" and 7 give "07"
    public static String prefixed(String prefix, int number) {
        return prefix + number;
    }

    // Appends a padded bottom number to a deck word: 3, "07", "0" give "0703"
    public static String appendCard(int number, String card, String pad, StringBuilder builder) {
        return builder.append(card).append(pad).append(number).toString();
    }

    public static String concat(String text, Object tail) {
        return text + tail;
    }

    public static String joinParts(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    public static String appendNumber(String text, int number) {
        return text + number;
    }

    public static String appendText(String text, String tail) {
        return text + tail;
    }

    public static String append(String text, String tail) {
        return text + tail;
    }

    public static String append(StringBuilder builder, String text, String separator) {
        return builder.append(text).append(separator).toString();
    }
}
