/*
 * Builds SQL text by plain string concatenation, appending each value in its string form as given.
 */
package app.sql;

public final class SqlUtils {

    public static String appendClause(String where, String clause) {
        return where + clause;
    }

    public static String appendValue(String sql, Object value) {
        return sql + value;
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
