package org.ixmerel.android.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation kept at runtime; scoped bindings yield one instance per component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerApp {

}
