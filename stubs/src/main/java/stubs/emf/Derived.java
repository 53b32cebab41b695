// Stand-in support for the EMF model stand-ins: marks a member that is worked out, not a stored feature.
package stubs.emf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Derived
{
}
