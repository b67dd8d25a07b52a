package oracle.adfdt.view.unified.binding.util;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for building commonly used EL expressions.
 */
public class ExpressionUtils {

    /**
     * Create an expression of the form `#{$base['extPart']}`
     * @param extPart the extension
     * @return the expression
     */
    public final static String createBaseExpression(String extPart) {
        // The base is ADF_BASE_BINDING, so "Dept" gives #{bindings.Dept} and "Dept Name" gives
        // #{bindings['Dept Name']}.
        return createExpression(ADF_BASE_BINDING, extPart);
    }

    /**
     * Create an expression of the form `#{$base['basePart'].extPart}`
     * @param basePart secondary base part for the expression
     * @param extPart extension
     * @return the expression
     */
    public final static String createBaseExpression(String basePart, String extPart) {
        // Each part after the base gets its own dot-or-bracket check, e.g. ("DeptVO", "hints")
        // gives #{bindings.DeptVO.hints}.
        return createExpression(ADF_BASE_BINDING, basePart, extPart);
    }

    /**
     * Create an expression of the form `#{$base['bp1']['ep1'].ep2}`
     *
     * @param bp1   secondary base part for the expression
     * @param ep1   first extension
     * @param ep2   second extension
     * @return      the expression
     */
    public final static String createBaseExpression(String bp1, String ep1, String ep2) {
        return createExpression(ADF_BASE_BINDING, bp1, ep1, ep2);
    }

    /**
     * Create an expression of the form `#{$base['base'] ? 'on true' : 'on false'}`
     * @param boolExp boolean expression
     * @param caseSucceed value to return if the boolean expression is true
     * @param caseFail value to return if the boolean expression is false
     * @return the expression
     */
    public final static String createBaseTernaryExpression(String boolExp, String caseSucceed, String caseFail) {
        StringBuilder builder = new StringBuilder();
        // Both outcomes are wrapped in single quotes, e.g. ("isNew", "a", "b") gives
        // #{bindings.isNew ? 'a' : 'b'}.
        builder.append(createPropertyExpression(ADF_BASE_BINDING, boolExp));
        builder.append(" ? '").append(caseSucceed).append("' : '").append(caseFail).append("'");
        return createExpression(builder.toString());
    }

    /**
     * Create an expression of the form `#{$base['base'].ext ? v1 : v2}`
     * where v1 and v2 are expressed literally
     * @param base extension
     * @param ext2 second (boolean) extension
     * @param caseSucceed value to return if base.ext2 is true
     * @param caseFail value to return if base.ext2 is false
     * @return the expression
     */
    public final static String createBaseTernaryExpression(String base, String ext2, String caseSucceed,
                                                           String caseFail) {
        StringBuilder builder = new StringBuilder();
        builder.append(createPropertyExpression(ADF_BASE_BINDING, base));
        // ext2 is added after a plain dot and never gets the bracket check.
        builder.append(".");
        builder.append(ext2);
        // Outcomes are inserted unquoted, so they must already be valid EL literals or references.
        builder.append(" ? ").append(caseSucceed).append(" : ").append(caseFail);
        return createExpression(builder.toString());
    }

    /**
     * Create an expression of the form `#{eBase['extPart'].ext2 ? v1 : v2}`
     * where v1 and v2 are expressed literally
     * @param eBase base of the expression
     * @param extPart extension
     * @param ext2 second (boolean) extension
     * @param caseSucceed value to return if eBase.extPart.ext2 is true
     * @param caseFail value to return if eBase.extPart.ext2 is false
     * @return the expression
     */
    public final static String createTernaryExpression(String eBase, String extPart, String ext2, String caseSucceed,
                                                       String caseFail) {
        StringBuilder builder = new StringBuilder();
        builder.append(createPropertyExpression(eBase, extPart));
        // ext2 is added after a plain dot and never gets the bracket check.
        builder.append(".");
        builder.append(ext2);
        builder.append(" ? ").append(caseSucceed).append(" : ").append(caseFail);
        return createExpression(builder.toString());
    }

    /**
     * Create an expression of the form `#{!$base['extPart']}`
     * @param extPart extension
     * @return the expression
     */
    public final static String createInverseBaseExpression(String extPart) {
        return createInverseExpression(ADF_BASE_BINDING, extPart);
    }

    /**
     * Create an expression of the form `#{!$base['basePart'].extPart}`
     * @param basePart secondary base part to the expression
     * @param extPart extension
     * @return the expression
     */
    public final static String createInverseBaseExpression(String basePart, String extPart) {
        // With three String arguments Java picks the fixed-arity overload over varargs, so extPart
        // follows a plain dot and is never bracketed.
        return createInverseExpression(ADF_BASE_BINDING, basePart, extPart);
    }

