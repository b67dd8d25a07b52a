/*
 * Classifies a fully qualified Java type name as a date type or a number type by exact comparison
 * with fixed lists of names.
 */
package oracle.adfdt.view.unified.binding.util;

public class PrimitivesUtils {

    public static boolean isDateType(String fqn) {
        // Eight names match here; equals is called on the literals, so a null name returns false,
        // and subclasses, primitives or differently cased names are not recognized.
        if ("oracle.jbo.domain.Date".equals(fqn) || "java.util.Date".equals(fqn) ||
            "oracle.jbo.domain.Timestamp".equals(fqn) || "oracle.jbo.domain.TimestampTZ".equals(fqn) ||
            "oracle.jbo.domain.TimestampLTZ".equals(fqn) || "java.sql.Timestamp".equals(fqn) ||
            "java.sql.Time".equals(fqn) || "java.sql.Date".equals(fqn)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNumberType(String fqn) {
        // Only these nine names count as numbers, so for example java.lang.Short returns false.
        if ("java.lang.Number".equals(fqn) || "java.lang.Integer".equals(fqn) || "java.lang.Long".equals(fqn) ||
            "java.lang.Float".equals(fqn) || "java.lang.Double".equals(fqn) || "java.math.BigInteger".equals(fqn) ||
            "java.math.BigDecimal".equals(fqn) || "oracle.jbo.domain.Number".equals(fqn) ||
            "oracle.jbo.domain.DBSequence".equals(fqn)) {
            return true;
        } else {
            return false;
        }
    }
}
