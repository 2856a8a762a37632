// Stand-in for firebase-storage-ktx (not served by any registry): `Firebase.storage` on the real
// firebase-common-ktx `Firebase` object hands out the local storage stand-in (see FirebaseStorage).
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
