// Stand-in for Firestore's PropertyName annotation (firebase-firestore is not served by any
// registry). The local document store reads it in DocumentSnapshot.toObject and DocumentReference.set:
// the key a getter, setter or field is stored under.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
