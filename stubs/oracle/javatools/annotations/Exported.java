// Stand-in for the host IDE's design-time binding model: a plain replacement, not the real one.
package oracle.javatools.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a package or type as part of the surface that the host exports to its extensions.
 */
@Target({ ElementType.PACKAGE, ElementType.TYPE })
public @interface Exported {
}
