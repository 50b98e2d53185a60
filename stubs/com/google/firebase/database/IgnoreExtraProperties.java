/* Stand-in for the Firebase Realtime Database: marks a class whose extra stored properties are ignored when
 * reading it back (the stand-in's Gson conversion ignores them anyway). Not the real SDK. */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
