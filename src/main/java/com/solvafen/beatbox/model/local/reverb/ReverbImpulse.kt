/*
 * Describes a reverb impulse file: its names, local path, remote URL, download time and size.
 */
package com.solvafen.beatbox.model.local.reverb

data class ReverbImpulse(
    val fileName: String,
    val displayName: String,
    val localPath: String,
    val firebaseUrl: String,
    val downloadedAt: Long,
    val fileSize: Long,
)
