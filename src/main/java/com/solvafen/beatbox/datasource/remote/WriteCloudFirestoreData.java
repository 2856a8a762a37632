/*
 * Exposes one lazily created instance. getInstance builds it on the first call, taking the class
 * lock only while the field is still null, and the private constructor keeps other classes from
 * creating more.
 */
package com.solvafen.beatbox.datasource.remote;

public class WriteCloudFirestoreData {

    private static WriteCloudFirestoreData writeCloudFirestoreData;

    private WriteCloudFirestoreData() {

    }

    public static WriteCloudFirestoreData getInstance() {
        if (writeCloudFirestoreData == null) {
            synchronized (WriteCloudFirestoreData.class) {
                if (writeCloudFirestoreData == null) {
                    writeCloudFirestoreData = new WriteCloudFirestoreData();
                }
            }
        }
        return writeCloudFirestoreData;
    }


    public void addUser() {

    }
}