    /**
     * Create an expression of the type `basePart.extPart`.
     * <br>
     * @param basePart reference base without the EL interpolation...
     * @param extPart extension path
     * @return sub expression without the EL interpolation...
     */
    public final static String createSubExpression(String basePart, String extPart) {
        StringBuilder builder = new StringBuilder();
        // Plain join with no #{} wrapper and no bracket check, so the result can be placed inside
        // another expression.
        builder.append(basePart).append('.').append(extPart);
        return builder.toString();
    }

    /**
     * Create an expression of the type `#{base}` where `base` is a composition of
     * the parts..
     * <br>
     * The parts will be appended in the supplied order, each part separated by '.'
     * unless createReferencedProperty() generates '['.
     * <br>
     * @param expressionParts array that comprises the expression
     * @return scoped expression
     */
    public final static String createExpression(String... expressionParts) {
        StringBuilder exprPart = new StringBuilder();
        for (String part : expressionParts) {
            // Only the first part is copied as is; each later part goes through
            // createReferencedProperty. Example: ("row", "bindings", "Ename", "inputValue") gives
            // #{row.bindings.Ename.inputValue}. With no parts the result is #{}.
            if (exprPart.length() > 0) {
                exprPart.append(createReferencedProperty(part));
            } else {
                exprPart.append(part);
            }
        }
        return String.format("#{%s}", exprPart.toString());
    }

    /**
     * Create an expression of the type `#{base}` where `base` is a composition of
     * the parts..
     * <br>
     * The parts will be appended in the supplied order, each part separated by '.'
     * <br>
     * @param expressionParts array that comprises the expression
     * @return scoped expression
     */
    public final static String createPlainExpression(String... expressionParts) {
        StringBuilder exprPart = new StringBuilder();
        for (String part : expressionParts) {
            // Unlike createExpression, parts are never bracketed, so a part holding a space or
            // quote is kept verbatim.
            if (exprPart.length() > 0) {
                exprPart.append(".");
                exprPart.append(part);
            } else {
                exprPart.append(part);
            }
        }
        return String.format("#{%s}", exprPart.toString());
    }

    /**
     * Create an expression of the form `#{!basePart['extPart']}`
     * @param basePart secondary base part for the expression
     * @param extPart sub-path extension
     * @return the expression
     */
    public final static String createInverseExpression(String basePart, String extPart) {
        StringBuilder builder = new StringBuilder();
        builder.append("#{!");
        builder.append(createPropertyExpression(basePart, extPart));
        builder.append("}");
        return builder.toString();
    }

