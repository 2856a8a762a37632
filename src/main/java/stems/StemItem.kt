package stems

/**
 * One audio file shown in a StemAdapter: a separated stem or a generated clip, with the name shown
 * for it.
 */
data class StemItem(val path: String, val absolutePath: String, val name: String) {
    companion object {
        fun create(path: String, absolutePath: String, name: String) = StemItem(path, absolutePath, name)
    }
}
