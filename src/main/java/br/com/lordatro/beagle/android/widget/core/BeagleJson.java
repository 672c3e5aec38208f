/*
 * Runtime-retained annotation carrying an optional name that reflection can read while the app
 * runs.
 */
package br.com.lordatro.beagle.android.widget.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeagleJson {
    String name() default "";
}