    /**
     * Create an expression of the form `#{!basePart['extPart'].path}`
     * @param basePart secondary base part for the expression
     * @param extPart to extension path
     * @param path     extension
     *
     * @return the expression
     */
    public final static String createInverseExpression(String basePart, String extPart, String path) {
        StringBuilder builder = new StringBuilder();
        builder.append("#{!");
        builder.append(createPropertyExpression(basePart, extPart));
        // path follows a plain dot without the bracket check.
        builder.append(".");
        builder.append(path);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Create an expression of the type `#{!base}` where `base` is a composition of
     * the parts..
     * <br>
     * The parts will be appended in the supplied order, each part separated by '.'
     * unless createReferencedProperty() generates '['.
     * <br>
     * @param expressionParts array that comprises the expression
     * @return inverted scoped expression
     */
    public final static String createInverseExpression(String... expressionParts) {
        StringBuilder exprPart = new StringBuilder();
        for (String part : expressionParts) {
            if (exprPart.length() > 0) {
                // Same joining rule as createExpression; only the wrapper adds the leading !.
                exprPart.append(createReferencedProperty(part));
            } else {
                exprPart.append(part);
            }
        }
        return String.format("#{!%s}", exprPart.toString());
    }

    /**
     * Create an expression fragment of the form `.property` or `['property']`. <br>
     * The bracketed form is used when the property contains characters that
     * cannot be used in a standard property-name context.
     * @param property literal name
     * @return the property reference
     */
    public final static String createReferencedProperty(String property) {
        // With no base the result starts with its separator, ready to append: ".Ename" or "['Dept
        // Name']".
        return createPropertyExpression(null, property);
    }

    /**
     * Create an expression fragment of the form `base.property` or `base['property']`. <br>
     * The bracketed form is used when the property contains characters that cannot be used in a
     * standard property-name context.
     *
     * @param base base portion...
     * @param property literal name
     * @return the property reference
     */
    public final static String createPropertyExpression(String base, String property) {
        StringBuilder ret = new StringBuilder();

        // A null property throws NullPointerException here.
        int sz = property.length();
        for (int i = 0; i < sz; i++) {
            char ch = property.charAt(i);
            // Letters, digits, '_', '.', '[' and ']' keep the dotted form, so "a.b" yields
            // base.a.b. The first other character switches the whole property to the bracketed
            // form.
            if (!((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch == '.') ||
                  (ch == '[') || (ch == ']') || (ch == '_'))) {
                if (base != null) {
                    ret.append(base);
                }
                // The property goes between single quotes as it stands.
                ret.append("['").append(property).append("']");
                return ret.toString();
            }
        }
        if (base != null) {
            ret.append(base);
        }
        ret.append(".").append(property);
        return ret.toString();
    }

    /**
     * Retrieve all of the referenced binding ids in a binding expression.
     * <br>
     * This uses a Regular Expression to parse simple binding references from the
     * EL. The results set is ordered by its first element to appear in the expression.
     * <br>
     *
     * @param expr expression to parse.
     *
     * @return set of binding ids present in the expr, or an empty set if no
     *         references are present.
     */
    public static Set<String> getAllBindingIdsFromExpression(String expr) {
        if (expr == null) {
            return Collections.emptySet();
        }
        try {
            // strip any \n references from the expression..
            expr = expr.replaceAll("\\n", "");
            StringBuilder buffer = new StringBuilder(expr);
            // LinkedHashSet drops repeated ids and keeps insertion order; all dotted ids are added
            // before any bracketed ones.
            LinkedHashSet<String> ret = new LinkedHashSet<String>();

            // Each pattern matches the whole string once and captures the first reference after
            // the opening ${ or #{. Deleting that reference and matching again exposes the next
            // one; without the delete the loop would not end.
            Matcher normalForm = _BINDINGS_NORMAL_FORM.matcher(buffer.toString());
            while (normalForm.find()) {
                // The pattern always has two groups; a null group 2 means the repeated group
                // matched zero times, which ends the scan.
                if ((normalForm.groupCount() == 2) && (normalForm.group(2) != null)) {
                    ret.add(normalForm.group(2));
                    buffer.delete(normalForm.start(1), normalForm.end(1));
                    normalForm = _BINDINGS_NORMAL_FORM.matcher(buffer.toString());
                } else {
                    break;
                }
            }
            // account for the map form of expr also...
            Matcher mapForm = _BINDINGS_MAP_FORM.matcher(buffer.toString());
            while (mapForm.find()) {
                if ((mapForm.groupCount() == 2) && (mapForm.group(2) != null)) {
                    ret.add(mapForm.group(2));
                    buffer.delete(mapForm.start(1), mapForm.end(1));
                    mapForm = _BINDINGS_MAP_FORM.matcher(buffer.toString());
                } else {

                    break;
                }
            }
            return ret;
        } catch (Exception e) {
            // A parse failure is logged and yields an empty set instead of a partial result.
            _LOGGER.log(Level.SEVERE, "Error processing EL expression: " + expr, e);
        }
        return Collections.emptySet();
    }

    /**
     * Get first binding id from an expression. This just uses a RE to parse
     * the bindingId from an Expression.
     *
     * @param expr expression to parse
     * @return ADF bindingId or null if one not found
     */
    public static String getBindingIdFromExpression(String expr) {
        String bindingId = null;
        if (expr == null) {
            return bindingId;
        }

        // A dotted reference anywhere wins over a bracketed one, even if the bracketed one appears
        // earlier.
        Matcher normalForm = _BINDINGS_NORMAL_FORM.matcher(expr);
        if (normalForm.find() && (normalForm.groupCount() == 2)) {
            bindingId = normalForm.group(2);
            return bindingId;
        }

        Matcher mapForm = _BINDINGS_MAP_FORM.matcher(expr);
        if (mapForm.find() && (mapForm.groupCount() == 2)) {
            bindingId = mapForm.group(2);
            return bindingId;
        }

        return bindingId;
    }

    public static final Logger _LOGGER = Logger.getLogger(ExpressionUtils.class.getName());
    /**
     * Root name used by every createBase* method.
     */
    public static final String ADF_BASE_BINDING = "bindings";

    /*
     * The BINDINGS_* RE expressions included below should be kept as private
     * references that use non-capturing groups where possible.
     */

    // This RE is used to parse normal bindings references in EL expressions,
    // i.e. bindings.someBinding
    //
    private static final Pattern _BINDINGS_NORMAL_FORM =
        Pattern.compile(".*?" + "[\\$#]\\{" + "(?:" + ".*?(bindings\\.(\\w*)).*" + ")*" + "\\}" + ".*");

    // This RE is used to parse map-style binding references in EL expressions, i.e.
    // bindings['someBinding']
    //
    private static final Pattern _BINDINGS_MAP_FORM =
        Pattern.compile(".*?" + "[\\$#]\\{" + "(?:" + ".*?(bindings\\['(\\w*)'\\]).*" + ")*" + "\\}" + ".*");
}
